/*
 * A TextView that marks a bound news item as read when clicked and, when
 * BaseApplication.sIsXinhunan is true, switches to a bundled font chosen by boldness. Every
 * constructor calls setThisTypeface after the superclass has set up the typeface.
 * setReadHistoryBindingNewsId must be called first, so that performClick has an id to store
 * through SharedPreferencesTools and to pass, with the list string, to the IHistoryService found
 * by VocServiceLoader. The history-screen flag turns off recording and leaves the colour
 * untouched.
 */
package cn.com.elrotor.mobile.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;

/**
 * Why: 自定义TextView，方便做点击记录
 */

@SuppressLint("AppCompatCustomView")
public class VocTextView extends TextView {
    private String mBindingNewsId = null;
    /**
     * May be null if no implementation is found, so performClick checks it before use.
     */
    private IHistoryService historyService =VocServiceLoader.load(IHistoryService.class);
    private String newsListString;
    private boolean isInHistoryActivity=false;
    public VocTextView(Context context) {
        super(context);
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
     * 覆写performClick  来记录点击的效果
     */
    @Override
    public boolean performClick() {
        if (!TextUtils.isEmpty(mBindingNewsId)&&!isInHistoryActivity) {
            // Marks the item read first, then re-reads the flag to pick the colour. A clicked item
            // therefore turns gray as soon as the stored flag reads back true.
            SharedPreferencesTools.setNewsReadHistory(mBindingNewsId);
            if (SharedPreferencesTools.getNewsReadHistory(mBindingNewsId)) {
                setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
            } else {
                setTextColor(ContextCompat.getColor(getContext(),R.color.list_item_title_color));
            }
            if(historyService!=null){
                historyService.takeHistoryAction(mBindingNewsId,newsListString);
            }
        }
        // The normal click handling and listener run in every case.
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
        // On the history screen the current text colour is left unchanged.
        if(!isInHistoryActivity){
            if (SharedPreferencesTools.getNewsReadHistory(newsId)) {
                setTextColor(ContextCompat.getColor(getContext(),R.color.gray));
            } else {
                setTextColor(ContextCompat.getColor(getContext(),R.color.list_item_title_color));
            }
        }

    }

    /**
     * 重绘文字，可以切换字体
     */
    public void setThisTypeface() {
        // Public, so it can be called again after the typeface changes. A bold typeface maps to
        // one font resource name and any other typeface to the other.
        if (BaseApplication.sIsXinhunan && getTypeface() != null) {
            String typefaceName = getTypeface().isBold() ? "fzcysk" : "fzbiaoysk";
            int resourceId = BaseApplication.INSTANCE.getResources().getIdentifier(typefaceName, "font", BaseApplication.INSTANCE.getPackageName());
            setTypeface(ResourcesCompat.getFont(getContext(), resourceId));
        }
    }

    public VocTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setThisTypeface();
    }

    public VocTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setThisTypeface();
    }

    /**
     * TextView only has this four-argument constructor from API 21 onward.
     */
    public VocTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setThisTypeface();
    }
}
