package json;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

/**
 * A class representing a Json primitive value. A primitive value
 * is either a String, a Java primitive, or a Java primitive
 * wrapper type.
 */
public final class JsonPrimitive extends JsonElement {
    private static final Class<?>[] PRIMITIVE_TYPES = {
            int.class, long.class, short.class, float.class, double.class, byte.class, boolean.class, char.class,
            Integer.class, Long.class, Short.class, Float.class, Double.class, Byte.class, Boolean.class, Character.class
    };
    private Object value;

    /**
     * Create a primitive containing a boolean value.
     *
     * @param bool the value to create the primitive with.
     */
    public JsonPrimitive(Boolean bool) {
        setValue(bool);
    }

    /**
     * Create a primitive containing a Number.
     *
     * @param number the value to create the primitive with.
     */
    public JsonPrimitive(Number number) {
        setValue(number);
    }

    /**
     * Create a primitive containing a String value.
     *
     * @param string the value to create the primitive with.
     */
    public JsonPrimitive(String string) {
        setValue(string);
    }

    /**
     * Check whether the given primitive contains an integral number.
     *
     * @return true if the primitive holds a BigInteger, Long, Integer, Short or Byte, false otherwise.
     */
    private static boolean isIntegral(JsonPrimitive primitive) {
        if (primitive.value instanceof Number) {
            Number number = (Number) primitive.value;
            return number instanceof BigInteger
                    || number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    private static boolean isPrimitiveOrString(Object target) {
        if (target instanceof String) {
            return true;
        }

        // A null argument reaches this getClass call and throws NullPointerException, so none of
        // the constructors accept null.
        Class<?> classOfPrimitive = target.getClass();
        for (Class<?> standardPrimitive : PRIMITIVE_TYPES) {
            if (standardPrimitive.isAssignableFrom(classOfPrimitive)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        }

        // Integral values compare by long value, so new JsonPrimitive(1) equals new
        // JsonPrimitive(1L).
        if (isIntegral(this) && isIntegral(other)) {
            return getAsNumber().longValue() == other.getAsNumber().longValue();
        }
        // Any other pair of numbers compares as double, so Integer 1 equals Double 1.0. A numeric
        // string such as "1" is not a Number and falls through to plain equals.
        if (value instanceof Number && other.value instanceof Number) {
            double a = getAsNumber().doubleValue();
            // two NaN values count as equal here, unlike with ==
            double b = other.getAsNumber().doubleValue();
            return a == b || (Double.isNaN(a) && Double.isNaN(b));
        }
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }
        // Integral values hash their long value with the same fold as Long.hashCode, so numbers
        // equal by long value hash alike.
        if (isIntegral(this)) {
            long value = getAsNumber().longValue();
            return (int) (value ^ (value >>> 32));
        }
        if (value instanceof Number) {
            // doubleToLongBits maps every NaN to one bit pattern, which matches equals treating
            // two NaNs as equal.
            long value = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (value ^ (value >>> 32));
        }
        return value.hashCode();
    }

    /**
     * Returns the represented primitive value as a boolean.
     *
     * @return the represented primitive value as a boolean.
     */
    public boolean getAsBoolean() {
        if (isBoolean()) {
            return getAsBooleanWrapper();
        } else {
            // parseBoolean yields true only for "true" in any letter case; numbers and all other
            // strings give false.
            return Boolean.parseBoolean(getAsString());
        }
    }

    /*internal*/
    Boolean getAsBooleanWrapper() {
        return (Boolean) value;
    }

    /**
     * Returns the represented primitive value as a double.
     *
     * @return the represented primitive value as a double.
     */
    public double getAsDouble() {
        // A non-numeric string throws NumberFormatException here, as it does in getAsInt and
        // getAsLong.
        return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
    }

    /**
     * Returns the represented primitive value as an integer.
     *
     * @return the represented primitive value as an integer.
     */
    public int getAsInt() {
        // intValue narrows a stored number: 3.9 gives 3, and Long 4294967301 gives 5.
        return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
    }

    /**
     * Returns the represented primitive value as a long.
     *
     * @return the represented primitive value as a long.
     */
    public long getAsLong() {
        return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
    }

    /**
     * Returns the represented primitive value as a Number.
     *
     * @return the represented primitive value as a Number.
     */
    public Number getAsNumber() {
        // A stored String is wrapped in a new LazilyParsedNumber on every call; a stored Boolean
        // fails the cast with ClassCastException.
        return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
    }

    /**
     * Returns the represented value as a String.
     *
     * @return the represented value as a String.
     */
    public String getAsString() {
        if (isNumber()) {
            return getAsNumber().toString();
        } else if (isBoolean()) {
            return getAsBooleanWrapper().toString();
        } else {
            return (String) value;
        }
    }

    /**
     * Check whether this primitive contains a boolean value.
     *
     * @return true if this primitive contains a boolean value, false otherwise.
     */
    public boolean isBoolean() {
        return value instanceof Boolean;
    }

    /**
     * Check whether this primitive contains a Number.
     *
     * @return true if this primitive contains a Number, false otherwise.
     */
    public boolean isNumber() {
        return value instanceof Number;
    }

    /**
     * Check whether this primitive contains a String.
     *
     * @return true if this primitive contains a String, false otherwise.
     */
    public boolean isString() {
        return value instanceof String;
    }

    /*internal*/
    void setValue(Object primitive) {
        // Because of this conversion, a primitive built from a Character reports isString as true
        // and never holds a Character.
        if (primitive instanceof Character) {
            // convert characters to strings since in JSON, characters are represented as a single
            // character string
            char c = (Character) primitive;
            value = String.valueOf(c);
        } else {
            // Any value that is not a Number, a String or a listed wrapper type is rejected here.
            $Gson$Preconditions.checkArgument(primitive instanceof Number || isPrimitiveOrString(primitive));
            value = primitive;
        }
    }
}
