/*
 * Android Parcelable wrapper that flattens a SetPayment into a Parcel and rebuilds it. It uses an
 * IdentityCollection so that an object met more than once is written once and afterwards
 * referenced only by its key. writeToParcel and createFromParcel each start a fresh collection and
 * call the static write and read, and nested TransactionDT entries share that same collection
 * through TransactionDT$$Parcelable. A Parcel holds no field names, so read must mirror write
 * field for field.
 */
package com.renratec.kamilasmar.models;

import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SetPayment$$Parcelable
    implements Parcelable, ParcelWrapper<com.renratec.kamilasmar.models.SetPayment>
{

    private com.renratec.kamilasmar.models.SetPayment setPayment$$0;
    /**
     * Android looks up this public static CREATOR by name when it recreates the wrapper from a
     * Parcel.
     */
    public final static Creator$$5 CREATOR = new Creator$$5();

    public SetPayment$$Parcelable(com.renratec.kamilasmar.models.SetPayment setPayment$$3) {
        setPayment$$0 = setPayment$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
        write(setPayment$$0, parcel$$4, flags, new IdentityCollection());
    }

    public static void write(com.renratec.kamilasmar.models.SetPayment setPayment$$1, android.os.Parcel parcel$$5, int flags, IdentityCollection identityCollection$$1) {
        // getKey yields -1 for an object not yet written. Otherwise only the existing key goes
        // out, and read returns the instance it already built for that key.
        int identity$$1 = identityCollection$$1 .getKey(setPayment$$1);
        if (identity$$1  != -1) {
            parcel$$5 .writeInt(identity$$1);
        } else {
            // put registers the object and returns its new key. That key is written first so that
            // read can register the rebuilt instance under the same key.
            parcel$$5 .writeInt(identityCollection$$1 .put(setPayment$$1));
            parcel$$5 .writeString(setPayment$$1 .getIdUser());
            parcel$$5 .writeString(setPayment$$1 .getPurchaseToken());
            // Each nullable Integer uses a marker: -1 for null, or 1 followed by the value. For
            // example, idPackage 7 writes 1 and then 7.
            if (setPayment$$1 .getIsSubscription() == null) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(1);
                parcel$$5 .writeInt(setPayment$$1 .getIsSubscription());
            }
            // A list writes its size and then each entry, or -1 for null. An empty list writes 0
            // and reads back as an empty list, not null.
            if (setPayment$$1 .getTransactionDT() == null) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(setPayment$$1 .getTransactionDT().size());
                for (com.renratec.kamilasmar.models.TransactionDT transactionDT$$1 : setPayment$$1 .getTransactionDT()) {
                    TransactionDT$$Parcelable.write(transactionDT$$1, parcel$$5, flags, identityCollection$$1);
                }
            }
            parcel$$5 .writeString(setPayment$$1 .getTransactionId());
            if (setPayment$$1 .getIdPackage() == null) {
                parcel$$5 .writeInt(-1);
            } else {
                parcel$$5 .writeInt(1);
                parcel$$5 .writeInt(setPayment$$1 .getIdPackage());
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public com.renratec.kamilasmar.models.SetPayment getParcel() {
        return setPayment$$0;
    }

    public static com.renratec.kamilasmar.models.SetPayment read(android.os.Parcel parcel$$6, IdentityCollection identityCollection$$2) {
        int identity$$2 = parcel$$6 .readInt();
        if (identityCollection$$2 .containsKey(identity$$2)) {
            // A key that is reserved but not yet filled means the data loops back into an object
            // that is still being built, and that object cannot be completed.
            if (identityCollection$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.renratec.kamilasmar.models.SetPayment) identityCollection$$2 .get(identity$$2));
        } else {
            // The new SetPayment is registered under the reserved key before its fields are read,
            // so nested entries that refer back to it resolve to this same instance.
            int reservation$$1 = identityCollection$$2 .reserve();
            com.renratec.kamilasmar.models.SetPayment setPayment$$2 = new com.renratec.kamilasmar.models.SetPayment();
            identityCollection$$2 .put(reservation$$1, setPayment$$2);
            setPayment$$2 .setIdUser(parcel$$6 .readString());
            setPayment$$2 .setPurchaseToken(parcel$$6 .readString());
            int int$$1;
            int$$1 = parcel$$6 .readInt();
            Integer isSubscription$$1;
            // Any negative marker counts as null, which matches the -1 written by write.
            if (int$$1 < 0) {
                isSubscription$$1 = null;
            } else {
                isSubscription$$1 = Integer.valueOf(parcel$$6 .readInt());
            }
            setPayment$$2 .setIsSubscription(isSubscription$$1);
            int int$$2;
            int$$2 = parcel$$6 .readInt();
            ArrayList<TransactionDT> list$$1 = null;
            if (int$$2 < 0) {
                list$$1 = null;
            } else {
                // The count read from the parcel sizes the list, and each entry is read through
                // the shared collection.
                list$$1 = new ArrayList<TransactionDT>(int$$2);
                for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
                    com.renratec.kamilasmar.models.TransactionDT transactionDT$$2 = TransactionDT$$Parcelable.read(parcel$$6, identityCollection$$2);
                    list$$1 .add(transactionDT$$2);
                }
            }
            setPayment$$2 .setTransactionDT(list$$1);
            setPayment$$2 .setTransactionId(parcel$$6 .readString());
            int int$$5;
            int$$5 = parcel$$6 .readInt();
            Integer idPackage$$1;
            if (int$$5 < 0) {
                idPackage$$1 = null;
            } else {
                idPackage$$1 = Integer.valueOf(parcel$$6 .readInt());
            }
            setPayment$$2 .setIdPackage(idPackage$$1);
            return setPayment$$2;
        }
    }

    public final static class Creator$$5 implements Parcelable.Creator<SetPayment$$Parcelable> {

        @Override
        public SetPayment$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new SetPayment$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public SetPayment$$Parcelable[] newArray(int size) {
            return new SetPayment$$Parcelable[size] ;
        }

    }

}
