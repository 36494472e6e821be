package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

/**
 * Decorates days.
 */
public interface DayViewDecorator {
    /**
     * @param day day to possibly decorate
     * @return true if this decorator should decorate the given day
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Set decoration options onto the facade
     *
     * @param view View
     */
    void decorate(DayViewFacade view);
}
