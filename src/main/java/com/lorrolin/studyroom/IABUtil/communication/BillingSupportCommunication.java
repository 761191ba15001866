/*
 * Receives a billing-support response code, or the IabResult of a remote exception.
 */
package com.lorrolin.studyroom.IABUtil.communication;

import com.lorrolin.studyroom.IABUtil.IabResult;

public interface BillingSupportCommunication {
    void onBillingSupportResult(int response);
    void remoteExceptionHappened(IabResult result);
}
