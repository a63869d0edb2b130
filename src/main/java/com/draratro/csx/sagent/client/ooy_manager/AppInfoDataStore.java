/*
 * Exposes the app-info content client under shorter names; each method forwards straight to one
 * superclass call with no extra logic. The event dispatcher uses appInfoInsert and appInfoUpdate
 * for its app insert and update events.
 */
package com.draratro.csx.sagent.client.ooy_manager;

import android.content.Context;

import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoContentClient;
import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;

import java.util.ArrayList;

final class AppInfoDataStore extends AppInfoContentClient {

    /**
     * AppInfoDataStore constructor
     * @param context {@link Context}
     */
    public AppInfoDataStore(Context context) {
        super(context);
    }

    public AppInfoDataStore(Context context, String authorityName) {
        super(context, authorityName);
    }

    /**
     * Forwards to updateIfModified, unlike appInfoReplace, which goes to the Context-taking
     * update.
     */
    public long appInfoUpdate(AppInfoDto appInfo) {
        return super.updateIfModified(appInfo);
    }

    public AppInfoDto appInfoRead() {
        return super.getLatestAppInfo();
    }

    /**
     * Called for app insert events only after the dispatcher has cleared the payload's delete
     * flag.
     */
    public long appInfoInsert(Context context, AppInfoDto appInfo) {
        return super.save(context, appInfo);
    }

    public AppInfoDto appInfoReadByName(String name) {
        return super.getAppInfoByName(name);
    }

    public long appInfoReplace(Context context, AppInfoDto appInfo) {
        return super.update(context, appInfo);
    }

    public ArrayList<String> appInfoNames() {
        return super.getNotDeletedNames();
    }

    public ArrayList<AppInfoDto> appInfoList() {
        return super.getAll();
    }

}
