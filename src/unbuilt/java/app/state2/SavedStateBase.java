/*
 * Base Parcelable that carries a parent's saved state, with EMPTY_STATE meaning none. The
 * one-argument constructor turns EMPTY_STATE into null, and reading a null from a parcel gives
 * EMPTY_STATE back.
 */
package app.state2;

import android.os.Parcel;
import android.os.Parcelable;

import m.b3_2;

public abstract class SavedStateBase implements Parcelable {
    public static final Parcelable.Creator<SavedStateBase> CREATOR = new b3_2(1);
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public final Parcelable superState;

    @Override
    public final int describeContents() {
        return 0;
    }

    public SavedStateBase() {
        this.superState = null;
    }

    public SavedStateBase(Parcelable parcelable) {
        if (parcelable == null) {
            // A missing parent state must be passed as EMPTY_STATE, not null.
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = parcelable != EMPTY_STATE ? parcelable : null;
    }

    public SavedStateBase(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null superState is written as null, which the parcel constructor reads back as
        // EMPTY_STATE.
        parcel.writeParcelable(this.superState, flags);
    }
}
