/*
 * A plain mutable record for one row of the notify_time table, with no checks on its ranges.
 */
package com.norlatec.minutecellulitebuster.data;

/**
 * A daily reminder: dayState holds one bit per weekday, Sunday in bit 0 to Saturday in bit 6.
 */
public class NotifyTime {
    public int hour;
    public int minute;
    public int dayState;
    public boolean isEnabled;
}
