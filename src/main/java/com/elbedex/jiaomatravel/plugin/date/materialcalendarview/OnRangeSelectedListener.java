package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Listener for date range changes
 */
public interface OnRangeSelectedListener {
    /**
     * Called when date range selection changes
     *
     * @param widget calendar
     * @param dates  list of selected dates of a date range
     */
    void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates);
}
