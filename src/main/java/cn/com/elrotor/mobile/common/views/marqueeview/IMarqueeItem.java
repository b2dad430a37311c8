package cn.com.elrotor.mobile.common.views.marqueeview;

/** An entry of a MarqueeView: the text its line shows. */
public interface IMarqueeItem {
    CharSequence getMarqueeText();
}
