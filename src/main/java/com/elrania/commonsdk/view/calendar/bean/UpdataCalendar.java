package com.elrania.commonsdk.view.calendar.bean;

/**
 * EventBus event posted when a day is tapped: the selection changed and the grids must redraw.
 * position is the month index of the tapped grid.
 */
public class UpdataCalendar {
    private int position;

    public UpdataCalendar(int position) {
        this.position = position;
    }
}
