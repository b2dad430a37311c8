/*
 * A dialog with a single OptionsPickerView of cities that fills itself from CityDataUtil and
 * reports the confirmed choice to a listener the caller supplies. onViewCreated finds and styles
 * the picker and wires the buttons. onActivityCreated, which the fragment lifecycle runs after it,
 * subscribes to cityList and pushes any cached cities, so the setCities calls made there find
 * picker already assigned. Confirm passes the three column selections to the listener and
 * dismisses the dialog; cancel only dismisses it.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.city;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.complaint.city.view.CityTypeViewModel;

import com.zyyoona7.dialog.impl.EasyDialog;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.List;

public class CityPickerDialogFragment extends EasyDialog {
    public OptionsPickerView<CityTypeViewModel> picker;

    public CityPickerDialogFragment() {
        i0(R.layout.dialog_city_picker)
                .V(Gravity.BOTTOM)
                .d0(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle arg0) {
        super.onActivityCreated(arg0);
        if (getActivity() != null){
            // The observer's lifetime follows this dialog's view, not the activity.
            CityDataUtil.cityList.observe(getViewLifecycleOwner(), list -> CityPickerDialogFragment.this.setCities(list));
        }
        // When nothing is cached, the first getCities call starts a load and returns an empty
        // list, so the picker stays empty here and the observer fills it later. With a cached
        // list, both calls return that list and setCities runs now.
        if (CityDataUtil.getCities().size() > 0)
            setCities(CityDataUtil.getCities());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle arg1) {
        super.onViewCreated(view, arg1);
        picker = view.findViewById(R.id.opv_city);
        picker.n(15, true);
        picker.setVisibleItems(7);
        picker.setResetSelectedPosition(true);
        picker.setShowDivider(true);
        picker.setDividerColor(Color.parseColor("#E8E8E8"));
        picker.setSelectedRectColor(Color.parseColor("#D3D3D3"));
        picker.setNormalItemTextColor(Color.parseColor("#808080"));
        picker.x(18, true);
        picker.setSoundEffect(true);
        // Picker items take the typeface of the dialog's title TextView, so their font matches it.
        picker.setTypeface(((TextView) view.findViewById(R.id.city_dialog_tv)).getTypeface());
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(CityPickerDialogFragment.this::onCancelClick);
        btnOk.setOnClickListener(CityPickerDialogFragment.this::onConfirmClick);
        picker.setOnOptionsSelectedListener((options1, opt1Data, options2, opt2Data, options3, opt3Data) -> {

        });
        // Each scroll state change is passed on, so confirm is disabled while the wheel is moving.
        picker.setOnPickerScrollStateChangedListener(state -> updateButtonByScroll(btnOk, state));
    }
    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }
    public OnOptionsSelectedListener<CityTypeViewModel> listener;

    private void onConfirmClick(View view) {
        if (listener != null) {
            // Reads the position and item of each of the three picker columns at tap time and
            // passes them to the listener. With no listener set, the dialog just closes.
            listener.a(picker.getOpt1SelectedPosition(),
                    picker.getOpt1SelectedData(),
                    picker.getOpt2SelectedPosition(),
                    picker.getOpt2SelectedData(),
                    picker.getOpt3SelectedPosition(),
                    picker.getOpt3SelectedData());

        }
        dismissAllowingStateLoss();
    }
    public static void onOptionsSelected(int options1, CityTypeViewModel opt1Data, int options2, CityTypeViewModel opt2Data, int options3, CityTypeViewModel opt3Data) {
    }
    // the confirm button is only usable while the picker is not scrolling
    public static void updateButtonByScroll(Button button, int scrollState) {
        // Example: state 0 enables the button, and any other value disables it.
        boolean isStopScroll =
                scrollState == 0;
        button.setEnabled(isStopScroll);
    }

    public final void setCities(List<CityTypeViewModel> data) {
        picker.setData(data);
    }

    /**
     * Returns this so it can be chained after newInstance; passing null clears the listener, and
     * confirm then only dismisses.
     */
    public CityPickerDialogFragment setOnOptionsSelectedListener(@Nullable OnOptionsSelectedListener<CityTypeViewModel> listener) {
        this.listener = listener;
        return this;
    }

    public static CityPickerDialogFragment newInstance() {
        Bundle args = new Bundle();
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
