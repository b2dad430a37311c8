package cn.com.elrotor.mobile.base.widget;

/** The read-history module: records that a news item (its list JSON) was opened. */
public interface IHistoryService {
    void takeHistoryAction(String newsId, String newsListString);
}
