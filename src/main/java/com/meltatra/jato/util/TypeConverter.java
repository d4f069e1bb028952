package com.meltatra.jato.util;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Converts values between the String, Boolean, Character and Number types.
 */
public class TypeConverter {

    /**
     * Converts the value to the given type (a primitive type stands for its
     * wrapper).
     *
     * @return the converted value; null if the value is null or cannot be
     * converted
     */
    public static Object asType(Class type, Object value) {
        if (value == null)
            return null;

        try {
            // a primitive type stands for the class of its wrapper instance
            if (type.isPrimitive())
                type = ClassUtil.instantiate(type).getClass();
            if (type.isInstance(value))
                return value;
            if (type == String.class)
                return value.toString();

            if (value instanceof String) {
                String text = ((String)value).trim();
                if (type == Boolean.class) {
                    if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
                        return Boolean.valueOf(text);
                    return null;
                }
                if (type == Character.class)
                    return (text.length() == 1) ? new Character(text.charAt(0)) : null;
                if (Number.class.isAssignableFrom(type))
                    return type.getConstructor(new Class[] {String.class}).
                        newInstance(new Object[] {text});
            } else if (value instanceof Number) {
                Number number = (Number)value;
                if (type == Integer.class) return new Integer(number.intValue());
                if (type == Long.class) return new Long(number.longValue());
                if (type == Short.class) return new Short(number.shortValue());
                if (type == Byte.class) return new Byte(number.byteValue());
                if (type == Double.class) return new Double(number.doubleValue());
                if (type == Float.class) return new Float(number.floatValue());
                if (type == BigDecimal.class) return new BigDecimal(number.toString());
                if (type == BigInteger.class)
                    return new BigDecimal(number.toString()).toBigInteger();
            }
        } catch (Exception ex) {
            // not convertible
        }
        return null;
    }
}
