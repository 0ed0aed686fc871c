package com.fenneto.app.data.di;

import com.google.common.collect.ImmutableMap;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.OnboardingActivity;
import com.fenneto.app.ShAnnounceActivity;
import com.fenneto.app.activities.product.ProductActivity;
import com.fenneto.app.activities.savedsearch.SavedSearchesActivity;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindEmailVerifyActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindMigrationActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindOnboardingActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindShAnnouncementActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease;
import com.fenneto.app.data.di.modules.ActivityBindingModule_HomeActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_ProductActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_SavedSearches$app_productionRelease;
import com.fenneto.app.fragment.onboarding.InterestsFragment;
import com.fenneto.app.fragment.onboarding.LanguageFragment;
import com.fenneto.app.fragment.onboarding.NewsletterFragment;
import com.fenneto.app.fragment.onboarding.OnboardingFragment_MembersInjector;
import com.fenneto.app.fragment.onboarding.PreferenceFragment;
import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment;
import com.fenneto.app.fragment.onboarding.SizeVariantFragment;
import com.fenneto.app.fragment.onboarding.WelcomeFragment;
import com.fenneto.app.fragment.sh.ShAnnouncementFragment;
import com.fenneto.app.migration.EmailVerificationActivity;
import com.fenneto.app.migration.MigrationActivity;
import com.fenneto.app.migration.MigrationAllSetFragment;
import com.fenneto.app.migration.MigrationShAccountFragment;
import com.fenneto.app.migration.MigrationSyncEmailFragment;
import com.fenneto.app.migration.MigrationThankYouFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;

  private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory> productActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory> savedSearchesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory> onboardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory> shAnnounceActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory> migrationActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory> emailVerificationActivitySubcomponentFactoryProvider;

  private final class ShAnnounceActivitySubcomponentFactory implements ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent create(ShAnnounceActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ShAnnounceActivitySubcomponentImpl(activity);
    }
  }

  private final class ShAnnounceActivitySubcomponentImpl implements ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent {
    private ShAnnounceActivitySubcomponentImpl(ShAnnounceActivity activity) {
    }

    @Override
    public void inject(ShAnnounceActivity activity) {
    }

    private final class SizeVariantFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent create(SizeVariantFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SizeVariantFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SizeVariantFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent {
      private SizeVariantFragmentSubcomponentImpl(SizeVariantFragment fragment) {
      }

      @Override
      public void inject(SizeVariantFragment fragment) {
        injectSizeVariantFragment(fragment);
      }

      private SizeVariantFragment injectSizeVariantFragment(SizeVariantFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PreferenceFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent create(PreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PreferenceFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent {
      private PreferenceFragmentSubcomponentImpl(PreferenceFragment fragment) {
      }

      @Override
      public void inject(PreferenceFragment fragment) {
        injectPreferenceFragment(fragment);
      }

      private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class LanguageFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent create(LanguageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LanguageFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LanguageFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent {
      private LanguageFragmentSubcomponentImpl(LanguageFragment fragment) {
      }

      @Override
      public void inject(LanguageFragment fragment) {
        injectLanguageFragment(fragment);
      }

      private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class WelcomeFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WelcomeFragmentSubcomponentImpl(fragment);
      }
    }

    private final class WelcomeFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {
      }

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class OnboardingActivitySubcomponentImpl implements ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent {
    private Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory> languageFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory> preferenceFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory> sizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory> shoeSizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory> newsletterFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory> interestsFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory> shAnnouncementFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory> migrationSyncEmailFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory> migrationAllSetFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory> migrationShAccountFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory> migrationThankYouFragmentSubcomponentFactoryProvider;

    private OnboardingActivitySubcomponentImpl(OnboardingActivity activity) {
      initialize(activity);
    }

    @Override
    public void inject(OnboardingActivity activity) {
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(19).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).put(ProductActivity.class, (Provider) productActivitySubcomponentFactoryProvider).put(SavedSearchesActivity.class, (Provider) savedSearchesActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider).put(ShAnnounceActivity.class, (Provider) shAnnounceActivitySubcomponentFactoryProvider).put(MigrationActivity.class, (Provider) migrationActivitySubcomponentFactoryProvider).put(EmailVerificationActivity.class, (Provider) emailVerificationActivitySubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(LanguageFragment.class, (Provider) languageFragmentSubcomponentFactoryProvider).put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider).put(SizeVariantFragment.class, (Provider) sizeVariantFragmentSubcomponentFactoryProvider).put(ShoeSizeVariantFragment.class, (Provider) shoeSizeVariantFragmentSubcomponentFactoryProvider).put(NewsletterFragment.class, (Provider) newsletterFragmentSubcomponentFactoryProvider).put(InterestsFragment.class, (Provider) interestsFragmentSubcomponentFactoryProvider).put(ShAnnouncementFragment.class, (Provider) shAnnouncementFragmentSubcomponentFactoryProvider).put(MigrationSyncEmailFragment.class, (Provider) migrationSyncEmailFragmentSubcomponentFactoryProvider).put(MigrationAllSetFragment.class, (Provider) migrationAllSetFragmentSubcomponentFactoryProvider).put(MigrationShAccountFragment.class, (Provider) migrationShAccountFragmentSubcomponentFactoryProvider).put(MigrationThankYouFragment.class, (Provider) migrationThankYouFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }
  }
}
