/*
 * Names RxJava's Function from T to R in this package and adds no members.
 */
package com.drarotor.util.rx

interface ResultFunction<T, R> : io.reactivex.functions.Function<T, R>
