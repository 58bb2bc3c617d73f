/*
 * A plain mutable record that mirrors one row of the workout table.
 */
package com.norlatec.minutecellulitebuster.data;

/**
 * One finished exercise: its global index, when it finished (epoch ms) and how long it ran (ms).
 */
public class Workout {
    public int type;
    public long time;
    public long duration;
}
