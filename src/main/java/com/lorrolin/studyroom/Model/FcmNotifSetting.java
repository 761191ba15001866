package com.lorrolin.studyroom.Model;

/**
 * Display settings for a foreground FCM notification. NotificationHelper takes it as a parameter
 * and reads nothing from it yet, and the sender passes null.
 */
public class FcmNotifSetting {
}
