/*
 * Runs a stopwatch on its own thread for a TimeView. run records a start time from
 * SystemClock.uptimeMillis and then, until done is set, updates DispTime roughly every 41 ms and
 * asks the view to redraw. The view reads the value through getDispTime, and requestExitAndWait
 * sets the flag and blocks until the loop ends.
 */
package jp.co.lorvatix.touchorderABC;

import android.os.SystemClock;

/**
 * タイムスレッド
 */
public class TimeThread extends Thread{
    
    /** 開始時間 */
    private long StartTime;
    /** 表示時間 */
    private long DispTime;

    /** 時間用Viewへの参照 */
    private TimeView TView;

    /** 終了状態 */
    private volatile boolean done = false;

    /** ログページに表示するか(表示:true / 非表示:false) */
    private static final boolean LOG_DIS = false;
    /** ログデバッグ用TAG */
    private static final String LOG_TAG = "TimeThread";

    /** コンストラクタ　*/
    public TimeThread(TimeView tv){
        super();
        this.TView = tv;
    }

    /** 表示秒数を得る */
    public long getDispTime(){ return this.DispTime; }

    @Override
    public void run(){

        // 開始時間を記憶する
        this.StartTime = SystemClock.uptimeMillis();
        this.TView.ReDraw();

        // 処理終了まで繰り返す
        while (this.done == false){

            // uptimeMillis does not advance during deep sleep and ignores wall-clock changes. An
            // interrupt during the sleep below is only printed; the loop keeps going until done is
            // set.
            this.DispTime = (SystemClock.uptimeMillis() - this.StartTime);
            
            // 待機時間（スレッドを表示する時間）
            try { Thread.sleep(41); } catch (InterruptedException e) { e.printStackTrace(); }
            
            // 時間を再描画
            this.TView.ReDraw();
        }
    }

    /** 処理を中断して終了する */
    public void requestExitAndWait(){
        // done is volatile, so the loop sees the change; join then waits for the current sleep and
        // redraw request to finish.
        this.done = true;
        try {
            // 処理終了待機
            this.join();
        } catch (InterruptedException ex) { }
    }
}
