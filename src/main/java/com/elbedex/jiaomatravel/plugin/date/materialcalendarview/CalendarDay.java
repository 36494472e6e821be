package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

import java.util.Date;

/**
 * A day of the calendar, wrapping the library's CalendarDay.
 */
public final class CalendarDay {

    private final com.prolificinteractive.materialcalendarview.CalendarDay day;

    public CalendarDay(com.prolificinteractive.materialcalendarview.CalendarDay day) {
        this.day = day;
    }

    /**
     * @return the day at 00:00 in the default time zone
     */
    public Date getDate() {
        return day.getDate();
    }
}
