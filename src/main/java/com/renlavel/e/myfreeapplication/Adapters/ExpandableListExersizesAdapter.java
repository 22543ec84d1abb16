/*
 * Backs an expandable list of exercises. Groups come from the CategoryModel list, each shown as a
 * numbered name. Each child is built from a DataModel into a fresh VideoView that finds the raw
 * video by name and plays it in a loop. Only the last video built is kept, so setGroup can stop it
 * when its group collapses.
 */
package com.renlavel.e.myfreeapplication.Adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.renlavel.e.myfreeapplication.Models.CategoryModel;
import com.renlavel.e.myfreeapplication.Models.DataModel;

import java.util.ArrayList;

/**
 * ExercisesActivity's list: one group per exercise with its name, one child per DataModel that
 * plays the exercise's video.
 */
public class ExpandableListExersizesAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<CategoryModel> categoryModelArrayList;
    /**
     * The most recently built child video; set to null once setGroup stops it.
     */
    private VideoView videoView;

    public ExpandableListExersizesAdapter(Context context, ArrayList<CategoryModel> categoryModelArrayList) {
        this.context = context;
        this.categoryModelArrayList = categoryModelArrayList;
    }

    /** Called when the open exercise collapses: its video stops. */
    public void setGroup(boolean collapsed) {
        if (collapsed && videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }

    @Override
    public int getGroupCount() {
        return categoryModelArrayList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each exercise needs a non-null dataModelArrayList, since its size is read directly.
        return categoryModelArrayList.get(groupPosition).dataModelArrayList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categoryModelArrayList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return categoryModelArrayList.get(groupPosition).dataModelArrayList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // false because ids are positions, which change when the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Numbers groups from 1, so position 0 shows "1 - " before the name.
        name.setText((groupPosition + 1) + " - " + categoryModelArrayList.get(groupPosition).category_name);
        name.setTextSize(18);
        name.setPadding(32, 32, 32, 32);
        return name;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DataModel dataModel = (DataModel) getChild(groupPosition, childPosition);
        // getIdentifier returns 0 when no raw resource has that name.
        int resID = context.getResources().getIdentifier(dataModel.dataname, "raw", context.getPackageName());
        // A new VideoView is built on each call and convertView is not reused, so each redraw of a
        // child starts its video from the beginning.
        videoView = new VideoView(context);
        videoView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 480));
        videoView.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + resID));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set once the player is prepared, so the video repeats until stopped.
                mp.setLooping(true);
            }
        });
        videoView.start();
        return videoView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
