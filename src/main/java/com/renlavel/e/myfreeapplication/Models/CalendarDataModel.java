package com.renlavel.e.myfreeapplication.Models;

/**
 * A workout ("12work", "butt", "boxing" or "abs") that has a result on a day.
 */
public class CalendarDataModel {
    public String categoryname;
}
