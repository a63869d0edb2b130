/*
 * Chooses the dialog display type from three inputs: a debug display mode, a device type string
 * and the device capability. Each apply method stores one input and recomputes the type through
 * choiceDialogType. The listener given at construction is told only when the resulting DialogType
 * differs from the previous one.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.api.config.DialogDisplayMode;
import com.draratro.csx.sagent.client.api.config.ScreenDensityHolder;
import com.draratro.csx.sagent.client.api.config.ScreenDensityHolder.ScreenDensity;
import com.draratro.csx.sagent.util.common.DialogType;

public class DialogTypeManager {

    public interface OnDialogTypeChangedListener {

        void onDialogTypeChanged(DialogType dialogType);
    }

    /**
     * Null until applyDeviceType is called; the name checks call equals on the string constants,
     * so a null device type simply matches no name.
     */
    private String mDeviceType;
    /**
     * AUTO by default, which lets the device type and capability decide.
     */
    private DialogDisplayMode mDialogTypeDebugSetting = DialogDisplayMode.AUTO;
    private ScreenDensityHolder mDeviceCapability = new ScreenDensityHolder(ScreenDensity.XHDPI);
    private DialogType mDialogType;
    private OnDialogTypeChangedListener mOnDialogTypeChangedListener;

    public DialogTypeManager(OnDialogTypeChangedListener onDialogTypeChangedListener) {
        // The type is computed before the listener is stored, so the initial type is never
        // reported. With the defaults it is FULL_DISP, because XHDPI falls to the default density
        // branch.
        this.mDialogType = choiceDialogType(mDialogTypeDebugSetting, mDeviceType, mDeviceCapability);
        this.mOnDialogTypeChangedListener = onDialogTypeChangedListener;
    }

    private static DialogType choiceDialogType(DialogDisplayMode debugSetting, String deviceType, ScreenDensityHolder deviceCapability) {
        DialogType result = DialogType.FULL_DISP;
        // Any explicit debug mode other than AUTO overrides the device type and capability
        // entirely.
        switch (debugSetting) {
            case FULL_DISP:
                result = DialogType.FULL_DISP;
                break;
            case TINY_DISP:
                result = DialogType.TINY_DISP;
                break;
            case NO_DISP_A3:
                result = DialogType.NO_DISP_A3;
                break;
            case TINY_DISP_AIZU:
                result = DialogType.TINY_DISP_AIZU;
                break;
            case NO_DISP:
                result = DialogType.NO_DISP;
                break;
            case AUTO:
                // Named device types take priority over capability: A3 and CROFT both map to
                // NO_DISP_A3, and AIZU maps to TINY_DISP_AIZU.
                if ("A3".equals(deviceType)) {
                    result = DialogType.NO_DISP_A3;
                } else if ("AIZU".equals(deviceType)) {
                    result = DialogType.TINY_DISP_AIZU;
                } else if ("CROFT".equals(deviceType)) {
                    result = DialogType.NO_DISP_A3;
                } else {
                    // Only for other device types: NONE gives NO_DISP, TINY gives TINY_DISP, and
                    // any other density, such as XHDPI, gives FULL_DISP. For example, a connected
                    // headset makes the capability NONE and so the type NO_DISP.
                    switch (deviceCapability.getDensity()) {
                        case NONE:
                            result = DialogType.NO_DISP;
                            break;
                        case TINY:
                            result = DialogType.TINY_DISP;
                            break;
                        default:
                            result = DialogType.FULL_DISP;
                            break;
                    }
                }
                break;
        }
        return result;
    }

    private void refresh() {
        DialogType previousDialogType = mDialogType;
        mDialogType = choiceDialogType(mDialogTypeDebugSetting, mDeviceType, mDeviceCapability);
        // DialogType values are compared by identity. The listener may be null, and no event is
        // sent when the recomputed type is unchanged.
        if (mOnDialogTypeChangedListener != null && previousDialogType != mDialogType) {
            mOnDialogTypeChangedListener.onDialogTypeChanged(mDialogType);
        }
    }

    public void applyDeviceCapability(ScreenDensityHolder deviceCapability) {
        this.mDeviceCapability = deviceCapability;
        refresh();
    }

    public void applyDeviceType(String deviceType) {
        this.mDeviceType = deviceType;
        refresh();
    }

    public void applyDialogTypeDebugSetting(DialogDisplayMode dialogTypeDebugSetting) {
        this.mDialogTypeDebugSetting = dialogTypeDebugSetting;
        refresh();
    }

    public DialogType getDialogType() {
        return this.mDialogType;
    }
}
