/*
 * Contract for turning a CalendarDay into the non-null text shown for that day, with one shared
 * DateFormatDayFormatter instance as the default.
 */
package com.elbedex.jiaomatravel.plugin.date.materialcalendarview.format;

import android.support.annotation.NonNull;

import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.CalendarDay;

/**
 * 格式化CalendarDays进入监视作为素材月历日的内容
 */
public interface DayFormatter {

    DayFormatter DEFAULT = new DateFormatDayFormatter();

    @NonNull
    String format(@NonNull CalendarDay day);
}
