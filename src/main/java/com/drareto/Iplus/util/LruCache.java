/*
 * Keeps entries in an access-ordered map along with a running weight total. Each put adds the
 * entry's weight, then evicts from the least recently used end until the total fits maxSize.
 * sizeOf must return the same value for an entry each time, or the total drifts.
 */
package com.drareto.Iplus.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存缓存：容量按 sizeOf 计，超出 maxSize 时先淘汰最久未用的条目
 */
public class LruCache<K, V> {

    private final LinkedHashMap<K, V> map;
    private final int maxSize;
    /** 已用容量，各条目 sizeOf 之和 */
    private int size;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        // accessOrder 为 true：get 也会把条目移到队尾
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    public synchronized final V get(K key) {
        return map.get(key);
    }

    public synchronized final V put(K key, V value) {
        // The old value's weight is subtracted before trimming, so replacing a key does not evict
        // anything. For example, with maxSize 2 and two entries, the total goes to 3 and then back
        // to 2.
        size += sizeOf(key, value);
        V previous = map.put(key, value);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        trimToSize(maxSize);
        return previous;
    }

    public synchronized final V remove(K key) {
        V previous = map.remove(key);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        return previous;
    }

    /**
     * 清空缓存
     */
    public synchronized final void evictAll() {
        // A bound of -1 keeps removing entries until the map is empty.
        trimToSize(-1);
    }

    /**
     * 已用容量（不是条目数）
     */
    public synchronized final int size() {
        return size;
    }

    /**
     * 一个条目占用的容量，默认 1
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    private void trimToSize(int max) {
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (size > max && it.hasNext()) {
            Map.Entry<K, V> eldest = it.next();
            size -= sizeOf(eldest.getKey(), eldest.getValue());
            it.remove();
        }
    }
}
