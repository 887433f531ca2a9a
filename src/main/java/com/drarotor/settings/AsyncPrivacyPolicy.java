/*
 * Downloads one page over HTTP on a background thread and passes either its body text or an error
 * text to a Callback on the main thread. doInBackground records any failure in errorCode and
 * returns the page or a message. onPostExecute then reads errorCode to choose between onSucess and
 * onError.
 */
package com.drarotor.settings;

import android.os.AsyncTask;

import com.drarotor.network.ErrorCodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the privacy policy page (HTML) at the given address.
 */
public class AsyncPrivacyPolicy extends AsyncTask<String, Void, String> {

    private final Callback callback;
    private ErrorCodes errorCode;

    public AsyncPrivacyPolicy(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // A status other than 200 counts as an error, and the returned text names the status:
            // for example, a 404 response gives "HTTP 404" under UNKOWNN_ERROR.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorCode = ErrorCodes.UNKOWNN_ERROR;
                return "HTTP " + connection.getResponseCode();
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            errorCode = ErrorCodes.NO_NETWORK;
            // String.valueOf turns a null exception message into the text "null".
            return String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // errorCode is still null only when doInBackground returned the page body.
        if (errorCode == null) {
            callback.onSucess(result);
        } else {
            callback.onError(errorCode, result);
        }
    }
}
