/*
 * Checks the level and settings screens against their preferences. The tests cover the defaults,
 * that a choice is stored when the screen is left, and that the stored value is read back. They
 * also check that the next round obeys the choice: label case, the sound and vibration on a wrong
 * touch, and the sound on a right touch.
 */
package jp.co.lorvatix.touchorderABC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SettingsTest extends AppTest {

    @Test
    public void levelIsNormalUntilChosenAndKeptOnLeaving() throws Exception {
        LevelSelect level = open(launch(), R.id.btnLevel, LevelSelect.class);
        RadioGroup group = (RadioGroup) level.findViewById(R.id.radiogroup);
        // With nothing saved, Normal is checked.
        assertEquals(R.id.radiobutton_normal, group.getCheckedRadioButtonId());
        level.findViewById(R.id.radiobutton_hard).performClick();
        leave(level);

        // Stored once the screen is left.
        assertEquals(LevelSelect.LEVEL_HARD, prefs(LevelSelect.PREFERENCE_KEY).getInt(LevelSelect.LEVEL_SELECT_KEY, -1));
        // Clearing the static makes getRadioNow read the saved level again, as a new process
        // would.
        LevelSelect.radioNow = LevelSelect.LEVEL_NOTINI;
        assertEquals(LevelSelect.LEVEL_HARD, LevelSelect.getRadioNow(context));
        level = open(launch(), R.id.btnLevel, LevelSelect.class);
        assertEquals(R.id.radiobutton_hard,
                ((RadioGroup) level.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
    }

    @Test
    public void settingsAreSavedOnLeavingAndUsedByTheNextRound() throws Exception {
        TouchOrder_TitleMenu title = launch();
        Settings settings = open(title, R.id.btnSetting, Settings.class);
        CheckBox sound = (CheckBox) settings.findViewById(R.id.sound_check);
        CheckBox vibration = (CheckBox) settings.findViewById(R.id.vibration_check);
        // With nothing saved, sound and vibration are on and numbers are chosen.
        assertTrue(sound.isChecked() && vibration.isChecked());
        assertEquals(R.id.game_mode_number,
                ((RadioGroup) settings.findViewById(R.id.game_mode_group)).getCheckedRadioButtonId());
        assertEquals("Sound: on", sound.getText().toString());
        // A click both toggles a box and rewrites its label.
        sound.performClick();
        vibration.performClick();
        assertEquals("Sound: off", sound.getText().toString());
        assertEquals("Vibration: off", vibration.getText().toString());
        settings.findViewById(R.id.game_mode_small).performClick();
        leave(settings);

        // The title is still open, so Start is pressed on the same instance.
        TouchOrder game = open(title, R.id.btnStart, TouchOrder.class);
        Map<String, float[]> cells = drawnText(panel(game));
        List<String> order = playOrder(cells);
        assertTrue(order.get(0), order.get(0).matches("[a-z]"));
        // The second label is out of turn, so the position stays 1. With sound and vibration off,
        // the wrong touch makes no sound and no vibration.
        touch(board(game), cells.get(order.get(1)));
        assertEquals(1, PanelInfo.getNowNum());
        assertFalse(TouchOrder.errPlayer.isPlaying());
        assertFalse(shadowOf(TouchOrder.oVibrator).isVibrating());
        // A right touch advances to 2 with no ok sound.
        play(game, cells, 0, 1);
        assertEquals(2, PanelInfo.getNowNum());
        assertFalse(TouchOrder.okPlayer.isPlaying());
    }

    @Test
    public void numbersCanBeChosenAgainAfterLetters() throws Exception {
        // Letters are saved before launch, so the screen opens with letters chosen.
        prefs(Settings.PREFERENCE_KEY).edit().putInt(Settings.GAME_MODE_KEY, Settings.GAME_MODE_LARGE).commit();
        TouchOrder_TitleMenu title = launch();
        Settings settings = open(title, R.id.btnSetting, Settings.class);
        settings.findViewById(R.id.game_mode_number).performClick();
        leave(settings);

        assertEquals(Settings.GAME_MODE_NUMBER, prefs(Settings.PREFERENCE_KEY).getInt(Settings.GAME_MODE_KEY, -1));
        TouchOrder game = open(title, R.id.btnStart, TouchOrder.class);
        // The round uses numbers again, so "1" is played first.
        assertEquals("1", playOrder(drawnText(panel(game))).get(0));
    }

    @Test
    public void savedOffSurvivesOpeningAndLeavingWithNoChange() throws Exception {
        SharedPreferences saved = prefs(Settings.PREFERENCE_KEY);
        // Both turned off before the screen opens.
        saved.edit().putBoolean(Settings.SOUND_KEY, false).putBoolean(Settings.VIBRATION_KEY, false).commit();
        Settings settings = open(launch(), R.id.btnSetting, Settings.class);
        assertEquals("Sound: off", ((CheckBox) settings.findViewById(R.id.sound_check)).getText().toString());
        assertFalse(((CheckBox) settings.findViewById(R.id.vibration_check)).isChecked());
        // Leaving without a click must store the values as loaded, not the defaults.
        leave(settings);

        assertFalse(saved.getBoolean(Settings.SOUND_KEY, true));
        assertFalse(saved.getBoolean(Settings.VIBRATION_KEY, true));
    }
}
