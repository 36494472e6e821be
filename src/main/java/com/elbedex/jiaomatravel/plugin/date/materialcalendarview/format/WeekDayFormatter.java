/*
 * Contract for turning a day-of-week int into display text; the shared default is a
 * CalendarWeekDayFormatter built from CalendarUtils.getInstance().
 */
package com.elbedex.jiaomatravel.plugin.date.materialcalendarview.format;

import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.CalendarUtils;

/**
 * 根据一周中的一天格式化文本
 */
public interface WeekDayFormatter {

    WeekDayFormatter
            DEFAULT =
            new CalendarWeekDayFormatter(CalendarUtils.getInstance());

    public CharSequence format(int dayOfWeek);

}
