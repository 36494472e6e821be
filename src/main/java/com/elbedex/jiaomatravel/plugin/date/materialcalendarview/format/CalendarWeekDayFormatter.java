package com.elbedex.jiaomatravel.plugin.date.materialcalendarview.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * 格式化星期: the short weekday name of the default locale, e.g. "Mon" or "周一".
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    /**
     * @param calendar used to look up the names; format moves it within its week
     */
    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * @param dayOfWeek one of Calendar.SUNDAY to Calendar.SATURDAY
     */
    @Override
    public CharSequence format(int dayOfWeek) {
        // add rather than set: on a fresh calendar, set(DAY_OF_WEEK) loses to the stored day of month
        calendar.add(Calendar.DAY_OF_WEEK, dayOfWeek - calendar.get(Calendar.DAY_OF_WEEK));
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
