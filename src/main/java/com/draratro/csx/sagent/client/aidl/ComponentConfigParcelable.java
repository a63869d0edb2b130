/*
 * Carries a component config across a Parcel as a typed list of ComponentConfigItemParcelable
 * entries. setComponentConfig converts each item of the config in iteration order, and
 * writeToParcel and readFromParcel move the list with writeTypedList and createTypedArrayList.
 * getComponentConfig converts the entries back into a new ComponentConfig.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.util.component_config.ComponentConfig;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;

import java.util.ArrayList;
import java.util.List;

public final class ComponentConfigParcelable implements Parcelable {

    /**
     * Starts empty, so a default instance writes and returns a config with no items.
     */
    private List<ComponentConfigItemParcelable> mItems =
            new ArrayList<ComponentConfigItemParcelable>();

    public ComponentConfigParcelable() {
    }

    public ComponentConfigParcelable(ComponentConfig componentConfig) {
        setComponentConfig(componentConfig);
    }

    private ComponentConfigParcelable(Parcel in) {
        readFromParcel(in);
    }

    public ComponentConfig getComponentConfig() {
        List<ComponentConfigItem> items = new ArrayList<ComponentConfigItem>();
        for (ComponentConfigItemParcelable item : mItems) {
            ComponentConfigItem componentConfigItem = item.getComponentConfigItem();
            if (componentConfigItem != null) {
                items.add(componentConfigItem);
            }
        }

        // Items whose type or id could not be resolved come back null from getComponentConfigItem
        // and are left out, so the result may be shorter than the list sent. The config is built
        // with null as its first argument, since setComponentConfig keeps only the items.
        return new ComponentConfig(null, items);
    }

    public void setComponentConfig(ComponentConfig componentConfig) {
        // Replaces rather than appends, so calling this twice keeps only the second config's
        // items.
        mItems = new ArrayList<ComponentConfigItemParcelable>();
        for (ComponentConfigItem item : componentConfig) {
            ComponentConfigItemParcelable parcelableItem = new ComponentConfigItemParcelable(item);
            mItems.add(parcelableItem);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected void readFromParcel(Parcel in) {
        mItems = in.createTypedArrayList(ComponentConfigItemParcelable.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(mItems);
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<ComponentConfigParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public ComponentConfigParcelable createFromParcel(Parcel in) {
            return new ComponentConfigParcelable(in);
        }

        @Override
        public ComponentConfigParcelable[] newArray(int size) {
            return new ComponentConfigParcelable[size];
        }
    };
}
