/*
 * Rebuilds an IntStringPair from a safe-parcel. The object header gives the end offset, and the
 * loop reads each field header and dispatches on its id until that offset. Id 1 holds an int and
 * id 2 a string; a field that is absent keeps 0 or null. The ids actually read are collected in a
 * set and passed to the constructor with the values.
 */
package app.parcel;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

import app.parcel.StateEntity.IntStringPair;
import app.safeparcel.SafeParcelReader;

public final class IntStringPairCreator implements
		android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int intVal1 = 0;
		Set<Integer> fieldsSet = new HashSet<Integer>();
		String strVal1 = null;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			int fieldNumber = 0;
			switch (SafeParcelReader.getFieldId(header)) {
			case 1:
				intVal1 = SafeParcelReader.readInt(parcel, header);
				fieldNumber = 1;
				break;
			case 2:
				strVal1 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 2;
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				// An unknown id is skipped with continue, so it never reaches the set.
				continue;
			}
			fieldsSet.add(fieldNumber);
		}

		if (parcel.dataPosition() != end) {
			throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
		}
		return new IntStringPair(fieldsSet, intVal1, strVal1);
	}

	@Override
	public final Object[] newArray(int size) {
		return new IntStringPair[size];
	}

}
