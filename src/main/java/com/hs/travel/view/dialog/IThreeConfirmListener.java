/*
 * Callback that delivers three int selections at once: time, seat and station.
 */
package com.hs.travel.view.dialog;

public interface IThreeConfirmListener {
     void onConfirm(int time , int seat , int station);
}
