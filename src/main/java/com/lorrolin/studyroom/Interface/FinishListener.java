/*
 * Single no-argument callback signalling that some operation has finished.
 */
package com.lorrolin.studyroom.Interface;

public interface FinishListener {
    void onFinished();
}
