// Stand-in for apng-view's com.github.sahasbhop.apngview.ApngImageLoader (served by no registry):
// loads a picture (web address, file:// or file:///android_asset/) through Glide's file cache and
// shows it in an ImageView, as an ApngDrawable when the file is an animated PNG, else as a bitmap.
package com.github.sahasbhop.apngview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.decode.APNGParser;

import java.io.File;

public class ApngImageLoader {
    private static final ApngImageLoader INSTANCE = new ApngImageLoader();
    private Context context;

    public static ApngImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void displayImage(String uri, ImageView imageView) {
        Glide.with(context != null ? context : imageView.getContext()).asFile().load(uri)
                .into(new CustomViewTarget<ImageView, File>(imageView) {
                    @Override
                    public void onResourceReady(File file, Transition<? super File> transition) {
                        String path = file.getAbsolutePath();
                        if (APNGParser.isAPNG(path)) {
                            view.setImageDrawable(new ApngDrawable(path));
                        } else {
                            view.setImageBitmap(BitmapFactory.decodeFile(path));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                    }
                });
    }
}
