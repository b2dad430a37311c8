/*
 * Base activity that gets its presenter from the createPresenter hook. In onCreate it registers
 * the presenter as a lifecycle observer and attaches itself as the presenter's view, and in
 * onDestroy it detaches it.
 */
package cn.com.elrotor.mobile.base.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;

public class BaseMvpActivity<T extends BasePresenterInterface> extends BaseSlideBackActivity implements BaseViewInterface{
    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter returns null here, so without a subclass override no observer is added
        // and nothing is attached.
        presenter = createPresenter();
        if(presenter != null){
            getLifecycle().addObserver(presenter); //生命周期感应
            presenter.attachView(this); //绑定view
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
    }

    /**
     * 具体Presenter初始化放到子类
     */
    public T createPresenter() {
        return null;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }
}
