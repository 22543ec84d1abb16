/*
 * Lists the three bonus workouts with their lock state and sells each one through the Play billing
 * service. onCreate binds the service and shows each lock label from GD.rootCategoryArrayList. The
 * service connection fills mService later, without blocking. A buy button hands its item to
 * Purchase, which launches the store's buy flow. The answer comes back in onActivityResult, which
 * unlocks the matching workout through DBHelper and redraws the labels; the back area returns to
 * the screen named by GD.before_activity, and onDestroy unbinds the service bound in onCreate.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bonus workouts (butt, boxing, abs) with their lock state. Buying asks the billing service
 * for the item's buy intent; a completed purchase unlocks the workout.
 */
public class ExtraWorkOutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the buy flow started in Purchase to its answer in onActivityResult;
     * results with any other request code are ignored there.
     */
    static final int PURCHASE_REQUEST = 1001;
    /** The billing item of each workout, by its index in GD.rootCategoryArrayList. */
    static final String[] ITEMS = {"", "but_item", "boxing_item", "abs_item"};
    /**
     * Null until onServiceConnected runs after bindService, and null again after a disconnect;
     * Purchase does nothing while it is null.
     */
    IInAppBillingService mService;
    /**
     * Indexed like GD.rootCategoryArrayList; slot 0 is null because the standard workout has no
     * label here, so loops over it start at 1.
     */
    TextView[] lockstatus;
    private DBHelper mydb;
    private int backpress;

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            Log.d("1", "disconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the billing interface; from this point Purchase can reach
            // the store.
            mService = IInAppBillingService.Stub.asInterface(service);
            Log.d("1", "connected");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_workout);
        // Binds by action and the Play Store package; BIND_AUTO_CREATE starts the service if
        // needed, and the connection arrives later through mServiceConn.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        mydb = new DBHelper(this);

        lockstatus = new TextView[]{null, findViewById(R.id.tv_butt),
                findViewById(R.id.tv_boxing), findViewById(R.id.tv_abs)};
        LinearLayout lay_back = findViewById(R.id.lay_back);
        Button buy_butt = findViewById(R.id.btn_buy_butt);
        Button buy_boxing = findViewById(R.id.btn_buy_boxing);
        Button buy_abs = findViewById(R.id.btn_buy_abs);
        lay_back.setOnClickListener(this);
        buy_butt.setOnClickListener(this);
        buy_boxing.setOnClickListener(this);
        buy_abs.setOnClickListener(this);
        ShowLockStatus();
    }

    /**
     * Needs GD.rootCategoryArrayList to hold at least four workouts, as MenuActivity loads them;
     * only a flag of exactly "unlock" shows unlocked, and any other value shows locked.
     */
    public void ShowLockStatus() {
        for (int i = 1; i < lockstatus.length; i++) {
            lockstatus[i].setText(GD.rootCategoryArrayList.get(i).bouns_flag.equals("unlock")
                    ? R.string.unlocked : R.string.locked);
        }
    }

    @Override
    public void onBackPressed() {
        // backpress only grows, so the first press shows a hint and each later press finishes the
        // activity.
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
                Intent backintent;
                // Any value other than "workout" or "exercises" returns to the menu.
                if (GD.before_activity.equals("workout")) {
                    backintent = new Intent(getApplicationContext(), ChooseWorkOutActivity.class);
                } else if (GD.before_activity.equals("exercises")) {
                    backintent = new Intent(getApplicationContext(), ExercisesActivity.class);
                } else {
                    backintent = new Intent(getApplicationContext(), MenuActivity.class);
                }
                startActivity(backintent);
                finish();
                break;
            case R.id.btn_buy_butt:
                Purchase(ITEMS[1]);
                break;
            case R.id.btn_buy_boxing:
                Purchase(ITEMS[2]);
                break;
            case R.id.btn_buy_abs:
                Purchase(ITEMS[3]);
                break;
        }
    }

    public void Purchase(String sku) {
        // The billing service may not be bound yet.
        if (mService == null) {
            return;
        }
        try {
            // Asks billing API version 3 for a buy intent for an in-app item of this package.
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), sku, "inapp", "");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // A response code of 0 with a buy intent present means the store can show its purchase
            // screen; anything else tells the user the item was not bought.
            if (buyIntentBundle.getInt("RESPONSE_CODE") == 0 && pendingIntent != null) {
                // The store's answer arrives in onActivityResult with PURCHASE_REQUEST.
                startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST, new Intent(), 0, 0, 0);
            } else {
                Toast.makeText(getApplicationContext(), R.string.not_purchased, Toast.LENGTH_LONG).show();
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PURCHASE_REQUEST) {
            return;
        }
        // A missing RESPONSE_CODE extra reads as 0 and so counts as success, as long as the result
        // is OK and data is present.
        if (resultCode == RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
            try {
                // A JSON parse failure skips the unlock and falls through to the not-purchased
                // toast.
                String sku = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA")).getString("productId");
                // Maps the product id back to its workout index: "boxing_item" is ITEMS[2], so row
                // 2 ("boxing") is set to "unlock" in the database and in GD.rootCategoryArrayList.
                // An id that matches no item unlocks nothing and shows no toast.
                for (int i = 1; i < ITEMS.length; i++) {
                    if (ITEMS[i].equals(sku)) {
                        mydb.updateCategories(i, "unlock");
                    }
                }
                ShowLockStatus();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(getApplicationContext(), R.string.not_purchased, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService(mServiceConn);
    }
}
