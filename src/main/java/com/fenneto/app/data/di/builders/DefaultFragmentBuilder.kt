/*
 * Declares the fragment injectors shared by every activity in ActivityBuilder, covering the
 * fragments in the onboarding, migration and sh packages. For each method, Dagger generates a
 * subcomponent and an injector for the returned fragment type. Because this module is installed
 * under each activity's subcomponent, any fragment listed here can be injected inside any of those
 * activities. Its dependencies come from that activity's graph and from the application component
 * above it.
 */
package com.fenneto.app.data.di.builders

import com.fenneto.app.fragment.onboarding.InterestsFragment
import com.fenneto.app.fragment.onboarding.LanguageFragment
import com.fenneto.app.fragment.onboarding.NewsletterFragment
import com.fenneto.app.fragment.onboarding.PreferenceFragment
import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment
import com.fenneto.app.fragment.onboarding.SizeVariantFragment
import com.fenneto.app.fragment.onboarding.WelcomeFragment
import com.fenneto.app.fragment.sh.ShAnnouncementFragment
import com.fenneto.app.migration.MigrationAllSetFragment
import com.fenneto.app.migration.MigrationShAccountFragment
import com.fenneto.app.migration.MigrationSyncEmailFragment
import com.fenneto.app.migration.MigrationThankYouFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The methods are abstract and never called directly, since only Dagger's annotation processor
 * reads them, so the unused warnings are silenced.
 */
@Suppress("UNUSED_PARAMETER", "unused")
@Module
abstract class DefaultFragmentBuilder {

    @ContributesAndroidInjector
    internal abstract fun contributeWelcomeFragment(): WelcomeFragment

    @ContributesAndroidInjector
    internal abstract fun contributePreferenceFragment(): PreferenceFragment

    @ContributesAndroidInjector
    internal abstract fun contributeNewsletterFragment(): NewsletterFragment

    @ContributesAndroidInjector
    internal abstract fun contributeInterestsFragment(): InterestsFragment

    @ContributesAndroidInjector
    internal abstract fun contributeShoeSizeVariantFragment(): ShoeSizeVariantFragment

    @ContributesAndroidInjector
    internal abstract fun contributeSizeVariantFragment(): SizeVariantFragment

    @ContributesAndroidInjector
    internal abstract fun contributeLanguageFragment(): LanguageFragment

    @ContributesAndroidInjector
    internal abstract fun contributeMigrationSyncEmailFragment(): MigrationSyncEmailFragment

    @ContributesAndroidInjector
    internal abstract fun contributeMigrationShAccountFragment(): MigrationShAccountFragment

    @ContributesAndroidInjector
    internal abstract fun contributeMigrationThankyouFragment(): MigrationThankYouFragment

    @ContributesAndroidInjector
    internal abstract fun contributeMigrationAllSetFragment(): MigrationAllSetFragment

    /**
     * The empty parentheses change nothing: like the others, this injector installs no extra
     * modules.
     */
    @ContributesAndroidInjector()
    internal abstract fun contributeShAnnouncementFragment(): ShAnnouncementFragment


}
