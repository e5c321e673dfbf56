/*
 * Draws the touch-order grid and handles presses on it. Cell width is the constructor width
 * divided by the column count, and cell height is the constructor height divided by rows plus one.
 * onDraw and onTouchEvent compute these the same way, so a touch maps to the cell it lands on. A
 * press sets f_Touch, passes the row and column to PI.Touch, stores the touch coordinates and
 * schedules a redraw. onDraw then paints the background, grid lines, a highlight under the pressed
 * cell and the cell labels, whose visibility depends on level and game mode; release clears
 * f_Touch and redraws without the highlight.
 */
package jp.co.lorvatix.touchorderABC;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * パネル表示用ビュー
 */
public class PanelView extends View{
    
    /* ----- 定数 ----- */
    /** ログページに表示するか(表示:true / 非表示:false) */
    private static final boolean LOG_DIS = false;
    /** ログデバッグ用TAG */
    private static final String LOG_TAG = "PanelView";
    
    /** パネル画像情報 */
    private PanelInfo PI;

    /** 画面の幅 */
    private int Width;
    /** 画面の高さ */
    private int Height;

    /**
     * Set to 1 by ACTION_DOWN and back to 0 by ACTION_UP; onDraw draws the pressed-cell highlight
     * only while it is 1.
     */
    private int f_Touch;
    public float ht;
    public float vt;
    /**
     * Last press position taken from PI.getzahyox and PI.getzahyoy; onDraw compares these with
     * multiples of the cell size to pick the cell to highlight.
     */
    public float touchX;
    public float touchY;
	public MotionEvent event;


    /** コンストラクタ */
    public PanelView(Context context, PanelInfo panelinfo, int w, int h){
        super(context);
        this.PI = panelinfo;
        this.Width = w;
        this.Height = h;
        // Width and Height are kept for the cell geometry, while the background and line lengths
        // use getWidth() and getHeight(), the laid-out size, which is at least this minimum and
        // may be larger.
        this.setMinimumWidth(this.Width);
        this.setMinimumHeight(this.Height);
    }

    @Override
    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);       
    }

    @Override
    protected void onDraw(Canvas canvas){

        // Painted first over the whole laid-out view so the lines, highlight and text all land on
        // top of it.
        Paint background = new Paint();
        background.setColor(0xFFE6F0FF);
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), background);

        // パネルの枠線を引くためのペイントを設定

        Paint hilite = new Paint();
        hilite.setColor(0xFFFFFFFF);

        Paint light = new Paint();
        light.setColor(0x64C6D4EF);

        // セル数とセルの大きさを取得
        int h = this.PI.getHorizNum();
        int v = this.PI.getVertlNum();

        float ht = (float)Width / h;
        // Height is split into v+1 equal bands: v rows of cells plus one spare band at the bottom.
        // For example, Height 600 and v 5 give vt 100 with cells in 0–500, and Width 480 with h 5
        // gives ht 96.
        float vt = (float)Height / (v + 1);
        
        // 縦線を引く
        for(int i = 0;i <= h;i++){
            // The loop runs h+1 times so both outer edges get a line; each boundary gets a
            // translucent light line at i*ht and an opaque white one at i*ht+1, giving a two-tone
            // edge.
            canvas.drawLine(i * ht,0, 
            		i * ht, this.getHeight(), light);
            canvas.drawLine(i * ht + 1, 0,
            		i * ht + 1, this.getHeight(), hilite);
        }
        // 横線を引く
        for(int i = 0;i <= v;i++){
            // Only v+1 horizontal lines are drawn, the last at v*vt, so no line crosses the spare
            // bottom band.
            canvas.drawLine(0, i * vt, 
            		this.getWidth(), i * vt, light);
            canvas.drawLine(0, i * vt + 1, 
            		this.getWidth(), i * vt + 1, hilite);
        }

        // パネルの表面にテキストを書き込むためのペイントを設定
        Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground.setColor(0xFF000000);
        foreground.setStyle(Paint.Style.FILL);
        // Text height is three quarters of a row, and scaleX ht/vt widens or narrows glyphs to the
        // cell shape, e.g. ht 96 and vt 100 give 0.96.
        foreground.setTextSize(vt*0.75f); // テキストのサイズ
        foreground.setTextScaleX(ht/vt); // テキストのX方向の幅（とりあえず文字幅をセルの幅に合わせてみる）
        foreground.setTextAlign(Paint.Align.CENTER);
        // テキストのY方向の幅 (Yは補正する)（テキストが真ん中に来るように調整する）
        Paint.FontMetrics fm = foreground.getFontMetrics();
        float x = ht / 2; // セルの中央に文字を置くための補正
        // 画面タッチした時
        if (this.f_Touch == 1 && PanelInfo.f_eq == 1) {
        	// Reached only while pressed and while the static PanelInfo.f_eq equals 1. Each column
        	// branch tests five row bands, so only touches in columns 0–4 and rows 0–4 get a
        	// highlight. The rectangle is drawn after the grid lines, covering them inside the
        	// cell, and before the labels, which are drawn over it.
        	Paint paint_1 = new Paint();
        	// タッチしたときの色
        	paint_1.setColor(0xFFCCFFFF);
        	// 選択した位置によって処理が変化
        	// 1列目
        	if( 0 <= this.touchX && this.touchX < ht ){
        		// Worked case: with ht 96 and vt 100, a touch at (30, 150) enters the column 0
        		// branch and only the second row test matches, filling (0,100)-(96,200); the row
        		// ranges do not overlap, so at most one fires.
        		if( 0 <= this.touchY && this.touchY < vt ){
        			// Rect takes ints, so fractional cell edges are truncated, e.g. ht 96.5 gives
        			// a right edge of 96.
        			Rect re = new Rect(
            				0, 
            				0, 
            				(int)ht, 
            				(int)vt);
            		canvas.drawRect(re, paint_1);
        		}
        		if( vt <= this.touchY && this.touchY < 2 * vt ){
            		Rect re = new Rect(
            				0, 
            				(int)vt, 
            				(int)ht, 
            				(int)(2*vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 2 * vt <= this.touchY && this.touchY < 3 * vt ){
            		Rect re = new Rect(
            				0, 
            				(int)(2*vt), 
            				(int)ht, 
            				(int)(3*vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 3 * vt <= this.touchY && this.touchY < 4 * vt ){
            		Rect re = new Rect(
            				0, 
            				(int)(3*vt), 
            				(int)ht, 
            				(int)(4*vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 4 * vt <= this.touchY && this.touchY < 5 * vt ){
            		Rect re = new Rect(
            				0, 
            				(int)(4*vt), 
            				(int)ht, 
            				(int)(5*vt));
            		canvas.drawRect(re, paint_1);
        		}
        	
        	}//2列目
        	else if( ht <= this.touchX && this.touchX < 2 * ht){
        		if( 0 <= this.touchY && this.touchY < vt ){
            		Rect re = new Rect(
            				(int)ht, 
            				0, 
            				(int)(2 * ht), 
            				(int)vt);
            		canvas.drawRect(re, paint_1);
        		}
        		if( vt <= this.touchY && this.touchY < 2 * vt ){
            		Rect re = new Rect(
            				(int)ht, 
            				(int)vt, 
            				(int)(2 * ht), 
            				(int)(2 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 2 * vt <= this.touchY && this.touchY < 3 * vt ){
            		Rect re = new Rect(
            				(int)ht, 
            				(int)(2 * vt), 
            				(int)(2 * ht), 
            				(int)(3 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 3 * vt <= this.touchY && this.touchY < 4 * vt ){
            		Rect re = new Rect(
            				(int)ht, 
            				(int)(3 * vt), 
            				(int)(2 * ht), 
            				(int)(4 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 4 * vt <= this.touchY && this.touchY < 5 * vt ){
            		Rect re = new Rect(
            				(int)ht, 
            				(int)(4 * vt), 
            				(int)(2 * ht), 
            				(int)(5 * vt));
            		canvas.drawRect(re, paint_1);
        		}	
        	}//3列目
        	else if( 2 * ht <= this.touchX && this.touchX < 3 * ht){
        		if( 0 <= this.touchY && this.touchY < vt ){
            		Rect re = new Rect(
            				(int)(2 * ht), 
            				0, 
            				(int)(3 * ht), 
            				(int)vt);
            		canvas.drawRect(re, paint_1);
        		}
        		if( vt <= this.touchY && this.touchY < 2 * vt ){
            		Rect re = new Rect(
            				(int)(2 * ht), 
            				(int)vt, 
            				(int)(3 * ht), 
            				(int)(2 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 2 * vt <= this.touchY && this.touchY < 3 * vt ){
            		Rect re = new Rect(
            				(int)(2 * ht), 
            				(int)(2 * vt), 
            				(int)(3 * ht), 
            				(int)(3 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 3 * vt <= this.touchY && this.touchY < 4 * vt ){
            		Rect re = new Rect(
            				(int)(2 * ht), 
            				(int)(3 * vt), 
            				(int)(3 * ht), 
            				(int)(4 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 4 * vt <= this.touchY && this.touchY < 5 * vt ){
            		Rect re = new Rect(
            				(int)(2 * ht), 
            				(int)(4 * vt), 
            				(int)(3 * ht), 
            				(int)(5 * vt));
            		canvas.drawRect(re, paint_1);
        		}	
        	}//4列目
        	else if( 3 * ht <= this.touchX && this.touchX < 4 * ht){
        		if( 0 <= this.touchY && this.touchY < vt ){
            		Rect re = new Rect(
            				(int)(3 * ht), 
            				0, 
            				(int)(4 * ht), 
            				(int)vt);
            		canvas.drawRect(re, paint_1);
        		}
        		if( vt <= this.touchY && this.touchY < 2 * vt ){
            		Rect re = new Rect(
            				(int)(3 * ht), 
            				(int)vt, 
            				(int)(4 * ht), 
            				(int)(2 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 2 * vt <= this.touchY && this.touchY < 3 * vt ){
            		Rect re = new Rect(
            				(int)(3 * ht), 
            				(int)(2 * vt), 
            				(int)(4 * ht), 
            				(int)(3 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 3 * vt <= this.touchY && this.touchY < 4 * vt ){
            		Rect re = new Rect(
            				(int)(3 * ht), 
            				(int)(3 * vt), 
            				(int)(4 * ht), 
            				(int)(4 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 4 * vt <= this.touchY && this.touchY < 5 * vt ){
            		Rect re = new Rect(
            				(int)(3 * ht), 
            				(int)(4 * vt), 
            				(int)(4 * ht), 
            				(int)(5 * vt));
            		canvas.drawRect(re, paint_1);
        		}	
        	}//5列目
        	else if( 4 * ht <= this.touchX && this.touchX < 5 * ht){
        		if( 0 <= this.touchY && this.touchY < vt ){
            		Rect re = new Rect(
            				(int)(4 * ht), 
            				0, 
            				(int)(5 * ht), 
            				(int)vt);
            		canvas.drawRect(re, paint_1);
        		}
        		if( vt <= this.touchY && this.touchY < 2 * vt ){
            		Rect re = new Rect(
            				(int)(4 * ht), 
            				(int)vt, 
            				(int)(5 * ht), 
            				(int)(2 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 2 * vt <= this.touchY && this.touchY < 3 * vt ){
            		Rect re = new Rect(
            				(int)(4 * ht), 
            				(int)(2 * vt), 
            				(int)(5 * ht), 
            				(int)(3 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 3 * vt <= this.touchY && this.touchY < 4 * vt ){
            		Rect re = new Rect(
            				(int)(4 * ht), 
            				(int)(3 * vt), 
            				(int)(5 * ht), 
            				(int)(4 * vt));
            		canvas.drawRect(re, paint_1);
        		}
        		if( 4 * vt <= this.touchY && this.touchY < 5 * vt ){
            		Rect re = new Rect(
            				(int)(4 * ht), 
            				(int)(4 * vt), 
            				(int)(5 * ht), 
            				(int)(5 * vt));
            		canvas.drawRect(re, paint_1);
        		}	
        	}//終わり
        		
        }
        // Baseline offset inside a row: ascent is negative, so subtracting the ascent+descent
        // average centres the glyphs, e.g. vt 100, ascent -56, descent 15 gives 50 + 20.5 = 70.5.
        float y = vt / 2 - (fm.ascent + fm.descent) / 2;
        
        
        // パネルの表面にテキストを表示
        for (int i = 0; i < h; i++) {
            // i walks columns and j walks rows; PI.getNum and PI.getStr take the row first, the
            // same order onTouchEvent uses for PI.Touch.
            for (int j = 0; j < v; j++) {
                foreground.setColor(0xFF000000);

                String num;
                // The game mode is read for every cell; any mode other than GAME_MODE_NUMBER takes
                // the string branch.
                StringBuilder buf = new StringBuilder();
                // 通常のタッチ・オーダー
                if(Settings.getGameMode(getContext()) == Settings.GAME_MODE_NUMBER){
                    buf.append(PI.getNum(j,i));
                }
                // アルファベット(ABC)
                else{
                    buf.append(this.PI.getStr(j,i));
                }
                // The level decides visibility. Hard pads and draws every cell. Easy hides passed
                // labels: in number mode those below PanelInfo.getNowNum(), in letter mode those
                // for which PanelInfo.isNotPassed is false. Normal draws every cell, and any other
                // level draws none. Easy number mode parses the label with Integer.valueOf, so
                // labels there must be numeric.
                num = buf.toString();

                // 難しいレベル
                if(LevelSelect.getRadioNow(this.getContext()) == LevelSelect.LEVEL_HARD){
                    // 数値を２桁で表示。１桁の場合は0をつけて表示
                    if(num.length() == 1)
                        num = "0" + num;

                    // By here a one-character label has been padded, e.g. 7 becomes 07.
                    canvas.drawText(num, i * ht + x, j * vt + y, foreground);
                }
                // 簡単
                else if(LevelSelect.getRadioNow(this.getContext()) == LevelSelect.LEVEL_EASY) { // 簡単レベルなら
                	// 数字モードの場合
                	if(Settings.getGameMode(getContext()) == Settings.GAME_MODE_NUMBER){
	                    // 今の数字より前は非表示
	                    if(Integer.valueOf(num) >= PanelInfo.getNowNum())
	                        canvas.drawText(num, i * ht + x, j * vt + y, foreground);
                	}
                	// 文字モードの場合
                	else{
	                    // 表示対象の文字のみ表示
	                    if(PanelInfo.isNotPassed(num))
		                    canvas.drawText(num, i * ht + x, j * vt + y, foreground);
                	}
                }
                // 普通レベルなら
                else if(LevelSelect.getRadioNow(this.getContext()) == LevelSelect.LEVEL_NORMAL){
                        // Normal level draws the label unpadded.
                        canvas.drawText(num, i * ht + x, j * vt + y, foreground);
                }
            }
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	// Stays true for ACTION_DOWN, so the view consumes the press and keeps receiving the rest
    	// of the gesture, including ACTION_UP.
    	boolean ret = true;
		
    	
        if (event.getAction() == MotionEvent.ACTION_DOWN ) {
        	
        	this.f_Touch = 1;
        	
            int h = this.PI.getHorizNum();
            int v = this.PI.getVertlNum();
            
            float ht = (float)this.Width / h;
            // Same geometry as onDraw. For example, Width 480, h 5, Height 600 and v 5 give ht 96
            // and vt 100, so a touch at (200, 150) becomes PI.Touch(1, 2), with the Y-derived row
            // first. A touch in the spare bottom band yields row index v.
            float vt = (float)this.Height / (v + 1);
            
            // タッチ位置のパネルを判定する
            this.PI.Touch((int)(event.getY() / vt) , (int)(event.getX() / ht));
            
            // invalidate only schedules onDraw for later on the UI thread, so touchX and touchY,
            // stored on the next lines, are already set when the highlight is drawn.
            ReDraw();
           
            this.touchX = PI.getzahyox(event);
            this.touchY = PI.getzahyoy(event);
        }
		else {
			// 画面タッチが「離れた時」動作
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Clearing the flag before the redraw removes the highlight.
				this.f_Touch = 0;
				ReDraw();
			}
			// Every action other than ACTION_DOWN, release included, returns whatever
			// View.onTouchEvent returns.
			ret = super.onTouchEvent(event);
		}
		return ret;
    }

    /** キーが押されたの処理 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }
    /** キーが離された時の処理 */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event){
        return super.onKeyUp(keyCode, event);
    }


    /** 再描画 */
    public void ReDraw(){
        // invalidate belongs on the UI thread, where touch handling runs; TimeView uses
        // postInvalidate instead because its redraws come from a background thread.
        this.invalidate();
    }
    
}
