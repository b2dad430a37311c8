/*
 * A dialog that lets the user pick one RealmEntity for a given cid, optionally headed by a "全部"
 * entry. newInstance stores cid and the include-all flag as arguments, and onAttach copies them
 * into fields. onViewCreated finds and styles the picker and wires the buttons. onActivityCreated
 * subscribes to RealmDataUtil.realmList and requests the realms for cid; setRealms rebuilds each
 * posted list before showing it. Confirm passes the three column selections to the listener and
 * dismisses the dialog.
 */
package cn.com.elrotor.mobile.xiangwen.common.selectview.realm;

import android.content.Context;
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

import com.zyyoona7.dialog.impl.EasyDialog;
import com.zyyoona7.picker.OptionsPickerView;
import com.zyyoona7.picker.listener.OnOptionsSelectedListener;

import java.util.ArrayList;

public class RealmPickerDialogFragment extends EasyDialog {
    public OptionsPickerView<RealmEntity> picker;
    public String cid = "";
    public OnOptionsSelectedListener<RealmEntity> listener;
    /**
     * When true, setRealms puts a "全部" entry with id "0" ahead of the loaded realms; the value is
     * read from the "isList" argument.
     */
    public boolean includeAll;

    public RealmPickerDialogFragment() {
        i0(R.layout.dialog_realm_picker)
                .V(Gravity.BOTTOM)
                .d0(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle arg0) {
        super.onActivityCreated(arg0);
        if (getActivity() != null){
            // The activity is the lifecycle owner, so this observer outlives the dialog's view and
            // is removed in onDestroy. If realmList already holds a list, possibly for an earlier
            // cid, LiveData delivers it once the activity is active, and the picker shows it until
            // the new load posts.
            RealmDataUtil.realmList.observe(getActivity(), list -> RealmPickerDialogFragment.this.setRealms(list));
        }
        // Uses the cid copied in onAttach, which runs earlier in the fragment lifecycle.
        RealmDataUtil.loadRealmsByCid(cid);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null){
            // The keys must match those written by newInstance; missing keys give "" and false.
            cid = getArguments().getString("cid","");
            includeAll = getArguments().getBoolean("isList",false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null){
            // removeObservers with the activity drops every realmList observer registered under
            // that activity, not only this dialog's.
            RealmDataUtil.realmList.removeObservers(getActivity());
        }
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
        // Picker items take the typeface of the dialog title, so their font matches it.
        picker.setTypeface(((TextView) view.findViewById(R.id.realm_dialog_title)).getTypeface());
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(RealmPickerDialogFragment.this::onCancelClick);
        btnOk.setOnClickListener(RealmPickerDialogFragment.this::onConfirmClick);
        picker.setOnOptionsSelectedListener((options1, opt1Data, options2, opt2Data, options3, opt3Data) -> {

        });
        picker.setOnPickerScrollStateChangedListener(state -> updateButtonByScroll(btnOk, state));
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            // Reads the position and item of all three picker columns when confirm is tapped and
            // passes them to the listener. Without a listener the dialog just closes.
            listener.a(picker.getOpt1SelectedPosition(),
                    picker.getOpt1SelectedData(),
                    picker.getOpt2SelectedPosition(),
                    picker.getOpt2SelectedData(),
                    picker.getOpt3SelectedPosition(),
                    picker.getOpt3SelectedData());
        }
        dismissAllowingStateLoss();
    }
    public static void onOptionsSelected(int options1, RealmEntity opt1Data, int options2, RealmEntity opt2Data, int options3, RealmEntity opt3Data) {
    }
    // the confirm button is only usable while the picker is not scrolling
    public static void updateButtonByScroll(Button button, int scrollState) {
        boolean isStopScroll =
                scrollState == 0;
        button.setEnabled(isStopScroll);
    }

    /**
     * A new instance is built on each call, so every rebuilt list gets its own entry.
     */
    public final RealmEntity createAllEntity() {
        RealmEntity all = new RealmEntity();
        all.setId("0");
        all.setName("全部");
        return all;
    }

    public final void setRealms(ArrayList<RealmEntity> data) {
        ArrayList<RealmEntity> result = new ArrayList<>();
        // Example: a loaded [A, B] gives [全部, A, B] with includeAll true and [A, B] with it false.
        // An empty load gives just [全部], or an empty picker.
        if (includeAll) result.add(0,createAllEntity());
        result.addAll(data) ;
        picker.setData(result);
    }

    public RealmPickerDialogFragment setOnOptionsSelectedListener(@Nullable OnOptionsSelectedListener<RealmEntity> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * includeAll is stored under the key "isList", which onAttach reads back.
     */
    public static RealmPickerDialogFragment newInstance(String cid,boolean includeAll) {
        Bundle args = new Bundle();
        args.putString("cid",cid);
        args.putBoolean("isList",includeAll);
        RealmPickerDialogFragment fragment = new RealmPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
