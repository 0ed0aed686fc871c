/*
 * Makes Dagger generate a subcomponent and an injector for each listed activity. Each of them
 * installs DefaultFragmentBuilder, so the fragments declared there can be injected inside that
 * activity.
 */
package com.fenneto.app.data.di.builders

import com.fenneto.app.OnboardingActivity
import com.fenneto.app.ShAnnounceActivity
import com.fenneto.app.migration.EmailVerificationActivity
import com.fenneto.app.migration.MigrationActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {

    /**
     * The return type names the activity, and with no scope annotation on the method, the
     * generated subcomponent is unscoped.
     */
    @ContributesAndroidInjector(modules = [DefaultFragmentBuilder::class])
    internal abstract fun bindEmailVerifyActivity(): EmailVerificationActivity

    @ContributesAndroidInjector(modules = [DefaultFragmentBuilder::class])
    internal abstract fun bindOnboardingActivity(): OnboardingActivity

    @ContributesAndroidInjector(modules = [DefaultFragmentBuilder::class])
    internal abstract fun bindMigrationActivity(): MigrationActivity

    @ContributesAndroidInjector(modules = [DefaultFragmentBuilder::class])
    internal abstract fun bindShAnnouncementActivity(): ShAnnounceActivity
}
