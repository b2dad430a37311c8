// Stand-in for apng-view's com.github.sahasbhop.apngview.ApngDrawable (served by no registry): an
// animated PNG drawable, here APNG4Android's APNGDrawable over a file.
package com.github.sahasbhop.apngview;

import android.view.View;
import android.widget.ImageView;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.FileLoader;

public class ApngDrawable extends APNGDrawable {

    public ApngDrawable(String path) {
        super(new FileLoader(path));
    }

    /** The ApngDrawable shown by an ImageView, or null. */
    public static ApngDrawable getFromView(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof ApngDrawable) {
            return (ApngDrawable) ((ImageView) view).getDrawable();
        }
        return null;
    }

    /** How many times the animation plays. */
    public void setNumPlays(int numPlays) {
        setLoopLimit(numPlays);
    }
}
