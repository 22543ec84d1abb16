/*
 * Keeps the app's data in a SQLite database with four tables, created at version 1. onCreate seeds
 * categories with the four workouts as ids 0 to 3, only the first unlocked, and settings with one
 * row of zero times. The other methods read or write these tables and the circult and result
 * tables by date and workout name, opening the database on each call. Single-value reads go
 * through getInt, which gives 0 when no row matches.
 */
package com.renlavel.e.myfreeapplication.Global;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlavel.e.myfreeapplication.Models.CalendarDataModel;
import com.renlavel.e.myfreeapplication.Models.CategoryModel;
import com.renlavel.e.myfreeapplication.Models.CirCultModel;

import java.util.ArrayList;

/**
 * The app's database: the four workouts with their lock flag, the rest and workout seconds, each
 * finished exercise (circult) and each workout's done count per day (result). Dates are
 * yyyy-MM-dd strings.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "workout.db";
    /**
     * The order sets each workout's id, which is also its index in GD.rootCategoryArrayList and in
     * ExtraWorkOutActivity.ITEMS.
     */
    private static final String[] CATEGORIES = {"12work", "butt", "boxing", "abs"};

    public DBHelper(Context context) {
        // Version 1; onUpgrade does nothing, so raising the version would leave the existing
        // tables unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT, flag TEXT)");
        db.execSQL("CREATE TABLE settings (resttime INTEGER, workouttime INTEGER)");
        // circult has no key, so the same exercise can be stored more than once for a day;
        // deleteDataContent and deleteAllData clear rows by date.
        db.execSQL("CREATE TABLE circult (category TEXT, data_id INTEGER, flag TEXT, date TEXT)");
        db.execSQL("CREATE TABLE result (category TEXT, done INTEGER, total INTEGER, date TEXT)");
        for (int i = 0; i < CATEGORIES.length; i++) {
            ContentValues values = new ContentValues();
            values.put("id", i);
            values.put("name", CATEGORIES[i]);
            // Only id 0, the standard workout, starts unlocked; the others stay locked until a
            // purchase.
            values.put("flag", i == 0 ? "unlock" : "lock");
            db.insert("categories", null, values);
        }
        ContentValues times = new ContentValues();
        times.put("resttime", 0);
        times.put("workouttime", 0);
        // settings holds one row, which updateTime overwrites without a WHERE clause and the time
        // getters read.
        db.insert("settings", null, times);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The four workouts by index, each with category_name and bouns_flag. */
    public ArrayList<CategoryModel> getCategories() {
        ArrayList<CategoryModel> list = new ArrayList<CategoryModel>();
        // ORDER BY id keeps each list index equal to its id, which updateCategories and
        // ShowLockStatus depend on.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT name, flag FROM categories ORDER BY id", null);
        while (cursor.moveToNext()) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.category_name = cursor.getString(0);
            categoryModel.bouns_flag = cursor.getString(1);
            list.add(categoryModel);
        }
        cursor.close();
        return list;
    }

    /** Sets a workout's lock flag, in the database and in GD.rootCategoryArrayList. */
    public void updateCategories(int index, String flag) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        getWritableDatabase().update("categories", values, "id = ?", new String[]{String.valueOf(index)});
        // The bounds check lets the database update go ahead even when GD.rootCategoryArrayList
        // has not been loaded yet.
        if (index < GD.rootCategoryArrayList.size()) {
            GD.rootCategoryArrayList.get(index).bouns_flag = flag;
        }
    }

    public int getResttime() {
        return getInt("SELECT resttime FROM settings", null);
    }

    public int getWorkOuttime() {
        return getInt("SELECT workouttime FROM settings", null);
    }

    public void updateTime(int resttime, int workouttime) {
        ContentValues values = new ContentValues();
        values.put("resttime", resttime);
        values.put("workouttime", workouttime);
        getWritableDatabase().update("settings", values, null, null);
    }

    public void insertCirCult(String category, String data_id, String flag, String date) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        // data_id comes in as a string and goes into an INTEGER column; SQLite's type affinity
        // stores numeric text as an integer.
        values.put("data_id", data_id);
        values.put("flag", flag);
        values.put("date", date);
        getWritableDatabase().insert("circult", null, values);
    }

    public ArrayList<CirCultModel> getCircults(String date, String category) {
        ArrayList<CirCultModel> list = new ArrayList<CirCultModel>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT data_id FROM circult WHERE date = ? AND category = ?", new String[]{date, category});
        while (cursor.moveToNext()) {
            CirCultModel cirCultModel = new CirCultModel();
            cirCultModel.data_id = cursor.getString(0);
            list.add(cirCultModel);
        }
        cursor.close();
        return list;
    }

    public void deleteDataContent(String date, String category) {
        getWritableDatabase().delete("circult", "date = ? AND category = ?", new String[]{date, category});
    }

    /** Keeps one result row per day and workout: updates it, or adds it the first time. */
    public void insertDoneResult(String category, String done, String total, String date) {
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("done", done);
        values.put("total", total);
        values.put("date", date);
        SQLiteDatabase db = getWritableDatabase();
        // update returns the number of rows changed; 0 means the day has no row for this workout
        // yet, so one is inserted. Saving done 5 twice on one day leaves a single row.
        if (db.update("result", values, "date = ? AND category = ?", new String[]{date, category}) == 0) {
            db.insert("result", null, values);
        }
    }

    public int getDoneCount(String date, String category) {
        // Returns 0 both when done is 0 and when the day has no result for that workout.
        return getInt("SELECT done FROM result WHERE date = ? AND category = ?", new String[]{date, category});
    }

    /** How many workouts have a result on this day. */
    public int getCount(String date) {
        // COUNT(*) always yields one row, so a day with no results gives 0.
        return getInt("SELECT COUNT(*) FROM result WHERE date = ?", new String[]{date});
    }

    public ArrayList<CalendarDataModel> getCalendarData(String date) {
        ArrayList<CalendarDataModel> list = new ArrayList<CalendarDataModel>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT category FROM result WHERE date = ?", new String[]{date});
        while (cursor.moveToNext()) {
            CalendarDataModel calendarDataModel = new CalendarDataModel();
            calendarDataModel.categoryname = cursor.getString(0);
            list.add(calendarDataModel);
        }
        cursor.close();
        return list;
    }

    public void deleteData(String date, String category) {
        getWritableDatabase().delete("result", "date = ? AND category = ?", new String[]{date, category});
    }

    /** The days that have results. */
    public ArrayList<String> getDate() {
        ArrayList<String> list = new ArrayList<String>();
        // DISTINCT lists each day once, even when several workouts have results on it.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT date FROM result", null);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /** Removes all of a day's results and finished exercises. */
    public void deleteAllData(String date) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("result", "date = ?", new String[]{date});
        // Both tables are cleared, so a day's done counts and finished exercises go together.
        db.delete("circult", "date = ?", new String[]{date});
    }

    private int getInt(String sql, String[] args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        // moveToFirst is false on an empty result, which gives 0; only the first column of the
        // first row is read.
        int value = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return value;
    }
}
