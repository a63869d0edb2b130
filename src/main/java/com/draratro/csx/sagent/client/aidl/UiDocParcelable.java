package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.recipe.common.uidoc.UiDoc;

/**
 * Passes a UiDoc through a Parcel by handing the object, or the Parcel, to the JsonParcelableBase
 * constructors. This class adds only its own CREATOR and a typed getter over getObject.
 */
public final class UiDocParcelable extends JsonParcelableBase {

    public static final Parcelable.Creator<UiDocParcelable> CREATOR = new Parcelable.Creator<UiDocParcelable>() {
        public UiDocParcelable createFromParcel(Parcel in) {
            return new UiDocParcelable(in);
        }

        public UiDocParcelable[] newArray(int size) {
            return new UiDocParcelable[size];
        }
    };

    private UiDocParcelable(Parcel in) {
        super(in);
    }

    public UiDocParcelable(UiDoc obj) {
        super(obj);
    }

    public UiDoc getUiDoc() {
        UiDoc result = null;
        try {
            // If the stored object is not a UiDoc, the ClassCastException is swallowed and null is
            // returned, so null can mean either no document or the wrong type.
            result = (UiDoc) getObject();
        } catch (ClassCastException e) {
        }
        return result;
    }
}
