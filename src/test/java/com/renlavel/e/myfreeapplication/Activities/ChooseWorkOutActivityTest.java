/*
 * Opens the workout chooser after the menu and checks where each tile leads. Unlocked workouts
 * start StartWorkOutActivity with their exercise list loaded into GD, and locked ones open the
 * purchase screen. Starting a workout clears today's stored results for that workout alone.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChooseWorkOutActivityTest {
    private ChooseWorkOutActivity choose;

    @Before
    public void openFromMenu() {
        start();
        launch(MenuActivity.class);
        choose = launch(ChooseWorkOutActivity.class);
    }

    @Test
    public void standardStartsAndLockedBonusOpensPurchase() {
        click(choose, R.id.lay_12work);
        follow(choose, StartWorkOutActivity.class);
        assertEquals("12work", GD.choose);
        assertEquals(12, GD.categoryModelArrayList.size());
        assertEquals("jumping_jacks", GD.categoryModelArrayList.get(0).dataModelArrayList.get(0).dataname);

        choose = launch(ChooseWorkOutActivity.class);
        // This is set to another value first, so the assertion shows that the chooser writes
        // "workout" itself.
        GD.before_activity = "menu";
        click(choose, R.id.lay_abs);
        follow(choose, ExtraWorkOutActivity.class);
        assertEquals("workout", GD.before_activity);

        // Index 1 is the butt workout; unlocking it in the database before relaunching makes its
        // tile start the workout instead.
        new DBHelper(choose).updateCategories(1, "unlock");
        choose = launch(ChooseWorkOutActivity.class);
        click(choose, R.id.lay_butt);
        follow(choose, StartWorkOutActivity.class);
        assertEquals("butt", GD.choose);
        assertEquals(10, GD.categoryModelArrayList.size());
        // The last of the ten exercises starts as not yet done.
        assertEquals("false", GD.categoryModelArrayList.get(9).success_flag);
    }

    @Test
    public void startingAgainClearsTodaysResultsOfThatWorkout() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        DBHelper db = new DBHelper(choose);
        db.insertDoneResult("12work", "5", "12", today);
        db.insertCirCult("12work", "5", "true", today);
        db.insertDoneResult("abs", "3", "10", today);
        click(choose, R.id.lay_12work);
        assertEquals(0, db.getDoneCount(today, "12work"));
        assertEquals(0, db.getCircults(today, "12work").size());
        // The abs row for today keeps its 3, so clearing applies per workout.
        assertEquals(3, db.getDoneCount(today, "abs"));
    }

    @Test
    public void backReturnsToTimes() {
        click(choose, R.id.btn_back);
        follow(choose, WorkOutTimeSetActivity.class);
    }
}
