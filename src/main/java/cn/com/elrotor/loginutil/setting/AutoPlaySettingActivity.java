/*
 * Shows the three video auto-play choices as a checkbox list and stores the chosen one through
 * SharedPreferencesTools as "0", "1" or "2", which is the index of its title in optionTitles.
 * onCreate sets the layout, sets up the top bar in init, builds settingItems from the stored value
 * and gives that list to a SettingAdapter on the RecyclerView. A tap runs checkClick, which maps
 * the tapped title to a value, saves it, rebuilds settingItems in place and notifies the adapter,
 * so the check marks follow the stored value.
 */
package cn.com.elrotor.loginutil.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class AutoPlaySettingActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public final static String IS_PUSH_ENABLE_KEY = "is_push_enable_v2";

    /**
     * The order matters: indexes 0, 1 and 2 become the stored values "0", "1" and "2". checkClick
     * also matches the tapped text against these exact strings, so changing a title affects both
     * places.
     */
    public static String[] optionTitles ={"移动网络(2G/3G/4G/5G)和WI-FI","仅WI-FI","关闭"};

    public ImageView backImage;
    public ImageButton rightButton;
    public FontTextView titleText;
    public String placeholderText = "";
    public String placeholderHint = "";

    /**
     * Read in init from the "push" preferences file under IS_PUSH_ENABLE_KEY, with true as the
     * default when nothing is stored.
     */
    public SharedPreferences pushPrefs;
    public SharedPreferences.Editor pushPrefsEditor;
    public boolean pushEnabled = true;
    public ListView settingList;

    public RecyclerView settingRecyclerView;
    public SettingAdapter settingAdapter;
    public List<ImageView> imageViews = new ArrayList<ImageView>();
    /**
     * Filled by initSettingItems. The same list object is given to the adapter in onCreate, so it
     * is cleared and refilled rather than reassigned.
     */
    public List<SettingAdapter.Setting_item> settingItems = new ArrayList<SettingAdapter.Setting_item>();
    /**
     * Finds the choice from the text of the setting_item_title view in the tapped row, not from
     * its position. If there is no such view or no title matches, nothing is saved, but the list
     * is still rebuilt and redrawn.
     */
    public class checkClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            TextView item = v.findViewById(R.id.setting_item_title);
            if (item!=null) {

                if (item.getText().toString().equals(optionTitles[0])) {
                    SharedPreferencesTools.setAutoPlayVideo("0");
                }else if(item.getText().toString().equals(optionTitles[1])){
                    SharedPreferencesTools.setAutoPlayVideo("1");
                }else if(item.getText().toString().equals(optionTitles[2])){
                    SharedPreferencesTools.setAutoPlayVideo("2");
                }

            }
            // The rebuild reads the stored value again. For example, after "1" is saved, only the
            // second item has checkBoxStates true.
            refreshSettingItems(AutoPlaySettingActivity.this);
            getSettingAdapter(AutoPlaySettingActivity.this).notifyDataSetChanged();

        }
    }
    /**
     * Shows a toast when the switch is turned on and stores nothing.
     */
    public class OnAutoPlaySwitchBtnChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                            Toast.makeText(mContext, "在任何网络环境下都不自动播放视频", Toast.LENGTH_SHORT).show();
                             }
           }
        }
    /**
     * This listener and the next both save isChecked with setAutoUpdate and show a toast only when
     * switched on.
     */
    public class OnWifiAutoPlaySwitchBtnChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                Toast.makeText(mContext, "开启后将在Wifi下自动播放视频", Toast.LENGTH_SHORT).show();
            }
            SharedPreferencesTools.setAutoUpdate(isChecked);
        }
    }
    public class OnWifiAndTelecomNetworkSwitchBtnChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked){
                Toast.makeText(mContext, "开启后将在Wifi或运营网络下自动播放视频", Toast.LENGTH_SHORT).show();
            }
            SharedPreferencesTools.setAutoUpdate(isChecked);

        }
    }

    /**
     * Each of the three items is built the same way: no arrow or switch, an auto-play checkbox
     * that is checked only when the stored value equals the item's index as a string, and a new
     * checkClick. If the stored value is none of "0", "1" or "2", no item is checked.
     */
    public final void initSettingItems() {
        settingItems.clear();
        for(int i = 0; i < optionTitles.length; ++i) {
            SettingAdapter.Setting_item item = new SettingAdapter.Setting_item();
            item.title = optionTitles[i];
            if(i == 0) {
                item.isShowArrow = false;
                item.isShowSwitchBtn = false;
                item.isShowAutoPlayCheck=true;
                item.checkBoxStates=  TextUtils.equals(SharedPreferencesTools.getAutoPlayVideoSet(), "0");
                item.onClickListener=new checkClick();
            }
            else if(i == 1) {
                item.isShowArrow = false;
                item.isShowSwitchBtn = false;
                item.isShowAutoPlayCheck=true;
                item.checkBoxStates =  TextUtils.equals(SharedPreferencesTools.getAutoPlayVideoSet(), "1");
                item.onClickListener=new checkClick();
            }
            else if(i == 2) {
                item.isShowArrow = false;
                item.isShowSwitchBtn = false;
                item.isShowAutoPlayCheck=true;
                item.checkBoxStates =  TextUtils.equals(SharedPreferencesTools.getAutoPlayVideoSet(), "2");
                item.onClickListener=new checkClick();

            }

            settingItems.add(item);

        }
    }
    /**
     * Must run after setContentView, because every view here is looked up by id. The right button
     * is hidden, and only the back image gets a click listener here.
     */
    public final void init() {
        // 设置按钮
        backImage = (ImageView) findViewById(R.id.common_left);
        rightButton = (ImageButton) findViewById(R.id.common_right);
        titleText = (FontTextView) findViewById(R.id.common_center);
        titleText.setText("自动播放");

        backImage.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.INVISIBLE);

        backImage.setImageResource(R.mipmap.icon_back);

        backImage.setOnClickListener(this);

        pushPrefs = this.getSharedPreferences("push", Context.MODE_PRIVATE);
        pushEnabled = pushPrefs.getBoolean(IS_PUSH_ENABLE_KEY, true);

        settingList = (ListView) findViewById(R.id.setting_list);
        settingRecyclerView = (RecyclerView) findViewById(R.id.setting_recyclerview);
        settingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        settingRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Both the back image and the right button close the screen; any other id is ignored.
        int id = v.getId();
        if (id == R.id.common_left) {
            finish();
        } else if (id == R.id.common_right) {
            finish();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_activity);
        // 沉浸式状态栏代码
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.setting_activity_ll));

        // init must run before the adapter is attached, because it finds settingRecyclerView and
        // sets its layout manager. initSettingItems fills the list that the adapter then receives.
        init();
        initSettingItems();


        settingAdapter = new SettingAdapter( mContext,settingItems);
        settingRecyclerView.setAdapter(settingAdapter);
        View root = findViewById(R.id.top_bar);
        root.setOnClickListener(this);

    }
    /**
     * These static helpers let checkClick reach this activity's adapter and rebuild its items.
     */
    public static SettingAdapter getSettingAdapter(AutoPlaySettingActivity settingActivity) {

        return settingActivity.settingAdapter;

    }
    public static void refreshSettingItems(AutoPlaySettingActivity settingActivity) {
        settingActivity.initSettingItems();
    }
}
