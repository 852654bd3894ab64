package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.parcel.StateEntity.IntStates.IntStringState;
import app.parcel.StateEntity.IntStates.ThreeIntState;
import app.parcel.StateEntity.IntStringPair;
import app.parcel.StateEntity.SevenStringState;
import app.parcel.StateEntity.TenFieldState;
import app.safeparcel.SafeParcelReader;
import parcelable.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelCreatorsTest {

    /** Writes an object of int fields (id, value pairs) and string fields, then rewinds. */
    private static Parcel write(int[] ints, Object... idsAndStrings) {
        Parcel parcel = Parcel.obtain();
        int header = ParcelWriter.beginHeader(parcel);
        for (int i = 0; i < ints.length; i += 2) {
            ParcelWriter.writeInt(parcel, ints[i], ints[i + 1]);
        }
        for (int i = 0; i < idsAndStrings.length; i += 2) {
            ParcelWriter.writeString(parcel, (Integer) idsAndStrings[i], (String) idsAndStrings[i + 1], true);
        }
        ParcelWriter.finishHeader(parcel, header);
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void intAndStringFamiliesRoundTrip() {
        IntStringPair pair = (IntStringPair) new IntStringPairCreator()
                .createFromParcel(write(new int[] {1, 7}, 2, "two"));
        assertEquals(7, pair.intVal1);
        assertEquals("two", pair.strVal1);
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), pair.fieldsSet);

        IntStringState state = (IntStringState) new IntStringStateCreator()
                .createFromParcel(write(new int[] {1, 1, 2, 2, 4, 4}, 3, "three"));
        assertEquals(1, state.intVal1);
        assertEquals(2, state.intVal2);
        assertEquals("three", state.strVal1);
        assertEquals(4, state.intVal3);

        ThreeIntState three = (ThreeIntState) new ThreeIntStateCreator()
                .createFromParcel(write(new int[] {2, 20, 3, 30}));
        assertEquals(0, three.intVal1);
        assertEquals(20, three.intVal2);
        assertEquals(30, three.intVal3);
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), three.fieldsSet);
    }

    @Test
    public void manyStringFamiliesRoundTrip() {
        SevenStringState seven = (SevenStringState) new SevenStringStateCreator()
                .createFromParcel(write(new int[] {1, 5}, 2, "a", 3, "", 7, "f", 4, null));
        assertEquals(5, seven.intVal1);
        assertArrayEquals(new String[] {"a", "", null, null, null, "f"}, seven.strVals);
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 7)), seven.fieldsSet);

        TenFieldState ten = (TenFieldState) new TenFieldStateCreator()
                .createFromParcel(write(new int[] {1, 11, 7, 1, 10, 100}, 2, "s2", 9, "s9"));
        assertEquals(11, ten.intVal1);
        assertTrue(ten.boolVal1);
        assertEquals(100, ten.intVal2);
        assertEquals("s2", ten.strVals[0]);
        assertEquals("s9", ten.strVals[6]);
        assertNull(ten.strVals[1]);
    }

    @Test
    public void unknownFieldsAreSkippedAndNotRecorded() {
        IntStringPair pair = (IntStringPair) new IntStringPairCreator()
                .createFromParcel(write(new int[] {42, 9, 1, 3}, 77, "extra", 2, "kept"));
        assertEquals(3, pair.intVal1);
        assertEquals("kept", pair.strVal1);
        assertFalse(pair.fieldsSet.contains(42));
        assertFalse(pair.fieldsSet.contains(77));
    }

    @Test
    public void aFieldRunningPastTheObjectEndIsAnOverread() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(SafeParcelReader.OBJECT_HEADER);
        parcel.writeInt(8);
        ParcelWriter.writeInt(parcel, 1, 5);
        parcel.setDataPosition(0);

        SafeParcelReader.ParseException e = assertThrows(SafeParcelReader.ParseException.class,
                () -> new ThreeIntStateCreator().createFromParcel(parcel));
        assertTrue(e.getMessage().startsWith("Overread allowed size end=16"));
    }
}
