/*
 * Keeps every finished round as one row of a single SQLite table and answers three questions about
 * one level: where a time places, the fastest rows and the newest rows. Each method opens the
 * database through SQLiteOpenHelper when it is called. Callers create one helper, make their calls
 * and then close it. ResultRanking writes with add and reads with place. RankingHistory reads with
 * best and latest.
 */
package jp.co.lorvatix.touchorderABC;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** ランキング・履歴データ: 1ラウンド1行 (レベル, タイム(ミリ秒), 日時(ミリ秒)) */
public class RankingDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "ranking.db";
    private static final int DB_VERSION = 1;
    /** 一覧に出す件数 */
    public static final int LIST_SIZE = 10;

    public RankingDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key, so equal rounds become separate rows. latest uses SQLite's
        // implicit rowid to break ties between rows with the same date.
        db.execSQL("CREATE TABLE ranking (level INTEGER NOT NULL, score INTEGER NOT NULL, date INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 1ラウンドを記録する */
    public void add(int level, long score, long date) {
        // Values are bound, not spliced into the SQL. Nothing is deduplicated, so each call adds
        // one row.
        getWritableDatabase().execSQL("INSERT INTO ranking (level, score, date) VALUES (?, ?, ?)",
                new Object[] { level, score, date });
    }

    /** 記録済みタイムの中での順位 (1が最速) */
    public int place(int level, long score) {
        // Counts only strictly faster rows of the same level, so equal times share a place. The
        // caller's own round may already be stored, but it is never counted against itself.
        // Example: with 12045 and 15000 stored, place(15000) counts one row and returns 2.
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM ranking WHERE level = ? AND score < ?",
                new String[] { String.valueOf(level), String.valueOf(score) });
        try {
            c.moveToFirst();
            // COUNT(*) always yields one row, so moveToFirst succeeds even on an empty table.
            // There it gives 0 + 1 = 1.
            return c.getInt(0) + 1;
        } finally {
            c.close();
        }
    }

    /** 速い順のタイム {score, date} */
    public List<long[]> best(int level) {
        // Equal times list the older round first.
        return list(level, "score ASC, date ASC");
    }

    /** 新しい順のラウンド {score, date} */
    public List<long[]> latest(int level) {
        // Rounds stored in the same millisecond list the one inserted later first.
        return list(level, "date DESC, rowid DESC");
    }

    private List<long[]> list(int level, String order) {
        // The order text is concatenated into the SQL, so only the fixed strings from best and
        // latest go there. The level is bound. At most LIST_SIZE rows come back, and a level with
        // no rounds gives an empty list. Each element is {score, date} in milliseconds.
        Cursor c = getReadableDatabase().rawQuery("SELECT score, date FROM ranking WHERE level = ? ORDER BY " + order
                + " LIMIT " + LIST_SIZE, new String[] { String.valueOf(level) });
        List<long[]> rows = new ArrayList<long[]>();
        try {
            while (c.moveToNext()) {
                rows.add(new long[] { c.getLong(0), c.getLong(1) });
            }
        } finally {
            c.close();
        }
        return rows;
    }
}
