/*
 * Defines a Dagger scope kept at runtime; a binding marked with it is reused within any component
 * that carries this scope.
 */
package com.fenneto.app.data.di.annotations

import java.lang.annotation.Documented
import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Documented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
