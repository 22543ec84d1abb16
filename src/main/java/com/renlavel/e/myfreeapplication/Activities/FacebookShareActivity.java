package com.renlavel.e.myfreeapplication.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Hands the app's store link to the Facebook app, or to facebook.com's share page in the browser
 * where that app is missing, and leads back to MenuActivity.
 */
public class FacebookShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = "http://play.google.com/store/apps/details?id=" + getPackageName();
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("text/plain");
        shareintent.putExtra(Intent.EXTRA_TEXT, link);
        shareintent.setPackage("com.facebook.katana");
        try {
            startActivity(shareintent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link))));
        }
        Intent menuintent = new Intent(getApplicationContext(), MenuActivity.class);
        startActivity(menuintent);
        finish();
    }
}
