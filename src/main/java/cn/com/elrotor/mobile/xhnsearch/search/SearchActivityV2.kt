/*
 * Runs a search screen: the user types a keyword or taps a history, hot-search or event-bus item,
 * and every path ends in performSearch, which saves the keyword to a per-type history list, sends
 * it to the result fragments and flips the view from the suggestion page (child 0) to the result
 * pager (child 1). searchType is read from the Intent first and then chooses the preference file,
 * the history key and the starting result page. A title-versus-full-text filter is stored under a
 * shared preference key and restored on the next launch. RxBus delivers hot-search updates and
 * clicks from child views between registration in onCreate and unregistration in onDestroy.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.preferencefile.bean.OftenChannel
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchInstance
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchListUpdateEvent
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceData
import cn.com.elrotor.mobile.xhnsearch.api.beans.ServiceList
import cn.com.elrotor.mobile.xhnsearch.databinding.ActivitySearchV2Binding
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchEvent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.SearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryToSearchAllContentEvent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview.JumpToXhnHaoEvent
import cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview.ChipsLayoutManager

import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.chad.library.adapter.base.BaseQuickAdapter

class SearchActivityV2 : BaseSlideBackActivity(), View.OnClickListener {
    /**
     * Set from the "type" extra; 0 and 3 use the shared history file, 2 uses its own file and
     * hint, 1 opens result page 6; its string form is also the history list key.
     */
    var searchType: Int = 0
    /**
     * Shown as the search box hint, and used as the search term when the user searches with an
     * empty box.
     */
    var initialKeyword: String? = null
    private lateinit var viewBinding: ActivitySearchV2Binding
    private lateinit var mHistoryAdapter: HistoryRvAdapter
    /**
     * Assigned only in the when block of setupViews, for types 0, 2 and 3.
     */
    private lateinit var searchPrefs: SharedPreferences
    /**
     * A Compose snapshot list, so composables that read it recompose on change; onCreate refills
     * it from the cached JSON.
     */
    val serviceList = SnapshotStateList<ServiceData>()

    val serviceListPrefKey = "service_list_pref_key"

    companion object {
        /**
         * true means title search, false means full-text search; reads default to true when
         * nothing is stored.
         */
        val filterTypeTitleSelectedPrefKey =
            "search_option_filter_type_title_selected_pref_key"
    }

    /**
     * The order matters: the binding must exist before readIntentExtras writes the hint,
     * searchType must be final before setupViews picks the preference file, and the history
     * adapter must be created before refreshHistoryList fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySearchV2Binding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, viewBinding.root)
        // The keyboard opens with the screen; performSearch switches this mode to hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        readIntentExtras()
        setupViews()
        setupHistoryList()
        refreshHistoryList()

        // Enables the @Subscribe methods below; the matching unregister is in onDestroy.
        RxBus.getDefault().register(this)

        // The refreshed list arrives later through HotSearchListUpdateEvent.
        HotSearchInstance.sharedInstance.refresh()
        // Both sections are inserted at index 0 of the same parent, so the favorite channels,
        // added second, end up above the recommended services.
        val servicesParent = viewBinding.favoriteChannelsAndServiceListParentId
        addRecommendServicesView(servicesParent)
        val channelsParent = viewBinding.favoriteChannelsAndServiceListParentId
        addFavoriteChannelsView(channelsParent)

        // An absent cache reads as an empty string; a null result is handled by the safe calls
        // below.
        val cachedServiceList =
            GsonUtils.fromJson(
                SharedPreferencesTools.getCommonDataString(
                    serviceListPrefKey,
                    ""
                ), ServiceList::class.java
            )

        serviceList.clear()
        // Elvis binds tighter than the comparison, so a null list or null data counts as size 0
        // and nothing is copied.
        if (cachedServiceList?.data?.size ?: 0 > 0) {
            serviceList.addAll(cachedServiceList?.data!!)
        }
    }

    private fun setupViews() {
        viewBinding.btnCancel.setOnClickListener(this)
        viewBinding.btnClear.setOnClickListener(this)
        viewBinding.btnHistoryClear.setOnClickListener(this)
        viewBinding.etSearch.addTextChangedListener(textWatcher)
        viewBinding.etSearch.setOnClickListener(this::showCursorOnClick)
        //软键盘上点击搜索按钮
        viewBinding.etSearch.setOnEditorActionListener(this::handleEditorAction)
        //使用图片资源设置editText中drawableLeft的大小
        val drawable = ContextCompat.getDrawable(mContext, R.mipmap.search_search_icon)
        drawable?.setBounds(
            0, 0, resources.getDimensionPixelOffset(
                R.dimen.x12
            ), resources.getDimensionPixelOffset(R.dimen.x12)
        )
        viewBinding.etSearch.setCompoundDrawables(drawable, null, null, null)
        // Any other type leaves searchPrefs unassigned and the default hint in place.
        when (searchType) {
            0 -> {
                searchPrefs = getSharedPreferences(
                    "search_history",
                    Context.MODE_PRIVATE
                )
            }
            2 -> {
                searchPrefs = getSharedPreferences("zhengwu_search_history", Context.MODE_PRIVATE)
                viewBinding.etSearch.setHint("搜索政务问政、投诉举报内容")
            }
            3 -> {
                searchPrefs = getSharedPreferences(
                    "search_history",
                    Context.MODE_PRIVATE
                )
            }
        }
        viewBinding.hotSearchRecyclerView.adapter = HotSearchRecyclerViewAdapter()
        viewBinding.hotSearchRecyclerView.layoutManager = GridLayoutManager(this@SearchActivityV2, 1)
        // The hot-search list can be empty at start; onHotSearchListUpdated shows the section once
        // items arrive.
        if (viewBinding.hotSearchRecyclerView.adapter!!.itemCount == 0) {
            viewBinding.hotSearchLayout.visibility = View.GONE
        }
        viewBinding.searchFilterLayoutId.setOnClickListener(this)
        viewBinding.searchFilterOptionTitleLayoutId.setOnClickListener(this)
        viewBinding.searchFilterOptionAllContentLayoutId.setOnClickListener(this)
        viewBinding.searchOptionLayoutId.setOnClickListener(this)

        viewBinding.mSearchResultViewPager.adapter =
            SearchResultFragmentAdapter(supportFragmentManager)
        ViewPager1Delegate.install(viewBinding.mSearchResultViewPager, viewBinding.searchResultTabLayout)
        // Keeps up to six pages on each side of the current one alive, so result fragments are not
        // recreated when switching tabs.
        viewBinding.mSearchResultViewPager.offscreenPageLimit = 6
        if (!BaseApplication.sIsXinhunan) {
            viewBinding.xinhunanOnlyView.visibility = View.GONE
        }
        // Restores the last chosen filter, with title search as the default.
        if (SharedPreferencesTools.getCommonDataBoolean(filterTypeTitleSelectedPrefKey, true)) {
            selectTitleTab()
        } else {
            selectFullTextTab()
        }
    }

    /**
     * 读取 Intent 中的扩展信息
     */
    private fun readIntentExtras() {
        searchType = intent.getIntExtra("type", 0)
        initialKeyword = intent.getStringExtra("keyword")
        // 未传入type且app_type为1时使用类型3
        if (searchType == 0 && resources.getString(R.string.app_type) == "1") {
            searchType = 3
        }
        if (!TextUtils.isEmpty(initialKeyword)) {
            viewBinding.etSearch.hint = initialKeyword
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Emptying the box returns to the suggestion page; the results stay loaded until a clear
        // or back resets them.
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                viewBinding.btnClear.visibility = View.VISIBLE
            } else {
                viewBinding.btnClear.visibility = View.GONE
                viewBinding.viewFlipper.displayedChild = 0
            }
        }
    }

    private fun showCursorOnClick(view: View) {
        viewBinding.etSearch.isCursorVisible = true
    }

    /**
     * Returns false in every case, so the event is not reported as consumed even after a search.
     */
    private fun handleEditorAction(
        view: TextView, actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val imm = viewBinding.etSearch.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            performSearch(viewBinding.etSearch.text.toString(), false)
        }
        return false
    }

    /**
     * 设置搜索历史记录列表
     */
    private fun setupHistoryList() {
        viewBinding.historyRecyclerView.run {
            setHasFixedSize(true)
            // Lays the history keywords out as wrapping chips; auto-measure lets the list size
            // itself to its content.
            layoutManager = ChipsLayoutManager().apply {
                setAutoMeasureEnabled(true)
            }
        }
        // Starts empty; refreshHistoryList supplies the stored keywords.
        mHistoryAdapter = HistoryRvAdapter(R.layout.item_search_history_layout, arrayListOf())
        mHistoryAdapter.setOnItemClickListener(this::onHistoryItemClick)
        viewBinding.historyRecyclerView.adapter = mHistoryAdapter
    }

    /**
     * 加载本地搜索历史到历史记录列表
     */
    private fun refreshHistoryList() {
        if (SharedPreferencesTools.getSearchHistoryList(searchType.toString()).size > 0) {
            viewBinding.historyLayout.visibility = View.VISIBLE
            val list = SharedPreferencesTools.getSearchHistoryList(searchType.toString())
            mHistoryAdapter.setNewData(list)
        }
    }

    /**
     * Resolves the term (typed text, else initialKeyword), then saves history, refreshes the
     * chips, searches the fragments and shows the results; with no term at all it only shows a
     * toast asking for a keyword. isAllOnly is passed on to the fragments.
     */
    private fun performSearch(keyword: String?, isAllOnly: Boolean) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        viewBinding.etSearch.isCursorVisible = false
        var searchKeyword = keyword ?: ""
        if (TextUtils.isEmpty(searchKeyword)) {
            // Example: the box is empty but the hint shows a launch keyword; pressing search fills
            // the box with that keyword and searches it.
            if (!TextUtils.isEmpty(initialKeyword)) {
                searchKeyword = initialKeyword ?: ""
                viewBinding.etSearch.setText(initialKeyword)
                viewBinding.etSearch.setSelection(keyword!!.length)
            }
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            Tools.hideKeyBoard(this)
            saveSearchHistory(searchKeyword)
            refreshHistoryList()
            viewBinding.etSearch.setSelection(searchKeyword.length)
            val adapter = viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter
            // Reads the box rather than searchKeyword; after the fallback above both hold the same
            // text.
            adapter.searchFragments(viewBinding.etSearch.text.toString(), isAllOnly)
            // 切换view结果
            viewBinding.viewFlipper.displayedChild = 1
            // Type 1 opens on result page 6, every other type on the first page.
            if (searchType == 1) {
                viewBinding.mSearchResultViewPager.setCurrentItem(6)
            } else {
                viewBinding.mSearchResultViewPager.setCurrentItem(0)
            }
            Monitor.getInstance().onEvent("searchpage_search", Monitor.toEventParams(Pair("keyword", searchKeyword)))
        } else {
            MyToast.show(mContext, "请输入关键词")
        }
    }

    /**
     * Puts a new keyword at the front and keeps at most ten entries. Example: with ten stored
     * entries a..j, saving k gives k, a..i and drops j. A keyword already stored returns early and
     * keeps its old position.
     */
    private fun saveSearchHistory(keyword: String) {
        val searchHistoryList = arrayListOf<String>()
        if (SharedPreferencesTools.getSearchHistoryList(searchType.toString()).size > 0) {
            searchHistoryList.addAll(SharedPreferencesTools.getSearchHistoryList(searchType.toString()))
        }
        if (searchHistoryList.contains(keyword)) {
            return
        }
        searchHistoryList.add(0, keyword)
        if (searchHistoryList.size > 10) {
            searchHistoryList.removeAt(searchHistoryList.size - 1)
        }
        SharedPreferencesTools.setSearchHistory(
            searchType.toString(),
            GsonUtils.toJsonString(searchHistoryList)
        )
    }

    /**
     * 历史记录item被点击
     */
    private fun onHistoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Fills the box first so the search shows the chosen keyword as its text.
        viewBinding.etSearch.setText(adapter.data[position].toString())
        performSearch(viewBinding.etSearch.text.toString(), false)
    }

    /**
     * 清除所有搜索历史
     */
    private fun clearAllHistory() {
        SharedPreferencesTools.clearSearchHistory(searchType.toString())
        viewBinding.historyLayout.visibility = View.GONE
    }

    /**
     * Branches that return early skip CommonTools.afterViewClick; cancel, the two clear buttons
     * and a tap on the option layout reach it.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnCancel -> {
                finish()
            }
            R.id.btnClear -> {
                // 清除搜索框的内容，展示历史记录和热搜榜
                viewBinding.etSearch.setText("")
                viewBinding.viewFlipper.displayedChild = 0
                val adapter = viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter
                adapter.refreshFragments()
            }
            R.id.btnHistoryClear -> {
                // 清除搜索历史
                clearAllHistory()
            }
            // The filter button toggles the option panel open and closed.
            R.id.search_filter_layout_id -> {
                if (viewBinding.searchOptionLayoutId.visibility == View.GONE) {
                    viewBinding.searchOptionLayoutId.visibility = View.VISIBLE
                } else {
                    viewBinding.searchOptionLayoutId.visibility = View.GONE
                }
                return
            }
            R.id.search_filter_option_title_layout_id -> {
                selectTitleTab()
                SharedPreferencesTools.setCommonDataBoolean(filterTypeTitleSelectedPrefKey, true)
                // The panel stays visible for 200 ms with the new checkmark, then closes and the
                // current text is searched again.
                viewBinding.searchOptionLayoutId.postDelayed({
                    hideFilterAndSearch()
                }, 200)
                // A choice the user makes directly is kept, cancelling any restore set by
                // onTryToSearchAllContent.
                restoreFilterOnDestroy = false
                return
            }
            R.id.search_filter_option_all_content_layout_id -> {
                selectFullTextTab()
                SharedPreferencesTools.setCommonDataBoolean(filterTypeTitleSelectedPrefKey, false)

                viewBinding.searchOptionLayoutId.postDelayed({
                    hideFilterAndResearch()
                }, 200)
                restoreFilterOnDestroy = false
                return
            }
            // Tapping the option layout itself closes it without changing the filter.
            R.id.search_option_layout_id -> {
                viewBinding.searchOptionLayoutId.visibility = View.GONE
            }
        }
        CommonTools.afterViewClick(view)
    }

    /**
     * Closes the option panel and searches the current text with isAllOnly false.
     */
    private fun hideFilterAndSearch() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        performSearch(viewBinding.etSearch.text.toString(), false)
    }

    /**
     * Same steps as hideFilterAndSearch; used after a full-text choice.
     */
    private fun hideFilterAndResearch() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        performSearch(viewBinding.etSearch.text.toString(), false)
    }

    /**
     * Like the two above but passes isAllOnly true.
     */
    private fun hideFilterAndSearchAllContent() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        performSearch(viewBinding.etSearch.text.toString(), true)
    }

    /**
     * The full-text option gets the darker color, bold type and the checkmark; the title option
     * gets the other color and plain type.
     */
    private fun selectFullTextTab() {
        viewBinding.searchFilterOptionTitleText.setTextColor(Color.parseColor("#FF505154"))
        viewBinding.searchFilterOptionAllContentText.setTextColor(Color.parseColor("#FF191F24"))
        viewBinding.searchFilterOptionTitleText.setTypeface(Typeface.DEFAULT)
        viewBinding.searchFilterOptionAllContentText.setTypeface(Typeface.DEFAULT_BOLD)
        viewBinding.searchFilterOptionTitleCheck.visibility = View.GONE
        viewBinding.searchFilterOptionAllContentCheck.visibility = View.VISIBLE
        viewBinding.searchTypeText.text = "全文搜索"
    }

    /**
     * Mirror of selectFullTextTab, marking the title option as chosen.
     */
    private fun selectTitleTab() {
        viewBinding.searchFilterOptionTitleText.setTextColor(Color.parseColor("#FF191F24"))
        viewBinding.searchFilterOptionAllContentText.setTextColor(Color.parseColor("#FF505154"))
        viewBinding.searchFilterOptionTitleText.setTypeface(Typeface.DEFAULT_BOLD)
        viewBinding.searchFilterOptionAllContentText.setTypeface(Typeface.DEFAULT)
        viewBinding.searchFilterOptionTitleCheck.visibility = View.VISIBLE
        viewBinding.searchFilterOptionAllContentCheck.visibility = View.GONE
        viewBinding.searchTypeText.text = "标题搜索"
    }

    /**
     * Adds nothing when no favorite channels are stored; otherwise inserts a Compose view at the
     * top of the given layout.
     */
    fun addFavoriteChannelsView(linearLayout: LinearLayout) {
        val channelList: List<OftenChannel>? = SharedPreferencesTools.getOftenChannel()
        if (channelList.isNullOrEmpty()) return

        val composeView = ComposeView(linearLayout.context).apply {
            setContent {
                FavoriteChannelsContent(channelList).invoke()
            }
        }
        linearLayout.addView(composeView, 0)
    }

    /**
     * Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch still
     * reaches its target after the keyboard hides.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * window-space box; any other focus returns false. Example: a box at (40, 100) sized 600 by 80
     * contains x from 41 to 639 and y from 101 to 179; the strict comparisons count the border as
     * outside.
     */
    private fun isTouchOutside(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 焦点不是EditText时忽略
        return false
    }

    /**
     * A null token is ignored, so the keyboard stays as it is.
     */
    private fun hideKeyboard(token: IBinder?) {
        if (token != null) {
            val `im` =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            `im`.hideSoftInputFromWindow(
                token,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }


    /**
     * 推荐服务：根据本地常用频道的id展示服务列表
     */
    fun addRecommendServicesView(linearLayout: LinearLayout) {

        val channelIds = arrayListOf<String>()
        val channelList: List<OftenChannel> =
                SharedPreferencesTools.getOftenChannel()
        for (oftenChannel in channelList) {
            if (!TextUtils.isEmpty(oftenChannel.channelId)) {
                channelIds.add(oftenChannel.channelId!!)
            }
        }

        //若没有收藏频道用户，则服务列表section不做展示
        if (channelIds.size <= 0) return
        val composeView = ComposeView(linearLayout.context).apply {
            setContent {
                // Evaluated once on first composition: content shows right away only if cached
                // services were present.
                val emptyStateIsHidden = remember {
                    mutableStateOf(!serviceList.isEmpty())
                }
                if (emptyStateIsHidden.value) {
                    ThemeWrapper {
                        AddRecommendServicesContent(this@SearchActivityV2)
                    }
                }

                // A constant key runs the loader once while this content stays composed; it
                // receives the same state that gates the content above.
                LaunchedEffect(true) {
                    AddRecommendServicesLoad(channelIds, this@SearchActivityV2, emptyStateIsHidden)
                }
            }
        }

        linearLayout.addView(composeView, 0)
    }

    /**
     * Shows the hot-search section once the refreshed adapter has items; this handler never hides
     * it.
     */
    @Subscribe
    fun onHotSearchListUpdated(event: HotSearchListUpdateEvent) {
        val adapter = viewBinding.hotSearchRecyclerView.adapter as HotSearchRecyclerViewAdapter
        adapter.refreshItems()
        if (adapter.itemCount > 0) {
            viewBinding.hotSearchLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the box and searches the tapped hot-search keyword directly.
     */
    @Subscribe
    fun onHotSearchClicked(event: HotSearchEvent) {
        viewBinding.etSearch.setText(event.keyword)
        performSearch(event.keyword, false)
    }

    /**
     * Back works in two steps: with text in the box it clears it, returns to the suggestion page
     * and resets the fragments; with an empty box it closes the screen.
     */
    override fun onBackPressed() {
        if (TextUtils.isEmpty(viewBinding.etSearch.text)) {
            finish()
        } else {
            viewBinding.etSearch.setText("")
            viewBinding.viewFlipper.displayedChild = 0
            val adapter = viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter
            adapter.refreshFragments()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)

        // A full-text switch made only by onTryToSearchAllContent is undone here, so the next
        // launch starts with title search again.
        if (restoreFilterOnDestroy) {
            SharedPreferencesTools.setCommonDataBoolean(filterTypeTitleSelectedPrefKey, true)
        }

        val adapter = viewBinding.mSearchResultViewPager.adapter as SearchResultFragmentAdapter
        adapter.refreshFragments()
    }

    /**
     * Set by onTryToSearchAllContent when it overrides a stored title choice; cleared when the
     * user chooses a filter directly.
     */
    private var restoreFilterOnDestroy = false

    /**
     * Switches to full-text search and re-searches with isAllOnly true after 200 ms. Example: with
     * title search stored, the restore flag becomes true and title search returns on destroy; with
     * full text already stored, the flag is left as it is.
     */
    @Subscribe
    fun onTryToSearchAllContent(event: TryToSearchAllContentEvent) {
        if (SharedPreferencesTools.getCommonDataBoolean(filterTypeTitleSelectedPrefKey, true)) {
            restoreFilterOnDestroy = true
        }
        selectFullTextTab()
        SharedPreferencesTools.setCommonDataBoolean(filterTypeTitleSelectedPrefKey, false)
        viewBinding.searchOptionLayoutId.postDelayed({
            hideFilterAndSearchAllContent()
        }, 200)
    }

    /**
     * Shows result page 4 without starting a new search.
     */
    @Subscribe
    fun onJumpToXhnHao(event: JumpToXhnHaoEvent) {
        viewBinding.mSearchResultViewPager.setCurrentItem(4)
    }
}
