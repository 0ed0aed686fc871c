package com.fenneto.app.data.di;
import com.fenneto.app.OnboardingActivity;
import com.fenneto.app.OnboardingActivity_MembersInjector;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindOnboardingActivity$app_productionRelease;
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
import com.fenneto.app.fragment.onboarding.InterestsFragment;
import com.fenneto.app.fragment.onboarding.NewsletterFragment;
import com.fenneto.app.fragment.onboarding.OnboardingFragment_MembersInjector;
import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment;
import com.fenneto.app.fragment.sh.ShAnnouncementFragment;
import com.fenneto.app.fragment.sh.ShAnnouncementFragment_MembersInjector;
import com.fenneto.app.migration.MigrationAllSetFragment;
import com.fenneto.app.migration.MigrationFragment_MembersInjector;
import com.fenneto.app.migration.MigrationShAccountFragment;
import com.fenneto.app.migration.MigrationSyncEmailFragment;
import com.fenneto.app.migration.MigrationThankYouFragment;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {

  private final class OnboardingActivitySubcomponentImpl
      implements ActivityBuilder_BindOnboardingActivity$app_productionRelease
          .OnboardingActivitySubcomponent {
    private Provider<
            DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease
                .WelcomeFragmentSubcomponent
                .Factory>
        welcomeFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease
                .LanguageFragmentSubcomponent
                .Factory>
        languageFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease
                .PreferenceFragmentSubcomponent
                .Factory>
        preferenceFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease
                .SizeVariantFragmentSubcomponent
                .Factory>
        sizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease
                .ShoeSizeVariantFragmentSubcomponent
                .Factory>
        shoeSizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease
                .NewsletterFragmentSubcomponent
                .Factory>
        newsletterFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease
                .InterestsFragmentSubcomponent
                .Factory>
        interestsFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease
                .ShAnnouncementFragmentSubcomponent
                .Factory>
        shAnnouncementFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease
                .MigrationSyncEmailFragmentSubcomponent
                .Factory>
        migrationSyncEmailFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease
                .MigrationAllSetFragmentSubcomponent
                .Factory>
        migrationAllSetFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease
                .MigrationShAccountFragmentSubcomponent
                .Factory>
        migrationShAccountFragmentSubcomponentFactoryProvider;

    private Provider<
            DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease
                .MigrationThankYouFragmentSubcomponent
                .Factory>
        migrationThankYouFragmentSubcomponentFactoryProvider;

    private void initialize(final OnboardingActivity activity) {
      this.welcomeFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease
                  .WelcomeFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease
                    .WelcomeFragmentSubcomponent
                    .Factory
                get() {
              return new WelcomeFragmentSubcomponentFactory();
            }
          };
      this.languageFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease
                  .LanguageFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease
                    .LanguageFragmentSubcomponent
                    .Factory
                get() {
              return new LanguageFragmentSubcomponentFactory();
            }
          };
      this.preferenceFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease
                  .PreferenceFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease
                    .PreferenceFragmentSubcomponent
                    .Factory
                get() {
              return new PreferenceFragmentSubcomponentFactory();
            }
          };
      this.sizeVariantFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease
                  .SizeVariantFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease
                    .SizeVariantFragmentSubcomponent
                    .Factory
                get() {
              return new SizeVariantFragmentSubcomponentFactory();
            }
          };
      this.shoeSizeVariantFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease
                  .ShoeSizeVariantFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease
                    .ShoeSizeVariantFragmentSubcomponent
                    .Factory
                get() {
              return new ShoeSizeVariantFragmentSubcomponentFactory();
            }
          };
      this.newsletterFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease
                  .NewsletterFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease
                    .NewsletterFragmentSubcomponent
                    .Factory
                get() {
              return new NewsletterFragmentSubcomponentFactory();
            }
          };
      this.interestsFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease
                  .InterestsFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease
                    .InterestsFragmentSubcomponent
                    .Factory
                get() {
              return new InterestsFragmentSubcomponentFactory();
            }
          };
      this.shAnnouncementFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease
                  .ShAnnouncementFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease
                    .ShAnnouncementFragmentSubcomponent
                    .Factory
                get() {
              return new ShAnnouncementFragmentSubcomponentFactory();
            }
          };
      this.migrationSyncEmailFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease
                  .MigrationSyncEmailFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease
                    .MigrationSyncEmailFragmentSubcomponent
                    .Factory
                get() {
              return new MigrationSyncEmailFragmentSubcomponentFactory();
            }
          };
      this.migrationAllSetFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease
                  .MigrationAllSetFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease
                    .MigrationAllSetFragmentSubcomponent
                    .Factory
                get() {
              return new MigrationAllSetFragmentSubcomponentFactory();
            }
          };
      this.migrationShAccountFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease
                  .MigrationShAccountFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease
                    .MigrationShAccountFragmentSubcomponent
                    .Factory
                get() {
              return new MigrationShAccountFragmentSubcomponentFactory();
            }
          };
      this.migrationThankYouFragmentSubcomponentFactoryProvider =
          new Provider<
              DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease
                  .MigrationThankYouFragmentSubcomponent
                  .Factory>() {
            @Override
            public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease
                    .MigrationThankYouFragmentSubcomponent
                    .Factory
                get() {
              return new MigrationThankYouFragmentSubcomponentFactory();
            }
          };
    }

    @Override
    public void inject(OnboardingActivity activity) {
      injectOnboardingActivity(activity);
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectViewModelFactory(
          instance, daggerViewModelFactoryProvider.get());
      OnboardingActivity_MembersInjector.injectActivityInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    private final class ShoeSizeVariantFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease
            .ShoeSizeVariantFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease
              .ShoeSizeVariantFragmentSubcomponent
          create(ShoeSizeVariantFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ShoeSizeVariantFragmentSubcomponentImpl(instance);
      }
    }

    private final class ShoeSizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease
            .ShoeSizeVariantFragmentSubcomponent {
      private ShoeSizeVariantFragmentSubcomponentImpl(ShoeSizeVariantFragment fragment) {}

      @Override
      public void inject(ShoeSizeVariantFragment fragment) {
        injectShoeSizeVariantFragment(fragment);
      }

      private ShoeSizeVariantFragment injectShoeSizeVariantFragment(
          ShoeSizeVariantFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class NewsletterFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease
            .NewsletterFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease
              .NewsletterFragmentSubcomponent
          create(NewsletterFragment instance) {
        Preconditions.checkNotNull(instance);
        return new NewsletterFragmentSubcomponentImpl(instance);
      }
    }

    private final class NewsletterFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease
            .NewsletterFragmentSubcomponent {
      private NewsletterFragmentSubcomponentImpl(NewsletterFragment fragment) {}

      @Override
      public void inject(NewsletterFragment fragment) {
        injectNewsletterFragment(fragment);
      }

      private NewsletterFragment injectNewsletterFragment(NewsletterFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class InterestsFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease
            .InterestsFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease
              .InterestsFragmentSubcomponent
          create(InterestsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new InterestsFragmentSubcomponentImpl(instance);
      }
    }

    private final class InterestsFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease
            .InterestsFragmentSubcomponent {
      private InterestsFragmentSubcomponentImpl(InterestsFragment fragment) {}

      @Override
      public void inject(InterestsFragment fragment) {
        injectInterestsFragment(fragment);
      }

      private InterestsFragment injectInterestsFragment(InterestsFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class ShAnnouncementFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease
            .ShAnnouncementFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease
              .ShAnnouncementFragmentSubcomponent
          create(ShAnnouncementFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ShAnnouncementFragmentSubcomponentImpl(instance);
      }
    }

    private final class ShAnnouncementFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease
            .ShAnnouncementFragmentSubcomponent {
      private ShAnnouncementFragmentSubcomponentImpl(ShAnnouncementFragment fragment) {}

      @Override
      public void inject(ShAnnouncementFragment fragment) {
        injectShAnnouncementFragment(fragment);
      }

      private ShAnnouncementFragment injectShAnnouncementFragment(ShAnnouncementFragment instance) {
        ShAnnouncementFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MigrationSyncEmailFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease
            .MigrationSyncEmailFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease
              .MigrationSyncEmailFragmentSubcomponent
          create(MigrationSyncEmailFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MigrationSyncEmailFragmentSubcomponentImpl(instance);
      }
    }

    private final class MigrationSyncEmailFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease
            .MigrationSyncEmailFragmentSubcomponent {
      private MigrationSyncEmailFragmentSubcomponentImpl(MigrationSyncEmailFragment fragment) {}

      @Override
      public void inject(MigrationSyncEmailFragment fragment) {
        injectMigrationSyncEmailFragment(fragment);
      }

      private MigrationSyncEmailFragment injectMigrationSyncEmailFragment(
          MigrationSyncEmailFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MigrationAllSetFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease
            .MigrationAllSetFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease
              .MigrationAllSetFragmentSubcomponent
          create(MigrationAllSetFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MigrationAllSetFragmentSubcomponentImpl(instance);
      }
    }

    private final class MigrationAllSetFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease
            .MigrationAllSetFragmentSubcomponent {
      private MigrationAllSetFragmentSubcomponentImpl(MigrationAllSetFragment fragment) {}

      @Override
      public void inject(MigrationAllSetFragment fragment) {
        injectMigrationAllSetFragment(fragment);
      }

      private MigrationAllSetFragment injectMigrationAllSetFragment(
          MigrationAllSetFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MigrationShAccountFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease
            .MigrationShAccountFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease
              .MigrationShAccountFragmentSubcomponent
          create(MigrationShAccountFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MigrationShAccountFragmentSubcomponentImpl(instance);
      }
    }

    private final class MigrationShAccountFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease
            .MigrationShAccountFragmentSubcomponent {
      private MigrationShAccountFragmentSubcomponentImpl(MigrationShAccountFragment fragment) {}

      @Override
      public void inject(MigrationShAccountFragment fragment) {
        injectMigrationShAccountFragment(fragment);
      }

      private MigrationShAccountFragment injectMigrationShAccountFragment(
          MigrationShAccountFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class MigrationThankYouFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease
            .MigrationThankYouFragmentSubcomponent
            .Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease
              .MigrationThankYouFragmentSubcomponent
          create(MigrationThankYouFragment instance) {
        Preconditions.checkNotNull(instance);
        return new MigrationThankYouFragmentSubcomponentImpl(instance);
      }
    }

    private final class MigrationThankYouFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease
            .MigrationThankYouFragmentSubcomponent {
      private MigrationThankYouFragmentSubcomponentImpl(MigrationThankYouFragment fragment) {}

      @Override
      public void inject(MigrationThankYouFragment fragment) {
        injectMigrationThankYouFragment(fragment);
      }

      private MigrationThankYouFragment injectMigrationThankYouFragment(
          MigrationThankYouFragment instance) {
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

}
