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
import com.fenneto.app.fragment.onboarding.PreferenceFragment;
import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment;
import com.fenneto.app.fragment.onboarding.SizeVariantFragment;
import com.fenneto.app.fragment.onboarding.WelcomeFragment;
import com.fenneto.app.fragment.sh.ShAnnouncementFragment;
import com.fenneto.app.migration.EmailVerificationActivity;
import com.fenneto.app.migration.MigrationActivity;
import com.fenneto.app.migration.MigrationActivity_MembersInjector;
import com.fenneto.app.migration.MigrationAllSetFragment;
import com.fenneto.app.migration.MigrationFragment_MembersInjector;
import com.fenneto.app.migration.MigrationShAccountFragment;
import com.fenneto.app.migration.MigrationSyncEmailFragment;
import com.fenneto.app.migration.MigrationThankYouFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory> emailVerificationActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory> migrationActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory> onboardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory> productActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory> savedSearchesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory> shAnnounceActivitySubcomponentFactoryProvider;

  private final class MigrationActivitySubcomponentImpl implements ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent {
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

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(19).put(HomeActivity.class, (Provider) DaggerApplicationComponent.this.homeActivitySubcomponentFactoryProvider).put(ProductActivity.class, (Provider) DaggerApplicationComponent.this.productActivitySubcomponentFactoryProvider).put(SavedSearchesActivity.class, (Provider) DaggerApplicationComponent.this.savedSearchesActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) DaggerApplicationComponent.this.onboardingActivitySubcomponentFactoryProvider).put(ShAnnounceActivity.class, (Provider) DaggerApplicationComponent.this.shAnnounceActivitySubcomponentFactoryProvider).put(MigrationActivity.class, (Provider) DaggerApplicationComponent.this.migrationActivitySubcomponentFactoryProvider).put(EmailVerificationActivity.class, (Provider) DaggerApplicationComponent.this.emailVerificationActivitySubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(LanguageFragment.class, (Provider) languageFragmentSubcomponentFactoryProvider).put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider).put(SizeVariantFragment.class, (Provider) sizeVariantFragmentSubcomponentFactoryProvider).put(ShoeSizeVariantFragment.class, (Provider) shoeSizeVariantFragmentSubcomponentFactoryProvider).put(NewsletterFragment.class, (Provider) newsletterFragmentSubcomponentFactoryProvider).put(InterestsFragment.class, (Provider) interestsFragmentSubcomponentFactoryProvider).put(ShAnnouncementFragment.class, (Provider) shAnnouncementFragmentSubcomponentFactoryProvider).put(MigrationSyncEmailFragment.class, (Provider) migrationSyncEmailFragmentSubcomponentFactoryProvider).put(MigrationAllSetFragment.class, (Provider) migrationAllSetFragmentSubcomponentFactoryProvider).put(MigrationShAccountFragment.class, (Provider) migrationShAccountFragmentSubcomponentFactoryProvider).put(MigrationThankYouFragment.class, (Provider) migrationThankYouFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of());
    }

    private void initialize(final MigrationActivity migrationActivityArg) {
      this.welcomeFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory get() {
          return new WelcomeFragmentSubcomponentFactory();
        }
      };
      this.languageFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory get() {
          return new LanguageFragmentSubcomponentFactory();
        }
      };
      this.preferenceFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory get() {
          return new PreferenceFragmentSubcomponentFactory();
        }
      };
      this.sizeVariantFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory get() {
          return new SizeVariantFragmentSubcomponentFactory();
        }
      };
      this.shoeSizeVariantFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory get() {
          return new ShoeSizeVariantFragmentSubcomponentFactory();
        }
      };
      this.newsletterFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory get() {
          return new NewsletterFragmentSubcomponentFactory();
        }
      };
      this.interestsFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory get() {
          return new InterestsFragmentSubcomponentFactory();
        }
      };
      this.shAnnouncementFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory get() {
          return new ShAnnouncementFragmentSubcomponentFactory();
        }
      };
      this.migrationSyncEmailFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory get() {
          return new MigrationSyncEmailFragmentSubcomponentFactory();
        }
      };
      this.migrationAllSetFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory get() {
          return new MigrationAllSetFragmentSubcomponentFactory();
        }
      };
      this.migrationShAccountFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory get() {
          return new MigrationShAccountFragmentSubcomponentFactory();
        }
      };
      this.migrationThankYouFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory get() {
          return new MigrationThankYouFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(MigrationActivity activity) {
      injectMigrationActivity(activity);
    }

    private MigrationActivity injectMigrationActivity(MigrationActivity instance) {
      MigrationActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
      MigrationActivity_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    private final class InterestsFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent create(InterestsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InterestsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MigrationAllSetFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent create(MigrationAllSetFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationAllSetFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MigrationShAccountFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent create(MigrationShAccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationShAccountFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MigrationThankYouFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent create(MigrationThankYouFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationThankYouFragmentSubcomponentImpl(fragment);
      }
    }

    private final class MigrationSyncEmailFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent {
      private MigrationSyncEmailFragmentSubcomponentImpl(MigrationSyncEmailFragment migrationSyncEmailFragmentArg) {

      }

      @Override
      public void inject(MigrationSyncEmailFragment fragment) {
        injectMigrationSyncEmailFragment(fragment);
      }

      private MigrationSyncEmailFragment injectMigrationSyncEmailFragment(
          MigrationSyncEmailFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MigrationAllSetFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent {
      private MigrationAllSetFragmentSubcomponentImpl(MigrationAllSetFragment migrationAllSetFragmentArg) {

      }

      @Override
      public void inject(MigrationAllSetFragment fragment) {
        injectMigrationAllSetFragment(fragment);
      }

      private MigrationAllSetFragment injectMigrationAllSetFragment(
          MigrationAllSetFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MigrationShAccountFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent {
      private MigrationShAccountFragmentSubcomponentImpl(MigrationShAccountFragment migrationShAccountFragmentArg) {

      }

      @Override
      public void inject(MigrationShAccountFragment fragment) {
        injectMigrationShAccountFragment(fragment);
      }

      private MigrationShAccountFragment injectMigrationShAccountFragment(
          MigrationShAccountFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MigrationThankYouFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent {
      private MigrationThankYouFragmentSubcomponentImpl(MigrationThankYouFragment migrationThankYouFragmentArg) {

      }

      @Override
      public void inject(MigrationThankYouFragment fragment) {
        injectMigrationThankYouFragment(fragment);
      }

      private MigrationThankYouFragment injectMigrationThankYouFragment(
          MigrationThankYouFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
