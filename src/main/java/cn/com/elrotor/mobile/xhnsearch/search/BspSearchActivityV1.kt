/*
 * Runs a search screen in which a submitted keyword is saved to a history list kept per search
 * type, passed to the result pager adapter, and shown by switching the result switcher to its
 * second child. onCreate sets the order of work: intent arguments are read first because view
 * setup and history lookups depend on searchType, and the history recycler is built before
 * refreshHistory fills it. After that the activity registers on RxBus, so hot-search updates,
 * hot-search clicks and requests to search all content arrive through the @Subscribe methods. The
 * title / full-text filter choice is stored as a boolean preference under getPrefKey() and
 * restored at startup. Choosing a filter option closes the option panel and reruns the search
 * after 200 ms.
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
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchListUpdateEvent
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.BenHot24Model
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.BenHot24ViewModel
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.BenHotSearchInstance
import cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenSearchResultFragmentAdapter
import cn.com.elrotor.mobile.xhnsearch.databinding.ActivitySearchBspBinding
import cn.com.elrotor.mobile.xhnsearch.search.hotsearchview.HotSearchEvent
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview.TryToSearchAllContentEvent
import cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview.ChipsLayoutManager

import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Search activity with search history, hot search list and a title / full-text filter.
 */
class BspSearchActivityV1 : BaseSlideBackActivity(), View.OnClickListener {

    /**
     * Set in onCreate; every method here reads views through it, so nothing may touch the UI
     * before it is inflated.
     */
    private lateinit var viewBinding: ActivitySearchBspBinding
    /**
     * Assigned in initViews only when searchType is 0, 2 or 3; for any other type it stays
     * uninitialized, and reading it would throw.
     */
    private lateinit var historyPrefs: SharedPreferences
    /**
     * Created in setupHistoryRecycler, so refreshHistory must not run before that call.
     */
    private lateinit var mHistoryAdapter: HistoryRvAdapter

    private lateinit var hotViewModel: BenHot24ViewModel
    private lateinit var hotModel: BenHot24Model

    /**
     * Read from the "type" extra. Its string form is the storage key for history, so each type
     * keeps its own list; 0 becomes 3 when app_type is "1".
     */
    var searchType = 0
    /**
     * Keyword supplied by the caller; it is shown only as a hint, and performSearch falls back to
     * it when the field is empty.
     */
    var keyword: String? = null
    /**
     * True only when a TryToSearchAllContentEvent moved the filter away from a stored title
     * choice, so onDestroy can write the title preference back; an explicit option click resets it
     * so the user's choice persists.
     */
    private var titleFilterSelected = false

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Fires on every edit; emptying the field by hand returns to child 0 like the clear
        // button, but does not call clearSearch on the adapter.
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                viewBinding.btnClear.visibility = View.VISIBLE
            } else {
                viewBinding.btnClear.visibility = View.GONE
                viewBinding.searchResultSwitcher.displayedChild = 0
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySearchBspBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this, true, false, viewBinding.root
        )
        // Keyboard is shown on entry; performSearch later switches the mode to hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        // readIntentArgs must come first because initViews picks prefs and the hint by searchType,
        // and history lookups use it as their key.
        readIntentArgs()
        initViews()
        setupHistoryRecycler()
        refreshHistory()
        hideHotSearchLayout()
        // Registered only after all views exist, because every subscriber touches viewBinding;
        // onDestroy unregisters it.
        RxBus.getDefault().register(this)
        // Requested after registration, so a HotSearchListUpdateEvent it leads to can reach
        // onHotSearchListUpdated.
        BenHotSearchInstance.instance.loadHotSearch()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
        // Undoes the temporary full-text switch made by onTryToSearchAllContent, so the next
        // launch starts in title mode again.
        if (titleFilterSelected) {
            SharedPreferencesTools.setCommonDataBoolean(getPrefKey(), true)
        }
        val adapter = viewBinding.mSearchResultViewPager.adapter as BenSearchResultFragmentAdapter
        adapter.clearSearch()
    }

    private fun readIntentArgs() {
        searchType = intent.getIntExtra("type", 0)
        keyword = intent.getStringExtra("keyword")
        // Example: with no "type" extra and app_type "1", searchType becomes 3, which uses history
        // key "3" and the same "search_history" prefs as type 0.
        if (searchType == 0 && resources.getString(R.string.app_type) == "1") {
            searchType = 3
        }
        // Only the hint is set and the field stays empty, so submitting empty text uses this
        // keyword through performSearch's fallback.
        if (!TextUtils.isEmpty(keyword)) {
            viewBinding.searchEditText.hint = keyword
        }
    }

    private fun setupHistoryRecycler() {
        viewBinding.historyRecyclerView.setHasFixedSize(true)
        val chipsLayoutManager = ChipsLayoutManager()
        chipsLayoutManager.setAutoMeasureEnabled(true)
        viewBinding.historyRecyclerView.layoutManager = chipsLayoutManager
        // Starts with an empty list; refreshHistory replaces the data. A click fills the field and
        // searches with isAllOnly false.
        mHistoryAdapter = HistoryRvAdapter(R.layout.item_search_history_layout, ArrayList()).apply {
            setOnItemClickListener { adapter, view, position -> onHistoryItemClick(adapter, view, position) }
        }
        viewBinding.historyRecyclerView.adapter = mHistoryAdapter
    }

    private fun refreshHistory() {
        // Shows historyLayout only for a non-empty list. When the list is empty, the layout keeps
        // its current visibility, for example GONE after clearSearchHistory.
        if (SharedPreferencesTools.getSearchHistoryList(searchType.toString()).size > 0) {
            viewBinding.historyLayout.visibility = View.VISIBLE
            val keys = SharedPreferencesTools.getSearchHistoryList(searchType.toString())
            mHistoryAdapter.setNewData(keys)
        }
    }

    private fun initViews() {
        viewBinding.btnCancel.setOnClickListener(this)
        viewBinding.btnClear.setOnClickListener(this)
        viewBinding.btnHistoryClear.setOnClickListener(this)
        viewBinding.searchEditText.addTextChangedListener(textWatcher)
        viewBinding.searchEditText.setOnClickListener { view -> onSearchEditClick(view) }
        viewBinding.searchEditText.setOnEditorActionListener { textView, actionId, keyEvent ->
            onSearchEditorAction(textView, actionId, keyEvent)
        }

        // setCompoundDrawables draws using the bounds already set, so the icon is sized here to an
        // x12 square first.
        val drawable = ContextCompat.getDrawable(mContext, R.mipmap.search_search_icon)
        drawable?.setBounds(
            0, 0,
            resources.getDimensionPixelOffset(R.dimen.x12),
            resources.getDimensionPixelOffset(R.dimen.x12)
        )
        viewBinding.searchEditText.setCompoundDrawables(drawable, null, null, null)

        // Chooses the history prefs file by type, and type 2 also replaces the hint. Types 0 and 3
        // share one file.
        when (searchType) {
            0 -> {
                historyPrefs = getSharedPreferences("search_history", Context.MODE_PRIVATE)
            }
            2 -> {
                historyPrefs = getSharedPreferences("zhengwu_search_history", Context.MODE_PRIVATE)
                viewBinding.searchEditText.hint = "搜索政务问政、投诉举报内容"
            }
            3 -> {
                historyPrefs = getSharedPreferences("search_history", Context.MODE_PRIVATE)
            }
        }

        // A one-column grid, so hot searches appear one per row.
        viewBinding.hotSearchRecyclerView.setAdapter(BspHotSearchRecyclerViewAdapter())
        viewBinding.hotSearchRecyclerView.setLayoutManager(GridLayoutManager(this, 1))
        viewBinding.hotSearchRecyclerView.adapter!!.itemCount

        viewBinding.searchFilterLayoutId.setOnClickListener(this)
        viewBinding.searchFilterOptionTitleLayoutId.setOnClickListener(this)
        viewBinding.searchFilterOptionAllContentLayoutId.setOnClickListener(this)
        viewBinding.searchOptionLayoutId.setOnClickListener(this)

        viewBinding.mSearchResultViewPager.setAdapter(BenSearchResultFragmentAdapter(supportFragmentManager))
        // Links the pager to the tab layout, so selecting a tab and swiping stay in step.
        ViewPager1Delegate.install(viewBinding.mSearchResultViewPager, viewBinding.searchResultTabLayout)
        // Keeps up to four pages on each side alive, so switching tabs does not rebuild their
        // result fragments.
        viewBinding.mSearchResultViewPager.setOffscreenPageLimit(4)

        // Defaults to true, so a first launch starts in title mode.
        if (SharedPreferencesTools.getCommonDataBoolean(getPrefKey(), true)) {
            selectTitleTab()
        } else {
            selectAllContentTab()
        }

        // Posted so that searchContentLayout has been measured. The hot layout then takes that
        // measured height.
        viewBinding.hotSearchLayout.post { syncHotLayoutHeight() }
    }

    private fun syncHotLayoutHeight() {
        val lp = viewBinding.hotSearchLayout.layoutParams
        lp.height = viewBinding.searchContentLayout.measuredHeight
        viewBinding.hotSearchLayout.requestLayout()
    }

    /**
     * Changes only the visual state; callers write the preference themselves.
     */
    private fun selectTitleTab() {
        viewBinding.titleOptionText.setTextColor(Color.parseColor("#FF191F24"))
        viewBinding.allContentOptionText.setTextColor(Color.parseColor("#FF505154"))
        viewBinding.titleOptionText.typeface = Typeface.DEFAULT_BOLD
        viewBinding.allContentOptionText.typeface = Typeface.DEFAULT
        viewBinding.titleSelectedIcon.visibility = View.VISIBLE
        viewBinding.allContentSelectedIcon.visibility = View.GONE
        viewBinding.searchFilterText.text = "标题搜索"
    }

    private fun selectAllContentTab() {
        viewBinding.titleOptionText.setTextColor(Color.parseColor("#FF505154"))
        viewBinding.allContentOptionText.setTextColor(Color.parseColor("#FF191F24"))
        viewBinding.titleOptionText.typeface = Typeface.DEFAULT
        viewBinding.allContentOptionText.typeface = Typeface.DEFAULT_BOLD
        viewBinding.titleSelectedIcon.visibility = View.GONE
        viewBinding.allContentSelectedIcon.visibility = View.VISIBLE
        viewBinding.searchFilterText.text = "全文搜索"
    }

    private fun isTouchOutsideEditText(view: View?, motionEvent: MotionEvent): Boolean {
        // Returns false for no focus or a focus that is not an EditText, so the keyboard is hidden
        // only when a text field has focus.
        if (view == null || view !is EditText) return false
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = view.height + top
        val right = view.width + left
        // Compares event coordinates with the view's window position using strict bounds. Example:
        // with left 40 and width 200, x = 100 is inside, while x = 40 or 240 counts as outside.
        return !(motionEvent.x > left && motionEvent.x < right && motionEvent.y > top && motionEvent.y < bottom)
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // Checks only ACTION_DOWN, and always passes the event on to super so the touched view
        // still receives it.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            val currentFocus = currentFocus
            if (isTouchOutsideEditText(currentFocus, motionEvent)) {
                // currentFocus is non-null here, because a null focus makes the check above return
                // false.
                hideKeyboard(currentFocus!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }

    private fun hideKeyboard(iBinder: IBinder?) {
        if (iBinder != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Keeps newest first with at most MAX_HISTORY_SIZE entries. Example: with 10 saved, a new 11th
     * keyword goes to index 0 and the oldest is dropped.
     */
    private fun saveSearchHistory(keyword: String?) {
        val history = ArrayList<String>()
        if (SharedPreferencesTools.getSearchHistoryList(searchType.toString()).size > 0) {
            history.addAll(SharedPreferencesTools.getSearchHistoryList(searchType.toString()))
        }
        // A repeated keyword returns early and keeps its old position rather than moving to the
        // front.
        if (history.contains(keyword)) return
        history.add(0, keyword!!)
        if (history.size > MAX_HISTORY_SIZE) {
            history.removeAt(history.size - 1)
        }
        // Stores the whole list as JSON under the searchType key, replacing what was there.
        SharedPreferencesTools.setSearchHistory(searchType.toString(), GsonUtils.toJsonString(history))
    }

    fun onHistoryItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        viewBinding.searchEditText.setText(adapter.data[i].toString())
        performSearch(viewBinding.searchEditText.text.toString(), false)
    }

    /**
     * isAllOnly is passed straight to the adapter; it is true only from the
     * TryToSearchAllContentEvent path.
     */
    private fun performSearch(input: String?, isAllOnly: Boolean) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        viewBinding.searchEditText.isCursorVisible = false
        var searchKey = input
        // Uses the caller's keyword when the field is empty; if that is also empty, searchKey
        // becomes "" and the toast branch runs.
        if (TextUtils.isEmpty(searchKey)) {
            if (!TextUtils.isEmpty(keyword)) {
                // Fall back to the keyword passed in by the caller
                viewBinding.searchEditText.setText(keyword)
                viewBinding.searchEditText.setSelection(input!!.length)
                searchKey = keyword.toString()
            } else {
                searchKey = ""
            }
        }
        // Order matters: history is saved and refreshed so the new chip shows, then the adapter
        // searches, and the switcher moves to results on the first page.
        if (!TextUtils.isEmpty(searchKey)) {
            Tools.hideKeyBoard(this)
            saveSearchHistory(searchKey)
            refreshHistory()
            viewBinding.searchEditText.setSelection(searchKey!!.length)
            val adapter = viewBinding.mSearchResultViewPager.adapter as BenSearchResultFragmentAdapter
            // Searches with the field text, which matches searchKey on both paths because the
            // fallback also wrote the keyword into the field.
            adapter.search(viewBinding.searchEditText.text.toString(), isAllOnly)
            viewBinding.searchResultSwitcher.displayedChild = 1
            viewBinding.mSearchResultViewPager.currentItem = 0
        } else {
            // No search and no switch to results happen when no keyword is available.
            MyToast.show(mContext, "请输入关键词")
        }
    }

    /**
     * Clears the stored list and hides the layout. The adapter keeps its old items until the next
     * refresh.
     */
    private fun clearSearchHistory() {
        SharedPreferencesTools.clearSearchHistory(searchType.toString())
        viewBinding.historyLayout.visibility = View.GONE
    }

    fun onSearchEditClick(view: View) {
        viewBinding.searchEditText.isCursorVisible = true
    }

    /**
     * Acts only on IME_ACTION_SEARCH and returns false, so the editor's default handling still
     * runs.
     */
    fun onSearchEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val inputMethodManager = viewBinding.searchEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
            )
            performSearch(viewBinding.searchEditText.text.toString(), false)
        }
        return false
    }

    private fun hideHotSearchLayout() {
        // Hidden at startup, whatever the hot list holds.
        viewBinding.hotSearchLayout.visibility = View.GONE
    }

    /**
     * Runs on each HotSearchListUpdateEvent and redraws the hot list through its adapter.
     */
    @Subscribe
    fun onHotSearchListUpdated(event: HotSearchListUpdateEvent) {
        (viewBinding.hotSearchRecyclerView.adapter as BspHotSearchRecyclerViewAdapter).refreshItems()
    }

    @Subscribe
    fun onHotSearchClicked(event: HotSearchEvent) {
        // Fills the field first, so the text matches what is searched and stored.
        viewBinding.searchEditText.setText(event.keyword)
        performSearch(event.keyword, false)
    }

    /**
     * Example: when the stored filter is title (true), the flag is set, the UI and preference
     * switch to full text, and after 200 ms the search reruns with isAllOnly true; onDestroy later
     * restores true. If full text was already stored, the flag is left unchanged.
     */
    @Subscribe
    fun onTryToSearchAllContent(event: TryToSearchAllContentEvent) {
        if (SharedPreferencesTools.getCommonDataBoolean(getPrefKey(), true)) {
            titleFilterSelected = true
        }
        selectAllContentTab()
        SharedPreferencesTools.setCommonDataBoolean(getPrefKey(), false)
        viewBinding.searchOptionLayoutId.postDelayed({ hideFilterAndSearchAllOnly() }, 200)
    }

    /**
     * Runs after a title option click. It has the same body as hideFilterAndSearchContent, and the
     * chosen filter is read from the preference, not passed in.
     */
    private fun hideFilterAndSearch() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        performSearch(viewBinding.searchEditText.text.toString(), false)
    }

    private fun hideFilterAndSearchContent() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        performSearch(viewBinding.searchEditText.text.toString(), false)
    }

    /**
     * The only caller that asks the adapter for all content only.
     */
    private fun hideFilterAndSearchAllOnly() {
        viewBinding.searchOptionLayoutId.visibility = View.GONE
        performSearch(viewBinding.searchEditText.text.toString(), true)
    }

    /**
     * Back first clears a non-empty field and returns to child 0; it finishes only when the field
     * is already empty.
     */
    override fun onBackPressed() {
        if (TextUtils.isEmpty(viewBinding.searchEditText.text)) {
            finish()
        } else {
            viewBinding.searchEditText.setText("")
            viewBinding.searchResultSwitcher.displayedChild = 0
            (viewBinding.mSearchResultViewPager.adapter as BenSearchResultFragmentAdapter).clearSearch()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnCancel -> finish()
            R.id.btnClear -> {
                viewBinding.searchEditText.setText("")
                viewBinding.searchResultSwitcher.displayedChild = 0
                (viewBinding.mSearchResultViewPager.adapter as BenSearchResultFragmentAdapter).clearSearch()
            }
            R.id.btnHistoryClear -> clearSearchHistory()
            // The filter toggle and both option branches return early, so only the other clicks
            // reach afterViewClick.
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
                SharedPreferencesTools.setCommonDataBoolean(getPrefKey(), true)
                // The panel stays open with the new selection for 200 ms, then closes and reruns
                // the current text.
                viewBinding.searchOptionLayoutId.postDelayed({ hideFilterAndSearch() }, 200)
                titleFilterSelected = false
                return
            }
            R.id.search_filter_option_all_content_layout_id -> {
                selectAllContentTab()
                SharedPreferencesTools.setCommonDataBoolean(getPrefKey(), false)
                viewBinding.searchOptionLayoutId.postDelayed({ hideFilterAndSearchContent() }, 200)
                titleFilterSelected = false
                return
            }
            // A tap on the option panel itself closes it without searching.
            R.id.search_option_layout_id -> {
                viewBinding.searchOptionLayoutId.visibility = View.GONE
            }
        }
        CommonTools.afterViewClick(view)
    }

    companion object {
        /**
         * Maximum number of entries saveSearchHistory keeps per search type.
         */
        private const val MAX_HISTORY_SIZE = 10
        private const val filterTypeTitlePrefKey = "search_option_filter_type_title_selected_pref_key"

        /**
         * The one preference key read and written for the title / full-text choice; true means
         * title.
         */
        fun getPrefKey(): String = filterTypeTitlePrefKey
    }
}
