/*
 * Shown when a workout is over: its one button opens MenuActivity and finishes this screen, and
 * leaving with back takes two presses.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renlavel.e.myfreeapplication.R;

/**
 * Shown after a workout's last exercise; leads back to MenuActivity.
 */
public class CongratulationActivity extends AppCompatActivity implements View.OnClickListener {
    private int backpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation);
        Button menu = findViewById(R.id.btn_menu);
        menu.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // backpress starts at 0 and is never reset, so the first press only shows the hint and
        // every press after it finishes the activity.
        backpress = (backpress + 1);
        if (backpress > 1) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), " Press Back again to Exit ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        Intent menuintent = new Intent(getApplicationContext(), MenuActivity.class);
        startActivity(menuintent);
        // Finishing keeps this screen out of the back stack once the menu is open.
        finish();
    }
}
