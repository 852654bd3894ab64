package parcelable;

import android.os.Parcel;

import app.safeparcel.SafeParcelReader;

/**
 * Writes a safe parcel in the format that {@link SafeParcelReader} reads.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    /** Starts a header with a size to be filled in; returns the position where its value starts. */
    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id);
        // The 0 is a placeholder that finishField overwrites with the real size.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the size int written just before the value.
        parcel.setDataPosition(start - 4);
        // The size counts only the value's bytes, not the id or the size ints.
        parcel.writeInt(end - start);
        // The position goes back to the end, so the next field is appended.
        parcel.setDataPosition(end);
    }

    /**
     * Close this with finishHeader after all the fields, so the object's size gets filled in.
     */
    public static int beginHeader(Parcel parcel) {
        return beginField(parcel, SafeParcelReader.OBJECT_HEADER);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(id);
        // An int field always has a size of 4.
        parcel.writeInt(4);
        parcel.writeInt(value);
    }

    /** A null value is written as an empty field when writeNull is set, else left out. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
                // A size of 0 with no value marks a null.
                parcel.writeInt(0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishField(parcel, start);
    }
}
