/*
 * Decodes an IntStringState from a safe-parcel. Ids 1, 2 and 4 are ints and id 3 is a string, read
 * from the current position up to the end offset from the object header. Each recognised id goes
 * into a set that records which fields were present. A repeated id overwrites the earlier value
 * but appears in the set only once.
 */
package app.parcel;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

import app.parcel.StateEntity.IntStates.IntStringState;
import app.safeparcel.SafeParcelReader;

public final class IntStringStateCreator implements
		android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int intVal1 = 0;
		int intVal2 = 0;
		int intVal3 = 0;
		String StrVal1 = null;
		Set<Integer> fieldsSet = new HashSet<Integer>();

		while (parcel.dataPosition() < end) {

			int header = SafeParcelReader.readHeader(parcel);
			int fieldNumber = 0;
			switch (SafeParcelReader.getFieldId(header)) {
			case 1:
				intVal1 = SafeParcelReader.readInt(parcel, header);
				fieldNumber = 1;
				break;
			case 2:
				intVal2 = SafeParcelReader.readInt(parcel, header);
				fieldNumber = 2;
				break;
			case 3:
				StrVal1 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 3;
				break;
			case 4:
				intVal3 = SafeParcelReader.readInt(parcel, header);
				fieldNumber = 4;
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
				continue;
			}
			fieldsSet.add(fieldNumber);
		}

		// Reading must stop exactly at the header's end offset; a field that ran past it causes a
		// ParseException.
		if (parcel.dataPosition() != end) {
			throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
		}

		// The argument order differs from the id order: intVal3 comes from id 4 but is passed
		// last, after the string from id 3.
		return new IntStringState(fieldsSet, intVal1, intVal2, StrVal1,
				intVal3);
	}

	@Override
	public final Object[] newArray(int size) {
		return new IntStringState[size];
	}

}
