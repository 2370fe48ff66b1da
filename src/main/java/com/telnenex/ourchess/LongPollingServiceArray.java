/*
 * Posts a JSON string to a fixed URL asynchronously and passes the unread OkHttp Response to the
 * listener, or the IOException on failure. The client waits up to 65 seconds for incoming data and
 * 5 seconds for writes, so the server can hold the request open as a long poll. Because this code
 * never reads or closes the response, the listener must do so.
 */
package com.telnenex.ourchess;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LongPollingServiceArray {

    private final String url;
    private final ResponseListener listener;
    private final OkHttpClient client ;

    public LongPollingServiceArray(String url, ResponseListener listener) {
        client  = new OkHttpClient.Builder()
                .readTimeout(65000, TimeUnit.MILLISECONDS)
                .writeTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        this.url = url;
        this.listener = listener;
        // Raises the java.util.logging level of the OkHttp client logger to FINE.
        Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);
    }


    public void start(String jsonObj) {
        RequestBody body = RequestBody.create(jsonObj, MediaType.get("application/json; charset=utf-8"));
        Request request = new Request.Builder().url(url).post(body).build();
        System.out.println(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {

                listener.onResponseReceived(response);

                // Runs only after the listener returns, and cancels every other call still pending
                // on this client as well, not just this one.
                stop();
            }
        });
    }

    public void stop() {
        client.dispatcher().cancelAll();
    }

    public interface ResponseListener {
        void onResponseReceived(Response response);

        void onError(Exception e);
    }
}
