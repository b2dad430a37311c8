/*
 * Used as a map step over response streams: bad bodies become errors, and anything else passes
 * through unchanged.
 */
package cn.com.elrotor.mobile.network.base;

import android.text.TextUtils;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;

import io.reactivex.functions.Function;

/**
 * 校验网络返回数据：为空或statecode不为1时抛出ResponseThrowable
 */
class ResponseCheckFunction implements Function<Object, Object> {

    @Override
    public Object apply(Object baseBean) throws Exception {
        // && binds tighter than ||, so only null or an empty String is rejected here.
        if (baseBean == null || baseBean instanceof String && TextUtils.isEmpty((String) baseBean)) {
            throw new ResponseThrowable("网络错误，返回为空！", new Exception(), 0);
        }

        // Objects that are not BaseBean skip the statecode check, as does a BaseBean with
        // statecode 1.
        if(baseBean instanceof BaseBean){
            if(((BaseBean) baseBean).statecode != 1) {
                throw new ResponseThrowable(((BaseBean) baseBean).message, new Exception(),((BaseBean) baseBean).errorID);
            }
        }

        return baseBean;
    }
}
