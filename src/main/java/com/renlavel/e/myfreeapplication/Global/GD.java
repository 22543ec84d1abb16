package com.renlavel.e.myfreeapplication.Global;

import com.renlavel.e.myfreeapplication.Models.CategoryModel;

import java.util.ArrayList;

/**
 * The app's shared state.
 */
public class GD {
    /** The workout being run or listed: "12work", "butt", "boxing" or "abs". */
    public static String choose = "12work";
    /** The exercises of the workout being run. */
    public static ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<CategoryModel>();
    /** The four workouts by index (0 "12work", 1 "butt", 2 "boxing", 3 "abs") with their lock flag. */
    public static ArrayList<CategoryModel> rootCategoryArrayList = new ArrayList<CategoryModel>();
    /** The screen ExtraWorkOutActivity returns to: "workout", "exercises" or "menu". */
    public static String before_activity = "menu";
}
