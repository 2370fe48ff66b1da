/*
 * Sends one asynchronous GET to a fixed URL and reports the outcome to a ResponseListener. A 2xx
 * reply delivers the body text, while a network failure or any other status delivers an
 * IOException. The constructor stores the URL, listener and flag and then fires the first request
 * itself, so no separate start call is needed. stop cancels every queued and running call on this
 * instance's client.
 */
package com.telnenex.ourchess;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LongPollingService {

    private final String url;
    private final ResponseListener listener;
    private final OkHttpClient client = new OkHttpClient();

    private final boolean reRequest;


    public LongPollingService(String url, ResponseListener listener,boolean reRequest) {
        this.url = url;
        this.listener = listener;
        this.reRequest = reRequest;
        start();
    }

    public void start() {
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                System.out.println("rescive some data" + response);
                // A non-2xx response is reported through onError.
                if (response.isSuccessful()) {
                    // requireNonNull throws if the response carries no body; string() reads the
                    // whole body into memory and closes it.
                    String responseData = Objects.requireNonNull(response.body()).string();
                    listener.onResponseReceived(responseData);
                } else {
                    response.close();
                    listener.onError(new IOException("Unexpected response code " + response.code()));
                }

            }
        });
    }

    public void stop() {

       // Cancels every call made through this client, including those from earlier start calls;
       // OkHttp reports a cancelled call through onFailure, so the listener sees it as onError.
       client.dispatcher().cancelAll();

    }

    public interface ResponseListener {
        void onResponseReceived(String response);

        void onError(Exception e);
    }
}
