/*
 * Formats a millisecond timestamp for display: as HH:mm when it falls on the current date,
 * otherwise as the date in yy.MM.dd.
 */
package jp.co.lorvatix.touchorderABC;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChange {
	private SimpleDateFormat SDF;
	private long NTimeMil;
	
	public String timeChangeMain(long UTCTimeMil){
		String ret;
		String UTC_Date;
		String c_Date;
		UTC_Date = formatTime(UTCTimeMil, "yy.MM.dd");
		c_Date = getNowTime();
		// Both date strings come from SimpleDateFormat in the default time zone, so "today" means
		// the same calendar day there: a time earlier today shows as, say, 09:15, while one from
		// yesterday shows its date.
		if( UTC_Date.equals(c_Date) ){
			ret = formatTime(UTCTimeMil, "HH:mm");
		}
		else{
			ret = formatTime(UTCTimeMil, "yy.MM.dd");
		}
		return ret;
		
	}
	
	/**
     * ミリ秒の時刻をSimpleDateFormatで指定した形式に文字列化し返す
     * @param   targetDate  時刻(ミリ秒)
     * @param   style        SimpleDateFormatの変換形式
     * @return  変換後の時刻文字列
     */
    public String formatTime(long targetDate, String style) {
        Date date = new Date(targetDate);

        // SimpleDateFormatで整形
        this.SDF = new SimpleDateFormat(style);
        // A new formatter is built on each call and stored in SDF, replacing the previous one.
        return SDF.format(date);
    }
    
    /**
     * 現在時刻を"yy.MM.dd"形式に文字列化し返す
     * @return  変換後の時刻文字列
     * */
    private String getNowTime(){
        // 現在時刻を取得
        this.NTimeMil = System.currentTimeMillis();

        return formatTime(this.NTimeMil, "yy.MM.dd");
    }
	
}
