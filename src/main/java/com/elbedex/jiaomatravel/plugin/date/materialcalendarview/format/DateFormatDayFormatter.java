/*
 * Formats a CalendarDay as only its day of month, with the pattern "d" and the default locale, so
 * the 21st gives "21" with no leading zero.
 */
package com.elbedex.jiaomatravel.plugin.date.materialcalendarview.format;

import android.support.annotation.NonNull;

import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 格式化日期: the day of month, e.g. "7".
 */
public class DateFormatDayFormatter implements DayFormatter {

    private final DateFormat dateFormat;

    public DateFormatDayFormatter() {
        // The locale is read once, here; a later change of the default locale does not reach this
        // formatter.
        this.dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    @Override
    @NonNull
    public String format(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
