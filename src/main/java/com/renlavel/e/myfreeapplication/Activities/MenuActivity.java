/*
 * Serves as the app's hub. onCreate reads the four workouts and their lock flags from DBHelper
 * into GD.rootCategoryArrayList, where other screens read them, and each button opens its screen
 * and finishes this one; leaving with back takes two presses.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;

/**
 * The launcher: loads the four workouts' lock state and opens Workout, Exercises and Calendar.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {
    private DBHelper mydb;
    private int backpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        mydb = new DBHelper(this);
        // Reloaded on every onCreate, so flags saved since the last visit are picked up;
        // ExtraWorkOutActivity.ShowLockStatus needs this list filled.
        GD.rootCategoryArrayList = mydb.getCategories();

        Button workout = findViewById(R.id.btn_workout);
        Button exercises = findViewById(R.id.btn_exercises);
        Button calendar = findViewById(R.id.btn_calendar);
        workout.setOnClickListener(this);
        exercises.setOnClickListener(this);
        calendar.setOnClickListener(this);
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
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_workout:
                intent = new Intent(getApplicationContext(), WorkOutTimeSetActivity.class);
                break;
            case R.id.btn_exercises:
                intent = new Intent(getApplicationContext(), ExercisesActivity.class);
                break;
            // Only three buttons get this listener, so the default case is the calendar button.
            default:
                intent = new Intent(getApplicationContext(), CalendarViewActivity.class);
                break;
        }
        startActivity(intent);
        // Finishing keeps the menu out of the back stack; screens such as WorkOutTimeSetActivity
        // go back by starting MenuActivity again.
        finish();
    }
}
