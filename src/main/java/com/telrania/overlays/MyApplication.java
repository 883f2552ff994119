package com.telrania.overlays;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.parse.Parse;

/**
 * The application: starts the Parse SDK against the backend named in the string resources and
 * holds the one Volley queue the screens send their requests to.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first; getInstance returns null until the application's onCreate has run.
        instance = this;
        try {
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .server(getString(R.string.parse_server_url))
                    .build());
        } catch (IllegalStateException e) {
            // Parse can be initialized once per process; when the application is created again
            // in the same process the first initialization stays in force.
        }
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * The queue is made on the first request, from the application context.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        // Built on first use, so a process that never sends a request starts no Volley dispatcher
        // threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
