package cn.com.elrotor.mobile.base.presenter;

/** A screen (activity or fragment) that a presenter drives. */
public interface BaseViewInterface {
}
