/*
 * Base for the Robolectric tests that drive the real activities as a player would. It starts
 * screens from their Intents with ActivityController and keeps each controller so that the screen
 * can later be left. It finds the game's board and time band by their position in the view tree.
 * It reads what a view shows by drawing it into a Canvas that records every drawText call. The
 * text-to-point map from drawnText feeds playOrder, play and touch. Before each test, the app's
 * statics are reset so that no test sees another's state.
 */
package jp.co.lorvatix.touchorderABC;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/** The app as a player meets it: launched from the manifest, moved through by its buttons and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * Keyed by the activity instance, so leave can reach the controller that built it.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers =
            new HashMap<Activity, ActivityController<? extends Activity>>();

    /** The app's statics outlive a test under Robolectric; a new process starts with these. */
    @Before
    public void newProcess() {
        // Puts every static that the app reads back to its first-launch value. With radioNow at
        // LEVEL_NOTINI, the level is read from preferences again.
        Settings.GAME_MODE = Settings.GAME_MODE_NOTINIT;
        Settings.NOW_SOUND = true;
        Settings.NOW_VIBE = true;
        LevelSelect.radioNow = LevelSelect.LEVEL_NOTINI;
        ResultRanking.sw = 0;
        // Lets MediaPlayer.create open the raw sounds, so that what plays can be seen.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    protected SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The activity that the launcher starts. */
    protected TouchOrder_TitleMenu launch() throws Exception {
        // The Intent that the manifest's launcher entry resolves to. The cast fails if that is not
        // the title screen.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (TouchOrder_TitleMenu) start(intent);
    }

    /** Clicks a button and opens the screen that it starts. */
    protected <T extends Activity> T open(Activity from, int buttonId, Class<T> expected) throws Exception {
        from.findViewById(buttonId).performClick();
        // getNextStartedActivity removes the Intent it returns, so each click's Intent is read
        // once. The assertion fails if the click started a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(start(intent));
    }

    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // when returned.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Leaves a screen for the one under it. */
    protected void leave(Activity activity) {
        // Pauses and stops without destroying, as when a player moves to another screen. Anything
        // saved in onPause or onStop is stored after this call.
        controllers.get(activity).pause().stop();
    }

    /** The game's own layout: the board first, the time band over it. */
    protected static ViewGroup board(TouchOrder game) {
        // The first child of android.R.id.content is the view that the game set as its content.
        // Its child 0 is the panel, and child 1 is the band.
        return (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static View panel(TouchOrder game) {
        return board(game).getChildAt(0);
    }

    protected static View timeBand(TouchOrder game) {
        return board(game).getChildAt(1);
    }

    /** The board's labels in the order of play: by number, or alphabetically. */
    protected static List<String> playOrder(Map<String, float[]> cells) {
        List<String> labels = new ArrayList<String>(cells.keySet());
        // The first label decides the sort. Digits sort by value, so "10" follows "9" and Hard's
        // "01" parses as 1. Letters sort by char, so upper- and lowercase sets each sort within
        // themselves. An empty map throws here.
        if (labels.get(0).matches("\\d+")) {
            labels.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
        } else {
            Collections.sort(labels);
        }
        return labels;
    }

    /** Touches the board's labels in the order of play, from the from-th up to before the to-th. */
    protected static void play(TouchOrder game, Map<String, float[]> cells, int from, int to) {
        // from is inclusive and to exclusive: (0, 24) touches the first 24 labels, and (24, 25)
        // touches the last.
        for (String label : playOrder(cells).subList(from, to)) {
            touch(board(game), cells.get(label));
        }
    }

    /** The running time that the band under the board shows, as s.mmm. */
    protected static String shownTime(TouchOrder game) {
        // The first drawn text shaped like "12.045". If none is drawn, the result is null and
        // clockRuns fails parsing it.
        for (String text : drawnText(timeBand(game)).keySet()) {
            if (text.matches("\\d+\\.\\d{3}")) {
                return text;
            }
        }
        return null;
    }

    /** Lets the clock run for ms and waits until the band shows it; returns what it shows, in ms. */
    protected static long clockRuns(TouchOrder game, long ms) throws InterruptedException {
        // Moves only the shadow clock. The band catches up on its own, so the loop polls every 20
        // ms of real time, up to 200 times (about 4 s). It returns the last value seen, which may
        // still be below ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        long shown = 0;
        for (int i = 0; i < 200 && shown < ms; i++) {
            Thread.sleep(20);
            shown = Math.round(Double.parseDouble(shownTime(game)) * 1000);
        }
        return shown;
    }

    /** The texts that a view draws, each with the point where it is drawn. */
    protected static Map<String, float[]> drawnText(View view) {
        // Draw order is kept. A text drawn twice keeps its first position in the order but the
        // point of its last draw.
        final Map<String, float[]> texts = new LinkedHashMap<String, float[]>();
        // A Canvas without a bitmap. Only drawText(String, float, float, Paint) is recorded, so
        // other drawText overloads pass unseen.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.put(text, new float[] { x, y });
            }
        });
        return texts;
    }

    protected static void touch(View view, float[] at) {
        // A tap: down and up at the same instant and point, given in the view's own coordinates.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }
}
