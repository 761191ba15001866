/*
 * Single callback run once a connection has been established.
 */
package com.lorrolin.studyroom.IABUtil.communication;

public interface OnConnectListener {
    void connected();
}
