package cn.com.elrotor.mobile.base.mvvm.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.base.widget.MyToast

/**
 * A list page as an activity: sets layoutId as V, gets its view model from createViewModel(),
 * hands every list the model publishes to onNetworkResponded and loads the first page.
 */
abstract class MvvmActivity<V : ViewDataBinding, VM : MvvmBaseViewModel<D>, D> : BaseSlideBackActivity() {
    lateinit var viewDataBinding: V
    lateinit var viewModel: VM

    abstract val layoutId: Int

    /** The picture shown when the list is empty (0 for none). */
    open val noDataResID: Int
        get() = 0

    abstract fun createViewModel(): VM

    abstract fun getFragmentTag(): String

    abstract fun onNetworkResponded(sender: MutableList<D>?, isDataUpdated: Boolean)

    open fun onViewCreated() {}

    /** initTips with the login page's action; with showLoading true the loading page shows until the list answers. */
    fun initTips(view: View, refreshListener: DefaultTipsHelper.RefreshListener, noDataListener: DefaultTipsHelper.NoDataListener?,
                 toLoginListener: DefaultTipsHelper.ToLoginListener?, vararg showLoading: Boolean) {
        initTips(view, refreshListener, noDataListener, toLoginListener)
        if (showLoading.firstOrNull() == true) showLoading(true)
    }

    /** The list has answered: the loading, error and empty pages go. */
    fun showSuccess() {
        hideLoading()
        hideError()
        hideEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, layoutId)
        viewModel = createViewModel()
        onViewCreated()
        viewModel.dataList.observe(this) { onNetworkResponded(it, true) }
        viewModel.errorMessage.observe(this) { message ->
            if (!message.isNullOrEmpty()) MyToast.show(this, message)
            onNetworkResponded(viewModel.dataList.value, false)
        }
        viewModel.refresh()
    }
}
