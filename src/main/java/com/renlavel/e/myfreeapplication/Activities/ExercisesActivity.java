/*
 * Shows exercises in an expandable list and lets the user switch between a standard set and three
 * bonus sets, with a slide-out settings drawer for sound, notifications, sharing, review, contact,
 * feedback and purchase restore. onCreate binds the in-app billing service, builds the standard
 * set with createGroupList, and wires the views to onClick. CheckPurchase then hides the lock icon
 * of each bonus tab whose flag in GD.rootCategoryArrayList (indexes 1 to 3) is "unlock". Tapping a
 * bonus tab opens ExtraWorkOutActivity when its flag is "lock"; when the flag is "unlock", it
 * rebuilds categoryModelArrayList and attaches a fresh adapter. Expanding a group plays a raw clip
 * named after the group's first item, and previousItem keeps at most one group open; the player
 * and the billing binding are released in onDestroy.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.renlavel.e.myfreeapplication.Adapters.ExpandableListExersizesAdapter;
import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.Models.CategoryModel;
import com.renlavel.e.myfreeapplication.Models.DataArray;
import com.renlavel.e.myfreeapplication.Models.DataModel;
import com.renlavel.e.myfreeapplication.R;
import com.renlavel.e.myfreeapplication.Service.FirebaseMessagingService;
import com.navdrawer.SimpleSideDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so one onClick switch handles the tabs, the back area,
 * the menu icon and the drawer buttons.
 */
public class ExercisesActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Billing proxy: null until mServiceConn reports a connection and null again after a
     * disconnect, which RestorePurchase checks before use.
     */
    IInAppBillingService mService;
    SimpleSideDrawer slide_menu;
    LinearLayout lay_one, lay_two, lay_three,lay_back, standard;
    ImageView lock1,lock2,lock3;
    TextView lable_lock1,lable_lock2, lable_lock3,textstandard, home, contact, facebook, review, purchase, feedbackmeail;
    Spinner select_language;
    Switch noti, voice;
    /**
     * Groups shown in the list, each holding one DataModel. createGroupList replaces this
     * reference rather than clearing it, so an adapter built on the old list keeps showing the old
     * data.
     */
    private ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();
    ExpandableListExersizesAdapter expListAdapter;
    ExpandableListView taskListView;
    List<String> groupList;
    int postition;
    /**
     * Holds at most one player at a time; PlayCountDownAudio and onDestroy release it through
     * stopPlaying.
     */
    MediaPlayer mediaPlayer;
    /**
     * Position of the group currently kept open, or -1 when none is tracked.
     */
    int previousItem;
    /**
     * Result bundle of the last getPurchases call, read by RestorePurchase right after it is
     * filled.
     */
    Bundle ownedItems;
    private DBHelper mydb ;
    /**
     * Counts back presses over the activity's whole life; nothing in this class resets it.
     */
    private int backpress;
    /**
     * Flag of the bonus category last tapped, copied from GD.rootCategoryArrayList in onClick.
     */
    private String lockstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);

        // The drawer is built from the settings layout, so the drawer's buttons and switches below
        // are found with findViewById alongside the main layout's views.
        slide_menu = new SimpleSideDrawer(this);
        slide_menu.setLeftBehindContentView(R.layout.activity_setting);

        stopPlaying();
        mydb = new DBHelper(this);

        // Binds to the store's billing service by action and package. BIND_AUTO_CREATE starts the
        // service if needed, but the binder arrives later in mServiceConn, so mService is still
        // null when onCreate returns.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        categoryModelArrayList = new ArrayList<>();
        // Loads the standard set (category 0) before the adapter below is created from the list.
        createGroupList(0);
        previousItem = -1;

        lay_back = findViewById(R.id.lay_back);
        lay_one = findViewById(R.id.lay_one);
        lay_two = findViewById(R.id.lay_two);
        lay_three = findViewById(R.id.lay_three);
        standard = findViewById(R.id.standard);

        lable_lock1 = findViewById(R.id.tv_one);
        lable_lock2 = findViewById(R.id.tv_two);
        lable_lock3 = findViewById(R.id.tv_three);
        lock1 = findViewById(R.id.imageView);
        lock2 = findViewById(R.id.iv_lock2);
        lock3 = findViewById(R.id.iv_lock3);
        home = findViewById(R.id.btn_home);
        purchase= findViewById(R.id.btn_purchase);
        facebook = findViewById(R.id.btn_facebook);
        review = findViewById(R.id.btn_review);
        contact = findViewById(R.id.btn_contact);
        voice = findViewById(R.id.sv_voice);
        select_language = findViewById(R.id.sp_language);
        feedbackmeail = findViewById(R.id.btn_feedback);
        noti = findViewById(R.id.sv_notif);
        final SeekBar voice_increase = findViewById(R.id.voice_setting);
        final TextView setvolume = findViewById(R.id.tv_setvolume);
        feedbackmeail.setOnClickListener(this);
        //Set Spinner adapter
        String[] selecttype = {"English"};
        // Only one language is offered, and the spinner has no selection listener, so choosing it
        // changes nothing.
        ArrayAdapter blockadapter = new ArrayAdapter<>(getApplicationContext(),R.layout.control_spinner,selecttype);
        select_language.setAdapter(blockadapter);

        final AudioManager am =  (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The sound switch starts on when the music stream level is above zero; a level of 0
        // leaves it off.
        if (volume_level > 0) {
            voice.setChecked(true);
        }
        else {
            voice.setChecked(false);
        }
        voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Muting or unmuting the music stream also enables or disables the volume bar, so
                // the bar cannot be moved while sound is off.
                if (isChecked) {
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    voice_increase.setEnabled(true);
                }
                else {
                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    voice_increase.setEnabled(false);
                }
            }
        });

        // Both the bar and its label start at the raw stream level, so the bar's progress uses the
        // same units as the stream volume.
        voice_increase.setProgress(volume_level);
        setvolume.setText(volume_level+"");
        //Update voice status
        voice_increase.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is applied only when the user releases the bar, not on every progress step;
            // flag 0 sets it without showing the system volume panel.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                setvolume.setText(seekBar.getProgress()+"");
            }
        });
        //Notification action
        final PackageManager pm = getPackageManager();
        final ComponentName compName  = new ComponentName(getApplicationContext(), FirebaseMessagingService.class);
        // The notification switch mirrors the enabled state of the messaging service component.
        // For COMPONENT_ENABLED_STATE_DEFAULT neither branch runs, and the switch keeps its layout
        // default.
        int check = pm.getComponentEnabledSetting(compName);
        if (check == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            noti.setChecked(false);
        }
        else if (check == PackageManager.COMPONENT_ENABLED_STATE_ENABLED){
            noti.setChecked(true);
        }

        noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling enables or disables that component; DONT_KILL_APP keeps the app process
                // running through the change.
                if (isChecked) {
                    pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
                else {
                    pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
        });

        ImageView menu = findViewById(R.id.iv_menu);
        taskListView = findViewById(R.id.exp_activity);
        textstandard  = findViewById(R.id.tv_standard);
        expListAdapter = new ExpandableListExersizesAdapter(this, categoryModelArrayList);
        taskListView.setAdapter(expListAdapter);

        // Highlights the standard tab to match the category 0 list loaded above.
        standard.setBackgroundResource(R.drawable.rect_fill_blue_button);
        textstandard.setTextColor(getResources().getColor(R.color.colorWhite));

        // Must run after the lock views are found. It reads GD.rootCategoryArrayList at indexes 1
        // to 3, so that list needs at least four entries here.
        CheckPurchase();

        lay_back.setOnClickListener(this);
        lay_one.setOnClickListener(this);
        lay_two.setOnClickListener(this);
        lay_three.setOnClickListener(this);
        standard.setOnClickListener(this);
        home.setOnClickListener(this);
        purchase.setOnClickListener(this);
        facebook.setOnClickListener(this);
        review.setOnClickListener(this);
        contact.setOnClickListener(this);
        menu.setOnClickListener(this);

        //Expand collapse checkings
        taskListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Plays the clip for the group's first item, e.g. a dataname of "x" plays raw
                // resource "x_voice". Opening a different group collapses the one at previousItem
                // and records the new position; reopening the tracked position collapses it and
                // resets tracking to -1.
                PlayCountDownAudio(categoryModelArrayList.get(groupPosition).dataModelArrayList.get(0).dataname+"_voice");
                if (groupPosition != previousItem ) {
                    taskListView.collapseGroup(previousItem );
                    previousItem  = groupPosition;
                } else {
                    taskListView.collapseGroup(groupPosition);
                    previousItem  = -1;
                }
            }
        });

        taskListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // collapseGroup returns true only when the group was open. In that case the
                // adapter is told through setGroup(true) and tracking is cleared; otherwise the
                // group expands without animation, which fires the expand listener above.
                // Returning true stops the list's own tap handling, so a tap is not applied twice.
                if (parent.collapseGroup(groupPosition)) {
                    expListAdapter.setGroup(true);
                    previousItem  = -1;
                    parent.collapseGroup(groupPosition);
                } else {
                    boolean animateExpansion = false;
                    parent.expandGroup(groupPosition, animateExpansion);
                }
                return true;
            }
        });
    }

    //process for onBack Pressed handling
    @Override
    public void onBackPressed() {
        // The first press only shows a hint, and any later press finishes: backpress goes 1
        // (toast), then 2 (finish).
        backpress = (backpress + 1);
        if (backpress >1) {
            finish();
        }
        else {
            Toast.makeText(getApplicationContext()," Press Back again to Exit " ,Toast.LENGTH_SHORT).show();
        }
    }

    //handling mediaplayer voice counter
    public void stopPlaying() {
        // Stops and releases the native player and nulls the field, so repeated calls do nothing
        // and a new player can be created afterwards.
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    public void PlayCountDownAudio(String filename) {
        // Releases any clip still playing, so only one clip plays at a time.
        stopPlaying();

        // Looks the clip up by name among this app's raw resources; getIdentifier returns 0 when
        // no resource has that name.
        int resID = getResources().getIdentifier(filename, "raw", getPackageName());
        mediaPlayer = MediaPlayer.create(ExercisesActivity.this, resID);
        AudioManager audioManager = (AudioManager)getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int volume_level = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        //Add volume control
        float volume = volume_level * 1.0f / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.start();
    }

    //check purchase status
    public void CheckPurchase() {
        // Each bonus tab loses its lock icon and gets an orange label only when its GD flag is
        // exactly "unlock"; lay_one to lay_three read indexes 1 to 3. Every branch gives the tab
        // the outlined background.
        if(GD.rootCategoryArrayList.get(1).bouns_flag.equals("unlock")){
            lay_one.setBackgroundResource(R.drawable.rect_edit_bouns_button);
            lock1.setVisibility(View.GONE);
            lable_lock1.setTextColor(getResources().getColor(R.color.colorOrange));
        }else{
            lay_one.setBackgroundResource(R.drawable.rect_edit_bouns_button);
        }

        if(GD.rootCategoryArrayList.get(2).bouns_flag.equals("unlock")){
            lay_two.setBackgroundResource(R.drawable.rect_edit_bouns_button);
            lock2.setVisibility(View.GONE);
            lable_lock2.setTextColor(getResources().getColor(R.color.colorOrange));
        }else{
            lay_two.setBackgroundResource(R.drawable.rect_edit_bouns_button);

        }

        if(GD.rootCategoryArrayList.get(3).bouns_flag.equals("unlock")){
            lay_three.setBackgroundResource(R.drawable.rect_edit_bouns_button);
            lock3.setVisibility(View.GONE);
            lable_lock3.setTextColor(getResources().getColor(R.color.colorOrange));
        }else{
            lay_three.setBackgroundResource(R.drawable.rect_edit_bouns_button);
        }
    }

    //clickhandling
    @Override
    public void onClick(View v) {
        // Each tab case first gives the other tabs the outlined background and orange text, then
        // highlights the chosen tab only when its set actually loads.
        switch (v.getId()){
            case R.id.standard:
                standard.setBackgroundResource(R.drawable.rect_fill_blue_button);
                lay_one.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock1.setTextColor(getResources().getColor(R.color.colorOrange));
                lay_two.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock2.setTextColor(getResources().getColor(R.color.colorOrange));
                lay_three.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock3.setTextColor(getResources().getColor(R.color.colorOrange));
                textstandard.setTextColor(getResources().getColor(R.color.colorWhite));

                createGroupList(0);

                // createGroupList replaced the list object, so a new adapter must be built and
                // attached; notifying the old adapter would still show the previous set.
                expListAdapter = new ExpandableListExersizesAdapter(this, categoryModelArrayList);
                taskListView.setAdapter(expListAdapter);
                expListAdapter.notifyDataSetChanged();
                break;
            case R.id.lay_back:
                // Returns to MenuActivity and finishes this one, so going back from there does not
                // land here.
                Intent intent = new Intent(getApplicationContext(),MenuActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_review:
                // Tries the store app through the market scheme, and falls back to the store's web
                // page if no app handles that scheme. NO_HISTORY with NEW_DOCUMENT and
                // MULTIPLE_TASK opens the store in its own task, and the store is not kept in
                // history once left.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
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
                // Opens the sharing screen and finishes this activity; the drawer is then closed
                // on the finishing activity.
                Intent shareintent = new Intent(getApplicationContext(),FacebookShareActivity.class);
                startActivity(shareintent);
                finish();
                slide_menu.closeLeftSide();
                break;
            case R.id.iv_menu:
                DisplayMenu();
                break;
            case R.id.lay_one:
                // Records "exercises" in GD.before_activity before the purchase screen can be
                // opened below.
                GD.before_activity = "exercises";
                standard.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                textstandard.setTextColor(getResources().getColor(R.color.colorOrange));
                lay_two.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock2.setTextColor(getResources().getColor(R.color.colorOrange));
                lay_three.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock3.setTextColor(getResources().getColor(R.color.colorOrange));

                // A "lock" flag sends the user to ExtraWorkOutActivity and finishes this one;
                // "unlock" highlights the tab and loads set 1. Any other value leaves all tabs in
                // the outlined style with the list unchanged.
                lockstatus = GD.rootCategoryArrayList.get(1).bouns_flag;
                if(lockstatus.equals("lock")){
                    GD.before_activity = "exercises";
                    Intent purchaseIntent = new Intent(getApplicationContext(),ExtraWorkOutActivity.class);
                    startActivity(purchaseIntent);
                    finish();
                }else if(lockstatus.equals("unlock")) {
                    lay_one.setBackgroundResource(R.drawable.rect_fill_blue_button);
                    lock1.setVisibility(View.GONE);
                    lable_lock1.setTextColor(getResources().getColor(R.color.colorWhite));

                    createGroupList(1);
                    expListAdapter = new ExpandableListExersizesAdapter(this, categoryModelArrayList);
                    taskListView.setAdapter(expListAdapter);
                    expListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.lay_two:
                standard.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lay_one.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock1.setTextColor(getResources().getColor(R.color.colorOrange));
                lay_three.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock3.setTextColor(getResources().getColor(R.color.colorOrange));
                textstandard.setTextColor(getResources().getColor(R.color.colorOrange));

                // Same flow as lay_one, for GD index 2 and set 2; unlike lay_one, the lock icon
                // visibility is not changed here.
                lockstatus = GD.rootCategoryArrayList.get(2).bouns_flag;
                if(lockstatus.equals("lock")){
                    GD.before_activity = "exercises";
                    Intent purchaseIntent = new Intent(getApplicationContext(),ExtraWorkOutActivity.class);
                    startActivity(purchaseIntent);
                    finish();
                }else if(lockstatus.equals("unlock")) {
                    lay_two.setBackgroundResource(R.drawable.rect_fill_blue_button);
                    lable_lock2.setTextColor(getResources().getColor(R.color.colorWhite));

                    createGroupList(2);
                    expListAdapter = new ExpandableListExersizesAdapter(this, categoryModelArrayList);
                    taskListView.setAdapter(expListAdapter);
                    expListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.lay_three:
                standard.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                textstandard.setTextColor(getResources().getColor(R.color.colorOrange));
                lay_one.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock1.setTextColor(getResources().getColor(R.color.colorOrange));
                lay_two.setBackgroundResource(R.drawable.rect_edit_bouns_button);
                lable_lock2.setTextColor(getResources().getColor(R.color.colorOrange));

                lockstatus = GD.rootCategoryArrayList.get(3).bouns_flag;
                // These are two separate ifs rather than else-if, but the flag cannot equal both
                // strings, so at most one branch runs.
                if(lockstatus.equals("lock")){
                    GD.before_activity = "exercises";
                    Intent purchaseIntent = new Intent(getApplicationContext(),ExtraWorkOutActivity.class);
                    startActivity(purchaseIntent);
                    finish();
                }
                if(lockstatus.equals("unlock")) {

                    lay_three.setBackgroundResource(R.drawable.rect_fill_blue_button);
                    lable_lock3.setTextColor(getResources().getColor(R.color.colorWhite));

                    createGroupList(3);

                    expListAdapter = new ExpandableListExersizesAdapter(this, categoryModelArrayList);
                    taskListView.setAdapter(expListAdapter);
                    expListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_home:
                slide_menu.closeLeftSide();
                break;
            case R.id.btn_purchase:
                // Sets before_activity to "menu" and then restores purchases; RestorePurchase
                // returns at once if billing has not connected yet.
                GD.before_activity = "menu";
                RestorePurchase();
                slide_menu.closeLeftSide();
                break;

            case R.id.btn_feedback:
                Intent i= new Intent(Intent.ACTION_SEND);
                // The rfc822 type narrows the chooser to apps that handle email; if none exists, a
                // toast is shown instead of the exception escaping.
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@workout-app.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_contact:
                // Opens the app's web page in the browser and closes the drawer.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.workout-app.example"));
                startActivity(browserIntent);
                slide_menu.closeLeftSide();
                break;
        }
    }

    public void DisplayMenu() {
        slide_menu.toggleLeftDrawer();
    }

    /**
     * Rebuilds the groups for one set: 0 is standard, and 1 to 3 are the bonus sets matching GD
     * indexes and tabs lay_one to lay_three. Index i of the name array becomes a CategoryModel
     * holding one DataModel with entry i of the data array, so three names give three groups of
     * one child each. groupList is reset empty and not filled, and any other number leaves
     * categoryModelArrayList unchanged.
     */
    private void createGroupList(int category_num) {

        groupList = new ArrayList<String>();

        if(category_num==3){

            categoryModelArrayList=new ArrayList<CategoryModel>();
            DataArray dataArray = new DataArray();


            for(int i=0;i<dataArray.bouns3_dataname.length;i++) {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setCategory_name(dataArray.bouns3_dataname[i]);
                // The name is set both through the setter and directly on the field; the data
                // model below repeats the same pattern.
                categoryModel.category_name = dataArray.bouns3_dataname[i];
                categoryModel.dataModelArrayList=new ArrayList<>();
                DataModel dataModel = new DataModel();
                dataModel.dataname = dataArray.bouns3_data[i];
                dataModel.setDataname(dataArray.bouns3_data[i]);
                categoryModel.dataModelArrayList.add(dataModel);
                categoryModelArrayList.add(categoryModel);
            }

        }else if(category_num==1){

            categoryModelArrayList=new ArrayList<CategoryModel>();
            DataArray dataArray = new DataArray();


            // This branch bounds its loop by bouns1_data, while the other branches use their name
            // arrays, so here the name array must be at least as long as the data array.
            for(int i=0;i<dataArray.bouns1_data.length;i++) {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setCategory_name(dataArray.bouns1_dataname[i]);
                categoryModel.category_name = dataArray.bouns1_dataname[i];
                categoryModel.dataModelArrayList=new ArrayList<>();
                DataModel dataModel = new DataModel();
                dataModel.dataname = dataArray.bouns1_data[i];
                dataModel.setDataname(dataArray.bouns1_data[i]);
                categoryModel.dataModelArrayList.add(dataModel);
                categoryModelArrayList.add(categoryModel);
            }

        }else if(category_num==2){

            categoryModelArrayList=new ArrayList<CategoryModel>();
            DataArray dataArray = new DataArray();


            for(int i=0;i<dataArray.bouns2_dataname.length;i++) {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setCategory_name(dataArray.bouns2_dataname[i]);
                categoryModel.category_name = dataArray.bouns2_dataname[i];
                categoryModel.dataModelArrayList=new ArrayList<>();
                DataModel dataModel = new DataModel();
                dataModel.dataname = dataArray.bouns2_data[i];
                dataModel.setDataname(dataArray.bouns2_data[i]);
                categoryModel.dataModelArrayList.add(dataModel);
                categoryModelArrayList.add(categoryModel);
            }

        }else if(category_num==0){

            categoryModelArrayList=new ArrayList<CategoryModel>();
            DataArray dataArray = new DataArray();


            for(int i=0;i<dataArray.standard_dataname.length;i++) {
                CategoryModel categoryModel = new CategoryModel();
                categoryModel.setCategory_name(dataArray.standard_dataname[i]);
                categoryModel.category_name = dataArray.standard_dataname[i];
                categoryModel.dataModelArrayList=new ArrayList<>();
                DataModel dataModel = new DataModel();
                dataModel.dataname = dataArray.standard_data[i];
                dataModel.setDataname(dataArray.standard_data[i]);
                categoryModel.dataModelArrayList.add(dataModel);
                categoryModelArrayList.add(categoryModel);
            }

        }
    }

    /**
     * Moves the expand indicator to the right edge. With width 1080 and density 2, the bounds are
     * 1080 − 70 = 1010 to 1080 − 10 = 1070.
     */
    private void setGroupIndicatorToRight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        taskListView.setIndicatorBounds(width - getDipsFromPixel(35), width
                - getDipsFromPixel(5));
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast, rounding to the nearest
     * whole number: 35 at density 1.5 gives 52.5 + 0.5 = 53.
     */
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    //check RestorePurchase
    public void RestorePurchase(){
        // The billing service may not be connected yet
        if (mService == null) {
            return;
        }
        try {
            // Asks for API version 3, type "inapp", with a null continuation token for the first
            // page of owned items; a RemoteException is only printed.
            ownedItems =mService.getPurchases(3, getPackageName(), "inapp",null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        int response = ownedItems.getInt("RESPONSE_CODE");
        // Response code 0 means success. The item, purchase-data and signature lists are parallel
        // by index, so entry i of each describes the same purchase.
        if (response == 0) {
            ArrayList<String> ownedSkus =  ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String>  purchaseDataList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String>  signatureList =
                    ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            String continuationToken =
                    ownedItems.getString("INAPP_CONTINUATION_TOKEN");
            if(purchaseDataList.size()==0){
                Toast.makeText(getApplicationContext(),"Purchased items is not exists.",Toast.LENGTH_LONG).show();
            }else{
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);
                    // Each known SKU maps to the category index used by GD and the tabs: but_item
                    // 1, boxing_item 2, abs_item 3. Other SKUs are ignored, only the database is
                    // written, and this method does not touch the tab views.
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

    /**
     * On connect, the raw binder becomes the billing interface; on disconnect, mService returns to
     * null so RestorePurchase returns early.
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
            mService = IInAppBillingService.Stub.asInterface(service);
            Log.d("1","connected");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any clip still playing and unbinds the connection made in onCreate, pairing with
        // that bindService call.
        stopPlaying();
        unbindService(mServiceConn);
    }
}
