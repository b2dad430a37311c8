// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.ImageLoader (GalleryFinal is served by no
// registry): how the picker draws a photo; the app hands in a Glide one.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);
}
