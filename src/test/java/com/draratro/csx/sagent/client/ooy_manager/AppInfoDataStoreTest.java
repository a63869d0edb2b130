package com.draratro.csx.sagent.client.ooy_manager;

import static org.junit.Assert.assertEquals;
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

        // a sibling app's record; the provider's database outlives a single test
        String name = "com.velnotra.sibling" + System.nanoTime();
        AppInfoDto app = new AppInfoDto();
        app.setName(name);
        app.setShift("1");
        assertTrue(store.appInfoInsert(context, app) > 0);
        assertEquals("1", store.appInfoReadByName(name).getShift());
        // the same record again changes nothing
        assertEquals(-1, store.appInfoInsert(context, app));

        app.setDelete(true);
        assertEquals(1, store.appInfoInsert(context, app));
        assertTrue(store.appInfoReadByName(name).isDelete());
        // the names of the records not deleted, null when there are none (as when this test runs alone)
        java.util.List<String> names = store.appInfoNames();
        assertTrue(names == null || !names.contains(name));
    }
}
