/*
 * Builds a SevenStringState from a safe-parcel that holds one int and six strings. The loop reads
 * field headers until the end offset returned by the object header, stores each value by its id
 * and records the id in fieldSet. Strings that are not sent stay null and the int stays 0. After
 * the loop the position must equal the end offset, or parsing fails.
 */
package app.parcel;

import android.os.Parcel;

import java.util.HashSet;
import java.util.Set;

import app.parcel.StateEntity.SevenStringState;
import app.safeparcel.SafeParcelReader;

public final class SevenStringStateCreator implements
		android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int intVal1 = 0;
		String strVal1 = null;
		String strVal2 = null;
		String strVal3 = null;
		String strVal4 = null;
		String strVal5 = null;
		String strVal6 = null;
		Set<Integer> fieldSet = new HashSet<Integer>();

		while (parcel.dataPosition() < end) {

			int header = SafeParcelReader.readHeader(parcel);
			int fieldNumber = 0;
			// Ids 2 to 7 map in order to strVal1 to strVal6. For example, a parcel with only ids 1
			// and 5 sets intVal1 and strVal4, leaves the other strings null, and gives fieldSet
			// {1, 5}.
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
				strVal6 = SafeParcelReader.createString(parcel, header);
				fieldNumber = 7;
				break;
			default:
				// Unknown ids are skipped and left out of fieldSet, so newer writers with extra
				// fields can still be read.
				SafeParcelReader.skipUnknownField(parcel, header);
				continue;
			}
			fieldSet.add(fieldNumber);
		}

		if (parcel.dataPosition() != end) {
			throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
		}
		return new SevenStringState(fieldSet, intVal1, strVal1, strVal2,
				strVal3, strVal4, strVal5, strVal6);

	}

	@Override
	public final Object[] newArray(int size) {
		return new SevenStringState[size];
	}

}
