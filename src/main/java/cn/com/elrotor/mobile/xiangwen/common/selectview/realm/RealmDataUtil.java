/*
 * Static loader for the realm list of one cid at a time. loadRealmsByCid stores the cid on the
 * single shared RealmListModel and starts a load. realmListener posts the result, or an empty list
 * on failure, into realmList, which every observer reads. A later call with another cid therefore
 * replaces what all observers see.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class RealmDataUtil {
    public static MutableLiveData<ArrayList<RealmEntity>> realmList = new MutableLiveData<>();

    public static IBaseModelListener<ArrayList<RealmEntity>> realmListener = new IBaseModelListener<ArrayList<RealmEntity>>(){

        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, ArrayList<RealmEntity> results, PagingResult... currentLoad) {
            realmList.postValue(results);
        }

        // On failure observers get an empty list instead of the list for an earlier cid.
        @Override
        public void onLoadFail(MvvmBaseModel model, BaseBean bean, PagingResult... currentLoad) {
            realmList.postValue(new ArrayList<>());
        }
    };
    public static RealmListModel realmListModel = new RealmListModel(realmListener);

    public static void loadRealmsByCid(String cid) {
        // The cid has to be set before load so that the request uses it.
        realmListModel.cid = cid;
        realmListModel.load();
    }
}
