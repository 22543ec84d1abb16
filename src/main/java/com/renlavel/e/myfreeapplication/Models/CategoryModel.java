package com.renlavel.e.myfreeapplication.Models;

import java.util.ArrayList;

/**
 * One exercise of a workout (category_name, success_flag, its DataModel), or, in
 * GD.rootCategoryArrayList, one workout with its lock flag in bouns_flag ("lock" or "unlock").
 */
public class CategoryModel {
    public String category_name;
    public String success_flag;
    public String bouns_flag;
    public ArrayList<DataModel> dataModelArrayList;

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
