/*
 * Tracks the device's screen density capability, which is derived only from headset availability.
 * It notifies a single listener when the capability changes.
 */
package com.draratro.csx.sagent.client.service.lib.client_manager_service;

import com.draratro.csx.sagent.client.api.config.ScreenDensityHolder;
import com.draratro.csx.sagent.client.api.config.ScreenDensityHolder.ScreenDensity;

public class DeviceCapabilityManager {

    public interface OnDeviceCapabilityChangedListener {

        void onDeviceCapabilityChanged(ScreenDensityHolder screenDensityHolder);
    }

    /**
     * Starts at XHDPI, the same value applyHeadSetAvailability(false) produces, so a first call
     * with false fires no event.
     */
    private ScreenDensityHolder mDeviceCapability = new ScreenDensityHolder(ScreenDensity.XHDPI);
    private OnDeviceCapabilityChangedListener mOnDeviceCapabilityChangedListener;

    public DeviceCapabilityManager(OnDeviceCapabilityChangedListener onDeviceCapabilityChangedListener) {
        this.mOnDeviceCapabilityChangedListener = onDeviceCapabilityChangedListener;
    }

    public void applyHeadSetAvailability(boolean availability) {
        ScreenDensityHolder previousDeviceCapability = mDeviceCapability;
        // A headset makes the capability NONE; without one it is XHDPI.
        mDeviceCapability = new ScreenDensityHolder(availability ? ScreenDensity.NONE : ScreenDensity.XHDPI);
        // A new holder is built on each call, so the comparison uses equals. The listener fires
        // only when the value really changes, and it may be null.
        if (mOnDeviceCapabilityChangedListener != null && !previousDeviceCapability.equals(mDeviceCapability)) {
            mOnDeviceCapabilityChangedListener.onDeviceCapabilityChanged(mDeviceCapability);
        }
    }

    public ScreenDensityHolder getDeviceCapability() {
        return mDeviceCapability;
    }
}
