// Stand-in: Amazon's old S3 REST sample library (com.amazon.s3), not a Maven artifact. Only the
// members the uploader calls: a signed path-style PUT of an object. The endpoint is a setting, the
// system property "com.amazon.s3.endpoint"; without it the S3 stand-in on this machine
// (http://127.0.0.1:18080/s3) is used.
package com.amazon.s3;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AWSAuthConnection {
    public static final String ENDPOINT_PROPERTY = "com.amazon.s3.endpoint";

    private static final String DEFAULT_ENDPOINT = "http://127.0.0.1:18080/s3";

    private final String awsAccessKeyId;
    private final String awsSecretAccessKey;

    public AWSAuthConnection(String awsAccessKeyId, String awsSecretAccessKey) {
        this.awsAccessKeyId = awsAccessKeyId;
        this.awsSecretAccessKey = awsSecretAccessKey;
    }

    /** PUTs the object's data as bucket/key; headers maps each name to its values. */
    public Response put(String bucket, String key, S3Object object, Map<String, List<String>> headers)
            throws IOException {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT);
        String resource = "/" + bucket + "/" + URLEncoder.encode(key, "UTF-8").replace("%2F", "/");
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + resource).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        String contentType = "";
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
                if ("Content-Type".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                    contentType = header.getValue().get(0);
                }
            }
        }
        if (object.metadata != null) {
            for (Object name : object.metadata.keySet()) {
                connection.addRequestProperty("x-amz-meta-" + name, String.valueOf(object.metadata.get(name)));
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        connection.setRequestProperty("Date", date);
        // The string signed here holds only the verb, Content-Type, Date and resource, with an
        // empty Content-MD5 line; S3's version 2 signing also puts any Content-MD5 value and the
        // x-amz- headers, such as the metadata added above, into it.
        connection.setRequestProperty("Authorization", "AWS " + awsAccessKeyId + ":"
                + sign("PUT\n\n" + contentType + "\n" + date + "\n" + resource));
        OutputStream out = connection.getOutputStream();
        try {
            out.write(object.data);
        } finally {
            out.close();
        }
        connection.getResponseCode();
        return new Response(connection);
    }

    private String sign(String canonical) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(awsSecretAccessKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
