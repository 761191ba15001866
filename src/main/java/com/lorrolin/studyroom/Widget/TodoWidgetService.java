package com.lorrolin.studyroom.Widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class TodoWidgetService extends RemoteViewsService {
    public TodoWidgetService() {
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The application context keeps the factory from holding on to this service.
        return (new TodoRemoteViewsFactory(this.getApplicationContext()));
    }
}
