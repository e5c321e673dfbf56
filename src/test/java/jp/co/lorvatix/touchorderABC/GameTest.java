/*
 * Plays rounds on the game screen through its touches and the text it draws. The tests check the
 * shuffled board, the band's next label, sounds and vibration on right and wrong touches, and the
 * Easy and Hard label rules. They also check that the last touch sends the shown time to the
 * result screen, and that leaving releases the sound players and ends the clock thread.
 */
package jp.co.lorvatix.touchorderABC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GameTest extends AppTest {

    private TouchOrder startRound() throws Exception {
        return open(launch(), R.id.btnStart, TouchOrder.class);
    }

    @Test
    public void roundByNumbersEndsInResultWithItsTime() throws Exception {
        TouchOrder game = startRound();
        Map<String, float[]> cells = drawnText(panel(game));
        List<String> unshuffled = new ArrayList<String>();
        for (int n = 0; n < 25; n++) {
            // Yields 1, 6, 11, 16, 21, 2, 7, ..., the unshuffled labels in drawing order. For n =
            // 1, 1 % 5 * 5 + 1 / 5 + 1 = 6.
            unshuffled.add(String.valueOf(n % 5 * 5 + n / 5 + 1)); // drawn column by column
        }
        assertEquals(25, cells.size());
        assertTrue(cells.keySet().containsAll(unshuffled));
        assertNotEquals("shuffled", unshuffled, new ArrayList<String>(cells.keySet()));
        assertTrue(drawnText(timeBand(game)).containsKey("Next 1 "));

        // Stops one touch short, so the round is still running and its time can be set before the
        // last touch.
        play(game, cells, 0, 24);
        assertTrue("ok sound", TouchOrder.okPlayer.isPlaying());
        assertTrue(drawnText(timeBand(game)).containsKey("Next 25 "));

        // The clock passes 12045 ms before the last touch, and the time sent must match what the
        // band showed, not the nominal amount.
        long shown = clockRuns(game, 12045);
        assertTrue(shown >= 12045);
        play(game, cells, 24, 25);

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultRanking.class.getName(), result.getComponent().getClassName());
        assertEquals(shown, result.getIntExtra("score", 0));
        // Finishing the round both opens the result screen and ends the game screen.
        assertTrue(game.isFinishing());
    }

    @Test
    public void roundByLettersInAlphabeticalOrder() throws Exception {
        // Set before the title launches, so the round reads letters mode from preferences.
        prefs(Settings.PREFERENCE_KEY).edit().putInt(Settings.GAME_MODE_KEY, Settings.GAME_MODE_LARGE).commit();
        TouchOrder game = startRound();
        Map<String, float[]> cells = drawnText(panel(game));
        List<String> order = playOrder(cells);
        assertEquals(25, order.size());
        for (String letter : order) {
            assertTrue(letter, letter.matches("[A-Z]"));
        }
        assertTrue(drawnText(timeBand(game)).containsKey("Next " + order.get(0) + " "));

        play(game, cells, 0, 3);
        // After three right touches, the band names the fourth label in alphabetical order.
        assertTrue(drawnText(timeBand(game)).containsKey("Next " + order.get(3) + " "));
        play(game, cells, 3, 25);
        assertEquals(ResultRanking.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void easyHidesWhatIsPassedAndHardPadsLabels() throws Exception {
        prefs(LevelSelect.PREFERENCE_KEY).edit().putInt(LevelSelect.LEVEL_SELECT_KEY, LevelSelect.LEVEL_EASY).commit();
        TouchOrder game = startRound();
        play(game, drawnText(panel(game)), 0, 2);
        Map<String, float[]> shown = drawnText(panel(game));
        // On Easy, a touched label is no longer drawn: 25 - 2 = 23 remain.
        assertFalse(shown.containsKey("1") || shown.containsKey("2"));
        assertEquals(23, shown.size());

        // Setting the static switches the level for the next round without touching preferences.
        LevelSelect.radioNow = LevelSelect.LEVEL_HARD;
        game = startRound();
        List<String> labels = playOrder(drawnText(panel(game)));
        // Hard pads labels to two digits, so both "01" and "25" appear.
        assertEquals("01", labels.get(0));
        assertEquals("25", labels.get(24));
    }

    @Test
    public void wrongTouchStaysAndIsHeardAndFelt_touchBelowBoardChangesNothing() throws Exception {
        TouchOrder game = startRound();
        Map<String, float[]> cells = drawnText(panel(game));
        // "7" is out of turn while 1 is expected, so the position stays 1. The error sound and a
        // 250 ms vibration follow.
        touch(board(game), cells.get("7"));
        assertEquals(1, PanelInfo.getNowNum());
        assertTrue("error sound", TouchOrder.errPlayer.isPlaying());
        assertEquals(250, shadowOf(TouchOrder.oVibrator).getMilliseconds());

        // Stops the sound and vibration of the first touch so that the second touch starts from
        // silence.
        TouchOrder.errPlayer.pause();
        shadowOf(TouchOrder.oVibrator).reset();
        // The x of "1" with the y of the band's text: a point below the panel that still lands on
        // the board.
        float[] belowOne = { cells.get("1")[0], drawnText(timeBand(game)).get("Next 1 ")[1] };
        touch(board(game), belowOne);
        assertEquals(1, PanelInfo.getNowNum());
        assertFalse(TouchOrder.errPlayer.isPlaying() || TouchOrder.okPlayer.isPlaying());
        assertFalse(shadowOf(TouchOrder.oVibrator).isVibrating());
    }

    @Test
    public void gameScreenReleasesItsSoundsAndStopsItsClockWhenLeft() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Only created, so the player made in onCreate can be compared after resume. resume either
        // keeps it or replaces it, and a replaced one must be released (END).
        ActivityController<TouchOrder> controller = Robolectric.buildActivity(TouchOrder.class).create();
        MediaPlayer made = TouchOrder.okPlayer;
        controller.start().resume();
        assertTrue(made == TouchOrder.okPlayer || shadowOf(made).getState() == ShadowMediaPlayer.State.END);
        // After pause and resume, the current player must not be released.
        controller.pause().resume();
        assertNotEquals(ShadowMediaPlayer.State.END, shadowOf(TouchOrder.okPlayer).getState());

        // Only TimeThreads that appeared since the test began count, so threads from earlier tests
        // are ignored. Exactly one clock must run.
        List<Thread> clocks = new ArrayList<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof TimeThread && !before.contains(thread)) {
                clocks.add(thread);
            }
        }
        assertEquals(1, clocks.size());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // The clock thread must have ended by the time destroy returns.
        assertFalse(clocks.get(0).isAlive());
    }
}
