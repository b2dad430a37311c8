/*
 * Hosts a comment screen and hands its whole configuration to a CommentFragment. onCreate sets the
 * layout and the status bar, then init runs three steps in a fixed order: set the title bar, copy
 * the intent extras into the public fields, and build the fragment's argument Bundle from those
 * fields. readIntentExtras must run before addCommentFragment, because the Bundle is filled from
 * the fields and would otherwise carry only defaults. The back button logs an analytics event when
 * that service can be loaded, then closes the activity.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;

public class CommentActivity extends BaseSlideBackActivity {

    public String url;
    public String title;
    public String newsId;
    public String replyId;
    public String replyUsername;
    public String type;
    /**
     * 是否开始就进入评论
     */
    public boolean beginComment;
    public boolean isXw;
    /**
     * 是否是政务
     */
    public boolean isWz;
    public String isNews;
    public int status;
    public int likeCount;
    public String wzId;
    public String uid;
    public int isReply;
    public String deviceId;


    /**
     * The service may fail to load, so the event is sent only when the lookup returns non-null.
     * finish() runs either way, so the back button still works without analytics.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.common_left) {
                IUmengAutoService umengService = VocServiceLoader.load(IUmengAutoService.class);
                if (umengService  != null) {
                    umengService.onEvent("commentpage_back");
                }
                CommentActivity.this.finish();
            }
        }
    };

    /**
     * Uses findViewById, so it must be called after setContentView; before that the lookups return
     * null and setText throws.
     */
    public void initTitleBar(String titleStr) {
        TextView titleView = (TextView) findViewById(R.id.common_center);
        titleView.setText(titleStr);
        findViewById(R.id.common_left).setOnClickListener(backClickListener);
    }

    /**
     * The extra keys "isXW" and "isWZ" differ in case from the field names and are written back
     * under the same keys. Missing booleans default to false and missing strings to null.
     */
    public final void readIntentExtras() {
        isXw = getIntent().getBooleanExtra("isXW", false);
        isWz = getIntent().getBooleanExtra("isWZ", false);
        beginComment = getIntent().getBooleanExtra("beginComment", false);

        status = getIntent().getIntExtra("zt", 0);
        likeCount = getIntent().getIntExtra("zan", 0);
        url = getIntent().getStringExtra("url");
        deviceId = getIntent().getStringExtra("did");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        newsId = getIntent().getStringExtra("news_id");
        wzId = getIntent().getStringExtra("wz_id");
        isNews = getIntent().getStringExtra("isNews");
        replyId = getIntent().getStringExtra("reply_id");
        replyUsername = getIntent().getStringExtra("reply_username");
        // Unlike the other int extras, is_reply defaults to 1 rather than 0.
        isReply = getIntent().getIntExtra("is_reply", 1);
        uid = getIntent().getStringExtra("uid");

    }

    /**
     * Each field goes back under the key it was read from, so the fragment sees the same names the
     * intent used. isTopic is always false from this screen.
     */
    public final void addCommentFragment() {
        Fragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isXW", isXw);
        bundle.putBoolean("isWZ", isWz);
        bundle.putBoolean("isTopic", false);
        bundle.putBoolean("beginComment", beginComment);
        bundle.putString("wz_id", wzId);
        bundle.putInt("zt", status);
        bundle.putInt("zan", likeCount);
        bundle.putInt("is_reply", isReply);
        bundle.putString("did", deviceId);
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("type", type);
        bundle.putString("news_id", newsId);
        bundle.putString("isNews", isNews);
        bundle.putString("reply_id", replyId);
        bundle.putString("reply_username", replyUsername);
        bundle.putString("uid", uid);
        // The Bundle is already built, but if the inherited mContext is null the method returns
        // and no fragment is attached.
        if (mContext == null)
            return;
        commentFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager != null) {
            FragmentTransaction mFragmentTrans = fragmentManager.beginTransaction();
            // replace removes any fragment already in content_fl, so a repeated call swaps the
            // fragment instead of stacking a second one.
            mFragmentTrans.replace(R.id.content_fl, commentFragment);
            mFragmentTrans.commit();
        }
    }

    public final void init() {
        initTitleBar("评论");
        readIntentExtras();
        addCommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity);
        // Runs after setContentView, because findViewById(R.id.content_ll) needs the inflated
        // layout.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.content_ll));
        init();
    }

}
