/*
 * Rebuilds an AdErrorParcel from a safe parcel. SafeParcelReader checks the object header and
 * returns where the object ends. Fields are then read by id up to that end, and fields with
 * unknown ids are skipped by their size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.SafeParcelReader;

/**
 * Reads field 1 as the message and field 2 as the code of an AdErrorParcel.
 */
public final class AdErrorParcelCreator implements Parcelable.Creator<AdErrorParcel> {

	@Override
	public final AdErrorParcel createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// A field missing from the parcel keeps its default here, a null message or code 0.
		String message = null;
		int code = 0;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
			case 1:
				message = SafeParcelReader.createString(parcel, header);
				break;
			case 2:
				code = SafeParcelReader.readInt(parcel, header);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}
		// A field whose stated size runs past the object's end leaves the position beyond it, and
		// this is thrown rather than returning a partly read object.
		if (parcel.dataPosition() != end) {
			throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
		}
		return new AdErrorParcel(message, code);
	}

	@Override
	public final AdErrorParcel[] newArray(int size) {
		return new AdErrorParcel[size];
	}
}
