/*
 * Lets the player choose easy, normal or hard and keeps that choice in the static radioNow.
 * onCreate loads the saved level from SharedPreferences, defaulting to normal, and checks the
 * matching radio button. The listener updates only radioNow, and onPause writes it back.
 * getRadioNow lets other code read the level without opening this screen.
 */
package jp.co.lorvatix.touchorderABC;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;

//ゲームモード設定選択画面クラス
public class LevelSelect extends Activity
{
	/**
	 * Sentinel meaning radioNow has not been read from preferences in this process yet.
	 */
	public static final int LEVEL_NOTINI = -1;
	public static final int LEVEL_EASY = 0;
	public static final int LEVEL_NORMAL = 1;
	public static final int LEVEL_HARD = 2;
	protected static final String PREFERENCE_KEY = "LevelSelect";
	protected static final String LEVEL_SELECT_KEY = "LevelSelect";

	/**
	 * Static so getRadioNow can answer from anywhere; a choice made here outlives the activity
	 * instance.
	 */
	protected static int radioNow = LEVEL_NOTINI;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//レイアウトの設定
		setContentView(R.layout.level_select);
		RadioGroup radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
		//設定保存領域から読み出し
		SharedPreferences pref_setting =getSharedPreferences(PREFERENCE_KEY,MODE_PRIVATE);
		// No stored value gives LEVEL_NORMAL; a stored value outside the three levels leaves every
		// button unchecked.
		radioNow = pref_setting.getInt(LEVEL_SELECT_KEY, LEVEL_NORMAL);
		//読み出しをラジオボタンに設定
		if(radioNow == LEVEL_NORMAL){
			radiogroup.check(R.id.radiobutton_normal);
			//デバッグ用ログ
			Log.d("LEVEL SELECT","Check Normal");
		}else if(radioNow == LEVEL_EASY){
			radiogroup.check(R.id.radiobutton_easy);
			//デバッグ用ログ
			Log.d("LEVEL SELECT","Check Easy");
		}else if(radioNow == LEVEL_HARD){
			radiogroup.check(R.id.radiobutton_hard);
			//デバッグ用ログ
			Log.d("LEVEL SELECT","Check Hard");
		}
		
		//ラジオグループをラジオボタンごとに処理
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.radiobutton_easy){
					radioNow = LEVEL_EASY;
					Log.d("LEVEL SELECT","radioNow easy");
				}else if(checkedId == R.id.radiobutton_normal){
					radioNow = LEVEL_NORMAL;
					Log.d("LEVEL SELECT","radioNow normal");
				}else if(checkedId == R.id.radiobutton_hard){
					radioNow = LEVEL_HARD;
					Log.d("LEVEL SELECT","radioNow hard");
				}
				
			}
		});
	}
	/**
	 * Hits preferences only while radioNow is still the sentinel, so a level already chosen in
	 * this process wins over the stored one.
	 */
	public static int getRadioNow(Context CONTEXT){
			if(radioNow == LEVEL_NOTINI){
			//設定保存領域から読み出し
			SharedPreferences pref_setting = CONTEXT.getSharedPreferences(PREFERENCE_KEY,MODE_PRIVATE);
			radioNow = pref_setting.getInt(LEVEL_SELECT_KEY, LEVEL_NORMAL);
		}
		return radioNow;
	}
	@Override
	protected  void onPause(){
		//設定保存領域に書き込み
		SharedPreferences pref_setting = getSharedPreferences(PREFERENCE_KEY,MODE_PRIVATE);
		SharedPreferences.Editor e = pref_setting.edit();
		e.putInt(LEVEL_SELECT_KEY, radioNow);
		// commit writes synchronously, so the level is saved before the screen goes away.
		e.commit();
		super.onPause();
	}
}
