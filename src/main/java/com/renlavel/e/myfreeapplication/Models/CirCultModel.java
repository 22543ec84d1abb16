package com.renlavel.e.myfreeapplication.Models;

/**
 * A finished exercise of a day: data_id is its 1-based number in the workout.
 */
public class CirCultModel {
    public String data_id;
}
