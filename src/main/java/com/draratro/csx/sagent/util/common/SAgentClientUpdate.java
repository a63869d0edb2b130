package com.draratro.csx.sagent.util.common;

import java.util.List;

/**
 * <p>This is the structure for SAgentClientUpdateInfo list.</p>
 */
public class SAgentClientUpdate extends ServiceInfo {
    /**
     * List of SAgentClientUpdateInfo
     */
    private final List<SAgentClientUpdateInfo> mUpdateList;

    /**
     * 
     * <p>Constructor</p>
     * @param list List of SAgentClientUpdateInfo
     * 
     */
    public SAgentClientUpdate(List<SAgentClientUpdateInfo> list) {
        // The list is stored by reference, not copied, and may be null; a null or empty list
        // counts as having no update info.
        this.mUpdateList = list;
    }

    /**
     * Get SAgentClientUpdateInfo list
     * @return List of SAgentClientUpdateInfo
     */
    public List<SAgentClientUpdateInfo> getUpdateList() {
        return this.mUpdateList;
    }

    /**
     * check if any update info requires an update
     * 
     * @return true of false
     */
    public boolean hasRquireUpdate() {
        boolean hasRequireUpdate = false;
        // Keeps the loop off a null list; null or empty gives false.
        if (hasUpdateInfo()) {
            for (SAgentClientUpdateInfo info : mUpdateList) {
                if (info.getCompatibility() == SAgentClientUpdateInfo.ClientCompatibility.REQUIRE_UPDATE) {
                    hasRequireUpdate = true;
                    break;
                }
            }
        }
        return hasRequireUpdate;
    }

    /**
     * check if there is any update info
     * @return true of false
     */
    public boolean hasUpdateInfo() {
        return mUpdateList != null && mUpdateList.size() > 0;
    }
}
