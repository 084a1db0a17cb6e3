package com.solnetro.baseApplication.datastructure;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most maxSize entries; putting one more drops the eldest.
 */
public class MaxSizeHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public MaxSizeHashMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Insertion order: the first key put is evicted first, and re-putting a key neither moves
        // nor evicts it.
        return size() > maxSize;
    }
}
