/*
 * Finds every row, text and switch of the settings layout once, in the constructor, and keeps them
 * in public final fields for the settings page. Being abstract, it leaves the binding methods to a
 * subclass. The super call declares no observed fields, in line with a layout that has no
 * expressions. Views from both flipper children are held at the same time, so both variants exist
 * side by side, and settingFlipper decides which one shows.
 */
package cn.com.elrotor.loginutil.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.R;

/**
 * Binding for new_setting_activity (NewSettingActivity): the rows of both setting variants (the
 * flipper's child 0 and the cloud app's child 1) and the sign-out row. The layout binds no
 * expressions.
 */
public abstract class NewSettingActivityBinding extends ViewDataBinding {
    /**
     * Fields are in alphabetical order, so the plain and the cloud-prefixed rows interleave
     * instead of grouping by variant.
     */
    public final LinearLayout aboutUsLayout;
    public final TextView aboutUsTitle;
    public final LinearLayout agreementLayout;
    public final TextView agreementTitle;
    public final SwitchCompat aiPushSwitch;
    public final LinearLayout announcerContentLayout;
    public final TextView announcerText;
    public final SwitchCompat autoUpdateSwitch;
    public final TextView cacheSizeText;
    public final LinearLayout clearCacheContentLayout;
    public final TextView clearCacheTitle;
    /**
     * The cloud fields mirror plain ones (AI push, auto update, cache, video setting, version) and
     * add a font-size row that the plain set lacks.
     */
    public final SwitchCompat cloudAiPushSwitch;
    public final SwitchCompat cloudAutoUpdateSwitch;
    public final TextView cloudCacheSizeText;
    public final LinearLayout cloudClearCacheContentLayout;
    public final TextView cloudClearCacheTitle;
    public final LinearLayout cloudFontSizeLayout;
    public final TextView cloudFontSizeText;
    public final TextView cloudFontSizeTitle;
    public final TextView cloudVersionInfoText;
    public final LinearLayout cloudVersionLayout;
    public final LinearLayout cloudVideoSettingLayout;
    public final TextView cloudVideoSettingTitle;
    public final LinearLayout copyrightLayout;
    public final TextView copyrightTitle;
    public final SwitchCompat floatVideoSwitch;
    /**
     * Only one sign-out row exists, unlike the paired variant rows.
     */
    public final LinearLayout loginoutLayout;
    public final LinearLayout privacyLayout;
    public final TextView privacyTitle;
    /**
     * Changing its displayed child shows one variant and hides the other. The hidden variant's
     * fields still point at live views.
     */
    public final ViewFlipper settingFlipper;
    public final TextView versionInfoText;
    public final LinearLayout versionLayout;
    public final LinearLayout videoSettingLayout;
    public final TextView videoSettingTitle;

    /**
     * Protected, so only a subclass can build it.
     */
    protected NewSettingActivityBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding that there are no observable local fields to track.
        super(bindingComponent, root, 0);
        // Each lookup runs once, here. An id absent from the inflated layout leaves its field
        // null, so a layout change that drops a row needs a check before that field is used.
        aboutUsLayout = root.findViewById(R.id.about_us_layout);
        aboutUsTitle = root.findViewById(R.id.about_us_title);
        agreementLayout = root.findViewById(R.id.agreement_layout);
        agreementTitle = root.findViewById(R.id.agreement_title);
        aiPushSwitch = root.findViewById(R.id.ai_push_switch);
        announcerContentLayout = root.findViewById(R.id.announcer_content_layout);
        announcerText = root.findViewById(R.id.announcer_text);
        autoUpdateSwitch = root.findViewById(R.id.auto_update_switch);
        cacheSizeText = root.findViewById(R.id.cache_size_text);
        clearCacheContentLayout = root.findViewById(R.id.clear_cache_content_layout);
        clearCacheTitle = root.findViewById(R.id.clear_cache_title);
        cloudAiPushSwitch = root.findViewById(R.id.cloud_ai_push_switch);
        cloudAutoUpdateSwitch = root.findViewById(R.id.cloud_auto_update_switch);
        cloudCacheSizeText = root.findViewById(R.id.cloud_cache_size_text);
        cloudClearCacheContentLayout = root.findViewById(R.id.cloud_clear_cache_content_layout);
        cloudClearCacheTitle = root.findViewById(R.id.cloud_clear_cache_title);
        cloudFontSizeLayout = root.findViewById(R.id.cloud_font_size_layout);
        cloudFontSizeText = root.findViewById(R.id.cloud_font_size_text);
        cloudFontSizeTitle = root.findViewById(R.id.cloud_font_size_title);
        cloudVersionInfoText = root.findViewById(R.id.cloud_version_info_text);
        cloudVersionLayout = root.findViewById(R.id.cloud_version_layout);
        cloudVideoSettingLayout = root.findViewById(R.id.cloud_video_setting_layout);
        cloudVideoSettingTitle = root.findViewById(R.id.cloud_video_setting_title);
        copyrightLayout = root.findViewById(R.id.copyright_layout);
        copyrightTitle = root.findViewById(R.id.copyright_title);
        floatVideoSwitch = root.findViewById(R.id.float_video_switch);
        loginoutLayout = root.findViewById(R.id.loginout_layout);
        privacyLayout = root.findViewById(R.id.privacy_layout);
        privacyTitle = root.findViewById(R.id.privacy_title);
        // The flipper is looked up like any other view; which child it shows is never set here.
        settingFlipper = root.findViewById(R.id.setting_flipper);
        versionInfoText = root.findViewById(R.id.version_info_text);
        versionLayout = root.findViewById(R.id.version_layout);
        videoSettingLayout = root.findViewById(R.id.video_setting_layout);
        videoSettingTitle = root.findViewById(R.id.video_setting_title);
    }
}
