/*
 * Holds one control command with a timestamp, a serial id and an enabled flag. All values come
 * from the constructor, and only the serial id can be replaced later, through setSerialId.
 */
package com.draratro.csx.sagent.core.common.recipe_manager;

import com.draratro.csx.sagent.recipe.common.api.ActionType;

import java.util.Date;

public final class ControlCommandRecord {
    private ActionType mControlCommand;
    private Date timestamp;
    private String mSerialId;
    private boolean enabled;

    public ControlCommandRecord(ActionType controlCommand, Date timestamp, String serialId, boolean enabled) {
        mControlCommand = controlCommand;
        this.timestamp = timestamp;
        mSerialId = serialId;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ActionType getControlCommand() {
        return mControlCommand;
    }

    public String getSerialId() {
        return mSerialId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setSerialId(String serialId) {
        mSerialId = serialId;
    }

    @Override
    public String toString() {
        // Gives serialId:timestamp:enabled:command. Timestamp and command must be non-null because
        // their toString is called, while a null serial id just prints as null.
        return mSerialId + ":" + timestamp.toString() + ":" + enabled + ":" + mControlCommand.toString();
    }
}
