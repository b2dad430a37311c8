/*
 * Holds typed references to the complaint form's views, each looked up once by id from the
 * inflated layout. inflate creates the layout without a parent, and the constructor then fills
 * every field. Callers place getRoot() on screen themselves and read or fill the fields directly.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.zhengwu.R;

/**
 * View binding of activity_bao_liao (the complaint form): department and type rows, title, text,
 * photos, location, name and phone (filled from the user, so typed as their TextView), anonymity,
 * the agreement and the submit button.
 */
public class ActivityBaoLiaoBinding {
    private final View root;
    public final View llDeptSelect;
    public final TextView tvDept;
    public final View llTypeSelect;
    public final TextView tvType;
    public final EditText etTitle;
    public final EditText etContent;
    public final TextView photoTip;
    public final GridView gvPhotos;
    /**
     * A ViewFlipper shows one of its children at a time, so the location area switches between
     * them rather than stacking them.
     */
    public final ViewFlipper locationVf;
    public final TextView locationTip;
    public final TextView tvLocationName;
    public final TextView tvLocationAddress;
    public final TextView tvArea;
    public final TextView etName;
    public final TextView etPhone;
    public final RadioGroup rgAnonymous;
    public final CheckBox cbAgreement;
    public final TextView tvAgreement;
    public final Button btnSubmit;

    /**
     * Each field holds whatever findViewById returns for its id, so an id that is absent from the
     * layout leaves that field null.
     */
    private ActivityBaoLiaoBinding(View root) {
        this.root = root;
        llDeptSelect = root.findViewById(R.id.ll_dept_select);
        tvDept = root.findViewById(R.id.tv_dept);
        llTypeSelect = root.findViewById(R.id.ll_type_select);
        tvType = root.findViewById(R.id.tv_type);
        etTitle = root.findViewById(R.id.et_title);
        etContent = root.findViewById(R.id.et_content);
        photoTip = root.findViewById(R.id.photo_tip);
        gvPhotos = root.findViewById(R.id.gv_photos);
        locationVf = root.findViewById(R.id.location_vf);
        locationTip = root.findViewById(R.id.location_tip);
        tvLocationName = root.findViewById(R.id.tv_location_name);
        tvLocationAddress = root.findViewById(R.id.tv_location_address);
        tvArea = root.findViewById(R.id.tv_area);
        etName = root.findViewById(R.id.et_name);
        etPhone = root.findViewById(R.id.et_phone);
        rgAnonymous = root.findViewById(R.id.rg_anonymous);
        cbAgreement = root.findViewById(R.id.cb_agreement);
        tvAgreement = root.findViewById(R.id.tv_agreement);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }

    public static ActivityBaoLiaoBinding inflate(LayoutInflater inflater) {
        // Because no parent is given, the layout root's own layout_ attributes have nothing to
        // apply to; the caller attaches the root.
        return new ActivityBaoLiaoBinding(inflater.inflate(R.layout.activity_bao_liao, null, false));
    }

    /**
     * The view to show; every field above lives inside it.
     */
    public View getRoot() {
        return root;
    }
}
