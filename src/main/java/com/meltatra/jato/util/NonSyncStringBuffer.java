/*
 * Wraps a StringBuilder behind chained append calls and toString, for markup built by one thread
 * without locking.
 */
package com.meltatra.jato.util;

/**
 * A string buffer without synchronization, for building markup in one thread.
 */
public class NonSyncStringBuffer {

    private StringBuilder buffer;

    public NonSyncStringBuffer() {
        buffer = new StringBuilder();
    }

    public NonSyncStringBuffer(String text) {
        buffer = new StringBuilder(text);
    }

    public NonSyncStringBuffer append(String text) {
        buffer.append(text);
        return this;
    }

    public NonSyncStringBuffer append(Object value) {
        // StringBuilder appends the text "null" for a null value.
        buffer.append(value);
        return this;
    }

    public String toString() {
        return buffer.toString();
    }
}
