/*
 * Base view model for the news list that reads the same NewsListFragmentParams JSON as the
 * fragment from an optional bundle, and looks up an item's router by position.
 */
package com.evnedor.wxhn.newslist.willremove.basenewslist;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;

@Deprecated
public abstract class BaseNewsListViewModel extends MvvmBaseViewModel<BaseViewModel> {
   public NewsListParams params;

   public BaseNewsListViewModel(@Nullable Bundle paramsBundle) {
      // A null bundle leaves params null.
      if (null != paramsBundle) {
         params = GsonUtils.fromJson(paramsBundle.getString("NewsListFragmentParams"), NewsListParams.class);
      }
   }

   public BaseRouter getRouter(int position) {
      // Returns null for an out-of-range position or an item with no router; dataList must already
      // hold a value, or this throws.
      if (position >= 0 && position < (dataList.getValue().size())) {
         if (dataList.getValue().get(position).router != null) {
            String router = dataList.getValue().get(position).router.title;
            return dataList.getValue().get(position).router;
         }
      }
      return null;
   }
}
