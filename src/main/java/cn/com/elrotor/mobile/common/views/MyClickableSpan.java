package cn.com.elrotor.mobile.common.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.spi.SPIInstance;

/**
 * A link in a text (the user agreement, the privacy policy): tapping it opens url in the in-app
 * browser under title.
 */
public class MyClickableSpan extends ClickableSpan {
    private final String title;
    private final String url;

    public MyClickableSpan(String title, String url) {
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, url, title);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
