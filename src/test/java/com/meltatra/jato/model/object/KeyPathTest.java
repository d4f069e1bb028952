/*
 * Checks how a key-path string splits into an optional key before a colon and an object path after
 * it, how both print back, and how a path splits into slash-separated elements whose quotes and
 * brackets keep inner slashes from splitting.
 */
package com.meltatra.jato.model.object;

import static org.junit.Assert.*;

import org.junit.Test;

public class KeyPathTest {

    @Test
    public void parsesAndPrintsKeyAndPath() {
        // Spaces around the key are trimmed, and the path keeps its leading slash.
        KeyPath kp = new KeyPath(" rows :/people[2]/name");
        assertEquals("rows", kp.getKey());
        assertEquals("/people[2]/name", kp.getPath().toString());
        assertEquals("rows:/people[2]/name", kp.toString());

        kp = new KeyPath("/people");
        assertNull(kp.getKey());
        assertEquals("/people", kp.toString());

        kp = new KeyPath("op.RESULT");
        assertEquals("op.RESULT", kp.getKey());
        assertTrue(kp.getPath().isRoot());
        assertEquals("op.RESULT", kp.toString());

        assertEquals("a", new KeyPath("a", "/").toString());
        assertEquals("/", new KeyPath(null, (String)null).toString());
        assertEquals("/", new KeyPath(":").toString());
        // Only the first colon separates, so key "a" leaves "b:c" as the path.
        assertEquals("b:c", new KeyPath("a:b:c").getPath().toString());
    }

    @Test
    public void splitsPathIntoElements() {
        ObjectPath path = new KeyPath("/find(\"a/b\")/items[x/y]/name").getPath();
        assertArrayEquals(new String[] {"find(\"a/b\")", "items[x/y]", "name"}, path.elements());
        assertEquals("name", path.lastElement());
        assertEquals("/find(\"a/b\")/items[x/y]", path.getParent().toString());
        assertFalse(path.isIndexed());
        assertTrue(new Path("/people[]").isIndexed());

        ObjectPath top = new Path("/people");
        assertTrue(top.getParent().isRoot());
        assertEquals("/", top.getParent().toString());
        // The root's parent is again the root, so walking up never yields null.
        assertTrue(top.getParent().getParent().isRoot());
    }
}
