/*
 * Runs a timed workout: a rest countdown announces each exercise in GD.categoryModelArrayList,
 * then an exercise countdown loops that exercise's video. Finishing an exercise records it through
 * DBHelper, colors the step bar and starts the next rest. MyCountDownTimer and NextCountDownTimer
 * drive the two phases and hand over to each other through CountDownNumber, NextStep and
 * PlayNextStep. The fields count, timeswap and nexttimeswap hold the exercise index and the
 * milliseconds needed to resume. String flags such as play_pause and review record pausing,
 * browsing with the arrows or closing, and the click handlers branch on them. After the last
 * exercise, CongratulationActivity replaces this screen.
 */
package com.renlavel.e.myfreeapplication.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.Global.GD;
import com.renlavel.e.myfreeapplication.R;
import com.renlavel.e.myfreeapplication.Service.ScreenReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The back, stop, repeat, note, movie, arrow and close controls all share the single onClick
 * switch below, while the play and pause images get their own listeners in onCreate.
 */
public class StartWorkOutActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The step-indicator fields are filled from whichever progress layout onCreate inflates;
     * progrss_eleven and progrss_tween are assigned only for the "12work" choice and otherwise
     * stay null.
     */
    LinearLayout lay_back,lay_step,progrss_one,progrss_two,progrss_three,progrss_four,progrss_five,progrss_six,
            progrss_seven,progrss_eight,progrss_nine,progrss_ten,progrss_eleven,lay_tap,progrss_tween;
    ImageView bacward,forward,stopimg,repeatimg,close,
            note,movie,choose_img,iv_start;
    /**
     * get_restnumber and get_workoutnumber are phase lengths in seconds. count is the index of the
     * current exercise and, right after an exercise ends, the number of exercises finished.
     * success_count is recomputed from the success flags before each database write.
     */
    int height,width,get_restnumber,get_workoutnumber,count,success_count,offsetpoint;
    /**
     * A single MediaController is created lazily by whichever path first needs it, then
     * re-anchored to videoView whenever the video size changes.
     */
    MediaController mediaControls;
    VideoView videoView;
    private View step_progessview;
    /**
     * Holds only the cue clip currently playing; PlayCountDownAudio replaces it and stopPlaying
     * releases it and sets it back to null.
     */
    MediaPlayer mediaPlayer;
    private DBHelper mydb;
    private CountDownTimer countDownTimer;
    private CountDownTimer nextcountDownTimer;
    /**
     * Set true on every rest tick and false when the rest countdown finishes, so handlers can tell
     * that a rest is in progress and its timer can be cancelled.
     */
    private boolean timerHasStarted = false;
    /**
     * Set on every exercise tick and never cleared in this class, so once the first exercise has
     * begun it stays true for the rest of the session.
     */
    private boolean timerNextHasStarted = false;
    private  long startTime = 0;
    TextView tv_start,count_num,exercisesname,nextcount_num;
    /**
     * Milliseconds left in the rest countdown at its last tick; resuming a paused rest, or
     * declining the close popup, restarts the rest from this value.
     */
    long timeswap;
    /**
     * Milliseconds left in the exercise countdown at its last tick, used to resume an exercise
     * after Stop or after the close popup is declined.
     */
    long nexttimeswap;
    double currentPosition;
    /**
     * Offset in milliseconds for the preview frame: Forward sets it to 2, and the other preview
     * listeners seek to position + 2.
     */
    private int position = 0;

    /**
     * play_pause is "" while running, "play_pause" after Stop and "close" behind the close popup.
     * review is "backward" or "forward" after the arrows pick another exercise. end_flag becomes
     * "success" after the last exercise. step_status turns from "first" to "progress" once an
     * exercise has finished.
     */
    String play_pause,stop_repeat,review,end_flag,step_status;
    RelativeLayout lay_select_view;
    private PopupWindow closepopup;
    TextView textview;
    private InterstitialAd interstitial;
    Intent playbackServiceIntent;
    private static final String MyPREFERENCES = "MyPrefs" ;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private int field = 0x00000020;
    ImageView play_image,pause_image;
    /**
     * Set by a first back press and cleared 5 seconds later, so only a second press inside that
     * window leaves the screen.
     */
    boolean exit = false;
    ScreenReceiver screenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // field takes the looked-up value only if the reflective lookup succeeds; any
            // Throwable is swallowed and field keeps its initial value.
            field = PowerManager.class.getClass().getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(null);
        } catch (Throwable ignored) {

        }
        // The window flag keeps the display on while this activity is visible, so the countdown
        // stays readable without anyone touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The partial wake lock is only created here. onPause acquires it, and onResume and
        // onDestroy release it, so the CPU keeps running the timers and audio while the activity
        // is in the background.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getLocalClassName());
        setContentView(R.layout.activity_start_workout);
        // The receiver listens for both screen-on and screen-off broadcasts and is unregistered in
        // onDestroy; onResume reads its static wasScreenOn flag.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, screenFilter);
        mydb = new DBHelper(this);
        // Stored durations are used only when positive; zero or a negative value falls back to 30
        // seconds of rest and 60 seconds of exercise. Those two exercise lengths matter later,
        // because NextCountDownTimer plays voice cues only for 30 or 60.
        final int db_rest_number =mydb.getResttime();
        int db_workout_number = mydb.getWorkOuttime();
        if (db_rest_number>0){
            get_restnumber = db_rest_number;
        }
        else {
            get_restnumber = 30;
        }
        if (db_workout_number>0){
            get_workoutnumber = db_workout_number;
        }
        else {
            get_workoutnumber = 60;
        }
        // All flags start empty, so the first tap on play takes the fresh-start branch and runs an
        // 11-second opening rest.
        play_pause = "";
        stop_repeat = "";
        review = "";
        end_flag ="";
        step_status = "first";
        lay_back =findViewById(R.id.lay_back);
        choose_img =findViewById(R.id.iv_select);
        count_num=findViewById(R.id.tv_count_num);
        exercisesname=findViewById(R.id.tv_selectexercises_name);
        lay_step =findViewById(R.id.lay_step);
        lay_select_view = findViewById(R.id.lay_select_view);
        stopimg =findViewById(R.id.iv_stop);
        repeatimg = findViewById(R.id.iv_repeat);
        bacward = findViewById(R.id.iv_backward);
        forward = findViewById(R.id.iv_forward);
        close = findViewById(R.id.iv_close);
        lay_tap = findViewById(R.id.lay_tap);
        nextcount_num = findViewById(R.id.tv_nextcounter);
        note =findViewById(R.id.iv_note);
        movie =findViewById(R.id.iv_movie);
        movie.setBackgroundResource(R.mipmap.movie_orange);
        iv_start = findViewById(R.id.iv_startimage);
        tv_start = findViewById(R.id.tv_start);
        LayoutInflater inflater1 = LayoutInflater.from(this);
        // rootview is inflated only to supply layout parameters for the step layouts below;
        // attachToRoot is false, so it is never shown.
        View rootview = inflater1.inflate(R.layout.activity_start_workout, null);
        // GD.choose picks the step bar: "12work" inflates twelve indicators, while "butt",
        // "boxing" and "abs" inflate ten. Any other value leaves lay_step and every indicator
        // field unchanged.
        if(GD.choose.equals("12work")) {
            choose_img.setBackgroundResource(R.mipmap.img_standard);
            lay_step.removeAllViews();
            step_progessview = inflater1.inflate(R.layout.standard_progress,(ViewGroup)rootview ,false);
            progrss_one = step_progessview.findViewById(R.id.progrss_one);
            progrss_two = step_progessview.findViewById(R.id.progrss_two);
            progrss_three = step_progessview.findViewById(R.id.progrss_three);
            progrss_four =step_progessview.findViewById(R.id.progrss_four);
            progrss_five =step_progessview.findViewById(R.id.progrss_five);
            progrss_six =step_progessview.findViewById(R.id.progrss_six);
            progrss_seven =step_progessview.findViewById(R.id.progress_seven);
            progrss_eight =step_progessview.findViewById(R.id.progress_eight);
            progrss_nine =step_progessview.findViewById(R.id.progress_nine);
            progrss_ten =step_progessview.findViewById(R.id.progress_ten);
            progrss_eleven =step_progessview.findViewById(R.id.progress_eleven);
            progrss_tween =step_progessview.findViewById(R.id.progress_tween);
            lay_step.addView(step_progessview);
        }
        else if(GD.choose.equals("butt")){
            choose_img.setBackgroundResource(R.mipmap.img_butt_workout);
            lay_step.removeAllViews();
            step_progessview = inflater1.inflate(R.layout.butt_progrss,(ViewGroup)rootview ,false);
            progrss_one = step_progessview.findViewById(R.id.progrss_one);
            progrss_two = step_progessview.findViewById(R.id.progrss_two);
            progrss_three = step_progessview.findViewById(R.id.progrss_three);
            progrss_four =step_progessview.findViewById(R.id.progrss_four);
            progrss_five =step_progessview.findViewById(R.id.progrss_five);
            progrss_six =step_progessview.findViewById(R.id.progrss_six);
            progrss_seven =step_progessview.findViewById(R.id.progress_seven);
            progrss_eight =step_progessview.findViewById(R.id.progress_eight);
            progrss_nine =step_progessview.findViewById(R.id.progress_nine);
            progrss_ten =step_progessview.findViewById(R.id.progress_ten);
            lay_step.addView(step_progessview);
        }
        else if(GD.choose.equals("boxing")){
            choose_img.setBackgroundResource(R.mipmap.img_boxing_workout);
            lay_step.removeAllViews();
            step_progessview = inflater1.inflate(R.layout.boxing_progrss,(ViewGroup)rootview ,false);
            progrss_one = step_progessview.findViewById(R.id.progrss_one);
            progrss_two = step_progessview.findViewById(R.id.progrss_two);
            progrss_three = step_progessview.findViewById(R.id.progrss_three);
            progrss_four =step_progessview.findViewById(R.id.progrss_four);
            progrss_five =step_progessview.findViewById(R.id.progrss_five);
            progrss_six =step_progessview.findViewById(R.id.progrss_six);
            progrss_seven =step_progessview.findViewById(R.id.progress_seven);
            progrss_eight =step_progessview.findViewById(R.id.progress_eight);
            progrss_nine =step_progessview.findViewById(R.id.progress_nine);
            progrss_ten =step_progessview.findViewById(R.id.progress_ten);
            lay_step.addView(step_progessview);
        }
        else if(GD.choose.equals("abs")){
            choose_img.setBackgroundResource(R.mipmap.img_abs_workout);
            lay_step.removeAllViews();
            step_progessview = inflater1.inflate(R.layout.abs_progress,(ViewGroup)rootview ,false);
            progrss_one = step_progessview.findViewById(R.id.progrss_one);
            progrss_two = step_progessview.findViewById(R.id.progrss_two);
            progrss_three = step_progessview.findViewById(R.id.progrss_three);
            progrss_four =step_progessview.findViewById(R.id.progrss_four);
            progrss_five =step_progessview.findViewById(R.id.progrss_five);
            progrss_six =step_progessview.findViewById(R.id.progrss_six);
            progrss_seven =step_progessview.findViewById(R.id.progress_seven);
            progrss_eight =step_progessview.findViewById(R.id.progress_eight);
            progrss_nine =step_progessview.findViewById(R.id.progress_nine);
            progrss_ten =step_progessview.findViewById(R.id.progress_ten);
            lay_step.addView(step_progessview);
        }
        // Until the first rest ends, only the start image, the start text and the play button are
        // usable; the arrows, note, movie, stop, repeat and close stay hidden.
        nextcount_num.setVisibility(View.GONE);
        bacward.setVisibility(View.GONE);
        forward.setVisibility(View.GONE);
        note.setVisibility(View.GONE);
        movie.setVisibility(View.GONE);
        stopimg.setEnabled(false);
        stopimg.setVisibility(View.GONE);
        repeatimg.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        lay_back.setOnClickListener(this);
        stopimg.setOnClickListener(this);
        repeatimg.setOnClickListener(this);
        note.setOnClickListener(this);
        movie.setOnClickListener(this);
        bacward.setOnClickListener(this);
        forward.setOnClickListener(this);
        close.setOnClickListener(this);
        // lay_tap is the play/pause area; handlers swap play_image and pause_image in and out of
        // it as the session changes state.
        lay_tap.setBackgroundResource(0);
        // This VideoView is not placed yet. PlayExecrsies and the preview paths add it to
        // lay_select_view, and ContinuePlay1 replaces it with a new instance.
        videoView = new VideoView(this);
        play_image = new ImageView(this);
        play_image.setBackgroundResource(R.mipmap.timer_play);
        play_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pause_image = new ImageView(this);
        pause_image.setBackgroundResource(R.mipmap.timer_stop);
        pause_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        lay_tap.addView(play_image);
        // The play button means one of three things, chosen from the flags: resume an exercise
        // paused by Stop, start the exercise picked with the arrows, or start or resume a rest.
        play_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_start.setVisibility(View.GONE);
                tv_start.setVisibility(View.GONE);
                count_num.setVisibility(View.VISIBLE);
                // Resuming after Stop: the exercise timer restarts from nexttimeswap when timeswap
                // is positive, and from the full exercise length otherwise.
                if (play_pause.equals("play_pause")) {
                    lay_tap.removeView(play_image);
                    bacward.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);
                    review = "";
                    note.setEnabled(true);
                    movie.setEnabled(true);
                    stopimg.setVisibility(View.VISIBLE);
                    if (timeswap>0){
                        startTime = nexttimeswap;
                    }
                    else {
                        // One extra second is added so the display starts at the configured value:
                        // 60 seconds gives 61000 ms, which NextStep shows as 61000/1000 - 1 = 60.
                        startTime=(get_workoutnumber+1) * 1000;
                    }
                    ContinuePlay();
                    NextStep(startTime);
                }
                else if (review.equals("backward")||review.equals("forward"))
                {
                    review = "";
                    note.setBackgroundResource(R.mipmap.note_f_orange);
                    movie.setBackgroundResource(R.mipmap.movie_orange);
                    lay_select_view.removeView(textview);
                    lay_tap.removeView(play_image);
                    bacward.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);
                    stopimg.setVisibility(View.VISIBLE);
                    startTime=(get_workoutnumber+1) * 1000;
                    lay_select_view.removeView(videoView);
                    ContinuePlay1();
                    NextStep(startTime);
                }
                else{
                    review = "";
                    bacward.setVisibility(View.GONE);
                    forward.setVisibility(View.GONE);
                    if (timeswap>0) {
                        startTime = timeswap;
                    }
                    else {
                        startTime = 11000;
                    }
                    note.setBackgroundResource(R.mipmap.note_f_orange);
                    movie.setBackgroundResource(R.mipmap.movie_orange);
                    lay_tap.removeView(play_image);
                    lay_tap.addView(pause_image);
                    CountDownNumber(startTime);
                }
            }
        });
        // Pausing a rest cancels its timer but keeps timeswap, so the next tap on play resumes
        // from that remainder. pause_image is added to lay_tap only next to a CountDownNumber
        // call, so countDownTimer is already set whenever this runs.
        pause_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bacward.setVisibility(View.GONE);
                forward.setVisibility(View.GONE);
                countDownTimer.cancel();
                play_pause = "";
                // The cue clip is cut only when the rest stands at exactly 5 whole seconds; at any
                // other moment it is left to finish.
                if (timeswap / 1000 == 5) {
                    stopPlaying();
                }
                lay_tap.removeView(pause_image);
                lay_tap.addView(play_image);
            }
        });
    }

    /**
     * Shows the interstitial only if it reports loaded; otherwise it does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    @Override
    public void onBackPressed() {
        // On the second press within the window, any running countdown and cue audio are stopped
        // before finish, so neither keeps going after the screen closes.
        if (exit) {
            if (timerHasStarted){
                countDownTimer.cancel();
            }
            if (timerNextHasStarted){
                nextcountDownTimer.cancel();
            }
            stopPlaying();
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.",
                    Toast.LENGTH_SHORT).show();
            exit = true;
            // The Handler posts to the main looper and clears exit after 5000 ms, so a lone press
            // only shows the toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 5000);

        }
    }
    @Override
    protected void onResume() {

        // Only logs, when ScreenReceiver.wasScreenOn is false; no state changes here.
        if (!ScreenReceiver.wasScreenOn) {
            Log.d("display","on");
        }
        // The lock taken in onPause is dropped as soon as the activity is back in front, where the
        // window flag keeps the device awake instead.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(screenReceiver);
        // Releasing here as well means the lock is not left held after a destroy that skips
        // onResume.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d("pause","stop");
        // Holding a partial wake lock while paused lets the countdown timers and cue audio carry
        // on when the screen turns off or another app comes forward.
        wakeLock.acquire();
        super.onPause();

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // The back arrow halts whichever timers have run, leaving their remainders in timeswap
            // and nexttimeswap, and asks for confirmation; declining in the popup resumes from
            // those remainders.
            case  R.id.lay_back:
                if (timerHasStarted){
                    countDownTimer.cancel();
                    // As with the pause button, the cue clip is cut only when the rest stands at
                    // exactly 5 seconds, and the exercise cue only at exactly 30.
                    if (timeswap/1000 == 5){
                        stopPlaying();
                    }
                }
                if (timerNextHasStarted){
                    nextcountDownTimer.cancel();
                    if (nexttimeswap/1000 == 30){
                        stopPlaying();
                    }
                }
                // A session paused by Stop keeps "play_pause", so declining the popup leaves it
                // paused. Anything else becomes "close", which the popup's No button reads to
                // rebuild the video.
                if (!play_pause.equals("play_pause")){
                    play_pause = "close";
                }
                ClosePopup();

                break;
            // The movie button restores the video in place of the text. While browsing or paused
            // it shows a still preview; during a running exercise it restarts the looping video
            // through PlayExecrsies.
            case R.id.iv_movie:
                note.setBackgroundResource(R.mipmap.note_f_orange);
                movie.setBackgroundResource(R.mipmap.movie_orange);
                if (review.equals("forward")||review.equals("backward")){
                    lay_select_view.removeView(textview);
                    lay_select_view.removeView(videoView);
                    videoView.setZOrderOnTop(true);
                    if (mediaControls == null) {
                        mediaControls = new MediaController(StartWorkOutActivity.this);
                        mediaControls.setAnchorView(videoView);
                    }
                    try {
                        // The clip is looked up by name in res/raw, using the dataname of the
                        // first data item of the exercise at count.
                        String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
                        int resID = getResources().getIdentifier(filename, "raw", getPackageName());
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
                    }

                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Once prepared, the video seeks to position + 2 ms and pauses, leaving one
                    // frame visible; it plays only when position equals the duration.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            videoView.seekTo(position + 2);
                            if (position == videoView.getDuration()) {
                                videoView.start();
                                Log.i("Position" , "" + videoView.getDuration() );
                            }
                            else {
                                videoView.pause();
                            }
                            // Re-anchoring on every size change keeps the controller attached to
                            // the resized view.
                            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    mediaControls.setAnchorView(videoView);
                                }
                            });
                        }
                    });
                    lay_select_view.addView(videoView);
                }
                else {
                    // A session paused by Stop gets the same still preview as while browsing.
                    if (play_pause.equals("play_pause")){
                        lay_select_view.removeView(textview);
                        lay_select_view.removeView(videoView);
                        videoView.setZOrderOnTop(true);
                        if (mediaControls == null) {
                            mediaControls = new MediaController(StartWorkOutActivity.this);
                            mediaControls.setAnchorView(videoView);
                        }
                        try {
                            String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
                            int resID = getResources().getIdentifier(filename, "raw", getPackageName());
                            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
                        }

                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                videoView.seekTo(position + 2);
                                if (position == videoView.getDuration()) {
                                    videoView.start();
                                    Log.i("Position" , "" + videoView.getDuration() );
                                }
                                else {
                                    videoView.pause();
                                }
                                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                    @Override
                                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                        mediaControls.setAnchorView(videoView);
                                    }
                                });
                            }
                        });
                        lay_select_view.addView(videoView);
                    }
                    else {
                        // During a running exercise the text is removed and the looping video
                        // restarts from its beginning.
                        lay_select_view.removeView(textview);
                        lay_select_view.removeView(videoView);
                        PlayExecrsies(GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname);
                    }
                }
                break;
            case R.id.iv_note:
                // The note button swaps the video for the description text; both branches below
                // run the same steps whatever review holds.
                note.setBackgroundResource(R.mipmap.note_orange);
                movie.setBackgroundResource(R.mipmap.movie_f_orange);
                if (review.equals("forward")||review.equals("backward")) {
                    videoView.stopPlayback();
                    lay_select_view.removeView(videoView);
                    lay_select_view.removeView(textview);
                    LoadTextData(GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname);
                }
                else {
                    videoView.stopPlayback();
                    lay_select_view.removeView(videoView);
                    lay_select_view.removeView(textview);
                    LoadTextData(GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname);
                }
                break;
            case R.id.iv_backward:
                BackWard();
                break;
            case R.id.iv_forward:
                Forward();
                break;
            case R.id.iv_stop:
                // Stop plays the rest clip and pauses the exercise; a later tap on play resumes it
                // from nexttimeswap.
                PlayCountDownAudio("rest");
                Stop();
                break;
            case R.id.iv_close:
                // The close icon is enabled only after a rest finishes or after Stop. It plays the
                // hold-on clip, adds each exercise flagged done to success_count and halts the
                // exercise timer. Unless the session is paused, it also loads a still frame of the
                // current video behind the popup.
                stopPlaying();
                PlayCountDownAudio("hold_on");
                for (int i=0;i< GD.categoryModelArrayList.size();i++){
                    if (GD.categoryModelArrayList.get(i).success_flag.equals("true")){
                        success_count++;
                    }
                }

                if (timerNextHasStarted) {
                    nextcountDownTimer.cancel();
                    stopPlaying();
                }
                if (mediaControls == null) {
                    mediaControls = new MediaController(StartWorkOutActivity.this);
                    mediaControls.setAnchorView(videoView);
                }
                // Setting "close" makes the popup's No button rebuild the exercise on a fresh
                // VideoView through ContinuePlay1.
                if (!play_pause.equals("play_pause")){
                    play_pause="close";
                    videoView.setZOrderOnTop(true);
                    try {
                        String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
                        int resID = getResources().getIdentifier(filename, "raw", getPackageName());
                        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoView.seekTo(position + 2);
                            if (position == videoView.getDuration()) {
                                videoView.start();
                                Log.i("Position", "" + videoView.getDuration());
                            } else {
                                videoView.pause();
                            }
                            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    mediaControls.setAnchorView(videoView);
                                }
                            });
                        }
                    });
                }
                ClosePopup();
                break;
            case  R.id.iv_repeat:
                Repeat();
                break;
        }
    }

    /**
     * Shows a focusable confirmation popup sized to the full display metrics. Yes goes to
     * MenuActivity and finishes this screen; No resumes whichever phase was interrupted from the
     * saved remainders.
     */
    public void ClosePopup(){
        LayoutInflater inflater = (LayoutInflater)this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout1 = inflater.inflate(R.layout.popup_close,
                findViewById(R.id.layout_root));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        closepopup = new PopupWindow(
                layout1, width,height, true);
        closepopup.showAtLocation(layout1, Gravity.CENTER, 0, 0);
        closepopup.setFocusable(true);
        final TextView btn_yes = layout1.findViewById(R.id.btn_yes);
        final TextView btn_no =layout1.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent backintent = new Intent(getApplicationContext(), MenuActivity.class);
                // The NullPointerException guard lets Yes continue to the menu even if releasing
                // the cue player throws.
                try {
                    stopPlaying();
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
                btn_yes.setBackgroundResource(R.drawable.rect_fill_blue_button);
                startActivity(backintent);
                finish();
                closepopup.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_no.setBackgroundResource(R.drawable.rect_fill_blue_button);
                closepopup.dismiss();
                // Nothing resumes once end_flag is "success". A rest that was interrupted restarts
                // from timeswap. Otherwise a started exercise restarts from nexttimeswap, but only
                // if it was not paused by Stop and not being browsed with the arrows.
                if (!end_flag.equals("success")) {
                    if (timerHasStarted) {
                        startTime = timeswap;
                        CountDownNumber(startTime);
                    } else if (timerNextHasStarted) {
                        if (!play_pause.equals("play_pause")) {
                            if (!review.equals("forward") && !review.equals("backward")) {
                                // "close" uses a new VideoView through ContinuePlay1, because the
                                // preview frame was loaded into the old one; the other branch
                                // reloads into the existing view.
                                if (play_pause.equals("close")) {
                                    lay_select_view.removeView(videoView);
                                    startTime=(nexttimeswap);
                                    ContinuePlay1();
                                    NextStep(startTime);
                                } else {
                                    startTime = nexttimeswap;
                                    ContinuePlay();
                                    NextStep(startTime);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the rest phase: repeat and close appear, but close and stop are disabled and note and
     * movie are hidden. A MyCountDownTimer then ticks every 1000 ms from timer. The label shows
     * timer/1000 - 1, so (30+1)*1000 shows 30.
     */
    public void CountDownNumber(long timer){
        // When restarting mid-rest from Repeat or the popup, any video or text and the stop icon
        // are cleared first, and the pause button takes the start button's place.
        if (timerHasStarted){
            lay_tap.removeView(play_image);
            lay_tap.removeView(pause_image);
            lay_tap.addView(pause_image);
            lay_tap.setBackgroundResource(R.mipmap.timer_stop);
            lay_select_view.removeView(videoView);
            lay_select_view.removeView(textview);
            stopimg.setVisibility(View.GONE);
        }
        repeatimg.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        stopimg.setEnabled(false);
        close.setEnabled(false);
        note.setVisibility(View.GONE);
        movie.setVisibility(View.GONE);
        count_num.setText("" + (timer / 1000-1));
        countDownTimer = new MyCountDownTimer(timer, 1000);
        countDownTimer.start();
    }

    /**
     * Rest-phase timer. Each tick stores the remainder in timeswap and plays cues. Finishing
     * switches to the exercise phase by starting the video and calling NextStep with the full
     * exercise length.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Finishing the rest enables stop, note, movie and close, because these act on the
            // exercise that now begins.
            countDownTimer.cancel();
            lay_tap.removeView(pause_image);
            lay_tap.setBackgroundResource(R.mipmap.timer_org);
            movie.setBackgroundResource(R.mipmap.movie_orange);
            note.setVisibility(View.VISIBLE);
            movie.setVisibility(View.VISIBLE);
            close.setEnabled(true);
            stopimg.setVisibility(View.VISIBLE);
            stopimg.setEnabled(true);
            repeatimg.setEnabled(true);
            timerHasStarted = false;
            PlayCountDownAudio("bell_sound_vib");
            PlayExecrsies(GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname);
            // The exercise length gets one extra second, so 60 configured seconds give 61000 ms
            // and a display starting at 60.
            startTime=(get_workoutnumber+1) * 1000;
            NextStep(startTime);

        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The flag is raised on each tick rather than at start, so it becomes true only once
            // the first tick has run.
            timerHasStarted = true;
            // When the lock is not held, the field is replaced with a new, unacquired lock of the
            // same kind, which the next onPause acquires.
            if (!wakeLock.isHeld()) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getLocalClassName());
            }
            // Whole seconds left, rounded down. From 11000 ms the ticks see 10, 9, 8 and so on, so
            // the cues at 9, 7 and 3 each fire once.
            long voice_count = millisUntilFinished/1000;
            timeswap = millisUntilFinished;
            // Exercises are numbered from 1 in the label, so count 0 shows "1 - " followed by the
            // category name.
            String number = "" + (count + 1);
            exercisesname.setText( number +" - "+GD.categoryModelArrayList.get(count).category_name );
            // At 9 seconds the "next" clip plays only once step_status is "progress", that is from
            // the second rest on. At 7 the exercise's own clip, named dataname + "_voice", plays,
            // and at 3 the bell.
            if (voice_count==9){
                if (step_status.equals("progress")) {
                    PlayCountDownAudio("next");
                }
                Log.d("step1","next");
            }
            if (voice_count==7){
                PlayCountDownAudio(GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname + "_voice");
                Log.d("step2","category_audio");
                }
            if (voice_count==3){
                PlayCountDownAudio("bel_sound");
                Log.d("step3","bel");
            }
            count_num.setText("" + millisUntilFinished / 1000);
        }
    }

    /**
     * Replaces the video with a centered orange TextView that holds the text_content string
     * resource, with web URLs turned into links.
     */
    public void LoadTextData(String datenaneofcategory){
        lay_select_view.removeView(videoView);
        textview = new TextView(this);
        textview.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT));
        textview.setGravity(Gravity.CENTER);
        textview.setTextColor(Color.parseColor("#E88706"));
        final int resId = getResources().getIdentifier("text_content", "string",getPackageName());
        String getText = getString(resId);
        textview.setText(getText);
        // Text size follows the width read in onCreate. Exactly 320 gives 11, 480 to 599 gives 14,
        // 600 and up gives 15, and every other width gives 11; a 720 px display gets 15.
        if (width ==320)
        {
            textview.setTextSize(11);
        }
        else if (width>=480){
            if (width<600){
                textview.setTextSize(14);
            }
            else if(width>=600){
                textview.setTextSize(15);
            }
            else {
                textview.setTextSize(10);
            }
        }
        else {
            textview.setTextSize(11);
        }
        Linkify.addLinks(textview, Linkify.WEB_URLS);
        lay_select_view.addView(textview);
    }

    /**
     * Steps the preview back one exercise. At index 0 it only shows the arrows, with backward
     * disabled. Otherwise count drops by one, and the label uses the old count as the 1-based
     * number of the new index: count 3 becomes index 2, labelled "3 - ...". The new exercise's
     * clip then plays, its video loads paused, and the exercise timer is cancelled.
     */
    public void BackWard() {
        if (count == 0) {
            bacward.setVisibility(View.VISIBLE);
            bacward.setEnabled(false);
            forward.setVisibility(View.VISIBLE);
            forward.setEnabled(true);
        } else {
            note.setBackgroundResource(R.mipmap.note_f_orange);
            movie.setBackgroundResource(R.mipmap.movie_orange);
            lay_select_view.removeView(textview);
            bacward.setEnabled(true);
            bacward.setVisibility(View.VISIBLE);
            forward.setVisibility(View.VISIBLE);
            play_pause = "";
            review = "backward";
            lay_select_view.removeView(videoView);
            String number = "" + count;
            count--;
            exercisesname.setText(number +" - "+GD.categoryModelArrayList.get(count).category_name );
            PlayCountDownAudio(GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname+"_voice");
            videoView.stopPlayback();
            if (mediaControls == null) {
                mediaControls = new MediaController(StartWorkOutActivity.this);
                mediaControls.setAnchorView(videoView);
            }
            try {
                String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
                int resID = getResources().getIdentifier(filename, "raw", getPackageName());
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // start followed at once by pause loads the clip without letting it run.
            videoView.start();
            videoView.pause();
            lay_select_view.addView(videoView);
            nextcountDownTimer.cancel();
        }
    }

    /**
     * Mirror of BackWard. At the last index, forward is disabled and the video stopped. Otherwise
     * count rises, and the label uses count + 2 taken before the increment, so moving from index 1
     * to 2 shows "3 - ...".
     */
    public void Forward(){
        if (count == GD.categoryModelArrayList.size() - 1) {
            bacward.setVisibility(View.VISIBLE);
            forward.setVisibility(View.VISIBLE);
            bacward.setEnabled(true);
            forward.setEnabled(false);
            videoView.stopPlayback();
        }
        else {
            note.setBackgroundResource(R.mipmap.note_f_orange);
            movie.setBackgroundResource(R.mipmap.movie_orange);
            lay_select_view.removeView(textview);
            bacward.setVisibility(View.VISIBLE);
            bacward.setEnabled(true);
            forward.setVisibility(View.VISIBLE);
            play_pause = "";
            review = "forward";
            lay_select_view.removeView(videoView);
            String number = "" + (count + 2);
            count++;
            exercisesname.setText( number+" - "+GD.categoryModelArrayList.get(count).category_name );
            PlayCountDownAudio(GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname+"_voice");
            videoView.stopPlayback();
            if (mediaControls == null) {
                mediaControls = new MediaController(StartWorkOutActivity.this);
                mediaControls.setAnchorView(videoView);
            }
            int resID;
            try {
                String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
                resID = getResources().getIdentifier(filename, "raw", getPackageName());
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When prepared, position is fixed at 2 and the video seeks there and starts. If the
            // duration is positive it pauses at once, leaving a still preview frame.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    position = 2;
                    videoView.seekTo(position);
                    videoView.start();
                    if (videoView.getDuration()>0) {
                        videoView.pause();
                    }
                    mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                            mediaControls.setAnchorView(videoView);
                        }
                    });
                }
            });
            lay_select_view.addView(videoView);
            // Cancelling the exercise timer means the chosen exercise runs its full length when
            // play is tapped, through the review branch.
            nextcountDownTimer.cancel();
         }
    }

    /**
     * Plays one raw clip by resource name. Any clip still playing is released first, so cues never
     * overlap. Volume follows the system stream's level over its maximum: level 5 of 7 gives 5/7 ≈
     * 0.71 on both channels.
     */
    public void PlayCountDownAudio(String filename){
        stopPlaying();
        int resID = getResources().getIdentifier(filename, "raw",
                getPackageName());
        mediaPlayer = MediaPlayer.create(this, resID);
        mediaPlayer.setLooping(false);
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        int volume_level= audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        float volume = 1.0f * volume_level / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.start();
    }

    /**
     * Starts the exercise phase and makes repeat available. The label shows timer/1000 - 1,
     * matching the extra second that callers add.
     */
    public void NextStep(long timer){
        repeatimg.setEnabled(true);
        nextcount_num.setVisibility(View.VISIBLE);
        nextcount_num.setText("" + (timer / 1000-1));
        nextcountDownTimer = new NextCountDownTimer(timer, 1000);
        nextcountDownTimer.start();
    }

    /**
     * Moves from a finished exercise into the next rest. step_status becomes "progress", so the
     * rest's 9-second "next" cue now plays. The rest counter goes back into lay_select_view, which
     * PlayExecrsies emptied of it, and CountDownNumber starts the timer.
     */
    public void PlayNextStep(long timer){
        step_status = "progress";
        if (timerHasStarted){
            lay_tap.setBackgroundResource(R.mipmap.timer_stop);
            lay_select_view.removeView(videoView);
            lay_select_view.removeView(textview);
            stopimg.setVisibility(View.GONE);
        }
        nextcount_num.setVisibility(View.GONE);
        lay_tap.addView(pause_image);
        lay_select_view.removeView(videoView);
        count_num.setText("" + get_restnumber);
        lay_select_view.addView(count_num);
        CountDownNumber(timer);
    }

    /**
     * Repaints the step bar after an exercise ends, when count equals the number of exercises
     * passed. The first count indicators are painted rect_progress_view when that exercise's
     * success_flag is "true" and rect_step otherwise; count 3 repaints indicators one to three
     * from indices 0 to 2. A count outside 1 to 12 changes nothing.
     */
    public void AddStepColor(){
        switch (count){
            case  1:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  2:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  3:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  4:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  5:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  6:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(5).success_flag.equals("true")){
                    progrss_six.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_six.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  7:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(5).success_flag.equals("true")){
                    progrss_six.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_six.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(6).success_flag.equals("true")){
                    progrss_seven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_seven.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  8:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(5).success_flag.equals("true")){
                    progrss_six.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_six.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(6).success_flag.equals("true")){
                    progrss_seven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_seven.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(7).success_flag.equals("true")){
                    progrss_eight.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_eight.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  9:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(5).success_flag.equals("true")){
                    progrss_six.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_six.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(6).success_flag.equals("true")){
                    progrss_seven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_seven.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(7).success_flag.equals("true")){
                    progrss_eight.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_eight.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(8).success_flag.equals("true")){
                    progrss_nine.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_nine.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            case  10:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(5).success_flag.equals("true")){
                    progrss_six.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_six.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(6).success_flag.equals("true")){
                    progrss_seven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_seven.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(7).success_flag.equals("true")){
                    progrss_eight.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_eight.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(8).success_flag.equals("true")){
                    progrss_nine.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_nine.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(9).success_flag.equals("true")){
                    progrss_ten.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_ten.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            // Cases 11 and 12 use progrss_eleven and progrss_tween, which are assigned only by the
            // "12work" layout.
            case  11:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(5).success_flag.equals("true")){
                    progrss_six.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_six.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(6).success_flag.equals("true")){
                    progrss_seven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_seven.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(7).success_flag.equals("true")){
                    progrss_eight.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_eight.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(8).success_flag.equals("true")){
                    progrss_nine.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_nine.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(9).success_flag.equals("true")){
                    progrss_ten.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_ten.setBackgroundResource(R.drawable.rect_step);
                }
                if (GD.categoryModelArrayList.get(10).success_flag.equals("true")){
                    progrss_eleven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_eleven.setBackgroundResource(R.drawable.rect_step);
                }
                break;
            // count reaches 12 here only after index 11 has finished, so progrss_tween shows the
            // twelfth exercise.
            case  12:
                if (GD.categoryModelArrayList.get(0).success_flag.equals("true")){
                    progrss_one.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_one.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(1).success_flag.equals("true")){
                    progrss_two.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_two.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(2).success_flag.equals("true")){
                    progrss_three.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_three.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(3).success_flag.equals("true")){
                    progrss_four.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_four.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(4).success_flag.equals("true")){
                    progrss_five.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_five.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(5).success_flag.equals("true")){
                    progrss_six.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_six.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(6).success_flag.equals("true")){
                    progrss_seven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_seven.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(7).success_flag.equals("true")){
                    progrss_eight.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_eight.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(8).success_flag.equals("true")){
                    progrss_nine.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_nine.setBackgroundResource(R.drawable.rect_step);
                }if (GD.categoryModelArrayList.get(9).success_flag.equals("true")){
                    progrss_ten.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_ten.setBackgroundResource(R.drawable.rect_step);
                }
                if (GD.categoryModelArrayList.get(10).success_flag.equals("true")){
                    progrss_eleven.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_eleven.setBackgroundResource(R.drawable.rect_step);
                }
                if (GD.categoryModelArrayList.get(11).success_flag.equals("true")){
                    progrss_tween.setBackgroundResource(R.drawable.rect_progress_view);
                }
                else {
                    progrss_tween.setBackgroundResource(R.drawable.rect_step);
                }
                break;
        }
    }
    /**
     * Shows the current exercise's video in a loop. The rest counter and text are removed, the
     * clip is resolved from res/raw by name, and playback begins once prepared. The view is added
     * to lay_select_view on every call.
     */
    public void PlayExecrsies(String datenaneofcategory){
        lay_select_view.removeView(count_num);
        lay_select_view.removeView(textview);
        videoView.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(true);
        if(mediaControls == null){
            mediaControls = new MediaController(this);
            mediaControls.setAnchorView(videoView);
        }
        try{
            int resID = getResources().getIdentifier(datenaneofcategory,"raw",getPackageName());
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
        }catch (Exception e){
            e.printStackTrace();
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the demonstration running for the whole exercise countdown,
                // whatever the clip's length.
                mp.setLooping(true);
                videoView.setBackgroundResource(0);
                videoView.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mediaControls.setAnchorView(videoView);
                    }
                });
            }
        });
        Log.d("time", "" + currentPosition);
        lay_select_view.addView(videoView);
    }

    /**
     * Pauses the running exercise: its timer is cancelled with nexttimeswap kept, the video stops,
     * and the arrows and play button appear. play_pause and stop_repeat are set so that play
     * resumes and Repeat restarts the exercise.
     */
    public void Stop(){
        bacward.setVisibility(View.VISIBLE);
        forward.setVisibility(View.VISIBLE);
        forward.setEnabled(true);
        bacward.setEnabled(true);
        close.setEnabled(true);
        play_pause = "play_pause";
        stop_repeat = "stop_repeat";
        lay_tap.addView(play_image);
        stopimg.setVisibility(View.GONE);
        nextcount_num.setVisibility(View.GONE);
        note.setEnabled(true);
        movie.setEnabled(true);
        repeatimg.setEnabled(true);
        videoView.stopPlayback();
        nextcountDownTimer.cancel();
    }

    /**
     * Reloads the current exercise's clip into the existing videoView and starts it; unlike
     * ContinuePlay1, it neither creates, adds nor loops the view.
     */
    public void ContinuePlay(){
        int resID;
        if (mediaControls == null) {
            mediaControls = new MediaController(StartWorkOutActivity.this);
            mediaControls.setAnchorView(videoView);
        }
        try {
            String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
            resID = getResources().getIdentifier(filename, "raw", getPackageName());
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.start();
    }

    /**
     * Builds a new VideoView for the current exercise, sets it to loop once prepared and adds it
     * to lay_select_view. The field is reassigned, so later calls act on the new view.
     */
    public void ContinuePlay1(){
        videoView = new VideoView(this);
        videoView.setZOrderOnTop(true);
        videoView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
        int resID;
        if (mediaControls == null) {
            mediaControls = new MediaController(StartWorkOutActivity.this);
            mediaControls.setAnchorView(videoView);
        }
        try {
            String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
            resID = getResources().getIdentifier(filename, "raw", getPackageName());
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                videoView.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        mediaControls.setAnchorView(videoView);
                    }
                });
            }
        });
        lay_select_view.addView(videoView);
    }

    /**
     * Restarts the current phase from its full length. During a rest, the rest timer restarts at
     * (get_restnumber + 1) * 1000. After Stop, the exercise video reloads and its timer restarts
     * in full. Otherwise the running exercise timer is replaced by a new full one, and the label
     * is set to the configured seconds.
     */
    public void Repeat(){
        if (timerHasStarted) {
            countDownTimer.cancel();
            if (timeswap / 1000 == 5) {
                stopPlaying();
            }
            startTime=(get_restnumber+1) * 1000;
            CountDownNumber(startTime);
        }
        else {
            if (stop_repeat.equals("stop_repeat")) {
                nextcountDownTimer.cancel();
                bacward.setVisibility(View.GONE);
                forward.setVisibility(View.GONE);
                stopimg.setVisibility(View.VISIBLE);
                lay_tap.removeView(play_image);
                videoView.setZOrderOnTop(true);
                if (mediaControls == null) {
                    mediaControls = new MediaController(StartWorkOutActivity.this);
                    mediaControls.setAnchorView(videoView);
                }
                try {
                    String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
                    int resID = getResources().getIdentifier(filename, "raw", getPackageName());
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoView.start();
                startTime=(get_workoutnumber+1) * 1000;
                NextStep(startTime);
            }
            else {
                nextcountDownTimer.cancel();
                if (mediaControls == null) {
                    mediaControls = new MediaController(StartWorkOutActivity.this);
                    mediaControls.setAnchorView(videoView);
                }
                try {
                    String filename = GD.categoryModelArrayList.get(count).dataModelArrayList.get(0).dataname;
                    int resID = getResources().getIdentifier(filename, "raw", getPackageName());
                    videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + resID));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoView.start();
                nextcount_num.setText("" + get_workoutnumber);
                startTime=(get_workoutnumber+1) * 1000;
                nextcountDownTimer = new NextCountDownTimer(startTime, 1000);
                nextcountDownTimer.start();
            }
        }

    }

    /**
     * Releases the cue player and clears the field, so a later call does nothing until
     * PlayCountDownAudio creates a new player.
     */
    public void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Exercise-phase timer. Ticks keep nexttimeswap and play the start, hold, bell and end cues.
     * Finishing marks the exercise done, writes progress and then either begins the next rest or
     * ends the session.
     */
    public class NextCountDownTimer extends CountDownTimer {

        public NextCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
                nextcountDownTimer.cancel();
                stopimg.setVisibility(View.GONE);
                exercisesname.setText("");
                bacward.setVisibility(View.GONE);
                forward.setVisibility(View.GONE);
                lay_select_view.removeView(textview);
                play_pause = "";
                review = "";
                // Not the last exercise: flag it done, advance count, recount the success flags
                // and store the circuit step and the done/total result under a yyyy-MM-dd date.
                // Then repaint the step bar and start a rest of get_restnumber + 1 seconds.
                if (count < GD.categoryModelArrayList.size() - 1) {
                    videoView.stopPlayback();
                    // The flag lives in the shared GD list, which AddStepColor and the success
                    // counts read.
                    GD.categoryModelArrayList.get(count).success_flag = "true";
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    final String date = sdf.format(new Date());
                    offsetpoint++;
                    count++;
                    success_count = 0;
                    // success_count is reset and recounted over the whole list, so for 12
                    // exercises with 4 flagged, insertDoneResult stores "4" out of "12".
                    for (int i=0;i< GD.categoryModelArrayList.size();i++){
                        if (GD.categoryModelArrayList.get(i).success_flag.equals("true")){
                            success_count++;
                        }
                    }
                    PlayCountDownAudio("rest");
                    // count has already been incremented, so the step stored is the 1-based number
                    // of the exercise just finished.
                    mydb.insertCirCult(GD.choose, String.valueOf(count), "true", date);
                    mydb.insertDoneResult(GD.choose, String.valueOf(success_count), String.valueOf(GD.categoryModelArrayList.size()), date);
                    AddStepColor();
                    startTime=(get_restnumber+1) * 1000;
                    PlayNextStep(startTime);
                }
                else if (count == GD.categoryModelArrayList.size()-1){
                    GD.categoryModelArrayList.get(count).success_flag = "true";
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    final String date = sdf.format(new Date());
                    offsetpoint++;
                    count++;
                    end_flag ="success";
                    // AddStepColor runs after count++, so the final exercise's indicator is
                    // included; with twelve exercises it takes case 12.
                    AddStepColor();
                    success_count = 0;
                    for (int i=0;i< GD.categoryModelArrayList.size();i++){
                        if (GD.categoryModelArrayList.get(i).success_flag.equals("true")){
                            success_count++;
                        }
                    }
                    mydb.insertCirCult(GD.choose, String.valueOf(count), "true", date);
                    mydb.insertDoneResult(GD.choose,String.valueOf(success_count), String.valueOf(GD.categoryModelArrayList.size()), date);
                    // count is reset only after the database writes, which use the incremented
                    // value.
                    count =0;
                    videoView.stopPlayback();
                    stopimg.setEnabled(false);
                    repeatimg.setEnabled(false);
                    lay_tap.setBackgroundResource(R.mipmap.timer_play);
                    nextcount_num.setVisibility(View.GONE);
                    lay_tap.setBackgroundResource(R.mipmap.timer_play);
                    lay_tap.setEnabled(false);
                    note.setEnabled(false);
                    movie.setEnabled(false);
                   // Finishing after starting the congratulation screen keeps back from returning
                   // to the completed session.
                   Intent conintent = new Intent(getApplicationContext(), CongratulationActivity.class);
                   startActivity(conintent);
                   finish();
                }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!wakeLock.isHeld()) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getLocalClassName());
            }
            // Cues are timed against the configured length: they play only when get_workoutnumber
            // is exactly 30 or 60, and any other length runs silently.
            long exe_count = millisUntilFinished/1000;
            if (get_workoutnumber == 30) {
                // From 31000 ms the first tick sees 30, so "start" sounds one second in. The hold
                // cue comes at the midpoint of 15, the bell at 3 unless this is the last exercise,
                // and "end" at 1 only on the last.
                if (exe_count == 29) {
                    note.setBackgroundResource(R.mipmap.note_f_orange);
                    movie.setBackgroundResource(R.mipmap.movie_orange);
                    PlayCountDownAudio("start");
                    Log.d("step_1", "start");
                }
                if (exe_count == 15) {
                    // For "12work" the last exercise says "switch_side" at the midpoint; in every
                    // other case it says "hold_on".
                    if (GD.choose.equals("12work")) {
                        if (count == GD.categoryModelArrayList.size() - 1) {
                            PlayCountDownAudio("switch_side");
                        } else {
                            PlayCountDownAudio("hold_on");
                        }
                    } else {
                        PlayCountDownAudio("hold_on");
                    }
                    Log.d("step_1","hold");
                }
                if (exe_count == 3) {
                    if (count != GD.categoryModelArrayList.size() - 1) {
                        PlayCountDownAudio("bel_sound");
                    }
                    Log.d("step_2","bel_1");
                }
                if (exe_count == 1) {
                    if (count == GD.categoryModelArrayList.size() - 1) {
                        PlayCountDownAudio("end");
                    }
                    Log.d("step_3","end");
                }
            }
            else if (get_workoutnumber == 60){
                // Same schedule for a 60-second exercise, with "start" at 59 and the midpoint cue
                // at 30.
                if (exe_count == 59) {
                    note.setBackgroundResource(R.mipmap.note_f_orange);
                    movie.setBackgroundResource(R.mipmap.movie_orange);
                    PlayCountDownAudio("start");
                    Log.d("step_1", "start");
                }
                if (exe_count == 30) {
                    if (GD.choose.equals("12work")) {
                        if (count == GD.categoryModelArrayList.size() - 1) {
                            PlayCountDownAudio("switch_side");
                        } else {
                            PlayCountDownAudio("hold_on");
                        }
                    } else {
                        PlayCountDownAudio("hold_on");
                    }
                    Log.d("step_1","hold");
                }
                if (exe_count == 3) {
                    if (count != GD.categoryModelArrayList.size() - 1) {
                        PlayCountDownAudio("bel_sound");
                    }
                    Log.d("step_2","bel_1");
                }
                if (exe_count == 1) {
                    if (count == GD.categoryModelArrayList.size() - 1) {
                        PlayCountDownAudio("end");
                    }
                    Log.d("step_3","end");
                }
            }
            // Saved on every tick so that Stop, the back arrow and the close popup can resume the
            // exercise from this point.
            nexttimeswap = millisUntilFinished;
            timerNextHasStarted = true;
            nextcount_num.setText("" + millisUntilFinished / 1000);
        }
    }
}
