/*
 * Defines immutable holders for state read from a safe parcel. Each subclass hands the base the
 * set of field ids actually found, so a reader can tell an absent field from one that held its
 * default value. The subclasses differ only in how many ints, strings and booleans they carry. The
 * two classes with many strings gather them into a strVals array in constructor order. The
 * constructors are package-private, so instances come only from code in this package.
 */
package app.parcel;

import java.util.Set;

/**
 * The state objects that the creators in this package rebuild from a safe parcel; each keeps the
 * ids of the fields that the parcel held.
 */
public abstract class StateEntity {
    /**
     * The set is stored as passed, with no copy, so whoever built it and still holds it shares it
     * with this object.
     */
    public final Set<Integer> fieldsSet;

    StateEntity(Set<Integer> fieldsSet) {
        this.fieldsSet = fieldsSet;
    }

    public static final class IntStringPair extends StateEntity {
        public final int intVal1;
        public final String strVal1;

        IntStringPair(Set<Integer> fieldsSet, int intVal1, String strVal1) {
            super(fieldsSet);
            this.intVal1 = intVal1;
            this.strVal1 = strVal1;
        }
    }

    public static final class IntStates {
        private IntStates() {
        }

        public static final class IntStringState extends StateEntity {
            public final int intVal1;
            public final int intVal2;
            public final String strVal1;
            public final int intVal3;

            IntStringState(Set<Integer> fieldsSet, int intVal1, int intVal2, String strVal1, int intVal3) {
                super(fieldsSet);
                this.intVal1 = intVal1;
                this.intVal2 = intVal2;
                this.strVal1 = strVal1;
                this.intVal3 = intVal3;
            }
        }

        public static final class ThreeIntState extends StateEntity {
            public final int intVal1;
            public final int intVal2;
            public final int intVal3;

            ThreeIntState(Set<Integer> fieldsSet, int intVal1, int intVal2, int intVal3) {
                super(fieldsSet);
                this.intVal1 = intVal1;
                this.intVal2 = intVal2;
                this.intVal3 = intVal3;
            }
        }
    }

    public static final class SevenStringState extends StateEntity {
        public final int intVal1;
        public final String[] strVals;

        SevenStringState(Set<Integer> fieldsSet, int intVal1, String strVal1, String strVal2,
                         String strVal3, String strVal4, String strVal5, String strVal6) {
            super(fieldsSet);
            this.intVal1 = intVal1;
            // Six strings, strVal1 at index 0 through strVal6 at index 5.
            this.strVals = new String[] {strVal1, strVal2, strVal3, strVal4, strVal5, strVal6};
        }
    }

    public static final class TenFieldState extends StateEntity {
        public final int intVal1;
        public final String[] strVals;
        public final boolean boolVal1;
        public final int intVal2;

        TenFieldState(Set<Integer> fieldsSet, int intVal1, String strVal1, String strVal2,
                      String strVal3, String strVal4, String strVal5, boolean boolVal1,
                      String strVal6, String strVal7, int intVal2) {
            super(fieldsSet);
            this.intVal1 = intVal1;
            // Seven strings in parameter order: strVal1 to strVal5 at 0 to 4, then strVal6 and
            // strVal7 at 5 and 6, even though those two come after boolVal1 in the constructor.
            this.strVals = new String[] {strVal1, strVal2, strVal3, strVal4, strVal5, strVal6, strVal7};
            this.boolVal1 = boolVal1;
            this.intVal2 = intVal2;
        }
    }
}
