/*
 * Shows a row of newspaper tabs fetched from the network and displays the selected paper's page in
 * an embedded web view. onCreate starts the request and shows a loading state; onSuccess then
 * builds one equal-width tab per paper, tags each tab with its paper object and opens the first.
 * openPaper loads http and https addresses in the web view, highlights the matching tab and
 * records it as currentPaper, and hands any other address to SchemeUtil. All clicks go to one
 * listener, which tells the back, refresh and broadcast buttons apart by id and treats any other
 * view as a tab through its tag.
 */
package cn.com.elrotor.mobile.xhnnews.newspaper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.tips.TipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.databinding.CommonBindingAdapters;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.NewsPaperBean;
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtApiInterface;
import cn.com.elrotor.mobile.xhnnews.databinding.ActivityNewsPaperV2Binding;

import com.elrotor.xhn.social_sdk_library.JSObject;

public class NewsPaperActivitV2 extends BaseSlideBackActivity implements View.OnClickListener, MvvmNetworkObserver<NewsPaperBean> {
	public TipsHelper tipsHelper;
	public ActivityNewsPaperV2Binding binding;
	/**
	 * The paper last loaded into the web view; it stays null until a web URL has been opened, and
	 * while it is null, refresh does nothing.
	 */
	public NewsPaperBean.NewsPaper currentPaper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding is assigned inside this call, so setContentView runs before the status bar
		// utility receives the root view and before any later use of binding.
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, (binding = DataBindingUtil.setContentView(NewsPaperActivitV2.this, R.layout.activity_news_paper_v2)).getRoot());
		XhnRmtApi.createService(XhnRmtApiInterface.class).getNewsPaper(BaseApplication.sAppId).subscribe(new BaseObserver(null, this));
		binding.commonLeft.setOnClickListener(this);
		// The retry callback shows the loading state and repeats the same request, whose result
		// comes back through this activity's onSuccess or onFailure.
		tipsHelper = new DefaultTipsHelper(this, binding.webView, new DefaultTipsHelper.RefreshListener() {
			@Override
			public void callRefresh() {
				tipsHelper.showLoading(true);
				XhnRmtApi.createService(XhnRmtApiInterface.class).getNewsPaper(BaseApplication.sAppId).subscribe(new BaseObserver(null, NewsPaperActivitV2.this));

			}
		});
		tipsHelper.showLoading(true);
		binding.ivRefreshR.setOnClickListener(this);
		binding.btnAiBroadcast.setOnClickListener(this);

		// 允许js调用native，并将native对象关联到js函数window.vmobile中
		JSObject jSObjectInstance = new JSObject(binding.webView);
		binding.webView.addJavascriptInterface(jSObjectInstance, "vmobile");
		// Focus is requested both normally and from touch so the web view can take input right
		// away.
		binding.webView.requestFocus();
		binding.webView.requestFocusFromTouch();
	}

	@Override
	public void onSuccess(NewsPaperBean xhnRmtBeanHttpResult, boolean fromCache) {
		if (xhnRmtBeanHttpResult != null) {
			// A non-null data with an empty list builds no tabs, but loading is still hidden
			// below.
			if (xhnRmtBeanHttpResult.data != null && xhnRmtBeanHttpResult.data.list.size() > 0) {
				for (NewsPaperBean.NewsPaper newsPaper : xhnRmtBeanHttpResult.data.list) {
					RelativeLayout relativeLayout = new RelativeLayout(this);
					// Zero width with weight 1 splits the tab row equally among all papers; with
					// three papers, each tab gets a third of the width.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.weight = 1.0f;
					// The tag holds the paper object itself; openPaper finds a tab by comparing
					// this tag by reference, and onClick passes it back.
					relativeLayout.setTag(newsPaper);
					relativeLayout.setLayoutParams(layoutParams);
					relativeLayout.setClickable(true);
					relativeLayout.setOnClickListener(this);
					ImageView imageView = new ImageView(getApplicationContext());
					RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x56), ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParamsImg.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					imageView.setLayoutParams(layoutParamsImg);
					// Only the first paper (index 0) starts with its selected icon, matching the
					// openPaper call below that makes it current.
					CommonBindingAdapters.setImageUrl(imageView, xhnRmtBeanHttpResult.data.list.indexOf(newsPaper) == 0 ? newsPaper.selectedIcon : newsPaper.icon);
					imageView.requestLayout();
					relativeLayout.addView(imageView);
					binding.paperList.addView(relativeLayout);
					if (xhnRmtBeanHttpResult.data.list.indexOf(newsPaper) == 0) {
						openPaper(newsPaper);
					}
				}
			}
		}
		tipsHelper.hideLoading();
	}



	@Override
	public void onFailure(ResponseThrowable throwable) {
		MyToast.show(throwable.getMessage());
		tipsHelper.showError(false, null);
	}


	/**
	 * Takes Object so that view tags and the possibly null currentPaper can be passed straight in;
	 * anything that is not a NewsPaper, including null, is ignored.
	 */
	public final void openPaper(Object object) {
		if (object instanceof NewsPaperBean.NewsPaper) {
			NewsPaperBean.NewsPaper paper = (NewsPaperBean.NewsPaper) object;
			if (paper.url != null && (paper.url.startsWith("http://") || paper.url.startsWith("https://"))) {
				// Walks every tab so the one whose tag is this same instance shows selectedIcon
				// and loads the URL, while every other tab reverts to its plain icon.
				for (int i = 0; i < binding.paperList.getChildCount(); i++) {
					RelativeLayout relativeLayout = (RelativeLayout) binding.paperList.getChildAt(i);
					if (paper == relativeLayout.getTag()) {
						binding.webView.loadUrl(paper.url);
						ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
						currentPaper = ((NewsPaperBean.NewsPaper) relativeLayout.getTag());
						CommonBindingAdapters.setImageUrl(imageView, ((NewsPaperBean.NewsPaper) relativeLayout.getTag()).selectedIcon);
					} else {
						ImageView imageView = (ImageView) relativeLayout.getChildAt(0);

						CommonBindingAdapters.setImageUrl(imageView, ((NewsPaperBean.NewsPaper) relativeLayout.getTag()).icon);
					}
				}
			} else {
				SchemeUtil.dispatchAllowedScheme(paper.url);
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_left) {
			finish();
		}else if (v.getId() == R.id.iv_refresh_r){
			openPaper(currentPaper);
		}else if (v.getId() == R.id.btnAiBroadcast) {
				SPIInstance.getNewsService().openAiBroadcast(0);
		}else {
			// Any other click comes from a paper tab, whose tag carries its NewsPaper.
			openPaper(v.getTag());
		}
	}
}
