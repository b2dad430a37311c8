/*
 * Lets the data-binding library find the binding class for one of this module's layouts.
 * getDataBinder compares the layout id with each known layout in turn and builds that binding on
 * the given view. An id not in the list yields null. The multi-view form, tag lookup and
 * id-to-name conversion return only null or 0, so layouts with several root views and tag lookups
 * get nothing from this mapper.
 */
package cn.com.elrotor.mobile.xhnnews;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsDetailBinding;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsPaperV2Binding;
import cn.com.elrotor.mobile.xhnnews.databinding.EditorListActivityBinding;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsDetailItemInfoBinding;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsDetailItemShareBinding;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsDetailItemWebviewBinding;

/** Maps this module's data-binding layouts to their binding classes; other layouts get null. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Ids are compared one by one. Each layout id appears only once, so the order of these
        // checks does not change the result.
        if (layoutId == R.layout.fragment_ben_hot24_layout) return new cn.com.elrotor.mobile.xhnnews.databinding.FragmentBenHot24LayoutBinding(component, view);
        if (layoutId == R.layout.news_detail_item_webview) return new NewsDetailItemWebviewBinding(component, view);
        if (layoutId == R.layout.activity_news_detail) return new ActivityNewsDetailBinding(component, view);
        if (layoutId == R.layout.news_detail_item_share) return new NewsDetailItemShareBinding(component, view);
        if (layoutId == R.layout.news_detail_item_info) return new NewsDetailItemInfoBinding(component, view);
        if (layoutId == R.layout.editor_list_activity) return new EditorListActivityBinding(component, view);
        if (layoutId == R.layout.activity_news_paper_v2) return new ActivityNewsPaperV2Binding(component, view);
        if (layoutId == R.layout.activity_recommended_videos) return new cn.com.elrotor.mobile.xhnnews.databinding.ActivityRecommendedVideosBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts inflated as several root views get no binding from this mapper.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No tag is recognised; 0 is returned for every tag.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding-variable ids are named here.
        return null;
    }
}
