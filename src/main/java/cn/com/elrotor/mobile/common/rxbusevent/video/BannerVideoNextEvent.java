package cn.com.elrotor.mobile.common.rxbusevent.video;

/**
 * Posted on RxBus when a banner's video has played to its end: the banner moves on to its next slide.
 */
public class BannerVideoNextEvent {
}
