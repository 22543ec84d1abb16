/*
 * Stand-in for the SimpleSideDrawer side-menu library, which no registry serves: written from the
 * app's calls. The side menu is inflated into the activity's window, closed at first, and shown or
 * hidden over the screen's content.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SimpleSideDrawer {
    private final Activity activity;
    private View leftView;

    public SimpleSideDrawer(Activity activity) {
        this.activity = activity;
    }

    /** Inflates the side menu into the activity's window, closed, so findViewById finds its views. */
    public View setLeftBehindContentView(int layoutId) {
        leftView = activity.getLayoutInflater().inflate(layoutId, null);
        leftView.setVisibility(View.GONE);
        activity.addContentView(leftView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return leftView;
    }

    public void toggleLeftDrawer() {
        leftView.setVisibility(leftView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void closeLeftSide() {
        leftView.setVisibility(View.GONE);
    }
}
