/*
 * Declares a single-method callback that receives a value marked not null.
 */
package com.drarotor.util.fetch2core;

import org.jetbrains.annotations.NotNull;

@FunctionalInterface
public interface NonNullConsumer<R> {
    void call(@NotNull R value);
}
