/*
 * Turns a CalendarDay into title text by passing its date to a DateFormat. The no-argument
 * constructor uses the pattern "LLLL yyyy", a standalone full month name followed by the year, in
 * the default locale read when the formatter is constructed.
 */
package com.elbedex.jiaomatravel.plugin.date.materialcalendarview.format;

import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 格式化标题，使用所提供的DateFormat从CalendarDays格式化文本。
 */
public class DateFormatTitleFormatter implements TitleFormatter {

    private final DateFormat dateFormat;

    public DateFormatTitleFormatter() {
        this(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()));
    }

    public DateFormatTitleFormatter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
