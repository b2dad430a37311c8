/*
 * Full-screen slide-back activity that hosts a ContentThemeFragment. onCreate sets the layout,
 * applies the immersive status bar to main_layout, and binds the title bar with a back action. It
 * then places the fragment in content_view with isFocusTheme set to false, so the fragment loads
 * through ContentThemeModel and its empty-state tip has no click action.
 */
package com.evnedor.wxhn.newslist.home.views.theme.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.theme.fragments.ContentThemeFragment;

public class ContentThemeActivity extends BaseSlideBackActivity {

    public ContentThemeFragment contentFragment;

    public ImageView leftButton;
    public ImageButton rightButton;
    public FontTextView titleView;


    /**
     * 设置标题栏
     */
    public void setupTitleBar(String titleStr) {
        leftButton = (ImageView) findViewById(R.id.common_left);
        rightButton = (ImageButton) findViewById(R.id.common_right);
        titleView = (FontTextView) findViewById(R.id.common_center);
        titleView.setText(titleStr);
    }


    /**
     * The left button is bound in setupTitleBar, so that call has to come first, or
     * setOnClickListener would hit a null field.
     */
    public final void init() {
        setupTitleBar("主题内容");

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.main_layout));
        init();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        contentFragment = new ContentThemeFragment();
        Bundle bundle = new Bundle();
        // False makes the fragment create ContentThemeModel instead of PersonalContenthemeModel.
        bundle.putBoolean("isFocusTheme",false);
        contentFragment.setArguments(bundle);
        // replace swaps out any fragment already in content_view rather than stacking a second
        // one.
        transaction.replace(R.id.content_view, contentFragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
