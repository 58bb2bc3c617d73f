/*
 * Wraps SQLite behind static methods only, which the private constructor enforces. Each call
 * builds a helper, opens the database, does one insert or query and closes it through
 * try-with-resources. onCreate makes both tables the first time the file is opened. The version
 * stays 1 and onUpgrade is empty, so the schema is never migrated.
 */
package com.norlatec.minutecellulitebuster.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's SQLite database of reminders and finished workouts. Each call opens and closes it.
 */
public class LocalDBManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "minutecellulitebuster.db";
    private static final int DB_VERSION = 1;

    private LocalDBManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite has no boolean type, so enabled holds 0 or 1, and day_state holds the weekday bit
        // mask.
        db.execSQL("CREATE TABLE notify_time (hour INTEGER, minute INTEGER, day_state INTEGER, enabled INTEGER)");
        db.execSQL("CREATE TABLE workout (type INTEGER, time INTEGER, duration INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void insert(Context context, String table, ContentValues values) {
        try (LocalDBManager db = new LocalDBManager(context)) {
            db.getWritableDatabase().insert(table, null, values);
        }
    }

    public static void addNewNotifyTime(Context context, NotifyTime n) {
        ContentValues values = new ContentValues();
        values.put("hour", n.hour);
        values.put("minute", n.minute);
        values.put("day_state", n.dayState);
        values.put("enabled", n.isEnabled ? 1 : 0);
        insert(context, "notify_time", values);
    }

    public static void addNewWorkout(Context context, Workout w) {
        ContentValues values = new ContentValues();
        values.put("type", w.type);
        values.put("time", w.time);
        values.put("duration", w.duration);
        insert(context, "workout", values);
    }

    public static ArrayList<NotifyTime> getNotifyTimes(Context context) {
        ArrayList<NotifyTime> list = new ArrayList<>();
        // The cursor is declared after the helper, so it closes first and the database closes only
        // after it.
        try (LocalDBManager db = new LocalDBManager(context);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT hour, minute, day_state, enabled FROM notify_time", null)) {
            while (c.moveToNext()) {
                NotifyTime n = new NotifyTime();
                // Columns are read by position, so this order must match the SELECT list.
                n.hour = c.getInt(0);
                n.minute = c.getInt(1);
                n.dayState = c.getInt(2);
                // Any non-zero stored value counts as enabled.
                n.isEnabled = c.getInt(3) != 0;
                list.add(n);
            }
        }
        return list;
    }

    /**
     * The workouts with from <= time < to, oldest first.
     */
    public static ArrayList<Workout> getWorkouts(Context context, long from, long to) {
        ArrayList<Workout> list = new ArrayList<>();
        // The bounds go in as bind arguments. The half-open range lets consecutive ranges share a
        // bound without counting a workout twice: a workout at exactly 1000 falls in [1000, 2000)
        // but not in [0, 1000).
        try (LocalDBManager db = new LocalDBManager(context);
             Cursor c = db.getReadableDatabase().rawQuery(
                     "SELECT type, time, duration FROM workout WHERE time >= ? AND time < ? ORDER BY time",
                     new String[]{String.valueOf(from), String.valueOf(to)})) {
            while (c.moveToNext()) {
                Workout w = new Workout();
                w.type = c.getInt(0);
                w.time = c.getLong(1);
                w.duration = c.getLong(2);
                list.add(w);
            }
        }
        return list;
    }
}
