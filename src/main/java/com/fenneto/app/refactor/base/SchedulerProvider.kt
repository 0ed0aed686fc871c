/*
 * Production schedulers: RxJava's shared IO and computation pools, plus the Android main thread
 * for UI work; @Reusable lets Dagger reuse instances.
 */
package com.fenneto.app.refactor.base

import dagger.Reusable

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

@Reusable
class SchedulerProvider @Inject constructor() : BaseSchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()
    override fun computation(): Scheduler = Schedulers.computation()
    override fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
