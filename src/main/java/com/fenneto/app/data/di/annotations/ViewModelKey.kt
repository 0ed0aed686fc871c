/*
 * Defines a Dagger map key that holds a ViewModel class. Bindings tagged with it fill the
 * class-to-provider map that DaggerViewModelFactory receives and searches by the requested class.
 */
package com.fenneto.app.data.di.annotations

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@kotlin.annotation.Retention(
    AnnotationRetention.RUNTIME
)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
