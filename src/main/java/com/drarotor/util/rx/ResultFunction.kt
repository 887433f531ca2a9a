package com.drarotor.util.rx

/**
 * A named alias of RxJava's Function that adds no members.
 */
interface ResultFunction<in T, out R> : io.reactivex.functions.Function<T, R>
