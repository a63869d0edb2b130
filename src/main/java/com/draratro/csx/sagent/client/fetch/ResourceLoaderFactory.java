package com.draratro.csx.sagent.client.fetch;

import android.content.Context;

public final class ResourceLoaderFactory {
    private ResourceLoaderFactory() {
        // empty
    }

    public static ResourceLoader create(final Context context, final String uri) {
        return uri.startsWith("file://") ? new FileResourceLoader(context, uri) : new HttpResourceLoader(context, uri);
    }
}
