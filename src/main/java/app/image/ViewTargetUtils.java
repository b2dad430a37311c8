/*
 * Three static callbacks for the start, success and error stages, each taking a Coil ViewTarget
 * and a Drawable; every body is empty.
 */
package app.image;

import android.graphics.drawable.Drawable;
import android.view.View;

import coil.target.ViewTarget;

public final class ViewTargetUtils<T extends View> {

    public static void applyStart(final ViewTarget viewTarget, final Drawable useless) {}

    public static void applySuccess(final ViewTarget viewTarget, final Drawable drawable) {}

    public static void applyError(final ViewTarget viewTarget, final Drawable useless) {}
}
