/*
 * Defines a Dagger map key that holds a Fragment class. @IntoMap bindings on functions or property
 * accessors that use it are gathered into one map keyed by Fragment class.
 */
package com.fenneto.app.data.di.annotations

import androidx.fragment.app.Fragment
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@MapKey
@kotlin.annotation.Retention(
    AnnotationRetention.RUNTIME
)
annotation class FragmentKey(val value: KClass<out Fragment>)
