/*
 * Android Parcelable wrapper that writes a SetSettings into a Parcel and rebuilds it, using the
 * same identity-key scheme as the SetPayment wrapper. write sends an identity key followed by
 * idUser and isPushEnabled, and read must take them back in that order.
 */
package com.renratec.kamilasmar.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SetSettings$$Parcelable
    implements Parcelable, ParcelWrapper<com.renratec.kamilasmar.models.SetSettings>
{

    private com.renratec.kamilasmar.models.SetSettings setSettings$$0;
    public final static Creator$$6 CREATOR = new Creator$$6();

    public SetSettings$$Parcelable(com.renratec.kamilasmar.models.SetSettings setSettings$$3) {
        setSettings$$0 = setSettings$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
        write(setSettings$$0, parcel$$4, flags, new IdentityCollection());
    }

    public static void write(com.renratec.kamilasmar.models.SetSettings setSettings$$1, android.os.Parcel parcel$$5, int flags, IdentityCollection identityCollection$$1) {
        // -1 means the object is new, so it gets a key and its fields are written; otherwise only
        // its earlier key is written.
        int identity$$1 = identityCollection$$1 .getKey(setSettings$$1);
        if (identity$$1  != -1) {
            parcel$$5 .writeInt(identity$$1);
        } else {
            parcel$$5 .writeInt(identityCollection$$1 .put(setSettings$$1));
            parcel$$5 .writeString(setSettings$$1 .getIdUser());
            // Parcel.writeString accepts null, so a null flag is carried as null rather than
            // causing a failure.
            parcel$$5 .writeString(setSettings$$1 .getIsPushEnabled());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.renratec.kamilasmar.models.SetSettings getParcel() {
        return setSettings$$0;
    }

    public static com.renratec.kamilasmar.models.SetSettings read(android.os.Parcel parcel$$6, IdentityCollection identityCollection$$2) {
        int identity$$2 = parcel$$6 .readInt();
        if (identityCollection$$2 .containsKey(identity$$2)) {
            // Thrown when the key belongs to a slot that is reserved but not yet filled, meaning
            // the data loops back into an object still being built.
            if (identityCollection$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.renratec.kamilasmar.models.SetSettings) identityCollection$$2 .get(identity$$2));
        } else {
            int reservation$$1 = identityCollection$$2 .reserve();
            com.renratec.kamilasmar.models.SetSettings setSettings$$2 = new com.renratec.kamilasmar.models.SetSettings();
            // Registering the instance before reading its fields keeps the key-to-instance mapping
            // ready for later references to the same key.
            identityCollection$$2 .put(reservation$$1, setSettings$$2);
            setSettings$$2 .setIdUser(parcel$$6 .readString());
            setSettings$$2 .setIsPushEnabled(parcel$$6 .readString());
            return setSettings$$2;
        }
    }

    public final static class Creator$$6 implements android.os.Parcelable.Creator<SetSettings$$Parcelable> {

        @Override
        public SetSettings$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Each top-level read starts a fresh IdentityCollection, so keys never carry over
            // between parcels.
            return new SetSettings$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public SetSettings$$Parcelable[] newArray(int size) {
            return new SetSettings$$Parcelable[size] ;
        }

    }

}
