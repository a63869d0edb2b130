// Stand-in: Amazon's old S3 REST sample library (com.amazon.s3): the reply of a request.
package com.amazon.s3;

import java.net.HttpURLConnection;

public class Response {
    public HttpURLConnection connection;

    public Response(HttpURLConnection connection) {
        this.connection = connection;
    }
}
