package cn.com.elrotor.composebase.newslist.basenewslist.events.receive

/** Posted on RxBus when the main page's news tab button is tapped again: the list in front scrolls to the top and refreshes. */
class MainActivityBottomItemNewsButtonRefreshEvent
