/*
 * Builds the app's dependency graph: a root component made through its Builder from the
 * Application, plus one nested subcomponent per injectable activity and per injectable fragment.
 * The root's initialize step creates providers in dependency order. These cover networking (cache,
 * interceptors, OkHttp, Moshi, Retrofit, API client, Apollo), then repositories, use cases, view
 * models and the view-model factory. Several of these are wrapped in DoubleCheck so that one
 * instance lives per root component. Activities and fragments are injected by class lookup: a
 * DispatchingAndroidInjector maps each class to a provider of its subcomponent factory, the
 * factory creates a subcomponent, and that subcomponent's inject writes fields through member
 * injectors. Every subcomponent is an inner class that reads the root's provider fields directly,
 * so an activity and its fragments receive the same view-model factory and cart use case; nothing
 * can be injected before build() has run initialize.
 */
package com.fenneto.app.data.di;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.apollographql.apollo.ApolloClient;
import com.google.common.collect.ImmutableMap;
import com.squareup.moshi.Moshi;
import com.fenneto.app.Application;
import com.fenneto.app.Application_MembersInjector;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.HomeActivity_MembersInjector;
import com.fenneto.app.OnboardingActivity;
import com.fenneto.app.OnboardingActivity_MembersInjector;
import com.fenneto.app.ShAnnounceActivity;
import com.fenneto.app.ShAnnounceActivity_MembersInjector;
import com.fenneto.app.ShAnnounceViewModel;
import com.fenneto.app.ShAnnounceViewModel_Factory;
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
import com.fenneto.app.data.di.modules.CartModule_AddressList$app_productionRelease;
import com.fenneto.app.data.di.modules.CartModule_Cart$app_productionRelease;
import com.fenneto.app.data.di.modules.CartModule_Delivery$app_productionRelease;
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
import com.fenneto.app.data.di.modules.SavedSearchModule_NotificationSettingFragment$app_productionRelease;
import com.fenneto.app.data.di.modules.SavedSearchModule_SizesFragmentAddEdit$app_productionRelease;
import com.fenneto.app.data.di.modules.SavedSearchModule_SizesFragmentList$app_productionRelease;
import com.fenneto.app.data.di.modules.SavedSearchModule_SizesFragmentSearch$app_productionRelease;
import com.fenneto.app.data.providers.AddressUseCase;
import com.fenneto.app.data.providers.AddressUseCaseImpl;
import com.fenneto.app.data.providers.AddressUseCaseImpl_Factory;
import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.data.providers.CartUseCaseImpl_Factory;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.TodoProgress;
import com.fenneto.app.data.services.UWEndPoint;
import com.fenneto.app.fragment.ALPresenter;
import com.fenneto.app.fragment.AddressListFragment;
import com.fenneto.app.fragment.SearchSizesFragment;
import com.fenneto.app.fragment.SearchSizesFragment_MembersInjector;
import com.fenneto.app.fragment.checkout.CheckoutDeliveryFragment;
import com.fenneto.app.fragment.checkout.CheckoutDeliveryPresenter;
import com.fenneto.app.fragment.checkout.ShoppingCartFragment;
import com.fenneto.app.fragment.checkout.ShoppingCartPresenter;
import com.fenneto.app.fragment.onboarding.InterestsFragment;
import com.fenneto.app.fragment.onboarding.LanguageFragment;
import com.fenneto.app.fragment.onboarding.NewsletterFragment;
import com.fenneto.app.fragment.onboarding.OnboardingFragment_MembersInjector;
import com.fenneto.app.fragment.onboarding.PreferenceFragment;
import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment;
import com.fenneto.app.fragment.onboarding.SizeVariantFragment;
import com.fenneto.app.fragment.onboarding.WelcomeFragment;
import com.fenneto.app.fragment.sh.ShAnnouncementFragment;
import com.fenneto.app.fragment.sh.ShAnnouncementFragment_MembersInjector;
import com.fenneto.app.migration.EmailVerificationActivity;
import com.fenneto.app.migration.EmailVerificationActivity_MembersInjector;
import com.fenneto.app.migration.MigrationActivity;
import com.fenneto.app.migration.MigrationActivity_MembersInjector;
import com.fenneto.app.migration.MigrationAllSetFragment;
import com.fenneto.app.migration.MigrationFragment_MembersInjector;
import com.fenneto.app.migration.MigrationRepository;
import com.fenneto.app.migration.MigrationRepository_Factory;
import com.fenneto.app.migration.MigrationShAccountFragment;
import com.fenneto.app.migration.MigrationSyncEmailFragment;
import com.fenneto.app.migration.MigrationThankYouFragment;
import com.fenneto.app.migration.viewmodels.MigrationViewModel;
import com.fenneto.app.migration.viewmodels.MigrationViewModel_Factory;
import com.fenneto.app.refactor.base.BaseMviFragment_MembersInjector;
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

/**
 * Root implementation of ApplicationComponent. The private constructor means instances come only
 * from builder().build(). Unchecked and rawtypes warnings are suppressed because each subcomponent
 * factory provider is put into maps through a raw (Provider) cast. The declared value type
 * Provider<AndroidInjector.Factory<?>> cannot accept Provider<SomeSubcomponent.Factory> under Java
 * generics.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Creates the subcomponent for one EmailVerificationActivity. Each create call builds a new
  // subcomponent, and that subcomponent immediately assigns its own twelve fragment factory
  // providers. Per-activity wiring is therefore fresh, while the singletons it reads come from the
  // enclosing root instance.
  private final class EmailVerificationActivitySubcomponentFactory
      implements ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent create(
        EmailVerificationActivity activity) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on null, so a null
      // activity fails here before any subcomponent state exists.
      Preconditions.checkNotNull(activity);
      return new EmailVerificationActivitySubcomponentImpl(activity);
    }
  }

  // Same create pattern for MigrationActivity. Each call yields a new
  // MigrationActivitySubcomponentImpl whose constructor fills its twelve fragment factory
  // providers.
  private final class MigrationActivitySubcomponentFactory
      implements ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent create(
        MigrationActivity activity) {
      // A null activity is rejected before construction, so the subcomponent never sees null.
      Preconditions.checkNotNull(activity);
      return new MigrationActivitySubcomponentImpl(activity);
    }
  }

  // Factory for the ShAnnounceActivity subcomponent. Like the email and migration variants, it
  // produces a subcomponent that binds the same twelve onboarding, migration and announcement
  // fragments.
  private final class ShAnnounceActivitySubcomponentFactory
      implements ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent create(
        ShAnnounceActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ShAnnounceActivitySubcomponentImpl(activity);
    }
  }

  // Factory for the OnboardingActivity subcomponent. Every create call returns a separate
  // instance, so two onboarding activities alive at once get separate fragment factory providers.
  private final class OnboardingActivitySubcomponentFactory
      implements ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent create(
        OnboardingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new OnboardingActivitySubcomponentImpl(activity);
    }
  }

  // Factory for the SavedSearchesActivity subcomponent, which binds four saved-search fragments
  // instead of the twelve used by the other activity graphs.
  private final class SavedSearchesActivitySubcomponentFactory
      implements ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent create(
        SavedSearchesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SavedSearchesActivitySubcomponentImpl(activity);
    }
  }

  // Factory for the ProductActivity subcomponent. That subcomponent binds no fragments and only
  // writes the shared cart use case into the activity.
  private final class ProductActivitySubcomponentFactory
      implements ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_ProductActivity.ProductActivitySubcomponent create(ProductActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ProductActivitySubcomponentImpl(activity);
    }
  }

  // Factory for the HomeActivity subcomponent, whose graph adds three fragments: shopping cart,
  // checkout delivery and address list.
  private final class HomeActivitySubcomponentFactory
      implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent create(HomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(activity);
    }
  }

  // Collects the single required input, the Application, and produces the root component. build()
  // creates a new NetworkModule every time it is called, so two components built separately never
  // share network singletons or view-model factories.
  private static final class Builder implements ApplicationComponent.Builder {
    /**
     * Null until application(...) is called; build() refuses to proceed while it is still null.
     */
    private Application application;

    /**
     * Stores the application after a null check and returns this builder for chaining. Calling it
     * twice keeps only the last value.
     */
    @Override
    public DaggerApplicationComponent.Builder application(Application application) {
      this.application = Preconditions.<Application>checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException when application(...) was never called, so a component cannot
      // exist without its Application binding.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // The same NetworkModule object is handed to every NetworkModule factory in initialize, so
      // all module provider methods run against one module instance.
      return new DaggerApplicationComponent(new NetworkModule(), application);
    }
  }

  // Unscoped: each get() constructs a new AddressUseCaseImpl around the singleton scheduler. It is
  // read only by the DoubleCheck wrapper assigned just after it, so one AddressUseCaseImpl is
  // built per root component.
  private Provider<AddressUseCaseImpl> addressUseCaseImplProvider;
  // Singleton UWEndPoint built from the singleton Retrofit. OnBoardingRepository and every
  // MigrationRepository receive this same instance.
  private Provider<UWEndPoint> apiClient$app_productionReleaseProvider;
  // InstanceFactory around the Application given to the builder; get() always returns that exact
  // object.
  private Provider<Application> applicationProvider;
  // Singleton DaggerViewModelFactory built over the view-model map. Every activity and fragment
  // member injector in this file that takes a view-model factory receives this one instance.
  private Provider<DaggerViewModelFactory> daggerViewModelFactoryProvider;
  // Each activity factory provider field is unscoped and returns a new, stateless factory object
  // on every get(). The factories only hold the implicit reference to this root, so creating many
  // of them is harmless.
  private Provider<ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory> emailVerificationActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;
  // Unscoped interceptor built from the module and Application. It is requested only by the OkHttp
  // factory, which is memoized, so one interceptor is created when the client is first built.
  private Provider<Interceptor> httpInterceptor$app_productionReleaseProvider;
  // Unscoped logging interceptor; like the HTTP interceptor, it is created once per OkHttp client
  // build rather than once per request.
  private Provider<HttpLoggingInterceptor> loggingInterceptor$app_productionReleaseProvider;
  // Supplies a four-entry map from view-model class to an unscoped provider. Each lookup through
  // an inner provider builds a new view model; the map itself only holds providers.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  private Provider<ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory> migrationActivitySubcomponentFactoryProvider;
  // Unscoped: ShAnnounceViewModel and MigrationViewModel each get their own MigrationRepository
  // every time they are created. OnBoardingRepository, by contrast, is a singleton.
  private Provider<MigrationRepository> migrationRepositoryProvider;
  private Provider<MigrationViewModel> migrationViewModelProvider;
  // Singleton Moshi instance; it must exist before the Retrofit provider that converts with it.
  private Provider<Moshi> moshi$app_productionReleaseProvider;
  private Provider<OnBoardingRepository> onBoardingRepositoryProvider;
  private Provider<OnBoardingViewModel> onBoardingViewModelProvider;
  private Provider<ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory> onboardingActivitySubcomponentFactoryProvider;
  private Provider<ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory> productActivitySubcomponentFactoryProvider;
  // Singleton AddressUseCase exposed under the interface type. It is the only path ALPresenter
  // uses to get address logic.
  private Provider<AddressUseCase> provideAddressUseCase$app_productionReleaseProvider;
  // Singleton ApolloClient, shared by every MigrationRepository and every SavedSearchDataSource.
  private Provider<ApolloClient> provideApollo$app_productionReleaseProvider;
  // Singleton OkHttp Cache; it needs the Application, which is why applicationProvider is assigned
  // before it.
  private Provider<Cache> provideCache$app_productionReleaseProvider;
  // Singleton CartUseCase. HomeActivity, ProductActivity and the three cart-area presenters all
  // hold the same instance, so cart state seen by one is the state seen by all.
  private Provider<CartUseCase> provideCartUseCase$app_productionReleaseProvider;
  // Singleton OkHttpClient combining the cache and both interceptors.
  private Provider<OkHttpClient> provideOkHttp$app_productionReleaseProvider;
  // Singleton Retrofit built from the OkHttp client and Moshi.
  private Provider<Retrofit> provideRetrofit$app_productionReleaseProvider;
  private Provider<TodoProgress> provideTodoProgress$app_productionReleaseProvider;
  // Singleton UserProvider from the network module, also consumed by OnBoardingRepository.
  private Provider<UserProvider> provideUser$app_productionReleaseProvider;
  // Unscoped: each SavedSearchRepository creation builds a new data source over the shared Apollo
  // client.
  private Provider<SavedSearchDataSource> savedSearchDataSourceProvider;
  // Unscoped: each SavedSearchesViewModel receives its own repository and data source chain.
  private Provider<SavedSearchRepository> savedSearchRepositoryProvider;
  // Provider of the SavedSearchesActivity subcomponent factory, one of the seven activity entries
  // in every dispatcher map.
  private Provider<ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory> savedSearchesActivitySubcomponentFactoryProvider;
  // Unscoped: a new SavedSearchesViewModel on every get().
  private Provider<SavedSearchesViewModel> savedSearchesViewModelProvider;
  // Singleton SchedulerProvider shared by AddressUseCaseImpl and every presenter built in the home
  // graph.
  private Provider<SchedulerProvider> scheduler$app_productionReleaseProvider;
  // Provider of the ShAnnounceActivity subcomponent factory.
  private Provider<ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory> shAnnounceActivitySubcomponentFactoryProvider;
  // Unscoped: a new ShAnnounceViewModel, with a new MigrationRepository, on every get().
  private Provider<ShAnnounceViewModel> shAnnounceViewModelProvider;

  // All field assignment happens in initialize, so the component is fully wired when the
  // constructor returns.
  private DaggerApplicationComponent(NetworkModule module, Application application) {
    initialize(module, application);
  }

  // Entry point for callers: call application(...) and then build() on the returned builder.
  public static ApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  // Builds a new seven-entry map on each call, keyed by activity class, whose values are the
  // factory providers assigned in initialize. Guava's ImmutableMap builder throws
  // IllegalArgumentException at build() on duplicate keys, so registering one activity class twice
  // fails every time this runs. The expected size only presizes the builder; an eighth entry would
  // still work without changing it.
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

  // Returns a new DispatchingAndroidInjector over the seven-activity map and an empty string-keyed
  // map. Only those seven classes can be injected through it; any other class is rejected by the
  // injector.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        ImmutableMap.of());
  }

  // Same seven entries, typed for Activity instead of Object, because Application's
  // activityInjector field expects DispatchingAndroidInjector<Activity>.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
        ImmutableMap.of());
  }

  // Assigns every provider field in dependency order. Each factory's create(...) stores the
  // provider objects passed to it at that moment, so a provider must be assigned before any line
  // that passes it on. Moving the Retrofit line below the API-client line, for example, would hand
  // the API-client factory a null provider, and the first get() would fail.
  private void initialize(NetworkModule module, Application application) {
    // The seven activity factory providers come first. They read no other field, so their position
    // is free; each get() returns a new factory object.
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
    // CartUseCaseImpl has no graph dependencies. The raw cast adapts its factory to
    // Provider<CartUseCase>, and DoubleCheck memoizes the result so one instance is shared.
    provideCartUseCase$app_productionReleaseProvider = DoubleCheck.provider((Provider) CartUseCaseImpl_Factory.create());
    // The scheduler must be assigned before AddressUseCaseImpl_Factory on the next line captures
    // it.
    scheduler$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_Scheduler$app_productionReleaseFactory.create(module));
    // Unscoped factory over the singleton scheduler; on its own it would build a new
    // AddressUseCaseImpl per get().
    addressUseCaseImplProvider = AddressUseCaseImpl_Factory.create(scheduler$app_productionReleaseProvider);
    // Wrapping the unscoped factory in DoubleCheck makes the address use case a singleton. The raw
    // cast lets Provider<AddressUseCaseImpl> serve as Provider<AddressUseCase>.
    provideAddressUseCase$app_productionReleaseProvider = DoubleCheck.provider((Provider) addressUseCaseImplProvider);
    // Singleton UserProvider; it must precede OnBoardingRepository, which receives it.
    provideUser$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideUser$app_productionReleaseFactory.create(module));
    provideTodoProgress$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideTodoProgress$app_productionReleaseFactory.create(module));
    // Turns the builder's Application into a provider so the cache and HTTP interceptor factories
    // below can take it.
    applicationProvider = InstanceFactory.create(application);
    // Cache creation depends on applicationProvider, assigned on the line above.
    provideCache$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideCache$app_productionReleaseFactory.create(module, applicationProvider));
    // Left unscoped. Its only reader is the memoized OkHttp provider, so it is requested once,
    // when the client is first built.
    loggingInterceptor$app_productionReleaseProvider = NetworkModule_LoggingInterceptor$app_productionReleaseFactory.create(module);
    // Also unscoped and only read by OkHttp; it needs the Application provider.
    httpInterceptor$app_productionReleaseProvider = NetworkModule_HttpInterceptor$app_productionReleaseFactory.create(module, applicationProvider);
    // The factory's arguments are cache, logging interceptor and HTTP interceptor in that order;
    // all three were assigned above, so none is captured as null.
    provideOkHttp$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttp$app_productionReleaseFactory.create(module,
        provideCache$app_productionReleaseProvider, loggingInterceptor$app_productionReleaseProvider, httpInterceptor$app_productionReleaseProvider));
    // Moshi is assigned here because the Retrofit factory on the next lines needs it.
    moshi$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_Moshi$app_productionReleaseFactory.create(module));
    // Retrofit depends on the memoized OkHttp client and Moshi, so both must already be set.
    provideRetrofit$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofit$app_productionReleaseFactory.create(module,
        provideOkHttp$app_productionReleaseProvider, moshi$app_productionReleaseProvider));
    // The API client is created from Retrofit. Through DoubleCheck, the whole chain of Retrofit,
    // OkHttp, cache and interceptors is built lazily on the first get() of any of them.
    apiClient$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ApiClient$app_productionReleaseFactory.create(module,
        provideRetrofit$app_productionReleaseProvider));
    onBoardingRepositoryProvider = DoubleCheck.provider(OnBoardingRepository_Factory.create(provideUser$app_productionReleaseProvider,
        provideTodoProgress$app_productionReleaseProvider, apiClient$app_productionReleaseProvider));
    // Unscoped view model over the singleton repository; it is reached only through the view-model
    // map built below.
    onBoardingViewModelProvider = OnBoardingViewModel_Factory.create(onBoardingRepositoryProvider);
    // Apollo needs only the module. It must precede the migration repository and saved-search data
    // source, which capture it.
    provideApollo$app_productionReleaseProvider = DoubleCheck.provider(NetworkModule_ProvideApollo$app_productionReleaseFactory.create(module));
    // Unscoped repository built from the singleton API client and Apollo client.
    migrationRepositoryProvider = MigrationRepository_Factory.create(apiClient$app_productionReleaseProvider, provideApollo$app_productionReleaseProvider);
    // Shares migrationRepositoryProvider with the migration view model, but each get() builds its
    // own repository.
    shAnnounceViewModelProvider = ShAnnounceViewModel_Factory.create(migrationRepositoryProvider);
    // Same repository provider as the line above, so MigrationViewModel and ShAnnounceViewModel
    // never share a repository instance.
    migrationViewModelProvider = MigrationViewModel_Factory.create(migrationRepositoryProvider);
    // Start of the saved-search chain: data source, then repository, then view model, all unscoped
    // over the singleton Apollo client.
    savedSearchDataSourceProvider = SavedSearchDataSource_Factory.create(provideApollo$app_productionReleaseProvider);
    // Unscoped repository over the unscoped data source.
    savedSearchRepositoryProvider = SavedSearchRepository_Factory.create(savedSearchDataSourceProvider);
    // Unscoped view model over the repository chain.
    savedSearchesViewModelProvider = SavedSearchesViewModel_Factory.create(savedSearchRepositoryProvider);
    // The four view-model providers are collected into a class-keyed map; builder(4) matches the
    // entry count. MapProviderFactory yields a map of providers, so no view model is constructed
    // here, only when the factory asks one of these providers. A new view model class has to be
    // added both here and in the view-model provider assignments above.
    mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(4)
        .put(OnBoardingViewModel.class, (Provider) onBoardingViewModelProvider)
        .put(ShAnnounceViewModel.class, (Provider) shAnnounceViewModelProvider)
        .put(MigrationViewModel.class, (Provider) migrationViewModelProvider)
        .put(SavedSearchesViewModel.class, (Provider) savedSearchesViewModelProvider)
        .build();
    // Assigned last because it needs the completed map. DoubleCheck makes this factory the single
    // instance that all member injectors receive.
    daggerViewModelFactoryProvider = DoubleCheck.provider(DaggerViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Sets the framework application's AndroidInjector to a dispatcher over the seven activity
  // factories.
  @Override
  public void inject(DaggerApplication application) {
    // The helper returns the same object; the return value exists only so injections can be
    // chained.
    injectDaggerApplication(application);
  }

  // Java picks between the two inject overloads by the argument's static type. This one writes the
  // app Application's activityInjector field.
  @Override
  public void inject(Application application) {
    injectApplication(application);
  }

  // Each call builds a new dispatcher and map, so injecting the same application twice replaces
  // its injector with an equal but distinct object.
  private DaggerApplication injectDaggerApplication(DaggerApplication application) {
    // The member injector writes the dispatcher into DaggerApplication's androidInjector field.
    DaggerApplication_MembersInjector.injectAndroidInjector(application, getDispatchingAndroidInjectorOfObject());
    return application;
  }

  // Writes the activity dispatcher into the app Application; Application_MembersInjector decides
  // which field is set.
  private Application injectApplication(Application application) {
    // Uses the Activity-typed dispatcher, since the field's declared type differs from the
    // Object-typed one above.
    Application_MembersInjector.injectActivityInjector(application, getDispatchingAndroidInjectorOfActivity());
    return application;
  }

  // Per-activity graph for EmailVerificationActivity. It owns providers for twelve fragment
  // subcomponent factories and exposes them, together with the root's seven activity providers,
  // through its own dispatcher. All other bindings are read from the enclosing root instance, so
  // injections here share the root's singletons.
  private final class EmailVerificationActivitySubcomponentImpl
      implements ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent {
    /**
     * Fragment factory providers for this activity's graph; null until the constructor has run
     * initialize.
     */
    private Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory> interestsFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory> languageFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory> migrationAllSetFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory> migrationShAccountFragmentSubcomponentFactoryProvider;

    /**
     * Fragment factories are inner classes of this activity subcomponent, so the fragment
     * subcomponents they create belong to this EmailVerificationActivity graph. Classes with the
     * same name inside the other activity subcomponents are separate types.
     */
    private final class MigrationSyncEmailFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent create(
          MigrationSyncEmailFragment fragment) {
        // Rejects a null fragment with NullPointerException before creating the subcomponent.
        Preconditions.checkNotNull(fragment);
        return new MigrationSyncEmailFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for the announcement fragment's subcomponent within this activity graph.
     */
    private final class ShAnnouncementFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent create(
          ShAnnouncementFragment fragment) {
        // Null fragments are rejected before the subcomponent is built.
        Preconditions.checkNotNull(fragment);
        return new ShAnnouncementFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Remaining fragment factory providers; like those above, they are assigned in initialize,
     * which the constructor calls.
     */
    private Provider<DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory> migrationSyncEmailFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory> migrationThankYouFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory> newsletterFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory> preferenceFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory> shAnnouncementFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory> shoeSizeVariantFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory> sizeVariantFragmentSubcomponentFactoryProvider;
    private Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

    /**
     * initialize must run here, because the dispatcher map reads these fields and would otherwise
     * store null providers.
     */
    private EmailVerificationActivitySubcomponentImpl(EmailVerificationActivity activity) {
      initialize(activity);
    }

    // Maps every activity and fragment class to the factory provider of its subcomponent.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Expected size 19 = 7 activities + 12 fragments. Activity entries are qualified with
      // DaggerApplicationComponent.this to reach the root's providers, while fragment entries use
      // this subcomponent's own fields. A new map is built on every call.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(19)
          .put(HomeActivity.class, (Provider) DaggerApplicationComponent.this.homeActivitySubcomponentFactoryProvider)
          .put(ProductActivity.class,
              (Provider) DaggerApplicationComponent.this.productActivitySubcomponentFactoryProvider)
          .put(SavedSearchesActivity.class,
              (Provider) DaggerApplicationComponent.this.savedSearchesActivitySubcomponentFactoryProvider)
          .put(OnboardingActivity.class,
              (Provider) DaggerApplicationComponent.this.onboardingActivitySubcomponentFactoryProvider)
          .put(ShAnnounceActivity.class,
              (Provider) DaggerApplicationComponent.this.shAnnounceActivitySubcomponentFactoryProvider)
          .put(MigrationActivity.class,
              (Provider) DaggerApplicationComponent.this.migrationActivitySubcomponentFactoryProvider)
          .put(EmailVerificationActivity.class,
              (Provider) DaggerApplicationComponent.this.emailVerificationActivitySubcomponentFactoryProvider)
          .put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider)
          .put(LanguageFragment.class, (Provider) languageFragmentSubcomponentFactoryProvider)
          .put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider)
          .put(SizeVariantFragment.class, (Provider) sizeVariantFragmentSubcomponentFactoryProvider)
          .put(ShoeSizeVariantFragment.class, (Provider) shoeSizeVariantFragmentSubcomponentFactoryProvider)
          .put(NewsletterFragment.class, (Provider) newsletterFragmentSubcomponentFactoryProvider)
          .put(InterestsFragment.class, (Provider) interestsFragmentSubcomponentFactoryProvider)
          .put(ShAnnouncementFragment.class, (Provider) shAnnouncementFragmentSubcomponentFactoryProvider)
          .put(MigrationSyncEmailFragment.class, (Provider) migrationSyncEmailFragmentSubcomponentFactoryProvider)
          .put(MigrationAllSetFragment.class, (Provider) migrationAllSetFragmentSubcomponentFactoryProvider)
          .put(MigrationShAccountFragment.class, (Provider) migrationShAccountFragmentSubcomponentFactoryProvider)
          .put(MigrationThankYouFragment.class, (Provider) migrationThankYouFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Each call wraps a new 19-entry map in a new dispatcher. The string-keyed map is empty, so
     * lookup is by class only.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          ImmutableMap.of());
    }

    /**
     * Each provider returns a new stateless factory on every get(). None reads another field, so
     * the order of assignments here is free.
     */
    private void initialize(EmailVerificationActivity activity) {
      // Resolves to this subcomponent's own WelcomeFragmentSubcomponentFactory, not the class of
      // the same name in another activity graph.
      welcomeFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory get() {
          return new WelcomeFragmentSubcomponentFactory();
        }
      };
      languageFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory get() {
          return new LanguageFragmentSubcomponentFactory();
        }
      };
      preferenceFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory get() {
          return new PreferenceFragmentSubcomponentFactory();
        }
      };
      sizeVariantFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory get() {
          return new SizeVariantFragmentSubcomponentFactory();
        }
      };
      shoeSizeVariantFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory get() {
          return new ShoeSizeVariantFragmentSubcomponentFactory();
        }
      };
      newsletterFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory get() {
          return new NewsletterFragmentSubcomponentFactory();
        }
      };
      interestsFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory get() {
          return new InterestsFragmentSubcomponentFactory();
        }
      };
      shAnnouncementFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory get() {
          return new ShAnnouncementFragmentSubcomponentFactory();
        }
      };
      // The migration fragment providers follow the onboarding ones; their order only has to agree
      // with the fields, not with the map.
      migrationSyncEmailFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory get() {
          return new MigrationSyncEmailFragmentSubcomponentFactory();
        }
      };
      migrationAllSetFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory get() {
          return new MigrationAllSetFragmentSubcomponentFactory();
        }
      };
      migrationShAccountFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory get() {
          return new MigrationShAccountFragmentSubcomponentFactory();
        }
      };
      migrationThankYouFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory get() {
          return new MigrationThankYouFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Delegates to the helper that performs the two field writes.
     */
    @Override
    public void inject(EmailVerificationActivity activity) {
      injectEmailVerificationActivity(activity);
    }

    /**
     * Writes the shared view-model factory, then a new dispatcher into the activity's
     * activityInjector field. The two writes are independent of each other.
     */
    private EmailVerificationActivity injectEmailVerificationActivity(EmailVerificationActivity activity) {
      // The root's DoubleCheck provider returns the same factory instance given to every other
      // activity and fragment.
      EmailVerificationActivity_MembersInjector.injectViewModelFactory(activity,
          DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
      // The dispatcher lets this activity resolve all seven activities and the twelve fragments
      // bound in this graph.
      EmailVerificationActivity_MembersInjector.injectActivityInjector(activity,
          getDispatchingAndroidInjectorOfObject());
      return activity;
    }

    /**
     * Subcomponent for one MigrationThankYouFragment; it has no state of its own and reads the
     * root's view-model factory provider when inject runs.
     */
    private final class MigrationThankYouFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent {
      private MigrationThankYouFragmentSubcomponentImpl(MigrationThankYouFragment fragment) {
      }

      /**
       * Injection is a single field write through the helper below.
       */
      @Override
      public void inject(MigrationThankYouFragment fragment) {
        injectMigrationThankYouFragment(fragment);
      }

      private MigrationThankYouFragment injectMigrationThankYouFragment(MigrationThankYouFragment fragment) {
        // MigrationFragment_MembersInjector serves all four migration fragments, which therefore
        // receive the same singleton factory.
        MigrationFragment_MembersInjector.injectViewModelFactory(fragment,
            DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Creates a thank-you fragment subcomponent per call after a null check.
     */
    private final class MigrationThankYouFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent create(
          MigrationThankYouFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationThankYouFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationShAccountFragment; its inject writes only the shared view-model
     * factory.
     */
    private final class MigrationShAccountFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent {
      private MigrationShAccountFragmentSubcomponentImpl(MigrationShAccountFragment fragment) {
      }

      @Override
      public void inject(MigrationShAccountFragment fragment) {
        injectMigrationShAccountFragment(fragment);
      }

      /**
       * Same member injector and same singleton factory as the other migration fragments.
       */
      private MigrationShAccountFragment injectMigrationShAccountFragment(MigrationShAccountFragment fragment) {
        MigrationFragment_MembersInjector.injectViewModelFactory(fragment,
            DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Null-checks the fragment and builds its subcomponent.
     */
    private final class MigrationShAccountFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent create(
          MigrationShAccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationShAccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationAllSetFragment, following the same one-field injection as the
     * other migration fragments.
     */
    private final class MigrationAllSetFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent {
      private MigrationAllSetFragmentSubcomponentImpl(MigrationAllSetFragment fragment) {
      }

      @Override
      public void inject(MigrationAllSetFragment fragment) {
        injectMigrationAllSetFragment(fragment);
      }

      /**
       * Writes the singleton view-model factory into the fragment.
       */
      private MigrationAllSetFragment injectMigrationAllSetFragment(MigrationAllSetFragment fragment) {
        MigrationFragment_MembersInjector.injectViewModelFactory(fragment,
            DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return fragment;
      }
    }

    /**
     * Null-checked factory for the all-set fragment subcomponent.
     */
    private final class MigrationAllSetFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent create(
          MigrationAllSetFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationAllSetFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for NewsletterFragment, one of the seven onboarding fragments bound in this graph.
     */
    private final class NewsletterFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent create(NewsletterFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NewsletterFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for WelcomeFragment subcomponents in the email verification graph.
     */
    private final class WelcomeFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WelcomeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for SizeVariantFragment subcomponents.
     */
    private final class SizeVariantFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent create(SizeVariantFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SizeVariantFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for ShoeSizeVariantFragment subcomponents; kept separate from SizeVariantFragment's
     * because the two fragment classes are distinct map keys.
     */
    private final class ShoeSizeVariantFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent create(ShoeSizeVariantFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShoeSizeVariantFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for PreferenceFragment subcomponents.
     */
    private final class PreferenceFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent create(PreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for LanguageFragment subcomponents.
     */
    private final class LanguageFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent create(LanguageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LanguageFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Factory for InterestsFragment subcomponents.
     */
    private final class InterestsFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent create(InterestsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InterestsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationSyncEmailFragment within the email verification graph.
     */
    private final class MigrationSyncEmailFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent {
      private MigrationSyncEmailFragmentSubcomponentImpl(MigrationSyncEmailFragment fragment) {}

      private MigrationSyncEmailFragment injectMigrationSyncEmailFragment(
          MigrationSyncEmailFragment instance) {
        // The unqualified daggerViewModelFactoryProvider resolves to the root's field because no
        // enclosing inner class declares one. Adding a field of that name to this activity
        // subcomponent would silently shadow it.
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      /**
       * Delegates to the helper so the field write lives in one place.
       */
      @Override
      public void inject(MigrationSyncEmailFragment fragment) {
        injectMigrationSyncEmailFragment(fragment);
      }
    }

    /**
     * Subcomponent for ShAnnouncementFragment, the one fragment in this graph with its own member
     * injector.
     */
    private final class ShAnnouncementFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent {
      private ShAnnouncementFragmentSubcomponentImpl(ShAnnouncementFragment fragment) {}

      private ShAnnouncementFragment injectShAnnouncementFragment(
          ShAnnouncementFragment instance) {
        // ShAnnouncementFragment_MembersInjector targets the announcement fragment's field, unlike
        // the shared onboarding and migration injectors.
        ShAnnouncementFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(ShAnnouncementFragment fragment) {
        injectShAnnouncementFragment(fragment);
      }
    }

    /**
     * Subcomponent for NewsletterFragment.
     */
    private final class NewsletterFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent {
      private NewsletterFragmentSubcomponentImpl(NewsletterFragment fragment) {}

      private NewsletterFragment injectNewsletterFragment(NewsletterFragment instance) {
        // OnboardingFragment_MembersInjector is shared by all seven onboarding fragments, so they
        // all receive the same singleton factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(NewsletterFragment fragment) {
        injectNewsletterFragment(fragment);
      }
    }

    /**
     * Subcomponent for WelcomeFragment.
     */
    private final class WelcomeFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {}

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        // One field write: the shared view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }
    }

    /**
     * Subcomponent for SizeVariantFragment.
     */
    private final class SizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent {
      private SizeVariantFragmentSubcomponentImpl(SizeVariantFragment fragment) {}

      private SizeVariantFragment injectSizeVariantFragment(SizeVariantFragment instance) {
        // Writes the shared view-model factory through the onboarding member injector.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(SizeVariantFragment fragment) {
        injectSizeVariantFragment(fragment);
      }
    }

    /**
     * Subcomponent for ShoeSizeVariantFragment.
     */
    private final class ShoeSizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent {
      private ShoeSizeVariantFragmentSubcomponentImpl(ShoeSizeVariantFragment fragment) {}

      private ShoeSizeVariantFragment injectShoeSizeVariantFragment(
          ShoeSizeVariantFragment instance) {
        // Same onboarding injector and singleton factory as the size-variant fragment.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(ShoeSizeVariantFragment fragment) {
        injectShoeSizeVariantFragment(fragment);
      }
    }

    /**
     * Subcomponent for PreferenceFragment.
     */
    private final class PreferenceFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent {
      private PreferenceFragmentSubcomponentImpl(PreferenceFragment fragment) {}

      private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(PreferenceFragment fragment) {
        injectPreferenceFragment(fragment);
      }
    }

    /**
     * Subcomponent for LanguageFragment.
     */
    private final class LanguageFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent {
      private LanguageFragmentSubcomponentImpl(LanguageFragment fragment) {}

      private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(LanguageFragment fragment) {
        injectLanguageFragment(fragment);
      }
    }

    /**
     * Subcomponent for InterestsFragment, the last of the seven onboarding fragments in this
     * graph.
     */
    private final class InterestsFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent {
      private InterestsFragmentSubcomponentImpl(InterestsFragment fragment) {}

      private InterestsFragment injectInterestsFragment(InterestsFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(InterestsFragment fragment) {
        injectInterestsFragment(fragment);
      }
    }
  }

  // Per-activity graph for MigrationActivity. It binds the same twelve fragments as the email
  // verification graph, but through its own nested factory and subcomponent classes, so fragments
  // inside a MigrationActivity are wired from this object.
  private final class MigrationActivitySubcomponentImpl
      implements ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent {
    /**
     * Fragment factory providers; null until initialize runs from the constructor.
     */
    private Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory>
        interestsFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory>
        languageFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory>
        migrationAllSetFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory>
        migrationShAccountFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory>
        migrationSyncEmailFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory>
        migrationThankYouFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory>
        newsletterFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory>
        preferenceFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory>
        shAnnouncementFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory>
        shoeSizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory>
        sizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory>
        welcomeFragmentSubcomponentFactoryProvider;

    /**
     * Wiring happens here; the dispatcher map built later reads these fields.
     */
    private MigrationActivitySubcomponentImpl(MigrationActivity migrationActivityArg) {

      initialize(migrationActivityArg);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 19 entries: the root's seven activity providers, qualified with the outer instance,
      // followed by this graph's twelve fragment providers. Guava throws at build() on duplicate
      // keys, so each class may appear once.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(19).put(HomeActivity.class, (Provider) DaggerApplicationComponent.this.homeActivitySubcomponentFactoryProvider).put(ProductActivity.class, (Provider) DaggerApplicationComponent.this.productActivitySubcomponentFactoryProvider).put(SavedSearchesActivity.class, (Provider) DaggerApplicationComponent.this.savedSearchesActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) DaggerApplicationComponent.this.onboardingActivitySubcomponentFactoryProvider).put(ShAnnounceActivity.class, (Provider) DaggerApplicationComponent.this.shAnnounceActivitySubcomponentFactoryProvider).put(MigrationActivity.class, (Provider) DaggerApplicationComponent.this.migrationActivitySubcomponentFactoryProvider).put(EmailVerificationActivity.class, (Provider) DaggerApplicationComponent.this.emailVerificationActivitySubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(LanguageFragment.class, (Provider) languageFragmentSubcomponentFactoryProvider).put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider).put(SizeVariantFragment.class, (Provider) sizeVariantFragmentSubcomponentFactoryProvider).put(ShoeSizeVariantFragment.class, (Provider) shoeSizeVariantFragmentSubcomponentFactoryProvider).put(NewsletterFragment.class, (Provider) newsletterFragmentSubcomponentFactoryProvider).put(InterestsFragment.class, (Provider) interestsFragmentSubcomponentFactoryProvider).put(ShAnnouncementFragment.class, (Provider) shAnnouncementFragmentSubcomponentFactoryProvider).put(MigrationSyncEmailFragment.class, (Provider) migrationSyncEmailFragmentSubcomponentFactoryProvider).put(MigrationAllSetFragment.class, (Provider) migrationAllSetFragmentSubcomponentFactoryProvider).put(MigrationShAccountFragment.class, (Provider) migrationShAccountFragmentSubcomponentFactoryProvider).put(MigrationThankYouFragment.class, (Provider) migrationThankYouFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A new dispatcher on each call. The explicitly typed empty map is the string-keyed half,
     * which binds nothing.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Same twelve stateless factory providers as the other onboarding-style graphs; each get()
     * returns a new factory.
     */
    private void initialize(final MigrationActivity migrationActivityArg) {
      this.welcomeFragmentSubcomponentFactoryProvider = new Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory get() {
          // Refers to this subcomponent's nested factory class, declared further down.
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

    /**
     * Delegates to the helper that writes the activity's two fields.
     */
    @Override
    public void inject(MigrationActivity activity) {
      injectMigrationActivity(activity);
    }

    /**
     * View-model factory first, then the fragment-capable dispatcher; the two writes do not depend
     * on each other.
     */
    private MigrationActivity injectMigrationActivity(MigrationActivity instance) {
      // Same singleton view-model factory used by the migration fragments inside this activity.
      MigrationActivity_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
      // Each injection gets a new dispatcher over a new 19-entry map.
      MigrationActivity_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Null-checked factory for interests fragment subcomponents in the migration graph.
     */
    private final class InterestsFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent create(InterestsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InterestsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Null-checked factory for all-set fragment subcomponents.
     */
    private final class MigrationAllSetFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent create(MigrationAllSetFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationAllSetFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Null-checked factory for SH-account fragment subcomponents.
     */
    private final class MigrationShAccountFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent create(MigrationShAccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationShAccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Null-checked factory for thank-you fragment subcomponents.
     */
    private final class MigrationThankYouFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent create(MigrationThankYouFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationThankYouFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationSyncEmailFragment in the migration graph; it has no state and
     * reads the root provider at inject time.
     */
    private final class MigrationSyncEmailFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent {
      private MigrationSyncEmailFragmentSubcomponentImpl(MigrationSyncEmailFragment migrationSyncEmailFragmentArg) {

      }

      @Override
      public void inject(MigrationSyncEmailFragment fragment) {
        injectMigrationSyncEmailFragment(fragment);
      }

      private MigrationSyncEmailFragment injectMigrationSyncEmailFragment(
          MigrationSyncEmailFragment instance) {
        // Explicitly qualified with the outer root instance, which reads the same field that an
        // unqualified name would.
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Subcomponent for MigrationAllSetFragment.
     */
    private final class MigrationAllSetFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent {
      private MigrationAllSetFragmentSubcomponentImpl(MigrationAllSetFragment migrationAllSetFragmentArg) {

      }

      @Override
      public void inject(MigrationAllSetFragment fragment) {
        injectMigrationAllSetFragment(fragment);
      }

      private MigrationAllSetFragment injectMigrationAllSetFragment(
          MigrationAllSetFragment instance) {
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Subcomponent for MigrationShAccountFragment.
     */
    private final class MigrationShAccountFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent {
      private MigrationShAccountFragmentSubcomponentImpl(MigrationShAccountFragment migrationShAccountFragmentArg) {

      }

      @Override
      public void inject(MigrationShAccountFragment fragment) {
        injectMigrationShAccountFragment(fragment);
      }

      private MigrationShAccountFragment injectMigrationShAccountFragment(
          MigrationShAccountFragment instance) {
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Subcomponent for MigrationThankYouFragment.
     */
    private final class MigrationThankYouFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent {
      private MigrationThankYouFragmentSubcomponentImpl(MigrationThankYouFragment migrationThankYouFragmentArg) {

      }

      @Override
      public void inject(MigrationThankYouFragment fragment) {
        injectMigrationThankYouFragment(fragment);
      }

      private MigrationThankYouFragment injectMigrationThankYouFragment(
          MigrationThankYouFragment instance) {
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for sync-email fragment subcomponents.
     */
    private final class MigrationSyncEmailFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent create(MigrationSyncEmailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationSyncEmailFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Null-checked factory for welcome fragment subcomponents.
     */
    private final class WelcomeFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WelcomeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for WelcomeFragment in the migration graph.
     */
    private final class WelcomeFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {}

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        // Shared onboarding injector; the value is the root's single view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for language fragment subcomponents.
     */
    private final class LanguageFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent create(LanguageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LanguageFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for LanguageFragment.
     */
    private final class LanguageFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent {
      private LanguageFragmentSubcomponentImpl(LanguageFragment fragment) {}

      @Override
      public void inject(LanguageFragment fragment) {
        injectLanguageFragment(fragment);
      }

      private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for preference fragment subcomponents.
     */
    private final class PreferenceFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent create(PreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for PreferenceFragment.
     */
    private final class PreferenceFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent {
      private PreferenceFragmentSubcomponentImpl(PreferenceFragment fragment) {}

      @Override
      public void inject(PreferenceFragment fragment) {
        injectPreferenceFragment(fragment);
      }

      private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for size-variant fragment subcomponents.
     */
    private final class SizeVariantFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent create(SizeVariantFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SizeVariantFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for SizeVariantFragment.
     */
    private final class SizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent {
      private SizeVariantFragmentSubcomponentImpl(SizeVariantFragment fragment) {}

      @Override
      public void inject(SizeVariantFragment fragment) {
        injectSizeVariantFragment(fragment);
      }

      private SizeVariantFragment injectSizeVariantFragment(SizeVariantFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for shoe-size-variant fragment subcomponents.
     */
    private final class ShoeSizeVariantFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent create(ShoeSizeVariantFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShoeSizeVariantFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for ShoeSizeVariantFragment.
     */
    private final class ShoeSizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent {
      private ShoeSizeVariantFragmentSubcomponentImpl(ShoeSizeVariantFragment fragment) {}

      @Override
      public void inject(ShoeSizeVariantFragment fragment) {
        injectShoeSizeVariantFragment(fragment);
      }

      private ShoeSizeVariantFragment injectShoeSizeVariantFragment(
          ShoeSizeVariantFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for newsletter fragment subcomponents.
     */
    private final class NewsletterFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent create(NewsletterFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NewsletterFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for NewsletterFragment.
     */
    private final class NewsletterFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent {
      private NewsletterFragmentSubcomponentImpl(NewsletterFragment fragment) {}

      @Override
      public void inject(NewsletterFragment fragment) {
        injectNewsletterFragment(fragment);
      }

      private NewsletterFragment injectNewsletterFragment(NewsletterFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Subcomponent for InterestsFragment.
     */
    private final class InterestsFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent {
      private InterestsFragmentSubcomponentImpl(InterestsFragment fragment) {}

      @Override
      public void inject(InterestsFragment fragment) {
        injectInterestsFragment(fragment);
      }

      private InterestsFragment injectInterestsFragment(InterestsFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for announcement fragment subcomponents.
     */
    private final class ShAnnouncementFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent create(ShAnnouncementFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShAnnouncementFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for ShAnnouncementFragment in the migration graph.
     */
    private final class ShAnnouncementFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent {
      private ShAnnouncementFragmentSubcomponentImpl(ShAnnouncementFragment fragment) {}

      @Override
      public void inject(ShAnnouncementFragment fragment) {
        injectShAnnouncementFragment(fragment);
      }

      private ShAnnouncementFragment injectShAnnouncementFragment(ShAnnouncementFragment instance) {
        // Uses the announcement fragment's own member injector with the shared view-model factory.
        ShAnnouncementFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Per-activity graph for ShAnnounceActivity, with the same twelve fragment bindings as the
  // migration and email verification graphs.
  private final class ShAnnounceActivitySubcomponentImpl
      implements ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent {
    /**
     * Fragment factory providers, null until initialize runs in the constructor.
     */
    private Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory> interestsFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory> languageFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory> migrationAllSetFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory> migrationShAccountFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory> migrationSyncEmailFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory> migrationThankYouFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory> newsletterFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory> preferenceFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory> shAnnouncementFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory> shoeSizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory> sizeVariantFragmentSubcomponentFactoryProvider;

    private Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory> welcomeFragmentSubcomponentFactoryProvider;

    /**
     * initialize must finish before any dispatcher is requested, since the map reads these fields.
     */
    private ShAnnounceActivitySubcomponentImpl(ShAnnounceActivity shAnnounceActivity) {
      initialize(shAnnounceActivity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 19 entries again. Here the activity providers are written unqualified; they resolve to the
      // root's fields because this class declares no fields of those names. Adding such a field to
      // this class would change which provider the map uses.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(
              19)
          .put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider)
          .put(ProductActivity.class, (Provider) productActivitySubcomponentFactoryProvider)
          .put(
              SavedSearchesActivity.class,
              (Provider) savedSearchesActivitySubcomponentFactoryProvider)
          .put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider)
          .put(ShAnnounceActivity.class, (Provider) shAnnounceActivitySubcomponentFactoryProvider)
          .put(MigrationActivity.class, (Provider) migrationActivitySubcomponentFactoryProvider)
          .put(
              EmailVerificationActivity.class,
              (Provider) emailVerificationActivitySubcomponentFactoryProvider)
          .put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider)
          .put(LanguageFragment.class, (Provider) languageFragmentSubcomponentFactoryProvider)
          .put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider)
          .put(SizeVariantFragment.class, (Provider) sizeVariantFragmentSubcomponentFactoryProvider)
          .put(
              ShoeSizeVariantFragment.class,
              (Provider) shoeSizeVariantFragmentSubcomponentFactoryProvider)
          .put(NewsletterFragment.class, (Provider) newsletterFragmentSubcomponentFactoryProvider)
          .put(InterestsFragment.class, (Provider) interestsFragmentSubcomponentFactoryProvider)
          .put(
              ShAnnouncementFragment.class,
              (Provider) shAnnouncementFragmentSubcomponentFactoryProvider)
          .put(
              MigrationSyncEmailFragment.class,
              (Provider) migrationSyncEmailFragmentSubcomponentFactoryProvider)
          .put(
              MigrationAllSetFragment.class,
              (Provider) migrationAllSetFragmentSubcomponentFactoryProvider)
          .put(
              MigrationShAccountFragment.class,
              (Provider) migrationShAccountFragmentSubcomponentFactoryProvider)
          .put(
              MigrationThankYouFragment.class,
              (Provider) migrationThankYouFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Each call yields a new dispatcher over a new map; only class keys are bound.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Assigns twelve independent providers; each get() returns a new factory of the matching
     * nested class.
     */
    private void initialize(ShAnnounceActivity activity) {
      this.welcomeFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory get() {
          return new WelcomeFragmentSubcomponentFactory();
        }
      };
      this.languageFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory get() {
          return new LanguageFragmentSubcomponentFactory();
        }
      };
      this.preferenceFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory get() {
          return new PreferenceFragmentSubcomponentFactory();
        }
      };
      this.sizeVariantFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory get() {
          return new SizeVariantFragmentSubcomponentFactory();
        }
      };
      this.shoeSizeVariantFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory get() {
          return new ShoeSizeVariantFragmentSubcomponentFactory();
        }
      };
      this.newsletterFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory get() {
          return new NewsletterFragmentSubcomponentFactory();
        }
      };
      this.interestsFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory get() {
          return new InterestsFragmentSubcomponentFactory();
        }
      };
      this.shAnnouncementFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory get() {
          return new ShAnnouncementFragmentSubcomponentFactory();
        }
      };
      this.migrationSyncEmailFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory get() {
          return new MigrationSyncEmailFragmentSubcomponentFactory();
        }
      };
      this.migrationAllSetFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory get() {
          return new MigrationAllSetFragmentSubcomponentFactory();
        }
      };
      this.migrationShAccountFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory get() {
          return new MigrationShAccountFragmentSubcomponentFactory();
        }
      };
      this.migrationThankYouFragmentSubcomponentFactoryProvider =
          new Provider<DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory>() {
        @Override
        public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory get() {
          return new MigrationThankYouFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Delegates to the two-field injection helper.
     */
    @Override
    public void inject(ShAnnounceActivity activity) {
      injectShAnnounceActivity(activity);
    }

    /**
     * Writes the singleton view-model factory, then a dispatcher covering the seven activities and
     * this graph's twelve fragments.
     */
    private ShAnnounceActivity injectShAnnounceActivity(ShAnnounceActivity instance) {
      ShAnnounceActivity_MembersInjector.injectViewModelFactory(
          instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
      ShAnnounceActivity_MembersInjector.injectActivityInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Null-checked factory for shoe-size-variant fragment subcomponents in the announcement graph.
     */
    private final class ShoeSizeVariantFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent create(ShoeSizeVariantFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShoeSizeVariantFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for ShoeSizeVariantFragment; inject writes only the view-model factory.
     */
    private final class ShoeSizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShoeSizeVariantFragment$app_productionRelease.ShoeSizeVariantFragmentSubcomponent {

      private ShoeSizeVariantFragmentSubcomponentImpl(ShoeSizeVariantFragment fragment) {}

      @Override
      public void inject(ShoeSizeVariantFragment fragment) {
        injectShoeSizeVariantFragment(fragment);
      }

      private ShoeSizeVariantFragment injectShoeSizeVariantFragment(
          ShoeSizeVariantFragment instance) {
        // Shared onboarding injector and singleton factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for newsletter fragment subcomponents.
     */
    private final class NewsletterFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent create(NewsletterFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new NewsletterFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for NewsletterFragment.
     */
    private final class NewsletterFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease.NewsletterFragmentSubcomponent {

      private NewsletterFragmentSubcomponentImpl(NewsletterFragment fragment) {}

      @Override
      public void inject(NewsletterFragment fragment) {
        injectNewsletterFragment(fragment);
      }

      private NewsletterFragment injectNewsletterFragment(NewsletterFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for interests fragment subcomponents.
     */
    private final class InterestsFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent create(InterestsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new InterestsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for InterestsFragment.
     */
    private final class InterestsFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease.InterestsFragmentSubcomponent {

      private InterestsFragmentSubcomponentImpl(InterestsFragment fragment) {}

      @Override
      public void inject(InterestsFragment fragment) {
        injectInterestsFragment(fragment);
      }

      private InterestsFragment injectInterestsFragment(InterestsFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for announcement fragment subcomponents.
     */
    private final class ShAnnouncementFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent create(ShAnnouncementFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ShAnnouncementFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for ShAnnouncementFragment inside its own activity's graph.
     */
    private final class ShAnnouncementFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease.ShAnnouncementFragmentSubcomponent {

      private ShAnnouncementFragmentSubcomponentImpl(ShAnnouncementFragment fragment) {}

      @Override
      public void inject(ShAnnouncementFragment fragment) {
        injectShAnnouncementFragment(fragment);
      }

      private ShAnnouncementFragment injectShAnnouncementFragment(
          ShAnnouncementFragment instance) {
        // The announcement fragment's own member injector receives the same factory as
        // ShAnnounceActivity itself.
        ShAnnouncementFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for sync-email fragment subcomponents.
     */
    private final class MigrationSyncEmailFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent create(MigrationSyncEmailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationSyncEmailFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationSyncEmailFragment.
     */
    private final class MigrationSyncEmailFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationSyncEmailFragment$app_productionRelease.MigrationSyncEmailFragmentSubcomponent {

      private MigrationSyncEmailFragmentSubcomponentImpl(MigrationSyncEmailFragment fragment) {}

      @Override
      public void inject(MigrationSyncEmailFragment fragment) {
        injectMigrationSyncEmailFragment(fragment);
      }

      private MigrationSyncEmailFragment injectMigrationSyncEmailFragment(
          MigrationSyncEmailFragment instance) {
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for all-set fragment subcomponents.
     */
    private final class MigrationAllSetFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent create(MigrationAllSetFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationAllSetFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationAllSetFragment.
     */
    private final class MigrationAllSetFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationAllSetFragment$app_productionRelease.MigrationAllSetFragmentSubcomponent {

      private MigrationAllSetFragmentSubcomponentImpl(MigrationAllSetFragment fragment) {}

      @Override
      public void inject(MigrationAllSetFragment fragment) {
        injectMigrationAllSetFragment(fragment);
      }

      private MigrationAllSetFragment injectMigrationAllSetFragment(
          MigrationAllSetFragment instance) {
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for SH-account fragment subcomponents.
     */
    private final class MigrationShAccountFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent create(MigrationShAccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationShAccountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationShAccountFragment.
     */
    private final class MigrationShAccountFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationShAccountFragment$app_productionRelease.MigrationShAccountFragmentSubcomponent {

      private MigrationShAccountFragmentSubcomponentImpl(MigrationShAccountFragment fragment) {}

      @Override
      public void inject(MigrationShAccountFragment fragment) {
        injectMigrationShAccountFragment(fragment);
      }

      private MigrationShAccountFragment injectMigrationShAccountFragment(
          MigrationShAccountFragment instance) {
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for thank-you fragment subcomponents.
     */
    private final class MigrationThankYouFragmentSubcomponentFactory
        implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent create(MigrationThankYouFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new MigrationThankYouFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for MigrationThankYouFragment.
     */
    private final class MigrationThankYouFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeMigrationThankyouFragment$app_productionRelease.MigrationThankYouFragmentSubcomponent {

      private MigrationThankYouFragmentSubcomponentImpl(MigrationThankYouFragment fragment) {}

      @Override
      public void inject(MigrationThankYouFragment fragment) {
        injectMigrationThankYouFragment(fragment);
      }

      private MigrationThankYouFragment injectMigrationThankYouFragment(
          MigrationThankYouFragment instance) {
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for size-variant fragment subcomponents.
     */
    private final class SizeVariantFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent create(SizeVariantFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SizeVariantFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for SizeVariantFragment.
     */
    private final class SizeVariantFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease.SizeVariantFragmentSubcomponent {
      private SizeVariantFragmentSubcomponentImpl(SizeVariantFragment fragment) {
      }

      @Override
      public void inject(SizeVariantFragment fragment) {
        injectSizeVariantFragment(fragment);
      }

      private SizeVariantFragment injectSizeVariantFragment(SizeVariantFragment instance) {
        // Unqualified name resolving to the root's view-model factory provider, since neither
        // enclosing inner class declares one.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for preference fragment subcomponents.
     */
    private final class PreferenceFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent create(PreferenceFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PreferenceFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for PreferenceFragment.
     */
    private final class PreferenceFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease.PreferenceFragmentSubcomponent {
      private PreferenceFragmentSubcomponentImpl(PreferenceFragment fragment) {
      }

      @Override
      public void inject(PreferenceFragment fragment) {
        injectPreferenceFragment(fragment);
      }

      private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for language fragment subcomponents.
     */
    private final class LanguageFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent create(LanguageFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LanguageFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for LanguageFragment.
     */
    private final class LanguageFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease.LanguageFragmentSubcomponent {
      private LanguageFragmentSubcomponentImpl(LanguageFragment fragment) {
      }

      @Override
      public void inject(LanguageFragment fragment) {
        injectLanguageFragment(fragment);
      }

      private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for welcome fragment subcomponents.
     */
    private final class WelcomeFragmentSubcomponentFactory implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent.Factory {
      @Override
      public DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent create(WelcomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new WelcomeFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Subcomponent for WelcomeFragment, the last binding of the announcement graph.
     */
    private final class WelcomeFragmentSubcomponentImpl implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease.WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {
      }

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Per-activity graph for OnboardingActivity. It binds the same twelve fragments as the
  // migration, email verification and announcement graphs, through its own nested classes.
  private final class OnboardingActivitySubcomponentImpl implements ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent {
    /**
     * Fragment factory providers, assigned in initialize; here they are declared in the same order
     * in which they are assigned.
     */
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

    /**
     * Runs initialize so the fields are set before any dispatcher map reads them.
     */
    private OnboardingActivitySubcomponentImpl(OnboardingActivity activity) {
      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 19 entries: seven unqualified activity providers resolving to the root's fields, then this
      // graph's twelve fragment providers. Duplicate keys would make Guava's build() throw.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(19).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).put(ProductActivity.class, (Provider) productActivitySubcomponentFactoryProvider).put(SavedSearchesActivity.class, (Provider) savedSearchesActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider).put(ShAnnounceActivity.class, (Provider) shAnnounceActivitySubcomponentFactoryProvider).put(MigrationActivity.class, (Provider) migrationActivitySubcomponentFactoryProvider).put(EmailVerificationActivity.class, (Provider) emailVerificationActivitySubcomponentFactoryProvider).put(WelcomeFragment.class, (Provider) welcomeFragmentSubcomponentFactoryProvider).put(LanguageFragment.class, (Provider) languageFragmentSubcomponentFactoryProvider).put(PreferenceFragment.class, (Provider) preferenceFragmentSubcomponentFactoryProvider).put(SizeVariantFragment.class, (Provider) sizeVariantFragmentSubcomponentFactoryProvider).put(ShoeSizeVariantFragment.class, (Provider) shoeSizeVariantFragmentSubcomponentFactoryProvider).put(NewsletterFragment.class, (Provider) newsletterFragmentSubcomponentFactoryProvider).put(InterestsFragment.class, (Provider) interestsFragmentSubcomponentFactoryProvider).put(ShAnnouncementFragment.class, (Provider) shAnnouncementFragmentSubcomponentFactoryProvider).put(MigrationSyncEmailFragment.class, (Provider) migrationSyncEmailFragmentSubcomponentFactoryProvider).put(MigrationAllSetFragment.class, (Provider) migrationAllSetFragmentSubcomponentFactoryProvider).put(MigrationShAccountFragment.class, (Provider) migrationShAccountFragmentSubcomponentFactoryProvider).put(MigrationThankYouFragment.class, (Provider) migrationThankYouFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * New dispatcher per call, with an empty string-keyed half.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Twelve independent providers, each returning a new factory of this subcomponent's matching
     * nested class on every get().
     */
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

    /**
     * Delegates to the two-field injection helper.
     */
    @Override
    public void inject(OnboardingActivity activity) {
      injectOnboardingActivity(activity);
    }

    /**
     * Writes the shared view-model factory, then the activity injector; the onboarding fragments
     * it hosts get the same factory instance.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectViewModelFactory(
          instance, daggerViewModelFactoryProvider.get());
      OnboardingActivity_MembersInjector.injectActivityInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Null-checked factory for shoe-size-variant fragment subcomponents in the onboarding graph.
     */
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

    /**
     * Subcomponent for ShoeSizeVariantFragment.
     */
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
        // Shared onboarding injector and singleton factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for newsletter fragment subcomponents.
     */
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

    /**
     * Subcomponent for NewsletterFragment.
     */
    private final class NewsletterFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeNewsletterFragment$app_productionRelease
            .NewsletterFragmentSubcomponent {
      private NewsletterFragmentSubcomponentImpl(NewsletterFragment fragment) {}

      @Override
      public void inject(NewsletterFragment fragment) {
        injectNewsletterFragment(fragment);
      }

      private NewsletterFragment injectNewsletterFragment(NewsletterFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for interests fragment subcomponents.
     */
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

    /**
     * Subcomponent for InterestsFragment.
     */
    private final class InterestsFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeInterestsFragment$app_productionRelease
            .InterestsFragmentSubcomponent {
      private InterestsFragmentSubcomponentImpl(InterestsFragment fragment) {}

      @Override
      public void inject(InterestsFragment fragment) {
        injectInterestsFragment(fragment);
      }

      private InterestsFragment injectInterestsFragment(InterestsFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for announcement fragment subcomponents.
     */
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

    /**
     * Subcomponent for ShAnnouncementFragment.
     */
    private final class ShAnnouncementFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeShAnnouncementFragment$app_productionRelease
            .ShAnnouncementFragmentSubcomponent {
      private ShAnnouncementFragmentSubcomponentImpl(ShAnnouncementFragment fragment) {}

      @Override
      public void inject(ShAnnouncementFragment fragment) {
        injectShAnnouncementFragment(fragment);
      }

      private ShAnnouncementFragment injectShAnnouncementFragment(ShAnnouncementFragment instance) {
        // The announcement fragment's own injector with the shared factory.
        ShAnnouncementFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for sync-email fragment subcomponents.
     */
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

    /**
     * Subcomponent for MigrationSyncEmailFragment.
     */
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
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for all-set fragment subcomponents.
     */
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

    /**
     * Subcomponent for MigrationAllSetFragment.
     */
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
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for SH-account fragment subcomponents.
     */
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

    /**
     * Subcomponent for MigrationShAccountFragment.
     */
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
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for thank-you fragment subcomponents.
     */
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

    /**
     * Subcomponent for MigrationThankYouFragment.
     */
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
        // Writes the singleton factory through the shared migration-fragment injector.
        MigrationFragment_MembersInjector.injectViewModelFactory(
            instance, daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for welcome fragment subcomponents.
     */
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

    /**
     * Subcomponent for WelcomeFragment.
     */
    private final class WelcomeFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeWelcomeFragment$app_productionRelease
            .WelcomeFragmentSubcomponent {
      private WelcomeFragmentSubcomponentImpl(WelcomeFragment fragment) {}

      @Override
      public void inject(WelcomeFragment fragment) {
        injectWelcomeFragment(fragment);
      }

      private WelcomeFragment injectWelcomeFragment(WelcomeFragment instance) {
        // Qualified access to the root's provider, which yields the same instance as the
        // unqualified form above.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for language fragment subcomponents.
     */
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

    /**
     * Subcomponent for LanguageFragment.
     */
    private final class LanguageFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeLanguageFragment$app_productionRelease
            .LanguageFragmentSubcomponent {
      private LanguageFragmentSubcomponentImpl(LanguageFragment fragment) {}

      @Override
      public void inject(LanguageFragment fragment) {
        injectLanguageFragment(fragment);
      }

      private LanguageFragment injectLanguageFragment(LanguageFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for preference fragment subcomponents.
     */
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

    /**
     * Subcomponent for PreferenceFragment.
     */
    private final class PreferenceFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributePreferenceFragment$app_productionRelease
            .PreferenceFragmentSubcomponent {
      private PreferenceFragmentSubcomponentImpl(PreferenceFragment fragment) {}

      @Override
      public void inject(PreferenceFragment fragment) {
        injectPreferenceFragment(fragment);
      }

      private PreferenceFragment injectPreferenceFragment(PreferenceFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for size-variant fragment subcomponents.
     */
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

    /**
     * Subcomponent for SizeVariantFragment, the last binding of the onboarding graph.
     */
    private final class SizeVariantFragmentSubcomponentImpl
        implements DefaultFragmentBuilder_ContributeSizeVariantFragment$app_productionRelease
            .SizeVariantFragmentSubcomponent {
      private SizeVariantFragmentSubcomponentImpl(SizeVariantFragment fragment) {}

      @Override
      public void inject(SizeVariantFragment fragment) {
        injectSizeVariantFragment(fragment);
      }

      private SizeVariantFragment injectSizeVariantFragment(SizeVariantFragment instance) {
        // Writes the singleton view-model factory.
        OnboardingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Per-activity graph for SavedSearchesActivity. It binds four saved-search fragments, each
  // injected with the shared view-model factory.
  private final class SavedSearchesActivitySubcomponentImpl
      implements ActivityBindingModule_SavedSearches$app_productionRelease
          .SavedSearchesActivitySubcomponent {
    /**
     * Factory provider for list fragment subcomponents; the odd type names come from the module
     * classes and are used as they stand.
     */
    private Provider<SavedSearchModule_SizesFragmentList$app_productionRelease
            .SavedSearchesListFragmentSubcomponent.Factory>
        savedSearchesListFragmentSubcomponentFactoryProvider;

    /**
     * Factory provider for add/edit fragment subcomponents.
     */
    private Provider<SavedSearchModule_SizesFragmentAddEdit$app_productionRelease
            .AddEditSavedSearchFragmentSubcomponent.Factory>
        addEditSavedSearchFragmentSubcomponentFactoryProvider;

    /**
     * Factory provider for the sizes search fragment subcomponents.
     */
    private Provider<SavedSearchModule_SizesFragmentSearch$app_productionRelease
            .SearchSizesFragmentSubcomponent.Factory>
        searchSizesFragmentSubcomponentFactoryProvider;

    /**
     * Factory provider for notification setting fragment subcomponents.
     */
    private Provider<SavedSearchModule_NotificationSettingFragment$app_productionRelease
            .NotificationSettingFragmentSubcomponent.Factory>
        notificationSettingFragmentSubcomponentFactoryProvider;

    /**
     * Assigns the four providers before any dispatcher map can read them.
     */
    private SavedSearchesActivitySubcomponentImpl(SavedSearchesActivity activity) {
      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Expected size 11 = 7 root activity providers + 4 saved-search fragments. The map is
      // rebuilt on every call, and a duplicate key would make build() throw.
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

    /**
     * New dispatcher per call; only the eleven class keys above resolve.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.of());
    }

    /**
     * Four independent providers, each returning a new factory of the matching nested class on
     * every get().
     */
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

    /**
     * Delegates to the injection helper.
     */
    @Override
    public void inject(SavedSearchesActivity activity) {
      injectSavedSearchesActivity(activity);
    }

    /**
     * Unlike the other activities with fragment graphs, this activity receives only the dispatcher
     * and no view-model factory; its fragments receive the factory instead.
     */
    private SavedSearchesActivity injectSavedSearchesActivity(SavedSearchesActivity instance) {
      SavedSearchesActivity_MembersInjector.injectActivityInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Null-checked factory for list fragment subcomponents.
     */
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

    /**
     * Subcomponent for SavedSearchesListFragment; it has no state and reads the root provider when
     * inject runs.
     */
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
        // The list fragment's own member injector receives the root's singleton view-model
        // factory, which holds the SavedSearchesViewModel provider.
        SavedSearchesListFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for add/edit fragment subcomponents.
     */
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

    /**
     * Subcomponent for AddEditSavedSearchFragment.
     */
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
        // Writes the same singleton view-model factory used by the list fragment.
        AddEditSavedSearchFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for sizes search fragment subcomponents.
     */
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

    /**
     * Subcomponent for SearchSizesFragment.
     */
    private final class SearchSizesFragmentSubcomponentImpl
        implements SavedSearchModule_SizesFragmentSearch$app_productionRelease
            .SearchSizesFragmentSubcomponent {
      private SearchSizesFragmentSubcomponentImpl(SearchSizesFragment fragment) {}

      @Override
      public void inject(SearchSizesFragment fragment) {
        injectSearchSizesFragment(fragment);
      }

      private SearchSizesFragment injectSearchSizesFragment(SearchSizesFragment instance) {
        // Writes the singleton view-model factory through this fragment's member injector.
        SearchSizesFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Null-checked factory for notification setting fragment subcomponents.
     */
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

    /**
     * Subcomponent for NotificationSettingFragment.
     */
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
        // Writes the singleton view-model factory through this fragment's member injector.
        NotificationSettingFragment_MembersInjector.injectViewModelFactory(
            instance, DaggerApplicationComponent.this.daggerViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  // Per-activity graph for ProductActivity. It binds no fragments and builds no dispatcher, so its
  // only effect is giving the activity the shared cart use case.
  private final class ProductActivitySubcomponentImpl
      implements ActivityBindingModule_ProductActivity.ProductActivitySubcomponent {
    private ProductActivitySubcomponentImpl(ProductActivity activity) {}

    /**
     * Delegates to the single-field injection helper.
     */
    @Override
    public void inject(ProductActivity activity) {
      injectProductActivity(activity);
    }

    private ProductActivity injectProductActivity(ProductActivity instance) {
      // The root's DoubleCheck provider makes this the same CartUseCase instance used by
      // HomeActivity and the cart presenters.
      ProductActivity_MembersInjector.injectCartUseCase(
          instance, DaggerApplicationComponent.this.provideCartUseCase$app_productionReleaseProvider.get());
      return instance;
    }
  }

  // Per-activity graph for HomeActivity. It binds the cart, checkout delivery and address list
  // fragments, whose subcomponents build new presenters from the root's scheduler, cart use case
  // and address use case.
  private final class HomeActivitySubcomponentImpl implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent {
    /**
     * Factory providers for the three cart-area fragments, assigned in initialize.
     */
    private Provider<CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent.Factory> shoppingCartFragmentSubcomponentFactoryProvider;

    private Provider<CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent.Factory> checkoutDeliveryFragmentSubcomponentFactoryProvider;

    private Provider<CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent.Factory> addressListFragmentSubcomponentFactoryProvider;

    /**
     * Runs initialize so the three providers exist before the dispatcher map reads them.
     */
    private HomeActivitySubcomponentImpl(HomeActivity instance) {

      initialize(instance);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // Expected size 10 = 7 root activity providers + 3 cart-area fragments. The activity
      // providers resolve to the root's fields by name, since this class declares no fields of
      // those names.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(10).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).put(ProductActivity.class, (Provider) productActivitySubcomponentFactoryProvider).put(SavedSearchesActivity.class, (Provider) savedSearchesActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider).put(ShAnnounceActivity.class, (Provider) shAnnounceActivitySubcomponentFactoryProvider).put(MigrationActivity.class, (Provider) migrationActivitySubcomponentFactoryProvider).put(EmailVerificationActivity.class, (Provider) emailVerificationActivitySubcomponentFactoryProvider).put(ShoppingCartFragment.class, (Provider) shoppingCartFragmentSubcomponentFactoryProvider).put(CheckoutDeliveryFragment.class, (Provider) checkoutDeliveryFragmentSubcomponentFactoryProvider).put(AddressListFragment.class, (Provider) addressListFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * New dispatcher per call over the ten-entry map; it backs both the activity's injector and
     * the child-fragment injectors below.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Three independent providers, each returning a new factory on every get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HomeActivity instance) {
      this.shoppingCartFragmentSubcomponentFactoryProvider = new Provider<CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent.Factory>() {
        @Override
        public CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent.Factory get() {
          return new ShoppingCartFragmentSubcomponentFactory();
        }
      };
      this.checkoutDeliveryFragmentSubcomponentFactoryProvider = new Provider<CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent.Factory>() {
        @Override
        public CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent.Factory get() {
          return new CheckoutDeliveryFragmentSubcomponentFactory();
        }
      };
      this.addressListFragmentSubcomponentFactoryProvider = new Provider<CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent.Factory>() {
        @Override
        public CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent.Factory get() {
          return new AddressListFragmentSubcomponentFactory();
        }
      };
    }

    /**
     * Delegates to the two-field injection helper.
     */
    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Writes the shared cart use case, then a new dispatcher; the activity and its cart fragments'
     * presenters share one CartUseCase.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectCartUseCase(instance, provideCartUseCase$app_productionReleaseProvider.get());
      HomeActivity_MembersInjector.injectInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Null-checked factory for shopping cart fragment subcomponents.
     */
    private final class ShoppingCartFragmentSubcomponentFactory implements CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent.Factory {
      @Override
      public CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent create(ShoppingCartFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ShoppingCartFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Null-checked factory for checkout delivery fragment subcomponents.
     */
    private final class CheckoutDeliveryFragmentSubcomponentFactory implements CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent.Factory {
      @Override
      public CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent create(CheckoutDeliveryFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CheckoutDeliveryFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Null-checked factory for address list fragment subcomponents.
     */
    private final class AddressListFragmentSubcomponentFactory implements CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent.Factory {
      @Override
      public CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent create(AddressListFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AddressListFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Subcomponent for ShoppingCartFragment. It injects a child-fragment dispatcher and a new
     * presenter into the fragment's base-class fields.
     */
    private final class ShoppingCartFragmentSubcomponentImpl implements CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent {
      private ShoppingCartFragmentSubcomponentImpl(ShoppingCartFragment instance) {


      }

      /**
       * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf resolves to the enclosing
       * HomeActivity subcomponent's method, so child fragments resolve against the same ten
       * entries as the activity. The result is typed for androidx Fragment.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      /**
       * Builds a new presenter on each call; its scheduler and cart use case are singletons, so
       * presenters differ only as wrappers. Arguments follow the constructor order: scheduler
       * first, cart use case second.
       */
      private ShoppingCartPresenter getShoppingCartPresenter() {
        return new ShoppingCartPresenter(scheduler$app_productionReleaseProvider.get(), provideCartUseCase$app_productionReleaseProvider.get());
      }

      /**
       * Delegates to the helper that writes both base-class fields.
       */
      @Override
      public void inject(ShoppingCartFragment shoppingCartFragment) {
        injectShoppingCartFragment(shoppingCartFragment);
      }

      /**
       * Both writes go through BaseMviFragment_MembersInjector, so the fields live on the shared
       * base fragment type used by all three cart-area fragments.
       */
      private ShoppingCartFragment injectShoppingCartFragment(ShoppingCartFragment instance) {
        BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMviFragment_MembersInjector.injectPresenter(instance, getShoppingCartPresenter());
        return instance;
      }
    }

    /**
     * Subcomponent for CheckoutDeliveryFragment, with the same two-field injection as the cart
     * fragment.
     */
    private final class CheckoutDeliveryFragmentSubcomponentImpl implements CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent {
      private CheckoutDeliveryFragmentSubcomponentImpl(CheckoutDeliveryFragment instance) {


      }

      /**
       * Child-fragment dispatcher over the enclosing HomeActivity graph's ten-entry map.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      /**
       * New presenter per injection over the singleton scheduler and cart use case, so checkout
       * sees the same cart as the cart fragment.
       */
      private CheckoutDeliveryPresenter getCheckoutDeliveryPresenter() {
        return new CheckoutDeliveryPresenter(scheduler$app_productionReleaseProvider.get(), provideCartUseCase$app_productionReleaseProvider.get());
      }

      /**
       * Delegates to the two-field injection helper.
       */
      @Override
      public void inject(CheckoutDeliveryFragment checkoutDeliveryFragment) {
        injectCheckoutDeliveryFragment(checkoutDeliveryFragment);
      }

      /**
       * Writes the child injector and then the checkout presenter into the base fragment's fields.
       */
      private CheckoutDeliveryFragment injectCheckoutDeliveryFragment(
          CheckoutDeliveryFragment instance) {
        BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMviFragment_MembersInjector.injectPresenter(instance, getCheckoutDeliveryPresenter());
        return instance;
      }
    }

    /**
     * Subcomponent for AddressListFragment, the only cart-area fragment whose presenter also needs
     * the address use case.
     */
    private final class AddressListFragmentSubcomponentImpl implements CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent {
      private AddressListFragmentSubcomponentImpl(AddressListFragment instance) {


      }

      /**
       * Child-fragment dispatcher over the enclosing HomeActivity graph's ten-entry map.
       */
      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      /**
       * New ALPresenter per injection. Its arguments are the singleton scheduler, the singleton
       * AddressUseCase and the singleton CartUseCase, in the constructor's order.
       */
      private ALPresenter getALPresenter() {
        return new ALPresenter(scheduler$app_productionReleaseProvider.get(), provideAddressUseCase$app_productionReleaseProvider.get(), provideCartUseCase$app_productionReleaseProvider.get());
      }

      /**
       * Delegates to the two-field injection helper.
       */
      @Override
      public void inject(AddressListFragment addressListFragment) {
        injectAddressListFragment(addressListFragment);
      }

      /**
       * Writes the child injector and then the address-list presenter into the base fragment's
       * fields.
       */
      private AddressListFragment injectAddressListFragment(AddressListFragment instance) {
        BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMviFragment_MembersInjector.injectPresenter(instance, getALPresenter());
        return instance;
      }
    }
  }

}
