/*
 * Reads a ThreeIntState from a safe-parcel whose ids 1, 2 and 3 each carry an int. The loop runs
 * from the current position to the end offset taken from the object header and records every
 * recognised id in fieldsSet. An int that is missing stays 0, and fieldsSet is then the only sign
 * that it was not sent.
 */
package app.parcel;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

import app.parcel.StateEntity.IntStates.ThreeIntState;
import app.safeparcel.SafeParcelReader;

public final class ThreeIntStateCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		Set<Integer> fieldsSet = new HashSet<Integer>();
		int intVal1 = 0;
		int intVal2 = 0;
		int intVal3 = 0;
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
				intVal3 = SafeParcelReader.readInt(parcel, header);
				fieldNumber = 3;
				break;
			default:
				// Using continue skips the set update, so ids the parser does not know are
				// consumed but never recorded.
				SafeParcelReader.skipUnknownField(parcel, header);
				continue;
			}
			fieldsSet.add(fieldNumber);
		}

		// This check catches a field whose declared size carried reading past the object's end
		// offset.
		if (parcel.dataPosition() != end) {
			throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
		}

		return new ThreeIntState(fieldsSet, intVal1, intVal2, intVal3);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ThreeIntState[size];
	}
}
