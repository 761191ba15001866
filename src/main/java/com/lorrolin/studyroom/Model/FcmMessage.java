/*
 * Package-private holder of a numeric message type and a JSONObject payload, with no accessors or
 * constructor.
 */
package com.lorrolin.studyroom.Model;

import org.json.JSONObject;

class FcmMessage {
    int msgType;
    JSONObject message;
}
