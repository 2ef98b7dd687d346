/*
 * Lets a TransactionDT travel as a Parcelable: writeToParcel flattens the wrapped instance, and
 * CREATOR builds a new wrapper from a Parcel. Both directions go through the static write and read
 * methods, which share an IdentityCollection. The collection gives each instance a key, so an
 * instance met twice is written once and read back as the same object. Each top-level write and
 * read starts a fresh collection, so keys mean something only inside one parcel.
 */
package com.renratec.kamilasmar.models;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for TransactionDT, in Parceler's generated form. write() and read() keep the same order:
 * identity key, purchaseData, dataSignature.
 */
public class TransactionDT$$Parcelable
    implements Parcelable, ParcelWrapper<com.renratec.kamilasmar.models.TransactionDT>
{

    /**
     * The instance being carried; getParcel hands it back after unwrapping.
     */
    private com.renratec.kamilasmar.models.TransactionDT transactionDT$$0;
    /**
     * Android looks up this static CREATOR by name to rebuild the wrapper, so it must stay public,
     * static and named CREATOR.
     */
    public final static Creator$$8 CREATOR = new Creator$$8();

    public TransactionDT$$Parcelable(com.renratec.kamilasmar.models.TransactionDT transactionDT$$3) {
        transactionDT$$0 = transactionDT$$3;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$4, int flags) {
        write(transactionDT$$0, parcel$$4, flags, new IdentityCollection());
    }

    public static void write(com.renratec.kamilasmar.models.TransactionDT transactionDT$$1, android.os.Parcel parcel$$5, int flags, IdentityCollection identityCollection$$1) {
        // getKey gives -1 for an instance not yet written in this parcel.
        int identity$$1 = identityCollection$$1 .getKey(transactionDT$$1);
        if (identity$$1  != -1) {
            // An instance already written is stored only as its key; read resolves the key back to
            // the earlier object.
            parcel$$5 .writeInt(identity$$1);
        } else {
            // put assigns the next key, and that key is written before the fields. This lets read
            // register the new object before reading its strings.
            parcel$$5 .writeInt(identityCollection$$1 .put(transactionDT$$1));
            // Field order is purchaseData then dataSignature, and read must consume them in
            // exactly this order. Adding a field means adding it at the same position in both
            // methods.
            parcel$$5 .writeString(transactionDT$$1 .getPurchaseData());
            parcel$$5 .writeString(transactionDT$$1 .getDataSignature());
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return  0;
    }

    @Override
    public com.renratec.kamilasmar.models.TransactionDT getParcel() {
        return transactionDT$$0;
    }

    public static com.renratec.kamilasmar.models.TransactionDT read(android.os.Parcel parcel$$6, IdentityCollection identityCollection$$2) {
        int identity$$2 = parcel$$6 .readInt();
        // A known key means the object was already built earlier in this parcel and is returned
        // without reading any fields.
        if (identityCollection$$2 .containsKey(identity$$2)) {
            // A reserved key belongs to an object whose construction has not yet finished. Meeting
            // it again means a reference cycle that this path cannot resolve, so reading stops
            // with an exception.
            if (identityCollection$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.renratec.kamilasmar.models.TransactionDT) identityCollection$$2 .get(identity$$2));
        } else {
            // A key is reserved, then the new instance is stored under it before its fields are
            // read. Any later reference to the same key inside the parcel then resolves to this
            // object.
            int reservation$$1 = identityCollection$$2 .reserve();
            com.renratec.kamilasmar.models.TransactionDT transactionDT$$2 = new com.renratec.kamilasmar.models.TransactionDT();
            identityCollection$$2 .put(reservation$$1, transactionDT$$2);
            transactionDT$$2 .setPurchaseData(parcel$$6 .readString());
            transactionDT$$2 .setDataSignature(parcel$$6 .readString());
            return transactionDT$$2;
        }
    }

    public final static class Creator$$8 implements android.os.Parcelable.Creator<TransactionDT$$Parcelable> {

        @Override
        public TransactionDT$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            // Each top-level unparcel gets a new IdentityCollection, matching the fresh one
            // created in writeToParcel.
            return new TransactionDT$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public TransactionDT$$Parcelable[] newArray(int size) {
            // Android uses this to size arrays of wrappers; the slots start as null.
            return new TransactionDT$$Parcelable[size] ;
        }

    }

}
