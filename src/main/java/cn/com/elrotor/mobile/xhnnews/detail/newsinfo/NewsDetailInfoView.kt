/*
 * Fills a news detail header (title, media follow row, channel label, publish time, read count,
 * topic chips, editor row and topic/theme entries) from the NewsDetailInfoViewModel held by the
 * base view. setDataToView is the entry point: it reads viewModel.news once, sets each section's
 * visibility from that record's flags, and attaches click listeners that read viewModel again when
 * tapped, so media, topic or theme values loaded later still reach them. joinWithBullet builds the
 * channel label and also shows or hides the channel row, so it needs dataBinding to be non-null.
 */
package cn.com.elrotor.mobile.xhnnews.detail.newsinfo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.customview.BaseViewImpl
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.databinding.NewsDetailItemInfoBinding
import cn.com.elrotor.mobile.xhnnews.detail.bean.Huati
import com.google.gson.reflect.TypeToken

class NewsDetailInfoView(context: Context?) : BaseViewImpl<NewsDetailItemInfoBinding, NewsDetailInfoViewModel>(context) {
    override fun setViewLayoutId(): Int = R.layout.news_detail_item_info

    override fun onRootClick(view: View?) {
    }

    /**
     * Builds the channel label. If both values are empty it hides the channel row and returns "".
     * If only one is set, that one is returned. If both are set, they are joined with a bullet, so
     * ("Local", "Politics") gives "Local•Politics". Every non-empty case makes the row visible.
     */
    fun joinWithBullet(page:String?, category:String?):String?{
        if(TextUtils.isEmpty(page) && TextUtils.isEmpty(category)){
            dataBinding!!.layoutChannel.visibility = View.GONE
            return ""
        }else{
            dataBinding!!.layoutChannel.visibility = View.VISIBLE
            if (TextUtils.isEmpty(page) || TextUtils.isEmpty(category)){
                if (!TextUtils.isEmpty(page)){
                    return page
                }
                return category
            }
            // Equal values are shown once, so ("News", "News") yields "News" rather than
            // "News•News".
            return if (page == category){
                category
            }else {//都不为空
                "$page•$category"
            }
        }
    }

    override fun setDataToView(data: NewsDetailInfoViewModel?) {
        if (viewModel == null && viewModel?.news != null){
            return
        }
        dataBinding!!.vm = viewModel
        val news = viewModel!!.news

        // The vote type string is converted to Int to compare with news_type. Only vote items hide
        // the title.
        if (news?.news_type != NewsType.VOTE.type.toInt()) {
            //投票样式中没有标题
            dataBinding!!.tvNewsTitle.visibility = View.VISIBLE
            dataBinding!!.tvNewsTitle.text = news?.title
        } else {
            dataBinding!!.tvNewsTitle.visibility = View.GONE
        }
        // For media items, loadFocusState sets the follow button's state and toggleFocus flips it.
        // Both receive the button view itself.
        if (news?.is_media == 1) {
            viewModel?.loadFocusState(dataBinding!!.ivNewsMediaFollow)
            dataBinding!!.ivNewsMediaFollow.setOnClickListener {
                viewModel?.toggleFocus(it)
            }

            dataBinding!!.layoutMediaInfo.setOnClickListener {
                if (viewModel != null && viewModel!!.media != null) {
                    // The personal home opens only when id, name and avatar are all non-null. If
                    // any is missing, the tap does nothing.
                    viewModel!!.media?.id?.let { id ->
                        viewModel!!.media?.name?.let { name ->
                            viewModel!!.media?.avatar?.let { avatar ->
                                VocServiceLoader.load(IXinHuNanHaoService::class.java).startXinHuNanHaoPersonalHome(
                                        id, name, avatar
                                )
                            }
                        }
                    }
                }
            }
            // 布局完成后记录一次高度
            dataBinding!!.layoutMediaInfo.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the height is
                    // logged once per bind, not on every relayout.
                    dataBinding!!.layoutMediaInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    Logcat.D("newsdetail", "height = "+dataBinding!!.layoutMediaInfo.getHeight() + " measureHeight = "+dataBinding!!.layoutMediaInfo.getMeasuredHeight());
                }
            })
        }

        // When sAppId is "143", media items hide the channel row. Otherwise media items get a
        // fixed label, and other items use joinWithBullet, which also sets the row's visibility.
        if(BaseApplication.sAppId == "143" && news?.is_media == 1){
            dataBinding!!.layoutChannel.visibility = View.GONE
        }else{
            dataBinding!!.tvChannelName.text = if (news?.is_media == 1) "新湖南号" else joinWithBullet(news?.channelName, news?.ClassCn)
        }
        // The more arrow is hidden only for non-media items whose channelId is empty or starts
        // with "0". A channelId such as "xhn_12" shows it.
        if (TextUtils.isEmpty(news?.channelId) || news?.channelId?.startsWith("0") == true){
            if (news?.is_media == 1){
                dataBinding!!.channelMore.visibility = View.VISIBLE
            }else{
                dataBinding!!.channelMore.visibility = View.GONE
            }
        }else{
            dataBinding!!.channelMore.visibility = View.VISIBLE
        }
        // A tap opens the media home for media items, or otherwise the column for a non-empty
        // channelId. The event is recorded on every tap, even when nothing opens.
        dataBinding!!.tvChannelName.setOnClickListener {
            if (viewModel!!.news?.is_media == 1){
                VocServiceLoader.load(IXinHuNanHaoService::class.java).startXinHuNanHaoHome()
            }else if(!TextUtils.isEmpty(viewModel!!.news?.channelId)){
                if (viewModel!!.news?.channelId == "xhn_2736") {// xhn_2736 频道单独处理
                    // This channel passes non-null fallbacks for name and id and leaves
                    // channelType out, unlike the general branch.
                    SPIInstance.newsService.openColumnWithParams(false, viewModel!!.news?.channelName ?: "", viewModel!!.news?.channelId ?: "", null, null, null, null)
                }else{
                    SPIInstance.newsService.openColumnWithParams(false, viewModel!!.news?.channelName, viewModel!!.news?.channelId, null, viewModel!!.news?.channelType, null, null)
                }
            }
            Monitor.getInstance().onEvent("detail_secondchannel_entrance")
        }
        // A null news leaves the time text null. Otherwise PublishTime is shown as year-month-day
        // hour:minute.
        dataBinding!!.tvPublishTime.text = news?.let { DateUtil.formatDate(it.PublishTime, "yyyy-MM-dd HH:mm") }

        if (news != null) {
            // A zero or negative Hits clears the label instead of showing a zero count.
            if (news.Hits > 0) {
                dataBinding!!.tvReadCount.text = "阅读" + CommonTools.formatNumber(news.Hits)
            } else {
                dataBinding!!.tvReadCount.text = ""
            }
        }

        dataBinding!!.goushouTag.visibility = if (news?.isGoushou == 1) View.VISIBLE else View.GONE
        // huati holds a JSON array string. An empty string or the literal "[]" hides the row.
        if (!TextUtils.isEmpty(news?.huati) && news?.huati != "[]") {
            dataBinding!!.layoutHuati.visibility = View.VISIBLE
            // Old chips are removed first, so binding again does not duplicate them.
            dataBinding!!.layoutHuati.removeAllViews()
            val huatiList: List<Huati> = GsonUtils.fromJsonType(news?.huati, object : TypeToken<List<Huati>>() {}.type)
            val mLayoutInflater  = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (huati in huatiList) {
                val view = mLayoutInflater.inflate(R.layout.news_detail_item_huati, null)
                val title = view.findViewById<TextView>(R.id.tv_news_huati)
                title.text = huati.title
                // Each chip routes to its own Huati.router when tapped.
                view.setOnClickListener { v: View? -> IntentUtil.startActivityByRouter(context, huati.router) }
                dataBinding!!.layoutHuati.addView(view)
            }
        } else {
            dataBinding!!.layoutHuati.visibility = View.GONE
        }
        // This listener is attached even when the editor row is hidden below.
        dataBinding!!.layoutEditor.setOnClickListener { v: View? ->
            SPIInstance.newsService.openEditorList(context, null)
        }
        if (TextUtils.isEmpty(news?.editor_text)) {
            dataBinding!!.layoutEditor.visibility = View.GONE
        } else {
            dataBinding!!.layoutEditor.visibility = View.VISIBLE
            dataBinding!!.tvEditorText.text = news?.editor_text
        }
        // The topic tap acts only when the news has is_topic == 1 and the view model's topic is
        // loaded. Otherwise it is ignored.
        dataBinding!!.layoutTopic.setOnClickListener { v: View? ->
            if (viewModel!!.news != null && viewModel!!.news?.is_topic == 1) {
                if (viewModel!!.topic != null) {
                    SPIInstance.newsService.startTopic(topicUrl = viewModel!!.topic?.url, topicId = viewModel!!.topic?.id)
                }
            }
        }
        // The theme tap opens a web page only when is_theme == 1 and the theme URL is non-empty.
        dataBinding!!.layoutTheme.setOnClickListener { v: View? ->
            if (viewModel!!.news != null && viewModel!!.news?.is_theme == 1) {
                if (viewModel!!.theme != null && !TextUtils.isEmpty(viewModel!!.theme?.url)){
                    SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, viewModel!!.theme?.url)
                }
            }
        }
    }

}
