/*
 * Robolectric tests of the screen where the user types rest and workout seconds. Host.start runs
 * before each test, and the Host helpers then drive the app the way a user would. startWorkout
 * types the two values, goes through the workout chooser and returns the workout screen. The tests
 * then compare three readings of the times: what DBHelper stored, what the workout screen uses,
 * and what the times screen shows when reopened.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkOutTimeSetActivityTest {

    @Before
    public void host() {
        start();
    }

    @Test
    public void storesTimesThatTheWorkoutReads() {
        // Rest "20" and workout "45" are typed in, and R.id.lay_12work is the entry tapped on the
        // chooser.
        StartWorkOutActivity workout = startWorkout("20", "45", R.id.lay_12work);
        assertEquals(20, new DBHelper(workout).getResttime());
        assertEquals(20, workout.get_restnumber);
        assertEquals(45, workout.get_workoutnumber);
        // A fresh launch of the times screen is expected to show the saved 20 and 45 in its
        // fields.
        WorkOutTimeSetActivity times = launch(WorkOutTimeSetActivity.class);
        assertEquals("20", ((EditText) times.findViewById(R.id.et_resttime)).getText().toString());
        assertEquals("45", ((EditText) times.findViewById(R.id.et_workouttime)).getText().toString());
    }

    @Test
    public void emptyTimesFallBackToThirtyAndSixty() {
        // Empty rest and "0" workout: the stored workout time reads 0, yet the workout screen runs
        // 30 and 60.
        StartWorkOutActivity workout = startWorkout("", "0", R.id.lay_12work);
        assertEquals(0, new DBHelper(workout).getWorkOuttime());
        assertEquals(30, workout.get_restnumber);
        assertEquals(60, workout.get_workoutnumber);
    }

    @Test
    public void backReturnsToMenu() {
        WorkOutTimeSetActivity times = launch(WorkOutTimeSetActivity.class);
        // follow asserts that MenuActivity is the next activity started from the times screen.
        click(times, R.id.lay_back);
        follow(times, MenuActivity.class);
    }
}
