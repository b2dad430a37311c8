/*
 * Gathers nine modules' data-binding mappers into the single mapper the runtime looks up, so that
 * a layout from any of them can be turned into its binding class.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name: it asks each module's
 * mapper in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Registration order is the order of asking: the first mapper that returns a non-null binding
     * for a layout id wins.
     */
    DataBinderMapperImpl() {
        addMapper(new cn.com.elrotor.mobile.common.DataBinderMapperImpl());
        addMapper(new cn.com.elrotor.composebase.DataBinderMapperImpl());
        addMapper(new cn.com.elrotor.mobile.xhnnews.DataBinderMapperImpl());
        addMapper(new com.evnedor.wxhn.newslist.DataBinderMapperImpl());
        addMapper(new cn.com.elrotor.mobile.xhnmessage.DataBinderMapperImpl());
        addMapper(new cn.com.elrotor.mobile.xiangwen.DataBinderMapperImpl());
        addMapper(new cn.com.elrotor.mobile.xhnmedia.DataBinderMapperImpl());
        addMapper(new cn.com.elrotor.loginutil.DataBinderMapperImpl());
        addMapper(new cn.com.elrotor.mobile.xhnsearch.DataBinderMapperImpl());
    }
}
