package cn.com.elrotor.mobile.common;

/** The data-binding field ids of this module's layouts (none but the whole-object id). */
public class BR {
    public static final int _all = 0;
}
