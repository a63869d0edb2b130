package com.draratro.csx.sagent.util.common;

import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;

/**
 * <p>This is the structure for notice item.</p>
 */
public class ServiceNoticeItem extends ReflectiveObject implements SAgentSerializable, Comparable<ServiceNoticeItem> {

    /**
     * Notice ID
     */
    private final long mId;

    /**
     * Notice Title
     */
    private final String mTitle;

    /**
     * Notice description
     */
    private final String mDescription;

    /**
     * Notice URL
     */
    private final String mUrl;

    /**
     * 
     * <p>
     * Constructor
     * </p>
     * @param id ID of notice
     * @param title Title of notice
     * @param description Description of notice
     * @param url URL about the notice
     * 
     */
    public ServiceNoticeItem(long id, String title, String description, String url) {
        // Fields are final and assigned once. Nothing here checks them, so title, description and
        // url may be null.
        mId = id;
        mTitle = title;
        mDescription = description;
        mUrl = url;

    }

    @Override
    public int compareTo(ServiceNoticeItem item) {
        // Sorts by id in ascending order. Equal ids give 0, so two items with the same
        // id compare as equal.
        return Long.compare(mId, item.mId);
    }

    /**
     * Get notice description
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Get notice id
     */
    public long getId() {
        return mId;
    }

    /**
     * Get notice title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Get URL about the notice
     */
    public String getUrl() {
        return mUrl;
    }
}
