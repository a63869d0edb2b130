/*
 * Package-private Parcel form of one component config item: its type as an int, its id as a name,
 * and three optional version numbers as ints. The constructor flattens a ComponentConfigItem, and
 * the Parcel constructor reads the fields back in the order writeToParcel writes them.
 * getComponentConfigItem rebuilds an item, or returns null when the type or id cannot be resolved.
 * ComponentConfigParcelable holds a list of these and drops the null results.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.recipe.common.api.component_config.RecipeComponentConfigItemId;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItem;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemId;
import com.draratro.csx.sagent.util.component_config.ComponentConfigItemType;

final class ComponentConfigItemParcelable implements Parcelable {

    private int mType;
    private String mName;
    private int mSupportVersion;
    private int mPresentationVersion;
    private int mReverseInvokerVersion;

    public ComponentConfigItemParcelable(ComponentConfigItem componentConfigItem) {
        mType = componentConfigItem.getType().getValue();
        mName = componentConfigItem.getId().getName();

        // A null version is stored as -1 because a Parcel int cannot be null; the same applies to
        // the presentation and reverse invoker versions.
        Integer supportVersion = componentConfigItem.getSupportVersion();
        mSupportVersion = supportVersion == null ? -1 : supportVersion;

        Integer presentationVersion = componentConfigItem.getPresentationVersion();
        mPresentationVersion = presentationVersion == null ? -1 : presentationVersion;

        Integer reverseInvokerVersion = componentConfigItem.getReverseInvokerVersion();
        mReverseInvokerVersion = reverseInvokerVersion == null ? -1 : reverseInvokerVersion;
    }

    private ComponentConfigItemParcelable(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        mType = in.readInt();
        mName = in.readString();
        mSupportVersion = in.readInt();
        mPresentationVersion = in.readInt();
        mReverseInvokerVersion = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings({ "unchecked" })
    public static final Parcelable.Creator<ComponentConfigItemParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public ComponentConfigItemParcelable createFromParcel(Parcel in) {
            return new ComponentConfigItemParcelable(in);
        }

        @Override
        public ComponentConfigItemParcelable[] newArray(int size) {
            return new ComponentConfigItemParcelable[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mName);
        dest.writeInt(mSupportVersion);
        dest.writeInt(mPresentationVersion);
        dest.writeInt(mReverseInvokerVersion);
    }

    public ComponentConfigItem getComponentConfigItem() {
        // Returning null here lets the caller skip an item whose type code the receiving side does
        // not recognize, instead of failing the whole config.
        ComponentConfigItemType type = ComponentConfigItemType.fromInt(mType);
        if (type == null) {
            return null;
        }

        // The id is looked up only through RecipeComponentConfigItemId, so a name not known there
        // also yields null.
        ComponentConfigItemId id = RecipeComponentConfigItemId.fromName(mName);
        if (id == null) {
            return null;
        }

        // -1 turns back into null: a support version of 3 travels as 3 and comes back as 3, while
        // a missing one travels as -1 and comes back null. A real version of -1 would also come
        // back as null.
        Integer supportVersion = mSupportVersion == -1 ? null : mSupportVersion;
        Integer presentationVersion = mPresentationVersion == -1 ? null : mPresentationVersion;
        Integer reverseInvokerVersion = mReverseInvokerVersion == -1 ? null : mReverseInvokerVersion;

        return new ComponentConfigItem(type, id, supportVersion, presentationVersion, reverseInvokerVersion);
    }
}
