package app.safeparcel;

import android.os.Parcel;

/**
 * Reads a safe parcel as {@link parcelable.ParcelWriter} writes it: an object header (the id
 * {@link #OBJECT_HEADER} and the size of the object's payload), then its fields, each a header
 * (the field id), the size of its value in bytes and the value itself.
 */
public final class SafeParcelReader {

    /** The id that marks an object header. */
    public static final int OBJECT_HEADER = 0x5346;

    private SafeParcelReader() {
    }

    /** Thrown when a parcel does not hold what its headers say. */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * The whole header int is the field id; no bits are masked off.
     */
    public static int getFieldId(int header) {
        return header;
    }

    /** Reads the size that follows a header. */
    public static int readSize(Parcel parcel, int header) {
        // header is not used; the size is simply the next int.
        return parcel.readInt();
    }

    /**
     * Reads the object header and returns the position where the object ends.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        // start is taken after the size is read, so end covers only the payload.
        int start = parcel.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // end < start catches a negative size or an int overflow, e.g. start 8 and size -4 give
        // end 4.
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves past the value by its stated size without reading it.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read and dropped; the value is always taken as one int.
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // Any nonzero int reads as true.
        return readInt(parcel, header) != 0;
    }

    /** A field of size 0 is a null string. */
    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        // end is fixed before reading, so the position lands after the field's stated size
        // whatever readString consumed.
        int end = parcel.dataPosition() + size;
        String value = parcel.readString();
        parcel.setDataPosition(end);
        return value;
    }
}
