package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

import android.support.annotation.NonNull;

/**
 * A listener to monitor date changes in a MaterialCalendarView
 */
public interface OnDateSelectedListener {
    /**
     * Called when a date changes
     * @param widget MaterialCalendarView that this listener is listening to
     * @param date   the day selected
     * @param selected true if the date is now selected, false if it is now deselected
     */
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
