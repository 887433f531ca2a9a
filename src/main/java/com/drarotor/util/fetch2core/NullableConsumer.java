/*
 * Declares a single-method callback that receives a value that may be null.
 */
package com.drarotor.util.fetch2core;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface NullableConsumer<R> {
    void call(@Nullable R value);
}
