/*
 * A Dagger scope kept at runtime; unlike ActivityScope it has no @Documented marker.
 */
package com.fenneto.app.data.di.annotations

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PerActivity
