/*
 * Checks the title screen, started by the launcher. The tests cover the visible and hidden buttons
 * and their labels, the help dialog, and End. They also check that sign-in uploads the stored best
 * time and play count, clears them, and swaps the sign-in controls.
 */
package jp.co.lorvatix.touchorderABC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class TitleMenuTest extends AppTest {

    @Test
    public void launcherOpensTitleWithItsButtons() throws Exception {
        TouchOrder_TitleMenu title = launch();
        String[] words = { "Start", "Level", "Ranking", "Setting", "Help", "End", "Sign in" };
        int[] ids = { R.id.btnStart, R.id.btnLevel, R.id.btnRanking, R.id.btnSetting, R.id.btnHelp, R.id.btnEnd,
                R.id.sign_in_button };
        for (int i = 0; i < ids.length; i++) {
            Button button = (Button) title.findViewById(ids[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(words[i], button.getText().toString());
        }
        // These stay hidden until a player signs in.
        for (int id : new int[] { R.id.sign_out_button, R.id.show_achievements_button, R.id.show_leaderboards_button }) {
            assertEquals(View.GONE, title.findViewById(id).getVisibility());
        }
        assertFalse(title.isFinishing());
    }

    @Test
    public void helpShowsItsDialogUntilOk() throws Exception {
        launch().findViewById(R.id.btnHelp).performClick();
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertEquals("How to play", ((TextView) help.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) help.findViewById(R.id.text)).getText().length() > 0);
        assertNotNull(((ImageView) help.findViewById(R.id.image)).getDrawable());
        Button ok = (Button) help.findViewById(R.id.btnOK);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void signInUploadsWhatWasPlayedAndSwapsTheButtons() throws Exception {
        SharedPreferences gs = prefs("GSData");
        // One stored Easy result: best 15000 ms over 3 plays.
        gs.edit().putLong("EasyScore", 15000).putInt("EasyNumTime", 3).commit();
        TouchOrder_TitleMenu title = launch();
        title.findViewById(R.id.sign_in_button).performClick();

        List<String> sent = new ArrayList<String>();
        // The Games stub logs each call under Games.TAG instead of sending it, so the log shows
        // what was sent and in what order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Games.TAG)) {
            sent.add(item.msg);
        }
        // The score goes with the tag ANDNUM, and the play count becomes the number of increment
        // steps.
        assertEquals(List.of("submitScore leaderboard_easy 15000 ANDNUM", "unlock achievement_easy_level_play",
                "increment achievement_easy_play_100 by 3"), sent);
        // Reset to 0, the value that ResultRanking reads as no best, so the next round sets a new
        // best and the count starts over.
        assertEquals(0, gs.getLong("EasyScore", -1));
        assertEquals(0, gs.getInt("EasyNumTime", -1));
        assertEquals(View.GONE, title.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, title.findViewById(R.id.sign_out_button).getVisibility());

        title.findViewById(R.id.show_achievements_button).performClick();
        // Each button starts the Intent that the Games stub returns, recognized by its action.
        assertEquals(Games.Achievements.ACTION_SHOW, shadowOf(title).getNextStartedActivity().getAction());
        title.findViewById(R.id.show_leaderboards_button).performClick();
        assertEquals(Games.Leaderboards.ACTION_SHOW, shadowOf(title).getNextStartedActivity().getAction());

        title.findViewById(R.id.sign_out_button).performClick();
        assertEquals(View.VISIBLE, title.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, title.findViewById(R.id.show_leaderboards_button).getVisibility());
        // performClick calls the listener even on a hidden button, so the handler itself must
        // start nothing once signed out.
        title.findViewById(R.id.show_leaderboards_button).performClick();
        assertNull(shadowOf(title).getNextStartedActivity());
    }

    @Test
    public void endClosesTheTitleWhenNoAdIsReady() throws Exception {
        TouchOrder_TitleMenu title = launch();
        title.findViewById(R.id.btnEnd).performClick();
        // With no ad ready under the test, End finishes the title at once.
        assertTrue(title.isFinishing());
    }
}
