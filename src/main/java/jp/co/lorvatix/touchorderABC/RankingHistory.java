/*
 * Fills the two lists of one level's screen from RankingDB: the fastest rounds with place numbers
 * and the newest rounds without them. The subclass constructor fixes the level. The database is
 * read once in onCreate, so a round recorded later appears only when the activity is created
 * again.
 */
package jp.co.lorvatix.touchorderABC;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** ランキング・履歴の各レベル画面 (タブの中身): レベルだけが違う */
public class RankingHistory extends Activity {

    private final int level;

    /**
     * Protected, so only the per-level subclasses can choose the level.
     */
    protected RankingHistory(int level) {
        this.level = level;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_history);

        // Both reads finish before close, because each returns an already filled list and not a
        // cursor.
        RankingDB db = new RankingDB(this);
        show(R.id.ranking_list, db.best(level), true);
        show(R.id.history_list, db.latest(level), false);
        db.close();
    }

    /** 各行: (順位) タイム 日時 */
    private void show(int listId, List<long[]> rows, boolean numbered) {
        TimeChange tc = new TimeChange();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < rows.size(); i++) {
            long[] row = rows.get(i);
            // row[0] is the time in ms, formatted like the result screen, for example 18000 as
            // "18.000". row[1] is the date in ms, handed to TimeChange.
            String item = ResultRanking.timeText(row[0]) + "   " + tc.timeChangeMain(row[1]);
            // Numbering follows list position, so the first row of best becomes "1.   18.000
            // ..." and its place is 1.
            items.add(numbered ? (i + 1) + ".   " + item : item);
        }
        ((ListView) findViewById(listId)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
    }
}
