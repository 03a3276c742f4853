/*
 * Immutable event carrying the boolean returned by BillingService.pay, posted from PayDialog.
 */
package com.mirolix.jirehjing208.net.event;

public class PayResultEvent {

    private final boolean success;

    public PayResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
