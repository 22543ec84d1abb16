/*
 * Lets the user set the rest and workout seconds. onCreate fills each field from the settings row
 * only when the stored value is above 0, and Next saves both through DBHelper.updateTime before
 * opening ChooseWorkOutActivity. The back area returns to MenuActivity without saving.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.R;

/**
 * Rest and workout seconds. An empty field stores 0, which StartWorkOutActivity turns into 30 or
 * 60.
 */
public class WorkOutTimeSetActivity extends AppCompatActivity implements View.OnClickListener {
    EditText resttime, workouttime;
    private DBHelper mydb;
    private int backpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_out_time_set);
        mydb = new DBHelper(this);

        resttime = findViewById(R.id.et_resttime);
        workouttime = findViewById(R.id.et_workouttime);
        int rest = mydb.getResttime();
        int workout = mydb.getWorkOuttime();
        // 0 is the default that DBHelper.onCreate stores, so a field stays empty until a positive
        // value has been saved.
        if (rest > 0) {
            resttime.setText("" + rest);
        }
        if (workout > 0) {
            workouttime.setText("" + workout);
        }
        LinearLayout lay_back = findViewById(R.id.lay_back);
        Button next = findViewById(R.id.btn_next);
        lay_back.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        backpress = (backpress + 1);
        if (backpress > 1) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), " Press Back again to Exit ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                Intent backintent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(backintent);
                finish();
                break;
            case R.id.btn_next:
                // Both fields are read and saved together, overwriting the single settings row.
                mydb.updateTime(GetSeconds(resttime), GetSeconds(workouttime));
                Intent nextintent = new Intent(getApplicationContext(), ChooseWorkOutActivity.class);
                startActivity(nextintent);
                finish();
                break;
        }
    }

    /**
     * Trims spaces first, so " 45 " gives 45 and a field of only spaces counts as empty; any other
     * text must be an integer, or Integer.parseInt throws NumberFormatException.
     */
    private int GetSeconds(EditText field) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
