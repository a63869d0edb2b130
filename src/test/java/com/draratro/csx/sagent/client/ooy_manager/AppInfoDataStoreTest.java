package com.draratro.csx.sagent.client.ooy_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.draratro.csx.ooy_service_lib.ooy_app.model.AppInfoDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App info stored through the client store reaches the manifest's ooy_app provider and back. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoDataStoreTest {

    @Test
    public void insertedAppInfoIsReadBackAndAChangedFlagUpdatesIt() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfoDataStore store = new AppInfoDataStore(context);

        AppInfoDto app = new AppInfoDto();
        app.setName(context.getPackageName());
        app.setShift("1");
        assertTrue(store.appInfoInsert(context, app) > 0);
        assertEquals("1", store.appInfoReadByName(context.getPackageName()).getShift());
        // the same record again changes nothing
        assertEquals(-1, store.appInfoInsert(context, app));

        app.setDelete(true);
        assertEquals(1, store.appInfoInsert(context, app));
        assertTrue(store.appInfoReadByName(context.getPackageName()).isDelete());
        assertFalse(store.appInfoNames() != null && store.appInfoNames().contains(context.getPackageName()));
    }
}
