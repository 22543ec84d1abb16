/*
 * Supplies the day cells of a month grid. refreshDays fills the shared dayString with 42 dates.
 * getView styles each cell from its date: grey outside the month, with a background from
 * background(), which ranks the selected day above days marked through setItems. setSelected moves
 * the highlight from one cell to another.
 */
package com.renlavel.e.myfreeapplication.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renlavel.e.myfreeapplication.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The month grid of CalendarViewActivity: six weeks from the week of the month's first day. Days
 * with results are marked, and the tapped day is highlighted.
 */
public class CalendarAdapter extends BaseAdapter {
    /** The yyyy-MM-dd date of each cell, by position. */
    public static ArrayList<String> dayString = new ArrayList<String>();
    private final Context context;
    /**
     * Kept as given, not copied; refreshDays and getView read its month each time, so the caller
     * changes the month and then calls refreshDays.
     */
    private final GregorianCalendar month;
    private ArrayList<String> items = new ArrayList<String>();
    private String selectedDate;
    private View selectedView;

    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    /** Rebuilds the cells for the month that the activity's calendar now holds. */
    public void refreshDays() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(GregorianCalendar.DAY_OF_MONTH, 1);
        // Steps back to the week's first day. With weeks starting Sunday (1) and the 1st on a
        // Wednesday (4), (4 - 1 + 7) % 7 = 3 days back; the + 7 keeps the result non-negative.
        day.add(GregorianCalendar.DAY_OF_MONTH, -((day.get(GregorianCalendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
        dayString.clear();
        for (int i = 0; i < 42; i++) {
            dayString.add(df.format(day.getTime()));
            day.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
    }

    /** Marks the days that have results. */
    public void setItems(ArrayList<String> items) {
        // Copied, so later changes to the caller's list don't move the marks; cells show them when
        // next drawn.
        this.items = new ArrayList<String>(items);
    }

    /** Highlights the tapped day; the day highlighted before goes back to its own look. */
    public View setSelected(View view) {
        selectedDate = (String) view.getTag();
        // The old cell's look is worked out from its own tag after selectedDate has moved on, so
        // it gets its result mark or no background.
        if (selectedView != null) {
            selectedView.setBackgroundResource(background((String) selectedView.getTag()));
        }
        selectedView = view;
        view.setBackgroundResource(R.drawable.rect_fill_blue_button);
        return view;
    }

    private int background(String date) {
        if (date.equals(selectedDate)) {
            return R.drawable.rect_fill_blue_button;
        }
        return items.contains(date) ? R.drawable.rect_progress_view : 0;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String date = dayString.get(position);
        // Takes the month from the date text and compares it with the calendar's 0-based MONTH
        // plus 1; days of the neighbouring months turn grey.
        boolean inMonth = Integer.parseInt(date.substring(5, 7)) == month.get(GregorianCalendar.MONTH) + 1;
        dayView.setTag(date);
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        dayView.setGravity(Gravity.CENTER);
        dayView.setPadding(0, 24, 0, 24);
        dayView.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
        dayView.setBackgroundResource(background(date));
        // Recycled views can move between positions, so selectedView follows whichever cell now
        // shows the selected date.
        if (date.equals(selectedDate)) {
            selectedView = dayView;
        }
        return dayView;
    }
}
