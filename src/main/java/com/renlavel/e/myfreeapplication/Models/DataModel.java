package com.renlavel.e.myfreeapplication.Models;

/**
 * An exercise's media: dataname is the raw resource name of its video; dataname + "_voice" is its
 * spoken name.
 */
public class DataModel {
    public String dataname;

    public void setDataname(String dataname) {
        this.dataname = dataname;
    }
}
