/*
 * Holds a five-by-five board whose panels must be touched in order, as numbers 1 to 25 or letters
 * alphabetically. Call InitData, then a shuffle, then Touch per tap. Touch checks the cell against
 * NowNo, plays sound or vibration, and reports TimeView's time through GMessage after the 25th
 * correct touch. NowNo and DatAlpha are static so other classes read progress through the getters.
 */
package jp.co.lorvatix.touchorderABC;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.Random;

public class PanelInfo 
{
	private static final String LOG_TAG = "PanelInfo";
	private static final boolean LOG_DIS = false;
	/**
	 * 1 after a correct in-grid touch, 0 after a wrong one; taps outside the grid leave it as is.
	 */
	public static int f_eq;

	private static final int GAMECLEAR_VAL = 25;
	/**
	 * Next value expected, counting from 1; it stays at 25 once the game ends.
	 */
	public static int NowNo;
	private final int v_num = 5;
	private final int h_num =5;
	private String[] DatBase = {
			"","a","b","c","d","e","f","g","h","i","j",
			"k","l","m","n","o","p","q","r","s","t",
			"u","v","w","x","y","z"
	};

	private String[] DatRndAlp = {
			"a","b","c","d","e","f","g","h","i","j",
			"k","l","m","n","o","p","q","r","s","t",
			"u","v","w","x","y","z"
	};
	/**
	 * Filled by ShufflePanelAlphabet with DatBase's leading entry, then the 25 board letters in
	 * alphabetical order, so DatAlpha[NowNo] is the letter expected next.
	 */
	private static String[] DatAlpha = new String[26];
	private int[] Dat = new int[25];
	private int[] DatAttr = new int[25];
	private GMessage GMS = null;
	private boolean SoundFlg = true;
	private boolean VibeFlg = true;

	private final int DatInit = 0; 
	private final int DatSelected = 1; 

	public Context CONTEXT = null;

	public PanelInfo(GMessage Mes,Context context)
	{
		GMS = Mes;
		CONTEXT = context;
	}

	public void InitData(){
		NowNo = 1;
		for(int ii=0;ii<DatRndAlp.length;ii++)
		{
			if(Settings.getGameMode(CONTEXT) == Settings.GAME_MODE_LARGE){
				DatRndAlp[ii] = DatRndAlp[ii].toUpperCase();
				DatBase[ii+1] = DatBase[ii+1].toUpperCase();
			}else{
				DatRndAlp[ii] = DatRndAlp[ii].toLowerCase();
				DatBase[ii+1] = DatBase[ii+1].toLowerCase();
			}
		}
		for(int i=0; i<v_num; i++)
		{
			for(int j=0; j<h_num; j++)
			{
				int k = getIndex(i, j);
				// Before shuffling, row 1, column 2 holds 1*5+2+1 = 8.
				Dat[k] = k+1;
				DatAttr[k] = DatInit;
			}
		}
		SoundFlg = Settings.getSoundMode(CONTEXT);
		VibeFlg = Settings.getVibrationMode(CONTEXT);
	}
	public void ShufflePanelNumber(){
		Random r = new Random();
		long s = SystemClock.uptimeMillis();
		r.setSeed(s);
		for(int ii=0;ii<300;ii++)
		{
			// nextInt(26) gives 0 to 25, and 25 folds to 0, so only Dat indices 0 to 24 are
			// swapped.
			int no1 = r.nextInt(GAMECLEAR_VAL+1);
			int no2 = r.nextInt(GAMECLEAR_VAL+1);
			if((no1 <= 0)||(no1 >= GAMECLEAR_VAL)){
				no1 = 0;
			}
			if((no2 <= 0)||(no2 >= GAMECLEAR_VAL)){
				no2 = 0;
			}
			if(no1 != no2){
				int wk = Dat[no2];
				Dat[no2] = Dat[no1];
				Dat[no1] = wk;
			}

		}
	}
	public void ShufflePanelAlphabet(){
		Random r = new Random();
		long s = SystemClock.uptimeMillis();
		r.setSeed(s);
		for(int ii=0;ii<300;ii++)
		{
			int no1 = r.nextInt(GAMECLEAR_VAL+1);
			int no2 = r.nextInt(GAMECLEAR_VAL+1);
			// The upper bound never triggers here, so swaps cover all 26 letters; DatRndAlp[25]
			// ends as the letter not on the board.
			if((no1 <= 0)||(no1 >= GAMECLEAR_VAL+1)){
				no1 = 0;
			}
			if((no2 <= 0)||(no2 >= GAMECLEAR_VAL+1)){
				no2 = 0;
			}
			if(no1 != no2){
				String wk = DatRndAlp[no2];
				DatRndAlp[no2] = DatRndAlp[no1];
				DatRndAlp[no1] = wk;
			}

		}
		// Copies DatBase without the off-board letter; if DatRndAlp[25] is c, the list runs a, b,
		// d, e…, and NowNo 3 expects d.
		int cnt = 0;
		for(int ii=0;ii<DatBase.length;ii++)
		{
			if(!DatBase[ii].equals(DatRndAlp[GAMECLEAR_VAL])){
				DatAlpha[cnt] = DatBase[ii];
				cnt++;
			}
		}
	}
	public boolean Touch(int v, int h)
	{
		boolean ret = false;
		if(h >= 0 && h<h_num && v>=0 && v<v_num)
		{
			boolean checkret = false;
			int no = getIndex(v, h);
			if(Settings.getGameMode(CONTEXT) == Settings.GAME_MODE_NUMBER){
				checkret = checkTouchNumber(no);
			}else{
				checkret = checkTouchAlphabet(no);
			}
			if(checkret)
			{
				f_eq = 1;
				if(SoundFlg == true){
					if(TouchOrder.okPlayer != null){
						TouchOrder.okPlayer.seekTo(0);
						TouchOrder.okPlayer.start();
					}
				}
				DatAttr[no] = DatSelected;
				// On the 25th correct touch, NowNo is not advanced and the elapsed time is sent as
				// the score.
				if(NowNo >= GAMECLEAR_VAL)
				{
					int score = TimeView.dtime;
					GMS.Complete(score);
				}
				else
				{
					NowNo++;
				}
				ret = true;
			}
			else{
				if(SoundFlg == true){
					if(TouchOrder.errPlayer != null){
					TouchOrder.errPlayer.seekTo(0);
					TouchOrder.errPlayer.start();
					}
				}
				if(VibeFlg == true){
					TouchOrder.lTime = 250;
					TouchOrder.setVibrator(TouchOrder.lTime);
				}
				f_eq = 0;
			}
				

		}
		return ret;
	}
	private boolean checkTouchNumber(int no){
		boolean ret = false;
		int val = Dat[no];
		if(val == NowNo){
			ret = true;
		}
		return ret;
	}
	private boolean checkTouchAlphabet(int no){
		String val = DatRndAlp[no];
		boolean ret = false;
		if(val.equals(DatAlpha[NowNo])){
			ret = true;
		}
		return ret;
	}
	public int getNum(int v, int h)
	{
		int ret = -1;
		if(h >= 0 && h<h_num && v>=0 && v<v_num)
		{
			ret = Dat[getIndex(v, h)];
		}
		return ret;
	}

	public int getHorizNum()
	{
		return h_num;
	}
	public int getVertlNum()
	{
		return v_num;
	}
	/**
	 * Row-major: row v, column h is v*5+h.
	 */
	private int getIndex(int v, int h)
	{
		return v*h_num+h;
	}
	public String getStr(int v, int h)
	{
		String ret = "";
		if(h >= 0 && h<h_num && v>=0 && v<v_num)
		{
			ret = DatRndAlp[getIndex(v, h)];
		}
		return ret;
	}
	public static int getNowNum(){
		return NowNo;
	}
	public static String getNowStr(){
		return DatAlpha[NowNo];
	}
	//指定文字が現在の文字より前の順番ならfalse
	public static boolean isNotPassed(String alp){
		int nowalpnum = 0;
		int alpnum =0;
		boolean ret = true;
		// Entries are distinct, so this finds position NowNo; a letter not in DatAlpha keeps
		// position 0 and returns false.
		for(int ii=0;ii<DatAlpha.length;ii++)
		{
			if(DatAlpha[ii].equals(DatAlpha[NowNo])){
				nowalpnum = ii;
				break;
			}
		}
		for(int ii=0;ii<DatAlpha.length;ii++)
		{
			if(DatAlpha[ii].equals(alp)){
				alpnum = ii;
				break;
			}
		}
		if(alpnum < nowalpnum){
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Touch position in the view's own coordinates, unchanged.
	 */
	public float getzahyox (MotionEvent event)
	{
		return event.getX();
	}
	public float getzahyoy (MotionEvent event)
	{
		return event.getY();
	}
}
