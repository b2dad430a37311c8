/*
 * Draws one entry of an editor-recommendation list from whichever news view model the
 * EditorSubViewModel wraps. setDataToView checks the wrapped item's runtime type against a fixed
 * chain of view models and copies out a picture URL, a title and an optional subtitle. It then
 * loads the picture with Glide and fills the bound widgets. Navigation is wired in setDataToView
 * with a click listener on the root, so onRootClick stays empty. The model's showTag and showMore
 * flags switch the corner tag and the more label.
 */
package com.evnedor.wxhn.newslist.home.views.maineditorrecommend.clickmoreactivity;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ItemSubEditorBinding;
import com.evnedor.wxhn.newslist.home.views.ad.AdViewModel;
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel;
import com.evnedor.wxhn.newslist.home.views.city.CityViewModel;
import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtViewModel;
import com.evnedor.wxhn.newslist.home.views.huati.HuatiViewModel;
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardViewModel;
import com.evnedor.wxhn.newslist.home.views.localleaderitemview.LocalLeaderItemViewModel;
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel;
import com.evnedor.wxhn.newslist.home.views.pictureview.PictureViewModel;
import com.evnedor.wxhn.newslist.home.views.rewen.ReWenViewModel;
import com.evnedor.wxhn.newslist.home.views.titlelableview.TitleLabelViewModel;
import com.evnedor.wxhn.newslist.home.views.toppic.TopPicViewModel;
import com.evnedor.wxhn.newslist.home.views.tuji.TujiViewModel;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.home.views.witnessview.WitnessViewModel;

public class EditorSubView extends BaseNewsListItemView<ItemSubEditorBinding, EditorSubViewModel> {

    /**
     * Kept for Glide.with when loading the picture.
     */
    public Context context;

    public EditorSubView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_sub_editor;
    }

    @Override
    public void setDataToView(EditorSubViewModel model) {
        // The item must be non-null, because its router is read unconditionally for the date and
        // on click; it is declared final so the click listener can capture it.
        final BaseViewModel item = model.item;
        // These defaults apply when the item matches none of the types below: no picture, an empty
        // title and a hidden subtitle.
        String pictureUrl = "";
        SpannableStringBuilder title = new SpannableStringBuilder();
        String subTitle = "";

        // The first matching instanceof branch wins, so order matters only if one listed type
        // extends another; only NewsNormalViewModel and ReWenViewModel supply a subtitle, taken
        // from their publish time.
        if (item instanceof NewsNormalViewModel) {
            pictureUrl = ((NewsNormalViewModel) item).picture;
            title = ((NewsNormalViewModel) item).title;
            subTitle = ((NewsNormalViewModel) item).publishTime;
        } else if (item instanceof BigPictureViewModel) {
            pictureUrl = ((BigPictureViewModel) item).pictureUrl;
            title = ((BigPictureViewModel) item).styledText;
        } else if (item instanceof VideoViewModel) {
            pictureUrl = ((VideoViewModel) item).pic;
            title = ((VideoViewModel) item).title;
        } else if (item instanceof CityViewModel) {
            pictureUrl = ((CityViewModel) item).getDescription();
            title = new SpannableStringBuilder(((CityViewModel) item).getTitle());
        } else if (item instanceof TujiViewModel) {
            pictureUrl = (((TujiViewModel) item).getLargeImageUrl());
            title = ((TujiViewModel) item).getTitle();
        } else if (item instanceof HuatiViewModel) {
            pictureUrl = (((HuatiViewModel) item).picUrl);
            // Copies the topic title into a new builder instead of sharing the model's instance.
            title = new SpannableStringBuilder(((HuatiViewModel) item).title);
        } else if (item instanceof TopPicViewModel) {
            pictureUrl = ((TopPicViewModel) item).getTitle();
        } else if (item instanceof GcdtViewModel) {
            pictureUrl = (((GcdtViewModel) item).pictureUrl);
        } else if (item instanceof WitnessViewModel) {
            pictureUrl = (((WitnessViewModel) item).picUrl);
            title = ((WitnessViewModel) item).title;
        } else if (item instanceof LocalLeaderItemViewModel) {
            pictureUrl = ((LocalLeaderItemViewModel) item).getCover();
            title = ((LocalLeaderItemViewModel) item).getTitle();
        } else if (item instanceof TitleLabelViewModel) {
            pictureUrl = (((TitleLabelViewModel) item).getPicture());
            title = new SpannableStringBuilder(((TitleLabelViewModel) item).getContent());
        } else if (item instanceof ReWenViewModel) {
            // Reuses the wrapped normal article's fields, so normalViewModel must be set or this
            // branch throws.
            NewsNormalViewModel viewModel = ((ReWenViewModel) item).normalViewModel;
            pictureUrl = viewModel.picture;
            title = viewModel.title;
            subTitle = viewModel.publishTime;
        } else if (item instanceof ListcardViewModel) {
            pictureUrl = ((ListcardViewModel) item).pictureUrl;
            title = new SpannableStringBuilder(((ListcardViewModel) item).title);
        }else if (item instanceof AdViewModel){
            pictureUrl = ((AdViewModel) item).picUrl;
        }else if (item instanceof PictureViewModel){
            pictureUrl = ((PictureViewModel) item).pictureUrl;
        }

        // A non-empty ypic on the wrapped item (an editor's pick) always overrides the type-specific picture.
        String url = pictureUrl;
        if (item instanceof EditorBannerItemViewModel && !TextUtils.isEmpty(((EditorBannerItemViewModel) item).ypic))
            url = ((EditorBannerItemViewModel) item).ypic;
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions())
                .into(dataBinding.ivPicture);
        dataBinding.tvTitle.setText(title);
        // The subtitle row is hidden when the subtitle is null or empty, for example for a
        // VideoViewModel item.
        if (!TextUtils.isEmpty(subTitle)) {
            dataBinding.subtitleLayout.setVisibility(View.VISIBLE);
            // Prefixes five ideographic spaces (U+3000) to the publish time before showing it.
            dataBinding.tvSubtitle.setText("\u3000\u3000\u3000\u3000\u3000" + subTitle);
        } else {
            dataBinding.subtitleLayout.setVisibility(View.GONE);
        }
        // The date comes from the item's router rather than from the subtitle, so it is filled in
        // whichever branch matched.
        dataBinding.tvDate.setText(DateUtil.formatPublishTime(item.getRouter().publishTime));

        dataBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the wrapped item's own router, so a tap opens the wrapped article rather
                // than anything held on the EditorSubViewModel.
                IntentUtil.startActivityByRouter(getContext(), item.router);
            }
        });

        // Both flags are reapplied on every bind, so a reused view does not keep the previous
        // entry's tag or more label.
        dataBinding.ivTag.setVisibility(model.showTag ? View.VISIBLE : View.GONE);
        dataBinding.tvMore.setVisibility(model.showMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRootClick(View v) {

    }
}
