/*
 * Parses a JSON object from a stream and copies each top-level key with its string value into a
 * ConfigMap. readText is the step that subclasses override to change how the raw text is obtained.
 * load wraps the parse and turns I/O or JSON errors into a false result.
 */
package com.draratro.csx.sagent.util.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigReader implements ConfigReader {

    private void readJsonInto(InputStream _inputStream, ConfigMap _configMap)
            throws IOException, JSONException {

        String jsonString = readText(_inputStream);
        // A key that is already in the map is overwritten, and keys absent from the JSON are left
        // untouched.
        JSONObject jsonObj = new JSONObject(jsonString);

        Iterator<?> it = jsonObj.keys();
        while (it.hasNext()) {
            String key = (String)it.next();
            _configMap.put(key, jsonObj.getString(key));
        }
    }

    protected String readText(InputStream _inputStream) throws IOException {
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(_inputStream, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        StringBuilder builder = new StringBuilder();
        String tmp;

        // Lines are rejoined with a newline, so every line, the last one included, ends in one.
        while ((tmp = reader.readLine()) != null) {
            builder.append(tmp);
            builder.append("\n");
        }

        return builder.toString();
    }

    @Override
    public boolean load(InputStream _inStream, ConfigMap _configMap) {
        // Only a completed readJsonInto gives true; any I/O or parse error is swallowed and
        // reported as false.
        boolean result = false;

        try {
            readJsonInto(_inStream, _configMap);
            result = true;
        } catch (IOException e) {
        } catch (JSONException e) {
        }

        return result;
    }
}
