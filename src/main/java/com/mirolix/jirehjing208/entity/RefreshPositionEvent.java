/*
 * Empty trigger for MyApplication.refreshPosition; the int argument is ignored.
 */
package com.mirolix.jirehjing208.entity;

public class RefreshPositionEvent {

    public RefreshPositionEvent() {
    }

    public RefreshPositionEvent(int type) {
    }
}
