package com.fenneto.app.data.di;

import androidx.fragment.app.Fragment;
import com.google.common.collect.ImmutableMap;
import com.fenneto.app.Application;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.HomeActivity_MembersInjector;
import com.fenneto.app.OnboardingActivity;
import com.fenneto.app.ShAnnounceActivity;
import com.fenneto.app.activities.product.ProductActivity;
import com.fenneto.app.activities.savedsearch.SavedSearchesActivity;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindEmailVerifyActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindMigrationActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindOnboardingActivity$app_productionRelease;
import com.fenneto.app.data.di.builders.ActivityBuilder_BindShAnnouncementActivity$app_productionRelease;
import com.fenneto.app.data.di.modules.ActivityBindingModule_HomeActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_ProductActivity;
import com.fenneto.app.data.di.modules.ActivityBindingModule_SavedSearches$app_productionRelease;
import com.fenneto.app.data.di.modules.CartModule_AddressList$app_productionRelease;
import com.fenneto.app.data.di.modules.CartModule_Cart$app_productionRelease;
import com.fenneto.app.data.di.modules.CartModule_Delivery$app_productionRelease;
import com.fenneto.app.data.di.modules.NetworkModule;
import com.fenneto.app.data.providers.AddressUseCase;
import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.fragment.ALPresenter;
import com.fenneto.app.fragment.AddressListFragment;
import com.fenneto.app.fragment.checkout.CheckoutDeliveryFragment;
import com.fenneto.app.fragment.checkout.CheckoutDeliveryPresenter;
import com.fenneto.app.fragment.checkout.ShoppingCartFragment;
import com.fenneto.app.fragment.checkout.ShoppingCartPresenter;
import com.fenneto.app.migration.EmailVerificationActivity;
import com.fenneto.app.migration.MigrationActivity;
import com.fenneto.app.refactor.base.BaseMviFragment_MembersInjector;
import com.fenneto.app.refactor.base.SchedulerProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Generated Dagger component of the application: holds the home activity subcomponent with
 * its cart, delivery and address list fragment subcomponents, and the component builder.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_ProductActivity.ProductActivitySubcomponent.Factory> productActivitySubcomponentFactoryProvider;

  private Provider<ActivityBindingModule_SavedSearches$app_productionRelease.SavedSearchesActivitySubcomponent.Factory> savedSearchesActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindOnboardingActivity$app_productionRelease.OnboardingActivitySubcomponent.Factory> onboardingActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindShAnnouncementActivity$app_productionRelease.ShAnnounceActivitySubcomponent.Factory> shAnnounceActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindMigrationActivity$app_productionRelease.MigrationActivitySubcomponent.Factory> migrationActivitySubcomponentFactoryProvider;

  private Provider<ActivityBuilder_BindEmailVerifyActivity$app_productionRelease.EmailVerificationActivitySubcomponent.Factory> emailVerificationActivitySubcomponentFactoryProvider;

  private Provider<SchedulerProvider> scheduler$app_productionReleaseProvider;

  private Provider<AddressUseCase> provideAddressUseCase$app_productionReleaseProvider;

  private Provider<CartUseCase> provideCartUseCase$app_productionReleaseProvider;

  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerApplicationComponent(new NetworkModule(),  application);
    }
  }

  private final class HomeActivitySubcomponentFactory implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent.Factory {
    @Override
    public ActivityBindingModule_HomeActivity.HomeActivitySubcomponent create(HomeActivity instance) {
      Preconditions.checkNotNull(instance);
      return new HomeActivitySubcomponentImpl(instance);
    }
  }

  private final class HomeActivitySubcomponentImpl implements ActivityBindingModule_HomeActivity.HomeActivitySubcomponent {
    private Provider<CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent.Factory> shoppingCartFragmentSubcomponentFactoryProvider;

    private Provider<CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent.Factory> checkoutDeliveryFragmentSubcomponentFactoryProvider;

    private Provider<CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent.Factory> addressListFragmentSubcomponentFactoryProvider;

    private HomeActivitySubcomponentImpl(HomeActivity instance) {

      initialize(instance);

    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(10).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).put(ProductActivity.class, (Provider) productActivitySubcomponentFactoryProvider).put(SavedSearchesActivity.class, (Provider) savedSearchesActivitySubcomponentFactoryProvider).put(OnboardingActivity.class, (Provider) onboardingActivitySubcomponentFactoryProvider).put(ShAnnounceActivity.class, (Provider) shAnnounceActivitySubcomponentFactoryProvider).put(MigrationActivity.class, (Provider) migrationActivitySubcomponentFactoryProvider).put(EmailVerificationActivity.class, (Provider) emailVerificationActivitySubcomponentFactoryProvider).put(ShoppingCartFragment.class, (Provider) shoppingCartFragmentSubcomponentFactoryProvider).put(CheckoutDeliveryFragment.class, (Provider) checkoutDeliveryFragmentSubcomponentFactoryProvider).put(AddressListFragment.class, (Provider) addressListFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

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

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectCartUseCase(instance, provideCartUseCase$app_productionReleaseProvider.get());
      HomeActivity_MembersInjector.injectInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    private final class ShoppingCartFragmentSubcomponentFactory implements CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent.Factory {
      @Override
      public CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent create(ShoppingCartFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ShoppingCartFragmentSubcomponentImpl(instance);
      }
    }

    private final class CheckoutDeliveryFragmentSubcomponentFactory implements CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent.Factory {
      @Override
      public CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent create(CheckoutDeliveryFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CheckoutDeliveryFragmentSubcomponentImpl(instance);
      }
    }

    private final class AddressListFragmentSubcomponentFactory implements CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent.Factory {
      @Override
      public CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent create(AddressListFragment instance) {
        Preconditions.checkNotNull(instance);
        return new AddressListFragmentSubcomponentImpl(instance);
      }
    }

    private final class ShoppingCartFragmentSubcomponentImpl implements CartModule_Cart$app_productionRelease.ShoppingCartFragmentSubcomponent {
      private ShoppingCartFragmentSubcomponentImpl(ShoppingCartFragment instance) {


      }

      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      private ShoppingCartPresenter getShoppingCartPresenter() {
        return new ShoppingCartPresenter(scheduler$app_productionReleaseProvider.get(), provideCartUseCase$app_productionReleaseProvider.get());
      }

      @Override
      public void inject(ShoppingCartFragment shoppingCartFragment) {
        injectShoppingCartFragment(shoppingCartFragment);
      }

      private ShoppingCartFragment injectShoppingCartFragment(ShoppingCartFragment instance) {
        BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMviFragment_MembersInjector.injectPresenter(instance, getShoppingCartPresenter());
        return instance;
      }
    }

    private final class CheckoutDeliveryFragmentSubcomponentImpl implements CartModule_Delivery$app_productionRelease.CheckoutDeliveryFragmentSubcomponent {
      private CheckoutDeliveryFragmentSubcomponentImpl(CheckoutDeliveryFragment instance) {


      }

      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      private CheckoutDeliveryPresenter getCheckoutDeliveryPresenter() {
        return new CheckoutDeliveryPresenter(scheduler$app_productionReleaseProvider.get(), provideCartUseCase$app_productionReleaseProvider.get());
      }

      @Override
      public void inject(CheckoutDeliveryFragment checkoutDeliveryFragment) {
        injectCheckoutDeliveryFragment(checkoutDeliveryFragment);
      }

      private CheckoutDeliveryFragment injectCheckoutDeliveryFragment(
          CheckoutDeliveryFragment instance) {
        BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMviFragment_MembersInjector.injectPresenter(instance, getCheckoutDeliveryPresenter());
        return instance;
      }
    }

    private final class AddressListFragmentSubcomponentImpl implements CartModule_AddressList$app_productionRelease.AddressListFragmentSubcomponent {
      private AddressListFragmentSubcomponentImpl(AddressListFragment instance) {


      }

      private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
          ) {
        return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
      }

      private ALPresenter getALPresenter() {
        return new ALPresenter(scheduler$app_productionReleaseProvider.get(), provideAddressUseCase$app_productionReleaseProvider.get(), provideCartUseCase$app_productionReleaseProvider.get());
      }

      @Override
      public void inject(AddressListFragment addressListFragment) {
        injectAddressListFragment(addressListFragment);
      }

      private AddressListFragment injectAddressListFragment(AddressListFragment instance) {
        BaseMviFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
        BaseMviFragment_MembersInjector.injectPresenter(instance, getALPresenter());
        return instance;
      }
    }
  }
}
