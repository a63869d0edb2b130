// Stand-in: Amazon's old S3 REST sample library (com.amazon.s3): an object's bytes and metadata.
package com.amazon.s3;

import java.util.Map;

public class S3Object {
    public byte[] data;

    public Map metadata;

    public S3Object(byte[] data, Map metadata) {
        this.data = data;
        this.metadata = metadata;
    }
}
