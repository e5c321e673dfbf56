/*
 * Shows a finished round's time and its place among the current level's stored times. Before that,
 * it records the round when sw says it is still pending. Recording writes a RankingDB row and
 * updates the GSData best time and play count, which sign-in later uploads. add runs before place,
 * and place counts only strictly faster rows, so a new best shows Place 1.
 */
package jp.co.lorvatix.touchorderABC;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Locale;

/** リザルト画面: ラウンドのタイムと、現在のレベルでの順位を表示する */
public class ResultRanking extends Activity {

    /** 1: the Intent's round is still to be recorded. TouchOrder.Complete sets it, onCreate clears it. */
    static int sw = 0;

    /** Prefix of the "GSData" keys for levels 0, 1 and 2, read by TouchOrder_TitleMenu.onSignInSucceeded. */
    private static final String[] GS_LEVEL = { "Easy", "Normal", "Hard" };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        // An Intent without "score" shows and records 0.
        int score = getIntent().getIntExtra("score", 0);
        int level = LevelSelect.getRadioNow(this);
        RankingDB db = new RankingDB(this);

        // 1ラウンドにつき1度だけ記録する
        if (sw == 1) {
            // Cleared before writing, so creating this screen again for the same Intent shows the
            // result without a second row or count.
            sw = 0;
            db.add(level, score, System.currentTimeMillis());

            // サインイン時に送るベストタイムとプレイ回数 (0は未記録)
            SharedPreferences pref = getSharedPreferences("GSData", MODE_PRIVATE);
            // GS_LEVEL is indexed by level, so level must be 0, 1 or 2 here.
            String scoreKey = GS_LEVEL[level] + "Score";
            String numKey = GS_LEVEL[level] + "NumTime";
            long best = pref.getLong(scoreKey, 0);
            SharedPreferences.Editor e = pref.edit();
            // A stored 0 means no best yet. Example: with best 12045, a score of 15000 leaves it,
            // and 9000 replaces it.
            if (best == 0 || score < best) {
                e.putLong(scoreKey, score);
            }
            // Counts every recorded round, whether or not it is a new best.
            e.putInt(numKey, pref.getInt(numKey, 0) + 1);
            // commit writes synchronously, so the values are stored before this screen is shown.
            e.commit();
        }

        ((TextView) findViewById(R.id.result_time)).setText(getString(R.string.result_time, timeText(score)));
        ((TextView) findViewById(R.id.result_rank)).setText(getString(R.string.result_rank, db.place(level, score)));
        db.close();
    }

    /** ミリ秒を TimeView と同じ「秒.ミリ秒」にする: 12045 は "12.045" */
    static String timeText(long ms) {
        // 12045 splits into 12 s and 45 ms, and %03d pads that to "12.045". Locale.US keeps the
        // digits ASCII whatever the device's locale.
        return String.format(Locale.US, "%d.%03d", ms / 1000, ms % 1000);
    }
}
