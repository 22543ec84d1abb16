/*
 * Checks that the menu loads the four bonus lock flags from the database into GD, and that its
 * three buttons open the workout times, exercises and calendar screens.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void loadsLockStateAndOpensScreens() {
        start();
        // Index 2, unlocked in the database before launch, must come back as "unlock" in GD next
        // to index 0.
        new DBHelper(RuntimeEnvironment.getApplication()).updateCategories(2, "unlock");
        MenuActivity menu = launch(MenuActivity.class);
        assertEquals(4, GD.rootCategoryArrayList.size());
        String[] flags = {"unlock", "lock", "unlock", "lock"};
        for (int i = 0; i < 4; i++) {
            assertEquals(flags[i], GD.rootCategoryArrayList.get(i).bouns_flag);
        }
        click(menu, R.id.btn_workout);
        // The workout button also finishes the menu.
        assertTrue(menu.isFinishing());
        follow(menu, WorkOutTimeSetActivity.class);
        menu = launch(MenuActivity.class);
        click(menu, R.id.btn_exercises);
        follow(menu, ExercisesActivity.class);
        menu = launch(MenuActivity.class);
        click(menu, R.id.btn_calendar);
        follow(menu, CalendarViewActivity.class);
    }
}
