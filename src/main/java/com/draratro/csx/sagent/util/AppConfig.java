/*
 * Holds application settings as string pairs in the inherited map. It adds access to a host name
 * and a protocol, where a value set through a setter overrides the map. valid() reports whether
 * the map holds both required keys.
 */
package com.draratro.csx.sagent.util;

import com.google.common.base.Strings;
import com.draratro.csx.sagent.util.config.ConfigMap;

/**
 * application configuration.
 */
public class AppConfig extends ConfigMap {

    private static final long serialVersionUID = 1L;

    //Keys
    public static final String apiKeySpotKey = "API_KEY.SPOT";
    public static final String coreServerUriKey = "CORE_SERVER_URI";
    public static final String infoServerStatusUriKey = "INFO_SERVER_STATUS_URI";
    public static final String infoServerTtsDataUriKey = "INFO_SERVER_TTS_DATA_URI";

    //TODO Declare your own keys if they are required.
    public static final String accuweatherApiKeyKey = "ACCUWEATHER_API_KEY";

    private static final String accuweatherProtocolKey = "ACCUWEATHER_PROTOCOL";
    private static final String defaultProtocol = "https";
    private static final String accuweatherHostNameKey = "ACCUWEATHER_HOST_NAME";

    private static final String[] requiredKeys = { apiKeySpotKey, coreServerUriKey };
    private String hostName;
    private String protocol;

    // setterで値が設定されていればそれを優先し、
    // スキームが設定されていなければhttpsを使用する
    public String getHostName() {
        // The map value is the fallback and is null when the key is absent; a non-empty setter
        // value replaces it.
        String hostNamePath = get(accuweatherHostNameKey);
        if (!Strings.isNullOrEmpty(hostName)) {
            hostNamePath = hostName;
        }
        return hostNamePath;
    }

    public String getProtocol() {
        // Three levels, later ones winning: the https default, then a non-empty map value, then a
        // non-empty setter value. For example, a map value of "http" with no setter gives "http",
        // and an empty map value gives "https".
        String protocolPath = defaultProtocol;
        if (containsKey(accuweatherProtocolKey)) {
            protocolPath = get(accuweatherProtocolKey);
        }
        if (Strings.isNullOrEmpty(protocolPath)) {
            protocolPath = defaultProtocol;
        }

        if (!Strings.isNullOrEmpty(protocol)) {
            protocolPath = protocol;
        }
        return protocolPath;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public boolean valid() {
        // Starts false and stops at the first missing key, so the result is true only when every
        // required key is present. With only the core server URI set, it returns false.
        boolean result = false;
        for (String key : requiredKeys) {
            if (containsKey(key)) {
                result = true;
            } else {
                result = false;
                break;
            }
        }
        return result;
    }
}
