/*
 * Implements KyodoWeatherDataSource by asking the recipe service for a RecipeServiceInfo of the
 * requested type and reading its Japan or world text. requestServiceInfo builds the client app and
 * service descriptors from the installed package info, sends the request, and releases the factory
 * in a finally block. getFcstRawData and getWorldRawData differ only in the request type and in
 * which getter they read. Both return null when the request failed or the text was empty;
 * otherwise they return the text split into CRLF-separated lines.
 */
package com.draratro.csx.sagent.client.ooy_manager.weather.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.draratro.csx.sagent.client.debug_preference.DebugPreference;
import com.draratro.csx.sagent.client.service.lib.net.CoreServerUrlBuilder;
import com.draratro.csx.sagent.client.service.lib.recipe_manager_invoker.RemoteServiceFactory;
import com.draratro.csx.sagent.common.util.SystemContextAndroid;
import com.draratro.csx.sagent.fw.messaging.service.SAgentServiceRemoteException;
import com.draratro.csx.sagent.recipe.service.RecipeService;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfo;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest;
import com.draratro.csx.sagent.recipe.service.RecipeServiceInfoRequest.RequestType;
import com.draratro.csx.sagent.util.AppConfigLoader;
import com.draratro.csx.sagent.util.common.ClientAppInfo;
import com.draratro.csx.sagent.util.common.ClientServiceInfo;
import com.draratro.csx.sagent.util.common.ConfirmType;
import com.draratro.csx.sagent.util.common.DialogType;
import com.draratro.csx.sagent.util.common.ReadType;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;
import com.draratro.csx.sagent.util.common.TemperatureUnit;
import com.draratro.csx.sagent.util.component_config.ComponentConfigId;
import com.draratro.csx.sagent.util.network.NetworkUtils;
import com.draratro.csx.sagent.util.preference.PreferenceFactory;

import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches Japan and world forecast text through the recipe service and splits it into lines. Each
 * call creates, initialises and releases its own RemoteServiceFactory, so no connection state is
 * kept between calls.
 */
public class KyodoWeatherConnectionCache implements KyodoWeatherDataSource {

    private static final Logger LOGGER = LoggerFactory.getLogger(KyodoWeatherConnectionCache.class);

    /**
     * String.split treats this as a regex that matches only a carriage return followed by a
     * newline, so text with bare \n line ends stays as a single entry.
     */
    private static final String LINE_SEPARATOR = "\r\n";


    /**
     * Exceptions thrown inside the try, including the SAgentException from buildAppInfo or
     * buildServiceInfo when the package lookup fails, all become a null result.
     * createRecipeManager and getService run before the try, so their exceptions reach the caller
     * instead.
     */
    private RecipeServiceInfo requestServiceInfo(Context context, RequestType requestServiceType) {
        final RemoteServiceFactory recipeFactory = createRecipeManager(context);
        RecipeService service = recipeFactory.getService(RecipeService.class);
        RecipeServiceInfo info = null;
        try {
            ClientAppInfo appInfo = buildAppInfo(context);
            ClientServiceInfo serviceInfo = buildServiceInfo(context);
            info = service.getRecipeServiceInfo(new RecipeServiceInfoRequest(appInfo, serviceInfo, requestServiceType));
        } catch (SAgentServiceRemoteException | SAgentException e) {
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs whether the request returned or threw, so the factory created above is
            // destroyed on both paths, along with the PreferenceFactory.
            releaseRecipeManager(recipeFactory);
        }
        return info;
    }

    private ClientAppInfo buildAppInfo(Context context) {
        PackageManager pmm = context.getPackageManager();
        ClientAppInfo ret;
        try {
            PackageInfo pkgInfo = pmm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // The three locales are fixed to Japan and the temperature unit to Celsius whatever
            // the device settings are; only the version and package fields come from the installed
            // package.
            ret = new ClientAppInfo(pkgInfo.versionCode, pkgInfo.versionName, pkgInfo.packageName, "SerialId", Locale.JAPAN, Locale.JAPAN, Locale.JAPAN, "OOY_ASUNA", "", false, true, null, TemperatureUnit.CELSIUS, ComponentConfigId.fromName("component_config-ooykmegumi_1"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new SAgentException(SAgentErrorCode.CLIENT_PACKAGE_NAME_GET_EXCEPTION, e);
        }
        return ret;
    }

    private ClientServiceInfo buildServiceInfo(Context context) {
        ClientServiceInfo clientServiceInfo;
        try {
            String packageName = context.getPackageName();
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            clientServiceInfo = new ClientServiceInfo(pkgInfo.versionCode, pkgInfo.versionName, packageName, "", DialogType.TINY_DISP_AIZU, ConfirmType.NORMAL,
                                                             ReadType.READ_ON);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SAgentException(SAgentErrorCode.CLIENT_PACKAGE_NAME_GET_EXCEPTION, e);
        }
        return clientServiceInfo;
    }

    private void releaseRecipeManager(RemoteServiceFactory factory) {
        factory.destory();
        // Pairs with the PreferenceFactory.createFactory call in createRecipeManager, giving one
        // create and destroy cycle per request.
        PreferenceFactory.destroyFactory();
    }

    /**
     *
     * @param rawData The string returned by {@link RecipeServiceInfo#getKyodoWeatherWorld()} or {@link RecipeServiceInfo#getKyodoWeatherJapan()}
     * @return list of string representing each entry, or null if {@literal rawData} has no usable content
     */
    private List<String> splitRawData(String rawData) {
        // Example: "a\r\nb" gives [a, b], while null or "" gives null rather than an empty list.
        // split drops trailing empty strings, so "a\r\n" gives [a].
        if (Strings.isNullOrEmpty(rawData))
            return null;
        else
            return Lists.newArrayList(rawData.split(LINE_SEPARATOR));
    }

    /**
     * Protected, so a subclass may override it. The factory it returns has already had init()
     * called, because requestServiceInfo uses it immediately and later destroys it through
     * releaseRecipeManager.
     */
    protected RemoteServiceFactory createRecipeManager(Context context) {
        DebugPreference debugPreference =
                (DebugPreference) PreferenceFactory.createFactory(context, context.getPackageName())
                                                        .getPreference(DebugPreference.class);

        final RemoteServiceFactory recipeInvoker = new RemoteServiceFactory(
                0,
                new NetworkUtils(new SystemContextAndroid(context)),
                new CoreServerUrlBuilder(debugPreference, AppConfigLoader.loadAppConfig(context)));
        recipeInvoker.init();

        return recipeInvoker;
    }

    @Override
    public List<String> getFcstRawData(Context context) {
        List<String> rawData = null;

        RecipeServiceInfo info = requestServiceInfo(context, RequestType.REQUEST_KYODO_WEATHER_JAPAN);
        if (info == null) {
            LOGGER.debug("KyodoWeatherConnectionCache#getFcstForecastRawData() : info = null ");
        } else {
            // Empty Japan text also yields null, so a caller cannot tell an empty response from a
            // failed request.
            rawData = splitRawData(info.getKyodoWeatherJapan());
            LOGGER.debug("KyodoWeatherConnectionCache#getFcstForecastRawData() : rawData = {} ", rawData);
        }
        return rawData;
    }

    @Override
    public List<String> getWorldRawData(Context context) {
        List<String> rawData = null;

        RecipeServiceInfo info = requestServiceInfo(context, RequestType.REQUEST_KYODO_WEATHER_WORLD);
        if (info == null) {
            LOGGER.debug("KyodoWeatherConnectionCache#getWorldForecastRawData() : info = null ");
        } else {
            // Same as the Japan path but reads the world text; empty text and a failed request
            // both give null.
            rawData = splitRawData(info.getKyodoWeatherWorld());
            LOGGER.debug("KyodoWeatherConnectionCache#getWorldForecastRawData() : rawData = {} ", rawData);
        }
        return rawData;
    }
}
