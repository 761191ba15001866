/*
 * Carries two flags, one asking to apply the app lock and one asking to cancel it. Both start
 * false and are read and written through plain accessors.
 */
package com.lorrolin.studyroom.Model;

public class CheckNotify {
    boolean applyApplock;
    boolean cancelApplock;

    public boolean isApplyApplock() {
        return applyApplock;
    }

    public boolean isCancelApplock() {
        return cancelApplock;
    }

    public void setApplyApplock(boolean applyApplock) {
        this.applyApplock = applyApplock;
    }

    public void setCancelApplock(boolean cancelApplock) {
        this.cancelApplock = cancelApplock;
    }
}
