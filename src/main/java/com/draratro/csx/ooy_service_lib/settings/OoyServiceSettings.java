/*
 * Holds the OOY service's settings as a config map and requires both keys in REQUIRED_KEYS before
 * either accessor will read a value; while valid() is false, each accessor throws
 * IllegalStateException through Preconditions.
 */
package com.draratro.csx.ooy_service_lib.settings;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.util.config.ConfigMap;

public class OoyServiceSettings extends ConfigMap
{

    private static final long serialVersionUID = 1L;
    public static final String INFO_SERVER_STATUS_URI_KEY = "OOY_INFO_SERVER_STATUS_URI";
    public static final String ACCESS_CHECK_DURATION_MINUTES_KEY = "OOY_ACCESS_CHECK_DURATION_MINUTES";
    private static final String REQUIRED_KEYS[] = {
        "OOY_INFO_SERVER_STATUS_URI", "OOY_ACCESS_CHECK_DURATION_MINUTES"
    };

    public String infoServerStatusUri()
    {
        Preconditions.checkState(valid());
        return get("OOY_INFO_SERVER_STATUS_URI");
    }

    /**
     * Multiplies the stored minute count by 60,000, so "5" becomes 300,000 ms; a non-numeric value
     * throws NumberFormatException.
     */
    public long accessCheckDurationMillis()
    {
        Preconditions.checkState(valid());
        return Long.parseLong(get("OOY_ACCESS_CHECK_DURATION_MINUTES")) * 60L * 1000L;
    }

    /**
     * True only when every required key is present; the values themselves are not checked.
     */
    @Override
    public boolean valid()
    {
        String as[] = REQUIRED_KEYS;
        int i = as.length;
        for(int j = 0; j < i;)
        {
            if(!containsKey(as[j]))
            {
                return false;
            }
            j++;
        }

        return true;
    }
}
