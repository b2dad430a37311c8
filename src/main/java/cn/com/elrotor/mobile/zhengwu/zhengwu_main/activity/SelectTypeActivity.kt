/*
 * Shows the question types fetched from ZhengWuApi and hands the tapped one back to the calling
 * screen as the "type" extra with RESULT_OK. onCreate inflates the binding, then initData reads
 * the app id and the optional "type_ids" filter, and initView sets up the list and sends the first
 * request. Each response goes through mTypeCallbackInterface, which fills the adapter (filtered
 * when type_ids is given) or switches the screen to its empty or error state. initData must run
 * before initView because the request needs appId.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi
import cn.com.elrotor.mobile.zhengwu.databinding.ActivitySelectTypeBinding
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.adapter.SelectTypeListAdapter
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage

class SelectTypeActivity : BaseSlideBackActivity(), View.OnClickListener {
    lateinit var binding: ActivitySelectTypeBinding
    var appId = ""
    private var typeIds = ""
    private val mAdapter:SelectTypeListAdapter by lazy {
        SelectTypeListAdapter(R.layout.item_wz_type_layout,ArrayList())
    }
    private fun initData() {
        appId = resources.getString(R.string.appid)
        // A missing extra becomes an empty string, and onSuccess then shows the whole list
        // unfiltered.
        typeIds = intent.getStringExtra("type_ids")?:""
        // initTips is handed a lambda that repeats the same request with the same callback.
        initTips(binding.recyclerView){
            ZhengWuApi.getWenZhengTypes(appId, BaseObserver(null, mTypeCallbackInterface))
        }
    }

    private fun initView() {
        initCommonTitleBar("选择类型", this)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as WenZhengTypePackage.DataListBean
            val intent = Intent()
            intent.putExtra("type", item)
            setResult(RESULT_OK, intent)
            finish()
        }
        binding.recyclerView.adapter = mAdapter
        ZhengWuApi.getWenZhengTypes(appId, BaseObserver(null, mTypeCallbackInterface))
    }
    val mTypeCallbackInterface = object :MvvmNetworkObserver<WenZhengTypePackage> {
        override fun onSuccess(value: WenZhengTypePackage, isFromCache: Boolean) {
            val lists = value.data.data
            if (lists.isNotEmpty()) {
                if (!TextUtils.isEmpty(typeIds)) {
                    // An empty filter result is still passed to the adapter; showEmpty runs only
                    // when the server list itself is empty.
                    mAdapter.setNewData(filterByTypeIds(lists))
                } else {
                    mAdapter.setNewData(lists)
                }
            } else {
                showEmpty()
            }
        }

        override fun onFailure(e: ResponseThrowable) {
            MyToast.show(mContext, e.message)
            showError(true,e.message)
        }
    }
    // Keeps only the types whose id appears in the comma-separated typeIds
    private fun filterByTypeIds(list: ArrayList<WenZhengTypePackage.DataListBean>): ArrayList<WenZhengTypePackage.DataListBean> {
        val f = ArrayList<WenZhengTypePackage.DataListBean>()
        if (!TextUtils.isEmpty(typeIds)) {
            val ids = typeIds.split(",").toTypedArray()
            // Results follow the server order, not the order of ids, and an id listed twice adds
            // its item twice. For example, server ids [1,2,3] with typeIds "3,1" give [item 1,
            // item 3].
            for (j in list.indices) {
                for (k in ids.indices) {
                    if (TextUtils.equals(list[j].id, ids[k])) {
                        f.add(list[j])
                    }
                }
            }
        }
        return f
    }
    /**
     * initCommonTitleBar registers this listener, so the title bar's left button closes the screen
     * without setting a result.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.top_bar))

        initData()
        initView()
    }
}
