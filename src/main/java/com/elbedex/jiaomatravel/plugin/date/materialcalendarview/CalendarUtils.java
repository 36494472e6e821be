package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

import java.util.Calendar;

/**
 * Calendar helpers.
 */
public class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * @return a new Calendar set to today
     */
    public static Calendar getInstance() {
        return com.prolificinteractive.materialcalendarview.CalendarUtils.getInstance();
    }
}
