/*
 * Holds two values fixed at construction; the processor chain uses it for (type, config) entries.
 */
package com.solnetro.core.util;

public class ObjectPair<F, S> {
    private final F first;
    private final S second;

    public ObjectPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
