/*
 * Holds the Nuance server settings as string-keyed entries in a ConfigMap: the address and port
 * for each locale, development-server variants, the application id and key, and the region, bucket
 * and access entries. valid() reports whether every key constant declared here is present, because
 * REQUIRED_KEYS lists all twenty-six of them. hexToBytes is a standalone helper that turns a
 * space-separated hex dump into a byte array.
 */
package com.draratro.csx.sagent.client.nuance;

import com.draratro.csx.sagent.util.config.ConfigMap;

import java.util.Arrays;

/**
 * configuration values of the Nuance server.
 */
public class NuanceConfig extends ConfigMap {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant is the map key for one setting, and each one is also listed in REQUIRED_KEYS,
     * so a new key added here is ignored by valid() until it is added there too.
     */
    public static final String SERVER_IP_EN_US_KEY     = "NUANCE_SERVER_IP_EN_US";
    public static final String SERVER_IP_EN_GB_KEY     = "NUANCE_SERVER_IP_EN_GB";
    public static final String SERVER_IP_FR_FR_KEY     = "NUANCE_SERVER_IP_FR_FR";
    public static final String SERVER_IP_ES_ES_KEY     = "NUANCE_SERVER_IP_ES_ES";
    public static final String SERVER_IP_IT_IT_KEY     = "NUANCE_SERVER_IP_IT_IT";
    public static final String SERVER_IP_DE_DE_KEY     = "NUANCE_SERVER_IP_DE_DE";
    public static final String SERVER_IP_RU_RU_KEY     = "NUANCE_SERVER_IP_RU_RU";
    public static final String SERVER_IP_JA_JP_KEY     = "NUANCE_SERVER_IP_JA_JP";
    public static final String SERVER_IP_DEVELOPMENT_KEY     = "NUANCE_SERVER_IP_DEVELOPMENT";
    public static final String SERVER_PORT_EN_US_KEY   = "NUANCE_SERVER_PORT_EN_US";
    public static final String SERVER_PORT_EN_GB_KEY   = "NUANCE_SERVER_PORT_EN_GB";
    public static final String SERVER_PORT_FR_FR_KEY   = "NUANCE_SERVER_PORT_FR_FR";
    public static final String SERVER_PORT_ES_ES_KEY   = "NUANCE_SERVER_PORT_ES_ES";
    public static final String SERVER_PORT_IT_IT_KEY   = "NUANCE_SERVER_PORT_IT_IT";
    public static final String SERVER_PORT_DE_DE_KEY   = "NUANCE_SERVER_PORT_DE_DE";
    public static final String SERVER_PORT_RU_RU_KEY   = "NUANCE_SERVER_PORT_RU_RU";
    public static final String SERVER_PORT_JA_JP_KEY   = "NUANCE_SERVER_PORT_JA_JP";
    public static final String SERVER_PORT_DEVELOPMENT_KEY   = "NUANCE_SERVER_PORT_DEVELOPMENT";
    public static final String APP_ID_KEY  = "NUANCE_APP_ID";
    public static final String APP_ID_DEVELOPMENT_KEY = "NUANCE_APP_ID_DEVELOPMENT";
    public static final String APP_KEY_KEY = "NUANCE_APP_KEY";
    public static final String APP_KEY_DEVELOPMENT_KEY = "NUANCE_APP_KEY_DEVELOPMENT";
    public static final String SERVER_REGION_KEY ="SERVER_REGION";
    public static final String BUCKET_KEY ="BUCKET";
    public static final String ACCESS_KEY_KEY ="ACCESS_KEY";
    public static final String SECRET_KEY_KEY ="SECRET_KEY";

    /**
     * Convert a space separated hex dump (tokens like "0x1f") to bytes.
     * Tokens that are not four characters long are skipped.
     *
     * @param hex space separated hex dump string.
     *
     * @return bytes array.
     */
    public static byte[] hexToBytes(final String hex) {

        // A null argument throws NullPointerException here. Leading or repeated spaces produce
        // empty tokens, which fail the length check below and are dropped.
        String hexArray[] = hex.split(" ");
        // One slot per token; the result is trimmed to the tokens actually decoded before it is
        // returned.
        byte[]   bytes = new byte[hexArray.length];

        // i counts the decoded tokens and is also the next write position, so it can never exceed
        // the number of tokens.
        int i = 0;
        for (String value : hexArray) {
            // Only the last two characters of a four-character token are parsed in base 16, and
            // the first two are never checked. For "0x1f 0xff" the bytes are 31 and -1, because
            // the byte cast wraps values above 127, and i ends at 2. A pair that is not hex throws
            // NumberFormatException.
            if (value.length() == 4) {
                bytes[i++] = (byte) Integer.parseInt(value.substring(2, 4), 16);
            }
        }
        // Drops the slots left unused by skipped tokens. An input with no four-character token
        // gives an empty array.
        return Arrays.copyOf(bytes, i);
    }

    /**
     * Keys required for a valid configuration.
     */
    private static final String[] REQUIRED_KEYS = new String[] {
        SERVER_REGION_KEY,
        BUCKET_KEY,
        ACCESS_KEY_KEY,
        SECRET_KEY_KEY,
        SERVER_IP_EN_US_KEY,
        SERVER_IP_EN_GB_KEY,
        SERVER_IP_FR_FR_KEY,
        SERVER_IP_ES_ES_KEY,
        SERVER_IP_IT_IT_KEY,
        SERVER_IP_DE_DE_KEY,
        SERVER_IP_RU_RU_KEY,
        SERVER_IP_JA_JP_KEY,
        SERVER_IP_DEVELOPMENT_KEY,
        SERVER_PORT_EN_US_KEY,
        SERVER_PORT_EN_GB_KEY,
        SERVER_PORT_FR_FR_KEY,
        SERVER_PORT_ES_ES_KEY,
        SERVER_PORT_IT_IT_KEY,
        SERVER_PORT_DE_DE_KEY,
        SERVER_PORT_RU_RU_KEY,
        SERVER_PORT_JA_JP_KEY,
        SERVER_PORT_DEVELOPMENT_KEY,
        APP_ID_KEY,
        APP_ID_DEVELOPMENT_KEY,
        APP_KEY_KEY,
        APP_KEY_DEVELOPMENT_KEY,
    };

    public String getServerRegion() {
        return get(SERVER_REGION_KEY);
    }

    /**
     * Check whether all required keys are present.
     *
     * @return true if all required key exists
     */
    @Override
    public boolean valid() {
        // Returns false at the first absent key, so an empty map fails on the first entry and the
        // array order only decides which key is checked first.
        for (String key : REQUIRED_KEYS) {
            if (! containsKey(key)) {
                return false;
            }
        }
        return true;
    }
}
