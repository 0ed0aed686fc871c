package com.fenneto.app.data.di;
import com.google.common.collect.ImmutableMap;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.OnboardingActivity;
import com.fenneto.app.ShAnnounceActivity;
import com.fenneto.app.activities.product.ProductActivity;
import com.fenneto.app.activities.product.ProductActivity_MembersInjector;
import com.fenneto.app.activities.savedsearch.SavedSearchesActivity;
import com.fenneto.app.activities.savedsearch.SavedSearchesActivity_MembersInjector;
import com.fenneto.app.activities.savedsearch.fragments.AddEditSavedSearchFragment;
import com.fenneto.app.activities.savedsearch.fragments.AddEditSavedSearchFragment_MembersInjector;
import com.fenneto.app.activities.savedsearch.fragments.NotificationSettingFragment;
import com.fenneto.app.activities.savedsearch.fragments.NotificationSettingFragment_MembersInjector;
import com.fenneto.app.activities.savedsearch.fragments.SavedSearchesListFragment;
import com.fenneto.app.activities.savedsearch.fragments.SavedSearchesListFragment_MembersInjector;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindEmailVerifyActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindMigrationActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindOnboardingActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindShAnnouncementActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease;
import com.fenneto.app.data.di.modules.ActivityBindingModule_HomeActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_ProductActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_SavedSearches$app_productionRelease;
import com.fenneto.app.data.di.modules.SavedSearchModule_NotificationSettingFragment$app_productionRelease;
import com.fenneto.app.data.di.modules.SavedSearchModule_SizesFragmentAddEdit$app_productionRelease;
import com.fenneto.app.data.di.modules.SavedSearchModule_SizesFragmentList$app_productionRelease;
import com.fenneto.app.data.di.modules.SavedSearchModule_SizesFragmentSearch$app_productionRelease;
import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.fragment.SearchSizesFragment;
import com.fenneto.app.fragment.SearchSizesFragment_MembersInjector;
import com.fenneto.app.fragment.onboarding.LanguageFragment;
import com.fenneto.app.fragment.onboarding.OnboardingFragment_MembersInjector;
import com.fenneto.app.fragment.onboarding.PreferenceFragment;
import com.fenneto.app.fragment.onboarding.SizeVariantFragment;
import com.fenneto.app.fragment.onboarding.WelcomeFragment;
import com.fenneto.app.migration.EmailVerificationActivity;
import com.fenneto.app.migration.MigrationActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory>
      homeActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory>
      productActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SavedSearches$app_productionRelease
      .SavedSearchesActivitySubcomponent.Factory>
      savedSearchesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindOnboardingActivity$app_productionRelease
      .OnboardingActivitySubcomponent.Factory>
      onboardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindShAnnouncementActivity$app_productionRelease
      .ShAnnounceActivitySubcomponent.Factory>
      shAnnounceActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindMigrationActivity$app_productionRelease
      .MigrationActivitySubcomponent.Factory>
      migrationActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindEmailVerifyActivity$app_productionRelease
      .EmailVerificationActivitySubcomponent.Factory>
      emailVerificationActivitySubcomponentFactoryProvider;

  private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;

  private Provider<CartUseCase> provideCartUseCase$app_productionReleaseProvider;

  private final class ProductActivitySubcomponentFactory
      implements ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_ProductActivity.ProductActivitySubcomponent create(
        ProductActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ProductActivitySubcomponentImpl(instance);
    }
  }

  private final class ProductActivitySubcomponentImpl
      implements ActivityBindingModule_ProductActivity.ProductActivitySubcomponent {
    private ProductActivitySubcomponentImpl(ProductActivity activity) {}

    @Override
    public void inject(ProductActivity activity) {
      injectProductActivity(activity);
    }

    private ProductActivity injectProductActivity(ProductActivity instance) {
      ProductActivity_MembersInjector.injectCartUseCase(
          instance, DaggerApplicationComponent.this.provideCartUseCase$app_productionReleaseProvider.get());
      return instance;
    }
  }

  private final class SavedSearchesActivitySubcomponentFactory
      implements ActivityBindingModule_SavedSearches$app_productionRelease
          .SavedSearchesActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SavedSearches$app_productionRelease
            .SavedSearchesActivitySubcomponent
        create(SavedSearchesActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SavedSearchesActivitySubcomponentImpl(instance);
    }
  }

  private final class SavedSearchesActivitySubcomponentImpl
      implements ActivityBindingModule_SavedSearches$app_productionRelease
          .SavedSearchesActivitySubcomponent {
    private Provider<SavedSearchModule_SizesFragmentList$app_productionRelease
            .SavedSearchesListFragmentSubcomponent.Factory>
        savedSearchesListFragmentSubcomponentFactoryProvider;

    private Provider<SavedSearchModule_SizesFragmentAddEdit$app_productionRelease
            .AddEditSavedSearchFragmentSubcomponent.Factory>
        addEditSavedSearchFragmentSubcomponentFactoryProvider;

    private Provider<SavedSearchModule_SizesFragmentSearch$app_productionRelease
            .SearchSizesFragmentSubcomponent.Factory>
        searchSizesFragmentSubcomponentFactoryProvider;

    private Provider<SavedSearchModule_NotificationSettingFragment$app_productionRelease
            .NotificationSettingFragmentSubcomponent.Factory>
        notificationSettingFragmentSubcomponentFactoryProvider;

    private SavedSearchesActivitySubcomponentImpl(SavedSearchesActivity activity) {
      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return ImmutableMap
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(11)
          .put(
              HomeActivity.class,
              (Provider) DaggerApplicationComponent.this.homeActivitySubcomponentFactoryProvider)
          .put(
              ProductActivity.class,
              (Provider) DaggerApplicationComponent.this.productActivitySubcomponentFactoryProvider)
          .put(
              SavedSearchesActivity.class,
              (Provider)
                  DaggerApplicationComponent.this.savedSearchesActivitySubcomponentFactoryProvider)
          .put(
              OnboardingActivity.class,
              (Provider)
                  DaggerApplicationComponent.this.onboardingActivitySubcomponentFactoryProvider)
          .put(
              ShAnnounceActivity.class,
              (Provider)
                  DaggerApplicationComponent.this.shAnnounceActivitySubcomponentFactoryProvider)
          .put(
              MigrationActivity.class,
              (Provider)
                  DaggerApplicationComponent.this.migrationActivitySubcomponentFactoryProvider)
          .put(
              EmailVerificationActivity.class,
              (Provider)
                  DaggerApplicationComponent.this
                      .emailVerificationActivitySubcomponentFactoryProvider)
          .put(
              SavedSearchesListFragment.class,
              (Provider) savedSearchesListFragmentSubcomponentFactoryProvider)
          .put(
              AddEditSavedSearchFragment.class,
              (Provider) addEditSavedSearchFragmentSubcomponentFactoryProvider)
          .put(SearchSizesFragment.class, (Provider) searchSizesFragmentSubcomponentFactoryProvider)
          .put(
              NotificationSettingFragment.class,
              (Provider) notificationSettingFragmentSubcomponentFactoryProvider)
          .build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    private void initialize(final SavedSearchesActivity activity) {
      this.savedSearchesListFragmentSubcomponentFactoryProvider =
          new Provider<
              SavedSearchModule_SizesFragmentList$app_productionRelease
                  .SavedSearchesListFragmentSubcomponent.Factory>() {
            @Override
            public SavedSearchModule_SizesFragmentList$app_productionRelease
                    .SavedSearchesListFragmentSubcomponent.Factory
                get() {
              return new SavedSearchesListFragmentSubcomponentFactory();
            }
          };
      this.addEditSavedSearchFragmentSubcomponentFactoryProvider =
          new Provider<
              SavedSearchModule_SizesFragmentAddEdit$app_productionRelease
                  .AddEditSavedSearchFragmentSubcomponent.Factory>() {
            @Override
            public SavedSearchModule_SizesFragmentAddEdit$app_productionRelease
                    .AddEditSavedSearchFragmentSubcomponent.Factory
                get() {
              return new AddEditSavedSearchFragmentSubcomponentFactory();
            }
          };
      this.searchSizesFragmentSubcomponentFactoryProvider =
          new Provider<
              SavedSearchModule_SizesFragmentSearch$app_productionRelease
                  .SearchSizesFragmentSubcomponent.Factory>() {
            @Override
            public SavedSearchModule_SizesFragmentSearch$app_productionRelease
                    .SearchSizesFragmentSubcomponent.Factory
                get() {
              return new SearchSizesFragmentSubcomponentFactory();
            }
          };
      this.notificationSettingFragmentSubcomponentFactoryProvider =
          new Provider<
              SavedSearchModule_NotificationSettingFragment$app_productionRelease
                  .NotificationSettingFragmentSubcomponent.Factory>() {
            @Override
            public SavedSearchModule_NotificationSettingFragment$app_productionRelease
                    .NotificationSettingFragmentSubcomponent.Factory
                get() {
              return new NotificationSettingFragmentSubcomponentFactory();
            }
          };
    }

    @Override
    public void inject(SavedSearchesActivity activity) {
      injectSavedSearchesActivity(activity);
    }

    private SavedSearchesActivity injectSavedSearchesActivity(SavedSearchesActivity instance) {
      SavedSearchesActivity_MembersInjector.injectActivityInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    private final class SavedSearchesListFragmentSubcomponentFactory
        implements SavedSearchModule_SizesFragmentList$app_productionRelease
            .SavedSearchesListFragmentSubcomponent.Factory {
      @Override
      public SavedSearchModule_SizesFragmentList$app_productionRelease
              .SavedSearchesListFragmentSubcomponent
          create(SavedSearchesListFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SavedSearchesListFragmentSubcomponentImpl(instance);
      }
    }

    private final class SavedSearchesListFragmentSubcomponentImpl
        implements SavedSearchModule_SizesFragmentList$app_productionRelease
            .SavedSearchesListFragmentSubcomponent {
      private SavedSearchesListFragmentSubcomponentImpl(SavedSearchesListFragment fragment) {}

      @Override
      public void inject(SavedSearchesListFragment fragment) {
        injectSavedSearchesListFragment(fragment);
      }

      private SavedSearchesListFragment injectSavedSearchesListFragment(
          SavedSearchesListFragment instance) {
        SavedSearchesListFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class AddEditSavedSearchFragmentSubcomponentFactory
        implements SavedSearchModule_SizesFragmentAddEdit$app_productionRelease
            .AddEditSavedSearchFragmentSubcomponent.Factory {
      @Override
      public SavedSearchModule_SizesFragmentAddEdit$app_productionRelease
              .AddEditSavedSearchFragmentSubcomponent
          create(AddEditSavedSearchFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AddEditSavedSearchFragmentSubcomponentImpl(instance);
      }
    }

    private final class AddEditSavedSearchFragmentSubcomponentImpl
        implements SavedSearchModule_SizesFragmentAddEdit$app_productionRelease
            .AddEditSavedSearchFragmentSubcomponent {
      private AddEditSavedSearchFragmentSubcomponentImpl(AddEditSavedSearchFragment fragment) {}

      @Override
      public void inject(AddEditSavedSearchFragment fragment) {
        injectAddEditSavedSearchFragment(fragment);
      }

      private AddEditSavedSearchFragment injectAddEditSavedSearchFragment(
          AddEditSavedSearchFragment instance) {
        AddEditSavedSearchFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SearchSizesFragmentSubcomponentFactory
        implements SavedSearchModule_SizesFragmentSearch$app_productionRelease
            .SearchSizesFragmentSubcomponent.Factory {
      @Override
      public SavedSearchModule_SizesFragmentSearch$app_productionRelease
              .SearchSizesFragmentSubcomponent
          create(SearchSizesFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SearchSizesFragmentSubcomponentImpl(instance);
      }
    }

    private final class SearchSizesFragmentSubcomponentImpl
        implements SavedSearchModule_SizesFragmentSearch$app_productionRelease
            .SearchSizesFragmentSubcomponent {
      private SearchSizesFragmentSubcomponentImpl(SearchSizesFragment fragment) {}

      @Override
      public void inject(SearchSizesFragment fragment) {
        injectSearchSizesFragment(fragment);
      }

      private SearchSizesFragment injectSearchSizesFragment(SearchSizesFragment instance) {
        SearchSizesFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class NotificationSettingFragmentSubcomponentFactory
        implements SavedSearchModule_NotificationSettingFragment$app_productionRelease
            .NotificationSettingFragmentSubcomponent.Factory {
      @Override
      public SavedSearchModule_NotificationSettingFragment$app_productionRelease
              .NotificationSettingFragmentSubcomponent
          create(NotificationSettingFragment instance) {
        Preconditions.checkNotNull(instance);
        return new NotificationSettingFragmentSubcomponentImpl(instance);
      }
    }

    private final class NotificationSettingFragmentSubcomponentImpl
        implements SavedSearchModule_NotificationSettingFragment$app_productionRelease
            .NotificationSettingFragmentSubcomponent {
      private NotificationSettingFragmentSubcomponentImpl(NotificationSettingFragment fragment) {}

      @Override
      public void inject(NotificationSettingFragment fragment) {
        injectNotificationSettingFragment(fragment);
      }

      private NotificationSettingFragment injectNotificationSettingFragment(
          NotificationSettingFragment instance) {
        NotificationSettingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  private final class OnboardingActivitySubcomponentFactory
      implements ActivityBuilder_BindOnboardingActivity$app_productionRelease
          .OnboardingActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindOnboardingActivity$app_productionRelease
            .OnboardingActivitySubcomponent
        create(OnboardingActivity instance) {
      Preconditions.checkNotNull(instance);
      return new OnboardingActivitySubcomponentImpl(instance);
    }
  }

  private final class OnboardingActivitySubcomponentImpl
      implements ActivityBuilder_BindOnboardingActivity$app_productionRelease
          .OnboardingActivitySubcomponent {
    private OnboardingActivitySubcomponentImpl(OnboardingActivity activity) {}

    @Override
    public void inject(OnboardingActivity activity) {}

    private final class WelcomeFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease
            .WelcomeFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease
              .WelcomeFragmentSubcomponent
          create(WelcomeFragment instance) {
        Preconditions.checkNotNull(instance);
        return new WelcomeFragmentSubcomponentImpl(instance);
      }
    }

    private final class WelcomeFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease
            .WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {}

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class LanguageFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease
            .LanguageFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease
              .LanguageFragmentSubcomponent
          create(LanguageFragment instance) {
        Preconditions.checkNotNull(instance);
        return new LanguageFragmentSubcomponentImpl(instance);
      }
    }

    private final class LanguageFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease
            .LanguageFragmentSubcomponent {
      private LanguageFragmentSubcomponentImpl(LanguageFragment fragment) {}

      @Override
      public void inject(LanguageFragment fragment) {
        injectLanguageFragment(fragment);
      }

      private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class PreferenceFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease
            .PreferenceFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease
              .PreferenceFragmentSubcomponent
          create(PreferenceFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PreferenceFragmentSubcomponentImpl(instance);
      }
    }

    private final class PreferenceFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease
            .PreferenceFragmentSubcomponent {
      private PreferenceFragmentSubcomponentImpl(PreferenceFragment fragment) {}

      @Override
      public void inject(PreferenceFragment fragment) {
        injectPreferenceFragment(fragment);
      }

      private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SizeVariantFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease
            .SizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease
              .SizeVariantFragmentSubcomponent
          create(SizeVariantFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SizeVariantFragmentSubcomponentImpl(instance);
      }
    }

    private final class SizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease
            .SizeVariantFragmentSubcomponent {
      private SizeVariantFragmentSubcomponentImpl(SizeVariantFragment fragment) {}

      @Override
      public void inject(SizeVariantFragment fragment) {
        injectSizeVariantFragment(fragment);
      }

      private SizeVariantFragment injectSizeVariantFragment(SizeVariantFragment instance) {
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }
}
