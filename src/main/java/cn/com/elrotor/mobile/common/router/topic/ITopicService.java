package cn.com.elrotor.mobile.common.router.topic;

/** The topic (话题) module. */
public interface ITopicService {
    void openTopic(String topicId);
}
