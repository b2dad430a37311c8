/*
 * Shows department types as tabs over a ViewPager of GovDeptFragment pages. init reads the extras
 * and builds the adapter around the still-empty deptTypes list, then requests the types. When the
 * response arrives, the list is filled in place. Only then is the adapter attached and the tab
 * matching the type_id extra selected. deptTypes is the one list shared by the adapter, the scroll
 * listener and the tab selection, so it must be changed in place and never reassigned.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.bean.viewPageAdapter.GovDeptFragmentAdapter
import cn.com.elrotor.mobile.zhengwu.databinding.ActivityGovDeptBinding
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptTypePackage
import cn.com.elrotor.mobile.zhengwu.api.GovDeptApi

internal class GovDeptActivity : BaseSlideBackActivity(), View.OnClickListener {
    private lateinit var viewBinding: ActivityGovDeptBinding

    private var isBaoLiao: Boolean = false
    /**
     * Missing string extras become "", so later checks never meet null.
     */
    private var typeId = ""
    private var govIds = ""
    private lateinit var mAdapter: GovDeptFragmentAdapter
    /**
     * This is the same list object that mAdapter holds.
     */
    private var deptTypes: ArrayList<DeptTypePackage.DataListBean> = arrayListOf()


    private fun readIntentExtras() {
        intent.apply {
            isBaoLiao = getBooleanExtra("isBaoLiao", false)
            typeId = getStringExtra("type_id") ?: ""
            govIds = getStringExtra("govIds") ?: ""
        }
        // The title depends on isBaoLiao, so the extras must be read first.
        initCommonTitleBar(if (isBaoLiao) "选择部门" else "部门机构", this@GovDeptActivity)
        initTips(viewBinding.tips) {
            requestDeptTypes()
        }
    }

    private fun setupViewPager(){
        viewBinding.tabLayout.setCustomTabView(
                R.layout.dept_custom_tab_layout,
                R.id.custom_tab_title
        )
        // The adapter is built while deptTypes is still empty. It is attached to the pager only in
        // bindViewPager, once data has arrived.
        mAdapter = GovDeptFragmentAdapter(supportFragmentManager, deptTypes, isBaoLiao)

        viewBinding.viewPager.addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener{
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        // This logs the type at the current position. The guard skips logging when
                        // deptTypes is empty or the position lies past its end.
                        if (deptTypes.size > 0 && deptTypes.size > position) {
                            Monitor.getInstance().onEvent(
                                    "gov_org_type",
                                    Monitor.toEventParams(Pair("title", deptTypes.get(position).title),
                                            Pair("gov_type", deptTypes.get(position).type_id)
                                    )
                            )
                        }

                    }

                    override fun onPageSelected(position: Int) {

                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                }
        )
    }
    private var deptTypeCallBack = object : MvvmNetworkObserver<DeptTypePackage?> {
        override fun onSuccess(value: DeptTypePackage?, isFromCache: Boolean) {
            // The list sits at value.data.data. An empty list shows the empty state and leaves
            // deptTypes and the pager as they were.
            val dataList = (value as DeptTypePackage).data.data
            if (dataList.size > 0) {
                // Clearing and refilling the list, instead of replacing it, keeps mAdapter's
                // reference pointing at the new data.
                deptTypes.clear()
                deptTypes.addAll(dataList)
                bindViewPager()
            } else {
                showEmpty()
            }
            hideLoading()
        }

        override fun onFailure(e: ResponseThrowable) {
            // The first argument is true only while no types have loaded. A failure after an
            // earlier successful load therefore passes false.
            showError(deptTypes.size <= 0, e.message)
            hideLoading()
        }

    }
    private fun requestDeptTypes(){
        GovDeptApi.getDeptTypes(
                BaseObserver(null, deptTypeCallBack)
        )

    }
    private fun bindViewPager(){
        viewBinding.viewPager.adapter = mAdapter
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager)
        // Selection runs after the adapter is set, so the pager already has pages to move to.
        selectCurrentTab()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityGovDeptBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this, true, false, findViewById<View>(R.id.top_bar)
        )
        init()
    }

    private fun init() {
        readIntentExtras()
        setupViewPager()
        requestDeptTypes()
    }
    private fun selectCurrentTab(){
        if (!TextUtils.isEmpty(typeId)){
            // Each matching index calls setCurrentItem, so if type_ids repeat, the last match
            // wins. Example: typeId "3" with type_ids ["1","3","5"] selects index 1. With no
            // match, the pager stays on its first page.
            deptTypes.forEachIndexed { index, dataListBean ->
                if (typeId == dataListBean.type_id){
                    viewBinding.viewPager.setCurrentItem(index)
                }
            }
        }
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the title bar's left button is handled, and it closes the screen.
            R.id.common_left -> {
                finish()
            }
            else -> {
            }
        }
    }

}
