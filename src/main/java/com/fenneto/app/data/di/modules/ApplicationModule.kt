/*
 * Supplies the root application bindings. It pulls in the Android injection modules, the activity
 * injectors and the network module, binds the address and cart use-case interfaces to their
 * implementations as singletons, and supplies the scheduler provider.
 */
package com.fenneto.app.data.di.modules

import com.fenneto.app.data.providers.AddressUseCase
import com.fenneto.app.data.providers.AddressUseCaseImpl
import com.fenneto.app.data.providers.CartUseCase
import com.fenneto.app.data.providers.CartUseCaseImpl
import com.fenneto.app.refactor.base.BaseSchedulerProvider
import com.fenneto.app.refactor.base.SchedulerProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Module(includes = [AndroidSupportInjectionModule::class, AndroidInjectionModule ::class, ActivityBindingModule::class,
        NetworkModule::class])
abstract class ApplicationModule {

    @Binds
    @Singleton
    internal abstract fun provideAddressUseCase(useCase: AddressUseCaseImpl): AddressUseCase

    @Binds
    @Singleton
    internal abstract fun provideCartUseCase(useCase: CartUseCaseImpl): CartUseCase

    @Module
    companion object {
        @JvmStatic
        @Provides
        @Singleton
        fun provideScheduler(): BaseSchedulerProvider {
            return SchedulerProvider()
        }
    }
}

const val SHARED_PREFERENCES_NAME = "uw"
