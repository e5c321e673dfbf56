/*
 * Checks the result screen and the ranking tabs against RankingDB and the GSData preferences. A
 * finished round is shown with the band's time and recorded exactly once. Place, best time and
 * play count follow each round of its own level. Each level's tab lists only its own best and
 * latest rows.
 */
package jp.co.lorvatix.touchorderABC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class ResultRankingTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A result screen as TouchOrder.Complete opens it. */
    private ResultRanking result(int score) throws Exception {
        // Marks the round as pending, as the game does, before each start, since ResultRanking
        // clears it.
        ResultRanking.sw = 1;
        return (ResultRanking) start(new Intent(context, ResultRanking.class).putExtra("score", score));
    }

    private static String[] rows(Activity screen, int listId) {
        ListAdapter adapter = ((ListView) screen.findViewById(listId)).getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = adapter.getItem(i).toString();
        }
        return rows;
    }

    @Test
    public void finishedRoundIsShownAndRecordedOnce() throws Exception {
        TouchOrder game = open(launch(), R.id.btnStart, TouchOrder.class);
        // The clock runs before the touches so the round's time is not zero.
        clockRuns(game, 3042);
        String shown = shownTime(game);
        play(game, drawnText(panel(game)), 0, 25);
        Intent intent = shadowOf(game).getNextStartedActivity();
        int score = intent.getIntExtra("score", 0);

        ResultRanking result = (ResultRanking) start(intent);
        // The result shows the time exactly as the band last showed it.
        assertEquals("Time " + shown, text(result, R.id.result_time));
        // The table was empty, so there is nothing faster.
        assertEquals("Place 1", text(result, R.id.result_rank));
        SharedPreferences gs = prefs("GSData");
        assertEquals(score, gs.getLong("NormalScore", 0));
        assertEquals(1, gs.getInt("NormalNumTime", 0));

        // The same Intent a second time: sw is already cleared, so neither the count nor the table
        // grows.
        start(intent);
        assertEquals(1, gs.getInt("NormalNumTime", 0));
        assertEquals(1, new RankingDB(context).latest(LevelSelect.LEVEL_NORMAL).size());
    }

    @Test
    public void placeBestAndCountFollowEachRoundOfItsLevel() throws Exception {
        SharedPreferences gs = prefs("GSData");
        // 12045 has no faster time, so Place 1. For 15000 one time is faster, so Place 2 and the
        // best stays 12045. For 9000 none is faster, so Place 1 and it becomes the best. Three
        // rounds in total.
        assertEquals("Place 1", text(result(12045), R.id.result_rank));
        assertEquals("Place 2", text(result(15000), R.id.result_rank));
        assertEquals(12045, gs.getLong("NormalScore", 0));
        assertEquals("Place 1", text(result(9000), R.id.result_rank));
        assertEquals(9000, gs.getLong("NormalScore", 0));
        assertEquals(3, gs.getInt("NormalNumTime", 0));

        // Hard keeps its own place, best and count, and Normal's count stays 3.
        LevelSelect.radioNow = LevelSelect.LEVEL_HARD;
        assertEquals("Place 1", text(result(20000), R.id.result_rank));
        assertEquals(20000, gs.getLong("HardScore", 0));
        assertEquals(1, gs.getInt("HardNumTime", 0));
        assertEquals(3, gs.getInt("NormalNumTime", 0));
    }

    @Test
    public void rankingTabsListEachLevelsBestAndLatest() throws Exception {
        // Saved before any screen reads it, and radioNow is still LEVEL_NOTINI, so both the result
        // screens and the tab read Hard from here.
        prefs(LevelSelect.PREFERENCE_KEY).edit().putInt(LevelSelect.LEVEL_SELECT_KEY, LevelSelect.LEVEL_HARD).commit();
        result(20000);
        result(18000);
        Calendar before = Calendar.getInstance();
        // Dated in the past so that it is listed with a yy.MM.dd date, while the test expects
        // today's rounds as hh:mm. Seconds and milliseconds keep the current value.
        before.set(2020, Calendar.JANUARY, 2, 12, 0);
        RankingDB db = new RankingDB(context);
        db.add(LevelSelect.LEVEL_HARD, 19000, before.getTimeInMillis());
        // An Easy row that must not appear on Hard's lists.
        db.add(LevelSelect.LEVEL_EASY, 5000, System.currentTimeMillis());
        String old = new SimpleDateFormat("yy.MM.dd").format(before.getTime());

        RankingHistoryTab tabs = open(launch(), R.id.btnRanking, RankingHistoryTab.class);
        // The tab host opens on the saved level.
        assertEquals(LevelSelect.LEVEL_HARD, tabs.getTabHost().getCurrentTab());

        // A tab's content is an ordinary activity, so it is started on its own.
        Activity hard = start(new Intent(tabs, HardRankingHistory.class));
        String[] best = rows(hard, R.id.ranking_list);
        assertEquals(3, best.length);
        // Fastest first: 18000, 19000, 20000. The inserted order does not matter.
        assertTrue(best[0], best[0].matches("1\\.\\s+18\\.000\\s+\\d\\d:\\d\\d"));
        assertTrue(best[1], best[1].matches("2\\.\\s+19\\.000\\s+" + old.replace(".", "\\.")));
        assertTrue(best[2], best[2].matches("3\\.\\s+20\\.000\\s+\\d\\d:\\d\\d"));
        String[] latest = rows(hard, R.id.history_list);
        assertEquals(3, latest.length);
        // Newest first: 18000 was recorded last, then 20000, and the row dated 2020 comes last.
        assertTrue(latest[0], latest[0].startsWith("18.000"));
        assertTrue(latest[1], latest[1].startsWith("20.000"));
        assertTrue(latest[2], latest[2].startsWith("19.000"));

        Activity normal = start(new Intent(tabs, NormalRankingHistory.class));
        // No Normal rounds were recorded, so both lists are empty.
        assertEquals(0, rows(normal, R.id.ranking_list).length);
        assertEquals(0, rows(normal, R.id.history_list).length);
    }
}
