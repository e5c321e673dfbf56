/*
 * Draws the elapsed game time and, during play, the next value to touch in the spare band below
 * the panel grid, using the same cell geometry as the panel. StartDisplay creates a TimeThread
 * that calls ReDraw about every 41 ms. Each onDraw pulls the thread's elapsed time into the static
 * dtime and saves it in Record. StopDisplay stops the thread and clears the reference, after which
 * onDraw keeps showing the Record value.
 */
package jp.co.lorvatix.touchorderABC;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;

/**
 * 経過時間・次の文字表示用ビュー
 */
public class TimeView extends View{

    /** 時間用スレッドへのリファレンス */
    private TimeThread TThread = null;
    /** 現在の表示時間（ミリ秒） スレッドが停止時は直前の経過時間を保持する */
    public static int dtime;
    /** スレッド停止時に表示する直前の経過時間記録用 */
    private int Record;
    /** 進行状態を参照するためのメインアクティビティ */
    private TouchOrder Cntxt;

    /** パネル画像情報 */
    private PanelInfo PI;

    /** 画面の幅 */
    private int Width;
    /** 画面の高さ */
    private int Height;

    /** ログページに表示するか(表示:true / 非表示:false) */
    private static final boolean LOG_DIS = false;
    /** ログデバッグ用TAG */
    private static final String LOG_TAG = "TimeView";
    
    /** コンストラクタ */
    public TimeView(Context context, PanelInfo PInfo, int w, int h){
        super(context);
        // The context must be a TouchOrder activity, or this cast throws ClassCastException.
        this.Cntxt = (TouchOrder) context;
        this.PI = PInfo;
        this.Width = w;
        this.Height = h;
        this.setMinimumWidth(this.Width);
        this.setMinimumHeight(this.Height);
    }
    

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
    }

    @Override
    public void onDraw(Canvas canvas){

        // 時間ビューの背景を描画
        Paint background = new Paint();
        // Alpha is 0, so this rectangle leaves whatever lies behind the view showing.
        background.setColor(0x00000000);
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), background);

        
        // 時間ビューのセル数取得
        int h = this.PI.getHorizNum();
        int v = this.PI.getVertlNum();
        // 時間ビューのセル幅取得
        float ht = (float)this.Width / h;
        // Dividing by v+1 matches the panel geometry, leaving row v as the spare band the text
        // goes into.
        float vt = (float)this.Height / (v + 1);

        // 時間ビューの表面にテキストを書き込むためのペイントを設定
        Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground.setColor(0xFFD04060);
        foreground.setStyle(Paint.Style.FILL);
        foreground.setTextSize(vt*0.50f);       // テキストのサイズ（パネルの半分にする）
        foreground.setTextScaleX(ht/vt);        // テキストのX幅（とりあえず文字幅をセルの幅に合わせてみる）
        foreground.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = foreground.getFontMetrics();
        float x = ht / 2; // セルの中央に文字を置くための補正
        float y = vt / 2 - (fm.ascent + fm.descent) / 2; // テキストのY幅(補正する）（テキストが真ん中に来るように調整）

        // 現在の経過時間
        String disptime;
        // 表示時間を記録する
        if (this.TThread != null){
        	// While a thread exists, its latest time is copied here and also kept in Record.
        	this.dtime = (int)this.TThread.getDispTime();
            this.Record = this.dtime;
        }
        // スレッドが停止している時は直前の経過時間を表示する
        else{
            // After StopDisplay the thread is null, so the last recorded time stays on screen.
            this.dtime = this.Record;
        }

        // 画面表示用に秒、ミリ秒に変換
        
        String sec = String.valueOf(this.dtime/1000);
        
        int msec = this.dtime%1000;
        // Milliseconds are padded to three digits: 45 becomes 045 through the outer test, and 7
        // becomes 007 because the inner test overwrites the first padding.
        String msec1 = String.valueOf(msec);
        
        // ミリの部分を見て、0が付かるか付かないか判断
        if ( msec < 100 ){
        	msec1 = "0"+msec;
        	if (msec < 10){
        		msec1 = "00"+msec;
        	}
        }
        
        // Example: dtime 12045 gives sec 12 and msec 45, shown as 12.045.
        disptime = sec+"."+msec1;
        // Baseline in row v, the spare band below the grid.
        canvas.drawText(disptime, x+40, v*vt + y, foreground);

        // 現在何の数字状態なのか表示するするための処理
        // ゲーム中の時のみ表示
        if (Cntxt.IsPlaying()) {
        	// ゲームモードが通常モードの場合
        	String now;
        	// Only reached while Cntxt.IsPlaying() is true; number mode shows
        	// PanelInfo.getNowNum(), and other modes show PanelInfo.getNowStr().
        	if (Settings.getGameMode(Cntxt) == Settings.GAME_MODE_NUMBER){
        		now = Integer.toString(PanelInfo.getNowNum());
        	}
        	else{
        		now = PanelInfo.getNowStr();
        	}
        	
        	String nxt = getResources().getString(R.string.next);
        	nxt += now + " ";
        	// With centre alignment, x = 4*ht centres the label on the boundary before the fifth
        	// column.
        	canvas.drawText( nxt, 4 * ht, v * vt + y, foreground);
        }
    }

    /** キーが押された時の処理(何もしない) */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    /** スレッドを開始する */
    public void StartDisplay(){
        // Each call creates and starts a new thread, so timing restarts from zero; the field keeps
        // only the newest thread.
        this.TThread = new TimeThread(this);
        this.TThread.start();
    }
    /** スレッドを停止する */
    public void StopDisplay(){
        // TThread must be non-null here. The caller blocks until the thread's loop ends, and
        // clearing the reference afterwards makes onDraw fall back to Record.
        this.TThread.requestExitAndWait();
        this.TThread = null;
    }
    /** 再描画 */
    public void ReDraw(){
        // postInvalidate may be called off the UI thread, which TimeThread needs because it calls
        // this from its own loop.
        this.postInvalidate();
    }

	/**
	 * Runs when the game screen is destroyed, and on the finalizer thread, and stops any thread
	 * still held here.
	 */
	@Override
	public void finalize(){
		// スレッドが動いている時のみ停止する
		if (this.TThread != null){
			// Joins the timer thread, so this returns only after its loop has exited.
			this.TThread.requestExitAndWait();
		}
		this.TThread = null;
	}
}
