/*
 * Unit tests pinning ClassUtil's conversions between Class objects and readable type names, its
 * default instance for each type, and its boxing of primitive arrays. Each test calls the static
 * methods directly and checks results, nulls and exceptions.
 */
package com.meltatra.jato.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ClassUtilTest {

    @Test
    public void namesAndLoadsPrimitivesAndArrays() throws Exception {
        // Array names are the component name followed by one "[]" per dimension, not the JVM
        // descriptor form, and a null class gives a null name.
        assertEquals("int[][]", ClassUtil.getClassName(int[][].class));
        assertEquals("java.lang.String[]", ClassUtil.getClassName(String[].class));
        assertEquals("boolean", ClassUtil.getClassName(boolean.class));
        assertNull(ClassUtil.getClassName(null));

        // getClass reverses that naming, primitive and primitive-array names included; a bare "[]"
        // with no component yields null, while an unknown class name throws
        // ClassNotFoundException.
        assertEquals(int[][].class, ClassUtil.getClass("int[][]"));
        assertEquals(boolean.class, ClassUtil.getClass("boolean"));
        assertEquals(byte[].class, ClassUtil.getClass("byte[]"));
        assertEquals(String[].class, ClassUtil.getClass("java.lang.String[]"));
        assertNull(ClassUtil.getClass("[]"));
        try {
            ClassUtil.getClass("no.such.Type");
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void instantiatesClassesPrimitivesAndArrays() throws Exception {
        // Primitives get fixed defaults: -1 for int and byte, false for boolean and null for void;
        // arrays come back empty and String comes back as an empty string.
        assertEquals(new Integer(-1), ClassUtil.instantiate(int.class));
        assertEquals(Boolean.FALSE, ClassUtil.instantiate(boolean.class));
        assertEquals(new Byte((byte)-1), ClassUtil.instantiate(byte.class));
        assertNull(ClassUtil.instantiate(void.class));
        assertEquals(0, ((int[][])ClassUtil.instantiate(int[][].class)).length);
        assertEquals("", ClassUtil.instantiate(String.class));
        try {
            // An interface cannot be instantiated, so IllegalArgumentException is expected.
            ClassUtil.instantiate(Runnable.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void boxesPrimitiveArrays() {
        // int[] {1, 2} becomes an Integer[] holding the same values, with a runtime class of
        // Integer[]; an array that already holds objects is returned as the same instance, and
        // null stays null.
        Object boxed = ClassUtil.primitiveArrayToObjectArray(new int[] {1, 2});
        assertArrayEquals(new Integer[] {new Integer(1), new Integer(2)}, (Object[])boxed);
        assertEquals(Integer[].class, boxed.getClass());
        String[] strings = {"a"};
        assertSame(strings, ClassUtil.primitiveArrayToObjectArray(strings));
        assertNull(ClassUtil.primitiveArrayToObjectArray(null));
    }
}
