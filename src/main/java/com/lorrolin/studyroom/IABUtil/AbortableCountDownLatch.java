/*
 * A CountDownLatch whose waiters can be released early by abort(). abort() sets a flag and counts
 * down to zero, after which both await overloads throw AbortedException instead of returning.
 */
package com.lorrolin.studyroom.IABUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AbortableCountDownLatch extends CountDownLatch {

    public static class AbortedException extends InterruptedException {
        public AbortedException() {
        }

        public AbortedException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Set only by abort() and never reset, so every later await on this latch also throws.
     */
    protected boolean aborted = false;

    public AbortableCountDownLatch(int count) {
        super(count);
    }

    public void abort() {
        // Aborting a latch that is already open does nothing, so waiters that finished normally
        // are not reported as aborted.
        if (getCount() == 0) {
            return;
        }
        this.aborted = true;
        while (getCount() > 0) {
            countDown();
        }
    }

    @Override
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        // The flag is checked even after a timeout, so an abort takes precedence over returning
        // false.
        boolean res = super.await(timeout, unit);
        if (this.aborted) {
            throw new AbortedException();
        }
        return res;

    }

    @Override
    public void await() throws InterruptedException {
        super.await();
        if (this.aborted) {
            throw new AbortedException();
        }
    }
}
