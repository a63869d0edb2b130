/*
 * Runs one RequestResponse through a JSON POST. doInBackground asks the object for its checked
 * JSON and its URL, sends the body, and stores either the HTTP status and body or a network error
 * code in the object. The same object is then passed, on the main thread, to the
 * ClientManager_impl given by setManager. Transport failures are recorded in the object's error
 * code rather than thrown, so the manager reads the outcome from the object itself.
 */
package com.zenvito.lagclient.net;

import android.os.AsyncTask;

import com.zenvito.lagclient.spec.RequestResponse;
import com.zenvito.lagclient.spec.ResultCodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * Sends one request as a JSON POST on a background thread and hands the answered request to its
 * manager on the main thread.
 */
class SingleRequestResponseTask extends AsyncTask<RequestResponse, Void, RequestResponse> {
    /**
     * Used for both connecting and reading, so a silent server fails after 15 seconds in either
     * phase with SERVER_TIME_OUT.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * Must be set before execute, because onPostExecute calls it without a check.
     */
    private ClientManager_impl mManager;

    void setManager(ClientManager_impl manager) {
        mManager = manager;
    }

    @Override
    protected RequestResponse doInBackground(RequestResponse... params) {
        RequestResponse rr = params[0];
        // Null means prepareRequest already set CLIENT_ERROR or NETWORK_NOT_CONNECTED, so the
        // object goes back without a connection.
        String json = rr.prepareRequest();
        if (json == null) {
            return rr;
        }
        URL url = rr.getRequestUrl();
        // A missing SERVER_URL setting, or one that does not form a URL, is reported as
        // SERVER_NOT_FOUND.
        if (url == null) {
            rr.setNetworkError(ResultCodes.SERVER_NOT_FOUND);
            return rr;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes(StandardCharsets.UTF_8));
            // The body is written and closed before getResponseCode, which sends the request and
            // waits for the status.
            os.close();
            int code = conn.getResponseCode();
            // Only a 200 answer has its body read. Any other code goes in with a null body, which
            // setResponse records as NETWORK_IO_ERROR.
            rr.setResponse(code, code == HttpURLConnection.HTTP_OK ? read(conn.getInputStream()) : null);
        } catch (UnknownHostException | ConnectException e) {
            rr.setNetworkError(ResultCodes.SERVER_NOT_FOUND);
        } catch (SocketTimeoutException e) {
            rr.setNetworkError(ResultCodes.SERVER_TIME_OUT);
        } catch (IOException e) {
            rr.setNetworkError(ResultCodes.NETWORK_IO_ERROR);
        } catch (RuntimeException e) {
            // Runtime exceptions raised while connecting or writing are recorded as
            // SOME_NETWORK_ERROR instead of ending the task.
            rr.setNetworkError(ResultCodes.SOME_NETWORK_ERROR);
        } finally {
            if (conn != null) {
                // Runs on every path once a connection object exists.
                conn.disconnect();
            }
        }
        return rr;
    }

    @Override
    protected void onPostExecute(RequestResponse rr) {
        // Runs on the main thread with the object doInBackground returned.
        mManager.onServerResponse(rr);
    }

    private static String read(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads 4096-byte blocks until read signals the end of the stream.
        for (int n; (n = is.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        is.close();
        // The bytes are decoded as UTF-8 only after all of them are read, so a character split
        // between two blocks stays whole.
        return out.toString("UTF-8");
    }
}
