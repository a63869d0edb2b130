/*
 * Reads a config asset whose whole content is AES-encrypted JSON. The bytes are decrypted with the
 * supplied stored-form key, and the parent class parses the resulting text.
 */
package com.draratro.csx.sagent.util.config;

import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;
import com.draratro.csx.sagent.common.util.common.StringUtil;

import java.io.IOException;
import java.io.InputStream;

public class EncryptedJsonConfigReader extends JsonConfigReader {

    private final byte[] key;

    public EncryptedJsonConfigReader(byte[] _key) {
        key = _key;
    }

    @Override
    protected String readText(InputStream _inputStream) throws IOException {

        byte[] encjsonBytes = ByteStreams.toByteArray(_inputStream);
        byte[] jsonBytes = AesCipher.decrypt(encjsonBytes, key);

        String jsonString = null;
        String result;

        if (jsonBytes != null) {
            jsonString = new String(jsonBytes, Charsets.UTF_8);
        }

        // A failed decryption, which returns null, or empty plaintext becomes an empty string that
        // JSONObject rejects, so load reports false.
        if (StringUtil.isEmpty(jsonString)) {
            result = "";
        } else {
            result = jsonString;
        }

        return result;
    }
}
