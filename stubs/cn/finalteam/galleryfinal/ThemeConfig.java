// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.ThemeConfig (GalleryFinal is served by no
// registry): the picker's colours. The system picker draws itself, so only the default is named.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
