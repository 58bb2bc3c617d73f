/*
 * Small replacement for the extendedcalendarview library, which no registry serves: the month's
 * name between previous and next month buttons, over a grid of its days.
 */
package com.tyczj.extendedcalendarview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class ExtendedCalendarView extends LinearLayout {
    public interface OnMonthChangeListener {
        /**
         * month is zero-based, as Calendar.MONTH.
         */
        void onMonthChanged(int year, int month);
    }

    public interface OnDayClickListener {
        void onDayClicked(AdapterView<?> adapter, View view, int position, long id, Day day);
    }

    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final GridView grid;
    private OnMonthChangeListener monthChangeListener;
    private OnDayClickListener dayClickListener;

    public ExtendedCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(monthButton(context, "<", -1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthButton(context, ">", 1));
        addView(header);

        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Day day = (Day) parent.getItemAtPosition(position);
                if (dayClickListener != null && day.getDay() > 0)
                    dayClickListener.onDayClicked(parent, view, position, id, day);
            }
        });
        addView(grid);

        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    private Button monthButton(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                showMonth();
                if (monthChangeListener != null)
                    monthChangeListener.onMonthChanged(month.get(Calendar.YEAR), month.get(Calendar.MONTH));
            }
        });
        return button;
    }

    private void showMonth() {
        title.setText(DateFormat.format("MMMM yyyy", month));
        int year = month.get(Calendar.YEAR);
        int m = month.get(Calendar.MONTH);
        ArrayList<Day> days = new ArrayList<>();
        // blank cells before the 1st, so each day stands under its weekday
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++)
            days.add(new Day(year, m, 0));
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++)
            days.add(new Day(year, m, d));
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, days));
    }
}
