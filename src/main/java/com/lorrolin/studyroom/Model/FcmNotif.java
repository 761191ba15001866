package com.lorrolin.studyroom.Model;

/**
 * Holds a notification's title and body strings, exposed through getters only.
 */
public class FcmNotif {
    String body;
    String title;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }
}
