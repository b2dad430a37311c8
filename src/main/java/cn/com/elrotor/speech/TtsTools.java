/*
 * Keeps the chosen speech voice in static fields shared by all instances, loads and saves it
 * through SharedPreferencesTools, and shows a picker to change it. initVoicers registers the app
 * id with SpeechUtility. It then builds either a fixed list of four voices for the sIsXinhunan
 * build or the cloud name and value arrays from resources. showVoicerSelector opens a popup or an
 * AlertDialog and plays a spoken sample through a new TtsPlayer on each click. It saves the choice
 * only on confirm. checkVoicer and getVoicer reload the saved choice before using it.
 */
package cn.com.elrotor.speech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.IAudioPlayerService;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.router.speech.ISpeechTtsToolsService;
import cn.com.elrotor.mobile.common.router.speech.TtsCommonListener;
import cn.com.elrotor.mobile.speech.R;
import cn.com.elrotor.speech.voicer.TtsVoicerSelectPopup;

import com.google.auto.service.AutoService;
import com.iflytek.cloud.SpeechUtility;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制一些播报的全局信息
 */
@AutoService(ISpeechTtsToolsService.class)
public class TtsTools implements ISpeechTtsToolsService {
    public static String[] cloudEntries; //在线合成模式播报员显示名称列表
    public static String[] cloudValues; //在线合成模式播报员取值列表
    public static List<TtsVoicerSelectPopup.TtsVoicer> voicerList; //新湖南播报员列表
    /**
     * An empty value means no voice has been chosen; checkVoicer treats an empty value or name as
     * unset.
     */
    public static String voicerValue = ""; //选定的播报员
    public static String voicerName = ""; //选定的播报员中文名称
    /**
     * Index last clicked in the open selector; it is copied to savedIndex only on confirm.
     */
    public static int selectedIndex; //选择主播索引
    public static int savedIndex; //保存的主播索引
    public IAudioPlayerService audioPlayer;

    /**
     * 设置保存的播报员信息
     */
    public final void loadVoicerPreferences() {
        String[] picker = SharedPreferencesTools.getVoicer();
        voicerValue = picker[0];
        voicerName = picker[1];
        // Value, name and index are read from positions 0, 1 and 2; an index that is not numeric
        // throws NumberFormatException.
        selectedIndex = savedIndex = Integer.parseInt(picker[2]); //保存主播索引
    }

    /**
     * 播报员初始化
     */
    public static void initVoicers() {
        // 设置应用appid
        SpeechUtility.createUtility(BaseApplication.INSTANCE, "appid=" + BaseApplication.INSTANCE.getResources().getString(R.string.TTS_APPID));
        // The list is rebuilt on every call, and TtsPlayer's constructor calls this method, so
        // each sample played replaces voicerList with a fresh list.
        if (BaseApplication.sIsXinhunan) {
            voicerList = new ArrayList<TtsVoicerSelectPopup.TtsVoicer>();
            voicerList.add(new TtsVoicerSelectPopup.TtsVoicer(R.mipmap.tts_xiaoxiang, "小湘", "知性女声", "x4_lingxiaoshan_profnews", false));
            voicerList.add(new TtsVoicerSelectPopup.TtsVoicer(R.mipmap.tts_xiaohu, "小胡", "成熟男声", "x4_chaoge", false));
            voicerList.add(new TtsVoicerSelectPopup.TtsVoicer(R.mipmap.tts_xiaonan, "小楠", "清新女声", "x4_xiaoguo", false));
            voicerList.add(new TtsVoicerSelectPopup.TtsVoicer(R.mipmap.tts_xiaoxin, "小新", "湖南方言", "xiaoqiang", false));
            // savedIndex must be between 0 and 3 or get throws IndexOutOfBoundsException. When
            // called from init, it still holds the value from before preferences are loaded.
            voicerList.get(savedIndex).selected = true;
        } else {
            cloudEntries = BaseApplication.INSTANCE.getResources().getStringArray(R.array.voicer_cloud_entries);
            cloudValues = BaseApplication.INSTANCE.getResources().getStringArray(R.array.voicer_cloud_values);
        }
    }

    @Override
    public void showVoicerSelector(TtsCommonListener ttsCommonListener) {
        // Discards any index clicked in an earlier session that was not confirmed.
        selectedIndex = savedIndex;
        // In the sIsXinhunan build cloudEntries is never filled, so this check always rebuilds
        // voicerList before the popup opens.
        if (cloudEntries == null || cloudEntries.length == 0) {
            initVoicers();
        }
        if (BaseApplication.sIsXinhunan) {
            new XPopup.Builder(ForegroundManager.getInstance().getCurrentActivity())
                    .hasShadowBg(false).isDestroyOnDismiss(Boolean.TRUE).dismissOnTouchOutside(true)
                    .asCustom(new TtsVoicerSelectPopup(ForegroundManager.getInstance().getCurrentActivity(), voicerList, new TtsVoicerSelectPopup.TtsVoicerSelectPopupListener() {
                        @Override
                        public void onConfirm() {
                            // selectedIndex comes from the last onVoicerClick. Without a click it
                            // holds savedIndex, set when the selector was opened.
                            voicerName = ((TtsVoicerSelectPopup.TtsVoicer) getVoicerList().get(selectedIndex)).name;
                            // Both getVoicerList and voicerList read the static list as it is at
                            // confirm time, which a sample played from onVoicerClick may have
                            // replaced.
                            voicerValue = voicerList.get(selectedIndex).value;
                            savedIndex = selectedIndex;
                            // Saved in value, name, index order, matching how
                            // loadVoicerPreferences reads it back.
                            SharedPreferencesTools.setVoicer(voicerValue, voicerName, String.valueOf(savedIndex));
                            ttsCommonListener.onVoicerSelected(voicerName, voicerValue);
                        }

                        @Override
                        public void onVoicerClick(int index) {
                            // The audio player service is loaded once and cached in audioPlayer;
                            // if loading yields null, the stop is skipped.
                            if (getAudioPlayer() == null) {
                                setAudioPlayer(VocServiceLoader.load(IAudioPlayerService.class));
                            }
                            if (getAudioPlayer() != null) {
                                getAudioPlayer().stop();

                            }
                            selectedIndex = index;

                            TtsPlayer ttsPlayer = new TtsPlayer();
                            ttsPlayer.setText("我是" + BaseApplication.INSTANCE.getResources().getString(R.string.application_name) + "播报员" + voicerList.get(selectedIndex).name + "，很高兴为您服务。", null);
                            // setVoicer must run before play because it recreates the synthesizer
                            // and sets the voice that play uses.
                            ttsPlayer.setVoicer(voicerList.get(index).value);
                            ttsPlayer.play();
                        }
                    })).show();
        } else {

            // The list opens with savedIndex checked, and setCancelable(false) means only the two
            // buttons can close the dialog.
            new AlertDialog.Builder(ForegroundManager.getInstance().getCurrentActivity()).setTitle("请选择您的播报员").setSingleChoiceItems(
                    cloudEntries, savedIndex, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getAudioPlayer() == null) {
                                setAudioPlayer(VocServiceLoader.load(IAudioPlayerService.class));
                            }
                            if (getAudioPlayer() != null) {
                                getAudioPlayer().stop();

                            }
                            selectedIndex = which;

                            TtsPlayer ttsPlayer = new TtsPlayer();
                            // The sample speaks only the part of the entry before the dash; an
                            // entry without that dash makes indexOf return -1, and substring then
                            // throws. The saved voicerName below keeps the whole entry.
                            ttsPlayer.setText("我是" + BaseApplication.INSTANCE.getResources().getString(R.string.application_name) + "播报员" + cloudEntries[selectedIndex].substring(0, cloudEntries[selectedIndex].indexOf("—")) + "，很高兴为您服务。", null);
                            ttsPlayer.setVoicer(cloudValues[selectedIndex]);
                            ttsPlayer.play();
                        }
                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    voicerName = cloudEntries[selectedIndex];
                    voicerValue = cloudValues[selectedIndex];
                    savedIndex = selectedIndex;
                    SharedPreferencesTools.setVoicer(voicerValue, voicerName, String.valueOf(savedIndex));
                    ttsCommonListener.onVoicerSelected(voicerName, voicerValue);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // Cancel only closes the dialog; selectedIndex keeps the last click until the next
                // showVoicerSelector resets it.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setCancelable(false).show();
        }
    }

    @Override
    public boolean checkVoicer(TtsCommonListener ttsCommonListener) {
        loadVoicerPreferences(); //加载主播设置
        // When nothing is saved, the selector opens and false is returned at once; the chosen
        // voice reaches the caller later through onVoicerSelected.
        if (TextUtils.isEmpty(voicerValue) || TextUtils.isEmpty(voicerName)) {
            showVoicerSelector(ttsCommonListener);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String[] getVoicer(Context context) {
        // context is not used, and the returned array puts name first, then value, the reverse of
        // the stored order.
        loadVoicerPreferences();
        return new String[]{voicerName, voicerValue};
    }

    @Override
    public void init(Context context) {
        // initVoicers runs before getVoicer loads preferences, so the sIsXinhunan list is marked
        // with savedIndex as it stood before this load.
        initVoicers();
        getVoicer(context);
    }

    public IAudioPlayerService getAudioPlayer() {
        return audioPlayer;
    }

    public void setAudioPlayer(IAudioPlayerService audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public static String[] getCloudEntries() {
        return cloudEntries;
    }

    public static String[] getCloudValues() {
        return cloudValues;
    }

    public static int getSavedIndex() {
        return savedIndex;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static String getVoicerValue() {
        return voicerValue;
    }

    public static String getVoicerName() {
        return voicerName;
    }

    public static List getVoicerList() {
        return voicerList;
    }

    public static void setSavedIndex(int savedIndex) {
        TtsTools.savedIndex = savedIndex;
    }

    public static void setSelectedIndex(int selectedIndex) {
        TtsTools.selectedIndex = selectedIndex;
    }

    public static void setVoicerValue(String voicerValue) {
        TtsTools.voicerValue = voicerValue;
    }

    public static void setVoicerName(String voicerName) {
        TtsTools.voicerName = voicerName;
    }
}
