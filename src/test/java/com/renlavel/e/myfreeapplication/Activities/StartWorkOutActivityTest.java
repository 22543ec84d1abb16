/*
 * Runs the workout screen for the twelve-exercise standard workout under the test clock. It checks
 * the rest and exercise countdowns, the voice and bell cues, which exercises are stored as done
 * for today, and the controls: pause, stop, repeat, forward and back, note and movie, the close
 * popup and the back key. Most tests start through begin, while the wake lock and screen tests
 * build their own controller to drive the lifecycle. The numbers given to idle are seconds.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.R;
import com.renlavel.e.myfreeapplication.Service.ScreenReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StartWorkOutActivityTest {
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private StartWorkOutActivity workout;
    private DBHelper db;

    @Before
    public void host() {
        start();
    }

    /** Starts the Standard workout with these times and presses its start button half a second in. */
    private void begin(String rest, String seconds) {
        workout = startWorkout(rest, seconds, R.id.lay_12work);
        db = new DBHelper(workout);
        tap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The start or pause button, whichever lay_tap holds. */
    private void tap() {
        workout.lay_tap.getChildAt(0).performClick();
    }

    private boolean showsVideo() {
        // The exercise video, when shown, is the last child of lay_select_view.
        return workout.lay_select_view.getChildAt(workout.lay_select_view.getChildCount() - 1) instanceof VideoView;
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void runsWholeWorkout() {
        begin("5", "8");
        // At 11 seconds, with 5 seconds of rest and 8-second exercises, the first exercise runs.
        // Its voice and both bells have played, the video shows and bar one is still empty.
        idle(11);
        assertTrue(played.contains(clip("jumping_jacks_voice")));
        assertTrue(played.contains(clip("bel_sound")));
        assertTrue(played.contains(clip("bell_sound_vib")));
        assertTrue(showsVideo());
        assertEquals(R.drawable.rect_step, background(workout.progrss_one));
        idle(9);
        // By 20 seconds the first exercise is stored with circuit id 1, bar one fills, and the
        // next rest begins.
        assertEquals(1, db.getDoneCount(today, "12work"));
        assertEquals("1", db.getCircults(today, "12work").get(0).data_id);
        assertEquals(R.drawable.rect_progress_view, background(workout.progrss_one));
        assertEquals(View.VISIBLE, workout.count_num.getVisibility());
        assertTrue(played.contains(clip("rest")));
        // The other eleven exercises get 15 seconds each plus 5 spare; after that all twelve are
        // stored and the screen moves to CongratulationActivity.
        idle(15 * 11 + 5);
        assertEquals(12, db.getDoneCount(today, "12work"));
        assertEquals(12, db.getCircults(today, "12work").size());
        // The start cue is not played with 8-second exercises; the 30-second test below hears it.
        assertFalse(played.contains(clip("start")));
        follow(workout, CongratulationActivity.class);
    }

    @Test
    public void thirtySecondWorkoutPlaysItsCues() {
        begin("1", "30");
        // With 1 second of rest and 30-second exercises, the start and hold-on cues have played by
        // 27 seconds. Fifteen more seconds end the first exercise with a bell, before any side
        // switch.
        idle(11 + 16);
        assertTrue(played.contains(clip("start")));
        assertTrue(played.contains(clip("hold_on")));
        idle(15);
        assertTrue(played.contains(clip("bel_sound")));
        assertFalse(played.contains(clip("switch_side")));
        assertEquals(1, db.getDoneCount(today, "12work"));
        // Eleven more exercises at 33 seconds each reach the side-switch cue, the end cue and
        // twelve stored.
        idle(11 * 33);
        assertTrue(played.contains(clip("switch_side")));
        assertTrue(played.contains(clip("end")));
        assertEquals(12, db.getDoneCount(today, "12work"));
    }

    @Test
    public void pausesAndResumesRest() {
        begin("5", "8");
        idle(4);
        tap();
        CharSequence paused = workout.count_num.getText();
        idle(20);
        // While paused, the rest countdown does not change and no exercise starts.
        assertEquals(paused, workout.count_num.getText());
        assertFalse(showsVideo());
        tap();
        idle(8);
        assertTrue(showsVideo());
    }

    /** The pause button pauses a rest that a pause left and that No in the close popup or Repeat resumed. */
    @Test
    public void restResumedFromPausePausesAgain() {
        begin("5", "8");
        idle(2);
        tap();
        // lay_back opens the close popup, and No on it resumes the paused rest, as Repeat does
        // below.
        workout.lay_back.performClick();
        popup().getContentView().findViewById(R.id.btn_no).performClick();
        idle(1);
        pausesWithOneTap();
        workout.repeatimg.performClick();
        idle(1);
        pausesWithOneTap();
    }

    private void pausesWithOneTap() {
        tap();
        CharSequence paused = workout.count_num.getText();
        idle(3);
        assertEquals(paused, workout.count_num.getText());
    }

    /** A paused screen keeps the CPU awake for its countdown, and lets it go when it comes back or closes. */
    @Test
    public void holdsWakeLockOnlyWhilePaused() {
        Intent opened = startWorkout("5", "8", R.id.lay_12work).getIntent();
        // Built from the intent that opened the workout screen, so it carries the chosen times
        // while the test drives pause, resume and destroy itself.
        ActivityController<StartWorkOutActivity> controller = Robolectric.buildActivity(StartWorkOutActivity.class, opened).setup();
        workout = controller.get();
        tap();
        idle(2);
        controller.pause();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        idle(3);
        controller.resume();
        assertFalse(lock.isHeld());
        idle(2);
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void stopsBrowsesAndStartsAnotherExercise() {
        begin("5", "8");
        idle(11 + 4);
        // Stop shows forward and back and holds the exercise, so twenty seconds pass with nothing
        // stored.
        workout.stopimg.performClick();
        assertEquals(View.VISIBLE, workout.forward.getVisibility());
        idle(20);
        assertEquals(0, db.getDoneCount(today, "12work"));
        tap();
        idle(4);
        assertEquals(0, db.getDoneCount(today, "12work"));
        idle(2);
        // After start, the stopped exercise is stored between 4 and 6 seconds later.
        assertEquals(1, db.getDoneCount(today, "12work"));

        idle(9);
        workout.stopimg.performClick();
        // Forward moves to the third exercise and plays its voice; back returns to the second.
        workout.forward.performClick();
        assertEquals("3 - Push-ups", workout.exercisesname.getText().toString());
        assertTrue(played.contains(clip("push_ups_voice")));
        workout.bacward.performClick();
        assertEquals("2 - Wall Sit", workout.exercisesname.getText().toString());
        workout.forward.performClick();
        tap();
        idle(10);
        // The second stored circuit is 3, so the exercise started after browsing is the one
        // recorded.
        assertEquals("3", db.getCircults(today, "12work").get(1).data_id);
    }

    @Test
    public void repeatsRestAndExerciseFromTheirStart() {
        begin("5", "8");
        idle(8);
        workout.repeatimg.performClick();
        // Repeat during rest resets its countdown to the full 5.
        assertEquals("5", workout.count_num.getText().toString());
        idle(5);
        assertFalse(showsVideo());
        idle(2);
        // Five seconds after the reset no video shows; two more seconds bring up the exercise
        // video.
        assertTrue(showsVideo());
        idle(7);
        workout.repeatimg.performClick();
        // Repeat during the exercise resets it to the full 8, so the done count is still 0 after 7
        // seconds and 1 by 10.
        assertEquals("8", workout.nextcount_num.getText().toString());
        idle(7);
        assertEquals(0, db.getDoneCount(today, "12work"));
        idle(3);
        assertEquals(1, db.getDoneCount(today, "12work"));
    }

    @Test
    public void showsNoteAndMovie() {
        begin("5", "8");
        idle(12);
        workout.note.performClick();
        TextView note = (TextView) workout.lay_select_view.getChildAt(workout.lay_select_view.getChildCount() - 1);
        assertEquals(workout.getString(R.string.text_content), note.getText().toString());
        assertEquals(1, ((Spanned) note.getText()).getSpans(0, note.length(), URLSpan.class).length);
        workout.movie.performClick();
        assertTrue(showsVideo());
        // Movie puts the video back and removes the note view.
        assertEquals(-1, workout.lay_select_view.indexOfChild(note));
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void leavesThroughPopupOrBackKeyTwice() {
        begin("5", "8");
        idle(3);
        workout.lay_back.performClick();
        CharSequence paused = workout.count_num.getText();
        idle(3);
        // The open close popup holds the countdown still; No lets it run again.
        assertEquals(paused, workout.count_num.getText());
        popup().getContentView().findViewById(R.id.btn_no).performClick();
        idle(3);
        assertNotEquals(paused, workout.count_num.getText());

        idle(8);
        workout.close.performClick();
        // Close plays the hold-on cue as it opens the popup; Yes finishes the workout and returns
        // to the menu.
        assertTrue(played.contains(clip("hold_on")));
        popup().getContentView().findViewById(R.id.btn_yes).performClick();
        assertTrue(workout.isFinishing());
        follow(workout, MenuActivity.class);
    }

    @Test
    public void backKeyLeavesOnlyWhenPressedTwiceWithinFiveSeconds() {
        begin("5", "8");
        workout.onBackPressed();
        idle(6);
        // The first press was 6 seconds ago, past the 5-second window, so this press only opens a
        // new window. The press 2 seconds later falls inside it and finishes the screen.
        workout.onBackPressed();
        assertFalse(workout.isFinishing());
        idle(2);
        workout.onBackPressed();
        assertTrue(workout.isFinishing());
    }

    @Test
    public void followsScreenWhileRunning() {
        ActivityController<StartWorkOutActivity> controller = Robolectric.buildActivity(StartWorkOutActivity.class).setup();
        // The receiver registered by the running screen sets the static flag on screen off and on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertFalse(ScreenReceiver.wasScreenOn);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        assertTrue(ScreenReceiver.wasScreenOn);
        controller.destroy();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        // After destroy the receiver no longer hears broadcasts, so the flag stays true.
        assertTrue(ScreenReceiver.wasScreenOn);
    }
}
