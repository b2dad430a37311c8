/*
 * Supplies one GovDeptFragment page per entry in a list of department types, and each page's tab
 * title comes from the same entry. The adapter keeps the caller's list object rather than a copy.
 * This lets GovDeptActivity build the adapter first and fill the list later.
 */
package cn.com.elrotor.mobile.zhengwu.bean.viewPageAdapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptTypePackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.fragment.GovDeptFragment

internal class GovDeptFragmentAdapter (fm: FragmentManager, mData: ArrayList<DeptTypePackage.DataListBean>, isBaoLiao: Boolean) :
        FragmentPagerAdapter(fm) {
    var dataList: ArrayList<DeptTypePackage.DataListBean> = mData
    var baoLiao = isBaoLiao

    /**
     * A new fragment is made on each call. Its arguments carry the entry's type_id under the key
     * "type", its title, and the shared isBaoLiao flag.
     */
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment = GovDeptFragment()
        val bundle = Bundle()
        bundle.putString("type", dataList.get(position).type_id)
        bundle.putString("title", dataList.get(position).title)
        bundle.putBoolean("isBaoLiao", baoLiao)
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return dataList.get(position).title
    }

    override fun getCount(): Int {
        return dataList.size
    }
}
