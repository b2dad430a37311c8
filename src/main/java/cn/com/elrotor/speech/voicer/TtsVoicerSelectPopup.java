/*
 * Shows a bottom sheet that lists the given voicers, one row each with its icon, name and
 * description, and keeps a single selection. onCreate builds the rows. A tap marks that voicer
 * alone as selected, repaints the highlights through showSelection and passes its index to the
 * listener. The confirm button tells the listener and closes the popup. The selected flags live in
 * the caller's TtsVoicer objects, so the caller reads the choice from its own list.
 */
package cn.com.elrotor.speech.voicer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.speech.R;

import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * 播报员选择弹窗：点击播报员试听，确定后保存
 */
public class TtsVoicerSelectPopup extends BottomPopupView {
    private final List<TtsVoicer> voicers;
    private final TtsVoicerSelectPopupListener listener;

    public TtsVoicerSelectPopup(@NonNull Context context, List<TtsVoicer> voicers, TtsVoicerSelectPopupListener listener) {
        super(context);
        this.voicers = voicers;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tts_voicer_select_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout list = findViewById(R.id.voicer_list);
        for (int i = 0; i < voicers.size(); i++) {
            // Copied into a final local so the click lambda can capture the row's position.
            final int index = i;
            TtsVoicer voicer = voicers.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(voicer.icon);
            row.addView(icon);
            TextView text = new TextView(getContext());
            text.setText(voicer.name + "  " + voicer.description);
            row.addView(text);
            row.setOnClickListener(v -> {
                for (TtsVoicer each : voicers) {
                    // Only the tapped voicer ends up selected; every other flag is cleared.
                    each.selected = each == voicer;
                }
                showSelection(list);
                listener.onVoicerClick(index);
            });
            list.addView(row);
        }
        // The first paint follows the selected flags the caller passed in.
        showSelection(list);
        findViewById(R.id.voicer_confirm).setOnClickListener(v -> {
            // The listener hears onConfirm before the popup is dismissed.
            listener.onConfirm();
            dismiss();
        });
    }

    private void showSelection(LinearLayout list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i is taken to be the row of voicer i; the selected row gets the highlight
            // colour and the others a transparent background.
            list.getChildAt(i).setBackgroundColor(voicers.get(i).selected ? Color.parseColor("#FFF6EEED") : Color.TRANSPARENT);
        }
    }

    public static class TtsVoicer {
        public int icon;
        public String name;
        public String description;
        public String value;
        public boolean selected;

        public TtsVoicer(int icon, String name, String description, String value, boolean selected) {
            this.icon = icon;
            this.name = name;
            this.description = description;
            this.value = value;
            this.selected = selected;
        }
    }

    public interface TtsVoicerSelectPopupListener {
        void onConfirm();

        void onVoicerClick(int index);
    }
}
