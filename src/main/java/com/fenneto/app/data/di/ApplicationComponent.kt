/*
 * Declares the app-wide Dagger component, built from the application, activity-binding, network
 * and view-model modules plus the activity builder. It is marked @Singleton, so singleton-scoped
 * bindings live as long as the component does.
 */
package com.fenneto.app.data.di

import com.fenneto.app.Application
import com.fenneto.app.data.di.builders.ActivityBuilder
import com.fenneto.app.data.di.modules.ActivityBindingModule
import com.fenneto.app.data.di.modules.ApplicationModule
import com.fenneto.app.data.di.modules.NetworkModule
import com.fenneto.app.data.di.modules.ViewModelModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import javax.inject.Singleton

@Singleton
@Component(modules = [ApplicationModule::class, ActivityBindingModule::class,
    ActivityBuilder::class,
    NetworkModule::class,
    ViewModelModule::class])
interface ApplicationComponent : AndroidInjector<DaggerApplication> {

    fun inject(instance: Application)


    @Component.Builder
    interface Builder {

        @BindsInstance
        fun application(application: Application): Builder

        fun build(): ApplicationComponent
    }
}
