/*
 * Drives the calendar screen, reached from the menu's calendar button, against results stored for
 * today and for one other day of the same month. The tests read the summary texts, the progress
 * bars and the grid cells' backgrounds, then tap days, remove a day's results and step between
 * months. Cells are found by their date text in CalendarAdapter.dayString rather than by
 * arithmetic on the grid.
 */
package com.renlavel.e.myfreeapplication.Activities;

import static com.renlavel.e.myfreeapplication.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.e.myfreeapplication.Adapters.CalendarAdapter;
import com.renlavel.e.myfreeapplication.Global.DBHelper;
import com.renlavel.e.myfreeapplication.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewActivityTest {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private String today, other;
    private DBHelper db;
    private CalendarViewActivity calendar;
    private GridView grid;

    @Before
    public void results() {
        start();
        GregorianCalendar day = new GregorianCalendar();
        today = format.format(day.getTime());
        // The other day is the 1st, or the 2nd when today is the 1st. It always differs from today
        // but stays in today's month and grid; on the 17th it becomes the 1st.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        other = format.format(day.getTime());
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // 6 of 12 done, with circuits 1 to 6 marked; the first test reads this as 50% and six
        // filled bars.
        db.insertDoneResult("12work", "6", "12", today);
        for (int i = 1; i <= 6; i++) {
            db.insertCirCult("12work", String.valueOf(i), "true", today);
        }
        db.insertDoneResult("butt", "5", "10", other);
        db.insertCirCult("butt", "2", "true", other);
        MenuActivity menu = launch(MenuActivity.class);
        click(menu, R.id.btn_calendar);
        calendar = follow(menu, CalendarViewActivity.class);
        grid = (GridView) calendar.findViewById(R.id.gridview);
    }

    private String text(int id) {
        return ((TextView) calendar.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // 0 stands for a view with no background; otherwise this is the drawable resource the
        // background was created from.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private void tap(String date) {
        int position = CalendarAdapter.dayString.indexOf(date);
        // Builds the cell for that position and clicks it, passing the position as the id the
        // grid's listener receives.
        grid.performItemClick(calendar.adapter.getView(position, null, grid), position, position);
    }

    @Test
    public void showsDaysResultsAndRemovesThem() {
        assertEquals("1circuit(s) performed", text(R.id.tv_result_count));
        assertEquals("circult 1- 50% complete", text(R.id.tv_result_percent));
        // Six circuits are stored, so the sixth bar is filled and the seventh still shows the
        // empty step drawable.
        assertEquals(R.drawable.rect_progress_view, background(calendar.progrss_six));
        assertEquals(R.drawable.rect_step, background(calendar.progrss_seven));
        int position = CalendarAdapter.dayString.indexOf(other);
        assertEquals(R.drawable.rect_progress_view, background(calendar.adapter.getView(position, null, grid)));
        assertEquals(0, background(calendar.adapter.getView(CalendarAdapter.dayString.indexOf(today) + 1, null, grid)));

        tap(other);
        assertEquals("1circult(s) performed", text(R.id.tv_result_count));
        assertEquals("circult 2- 50% complete", text(R.id.tv_result_percent1));
        assertEquals("", text(R.id.tv_result_percent));
        assertEquals(R.drawable.rect_progress_view, background(calendar.buttprogrss_two));
        // Only circuit 2 was stored for the other day, so bar two fills while bar one stays empty.
        assertEquals(R.drawable.rect_step, background(calendar.buttprogrss_one));

        // Removing deletes the tapped day's rows only; today's count stays at 1.
        click(calendar, R.id.btn_remove);
        assertEquals(0, db.getCount(other));
        assertEquals(1, db.getCount(today));
        assertEquals("", text(R.id.tv_result_percent1));
        assertEquals(View.GONE, calendar.btn_remove.getVisibility());
        assertEquals(0, ((LinearLayout) calendar.findViewById(R.id.lay_category2)).getChildCount());

        tap(today);
        assertEquals("circult 1- 50% complete", text(R.id.tv_result_percent));
    }

    @Test
    public void movesBetweenMonthsAcrossTheYear() {
        calendar.month.set(2026, Calendar.JANUARY, 15);
        click(calendar, R.id.previous);
        assertEquals("December 2025", text(R.id.title));
        // The grid starts with the week that holds the 1st and runs 42 cells. It opens with the
        // last day of the previous month and ends ten days into the next.
        assertEquals("2025-11-30", CalendarAdapter.dayString.get(0));
        assertEquals("2026-01-10", CalendarAdapter.dayString.get(41));
        click(calendar, R.id.next);
        click(calendar, R.id.next);
        assertEquals("February 2026", text(R.id.title));
        assertEquals("2026-02-01", CalendarAdapter.dayString.get(0));
        // From the 31st, stepping back lands in February rather than spilling into March, and the
        // same holds stepping forward from January's 31st.
        calendar.month.set(2026, Calendar.MARCH, 31);
        click(calendar, R.id.previous);
        assertEquals("February 2026", text(R.id.title));
        calendar.month.set(2026, Calendar.JANUARY, 31);
        click(calendar, R.id.next);
        assertEquals("February 2026", text(R.id.title));
    }

    @Test
    public void highlightsOneTappedDayAtATime() {
        View first = calendar.adapter.getView(CalendarAdapter.dayString.indexOf(other), null, grid);
        View second = calendar.adapter.getView(CalendarAdapter.dayString.indexOf(today) + 1, null, grid);
        // Selecting a second cell gives the first back its own background, here the filled one for
        // a day with results, so only one cell is blue.
        calendar.adapter.setSelected(first);
        calendar.adapter.setSelected(second);
        assertEquals(R.drawable.rect_progress_view, background(first));
        assertEquals(R.drawable.rect_fill_blue_button, background(second));
    }
}
