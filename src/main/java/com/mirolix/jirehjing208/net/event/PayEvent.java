/*
 * Immutable event carrying one succeed flag, read through isSucceed.
 */
package com.mirolix.jirehjing208.net.event;

public class PayEvent {

    private final boolean succeed;

    public PayEvent(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
