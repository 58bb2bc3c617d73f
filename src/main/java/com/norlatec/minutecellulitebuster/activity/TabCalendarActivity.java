/*
 * Shows a month calendar above a line chart of workouts per day, along with the month's total
 * workout count. onCreate styles the chart and draws the current month. Each time the calendar
 * reports a month change, updateMonthInformation fetches that month's workouts from
 * LocalDBManager, counts them by day of month and replaces the chart data.
 */
package com.norlatec.minutecellulitebuster.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norlatec.minutecellulitebuster.R;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.Workout;
import com.tyczj.extendedcalendarview.Day;
import com.tyczj.extendedcalendarview.ExtendedCalendarView;

import java.util.ArrayList;
import java.util.Calendar;

public class TabCalendarActivity extends BaseActivity
        implements ExtendedCalendarView.OnMonthChangeListener, ExtendedCalendarView.OnDayClickListener {
    ExtendedCalendarView calendarView;
    TextView workoutInfoTv;

    private CombinedChart mChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabcalendar);

        calendarView = (ExtendedCalendarView)findViewById(R.id.calendar);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnDayClickListener(this);
        workoutInfoTv = (TextView)findViewById(R.id.workoutInfoTv);

        mChart = (CombinedChart) findViewById(R.id.chart1);
        mChart.setDescription("");
        mChart.setBackgroundColor(Color.WHITE);

        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);

        // Calendar.MONTH counts from 0, and updateMonthInformation expects its month argument in
        // that same form.
        Calendar calendar = Calendar.getInstance();
        updateMonthInformation(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    /**
     * c1 is midnight on the 1st and c2 is the same instant one month later, which gives the range
     * [c1, c2) passed to getWorkouts. Milliseconds are cleared because set() leaves the current
     * millisecond in place.
     */
    private void updateMonthInformation(int y, int m) {
        Calendar c1 = Calendar.getInstance();
        c1.set(y, m, 1, 0, 0, 0);
        c1.clear(Calendar.MILLISECOND);
        Calendar c2 = Calendar.getInstance();
        c2.set(y, m, 1, 0, 0, 0);
        c2.clear(Calendar.MILLISECOND);
        c2.add(Calendar.MONTH, 1);
        // i is the number of days in the month, for example 30 for a 30-day month. It sizes days,
        // xVals and the entries alike.
        int i = c1.getActualMaximum(Calendar.DAY_OF_MONTH);
        // workout count per day of the month
        int days[] = new int[i];

        int sum = 0;
        ArrayList<Workout> ws = LocalDBManager.getWorkouts(cntxt, c1.getTimeInMillis(), c2.getTimeInMillis());
        Calendar tc = Calendar.getInstance();
        // The workout's day of month k is counted in days[k-1]. This index stays in range only
        // while every returned time lies inside [c1, c2). Two workouts on the 3rd make days[2]
        // equal 2 and add 2 to sum.
        for (Workout w : ws) {
            tc.setTimeInMillis(w.time);
            int k = tc.get(Calendar.DAY_OF_MONTH);
            days[k - 1]++;
            sum++;
        }

        workoutInfoTv.setText(String.format(getString(R.string.workout_title_format), sum));

        // Labels are the day numbers as strings, so the label at index j stands for day j+1.
        String xVals[] = new String[i];
        for( int j=0; j< i;j++){
            xVals[j] = String.format("%d", j+1);
        }

        CombinedData data = new CombinedData(xVals);

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<>();

        // Days with no workouts also get an entry, so the line spans the whole month. Each Entry
        // takes the count as its value and the day index as its x position.
        for (int index = 0; index < i; index++)
            entries.add(new Entry(days[index], index));

        LineDataSet set = new LineDataSet(entries, "Workout");
        set.setColor(Color.rgb(208, 108, 139));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(208, 108, 139));
        set.setCircleSize(2f);
        set.setFillColor(Color.rgb(208, 108, 139));
        set.setDrawCubic(true);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(208, 108, 139));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        // setData replaces the previous month's data and invalidate redraws, so a month change
        // fully swaps the chart.
        data.setData(d);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Called by ExtendedCalendarView when the user moves to another month.
     */
    @Override
    public void onMonthChanged(int year, int month ) {
        updateMonthInformation(year, month);
    }

    @Override
    public void onDayClicked(AdapterView<?> adapter, View view, int position, long id,
                             Day day) {
    }

    private float getRandom(float range, float startsfrom) {
        return (float) (Math.random() * range) + startsfrom;
    }
}
