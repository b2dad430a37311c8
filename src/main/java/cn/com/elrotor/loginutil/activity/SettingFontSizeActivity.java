/*
 * Lets the user pick one of four text sizes, indexed 0 to 3, by tapping a label or releasing the
 * seek bar, and previews the choice on a sample title and body. Each pick updates fontSizeIndex,
 * resizes the preview, stores the index and logs a personal_center_wordsize event.
 * savedFontSizeIndex keeps the size the screen opened with and survives state restore. On finish,
 * a WordSizeEvent is posted on RxBus only when the chosen index differs from that opening size.
 */
package cn.com.elrotor.loginutil.activity;

import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class SettingFontSizeActivity extends BaseSlideBackActivity implements View.OnClickListener {


    public TextView titleText;
    public TextView contentText;

    //字体点击
    public TextView minSizeView;
    public TextView normalSizeView;
    public TextView maxSizeView;
    public TextView supMaxSizeView;

    //记录显示状态保存对象
    public int fontSizeIndex = 0;
    //记录显示状态
    public int savedFontSizeIndex = 0;

    public IndicatorSeekBar seekBar;
    public TextSizeListener textSizeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_font_size_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(SettingFontSizeActivity.this, true, false, findViewById(R.id.main_layout));
        // Both fields start from the stored index, so finishing without a change posts no event.
        savedFontSizeIndex = fontSizeIndex = SharedPreferencesTools.getTextSize(mContext);
        initViews();
        // After a restore, the size at the first open; the preview above shows the current one.
        if (savedInstanceState != null) {
            savedFontSizeIndex = savedInstanceState.getInt("savedFontSizeIndex", savedFontSizeIndex);
        }
    }

    public final void initViews() {
        minSizeView = (TextView) this.findViewById(R.id.min_size);
        minSizeView.setOnClickListener(this);
        normalSizeView = (TextView) this.findViewById(R.id.normal_size);
        normalSizeView.setOnClickListener(this);
        maxSizeView = (TextView) this.findViewById(R.id.max_size);
        maxSizeView.setOnClickListener(this);
        supMaxSizeView = (TextView) this.findViewById(R.id.supmax_size);
        supMaxSizeView.setOnClickListener(this);

        initCommonTitleBar(getResources().getString(R.string.text_size_setting), new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (arg0.getId() == R.id.common_left)
                    SettingFontSizeActivity.this.finish();
            }
        });

        seekBar = (IndicatorSeekBar) findViewById(R.id.indicator_seekbar);
        // The seek bar starts at the current index so that it matches the preview.
        seekBar.setProgress(fontSizeIndex);

        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Progress is used directly as the size index. It is applied only when the thumb
                // is released, because onSeeking does nothing while dragging.
                fontSizeIndex = seekBar.getProgress();
                applyTextSize(fontSizeIndex);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        titleText = (TextView) this.findViewById(R.id.title_tv);
        contentText = (TextView) this.findViewById(R.id.content_tv);

        // This runs after titleText and contentText are looked up, since applyTextSize writes into
        // them. At this point fontSizeIndex still equals the stored index, so the same value is
        // stored again.
        applyTextSize(savedFontSizeIndex);
    }

    /**
     * Sets pixel sizes from dimension resources, with the body one step below the title; for
     * example, index 2 gives title x19 and body x18. Any index outside 0–3 previews like index 0.
     */
    public void applyTextSize(int fontSizeIndex) {
        switch (fontSizeIndex) {
            case 0:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x13));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));
                break;
            case 1:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x16));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x15));
                break;
            case 2:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x19));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x18));
                break;
            case 3:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x22));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x21));
                break;
            default:
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x13));
                contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));
                break;
        }

        // Stores the field fontSizeIndex, not the argument, so callers must set the field first,
        // as onClick and the seek listener do. The event below reports the argument.
        SharedPreferencesTools.setTextSize(mContext, this.fontSizeIndex);
        Monitor.getInstance().onEvent("personal_center_wordsize", Monitor.toEventParams(new Pair<>("font_size", "" + fontSizeIndex)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.min_size) {
            fontSizeIndex = 0;
            applyTextSize(fontSizeIndex);
        } else if (v.getId() == R.id.normal_size) {
            fontSizeIndex = 1;
            applyTextSize(fontSizeIndex);
        } else if (v.getId() == R.id.max_size) {
            fontSizeIndex = 2;
            applyTextSize(fontSizeIndex);
        } else if (v.getId() == R.id.supmax_size) {
            fontSizeIndex = 3;
            applyTextSize(fontSizeIndex);
        }

        // Keeps the seek bar in step after a label tap; when the index already matches the
        // progress, the bar is left alone.
        if (fontSizeIndex != seekBar.getProgress()) {
            seekBar.setProgress(fontSizeIndex);
        }
    }

    public static interface TextSizeListener {
        public void onTextSizeChanged(int sizeIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the opening size is saved here; the current size comes back from preferences in
        // onCreate.
        outState.putInt("savedFontSizeIndex", savedFontSizeIndex);
    }

    @Override
    public void finish() {
        super.finish();
        // Compares against the size at first open, so changing the size and then changing it back
        // posts nothing.
        if (savedFontSizeIndex != fontSizeIndex) {
            postWordSizeEvent(fontSizeIndex);
        }
    }

    public final void postWordSizeEvent(int fontSizeIndex) {
        // Indices 0–3 are posted as they are, and any other value posts 1. For example, 7 gives
        // WordSizeEvent(1), whereas applyTextSize previews 7 like index 0.
        switch (fontSizeIndex) {
            case 0:
                RxBus.getDefault().post(new WordSizeEvent(0));
                break;
            case 1:
                RxBus.getDefault().post(new WordSizeEvent(1));
                break;
            case 2:
                RxBus.getDefault().post(new WordSizeEvent(2));
                break;
            case 3:
                RxBus.getDefault().post(new WordSizeEvent(3));
                break;
            default:
                RxBus.getDefault().post(new WordSizeEvent(1));
                break;
        }
    }
}
