/*
 * Checks the exercise browser opened from the menu, an expandable list of one workout's exercises.
 * Tapping a row expands it to a video, plays that exercise's voice clip and leaves only one row
 * open. Locked bonus tiles lead to the purchase screen, while unlocked ones swap the list to their
 * own exercises.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ExercisesActivityTest {
    private ExercisesActivity exercises;
    private ExpandableListView list;

    @Before
    public void openFromMenu() {
        start();
        MenuActivity menu = launch(MenuActivity.class);
        click(menu, R.id.btn_exercises);
        exercises = follow(menu, ExercisesActivity.class);
        list = exercises.taskListView;
    }

    /** Taps the row of this exercise, as the user does. */
    private void tap(int group) {
        // The group header's flat position minus the first visible position gives its index among
        // the list's child views. The click passes the flat position and uses the group as its id,
        // as a real tap would.
        list.performItemClick(list.getChildAt(list.getFlatListPosition(
                ExpandableListView.getPackedPositionForGroup(group)) - list.getFirstVisiblePosition()),
                list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        idle(0);
    }

    @Test
    public void listsStandardAndShowsAnExercise() {
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        View row = list.getExpandableListAdapter().getGroupView(11, false, null, list);
        // Rows are numbered from 1, so group 11 reads 12.
        assertEquals("12 - Side Plank", ((TextView) row).getText().toString());
        tap(1);
        assertTrue(list.isGroupExpanded(1));
        assertTrue(played.contains(clip("wall_sit_voice")));
        assertTrue(list.getExpandableListAdapter().getChildView(1, 0, true, null, list) instanceof VideoView);
        tap(0);
        assertTrue(list.isGroupExpanded(0));
        // Opening group 0 closed group 1, so only one row stays expanded.
        assertFalse(list.isGroupExpanded(1));
        tap(0);
        assertFalse(list.isGroupExpanded(0));
    }

    /** Each exercise's voice clip is let go when the next one plays and when the screen closes. */
    @Test
    public void releasesClipsItPlayed() {
        // Built through its own controller so the test can pause, stop and destroy this screen
        // afterwards.
        ActivityController<ExercisesActivity> controller = Robolectric.buildActivity(ExercisesActivity.class).setup();
        exercises = controller.get();
        list = exercises.taskListView;
        tap(1);
        MediaPlayer wallSit = exercises.mediaPlayer;
        tap(0);
        // END is the state after release, so the previous clip was freed as the next one started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(wallSit).getState());
        MediaPlayer jumpingJacks = exercises.mediaPlayer;
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(jumpingJacks).getState());
    }

    @Test
    public void bonusListsWhenUnlockedAndOpensPurchaseWhenLocked() {
        click(exercises, R.id.lay_two);
        follow(exercises, ExtraWorkOutActivity.class);
        assertEquals("exercises", GD.before_activity);

        // Index 3 is the abs workout; the lock on tile two stays visible.
        new DBHelper(exercises).updateCategories(3, "unlock");
        exercises = launch(ExercisesActivity.class);
        assertEquals(View.GONE, exercises.lock3.getVisibility());
        assertEquals(View.VISIBLE, exercises.lock2.getVisibility());
        click(exercises, R.id.lay_three);
        // The list now holds ten groups, the unlocked workout's exercises, in place of the
        // standard twelve.
        assertEquals(10, exercises.taskListView.getExpandableListAdapter().getGroupCount());
        assertEquals("Bicycle Crunch", ((com.renlavel.e.myfreeapplication.Models.CategoryModel)
                exercises.taskListView.getExpandableListAdapter().getGroup(0)).category_name);
    }

    @Test
    public void backReturnsToMenu() {
        click(exercises, R.id.lay_back);
        follow(exercises, MenuActivity.class);
    }
}
