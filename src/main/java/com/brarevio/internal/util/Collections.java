package com.brarevio.internal.util;

import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import java.util.Set;

public class Collections {

    /**
     * A new, empty set backed by arrays rather than a hash table, for the few entries an ad holds.
     */
    @NonNull
    public static <T> Set<T> spaceOptimizedSet() {
        return new ArraySet<>();
    }
}
