package cn.com.elrotor.composebase.mvvm.model;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * What a model tells its owner: converted data, or a failure; pagingResult describes the page
 * when the model pages.
 */
public interface IBaseModelListener<T> {
    void onLoadFinish(MvvmBaseModel<?, ?> model, T data, PagingResult... pagingResult);

    void onLoadFail(MvvmBaseModel<?, ?> model, BaseBean errorBean, PagingResult... pagingResult);
}
