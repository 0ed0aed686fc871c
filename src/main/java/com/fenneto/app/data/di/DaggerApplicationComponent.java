package com.fenneto.app.data.di;

import android.app.Activity;
import androidx.lifecycle.ViewModel;

import com.apollographql.apollo.ApolloClient;
import com.google.common.collect.ImmutableMap;
import com.squareup.moshi.Moshi;
import com.fenneto.app.Application;
import com.fenneto.app.Application_MembersInjector;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.OnboardingActivity;
import com.fenneto.app.ShAnnounceActivity;
import com.fenneto.app.ShAnnounceViewModel;
import com.fenneto.app.ShAnnounceViewModel_Factory;
import com.fenneto.app.activities.product.ProductActivity;
import com.fenneto.app.activities.savedsearch.SavedSearchesActivity;
import com.fenneto.app.data.datasources.SavedSearchDataSource;
import com.fenneto.app.data.datasources.SavedSearchDataSource_Factory;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindEmailVerifyActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindMigrationActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindOnboardingActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindShAnnouncementActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease;
import com.fenneto.app.data.di.builders.DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease;
import com.fenneto.app.data.di.modules.ActivityBindingModule_HomeActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_ProductActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_SavedSearches$app_productionRelease;
import com.fenneto.app.data.di.modules.NetworkModule;
import com.fenneto.app.data.di.modules.NetworkModule_ApiClient$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_HttpInterceptor$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_LoggingInterceptor$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_Moshi$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_ProvideApollo$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_ProvideCache$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_ProvideOkHttp$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_ProvideRetrofit$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_ProvideTodoProgress$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_ProvideUser$app_productionReleaseFactory;
import com.fenneto.app.data.di.modules.NetworkModule_Scheduler$app_productionReleaseFactory;
import com.fenneto.app.data.providers.AddressUseCase;
import com.fenneto.app.data.providers.AddressUseCaseImpl;
import com.fenneto.app.data.providers.AddressUseCaseImpl_Factory;
import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.data.providers.CartUseCaseImpl_Factory;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.TodoProgress;
import com.fenneto.app.data.services.UWEndPoint;
import com.fenneto.app.migration.EmailVerificationActivity;
import com.fenneto.app.migration.MigrationActivity;
import com.fenneto.app.migration.MigrationRepository;
import com.fenneto.app.migration.MigrationRepository_Factory;
import com.fenneto.app.migration.viewmodels.MigrationViewModel;
import com.fenneto.app.migration.viewmodels.MigrationViewModel_Factory;
import com.fenneto.app.refactor.base.SchedulerProvider;
import com.fenneto.app.repositories.OnBoardingRepository;
import com.fenneto.app.repositories.OnBoardingRepository_Factory;
import com.fenneto.app.repositories.SavedSearchRepository;
import com.fenneto.app.repositories.SavedSearchRepository_Factory;
import com.fenneto.app.viewmodels.OnBoardingViewModel;
import com.fenneto.app.viewmodels.OnBoardingViewModel_Factory;
import com.fenneto.app.viewmodels.SavedSearchesViewModel;
import com.fenneto.app.viewmodels.SavedSearchesViewModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private final class EmailVerificationActivitySubcomponentFactory
      implements ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent create(
        EmailVerificationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EmailVerificationActivitySubcomponentImpl(activity);
    }
  }

  private final class MigrationActivitySubcomponentFactory
      implements ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent create(
        MigrationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MigrationActivitySubcomponentImpl(activity);
    }
  }

  private final class ShAnnounceActivitySubcomponentFactory
      implements ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent create(
        ShAnnounceActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ShAnnounceActivitySubcomponentImpl(activity);
    }
  }

  private final class OnboardingActivitySubcomponentFactory
      implements ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent create(
        OnboardingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingActivitySubcomponentImpl(activity);
    }
  }

  private final class SavedSearchesActivitySubcomponentFactory
      implements ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent create(
        SavedSearchesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SavedSearchesActivitySubcomponentImpl(activity);
    }
  }

  private final class ProductActivitySubcomponentFactory
      implements ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_ProductActivity.ProductActivitySubcomponent create(ProductActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProductActivitySubcomponentImpl(activity);
    }
  }

  private final class HomeActivitySubcomponentFactory
      implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent create(HomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(activity);
    }
  }

  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public DaggerApplicationComponent.Builder application(Application application) {
      this.application = Preconditions.<Application>checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerApplicationComponent(new NetworkModule(), application);
    }
  }

  private Provider<AddressUseCaseImpl> addressUseCaseImplProvider;
  private Provider<UWEndPoint> apiClient$app_productionReleaseProvider;
  private Provider<Application> applicationProvider;
  private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;
  private Provider<ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory> emailVerificationActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;
  private Provider<Interceptor> httpInterceptor$app_productionReleaseProvider;
  private Provider<HttpLoggingInterceptor> loggingInterceptor$app_productionReleaseProvider;
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  private Provider<ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory> migrationActivitySubcomponentFactoryProvider;
  private Provider<MigrationRepository> migrationRepositoryProvider;
  private Provider<MigrationViewModel> migrationViewModelProvider;
  private Provider<Moshi> moshi$app_productionReleaseProvider;
  private Provider<OnBoardingRepository> onBoardingRepositoryProvider;
  private Provider<OnBoardingViewModel> onBoardingViewModelProvider;
  private Provider<ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory> onboardingActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory> productActivitySubcomponentFactoryProvider;
  private Provider<AddressUseCase> provideAddressUseCase$app_productionReleaseProvider;
  private Provider<ApolloClient> provideApollo$app_productionReleaseProvider;
  private Provider<Cache> provideCache$app_productionReleaseProvider;
  private Provider<CartUseCase> provideCartUseCase$app_productionReleaseProvider;
  private Provider<OkHttpClient> provideOkHttp$app_productionReleaseProvider;
  private Provider<Retrofit> provideRetrofit$app_productionReleaseProvider;
  private Provider<TodoProgress> provideTodoProgress$app_productionReleaseProvider;
  private Provider<UserProvider> provideUser$app_productionReleaseProvider;
  private Provider<SavedSearchDataSource> savedSearchDataSourceProvider;
  private Provider<SavedSearchRepository> savedSearchRepositoryProvider;
  private Provider<ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory> savedSearchesActivitySubcomponentFactoryProvider;
  private Provider<SavedSearchesViewModel> savedSearchesViewModelProvider;
  private Provider<SchedulerProvider> scheduler$app_productionReleaseProvider;
  private Provider<ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory> shAnnounceActivitySubcomponentFactoryProvider;
  private Provider<ShAnnounceViewModel> shAnnounceViewModelProvider;

  private DaggerApplicationComponent(NetworkModule module, Application application) {
    initialize(module, application);
  }

  public static ApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(7)
        .put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider)
        .put(ProductActivity.class, (Provider) productActivitySubcomponentFactoryProvider)
        .put(SavedSearchesActivity.class, (Provider) savedSearchesActivitySubcomponentFactoryProvider)
        .put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider)
        .put(ShAnnounceActivity.class, (Provider) shAnnounceActivitySubcomponentFactoryProvider)
        .put(MigrationActivity.class, (Provider) migrationActivitySubcomponentFactoryProvider)
        .put(EmailVerificationActivity.class, (Provider) emailVerificationActivitySubcomponentFactoryProvider)
        .build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        ImmutableMap.of());
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        ImmutableMap.of());
  }

  private void initialize(NetworkModule module, Application application) {
    homeActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory get() {
        return new HomeActivitySubcomponentFactory();
      }
    };
    productActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory get() {
        return new ProductActivitySubcomponentFactory();
      }
    };
    savedSearchesActivitySubcomponentFactoryProvider = new Provider<ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory>() {
      @Override
      public ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory get() {
        return new SavedSearchesActivitySubcomponentFactory();
      }
    };
    onboardingActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory get() {
        return new OnboardingActivitySubcomponentFactory();
      }
    };
    shAnnounceActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory get() {
        return new ShAnnounceActivitySubcomponentFactory();
      }
    };
    migrationActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory get() {
        return new MigrationActivitySubcomponentFactory();
      }
    };
    emailVerificationActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory get() {
        return new EmailVerificationActivitySubcomponentFactory();
      }
    };
    provideCartUseCase$app_productionReleaseProvider = DoubleCheck.provider((Provider) CartUseCaseImpl_Factory.create());
    scheduler$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_Scheduler$app_productionReleaseFactory.create(module));
    addressUseCaseImplProvider = AddressUseCaseImpl_Factory.create(scheduler$app_productionReleaseProvider);
    provideAddressUseCase$app_productionReleaseProvider = DoubleCheck.provider((Provider) addressUseCaseImplProvider);
    provideUser$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideUser$app_productionReleaseFactory.create(module));
    provideTodoProgress$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideTodoProgress$app_productionReleaseFactory.create(module));
    applicationProvider = InstanceFactory.create(application);
    provideCache$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCache$app_productionReleaseFactory.create(module, applicationProvider));
    loggingInterceptor$app_productionReleaseProvider = NetworkModule_LoggingInterceptor$app_productionReleaseFactory.create(module);
    httpInterceptor$app_productionReleaseProvider = NetworkModule_HttpInterceptor$app_productionReleaseFactory.create(module, applicationProvider);
    provideOkHttp$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttp$app_productionReleaseFactory.create(module,
        provideCache$app_productionReleaseProvider, loggingInterceptor$app_productionReleaseProvider, httpInterceptor$app_productionReleaseProvider));
    moshi$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_Moshi$app_productionReleaseFactory.create(module));
    provideRetrofit$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_productionReleaseFactory.create(module,
        provideOkHttp$app_productionReleaseProvider, moshi$app_productionReleaseProvider));
    apiClient$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ApiClient$app_productionReleaseFactory.create(module,
        provideRetrofit$app_productionReleaseProvider));
    onBoardingRepositoryProvider = DoubleCheck.provider(OnBoardingRepository_Factory.create(provideUser$app_productionReleaseProvider,
        provideTodoProgress$app_productionReleaseProvider, apiClient$app_productionReleaseProvider));
    onBoardingViewModelProvider = OnBoardingViewModel_Factory.create(onBoardingRepositoryProvider);
    provideApollo$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideApollo$app_productionReleaseFactory.create(module));
    migrationRepositoryProvider = MigrationRepository_Factory.create(apiClient$app_productionReleaseProvider, provideApollo$app_productionReleaseProvider);
    shAnnounceViewModelProvider = ShAnnounceViewModel_Factory.create(migrationRepositoryProvider);
    migrationViewModelProvider = MigrationViewModel_Factory.create(migrationRepositoryProvider);
    savedSearchDataSourceProvider = SavedSearchDataSource_Factory.create(provideApollo$app_productionReleaseProvider);
    savedSearchRepositoryProvider = SavedSearchRepository_Factory.create(savedSearchDataSourceProvider);
    savedSearchesViewModelProvider = SavedSearchesViewModel_Factory.create(savedSearchRepositoryProvider);
    mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4)
        .put(OnBoardingViewModel.class, (Provider) onBoardingViewModelProvider)
        .put(ShAnnounceViewModel.class, (Provider) shAnnounceViewModelProvider)
        .put(MigrationViewModel.class, (Provider) migrationViewModelProvider)
        .put(SavedSearchesViewModel.class, (Provider) savedSearchesViewModelProvider)
        .build();
    daggerViewModelFactoryProvider = DoubleCheck.provider(DaggerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(DaggerApplication application) {
    injectDaggerApplication(application);
  }

  @Override
  public void inject(Application application) {
    injectApplication(application);
  }

  private DaggerApplication injectDaggerApplication(DaggerApplication application) {
    DaggerApplication_MembersInjector.injectAndroidInjector(application, getDispatchingAndroidInjectorOfObject());
    return application;
  }

  private Application injectApplication(Application application) {
    Application_MembersInjector.injectActivityInjector(application, getDispatchingAndroidInjectorOfActivity());
    return application;
  }

  private final class EmailVerificationActivitySubcomponentImpl
      implements ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent {
    private Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory> interestsFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory> languageFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory> migrationAllSetFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory> migrationShAccountFragmentSubcomponentFactoryProvider;

    private EmailVerificationActivitySubcomponentImpl(EmailVerificationActivity activity) {

    }

    @Override
    public void inject(EmailVerificationActivity activity) {
    }
  }

}
