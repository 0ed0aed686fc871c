/*
 * Kotlin extension helpers over RxJava 2 that shorten building, combining and type-filtering
 * Observables and Singles.
 */
package com.fenneto.app.refactor.utils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

fun <T> empty(): Consumer<T> {
    // The unchecked cast works because the shared consumer never reads its argument, so one
    // instance serves every T.
    return EMPTY_CONSUMER as Consumer<T>
}

fun <F, S> Observable<F>.combineLatestWithFirst(second: Observable<S>): Observable<F> {
    // Emits this source's latest value when either source emits, once both have emitted; the
    // second's values are dropped.
    return Observable.combineLatest(this, second, BiFunction{ result, _ -> result })
}

fun Observable<*>.ignoreSource(): Observable<Ignore> {
    return this.map { Ignore }
}

fun <F, S> Observable<F>.withLatestOf(other: Observable<S>): Observable<Pair<F, S>> {
    // Only this source's emissions produce pairs, and they are dropped until other has emitted.
    return this.withLatestFrom(other, BiFunction{ first: F, second: S -> Pair(first, second) })
}

fun <T : Any> T.justObservable(): Observable<T> {
    return Observable.just(this)
}

fun <T : Any> ObservableOnSubscribe<T>.createObservable(): Observable<T> {
    return Observable.create(this)
}

fun <T : Any> SingleOnSubscribe<T>.createSingle(): Single<T> {
    return Single.create(this)
}

inline fun <reified T : Any> Observable<out Any>.filterByType(): Observable<T> {
    // Values failing the reified type check are dropped, so the following cast cannot fail.
    return filter{ it is T }.map{ it as T }
}
