/*
 * Contract for turning a CalendarDay into the text shown in a title label.
 */
package com.elbedex.jiaomatravel.plugin.date.materialcalendarview.format;

import com.elbedex.jiaomatravel.plugin.date.materialcalendarview.CalendarDay;

/**
 * 格式化文本，以显示CalendarDays作为标签的内容
 */
public interface TitleFormatter {

    public CharSequence format(CalendarDay day);

}
