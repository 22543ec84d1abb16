/*
 * The completion screen's text beside the menu button mentions completion, and the button leads
 * back to MenuActivity.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavel.e.myfreeapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CongratulationActivityTest {

    @Test
    public void saysDoneAndLeadsToMenu() {
        CongratulationActivity done = launch(CongratulationActivity.class);
        // The message is found as the first child of the menu button's parent layout.
        TextView text = (TextView) ((ViewGroup) done.findViewById(R.id.btn_menu).getParent()).getChildAt(0);
        assertTrue(text.getText().toString().contains("complete"));
        click(done, R.id.btn_menu);
        follow(done, MenuActivity.class);
    }
}
