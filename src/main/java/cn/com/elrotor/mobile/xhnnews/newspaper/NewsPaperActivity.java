package cn.com.elrotor.mobile.xhnnews.newspaper;

/**
 * The digital newspaper as the cloud build opens it (NewsService.openNewsPaper when
 * sIsXinhunan is false): the same paper pages as NewsPaperActivitV2.
 */
public class NewsPaperActivity extends NewsPaperActivitV2 {
}
