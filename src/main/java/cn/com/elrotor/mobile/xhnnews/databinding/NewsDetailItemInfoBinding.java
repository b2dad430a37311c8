/*
 * Holds a news detail header's views and fills the account, topic and theme rows by hand from the
 * view model given to setVm. The follow label is the one view kept live: setVm registers
 * focusCallback on vm.focused, and each change calls showFocus to reread that value. Switching the
 * vm first unregisters from the old one, so only the current vm drives the label. The generated
 * binding hooks are empty.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;

/**
 * Binding for news_detail_item_info: a news detail's header. Its vm fills the account name, the
 * follow label (kept in step with vm.focused) and the topic/theme rows.
 */
public class NewsDetailItemInfoBinding extends ViewDataBinding {
    public final TextView tvNewsTitle;
    public final LinearLayout layoutMediaInfo;
    public final TextView tvNewsMediaName;
    public final TextView ivNewsMediaFollow;
    public final LinearLayout layoutChannel;
    public final TextView tvChannelName;
    public final View channelMore;
    public final TextView tvPublishTime;
    public final TextView tvReadCount;
    public final View goushouTag;
    public final LinearLayout layoutHuati;
    public final LinearLayout layoutEditor;
    public final TextView tvEditorText;
    public final TextView layoutTopic;
    public final TextView layoutTheme;
    /**
     * The current view model; null until setVm is called and after setVm(null).
     */
    private NewsDetailInfoViewModel vm;

    /**
     * A single stored instance, so the exact same callback can be removed later in setVm.
     */
    private final Observable.OnPropertyChangedCallback focusCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Rereads the current value rather than using propertyId, so any change notice on
            // focused brings the label up to date.
            showFocus();
        }
    };

    public NewsDetailItemInfoBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvNewsTitle = root.findViewById(R.id.tv_news_title);
        layoutMediaInfo = root.findViewById(R.id.layout_media_info);
        tvNewsMediaName = root.findViewById(R.id.tv_news_media_name);
        ivNewsMediaFollow = root.findViewById(R.id.iv_news_media_follow);
        layoutChannel = root.findViewById(R.id.layout_channel);
        tvChannelName = root.findViewById(R.id.tv_channel_name);
        channelMore = root.findViewById(R.id.channel_more);
        tvPublishTime = root.findViewById(R.id.tv_publish_time);
        tvReadCount = root.findViewById(R.id.tv_read_count);
        goushouTag = root.findViewById(R.id.goushou_tag);
        layoutHuati = root.findViewById(R.id.layout_huati);
        layoutEditor = root.findViewById(R.id.layout_editor);
        tvEditorText = root.findViewById(R.id.tv_editor_text);
        layoutTopic = root.findViewById(R.id.layout_topic);
        layoutTheme = root.findViewById(R.id.layout_theme);
    }

    public NewsDetailInfoViewModel getVm() {
        return vm;
    }

    public void setVm(NewsDetailInfoViewModel vm) {
        // Unregister from the old vm first, so a later change to its focused flag no longer
        // rewrites this header's label.
        if (this.vm != null) this.vm.getFocused().removeOnPropertyChangedCallback(focusCallback);
        this.vm = vm;
        // With a null vm the method stops here: rows keep their last contents and the follow label
        // is not reset.
        if (vm == null) return;
        vm.getFocused().addOnPropertyChangedCallback(focusCallback);
        // The account row needs all three: news present, is_media equal to 1, and a media object;
        // for example is_media 1 with a null media hides the row.
        boolean isMedia = vm.getNews() != null && vm.getNews().is_media == 1 && vm.getMedia() != null;
        layoutMediaInfo.setVisibility(isMedia ? View.VISIBLE : View.GONE);
        // The name is set only when the row is shown, so a hidden row may still hold an earlier
        // name.
        if (isMedia) tvNewsMediaName.setText(vm.getMedia().getName());
        layoutTopic.setVisibility(vm.getTopic() != null ? View.VISIBLE : View.GONE);
        // Topic and theme each show only when present, and their text is set only then.
        if (vm.getTopic() != null) layoutTopic.setText(vm.getTopic().getTitle());
        layoutTheme.setVisibility(vm.getTheme() != null ? View.VISIBLE : View.GONE);
        if (vm.getTheme() != null) layoutTheme.setText(vm.getTheme().getTitle());
        // Called once here so the label matches focused's current value before any change notice
        // arrives.
        showFocus();
    }

    private void showFocus() {
        // A null vm or a false focused flag shows the follow text; only a true flag shows the
        // followed text.
        ivNewsMediaFollow.setText(vm != null && vm.getFocused().get() ? R.string.news_detail_followed : R.string.news_detail_follow);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always false: the vm is set through setVm, not setVariable.
        return false;
    }
}
