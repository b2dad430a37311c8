/*
 * A view model keyed by an interact id. Its createModel builds a XiangWenInteractModel from this
 * view model and that id.
 */
package cn.com.elrotor.mobile.xiangwen.interact;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;

public class XiangWenInteractViewModel extends MvvmBaseViewModel<BaseViewModel> {

    /**
     * Set by the constructor and passed on to the model in createModel.
     */
    public int interactId;

    public XiangWenInteractViewModel(int interactId) {
        this.interactId = interactId;
    }

    @Override
    public XiangWenInteractModel createModel() {
        return new XiangWenInteractModel(this, interactId);
    }

}
