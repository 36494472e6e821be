package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

/**
 * Used to index a calendar in many parts.
 */
interface DateRangeIndex {
    int getCount();

    /**
     * Index runs from 0 to getCount() - 1; indexOf maps a day back to it.
     */
    CalendarDay getItem(int index);

    int indexOf(CalendarDay day);
}
