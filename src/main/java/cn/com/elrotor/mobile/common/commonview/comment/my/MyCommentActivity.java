/*
 * Shows either the user's own comments or government-affairs comments, chosen by the "isWZ" intent
 * extra. onCreate reads that flag before init, because init uses it to pick the title and passes
 * it on to MyCommetFragment. Only the government-affairs variant sends an analytics event, tagged
 * with the stored user id.
 */
package cn.com.elrotor.mobile.common.commonview.comment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;

import java.util.HashMap;

public class MyCommentActivity extends BaseSlideBackActivity {
	public FontTextView titleView;
	public ImageView backButton;
	public boolean isWz = false;
	/**
	 * Loaded once, when the activity instance is created, and used only in the isWz branch of
	 * onCreate.
	 */
	public IUmengAutoService umengService = VocServiceLoader.load(IUmengAutoService.class);

	public void initTitleBar(String titleStr) {
		backButton = (ImageView) findViewById(R.id.common_left);
		titleView = (FontTextView) findViewById(R.id.common_center);
		titleView.setText(titleStr);
		backButton.setOnClickListener(backClickListener);
	}

	public View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.common_left) {
				MyCommentActivity.this.finish();
			}
		}
	};

	public final void init() {
		if (!isWz) {
			initTitleBar("我的评论");
		} else {
			initTitleBar("政务评论");
		}
		Fragment myCommentFragment = new MyCommetFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isWZ", isWz);
		// When the inherited mContext is null the title is set but no fragment is attached.
		if (mContext == null)
			return;
		myCommentFragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		if(fragmentManager != null) {
			FragmentTransaction mFragmentTrans = fragmentManager.beginTransaction();
			// replace removes any fragment already in fl_my_comment, so repeated calls do not
			// stack fragments.
			mFragmentTrans.replace(R.id.fl_my_comment, myCommentFragment);
			mFragmentTrans.commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment_activity);
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.content_ll));
		// Must precede init(); otherwise init would still see the false default and show "我的评论".
		isWz = getIntent().getBooleanExtra("isWZ", false);
		init();
		if (isWz) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("channel_id", "android");
			// The user id is whatever SharedPreferencesTools stores under "uid" at this moment.
			map.put("user_id", SharedPreferencesTools.getUserInfo("uid"));
			umengService.onEvent("personal_my_comment", map);
		}
	}
}
