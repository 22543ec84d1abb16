/*
 * Shows the workout-choice screen with a slide-out settings drawer, and turns a tap on one of four
 * workout tiles into a fresh exercise list before opening the workout screen. onCreate binds the
 * store billing service, records today's date and wires the drawer's sound, volume and
 * notification controls, after which every tap goes through onClick. Choosing an available workout
 * sets GD.choose, deletes today's DBHelper rows for that workout and rebuilds
 * GD.categoryModelArrayList from DataArray. RestorePurchase asks the bound billing service for
 * owned items and writes unlocks back to the database, and onDestroy releases the binding.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.Models.CategoryModel;
import com.renlavel.e.myfreeapplication.Models.DataArray;
import com.renlavel.e.myfreeapplication.Models.DataModel;
import com.renlavel.e.myfreeapplication.R;
import com.renlavel.e.myfreeapplication.Service.FirebaseMessagingService;
import com.navdrawer.SimpleSideDrawer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChooseWorkOutActivity extends AppCompatActivity implements View.OnClickListener{
    TextView home, purchase, facebook, contact, review,feedbackmeail;
    TextView backbtn;
    ImageView backimg;
    SimpleSideDrawer slide_menu;
    int resttime = 0;
    int workouttime = 0;
    Switch noti;
    /**
     * Rebuilt on each workout tap; only its parallel name and data arrays are read.
     */
    DataArray dataArray;

    LinearLayout lay_home, lay_give, lay_restore,lay_face,lay__review,lay_contact;
    LinearLayout lay_abs,lay_boxing,lay_butt,lay_12work;
    /**
     * Number of back presses since this activity was created; read by onBackPressed.
     */
    private int backpress;
    /**
     * Lock flag last read for a bonus tile, compared against "lock" and "unlock" in onClick.
     */
    private String lockstatus;
    private DBHelper mydb;

    /**
     * Null until onServiceConnected runs, and null again after a disconnect; RestorePurchase
     * checks it before any call.
     */
    IInAppBillingService mService;
    /**
     * Bundle from the last getPurchases call; if a later call throws, the previous bundle stays
     * here and is read again.
     */
    Bundle ownedItems;
    /**
     * Today's date as yyyy-MM-dd, fixed once in onCreate; it keys the per-day delete calls, so a
     * screen left open past midnight still uses the day it was created.
     */
    String date;
    Switch voice;
    SimpleDateFormat sdf;
    Spinner select_language;


    /**
     * Receives the billing binder asynchronously; nothing that needs mService can rely on it
     * during onCreate.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            Log.d("1","disconnected");

        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // asInterface wraps the raw binder in the AIDL proxy used for calls into the store
            // process.
            mService = IInAppBillingService.Stub.asInterface(service);
            Log.d("1","connected");
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_workout);
        slide_menu=new SimpleSideDrawer(this);
        slide_menu.setLeftBehindContentView(R.layout.activity_setting);


        // The intent carries the store package explicitly because newer Android releases reject
        // implicit intents for bindService.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if it is not running; the connection callback
        // arrives later on the main thread, so mService is still null when onCreate returns.
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        mydb=new DBHelper(this);
        sdf=new SimpleDateFormat("yyyy-MM-dd");
        date=sdf.format(new Date());

        home =findViewById(R.id.btn_home);
        purchase =findViewById(R.id.btn_purchase);
        facebook =findViewById(R.id.btn_facebook);
        review =findViewById(R.id.btn_review);
        contact =findViewById(R.id.btn_contact);
        voice = findViewById(R.id.sv_voice);
        select_language = findViewById(R.id.sp_language);

        noti = findViewById(R.id.sv_notif);
        final SeekBar voice_increase = findViewById(R.id.voice_setting);
        final TextView setvolume = findViewById(R.id.tv_setvolume);
        feedbackmeail = findViewById(R.id.btn_feedback);
        feedbackmeail.setOnClickListener(this);
        home.setOnClickListener(this);
        purchase.setOnClickListener(this);
        facebook.setOnClickListener(this);
        review.setOnClickListener(this);
        contact.setOnClickListener(this);

        // The language spinner offers a single entry.
        String[] selecttype = {"English"};
        ArrayAdapter blockadapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.control_spinner,selecttype);
        select_language.setAdapter(blockadapter);


        // The switch and the seek bar both start from the current music-stream level.
        final AudioManager am = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        final int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Any level above 0 shows sound as on, e.g. level 7 turns the switch on and level 0 leaves
        // it off.
        if (volume_level > 0){
            voice.setChecked(true);
        } else {
            voice.setChecked(false);
        }
        // Muting keeps the stored volume level, so unmuting brings it back; the seek bar is
        // disabled while muted.
        voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    am.setStreamMute(AudioManager.STREAM_MUSIC,false);
                    voice_increase.setEnabled(true);

                }else{
                    am.setStreamMute(AudioManager.STREAM_MUSIC,true);
                    voice_increase.setEnabled(false);

                }
            }
        });

        voice_increase.setProgress(volume_level);
        setvolume.setText(""+ volume_level);
        // The stream volume and the label change only when the user lets go of the bar, not while
        // dragging.
        voice_increase.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Flags 0 sets the level without showing the system volume panel.
                am.setStreamVolume(AudioManager.STREAM_MUSIC,seekBar.getProgress(),0);
                setvolume.setText(""+seekBar.getProgress());
            }
        });

        final PackageManager pm = getPackageManager();
        final ComponentName compName =
                new ComponentName(getApplicationContext(),FirebaseMessagingService.class);
        // Notifications are switched on or off by enabling or disabling the messaging service
        // component itself.
        int check =  pm.getComponentEnabledSetting(compName);

        // COMPONENT_ENABLED_STATE_DEFAULT matches neither branch, so the switch keeps the state
        // the layout gave it.
        if(check == PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
            noti.setChecked(false);
        }else  if(check == PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
            noti.setChecked(true);
        }
        noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // DONT_KILL_APP keeps the app process running while the component state
                    // changes.
                    pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

                }else {
                    pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                }
            }
        });

        ImageView menu = findViewById(R.id.iv_menu_intro);
        menu.setOnClickListener(this);

        backbtn = findViewById(R.id.btn_back);
        backimg = findViewById(R.id.iv_back);

        lay_12work=findViewById(R.id.lay_12work);
        lay_butt=findViewById(R.id.lay_butt);
        lay_boxing=findViewById(R.id.lay_boxing);
        lay_abs=findViewById(R.id.lay_abs);

        backbtn.setOnClickListener(this);
        backimg.setOnClickListener(this);

        lay_12work.setOnClickListener(this);
        lay_butt.setOnClickListener(this);
        lay_boxing.setOnClickListener(this);
        lay_abs.setOnClickListener(this);

    }
    /**
     * The first press only shows a hint; the second and any later press finishes. The counter is
     * not reset in this class, so after the hint every back press exits.
     */
    @Override
    public void onBackPressed() {
        backpress = (backpress + 1);
        if (backpress > 1) {
            this.finish();
        } else {
            Toast.makeText(getApplicationContext(), " Press Back again to Exit ", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * One handler for every view registered with this listener, dispatched on view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_menu_intro:
                DisplayMenu();
                break;

            // The text and image back controls both open the time-setting screen and finish this
            // one.
            case R.id.btn_back:
                Intent backintent = new Intent(getApplicationContext(),WorkOutTimeSetActivity.class);
                startActivity(backintent);
                finish();
                break;

            case R.id.iv_back:
                Intent backintent1 = new Intent(getApplicationContext(),WorkOutTimeSetActivity.class);
                startActivity(backintent1);
                finish();
                break;

            // Always available: builds one category per standard_dataname entry, each with
            // success_flag "false" and one DataModel taken from standard_data at the same index,
            // so standard_data must be at least as long. E.g. three names give three categories of
            // one item each.
            case R.id.lay_12work:
                GD.choose = "12work";
                GD.categoryModelArrayList = new ArrayList<CategoryModel>();
                dataArray = new DataArray();
                // Deleting first means choosing the same workout again on the same day discards
                // that day's earlier rows for it.
                mydb.deleteData(date,GD.choose);
                mydb.deleteDataContent(date,GD.choose);
                for (int i = 0; i < dataArray.standard_dataname.length; i ++){
                    CategoryModel categoryModel = new CategoryModel();
                    categoryModel.category_name = dataArray.standard_dataname[i];
                    categoryModel.success_flag = "false";
                    categoryModel.dataModelArrayList = new ArrayList<DataModel>();
                    DataModel dataModel = new DataModel();
                    dataModel.dataname = dataArray.standard_data[i];
                    categoryModel.dataModelArrayList.add(dataModel);
                    GD.categoryModelArrayList.add(categoryModel);
                }
                Intent startworkoutintent = new Intent(getApplicationContext(),StartWorkOutActivity.class);
                startActivity(startworkoutintent);
                finish();
                break;

            case R.id.lay_butt:
                // Index 1 pairs with "but_item", which RestorePurchase unlocks at the same index;
                // a flag other than "lock" or "unlock" makes the tap do nothing.
                lockstatus = GD.rootCategoryArrayList.get(1).bouns_flag;
                // Locked tiles open the extra-workout screen with GD.before_activity set to
                // "workout" instead of starting the workout.
                if (lockstatus.equals("lock")){
                    GD.before_activity = "workout";
                    Intent extraintent = new Intent(getApplicationContext(),ExtraWorkOutActivity.class);
                    startActivity(extraintent);
                    finish();
                } else if (lockstatus.equals("unlock")){
                    // Same build as the 12work case, from the bouns1 arrays; here the deletes run
                    // before the list is reset, which changes nothing since neither step uses the
                    // other.
                    GD.choose = "butt";
                    mydb.deleteData(date,GD.choose);
                    mydb.deleteDataContent(date,GD.choose);
                    GD.categoryModelArrayList = new ArrayList<CategoryModel>();
                    dataArray = new DataArray();
                    for (int i = 0; i < dataArray.bouns1_dataname.length; i ++){
                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.category_name = dataArray.bouns1_dataname[i];
                        categoryModel.success_flag = "false";
                        categoryModel.dataModelArrayList = new ArrayList<DataModel>();
                        DataModel dataModel = new DataModel();
                        dataModel.dataname = dataArray.bouns1_data[i];
                        categoryModel.dataModelArrayList.add(dataModel);
                        GD.categoryModelArrayList.add(categoryModel);
                    }
                    Intent startworkoutintent1 = new Intent(getApplicationContext(),StartWorkOutActivity.class);
                    startActivity(startworkoutintent1);
                    finish();
                }
                break;

            case R.id.lay_boxing:
                // Index 2 pairs with "boxing_item" in RestorePurchase; the list is built from the
                // bouns2 arrays.
                lockstatus = GD.rootCategoryArrayList.get(2).bouns_flag;
                if (lockstatus.equals("lock")){
                    GD.before_activity = "workout";
                    Intent extraintent = new Intent(getApplicationContext(),ExtraWorkOutActivity.class);
                    startActivity(extraintent);
                    finish();
                } else if (lockstatus.equals("unlock")){
                    GD.choose = "boxing";
                    mydb.deleteData(date,GD.choose);
                    mydb.deleteDataContent(date,GD.choose);
                    GD.categoryModelArrayList = new ArrayList<CategoryModel>();
                    dataArray = new DataArray();
                    for (int i = 0; i < dataArray.bouns2_dataname.length; i ++){
                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.category_name = dataArray.bouns2_dataname[i];
                        categoryModel.success_flag = "false";
                        categoryModel.dataModelArrayList = new ArrayList<DataModel>();
                        DataModel dataModel = new DataModel();
                        dataModel.dataname = dataArray.bouns2_data[i];
                        categoryModel.dataModelArrayList.add(dataModel);
                        GD.categoryModelArrayList.add(categoryModel);
                    }
                    Intent startworkoutintent2 = new Intent(getApplicationContext(),StartWorkOutActivity.class);
                    startActivity(startworkoutintent2);
                    finish();
                }
                break;

            case R.id.lay_abs:
                // Index 3 pairs with "abs_item" in RestorePurchase; the list is built from the
                // bouns3 arrays.
                lockstatus = GD.rootCategoryArrayList.get(3).bouns_flag;
                if (lockstatus.equals("lock")){
                    GD.before_activity = "workout";
                    Intent extraintent = new Intent(getApplicationContext(),ExtraWorkOutActivity.class);
                    startActivity(extraintent);
                    finish();
                } else if (lockstatus.equals("unlock")){
                    GD.choose = "abs";
                    mydb.deleteData(date,GD.choose);
                    mydb.deleteDataContent(date,GD.choose);
                    GD.categoryModelArrayList = new ArrayList<CategoryModel>();
                    dataArray = new DataArray();
                    for (int i = 0; i < dataArray.bouns3_dataname.length; i ++){
                        CategoryModel categoryModel = new CategoryModel();
                        categoryModel.category_name = dataArray.bouns3_dataname[i];
                        categoryModel.success_flag = "false";
                        categoryModel.dataModelArrayList = new ArrayList<DataModel>();
                        DataModel dataModel = new DataModel();
                        dataModel.dataname = dataArray.bouns3_data[i];
                        categoryModel.dataModelArrayList.add(dataModel);
                        GD.categoryModelArrayList.add(categoryModel);
                    }

                    Intent startworkoutintent3 = new Intent(getApplicationContext(),StartWorkOutActivity.class);
                    startActivity(startworkoutintent3);
                    finish();
                }
                break;
            case R.id.btn_review:
                // Open the store app; fall back to the store web page if it is missing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                slide_menu.closeLeftSide();
                break;
            case R.id.btn_facebook:
                // This screen finishes after launching the share screen; the drawer is closed on
                // the finishing activity.
                Intent shareintent = new Intent(getApplicationContext(),FacebookShareActivity.class);
                startActivity(shareintent);
                finish();
                slide_menu.closeLeftSide();
                break;
            // Toggles the drawer the same way as iv_menu_intro.
            case R.id.iv_menu:
                DisplayMenu();
                break;
            // Home is this screen, so only the drawer is closed.
            case R.id.btn_home:
                slide_menu.closeLeftSide();
                break;
            case R.id.btn_purchase:
                // Restores purchases, then finishes without starting another screen.
                GD.before_activity = "menu";
                RestorePurchase();
                finish();
                slide_menu.closeLeftSide();
                break;
            case R.id.btn_feedback:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // message/rfc822 narrows the chooser to mail apps; subject and body start empty.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@support-mail.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_contact:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-home.example"));
                startActivity(browserIntent);
                slide_menu.closeLeftSide();
                break;



        }
    }
    /**
     * Queries owned in-app items through the billing AIDL interface on the calling thread and
     * marks matching categories unlocked in the database.
     */
    public void RestorePurchase(){
        // The billing service may not be bound yet.
        if (mService == null) {
            return;
        }
        try {
            // API version 3, type "inapp" and a null continuation token request the first page of
            // owned items.
            ownedItems = mService.getPurchases(3, getPackageName(), "inapp",null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (ownedItems == null) {
            return;
        }

        // RESPONSE_CODE 0 means success; any other code skips all processing without a message.
        int response = ownedItems.getInt("RESPONSE_CODE");
        if(response==0){

            // The item, data and signature lists are parallel: index i in each describes the same
            // purchase.
            ArrayList<String> ownedSkus =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String>  purchaseDataList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String>  signatureList =
                    ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            String continuationToken =
                    ownedItems.getString("INAPP_CONTINUATION_TOKEN");

            if(purchaseDataList.size()==0){
                Toast.makeText(getApplicationContext(),"Purchased items is not exists.",Toast.LENGTH_LONG).show();
            }else {
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);

                    // SKU to category index: "but_item" 1, "boxing_item" 2, "abs_item" 3; other
                    // SKUs are ignored. E.g. owning only "abs_item" updates category 3 alone.
                    if(sku.equals("but_item")){
                        mydb.updateCategories(1,"unlock");
                    }else if(sku.equals("boxing_item")){
                        mydb.updateCategories(2,"unlock");
                    }else if(sku.equals("abs_item")){
                        mydb.updateCategories(3,"unlock");
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the bindService call made in onCreate.
        unbindService(mServiceConn);
    }

    /**
     * Opens the left drawer if it is closed and closes it if it is open.
     */
    public void DisplayMenu(){
        slide_menu.toggleLeftDrawer();
    }


}
