package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.common.util.common.Transportable;

/**
 * <p>This is the structure for sagent client update info.</p>
 */
public class SAgentClientUpdateInfo extends ServiceInfo {

    /**
     * Client compatibility between client and server
     */
    public enum ClientCompatibility implements Transportable {
        UNKNOWN               (0),
        LATEST_VERSION        (1),
        NEW_VERSION_AVAILABLE (2), 
        /**
         * SAgentClientUpdate.hasRquireUpdate checks for this constant only; NEW_VERSION_AVAILABLE
         * does not count as requiring an update.
         */
        REQUIRE_UPDATE        (3);

        /**
         * convertType returns the first constant whose id matches, so ids must stay unique.
         */
        private final int mId;

        /**
         * 
         * <p>Constructor</p>
         * @param id ID of ClientCompatibility
         * 
         */
        private ClientCompatibility(int id) {
            this.mId = id;
        }

        /** Get ClientCompatibility ID */
        public int getId() {
            return mId;
        }

        /** Convert ID to ClientCompatibility */
        public static ClientCompatibility convertType(int type) {
            // Ids with no matching constant map to UNKNOWN, e.g. convertType(4) gives UNKNOWN; ids
            // 0 to 3 map one to one.
            ClientCompatibility retVal = UNKNOWN;
            for (ClientCompatibility sagentClientPlatform : ClientCompatibility.values()) {
                if (sagentClientPlatform.getId() == type) {
                    retVal = sagentClientPlatform;
                    break;
                }
            }
            return retVal;
        }

    };
    
    /**
     * client compatibility
     */
    private ClientCompatibility mCompatibility = ClientCompatibility.UNKNOWN;

    /**
     * uri of client update
     */
    private String mClientUpdateUri;

    /**
     * client package name
     */
    private String mPackageName;

    /**
     * 
     * <p>Constructor</p>
     * 
     */
    public SAgentClientUpdateInfo() {
    }

    /** Get client update uri */
    public String getClientUpdateUri() {
        return this.mClientUpdateUri;
    }

    /** Get client compatibility */
    public ClientCompatibility getCompatibility() {
        return this.mCompatibility;
    }

    /** Get client package name */
    public String getPackageName() {
        return this.mPackageName;
    }

    /** set client update uri */
    public void setClientUpdateUri(String clientUpdateUri) {
        this.mClientUpdateUri = clientUpdateUri;
    }

    /** set client compatibility */
    public void setCompatibility(ClientCompatibility compatibility) {
        this.mCompatibility = compatibility;
    }

    /** set client package name */
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // mCompatibility starts as UNKNOWN, but after setCompatibility(null) name() throws here;
        // unset string fields print as null.
        builder.append("{mCompatibility:").append(mCompatibility.name());
        builder.append(",mClientUpdateUri:").append(mClientUpdateUri);
        builder.append(",mPackageName:").append(mPackageName);
        builder.append("}");
        return builder.toString();
    }
}
