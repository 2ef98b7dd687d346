/*
 * Lets a Checkfirst travel in a Parcel. An IdentityCollection tracks every instance written or
 * read within one parcel, so each object is written once and read back as one shared instance. The
 * parcel holds no field names, only the order.
 */
package com.renratec.kamilasmar.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Checkfirst, in Parceler's generated form. write() and read() keep the same order:
 * identity key, idUser, imsi, mcc, mnc, pushId.
 */
public class Checkfirst$$Parcelable
    implements Parcelable, ParcelWrapper<com.renratec.kamilasmar.models.Checkfirst>
{

    private com.renratec.kamilasmar.models.Checkfirst checkfirst$$0;
    public final static Creator$$7 CREATOR = new Creator$$7();

    public Checkfirst$$Parcelable(com.renratec.kamilasmar.models.Checkfirst checkfirst$$3) {
        checkfirst$$0 = checkfirst$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
        // A fresh collection per parcel keeps the identity keys local to one write.
        write(checkfirst$$0, parcel$$4, flags, new IdentityCollection());
    }

    public static void write(com.renratec.kamilasmar.models.Checkfirst checkfirst$$1, android.os.Parcel parcel$$5, int flags, IdentityCollection identityCollection$$1) {
        int identity$$1 = identityCollection$$1 .getKey(checkfirst$$1);
        // Already written: only its key goes in, and read hands back the instance it has already
        // built.
        if (identity$$1  != -1) {
            parcel$$5 .writeInt(identity$$1);
        } else {
            // put assigns the new key, which is written ahead of the fields.
            parcel$$5 .writeInt(identityCollection$$1 .put(checkfirst$$1));
            parcel$$5 .writeString(checkfirst$$1 .getIdUser());
            parcel$$5 .writeString(checkfirst$$1 .getImsi());
            parcel$$5 .writeString(checkfirst$$1 .getMcc());
            parcel$$5 .writeString(checkfirst$$1 .getMnc());
            parcel$$5 .writeString(checkfirst$$1 .getPushId());
        }
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return  0;
    }

    @Override
    public com.renratec.kamilasmar.models.Checkfirst getParcel() {
        return checkfirst$$0;
    }

    public static com.renratec.kamilasmar.models.Checkfirst read(android.os.Parcel parcel$$6, IdentityCollection identityCollection$$2) {
        int identity$$2 = parcel$$6 .readInt();
        if (identityCollection$$2 .containsKey(identity$$2)) {
            // A reserved key belongs to an object still being read, so meeting it again means a
            // cycle that cannot be rebuilt.
            if (identityCollection$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.renratec.kamilasmar.models.Checkfirst) identityCollection$$2 .get(identity$$2));
        } else {
            // The key is reserved and bound to the new object before its fields are read, so any
            // reference back to it resolves to this same instance.
            int reservation$$1 = identityCollection$$2 .reserve();
            com.renratec.kamilasmar.models.Checkfirst checkfirst$$2 = new com.renratec.kamilasmar.models.Checkfirst();
            identityCollection$$2 .put(reservation$$1, checkfirst$$2);
            checkfirst$$2 .setIdUser(parcel$$6 .readString());
            checkfirst$$2 .setImsi(parcel$$6 .readString());
            checkfirst$$2 .setMcc(parcel$$6 .readString());
            checkfirst$$2 .setMnc(parcel$$6 .readString());
            checkfirst$$2 .setPushId(parcel$$6 .readString());
            return checkfirst$$2;
        }
    }

    public final static class Creator$$7 implements android.os.Parcelable.Creator<Checkfirst$$Parcelable> {

        @Override
        public Checkfirst$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Each read starts with an empty collection, as writeToParcel does.
            return new Checkfirst$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Checkfirst$$Parcelable[] newArray(int size) {
            return new Checkfirst$$Parcelable[size] ;
        }

    }

}
