/*
 * Parses a server reply into ErrorMessage, ErrorCode and a raw Data object, and signs the user out
 * when the code calls for it.
 */
package com.lorrolin.studyroom.Model;

import com.lorrolin.studyroom.Constants;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ResponseObject {
    public static final String TAG="ResponseObject";

    public static final int SUCCEED_MAX_GROUPS_LIMIT = -1230;
    public static final int SUCCEED_MAX_COMPETITIONS_LIMIT = -1240;
    public static final int PM_IS_LIMITED = -1210;
    public static final int GM_IS_LIMITED = -1220;
    public String ErrorMessage;
    public int ErrorCode;
    /**
     * transient keeps Gson from mapping Data; getInstanceFromJson sets it by hand from the JSON.
     */
    public transient JSONObject Data;

    public ResponseObject getInstanceFromJson(JSONObject jo) {
        // Parsing into this.getClass() means a subclass instance yields an object of that
        // subclass, with its extra fields filled.
        ResponseObject ro = new Gson().fromJson(jo.toString(), this.getClass());
        // optJSONObject gives null when Data is missing or is not an object.
        ro.Data = jo.optJSONObject("Data");
        switch (ro.ErrorCode) {
            // Codes 401 and -1001 call Constants.signOutUser() before returning, and the caller
            // still receives the parsed object.
            case 401:
            case -1001:
                Constants.signOutUser();
                break;
        }
        return ro;
    }
}
