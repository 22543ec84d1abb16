/*
 * Shows a month grid of workout days and, under it, progress panels for the chosen day's recorded
 * circuits, all read from the DBHelper database. onCreate wires a slide-out settings drawer (music
 * volume, a switch for the FirebaseMessagingService component, a one-entry language spinner and
 * link buttons), binds the Play in-app billing service, and renders today through DefaultDisplay.
 * Grid taps and DefaultDisplay follow the same path: they read the day's count and category rows,
 * inflate one panel per category into its own layout, take a done count for the percentage, then
 * call AddTextColor to colour the numbered cells stored as done. calendarUpdater reloads every
 * stored date into the adapter's items, and refreshCalendar reposts it after a month change or a
 * deletion.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.renlavel.e.myfreeapplication.Adapters.CalendarAdapter;
import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.Models.CalendarDataModel;
import com.renlavel.e.myfreeapplication.Models.CirCultModel;
import com.renlavel.e.myfreeapplication.R;
import com.renlavel.e.myfreeapplication.Service.FirebaseMessagingService;
import com.navdrawer.SimpleSideDrawer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Implements View.OnClickListener so the drawer buttons and the menu icon share one onClick that
 * dispatches on the view id; the grid, arrows, back and remove buttons use their own anonymous
 * listeners instead.
 */
public class CalendarViewActivity extends Activity implements View.OnClickListener {

/**
 * month is the month on screen: the arrow handlers change it in place through set, and
 * refreshCalendar formats the title from it.
 */
public GregorianCalendar month, itemmonth;// calendar instances.
public CalendarAdapter adapter;// adapter instance
/**
 * Created with no arguments on the UI thread in onCreate, so the Runnables it posts also run on
 * that thread and may touch the adapter and views.
 */
public Handler handler;// for grabbing some event values for showing the dot marker.
TextView home,contact,purchase,facebook,review,feedbackmeail;
private DBHelper mydb;
/**
 * One container per category, in the order 12work, butt, boxing, abs; each is emptied before a
 * panel is added, so it holds at most one panel.
 */
LinearLayout lay_category_1, lay_category_2, lay_category_3, lay_category_4;
/**
 * Cell views of the latest inflated 12work panel, numbered 1 to 12; they are rebound on every
 * inflate, and AddTextColor colours whatever they point to at that moment.
 */
LinearLayout progrss_one, progrss_two, progrss_three, progrss_four, progrss_five, progrss_six, progrss_seven, progrss_eight, progrss_nine, progrss_ten, progrss_eleven,progrss_tween;
/**
 * Cell views 1 to 10 of the latest butt panel, rebound on each inflate like the 12work cells.
 */
LinearLayout buttprogrss_one, buttprogrss_two, buttprogrss_three, buttprogrss_four, buttprogrss_five, buttprogrss_six, buttprogrss_seven, buttprogrss_eight, buttprogrss_nine, buttprogrss_ten;
/**
 * Cell views 1 to 10 of the latest boxing panel.
 */
LinearLayout boxingprogrss_one, boxingprogrss_two, boxingprogrss_three, boxingprogrss_four, boxingprogrss_five, boxingprogrss_six, boxingprogrss_seven, boxingprogrss_eight, boxingprogrss_nine, boxingprogrss_ten;
/**
 * Cell views 1 to 10 of the latest abs panel.
 */
LinearLayout absprogrss_one, absprogrss_two, absprogrss_three, absprogrss_four, absprogrss_five, absprogrss_six, absprogrss_seven, absprogrss_eight, absprogrss_nine, absprogrss_ten;
/**
 * Date string taken from CalendarAdapter.dayString at the tapped grid position and used as the
 * database key for that day.
 */
String selectedGridDate;
/**
 * resultcount shows how many records the day has; result_percent to result_percent3 show the
 * completion of categories 1 to 4 in the same order as the layouts.
 */
TextView resultcount,result_percent, result_percent1, result_percent2, result_percent3;
ArrayList<String> event;
/**
 * Refilled from scratch by calendarUpdater on each run, so it mirrors the dates in the database
 * rather than growing.
 */
public ArrayList<String> items; // container to store events dates.
TextView btn_remove;
/**
 * The date whose panels are on screen: today in yyyy-MM-dd form at start, then each tapped date;
 * btn_remove deletes the data of this date.
 */
String select_date;
LinearLayout rLayout;
/**
 * Done rows for one date and one category, overwritten on each load.
 */
ArrayList<CirCultModel> cirCultModelArrayList;
/**
 * Counts back presses; it is never reset, so the second press finishes the activity however long
 * after the first it comes.
 */
private int backpress;
/**
 * Most recently inflated 12work panel; progressview1 to progressview3 hold the butt, boxing and
 * abs panels.
 */
private View standard_view;
private View progressview1;
private View progressview2;
private View progressview3;
/**
 * Side drawer whose left content is the activity_setting layout, toggled by the menu icon and
 * closed after most drawer actions.
 */
SimpleSideDrawer slide_menu;
Switch voice,noti;
Spinner select_language;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calendar);
    // The drawer is set up before any of the settings widgets are looked up below.
    slide_menu=new SimpleSideDrawer(this);
    slide_menu.setLeftBehindContentView(R.layout.activity_setting);
    // Binds the Play Store in-app billing service; setPackage makes the intent target that
    // package, and mService is filled only when onServiceConnected runs later, not during this
    // call.
    Intent serviceIntent =
            new Intent("com.android.vending.billing.InAppBillingService.BIND");
    serviceIntent.setPackage("com.android.vending");
    bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    mydb = new DBHelper(this);
    // Changes the default locale for the whole process, so the SimpleDateFormat built below, which
    // uses the default locale, writes ASCII digits whatever the device language.
    Locale.setDefault( Locale.US );
    LinearLayout btnback=findViewById(R.id.lay_back);
    // Back arrow returns to MenuActivity and finishes this activity, so it is not left on the back
    // stack.
    btnback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent backintent = new Intent(getApplicationContext(), MenuActivity.class);
            startActivity(backintent);
            finish();
        }
    });
    home=findViewById(R.id.btn_home);
    purchase=findViewById(R.id.btn_purchase);
    facebook=findViewById(R.id.btn_facebook);
    review=findViewById(R.id.btn_review);
    contact=findViewById(R.id.btn_contact);
    voice=findViewById(R.id.sv_voice);
    select_language=findViewById(R.id.sp_language);
    noti=findViewById(R.id.sv_notif);
    final SeekBar voice_increase=findViewById(R.id.voice_setting);
    final TextView setvolume=findViewById(R.id.tv_setvolume);
    feedbackmeail=findViewById(R.id.btn_feedback);
    // The spinner gets a single fixed entry and no selection listener.
    String[] selecttype={"English"};
    ArrayAdapter blockadapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.control_spinner, selecttype);
    select_language.setAdapter(blockadapter);
    // The volume switch is on whenever the music stream volume is above zero; it is set before its
    // listener is attached, so this first state mutes nothing and leaves the SeekBar enabled.
    final AudioManager am = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
    final int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);
    if(volume_level>0){voice.setChecked(true);}else{voice.setChecked(false);}
    // Turning the switch off mutes the music stream and disables the SeekBar; turning it on
    // unmutes and re-enables it, without changing the stored volume level.
    voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked)
            {
                am.setStreamMute(AudioManager.STREAM_MUSIC,false);
                voice_increase.setEnabled(true);
            }
            else
            {
            am.setStreamMute(AudioManager.STREAM_MUSIC,true);
            voice_increase.setEnabled(false);
        }
        }
    });
    // The SeekBar works in raw music stream volume steps, since its progress is passed straight to
    // setStreamVolume.
    voice_increase.setProgress(volume_level);
    setvolume.setText(""+ volume_level);
    voice_increase.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }

        // The volume is applied only when the thumb is released, not while dragging; flag 0 means
        // the system volume panel is not shown.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
            setvolume.setText(  seekBar.getProgress()+ "" );

        }
    });
    // The notification switch mirrors whether the FirebaseMessagingService component is enabled in
    // the package manager.
    final PackageManager pm = getPackageManager();
    final ComponentName compName =
            new ComponentName(getApplicationContext(),FirebaseMessagingService.class);
    int check=pm.getComponentEnabledSetting(compName);
    // For a state other than explicitly disabled or enabled, such as the default state, the switch
    // keeps whatever the layout set.
    if(check == PackageManager.COMPONENT_ENABLED_STATE_DISABLED){noti.setChecked(false);}else if(check == PackageManager.COMPONENT_ENABLED_STATE_ENABLED){noti.setChecked(true);}
    // Toggling enables or disables that service component; DONT_KILL_APP keeps the app process
    // running while the setting changes.
    noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){pm.setComponentEnabledSetting(
                    compName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);}else {
                pm.setComponentEnabledSetting(
                        compName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }

        }
    });
    ImageView menu=findViewById(R.id.iv_menu_intro);
    rLayout = findViewById(R.id.text);
    resultcount = findViewById(R.id.tv_result_count);
    btn_remove = findViewById(R.id.btn_remove);
    result_percent = findViewById(R.id.tv_result_percent);
    result_percent1 = findViewById(R.id.tv_result_percent1);
    result_percent2 = findViewById(R.id.tv_result_percent2);
    result_percent3 = findViewById(R.id.tv_result_percent3);
    lay_category_1 = findViewById(R.id.lay_category1);
    lay_category_2 = findViewById(R.id.lay_category2);
    lay_category_3 = findViewById(R.id.lay_category3);
    lay_category_4 = findViewById(R.id.lay_category4);
    // The grid starts on the current month.
    month = (GregorianCalendar) GregorianCalendar.getInstance();
    itemmonth = (GregorianCalendar) month.clone();
    items = new ArrayList<String>();
    // The adapter is built for month before the first dates are loaded; posting calendarUpdater
    // runs the database read after onCreate returns.
    adapter = new CalendarAdapter(this, month);
    GridView gridview = findViewById(R.id.gridview);
    gridview.setAdapter(adapter);
    handler = new Handler();
    handler.post(calendarUpdater);
    TextView title = findViewById(R.id.title);
    title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    RelativeLayout previous = findViewById(R.id.previous);
    // The month is moved before refreshCalendar, which rebuilds the days and the title from month.
    previous.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setPreviousMonth();
            refreshCalendar();
        }
    });
    home.setOnClickListener(this);
    purchase.setOnClickListener(this);
    facebook.setOnClickListener(this);
    review.setOnClickListener(this);
    contact.setOnClickListener(this);
    feedbackmeail.setOnClickListener(this);
    menu.setOnClickListener(this);
    RelativeLayout next = findViewById(R.id.next);
    next.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setNextMonth();
            refreshCalendar();
        }

    });
    // Today in yyyy-MM-dd form, the same form used as the key in the database calls below.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
     String date = sdf.format(new Date());
    DefaultDisplay(date);
    // Lets the remove button act on today until a grid cell is tapped.
    select_date = date;
    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
            ((CalendarAdapter) parent.getAdapter()).setSelected(v);
            selectedGridDate = CalendarAdapter.dayString.get(position);
            // Number of records stored for the tapped date; a value of zero takes the else branch,
            // which hides the remove button.
            Integer result_count = mydb.getCount(selectedGridDate);
            select_date = selectedGridDate;
            // Clears the workouts of the day tapped before, which this day may not have.
            result_percent.setText("");
            result_percent1.setText("");
            result_percent2.setText("");
            result_percent3.setText("");
            lay_category_1.removeAllViews();
            lay_category_2.removeAllViews();
            lay_category_3.removeAllViews();
            lay_category_4.removeAllViews();
            if (result_count > 0) {
                btn_remove.setVisibility(View.VISIBLE);
                resultcount.setText(result_count + "circult(s) performed");
                ArrayList<CalendarDataModel> calendarDataModelArrayList = new ArrayList<CalendarDataModel>();
                calendarDataModelArrayList = mydb.getCalendarData(selectedGridDate);
                // rootview is inflated only to act as the parent when inflating panels, so they
                // get layout params of that type; with attachToRoot false they are not added to it
                // and are placed in the category layouts instead.
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View rootview = inflater.inflate(R.layout.activity_calendar, null);
                // One pass per stored row: the category name picks the layout, names other than
                // the four known ones are skipped, and a repeated category is cleared and rebuilt
                // from the same date.
                for (int i = 0; i < calendarDataModelArrayList.size(); i++) {
                    if (calendarDataModelArrayList.get(i).categoryname.equals("12work")) {
                        lay_category_1.removeAllViews();
                        standard_view = inflater.inflate(R.layout.standard_progress, (ViewGroup) rootview, false);
                        progrss_one = standard_view.findViewById(R.id.progrss_one);
                        progrss_two = standard_view.findViewById(R.id.progrss_two);
                        progrss_three = standard_view.findViewById(R.id.progrss_three);
                        progrss_four = standard_view.findViewById(R.id.progrss_four);
                        progrss_five = standard_view.findViewById(R.id.progrss_five);
                        progrss_six = standard_view.findViewById(R.id.progrss_six);
                        progrss_seven = standard_view.findViewById(R.id.progress_seven);
                        progrss_eight = standard_view.findViewById(R.id.progress_eight);
                        progrss_nine = standard_view.findViewById(R.id.progress_nine);
                        progrss_ten = standard_view.findViewById(R.id.progress_ten);
                        progrss_eleven = standard_view.findViewById(R.id.progress_eleven);
                        progrss_tween = standard_view.findViewById(R.id.progress_tween);
                        lay_category_1.addView(standard_view);
                        // The 12work panel has 12 cells, so the share divides by 12 and the cast
                        // cuts the fraction: 5 done gives 41.66 and shows 41%.
                        int done_count = mydb.getDoneCount(selectedGridDate, "12work");
                        double percent = ((double) done_count / 12.0) * 100;
                        int display_percent = (int) percent;
                        result_percent.setText("circult 1- " + display_percent + "% complete");
                        // Must come after the cell fields above are rebound, since AddTextColor
                        // colours the cells of the panel just added.
                        AddTextColor(done_count, "12work", select_date);
                    } else if (calendarDataModelArrayList.get(i).categoryname.equals("butt")) {
                        lay_category_2.removeAllViews();
                        progressview1 = inflater.inflate(R.layout.butt_progrss, (ViewGroup) rootview, false);
                        buttprogrss_one = progressview1.findViewById(R.id.progrss_one);
                        buttprogrss_two = progressview1.findViewById(R.id.progrss_two);
                        buttprogrss_three = progressview1.findViewById(R.id.progrss_three);
                        buttprogrss_four = progressview1.findViewById(R.id.progrss_four);
                        buttprogrss_five = progressview1.findViewById(R.id.progrss_five);
                        buttprogrss_six = progressview1.findViewById(R.id.progrss_six);
                        buttprogrss_seven = progressview1.findViewById(R.id.progress_seven);
                        buttprogrss_eight = progressview1.findViewById(R.id.progress_eight);
                        buttprogrss_nine = progressview1.findViewById(R.id.progress_nine);
                        buttprogrss_ten = progressview1.findViewById(R.id.progress_ten);
                        lay_category_2.addView(progressview1);
                        // The butt panel has 10 cells: 7 done gives 70%.
                        int done_count = mydb.getDoneCount(selectedGridDate, "butt");
                        double percent = ((double) done_count / 10.0) * 100;
                        int display_percent = (int) percent;
                        result_percent1.setText("circult 2- " + display_percent + "% complete");
                        AddTextColor(done_count, "butt", select_date);
                    } else if (calendarDataModelArrayList.get(i).categoryname.equals("boxing")) {
                        lay_category_3.removeAllViews();
                        progressview2 = inflater.inflate(R.layout.boxing_progrss, (ViewGroup) rootview, false);
                        boxingprogrss_one = progressview2.findViewById(R.id.progrss_one);
                        boxingprogrss_two = progressview2.findViewById(R.id.progrss_two);
                        boxingprogrss_three = progressview2.findViewById(R.id.progrss_three);
                        boxingprogrss_four = progressview2.findViewById(R.id.progrss_four);
                        boxingprogrss_five = progressview2.findViewById(R.id.progrss_five);
                        boxingprogrss_six = progressview2.findViewById(R.id.progrss_six);
                        boxingprogrss_seven = progressview2.findViewById(R.id.progress_seven);
                        boxingprogrss_eight = progressview2.findViewById(R.id.progress_eight);
                        boxingprogrss_nine = progressview2.findViewById(R.id.progress_nine);
                        boxingprogrss_ten = progressview2.findViewById(R.id.progress_ten);
                        lay_category_3.addView(progressview2);
                        // Same rule as the butt panel, over 10 boxing cells.
                        int done_count = mydb.getDoneCount(selectedGridDate, "boxing");
                        double percent = ((double) done_count / 10.0) * 100;
                        int display_percent = (int) percent;
                        result_percent2.setText("circult 3- " + display_percent + "% complete");
                        AddTextColor(done_count, "boxing", select_date);
                    } else if (calendarDataModelArrayList.get(i).categoryname.equals("abs")) {
                        lay_category_4.removeAllViews();
                        progressview3 = inflater.inflate(R.layout.abs_progress, (ViewGroup) rootview, false);
                        absprogrss_one = progressview3.findViewById(R.id.progrss_one);
                        absprogrss_two = progressview3.findViewById(R.id.progrss_two);
                        absprogrss_three = progressview3.findViewById(R.id.progrss_three);
                        absprogrss_four = progressview3.findViewById(R.id.progrss_four);
                        absprogrss_five = progressview3.findViewById(R.id.progrss_five);
                        absprogrss_six = progressview3.findViewById(R.id.progrss_six);
                        absprogrss_seven = progressview3.findViewById(R.id.progress_seven);
                        absprogrss_eight = progressview3.findViewById(R.id.progress_eight);
                        absprogrss_nine = progressview3.findViewById(R.id.progress_nine);
                        absprogrss_ten = progressview3.findViewById(R.id.progress_ten);
                        lay_category_4.addView(progressview3);
                        // Same rule over 10 abs cells.
                        int done_count = mydb.getDoneCount(selectedGridDate, "abs");
                        double percent = ((double) done_count / 10.0) * 100;
                        int display_percent = (int) percent;
                        result_percent3.setText("circult 4- " + display_percent + "% complete");
                        AddTextColor(done_count, "abs", select_date);
                    }
                }
            } else {
                resultcount.setText("");
                btn_remove.setVisibility(View.GONE);
            }
        }
    });
    // Deletes every record of the shown date, reposts the dot reload, then redraws the panels for
    // that date from whatever remains in the database.
    btn_remove.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mydb.deleteAllData(select_date);
            refreshCalendar();
            DefaultDisplay(select_date);
        }
    });
}
 /**
  * The first press only shows a toast; any later press finishes the activity.
  */
 @Override
 public void onBackPressed() {
     backpress = (backpress + 1);
     if (backpress > 1) {
         finish();
     } else {
         Toast.makeText(getApplicationContext(), " Press Back again to Exit ", Toast.LENGTH_SHORT).show();
     }
 }
    /**
     * Reloads every date that has stored data into items and hands the list to the adapter;
     * notifyDataSetChanged makes the grid redraw, which is how the day markers stay in line with
     * the database.
     */
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Cleared first so that repeated runs do not stack duplicate dates.
            items.clear();

            ArrayList<String> dates = mydb.getDate();
            for (int i = 0; i < dates.size(); i++) {
                String getdate = dates.get(i);
                    items.add(getdate);
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Renders the panels for one date the same way as a grid tap; it is called for today at start
     * and after a deletion.
     */
    public void DefaultDisplay(String current_date){
        Integer result_count = mydb.getCount(current_date);
        // With a positive count, only the layouts of categories found in the rows are rebuilt;
        // with zero, every label is blanked, every layout emptied and the remove button hidden.
        if(result_count>0){
            btn_remove.setVisibility(View.VISIBLE);
            resultcount.setText(result_count + "circuit(s) performed");
            ArrayList<CalendarDataModel> calendarDataModelArrayList = new ArrayList<CalendarDataModel>();
            calendarDataModelArrayList = mydb.getCalendarData(current_date);
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View rootview=inflater.inflate(R.layout.activity_calendar, null);
            for (int i = 0; i < calendarDataModelArrayList.size(); i++) {
                if(calendarDataModelArrayList.get(i).categoryname.equals("12work")){
                    lay_category_1.removeAllViews();
                    standard_view = inflater.inflate(R.layout.standard_progress, (ViewGroup) rootview, false);
                    progrss_one=standard_view.findViewById(R.id.progrss_one);
                    progrss_two=standard_view.findViewById(R.id.progrss_two);
                    progrss_three=standard_view.findViewById(R.id.progrss_three);
                    progrss_four=standard_view.findViewById(R.id.progrss_four);
                    progrss_five=standard_view.findViewById(R.id.progrss_five);
                    progrss_six=standard_view.findViewById(R.id.progrss_six);
                    progrss_seven=standard_view.findViewById(R.id.progress_seven);
                    progrss_eight=standard_view.findViewById(R.id.progress_eight);
                    progrss_nine=standard_view.findViewById(R.id.progress_nine);
                    progrss_ten=standard_view.findViewById(R.id.progress_ten);
                    progrss_eleven=standard_view.findViewById(R.id.progress_eleven);
                    progrss_tween=standard_view.findViewById(R.id.progress_tween);
                    lay_category_1.addView(standard_view);
                    int done_count = mydb.getDoneCount(current_date,"12work");
                    // Same arithmetic as the grid tap: 12 cells here, 10 in the other categories,
                    // with the fraction cut off.
                    double percent =((double)done_count / 12.0) *100;
                    int display_percent = (int) percent;
                    result_percent.setText("circult 1- "+ display_percent + "% complete");
                    AddTextColor(done_count,"12work",current_date);
                }
                else if(calendarDataModelArrayList.get(i).categoryname.equals("butt")){
                    lay_category_2.removeAllViews();
                    progressview1 = inflater.inflate(R.layout.butt_progrss, (ViewGroup) rootview, false);
                    buttprogrss_one=progressview1.findViewById(R.id.progrss_one);
                    buttprogrss_two=progressview1.findViewById(R.id.progrss_two);
                    buttprogrss_three=progressview1.findViewById(R.id.progrss_three);
                    buttprogrss_four=progressview1.findViewById(R.id.progrss_four);
                    buttprogrss_five=progressview1.findViewById(R.id.progrss_five);
                    buttprogrss_six=progressview1.findViewById(R.id.progrss_six);
                    buttprogrss_seven=progressview1.findViewById(R.id.progress_seven);
                    buttprogrss_eight=progressview1.findViewById(R.id.progress_eight);
                    buttprogrss_nine=progressview1.findViewById(R.id.progress_nine);
                    buttprogrss_ten=progressview1.findViewById(R.id.progress_ten);
                    lay_category_2.addView(progressview1);
                    cirCultModelArrayList = new ArrayList<>();
                    cirCultModelArrayList = mydb.getCircults(current_date,"butt");
                    int done_count = mydb.getDoneCount(current_date,"butt");
                    double percent =((double)done_count / 10.0) *100;
                    int display_percent = (int) percent;
                    result_percent1.setText("circult 2- "+ display_percent + "% complete");
                    AddTextColor(done_count,"butt",current_date);
                }
                else if(calendarDataModelArrayList.get(i).categoryname.equals("boxing")){
                    lay_category_3.removeAllViews();
                    progressview2 = inflater.inflate(R.layout.boxing_progrss, (ViewGroup) rootview, false);
                    boxingprogrss_one=progressview2.findViewById(R.id.progrss_one);
                    boxingprogrss_two=progressview2.findViewById(R.id.progrss_two);
                    boxingprogrss_three=progressview2.findViewById(R.id.progrss_three);
                    boxingprogrss_four=progressview2.findViewById(R.id.progrss_four);
                    boxingprogrss_five=progressview2.findViewById(R.id.progrss_five);
                    boxingprogrss_six=progressview2.findViewById(R.id.progrss_six);
                    boxingprogrss_seven=progressview2.findViewById(R.id.progress_seven);
                    boxingprogrss_eight=progressview2.findViewById(R.id.progress_eight);
                    boxingprogrss_nine=progressview2.findViewById(R.id.progress_nine);
                    boxingprogrss_ten=progressview2.findViewById(R.id.progress_ten);
                    lay_category_3.addView(progressview2);
                    cirCultModelArrayList = new ArrayList<>();
                    cirCultModelArrayList = mydb.getCircults(current_date, "boxing");
                    int done_count = mydb.getDoneCount(current_date,"boxing");
                    double percent =((double)done_count / 10.0) *100;
                    int display_percent = (int) percent;
                    result_percent2.setText("circult 3- "+ display_percent + "% complete");
                    AddTextColor(done_count,"boxing",current_date);
                }
                else if(calendarDataModelArrayList.get(i).categoryname.equals("abs")){
                    lay_category_4.removeAllViews();
                    progressview3 = inflater.inflate(R.layout.abs_progress, (ViewGroup) rootview, false);
                    absprogrss_one=progressview3.findViewById(R.id.progrss_one);
                    absprogrss_two=progressview3.findViewById(R.id.progrss_two);
                    absprogrss_three=progressview3.findViewById(R.id.progrss_three);
                    absprogrss_four=progressview3.findViewById(R.id.progrss_four);
                    absprogrss_five=progressview3.findViewById(R.id.progrss_five);
                    absprogrss_six=progressview3.findViewById(R.id.progrss_six);
                    absprogrss_seven=progressview3.findViewById(R.id.progress_seven);
                    absprogrss_eight=progressview3.findViewById(R.id.progress_eight);
                    absprogrss_nine=progressview3.findViewById(R.id.progress_nine);
                    absprogrss_ten=progressview3.findViewById(R.id.progress_ten);
                    lay_category_4.addView(progressview3);
                    cirCultModelArrayList = new ArrayList<>();
                    cirCultModelArrayList = mydb.getCircults(current_date, "abs");
                    int done_count = mydb.getDoneCount(current_date,"abs");
                    double percent =((double)done_count / 10.0) *100;
                    int display_percent = (int) percent;
                    result_percent3.setText("circult 4- "+ display_percent + "% complete");
                    AddTextColor(done_count,"abs",current_date);
                }
            }
        }else{
            resultcount.setText("");
            result_percent.setText("");
            result_percent1.setText("");
            result_percent2.setText("");
            result_percent3.setText("");
            lay_category_1.removeAllViews();
            lay_category_2.removeAllViews();
            lay_category_3.removeAllViews();
            lay_category_4.removeAllViews();
            btn_remove.setVisibility(View.GONE);
        }
    }
    /**
     * Loads the done rows of one category for the given date and colours cell n with
     * rect_progress_view for each row whose data_id is n.
     */
    public void AddTextColor(final int count, final String categoryname, final  String current_date){

        // 12work has cells 1 to 12; ids outside that range reach default and change nothing, and a
        // repeated id only recolours the same cell.
        if(categoryname.equals("12work")){
            cirCultModelArrayList = new ArrayList<>();
            cirCultModelArrayList = mydb.getCircults(current_date,"12work");
            for(int i=0; i < cirCultModelArrayList.size(); i++)
            {
                // data_id is parsed as a decimal integer, so a row with data_id 11 colours
                // progrss_eleven; text that is not a number makes Integer.valueOf throw
                // NumberFormatException.
                Integer data_id =  Integer.valueOf(cirCultModelArrayList.get(i).data_id);
                switch(data_id){
                    case 1: progrss_one.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 2: progrss_two.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 3: progrss_three.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 4: progrss_four.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 5: progrss_five.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 6: progrss_six.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 7: progrss_seven.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 8: progrss_eight.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 9: progrss_nine.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 10: progrss_ten.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 11: progrss_eleven.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 12: progrss_tween.setBackgroundResource(R.drawable.rect_progress_view);break;
                    default:break;
                }
            }
        }
        else  if(categoryname.equals("butt")){
            cirCultModelArrayList = new ArrayList<>();
            cirCultModelArrayList = mydb.getCircults(current_date,"butt");
            for(int i=0; i < cirCultModelArrayList.size(); i++)
            {
                Integer data_id =  Integer.valueOf(cirCultModelArrayList.get(i).data_id);
                switch(data_id)
                {
                case 1: buttprogrss_one.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 2: buttprogrss_two.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 3: buttprogrss_three.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 4: buttprogrss_four.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 5: buttprogrss_five.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 6: buttprogrss_six.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 7: buttprogrss_seven.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 8: buttprogrss_eight.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 9: buttprogrss_nine.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 10: buttprogrss_ten.setBackgroundResource(R.drawable.rect_progress_view);break;
                default:break;
                 }
            }
        }
        else  if(categoryname.equals("boxing")){
            cirCultModelArrayList = new ArrayList<>();
            cirCultModelArrayList = mydb.getCircults(current_date,"boxing");
            for(int i=0; i < cirCultModelArrayList.size(); i++)
            {
                Integer data_id =  Integer.valueOf(cirCultModelArrayList.get(i).data_id);
                switch(data_id){
                    case 1: boxingprogrss_one.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 2: boxingprogrss_two.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 3: boxingprogrss_three.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 4: boxingprogrss_four.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 5: boxingprogrss_five.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 6: boxingprogrss_six.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 7: boxingprogrss_seven.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 8: boxingprogrss_eight.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 9: boxingprogrss_nine.setBackgroundResource(R.drawable.rect_progress_view);break;
                    case 10: boxingprogrss_ten.setBackgroundResource(R.drawable.rect_progress_view);break;
                    default:break;
                }
            }
        }
        else if(categoryname.equals("abs"))
        {
            cirCultModelArrayList = new ArrayList<>();
            cirCultModelArrayList = mydb.getCircults(current_date,"abs");
            for(int i=0; i < cirCultModelArrayList.size(); i++)
            {
                Integer data_id =  Integer.valueOf(cirCultModelArrayList.get(i).data_id);
                switch(data_id)
                {
                case 1: absprogrss_one.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 2: absprogrss_two.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 3: absprogrss_three.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 4: absprogrss_four.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 5: absprogrss_five.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 6: absprogrss_six.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 7: absprogrss_seven.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 8: absprogrss_eight.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 9: absprogrss_nine.setBackgroundResource(R.drawable.rect_progress_view);break;
                case 10: absprogrss_ten.setBackgroundResource(R.drawable.rect_progress_view);break;
                default:break;
                 }
            }
        }
    }
    /**
     * Moves month forward one month and resets the day to 1. Resetting the day keeps a lenient
     * calendar from rolling over: day 31 set into a 30-day month would land in the month after.
     */
    protected void setNextMonth() {
        // In December, the highest MONTH value, the year goes up by one and the month wraps to
        // January.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) + 1),month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),month.get(GregorianCalendar.MONTH) + 1, 1);
        }

    }

    /**
     * Moves month back one month, with the day reset to 1 for the same reason as setNextMonth.
     */
    protected void setPreviousMonth() {
        // In January, the lowest MONTH value, the year goes down by one and the month wraps to
        // December.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            month.set((month.get(GregorianCalendar.YEAR) - 1),month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            month.set(month.get(GregorianCalendar.YEAR),month.get(GregorianCalendar.MONTH) - 1, 1);
        }

    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

    }

    /**
     * Rebuilds the grid days for month, redraws, reposts calendarUpdater so the day markers are
     * reapplied, then updates the title.
     */
    public void refreshCalendar() {
        TextView title = findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater); // generate some calendar items

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.iv_menu_intro:DisplayMenu();break;
            case R.id.btn_review:
                // The market scheme opens the store app; if nothing handles it, the catch opens
                // the web listing instead. The flags keep the store out of this task's history and
                // open it as its own document.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                slide_menu.closeLeftSide();
                break;
            case R.id.btn_facebook:
                // Opens FacebookShareActivity and finishes this one, so back does not return here.
                Intent shareintent = new Intent(getApplicationContext(), FacebookShareActivity.class);
                startActivity(shareintent);
                finish();
                slide_menu.closeLeftSide();
                break;
            case R.id.btn_home: slide_menu.closeLeftSide();break;
            // Sets GD.before_activity to "menu" before restoring purchases.
            case R.id.btn_purchase:GD.before_activity = "menu";RestorePurchase();slide_menu.closeLeftSide();break;
            case R.id.btn_feedback:
                // The message/rfc822 type asks for mail apps; if no activity can be started, the
                // catch shows a toast instead.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL , new String[]{"feedback@workout-app.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "");
                i.putExtra(Intent.EXTRA_TEXT   , "");
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens the app's website in a browser, then closes the drawer.
            case R.id.btn_contact:Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.workout-app.example"));
                startActivity(browserIntent);slide_menu.closeLeftSide();break;
            default: break;

        }

    }
    /**
     * mService is null until the billing service connects and again after it disconnects;
     * ownedItems holds the last getPurchases reply.
     */
    IInAppBillingService mService;
    Bundle ownedItems;
    /**
     * Callbacks for the billing bind started in onCreate; they only store or clear the service
     * handle and log.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            Log.d("1", "disconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // Turns the raw binder into the billing interface used by RestorePurchase.
            mService = IInAppBillingService.Stub.asInterface(service);
            Log.d("1", "connected");
        }
    };
    /**
     * Asks billing API version 3 for the owned in-app items, with a null continuation token so the
     * first page is requested.
     */
    public void RestorePurchase() {
        try {
            ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        int response = ownedItems.getInt("RESPONSE_CODE");
        // Zero is the billing success code; the three lists are parallel, so index i of each
        // belongs to the same purchase.
        if (response == 0) {
            ArrayList<String> ownedSkus =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList =
                    ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList =
                    ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            String continuationToken =
                    ownedItems.getString("INAPP_CONTINUATION_TOKEN");

            // With no purchases a long toast is shown and nothing is unlocked.
            if(purchaseDataList.size()==0)
            {Toast.makeText(getApplicationContext(),"Purchased items is not exists." ,Toast.LENGTH_LONG).show();}
            else {
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    String signature = signatureList.get(i);
                    String sku = ownedSkus.get(i);
                    // Each known SKU unlocks a fixed category row: but_item unlocks 1, boxing_item
                    // unlocks 2, abs_item unlocks 3; other SKUs are skipped, and a repeated SKU
                    // just repeats the same unlock.
                    if (sku.equals("but_item")) {
                        mydb.updateCategories(1, "unlock");
                    }
                    else if (sku.equals("boxing_item"))
                    { mydb.updateCategories(2, "unlock"); }
                    else if (sku.equals("abs_item"))
                    { mydb.updateCategories(3, "unlock"); }
                }
            }
        }
    }
    /**
     * Unbinds the billing connection bound in onCreate, so the service binding ends with the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(mServiceConn);
    }
    /**
     * Opens the drawer if it is closed and closes it if it is open.
     */
    public void DisplayMenu(){
        slide_menu.toggleLeftDrawer();
    }
}
