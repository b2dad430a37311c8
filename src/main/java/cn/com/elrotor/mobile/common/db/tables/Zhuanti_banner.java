package cn.com.elrotor.mobile.common.db.tables;

/**
 * A banner slide of a topic page. Its only reader, ZhuantiBannerView, is not in the tree yet, so it
 * has no members so far.
 */
public class Zhuanti_banner {
}
