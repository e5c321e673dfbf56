/*
 * Shows and stores the sound, vibration and game mode settings in the private shared preferences
 * file named by PREFERENCE_KEY. onCreate loads each value into its widget and into the static
 * fields NOW_SOUND, NOW_VIBE and GAME_MODE, attaching listeners only afterwards. The listeners
 * then update those fields as the user changes them, and onPause writes all three back in one
 * commit. The static getters let other screens read settings: sound and vibration come from
 * storage on every call, while the game mode is cached in GAME_MODE and read from storage only
 * while it is still GAME_MODE_NOTINIT.
 */
package jp.co.lorvatix.touchorderABC;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/** 設定ページ */
public class Settings extends Activity{

    /** ログページに表示するか(表示:true / 非表示:false) */
    private static final boolean LOG_DIS = false;
    /** ログデバッグ用TAG */
    private static final String LOG_TAG = "Settings";
    /** サウンドのupdateのキー用 */
    protected static final String SOUND_KEY = "Sound";
    /** バイブレーションのupdateのキー用 */
    protected static final String VIBRATION_KEY = "Vibration";
    /** ゲームモードのupdateのキー用 */
    protected static final String GAME_MODE_KEY = "GameMode";

    /** SharedPreferencesのファイル名 */
    protected static final String PREFERENCE_KEY = "Settings";

    // 現在のモード状態保存用
    protected static boolean NOW_SOUND = true;
    protected static boolean NOW_VIBE = true;
    /**
     * Starts as GAME_MODE_NOTINIT, so the first getGameMode call loads from storage; after that it
     * holds the live mode, which the radio listener updates.
     */
    protected static int GAME_MODE = -1;

    /**
     * GAME_MODE_DEF and GAME_MODE_NUMBER are both 0, so the default mode is number mode.
     */
    public static final int GAME_MODE_DEF    = 0;    // デフォルト
    public static final int GAME_MODE_LARGE  = 1;    // ラージタイプ
    public static final int GAME_MODE_SMALL  = 2;    // スモールタイプ
	public static final int GAME_MODE_NOTINIT = -1; // 未初期化
	// 通常のタッチ・オーダー
	public static final int GAME_MODE_NUMBER = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // レイアウト読み込み
        this.setContentView(R.layout.setting);

        SharedPreferences pref = this.getSharedPreferences(PREFERENCE_KEY, MODE_PRIVATE);

        // サウンド設定
        final CheckBox ckSound = (CheckBox)findViewById(R.id.sound_check);
        // A missing key reads as on; vibration below uses the same default.
        boolean sound = pref.getBoolean(SOUND_KEY,true);

        // サウンドオンかオフ か
        if(sound)  ckSound.setText(R.string.Sound_title_on);
        else       ckSound.setText(R.string.Sound_title_off);

        // Set before the listener is attached, so loading does not run it; NOW_SOUND takes the
        // loaded value here, so leaving without a change saves it unchanged.
        ckSound.setChecked(sound);
        NOW_SOUND = sound;

        // Changes only the label and NOW_SOUND; nothing is stored until onPause.
        final CompoundButton.OnCheckedChangeListener listener1 = new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // 有効の場合
                if(isChecked){
                    ckSound.setText(R.string.Sound_title_on);
                    NOW_SOUND = true;
                }
                // 無効の場合
                else{
                    ckSound.setText(R.string.Sound_title_off);
                    NOW_SOUND = false;
                }
            }
        };
        ckSound.setOnCheckedChangeListener(listener1);

        // バイブレーション設定
        final CheckBox ckVibe = (CheckBox)findViewById(R.id.vibration_check);
        boolean vibration = pref.getBoolean(VIBRATION_KEY,true);

        if(vibration)  ckVibe.setText(R.string.Vibration_title_on);
        else           ckVibe.setText(R.string.Vibration_title_off);

        // Same order as sound: the check is set before listener2 is attached, and NOW_VIBE takes
        // the loaded value.
        ckVibe.setChecked(vibration);
        NOW_VIBE = vibration;

        final CompoundButton.OnCheckedChangeListener listener2 = new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 有効の場合
                if(isChecked){
                    ckVibe.setText(R.string.Vibration_title_on);
                    NOW_VIBE = true;
                }
                // 無効の場合
                else{
                    ckVibe.setText(R.string.Vibration_title_off);
                    NOW_VIBE = false;
                }
            }
        };
        ckVibe.setOnCheckedChangeListener(listener2);

        // ゲームモード設定
        int gamemode = pref.getInt(GAME_MODE_KEY,GAME_MODE_DEF);
        // Overwrites any cached mode, so opening this screen always starts from the stored value.
        GAME_MODE = gamemode;

        final RadioGroup gmode = (RadioGroup)findViewById(R.id.game_mode_group);

        // Each mode checks its own button; initcheck stays 0 (no button) only for an unknown mode.
        int initcheck = 0;

        Log.d(LOG_TAG, "GAME_MODE_KEY = " + gamemode);

        // GAME_MODE_DEF selects the number button because it equals GAME_MODE_NUMBER.
        if     (gamemode == GAME_MODE_DEF)   initcheck = R.id.game_mode_number;
        else if(gamemode == GAME_MODE_LARGE) initcheck = R.id.game_mode_large;
        else if(gamemode == GAME_MODE_SMALL) initcheck = R.id.game_mode_small;

        // Checked before listener3 is attached, so this initial selection does not run the
        // listener.
        gmode.check(initcheck);

        final RadioGroup.OnCheckedChangeListener listener3 = new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button sets its mode; any other id leaves GAME_MODE as it was.
                if(checkedId == R.id.game_mode_number){
                    GAME_MODE = GAME_MODE_NUMBER;
                }
                else if(checkedId == R.id.game_mode_large){
                    GAME_MODE = GAME_MODE_LARGE;
                }
                else if(checkedId == R.id.game_mode_small){
                    GAME_MODE = GAME_MODE_SMALL;
                }
            }
        };
        gmode.setOnCheckedChangeListener(listener3);
    }

    /** Settingで取得した標準サウンド値を取得 */
    public static boolean getSoundMode(Context ctx){

        // Reads storage on every call, so a value committed by onPause is seen on the next call,
        // and refreshes NOW_SOUND to match.
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_KEY, MODE_PRIVATE);

        boolean sound = pref.getBoolean(SOUND_KEY,true);
        NOW_SOUND = sound;

        return sound;
    }
    /** Settingで取得した標準バイブレーション値を取得 */
    public static boolean getVibrationMode(Context ctx){

        // Same pattern as getSoundMode, applied to vibration and NOW_VIBE.
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_KEY, MODE_PRIVATE);

        boolean vibe = pref.getBoolean(VIBRATION_KEY,true);
        NOW_VIBE = vibe;

        return vibe;
    }
    /** Settingで取得した標準ゲームモードを取得 */
    public static int getGameMode(Context ctx){

        // Example: in a fresh process GAME_MODE is -1, so the stored mode is read (0 when absent)
        // and cached. Later calls skip storage and return the field, which the settings screen's
        // listener keeps current.
        if(GAME_MODE == GAME_MODE_NOTINIT){

            SharedPreferences pref = ctx.getSharedPreferences(PREFERENCE_KEY, MODE_PRIVATE);

            int gamemode = pref.getInt(GAME_MODE_KEY, GAME_MODE_DEF);

            GAME_MODE = gamemode;
        }

        return GAME_MODE;
    }

     @Override
    protected void onPause(){

        // Writing on pause saves the values whenever the screen is left, whether or not anything
        // changed; all three go through one editor.
        SharedPreferences pref = this.getSharedPreferences(PREFERENCE_KEY, MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();

        e.putBoolean(SOUND_KEY,NOW_SOUND);
        e.putBoolean(VIBRATION_KEY,NOW_VIBE);

        e.putInt(GAME_MODE_KEY,GAME_MODE);

        // commit writes to storage synchronously before returning.
        e.commit();

        super.onPause();
    }
}
