/*
 * Parses a TenFieldState from a safe-parcel with ten known field ids: two ints, one boolean and
 * seven strings. Field headers are read and dispatched until the end offset that
 * validateObjectHeader returns. Each recognised id is added to fieldsSet, so the result shows
 * which values were actually transmitted and which are still defaults (0, false or null).
 */
package app.parcel;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

import app.parcel.StateEntity.TenFieldState;
import app.safeparcel.SafeParcelReader;

public final class TenFieldStateCreator implements
		android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		boolean boolVal1 = false;
		int intVal1 = 0;
		int intVal2 = 0;
		String strVal1 = null;
		String strVal2 = null;
		String strVal3 = null;
		String strVal4 = null;
		String strVal5 = null;
		String strVal6 = null;
		String strVal7 = null;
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
				strVal1 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 2;
				break;
			case 3:
				strVal2 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 3;
				break;
			case 4:
				strVal3 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 4;
				break;
			case 5:
				strVal4 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 5;
				break;
			case 6:
				strVal5 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 6;
				break;
			case 7:
				// Id 7 is the only boolean and sits between the string ids, so the string ids are
				// not consecutive.
				boolVal1 = SafeParcelReader.readBoolean(parcel, header);
				fieldNumber = 7;
				break;
			case 8:
				strVal6 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 8;
				break;
			case 9:
				strVal7 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 9;
				break;
			case 10:
				// Id 10 is the second int, separate from id 1, and ends up as the last constructor
				// argument.
				intVal2 = SafeParcelReader.readInt(parcel, header);
				fieldNumber = 10;
				break;

			default:
				// An unrecognised id is skipped by its header's size and left out of fieldsSet.
				SafeParcelReader.skipUnknownField(parcel, header);
				continue;
			}
			fieldsSet.add(fieldNumber);
		}

		if (parcel.dataPosition() != end) {
			throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
		}

		// The constructor arguments follow id order 1 to 10, with boolVal1 in seventh place to
		// match id 7.
		return new TenFieldState(fieldsSet, intVal1, strVal1, strVal2, strVal3,
				strVal4, strVal5, boolVal1, strVal6, strVal7, intVal2);

	}

	@Override
	public final Object[] newArray(int size) {
		return new TenFieldState[size];
	}
}
