/*
 * Process-wide cache of the city list, shared by every caller through static fields. CityListModel
 * reports results to cityListener, which posts them into the cityList LiveData. getCities returns
 * that value when it is non-empty. Otherwise it starts a load and returns an empty list at once,
 * so callers that need the data must observe cityList rather than rely on the return value.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city;

import androidx.lifecycle.MutableLiveData;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 加载城市列表
 * */
public class CityDataUtil {
    public static MutableLiveData<List<CityTypeViewModel>> cityList = new MutableLiveData<>();

    public static IBaseModelListener<List<CityTypeViewModel>> cityListener = new IBaseModelListener<List<CityTypeViewModel>>(){

        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, List<CityTypeViewModel> results, PagingResult... currentLoad) {
            // postValue hands the list over to the main thread, so observers get it
            // asynchronously; if several posts land before that runs, only the last is delivered.
            cityList.postValue(results);
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, BaseBean bean, PagingResult... currentLoad) {

        }


    };
    public static CityListModel cityListModel = new CityListModel(cityListener);



    public static List<CityTypeViewModel> getCities(){
        List<CityTypeViewModel> cities  = cityList.getValue();
        if ( cities != null && cities.size() > 0){
            return cities;
        }
        // Example: the first call with nothing cached starts a load and returns an empty list; the
        // cities arrive later through cityList.
        cityListModel.load();
        return new ArrayList<CityTypeViewModel>();
    }
    public static void refreshCities(){
        cityListModel.load();
    }
}
