/*
 * Builds a request URL by substituting stored values into a template string that contains
 * placeholders such as {$location} and {$apiKey}. The caller sets the template and any values
 * through the setters, then calls buildUrl. A value left null leaves its placeholder untouched in
 * the result. Only the location is URL-encoded, as UTF-8; every other value is inserted verbatim,
 * so it must already be URL-safe.
 */
package com.draratro.csx.sagent.recipe.common.weather.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlTemplate {

    private final Logger mLogger = LoggerFactory.getLogger(UrlTemplate.class);

    private static final String PLACEHOLDER_PROTOCOL = "{$protocol}";
    private static final String PLACEHOLDER_LOCATION = "{$location}";
    private static final String PLACEHOLDER_LOCATION_KEY = "{$locationKey}";
    private static final String PLACEHOLDER_LANGUAGE = "{$language}";
    private static final String PLACEHOLDER_HOST_NAME = "{$hostName}";
    private static final String PLACEHOLDER_API_KEY = "{$apiKey}";
    private static final String PLACEHOLDER_METRIC = "{$metric}";

    /**
     * With no template set, buildUrl returns null when every value is also null. Once any value is
     * set, the first replace on the null result throws NullPointerException.
     */
    private String urlTemplate = null;
    private String location = null;
    private String locationKey = null;
    private String language = null;
    private String hostName = null;
    private String apiKey = null;
    private String metric = null;
    private String protocol = null;

    /**
     * URLの雛形をセットします<BR>
     * 「{$location}」「{$locationKey}」「{$language}」がテンプレートに含まれていれば、
     * buildUrlメソッド呼び出し時に適切な文字列に置換された状態で生成されます
     * 
     * @param urlTemplate URLの雛形文字列
     */
    public void setUrlTemplate(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }

    /**
     * ロケーション文字列をセットします
     * 
     * @param location ロケーション文字列
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * ロケーションキーをセットします
     * 
     * @param locationKey ロケーションキー
     */
    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    /**
     * 言語文字列をセットします
     * 
     * @param language 言語文字列
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * APIキーをセットします
     * 
     * @param apiKey APIキー
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * ホスト名をセットします
     * 
     * @param hostName ホスト名
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    /**
     * メトリックをセットします
     * 
     * @param metric メトリック
     */
    public void setMetric(String metric) {
        this.metric = metric;
    }

    /**
     * プロトコルをセットします
     * 
     * @param protocol プロトコル
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * URLテンプレートの雛形に、セットされたメンバ変数の値を挿入しURL文字列を生成します
     * 
     * @return URL文字列
     */
    public String buildUrl() {
        // Each replace swaps every literal occurrence, not a regex match. The steps run in
        // sequence, so a value that contains the text of a later placeholder gets that text
        // substituted too.
        String result = urlTemplate;

        if (location != null) {
            try {
                // URLEncoder turns "New York, NY" into "New+York%2C+NY". If encoding failed, the
                // placeholder would stay in place and only an error would be logged.
                result = result.replace(PLACEHOLDER_LOCATION, java.net.URLEncoder.encode(location, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                mLogger.error("UnsupportedEncodingException {}", e.getMessage());
            }
        }

        if (locationKey != null) {
            result = result.replace(PLACEHOLDER_LOCATION_KEY, locationKey);
        }

        if (language != null) {
            result = result.replace(PLACEHOLDER_LANGUAGE, language);
        }

        if (hostName != null) {
            result = result.replace(PLACEHOLDER_HOST_NAME, hostName);
        }

        if (metric != null) {
            result = result.replace(PLACEHOLDER_METRIC, metric);
        }

        if (protocol != null) {
            result = result.replace(PLACEHOLDER_PROTOCOL, protocol);
        }

        // This log line runs before the API key is substituted, so it shows the {$apiKey}
        // placeholder rather than the key.
        mLogger.debug("URL={}", result);

        if (apiKey != null) {
            // The key is inserted last, after the debug log, and the result goes straight back to
            // the caller.
            return result.replace(PLACEHOLDER_API_KEY, apiKey);
        }

        return result;
    }
}
