package com.renlavel.e.myfreeapplication;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavel.e.myfreeapplication.Activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MenuActivity as the launcher does, under Robolectric, and prints the texts
 * that the screen shows. Host.start() does the host's part. The test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMenu {

    @Test
    public void launch() {
        Host.start();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        print(menu.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
