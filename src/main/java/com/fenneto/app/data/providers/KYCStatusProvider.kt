/*
 * Shares one app-wide KYC status stream that starts at PENDING.
 */
package com.fenneto.app.data.providers

import com.fenneto.app.type.KYCStatus

import io.reactivex.subjects.BehaviorSubject

object KYCStatusProvider {

    fun getSubject() = subject
    /**
     * The renamed getter avoids clashing with getSubject() on the JVM.
     */
    @get:JvmName("subject") val subject: BehaviorSubject<KYCStatus> = BehaviorSubject.createDefault<KYCStatus>(KYCStatus.PENDING)

}
