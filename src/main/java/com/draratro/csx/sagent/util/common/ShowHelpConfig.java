package com.draratro.csx.sagent.util.common;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.common.util.common.Transportable;
import com.draratro.csx.sagent.fw.io.ReflectiveObject;

import java.util.Map;

public class ShowHelpConfig extends ReflectiveObject implements Transportable {
    /**
     * Maps an error id to its count; this class only reads the map.
     */
    private final Map<String, Integer> mHelpErrorCountMap;

    public ShowHelpConfig (Map<String, Integer> helpErrorCountMap) {
        mHelpErrorCountMap = Preconditions.checkNotNull(helpErrorCountMap);
    }

    /**
     * <p>get error count of the specified error id.</p>
     * @param errorId error id
     */
    public int getErrorCount(String errorId) {
        Preconditions.checkNotNull(errorId);
        if (!hasErrorCount(errorId)) {
            // -1 marks an id with no entry, so callers must test for it or call hasErrorCount
            // first.
            return -1;
        }
        return mHelpErrorCountMap.get(errorId);
    }

    /**
     * <p>check whether the specified error id exists or not.</p>
     * @param errorId error id
     */
    public boolean hasErrorCount(String errorId) {
        Preconditions.checkNotNull(errorId);
        return mHelpErrorCountMap.containsKey(errorId);
    }
}
