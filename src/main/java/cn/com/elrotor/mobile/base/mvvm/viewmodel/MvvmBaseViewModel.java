package cn.com.elrotor.mobile.base.mvvm.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;

/**
 * A list page's state: dataList holds what the page shows, the main model's items (paged by the
 * model from createModel()) below any items other models put on top (addOtherModelsDataToTop).
 * errorMessage receives the message of a failed load.
 */
public abstract class MvvmBaseViewModel<D> extends ViewModel implements IBaseModelListener<List<D>> {
    public final MutableLiveData<ArrayList<D>> dataList = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /** What the page shows (content, loading, error…), where a view model tells it. */
    public final MutableLiveData<ViewStatus> viewStatusLiveData = new MutableLiveData<>();
    /** True once the main model has answered its first page. */
    public boolean isMainModelDataReturned = false;
    private final ArrayList<D> topData = new ArrayList<>();
    private final ArrayList<D> mainData = new ArrayList<>();
    private MvvmBaseModel<?, ?> model;
    /** The page's extras that the model reads (empty when the page gave none). */
    protected final Bundle savedStateHandle;

    public MvvmBaseViewModel() {
        this(null);
    }

    public MvvmBaseViewModel(Bundle bundle) {
        savedStateHandle = bundle != null ? bundle : new Bundle();
    }

    public abstract MvvmBaseModel<?, ?> createModel();

    public MvvmBaseModel<?, ?> getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    /** Replaces the main model (a view model that makes its model itself). */
    public void setModel(MvvmBaseModel<?, ?> model) {
        this.model = model;
    }

    public void refresh() {
        onRefresh();
        getModel().refresh();
    }

    /** Called on each refresh, before the main model reloads: subclasses reload their other models. */
    public void onRefresh() {
    }

    public void loadNextPage() {
        if (getModel().hasNextPage()) {
            getModel().loadNextPage();
        } else {
            dataList.setValue(dataList.getValue());
        }
    }

    /** Called when the main list was replaced by its first page; subclasses merge their other data. */
    public void addOtherModelsDataAfterWholeListCleared() {
    }

    public void addOtherModelsDataToTop(List<D> items) {
        topData.clear();
        topData.addAll(items);
        publish();
    }

    public void clearOtherModelsData() {
        topData.clear();
        publish();
    }

    public void handleApiError(String message) {
        errorMessage.setValue(message);
    }

    @Override
    public void onLoadFinish(MvvmBaseModel<?, ?> model, List<D> data, PagingResult... pagingResult) {
        boolean firstPage = pagingResult.length == 0 || pagingResult[0].isFirstPage;
        if (firstPage) {
            mainData.clear();
        }
        if (data != null) {
            mainData.addAll(data);
        }
        boolean cleared = firstPage && !isMainModelDataReturned;
        isMainModelDataReturned = true;
        if (firstPage || cleared) {
            addOtherModelsDataAfterWholeListCleared();
        }
        publish();
    }

    @Override
    public void onLoadFail(MvvmBaseModel<?, ?> model, BaseBean errorBean, PagingResult... pagingResult) {
        handleApiError(errorBean != null ? errorBean.message : "");
    }

    private void publish() {
        ArrayList<D> all = new ArrayList<>(topData);
        all.addAll(mainData);
        dataList.setValue(all);
    }

    @Override
    protected void onCleared() {
        if (model != null) {
            model.cancel();
        }
    }
}
