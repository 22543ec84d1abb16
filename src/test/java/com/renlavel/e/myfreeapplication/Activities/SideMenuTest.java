/*
 * Exercises the side menu that several screens share. It covers the drawer opening and closing,
 * the voice switch muting the music stream and the volume bar setting it. It also checks the
 * notifications switch enabling or disabling the push service component, and the review, feedback,
 * contact and share entries with their fallbacks. Last, it restores bought bonus workouts from the
 * store's owned items.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;
import com.renlavel.e.myfreeapplication.Service.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    private ChooseWorkOutActivity choose;

    @Before
    public void openFromMenu() {
        start();
        launch(MenuActivity.class);
        // Starts the music stream at 3, so setting it to 4 later is a visible change.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        choose = launch(ChooseWorkOutActivity.class);
    }

    private static AudioManager audio() {
        return (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Activity.AUDIO_SERVICE);
    }

    private static View drawer(Activity activity) {
        // The drawer is found as the parent of its home button.
        return (View) activity.findViewById(R.id.btn_home).getParent();
    }

    private Intent started() {
        // Each call takes the next activity this screen started, so calls must come in the order
        // of the clicks.
        return shadowOf(choose).getNextStartedActivity();
    }

    @Test
    public void controlsSettingsAndOpensLinks() {
        assertEquals(View.GONE, drawer(choose).getVisibility());
        click(choose, R.id.iv_menu_intro);
        assertEquals(View.VISIBLE, drawer(choose).getVisibility());
        click(choose, R.id.btn_home);
        assertEquals(View.GONE, drawer(choose).getVisibility());

        AudioManager audio = audio();
        assertTrue(choose.voice.isChecked());
        click(choose, R.id.sv_voice);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        click(choose, R.id.sv_voice);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        SeekBar volume = (SeekBar) choose.findViewById(R.id.voice_setting);
        // setProgress alone ends no touch, so the listener's stop-tracking call is made by hand;
        // the volume is set there.
        volume.setProgress(4);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("4", ((TextView) choose.findViewById(R.id.tv_setvolume)).getText().toString());

        ComponentName push = new ComponentName(choose, FirebaseMessagingService.class);
        click(choose, R.id.sv_notif);
        // Turning notifications off disables the FirebaseMessagingService component, and turning
        // them back on enables it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, choose.getPackageManager().getComponentEnabledSetting(push));
        click(choose, R.id.sv_notif);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, choose.getPackageManager().getComponentEnabledSetting(push));
        assertEquals("English", ((Spinner) choose.findViewById(R.id.sp_language)).getAdapter().getItem(0));

        click(choose, R.id.btn_review);
        assertEquals("market://details?id=com.renlavel.e.myfreeapplication", started().getDataString());
        click(choose, R.id.btn_feedback);
        // Feedback starts a chooser whose wrapped intent is an email of type message/rfc822.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        click(choose, R.id.btn_contact);
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        click(choose, R.id.btn_facebook);
        follow(choose, FacebookShareActivity.class);
    }

    @Test
    public void fallsBackWhereNoStoreOrMailAppIsThere() {
        // With only a browser for the web store page, review falls back to that page. Feedback
        // finds no mail app and shows a toast.
        onlyBrowserFor("http://play.google.com/store/apps/details?id=com.renlavel.e.myfreeapplication");
        click(choose, R.id.btn_review);
        assertEquals("http://play.google.com/store/apps/details?id=com.renlavel.e.myfreeapplication", started().getDataString());
        click(choose, R.id.btn_feedback);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreUnlocksBoughtItemsOrSaysNoneExist() {
        click(choose, R.id.btn_purchase);
        assertEquals("Purchased items is not exists.", ShadowToast.getTextOfLatestToast());
        assertEquals("lock", GD.rootCategoryArrayList.get(2).bouns_flag);

        // Gives the store an owned boxing item, which restore maps to index 2.
        playStore.addOwnedItem("boxing_item");
        ExercisesActivity exercises = launch(ExercisesActivity.class);
        click(exercises, R.id.iv_menu);
        assertEquals(View.VISIBLE, drawer(exercises).getVisibility());
        click(exercises, R.id.btn_purchase);
        // Restoring also closes the drawer.
        assertEquals(View.GONE, drawer(exercises).getVisibility());
        assertEquals("unlock", GD.rootCategoryArrayList.get(2).bouns_flag);
        assertEquals("unlock", new DBHelper(exercises).getCategories().get(2).bouns_flag);

        playStore.addOwnedItem("abs_item");
        CalendarViewActivity calendar = launch(CalendarViewActivity.class);
        click(calendar, R.id.iv_menu_intro);
        click(calendar, R.id.btn_purchase);
        assertEquals("unlock", GD.rootCategoryArrayList.get(3).bouns_flag);
        // Owning abs unlocks index 3 only; index 1 has no owned item and stays locked.
        assertEquals("lock", GD.rootCategoryArrayList.get(1).bouns_flag);
    }
}
