/*
 * View model for the Tougao list. It builds its TougaoListModel from the message type id stored in
 * the bundle it was created with.
 */
package cn.com.elrotor.mobile.xhnmessage.tougao;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/*************************************************************
 * 功         能：获取稿件列表的数据
 **************************************************************/
public class TogaoListViewModel extends MvvmBaseViewModel<BaseViewModel> {

    /**
     * The bundle is the extras of the launching intent, passed in by the activity's factory.
     */
    public TogaoListViewModel(@Nullable Bundle bundle) {
        super(bundle);

    }

    /**
     * Whether the list refreshes automatically after a resume follows the stored login state, so a
     * logged-out user triggers no reload.
     */
    public boolean isAutoRefreshAfterResume() {
        return SharedPreferencesTools.isLogin();
    }


    @Override
    public TougaoListModel createModel() {
        // Read from the saved state seeded by the constructor's bundle, so the model fetches only
        // the type the activity was opened for.
        String messageTypeId = savedStateHandle.getString("messageTypeId");
        return new TougaoListModel(this,messageTypeId);
    }
}
