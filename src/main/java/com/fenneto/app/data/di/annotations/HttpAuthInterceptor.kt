/*
 * A Dagger qualifier, kept in binaries only, that tells apart bindings of the same type requested
 * under it.
 */
package com.fenneto.app.data.di.annotations

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class HttpAuthInterceptor
