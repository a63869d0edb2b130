/*
 * Runs a request on an AsyncTask and hands the resulting Response to a listener. doInBackground
 * maps the three debug requests to their matching responses and every other request to SUCCESS.
 * onPostExecute passes the result on only while a listener is still set.
 */
package com.velnotra.event;

import android.os.AsyncTask;

@Deprecated
public class MonthlyEventServerClient extends AsyncTask<MonthlyEventServerClient.Request, Void, MonthlyEventServerClient.Response> {

    public enum Request {
        GACHA_SINGLE,
        GACHA_SET,
        RE_ANSWER,
        REVIVAL_GACHA_SINGLE,
        REVIVAL_GACHA_SET,
        REVIVAL_RE_ANSWER,
        CAN_PURCHASE_SPECIAL_COSTUME,
        DEBUG_SUCCESS,
        DEBUG_ERROR,
        DEBUG_TIME_OUT,
        BUY,
        USE,
    }

    public enum Response {
        SUCCESS,
        ERROR,
        TIME_OUT,
    }

    public interface OnResponseListener {

        void onResponse(Response r);
    }

    private static final String SERVER_URL = "https://mora.com/";

    private OnResponseListener mListener;

    public MonthlyEventServerClient(OnResponseListener listener) {
        mListener = listener;
    }

    /**
     * The listener is cleared before cancelling, so a result that still arrives is not delivered.
     */
    public void dispose() {
        mListener = null;
        cancel(true);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Response doInBackground(Request... params) {

        final Request request = params[0];
        // execute() must be given at least two requests, because params[1] is read here.
        final Request backup = params[1];

        Response r;
        switch (request) {

            case DEBUG_SUCCESS:
                r = Response.SUCCESS;
                break;
            case DEBUG_ERROR:
                r = Response.ERROR;
                break;
            case DEBUG_TIME_OUT:
                r = Response.TIME_OUT;
                break;

            // Every request that is not a debug one produces SUCCESS.
            default:
                r = Response.SUCCESS;
                break;
        }

        return r;
    }

    @Override
    protected void onPostExecute(Response response) {
        super.onPostExecute(response);
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
