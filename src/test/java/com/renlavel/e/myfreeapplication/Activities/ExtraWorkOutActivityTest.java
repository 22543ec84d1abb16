/*
 * Covers the purchase screen for bonus workouts, opened by tapping the locked boxing tile in the
 * chooser. Pressing buy or a cancelled result leaves boxing locked. A RESULT_OK reply with a zero
 * response code and the boxing product id unlocks it in the label, GD and the database. Back goes
 * to the screen named by GD.before_activity.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExtraWorkOutActivityTest {
    private ExtraWorkOutActivity extra;

    @Before
    public void openLockedWorkout() {
        start();
        launch(MenuActivity.class);
        ChooseWorkOutActivity choose = launch(ChooseWorkOutActivity.class);
        click(choose, R.id.lay_boxing);
        extra = follow(choose, ExtraWorkOutActivity.class);
    }

    private String lockText(int index) {
        return extra.lockstatus[index].getText().toString();
    }

    @Test
    public void onlyCompletedPurchaseUnlocks() {
        assertEquals("Locked", lockText(2));
        click(extra, R.id.btn_buy_boxing);
        // Pressing buy does not unlock anything by itself: the not-purchased toast shows and the
        // flag stays "lock".
        assertEquals(extra.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
        assertEquals("lock", GD.rootCategoryArrayList.get(2).bouns_flag);

        extra.onActivityResult(ExtraWorkOutActivity.PURCHASE_REQUEST, Activity.RESULT_CANCELED, null);
        assertEquals("Locked", lockText(2));

        // The Play Store's purchase screen answers a completed purchase.
        Intent bought = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"boxing_item\"}");
        extra.onActivityResult(ExtraWorkOutActivity.PURCHASE_REQUEST, Activity.RESULT_OK, bought);
        assertEquals("Unlocked", lockText(2));
        // Index 1 stays locked, because the purchase unlocked only the product it named.
        assertEquals("Locked", lockText(1));
        assertEquals("unlock", new DBHelper(extra).getCategories().get(2).bouns_flag);
        assertEquals("unlock", GD.rootCategoryArrayList.get(2).bouns_flag);
    }

    @Test
    public void backReturnsToTheScreenBefore() {
        click(extra, R.id.lay_back);
        // The chooser set GD.before_activity to "workout", so back returns there; the two values
        // below send it to the exercises screen and then the menu.
        follow(extra, ChooseWorkOutActivity.class);
        GD.before_activity = "exercises";
        extra = launch(ExtraWorkOutActivity.class);
        click(extra, R.id.lay_back);
        follow(extra, ExercisesActivity.class);
        GD.before_activity = "menu";
        extra = launch(ExtraWorkOutActivity.class);
        click(extra, R.id.lay_back);
        follow(extra, MenuActivity.class);
    }
}
