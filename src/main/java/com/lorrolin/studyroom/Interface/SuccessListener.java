/*
 * Two-way result callback: onSuccess carries no data, and onFailed carries a message.
 */
package com.lorrolin.studyroom.Interface;

public interface SuccessListener {
    void onFailed(String message);
    void onSuccess();
}
