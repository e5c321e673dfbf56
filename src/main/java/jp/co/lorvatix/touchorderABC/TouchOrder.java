/*
 * Runs one round of the ordering game. onCreate loads the two sound effects and the vibrator into
 * static fields, then builds a panel view and a time view that share one PanelInfo and are sized
 * to the screen. It stacks both views in a white FrameLayout, shuffles the panels by number or by
 * alphabet according to the Settings game mode, and starts the clock. PanelInfo is given this
 * activity as its GMessage, and its Complete call stops the clock, passes the score to
 * ResultRanking and closes this screen. bIsPlaying, reported by IsPlaying, is true after start or
 * resume and false after pause or completion.
 */
package jp.co.lorvatix.touchorderABC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class TouchOrder extends Activity implements GMessage {

	private final static boolean LOG_DIS = false;
	private final static String LOG_TAG = "TouchOrder";
	
	/**
	 * Package-visible static players, so other classes can play them; both are null between
	 * onPause and the next onResume.
	 */
	static MediaPlayer okPlayer,errPlayer;
	private PanelView PView;
	private PanelInfo PInfo;
	private TimeView TView;
	
	private boolean bIsPlaying = false;
	
	static Vibrator oVibrator;
	static long lTime;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        okPlayer = MediaPlayer.create(this, R.raw.pikoon);
        errPlayer = MediaPlayer.create(this, R.raw.buuu);
     
        //バイブレータ
        oVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        
        // フルスクリーンにする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // タイトルバーを表示しない
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //スクリーンサイズ、解像度の取得
        Display dis = getWindowManager().getDefaultDisplay();
        int scrn_w = dis.getWidth();
        int scrn_h = dis.getHeight();

        // PanelInfo is handed this activity twice, as its Context and as the GMessage whose
        // Complete ends the round.
        PInfo = new PanelInfo(this, this);
        PInfo.InitData();
        
        PView = new PanelView(this, PInfo, scrn_w, scrn_h);
        TView = new TimeView(this, PInfo, scrn_w, scrn_h);

        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.WHITE);

        setContentView(layout);
        layout.addView(PView);
        layout.addView(TView);

        PInfo.InitData();

        Log.d(LOG_TAG, "GAME_MODE = " + Settings.getGameMode(this));
        
	    // Any mode value other than GAME_MODE_NUMBER falls through to the alphabet layout.
	    if (Settings.getGameMode(this) == Settings.GAME_MODE_NUMBER) {
	    	PInfo.ShufflePanelNumber();
	    }
	    else {
	    	PInfo.ShufflePanelAlphabet();
	    }
        
        TView.StartDisplay();
        bIsPlaying = true;
    }
  /**
   * A positive duration vibrates for that many milliseconds, and zero or a negative value cancels
   * any vibration. The call does nothing when no vibrator service was obtained. The parameter
   * hides the static lTime field.
   */
  protected static void setVibrator(final long lTime) {
  	if( oVibrator != null ) {
  		if( lTime > 0 )
  			oVibrator.vibrate( lTime );
  		else
  			oVibrator.cancel();
  	}
  }

  @Override
  protected void onResume() {
  	super.onResume();   
  	// onPause releases and clears both players, so they are created again on a resume that
  	// follows it; the pair made in onCreate is kept.
  	if (okPlayer == null) okPlayer = MediaPlayer.create(this, R.raw.pikoon);
    if (errPlayer == null) errPlayer = MediaPlayer.create(this, R.raw.buuu);
    
    bIsPlaying = true;
  }      
  
  @Override
  protected void onPause() {
  	super.onPause();
  	if (okPlayer != null)
  	{
  		okPlayer.stop();
  		okPlayer.release();
  		okPlayer = null;
  	}
  	if (errPlayer != null)
  	{
  		errPlayer.stop();
  		errPlayer.release();
  		errPlayer = null;
  	}
  	
  	bIsPlaying = false;  
  }

  @Override
  protected void onDestroy() {
  	super.onDestroy();
  	// A round left unfinished still has its clock thread running; it stops with the screen.
  	TView.finalize();
  }

  public boolean IsPlaying() {
  	return bIsPlaying;
  }
  
	@Override
	public void Complete(final int score) {
		// The clock is stopped before switching screens, so it no longer runs once the round has a
		// final score.
		TView.StopDisplay();
		
		bIsPlaying = false;  
				
		// リザルトに画面切替
		ResultRanking.sw = 1;
		Intent intent=new Intent(this,ResultRanking.class);	
		
		// スコア受け渡しを行う
		intent.putExtra("score", score);	
		
		startActivity(intent);
		// Removes the finished round from the back stack, so Back on the result screen does not
		// return to it.
		finish();
	}
}
