/*
 * Declares a final utility class with no members.
 */
package cn.com.elrotor.mobile.xhnnews.gallery;

public final class GalleryUtils {
}
