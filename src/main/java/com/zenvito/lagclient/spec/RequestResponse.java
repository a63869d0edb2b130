/*
 * Carries one server call through its steps. prepareRequest checks the subclass's Request fields
 * by their annotations and turns the Request into JSON. getRequestUrl builds the address from the
 * manifest setting and the type. setResponse checks the reply for required keys before Gson fills
 * the subclass's Response. Each step records its outcome in mErrorCode, which callers read with
 * getErrorCode along with the HTTP status.
 */
package com.zenvito.lagclient.spec;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One server call: a Request object sent as JSON and a Response object read back from JSON.
 * Request fields are checked by their annotations before sending; Response fields must all be
 * present, those marked OnlySucceeded only when result_code is RESULT_OK. The server address and
 * the client credentials are the app's settings: meta-data of its application in the manifest.
 */
public abstract class RequestResponse {

    /**
     * The lower-cased name becomes the end of the URL: WORD_GACHA_INFO_GET is sent to the server
     * URL plus "word_gacha_info_get".
     */
    public enum Type {
        SESSION_START,
        SESSION_MIGRATION,
        SESSION_CHANGE_CODE_GET,
        SERVER_DATE_TIME_GET,
        WORD_GET,
        WORD_STATUS_SET,
        WORD_GACHA,
        WORD_GACHA_INFO_GET,
        WORD_GACHA_FLAG_SET,
        GOKIGEN_SET,
        ITEM_SET
    }

    public interface Request {}

    public interface Response {}

    /** The request field must not be null. */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
    public @interface MustSpecify {}

    /** The request field may be null (left out of the JSON). */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
    public @interface OptionParameter {}

    /** The response field is sent only when result_code is RESULT_OK. */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
    public @interface OnlySucceeded {}

    /** Letters and digits only, at most value() of them. */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
    public @interface AlphaNum { int value(); }

    /** A number of at most value() digits (each element for an array). */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
    public @interface Digit { int value(); }

    /**
     * The message names the field, but prepareRequest drops it and only records CLIENT_ERROR.
     */
    public static class IllegalRequestParameterException extends Exception {
        public IllegalRequestParameterException(String message) {
            super(message);
        }
    }

    /**
     * Keys of meta-data entries on the application in the manifest, read by getSetting.
     */
    private static final String META_SERVER_URL = "com.zenvito.lagclient.SERVER_URL";
    private static final String META_CLIENT_ID = "com.zenvito.lagclient.CLIENT_ID";
    private static final String META_ACCESS_KEY = "com.zenvito.lagclient.ACCESS_KEY";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Gson GSON = new Gson();

    private final Context mContext;
    private final Type mType;
    /**
     * Starts as NO_REQUEST and is overwritten by whichever step ran last: preparing, transport or
     * reading the reply.
     */
    private @ResultCodes.ErrorCode int mErrorCode = ResultCodes.NO_REQUEST;
    /**
     * Stays INVALID until setResponse receives a status.
     */
    private @ResultCodes.HttpStatusCode int mHttpResponseCode = ResultCodes.INVALID;

    protected RequestResponse(Context c, Type type) {
        mContext = c;
        mType = type;
    }

    /**
     * Returning null or throwing makes prepareRequest report CLIENT_ERROR.
     */
    @Nullable
    protected abstract Request getRequestObject() throws IllegalRequestParameterException;

    protected abstract Class<? extends Response> getResponseClass();

    /**
     * Receives the Gson-parsed instance of getResponseClass, and only after the reply has passed
     * the key check.
     */
    protected abstract <T extends Response> void setResponseObject(T res);

    public abstract @ResultCodes.ResponseResultCode int getResponseResultCode();

    public @ResultCodes.ErrorCode int getErrorCode() {
        return mErrorCode;
    }

    public @ResultCodes.HttpStatusCode int getHttpResponseCode() {
        return mHttpResponseCode;
    }

    /**
     * The checked request as JSON, or null with the error code set when it cannot be sent.
     */
    @Nullable
    public String prepareRequest() {
        try {
            Request req = getRequestObject();
            if (req == null) {
                throw new IllegalRequestParameterException("no request");
            }
            // The request is checked before the network, so a bad field reports CLIENT_ERROR even
            // when the device is offline.
            checkRequest(req);
            if (!isNetworkConnected()) {
                mErrorCode = ResultCodes.NETWORK_NOT_CONNECTED;
                return null;
            }
            // Gson leaves null fields out, which is how optional parameters are omitted.
            return GSON.toJson(req);
        } catch (IllegalRequestParameterException e) {
            mErrorCode = ResultCodes.CLIENT_ERROR;
            return null;
        }
    }

    /** The server URL for this type: the SERVER_URL setting followed by the type in lower case. */
    @Nullable
    public URL getRequestUrl() {
        String base = getSetting(META_SERVER_URL);
        try {
            // Locale.US makes the lower-casing independent of the device language; in a Turkish
            // locale "ITEM_SET" would otherwise lose its dotted i. Nothing is inserted between the
            // two parts, so the setting must end with any separator the path needs.
            return base == null ? null : new URL(base + mType.name().toLowerCase(Locale.US));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public void setNetworkError(@ResultCodes.ErrorCode int errorCode) {
        mErrorCode = errorCode;
    }

    /** Reads the server's answer; the response object is set only when it is complete. */
    public void setResponse(@ResultCodes.HttpStatusCode int httpCode, @Nullable String body) {
        mHttpResponseCode = httpCode;
        // Any status other than 200, or a missing body, is NETWORK_IO_ERROR whatever the server
        // sent.
        if (httpCode != 200 || body == null) {
            mErrorCode = ResultCodes.NETWORK_IO_ERROR;
            return;
        }
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            JsonElement rc = json.get("result_code");
            // A missing result_code counts as not succeeded. A value that is not a number throws
            // and ends in MALFORMED_JSON.
            boolean succeeded = rc != null && rc.getAsInt() == ResultCodes.RESULT_OK;
            Class<? extends Response> cls = getResponseClass();
            // Every declared data field of the Response class must appear as a key. The one
            // exception is an OnlySucceeded field when result_code is not RESULT_OK. For example,
            // a reply with result_code NG that lacks only OnlySucceeded fields passes, but the
            // same reply with RESULT_OK is RESPONSE_INCOMPLETE. result_code is unmarked in both
            // subclasses here, so a reply without it is incomplete.
            for (Field f : cls.getDeclaredFields()) {
                if (!isDataField(f) || json.has(f.getName())) {
                    continue;
                }
                if (succeeded || !f.isAnnotationPresent(OnlySucceeded.class)) {
                    mErrorCode = ResultCodes.RESPONSE_INCOMPLETE;
                    return;
                }
            }
            // Gson fills the object only after the key check, so setResponseObject never sees a
            // reply with required keys missing.
            Response res = GSON.fromJson(json, cls);
            mErrorCode = ResultCodes.RESULT_OK;
            setResponseObject(res);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            // Covers text that is not JSON, a top-level value that is not an object, and values of
            // the wrong type.
            mErrorCode = ResultCodes.MALFORMED_JSON;
        }
    }

    /**
     * Null when the manifest has no such setting.
     */
    protected String getClientId() {
        return getSetting(META_CLIENT_ID);
    }

    protected String getAccessKey() {
        return getSetting(META_ACCESS_KEY);
    }

    /** The name of the device's first Google account, or null. */
    @Nullable
    protected String findAccount(Context c) {
        try {
            // Takes the first account of the type in the order AccountManager returns them. A
            // SecurityException from the lookup gives null.
            Account[] accounts = AccountManager.get(c).getAccountsByType("com.google");
            return accounts.length > 0 ? accounts[0].name : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** SHA-256 of the text as 64 lower-case hex digits, or null for null. */
    @Nullable
    protected String getMessageDigestHex(@Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            // SHA-256 yields 32 bytes, so the hex text is 64 characters long.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte as its unsigned value with a leading zero: 10 gives "0a" and
                // -1 gives "ff".
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The server's "yyyy-MM-dd HH:mm:ss" date, or null when it does not parse. */
    @Nullable
    protected Calendar parseDateFormat(@Nullable String date) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter is made for each call, because SimpleDateFormat keeps state while it
            // parses. The text is read in the device's default time zone.
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    @Nullable
    private String getSetting(String name) {
        try {
            // Reads the manifest meta-data on each call. A missing bundle, a missing key or an
            // unknown package gives null.
            ApplicationInfo ai = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            return meta == null ? null : meta.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as offline.
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    private static boolean isDataField(Field f) {
        // Skips static and synthetic fields, so only instance fields declared in the source are
        // checked.
        return !f.isSynthetic() && !Modifier.isStatic(f.getModifiers());
    }

    private static void checkRequest(Request req) throws IllegalRequestParameterException {
        // Only fields declared on the class itself are checked; inherited fields are not.
        for (Field f : req.getClass().getDeclaredFields()) {
            if (!isDataField(f)) {
                continue;
            }
            Object value;
            try {
                // setAccessible lets the fields of the private nested Request classes be read.
                f.setAccessible(true);
                value = f.get(req);
            } catch (IllegalAccessException e) {
                throw new IllegalRequestParameterException(f.getName());
            }
            if (value == null) {
                // Null passes unless MustSpecify is present, and a null field skips the format
                // checks.
                if (f.isAnnotationPresent(MustSpecify.class)) {
                    throw new IllegalRequestParameterException(f.getName() + " must be specified");
                }
                continue;
            }
            AlphaNum alphaNum = f.getAnnotation(AlphaNum.class);
            // The value's text must be letters and digits, from none up to value() of them. For
            // AlphaNum(64), 64 characters pass, while 65 characters or a single hyphen fail.
            if (alphaNum != null && !value.toString().matches("[0-9A-Za-z]{0," + alphaNum.value() + "}")) {
                throw new IllegalRequestParameterException(f.getName() + " is not alphanumeric(" + alphaNum.value() + ")");
            }
            Digit digit = f.getAnnotation(Digit.class);
            if (digit != null) {
                // For an array, each element is checked and null elements are skipped; a single
                // value is checked once.
                boolean array = value.getClass().isArray();
                int n = array ? Array.getLength(value) : 1;
                for (int i = 0; i < n; i++) {
                    Object v = array ? Array.get(value, i) : value;
                    // Allows one to value() decimal digits. With Digit(3), 7 and 999 pass, while
                    // 1000 fails on length and -5 fails on the sign.
                    if (v != null && !v.toString().matches("[0-9]{1," + digit.value() + "}")) {
                        throw new IllegalRequestParameterException(f.getName() + " is not numeric(" + digit.value() + ")");
                    }
                }
            }
        }
    }
}
