/*
 * Holds the ranking list for BenHot24ListFragment. createModel builds a BenHot24Model that reports
 * back to this view model. When the first paging result says there is no next page, onLoadFinish
 * appends an EndViewModel to the list before the base class handles the load.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel;

import java.util.List;

public class BenHot24ViewModel extends MvvmBaseViewModel<BaseViewModel> {

    @Override
    public void onLoadFinish(MvvmBaseModel baseModel, List data, PagingResult... pagingResult) {
        // no further page: append the end-of-list item
        if (pagingResult != null
                && pagingResult.length > 0
                && !pagingResult[0].hasNextPage) {
            // Changing the list in place does not notify observers, so the same list is set again
            // to push the change.
            dataList.getValue().add(new EndViewModel());
            dataList.setValue(dataList.getValue());
            // Forces the content state so the end marker is shown.
            viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
        }
        super.onLoadFinish(baseModel, data, pagingResult);
    }

    @Override
    public BenHot24Model createModel() {
        // The view model is its own load listener. The raw-type cast lets it be passed where the
        // listener's element type is BenHot24ItemViewModel.
        return new BenHot24Model((IBaseModelListener<List<BenHot24ItemViewModel>>) (IBaseModelListener) this);
    }
}
