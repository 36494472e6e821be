/*
 * Subclass of the prolificinteractive calendar view whose listener and decorator setters accept
 * the app's own OnDateSelectedListener and DayViewDecorator. Each setter wraps the app object in a
 * library-type adapter. Each callback wraps the library CalendarDay or DayViewFacade in a new app
 * wrapper before forwarding it.
 */
package com.elbedex.jiaomatravel.plugin.date.materialcalendarview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

/**
 * The library's calendar view, taking the app's listener and decorator types.
 */
public class MaterialCalendarView extends com.prolificinteractive.materialcalendarview.MaterialCalendarView {

    public MaterialCalendarView(Context context) {
        super(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param listener called with this view and the app's CalendarDay
     */
    public void setOnDateChangedListener(final OnDateSelectedListener listener) {
        // An overload, not an override, because the parameter type differs; the library setter can
        // still be called directly.
        super.setOnDateChangedListener(new com.prolificinteractive.materialcalendarview.OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull com.prolificinteractive.materialcalendarview.MaterialCalendarView widget,
                                       @NonNull com.prolificinteractive.materialcalendarview.CalendarDay date,
                                       boolean selected) {
                // This view itself is passed as the widget.
                listener.onDateSelected(MaterialCalendarView.this, new CalendarDay(date), selected);
            }
        });
    }

    /**
     * Adds an app decorator; it sees the app's CalendarDay and DayViewFacade.
     */
    public void addDecorator(final DayViewDecorator decorator) {
        super.addDecorator(new com.prolificinteractive.materialcalendarview.DayViewDecorator() {
            @Override
            public boolean shouldDecorate(com.prolificinteractive.materialcalendarview.CalendarDay day) {
                // A new wrapper is made on every call; it holds only the wrapped day.
                return decorator.shouldDecorate(new CalendarDay(day));
            }

            @Override
            public void decorate(com.prolificinteractive.materialcalendarview.DayViewFacade view) {
                decorator.decorate(new DayViewFacade(view));
            }
        });
    }
}
