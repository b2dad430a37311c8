package cn.com.elrotor.mobile.base.model;

import android.content.Context;

/**
 * Base of the older (pre-MVVM) models: a model holds the context its requests are made for.
 */
public class BaseModel {
    protected Context context;

    public Context getContext() {
        return context;
    }
}
