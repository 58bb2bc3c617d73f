/*
 * Small replacement for the extendedcalendarview library, which no registry serves: a day of the
 * month shown by ExtendedCalendarView. Day 0 is a blank cell before the month's first day.
 */
package com.tyczj.extendedcalendarview;

public class Day {
    private final int year;
    private final int month;
    private final int day;

    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /**
     * Zero-based, as Calendar.MONTH.
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public String toString() {
        return day > 0 ? String.valueOf(day) : "";
    }
}
