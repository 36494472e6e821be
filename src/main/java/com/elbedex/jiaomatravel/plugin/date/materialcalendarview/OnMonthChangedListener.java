package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

/**
 * Listen for when the month changes
 */
public interface OnMonthChangedListener {
    /**
     * @param widget calendar
     * @param date   the date shown
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
