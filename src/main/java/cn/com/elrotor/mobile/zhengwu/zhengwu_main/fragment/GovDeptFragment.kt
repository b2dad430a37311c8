/*
 * Lists the departments of one type, fetched once the view exists, and acts on a tap. onCreateView
 * builds a bare RecyclerView whose adapter reads the shared depts list. onViewCreated requests the
 * list for the "type" argument and refills depts on success. A row's click goes to open, which
 * either returns the department to the calling activity or opens its description page.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.api.GovDeptApi
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptDescActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage
import org.jetbrains.anko.startActivity

/**
 * One department type's page of GovDeptActivity (arguments "type", "title", "isBaoLiao"): its
 * departments. A tap opens the department's page, or, when picking one for a complaint
 * (isBaoLiao), hands it back to the form as "dept".
 */
class GovDeptFragment : Fragment() {
    /**
     * Owned by the fragment and read by DeptAdapter; each successful answer replaces its whole
     * content.
     */
    private val depts = ArrayList<DeptListPackage.DataListBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = DeptAdapter()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing type argument is sent as an empty type.
        GovDeptApi.getDeptList(arguments?.getString("type").orEmpty(), BaseObserver(null, object : MvvmNetworkObserver<DeptListPackage> {
            override fun onSuccess(t: DeptListPackage, isFromCache: Boolean) {
                // Clearing before adding keeps a repeated answer from doubling the rows.
                depts.clear()
                depts.addAll(t.data.data)
                (view as RecyclerView).adapter?.notifyDataSetChanged()
            }

            override fun onFailure(e: ResponseThrowable) {
                // A failure only shows its message; the rows already shown stay.
                MyToast.show(context, e.message)
            }
        }))
    }

    private fun open(dept: DeptListPackage.DataListBean) {
        // Does nothing once the fragment is detached from its activity.
        val activity = activity ?: return
        if (arguments?.getBoolean("isBaoLiao") == true) {
            // The department travels as a Serializable extra under "dept", and finishing the
            // activity returns it with RESULT_OK.
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("dept", dept))
            activity.finish()
        } else {
            // The description page gets the name, picture and introduction as separate extras
            // rather than the department object.
            activity.startActivity<GovDeptDescActivity>("gov_name" to dept.gov_name, "gov_pic" to dept.gov_pic, "gov_intro" to dept.gov_intro)
        }
    }

    private inner class DeptAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = depts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_gov_dept, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val dept = depts[position]
            holder.itemView.findViewById<TextView>(R.id.tv_dept_name).text = dept.gov_name
            // The listener is set again on every bind, so a reused holder opens the department it
            // currently shows.
            holder.itemView.setOnClickListener { open(dept) }
        }
    }
}
