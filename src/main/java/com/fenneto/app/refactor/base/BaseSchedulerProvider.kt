/*
 * Supplies the Rx schedulers that presenters use for IO, computation and UI work.
 */
package com.fenneto.app.refactor.base

import io.reactivex.Scheduler

interface BaseSchedulerProvider {
    fun io(): Scheduler
    fun computation(): Scheduler
    fun ui(): Scheduler
}
