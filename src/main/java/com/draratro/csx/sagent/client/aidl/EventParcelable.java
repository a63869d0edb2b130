/*
 * Carries an Event across a Parcel by handing it to JsonParcelable and leaving storage and the
 * Parcel format to that class; this subclass adds only the typed getter and its CREATOR.
 */
package com.draratro.csx.sagent.client.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.csx.sagent.recipe.common.api.event.Event;

public class EventParcelable extends JsonParcelable {

    public EventParcelable(Event event) {
        super(event);
    }

    private EventParcelable(Parcel in) {
        super(in);
    }

    public Event getEvent() {
        try {
            // If the stored object is not an Event, the cast fails and null is returned instead of
            // throwing.
            return (Event) getObject();
        } catch (ClassCastException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<EventParcelable> CREATOR = new Parcelable.Creator() {
        @Override
        public EventParcelable createFromParcel(Parcel in) {
            return new EventParcelable(in);
        }

        @Override
        public EventParcelable[] newArray(int size) {
            return new EventParcelable[size];
        }
    };

}
