/*
 * Tests DBHelper against the Robolectric application context. They cover done results kept per
 * date and workout name, and deletes limited to one date and name across results and circuit rows.
 * They also check the category flags and rest and workout times before anything is stored.
 */
package com.renlavel.e.myfreeapplication.Global;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own DBHelper.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void keepsOneResultPerDayAndWorkout() {
        db.insertDoneResult("12work", "1", "12", "2026-12-01");
        db.insertDoneResult("12work", "2", "12", "2026-12-01");
        db.insertDoneResult("abs", "4", "10", "2026-12-01");
        db.insertDoneResult("12work", "7", "12", "2026-12-02");
        // The expected 2 equals the second field of the later 12work insert for that date.
        assertEquals(2, db.getDoneCount("2026-12-01", "12work"));
        // Three rows go in for 2026-12-01, but getCount expects 2, one per workout name that day.
        assertEquals(2, db.getCount("2026-12-01"));
        assertEquals(1, db.getCount("2026-12-02"));
        // A name with no inserts counts 0.
        assertEquals(0, db.getDoneCount("2026-12-01", "butt"));
        // Compared as sets, so the order of getDate does not matter.
        assertEquals(new HashSet<String>(Arrays.asList("2026-12-01", "2026-12-02")), new HashSet<String>(db.getDate()));
        // Index 1 is abs, after the day's 12work row.
        assertEquals("abs", db.getCalendarData("2026-12-01").get(1).categoryname);
    }

    @Test
    public void deletesOnlyWhatItNames() {
        db.insertDoneResult("12work", "2", "12", "2026-12-01");
        db.insertDoneResult("abs", "1", "10", "2026-12-01");
        db.insertDoneResult("abs", "1", "10", "2026-12-02");
        db.insertCirCult("12work", "1", "true", "2026-12-01");
        db.insertCirCult("abs", "1", "true", "2026-12-01");
        db.insertCirCult("abs", "1", "true", "2026-12-02");
        // Both deletes name 2026-12-01 and 12work, so the abs rows of that day must survive them.
        db.deleteData("2026-12-01", "12work");
        db.deleteDataContent("2026-12-01", "12work");
        assertEquals(1, db.getCount("2026-12-01"));
        assertEquals(0, db.getCircults("2026-12-01", "12work").size());
        assertEquals(1, db.getCircults("2026-12-01", "abs").size());
        // deleteAllData clears results and circuits for this date only, which leaves the
        // 2026-12-02 rows.
        db.deleteAllData("2026-12-01");
        assertEquals(0, db.getCount("2026-12-01"));
        assertEquals(0, db.getCircults("2026-12-01", "abs").size());
        assertEquals(1, db.getCount("2026-12-02"));
        assertEquals(1, db.getCircults("2026-12-02", "abs").size());
    }

    @Test
    public void startsLockedAndUntimed() {
        // Category 0 starts unlocked and category 3 locked, and both times read 0 until a value is
        // stored.
        assertEquals("unlock", db.getCategories().get(0).bouns_flag);
        assertEquals("lock", db.getCategories().get(3).bouns_flag);
        assertEquals(0, db.getResttime());
        assertEquals(0, db.getWorkOuttime());
    }
}
