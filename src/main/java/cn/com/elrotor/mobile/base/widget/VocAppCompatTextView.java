/*
 * An AppCompatTextView that marks a bound news item as read and, when BaseApplication.sIsXinhunan
 * is true, switches to a bundled font chosen by boldness. setReadHistoryBindingNewsId stores the
 * news id, the list string and the history-screen flag, and colours the text gray if the item was
 * already read. performClick records the read state through SharedPreferencesTools and passes the
 * id and list string to the IHistoryService found by VocServiceLoader. The history-screen flag
 * turns off both the grey colouring and the recording.
 */
package cn.com.elrotor.mobile.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * Why: 自定义TextView，可切换字体，自带阅读记录功能
 */

@SuppressLint("AppCompatCustomView")
public class VocAppCompatTextView extends AppCompatTextView  {
    private String mBindingNewsId = null;
    /**
     * May be null if no implementation is found, so every use checks it first.
     */
    private IHistoryService historyService =VocServiceLoader.load(IHistoryService.class);
    private String newsListString=null;
    private boolean isInHistoryActivity=false;


    public VocAppCompatTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThisTypeface();
    }
    private void setThisTypeface(){
        // A bold current typeface maps to one font resource name and any other typeface to the
        // other. The resource is looked up by name among this package's font resources.
        if (BaseApplication.sIsXinhunan && getTypeface() != null) {
            String typefaceName = getTypeface().isBold() ? "fzcysk" : "fzbiaoysk";
            int resourceId = BaseApplication.INSTANCE.getResources().getIdentifier(typefaceName, "font", BaseApplication.INSTANCE.getPackageName());
            setTypeface(ResourcesCompat.getFont(getContext(), resourceId));
        }
    }

    public VocAppCompatTextView(Context context) {
        super(context, null);
        setThisTypeface();
    }

    public VocAppCompatTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setThisTypeface();
    }

    /**
     * 模仿performClick 来记录点击的效果，不影响实际使用
     */
    public void mockPerformClick() {
        // Runs the click path, including any click listener, only for items not yet marked read.
        if (!SharedPreferencesTools.getNewsReadHistory(mBindingNewsId)) {
            this.performClick();
        }
    }

    /**
     * 覆写performClick  来记录点击的效果，不影响实际使用
     */
    @Override
    public boolean performClick() {
        // The read state is checked before it is stored. So the first click on an unread item sets
        // the title colour, and only later clicks turn it gray.
        if (!TextUtils.isEmpty(mBindingNewsId)&&!isInHistoryActivity) {
            if (SharedPreferencesTools.getNewsReadHistory(mBindingNewsId)) {
                setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
            } else {
                setTextColor(ContextCompat.getColor(getContext(),R.color.list_item_title_color));
            }
            SharedPreferencesTools.setNewsReadHistory(mBindingNewsId);
            if(historyService!=null){
                historyService.takeHistoryAction(mBindingNewsId,newsListString);
            }

        }
        // The normal click handling and listener always run, whether or not anything was recorded.
        return super.performClick();
    }

    /**
     * 设置要绑定的新闻Id，为判断是否设置文本颜色的依据
     *
     * @param newsId
     */
    public void setReadHistoryBindingNewsId(String newsId, String listString, boolean is) {

        this.mBindingNewsId = newsId;
        this.newsListString=listString;
        this.isInHistoryActivity=is;
        // On the history screen, the text always gets the title colour whatever the read state.
        if (SharedPreferencesTools.getNewsReadHistory(newsId)&&!isInHistoryActivity) {
            setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
        } else {
            setTextColor(ContextCompat.getColor(getContext(),R.color.list_item_title_color));
        }

    }
}
