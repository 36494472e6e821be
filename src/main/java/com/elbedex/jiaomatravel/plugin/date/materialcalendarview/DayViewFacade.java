package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

/**
 * Decoration options of a day, passed on to the library's DayViewFacade.
 */
public class DayViewFacade {

    private final com.prolificinteractive.materialcalendarview.DayViewFacade facade;

    public DayViewFacade(com.prolificinteractive.materialcalendarview.DayViewFacade facade) {
        this.facade = facade;
    }

    /**
     * @param daysDisabled true to make the decorated days unselectable
     */
    public void setDaysDisabled(boolean daysDisabled) {
        facade.setDaysDisabled(daysDisabled);
    }
}
