/*
 * Names the items of service information a client wants, with optional client details, and lets
 * the answering side test each item through contains. The varargs types are copied into an
 * EnumSet, so duplicates collapse and their order does not matter. The three-argument constructor
 * does the work; the short form passes null for both client details.
 */
package com.draratro.csx.sagent.recipe.service;

import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Asks {@link RecipeService#getRecipeServiceInfo(RecipeServiceInfoRequest)} for one or more items of
 * service information.
 */
public class RecipeServiceInfoRequest implements SAgentSerializable {

    /** The items of service information. */
    public enum RequestType implements Transportable {
        /** {@link RecipeServiceInfo#getClientAppConfig()} */
        REQUEST_CLIENT_APP_CONFIG,
        /** {@link RecipeServiceInfo#getClientUpdate()} */
        REQUEST_CLIENT_VERSION,
        /** {@link RecipeServiceInfo#getCurrentTime()} */
        REQUEST_CURRENT_TIME,
        /** {@link RecipeServiceInfo#getLanguageSupport()} */
        REQUEST_LANGUAGE_SUPPORT,
        /** {@link RecipeServiceInfo#getServiceNotice()} */
        REQUEST_NOTICE,
        /** {@link RecipeServiceInfo#getRecoginizerSelect()} */
        REQUEST_RECOGNIZER_SELECT,
        /** {@link RecipeServiceInfo#getKyodoWeatherJapan()} */
        REQUEST_KYODO_WEATHER_JAPAN,
        /** {@link RecipeServiceInfo#getKyodoWeatherWorld()} */
        REQUEST_KYODO_WEATHER_WORLD,
    }

    /**
     * Null when the short constructor was used, like the service info below.
     */
    private ClientAppInfo mClientAppInfo;

    private ClientServiceInfo mClientServiceInfo;

    /**
     * Starts empty rather than null, so contains returns false for every type when no types are
     * given.
     */
    private Set<RequestType> mRequestTypes = EnumSet.noneOf(RequestType.class);

    public RecipeServiceInfoRequest(RequestType... requestTypes) {
        this(null, null, requestTypes);
    }

    public RecipeServiceInfoRequest(ClientAppInfo clientAppInfo, ClientServiceInfo clientServiceInfo,
            RequestType... requestTypes) {
        mClientAppInfo = clientAppInfo;
        mClientServiceInfo = clientServiceInfo;
        // Arrays.asList throws on a null array and EnumSet rejects null elements, so callers pass
        // zero or more non-null types; for example REQUEST_NOTICE given twice yields a one-element
        // set.
        mRequestTypes.addAll(Arrays.asList(requestTypes));
    }

    /**
     * @return true if the item is asked for
     */
    public boolean contains(RequestType requestType) {
        // A plain EnumSet lookup; a null argument returns false rather than throwing.
        return mRequestTypes.contains(requestType);
    }

    public ClientAppInfo getClientAppInfo() {
        return mClientAppInfo;
    }

    public ClientServiceInfo getClientServiceInfo() {
        return mClientServiceInfo;
    }
}
