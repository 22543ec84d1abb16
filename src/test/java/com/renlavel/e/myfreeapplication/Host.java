package com.renlavel.e.myfreeapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.android.vending.billing.PlayStoreBillingService;
import com.renlavel.e.myfreeapplication.Activities.ChooseWorkOutActivity;
import com.renlavel.e.myfreeapplication.Activities.MenuActivity;
import com.renlavel.e.myfreeapplication.Activities.StartWorkOutActivity;
import com.renlavel.e.myfreeapplication.Activities.WorkOutTimeSetActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The host's part for tests, as the Play Store and the device give it, and the user's moves.
 */
public final class Host {
    public static PlayStoreBillingService playStore;
    /** Every clip that a media player opened, in order. */
    public static final ArrayList<DataSource> played = new ArrayList<DataSource>();

    /** Hands the billing stand-in to the app and lets the media player open the app's raw clips. */
    public static void start() {
        playStore = new PlayStoreBillingService();
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), playStore);
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        T launched = Robolectric.buildActivity(activity).setup().get();
        idle(0);
        return launched;
    }

    /** Opens the screen that `from` started last, as the system would, and checks which it is. */
    public static <T extends Activity> T follow(Activity from, Class<T> activity) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        T followed = Robolectric.buildActivity(activity, next).setup().get();
        idle(0);
        return followed;
    }

    /** Only apps that are there answer intents, and a browser is there for this page. */
    public static void onlyBrowserFor(String url) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    /** From the menu through the times screen (rest and workout seconds typed in) to a workout. */
    public static StartWorkOutActivity startWorkout(String rest, String workout, int layout) {
        MenuActivity menu = launch(MenuActivity.class);
        click(menu, R.id.btn_workout);
        WorkOutTimeSetActivity times = follow(menu, WorkOutTimeSetActivity.class);
        ((EditText) times.findViewById(R.id.et_resttime)).setText(rest);
        ((EditText) times.findViewById(R.id.et_workouttime)).setText(workout);
        click(times, R.id.btn_next);
        ChooseWorkOutActivity choose = follow(times, ChooseWorkOutActivity.class);
        click(choose, layout);
        return follow(choose, StartWorkOutActivity.class);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    public static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The data source of the raw clip with this name. */
    public static DataSource clip(String name) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.renlavel.e.myfreeapplication");
        return DataSource.toDataSource("android.resource://" + "com.renlavel.e.myfreeapplication" + "/" + id);
    }
}
