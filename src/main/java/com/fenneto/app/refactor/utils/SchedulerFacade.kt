/*
 * Static accessors for RxJava's I/O, computation and Android main-thread schedulers, gathered in
 * one open class.
 */
package com.fenneto.app.refactor.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class SchedulerFacade {
    companion object {
        fun io(): Scheduler {
            return Schedulers.io()
        }

        fun computation(): Scheduler {
            return Schedulers.computation()
        }

        fun ui(): Scheduler {
            // Work scheduled here runs on the Android main thread.
            return AndroidSchedulers.mainThread()
        }
    }
}
