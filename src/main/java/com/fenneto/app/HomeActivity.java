/*
 * Runs the signed-in home screen. onCreate sends the user to LaunchActivity when there is no
 * login, builds the drawer menu and toolbar, then opens a remembered deeplink or an entry fragment
 * in fragment_container. From onResume to onPause it listens for local broadcasts, which show
 * in-app notifications as a snackbar or open payment URLs. It also holds EventBus registrations
 * for the drawer and URL opening, and a KYC status subscription that toggles the toolbar alert;
 * onPause undoes all of them. Back presses go through the drawer, the current BaseHomeFragment,
 * the back stack and finally a two-press exit, and a back-stack listener keeps the toolbar icon in
 * step.
 */
package com.fenneto.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.fenneto.app.data.models.legacyapi.Notification;
import com.fenneto.app.data.providers.CartUseCase;
import com.fenneto.app.data.providers.KYCStatusProvider;
import com.fenneto.app.data.providers.Location;
import com.fenneto.app.data.providers.LocationProvider;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.OpenURLEvent;
import com.fenneto.app.fragment.BaseFragment;
import com.fenneto.app.fragment.BaseHomeFragment;
import com.fenneto.app.helpers.DeeplinkHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.PictureHelper;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.FragmentFactory;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.drawermenu.DrawerMenu;
import com.fenneto.app.navigation.pathhandlers.ProductsHandler;
import com.fenneto.app.type.KYCStatus;
import com.fenneto.app.view.CircleTransform;
import com.fenneto.app.view.UWToolbar;
import com.lorrovia.sdk.ubform.Lorrovia;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import icepick.Icepick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity
        implements HasAndroidInjector {

    /**
     * Intent extra holding a FragmentFactory constant name; onCreate resolves it with valueOf, so
     * a name that matches no constant throws IllegalArgumentException.
     */
    public static final String ENTRY_FRAGMENT = "ENTRY_FRAGMENT";
    /**
     * Optional Bundle handed to that factory's create function; it is null when the intent carries
     * none.
     */
    public static final String ENTRY_FRAGMENT_BUNDLE = "ENTRY_FRAGMENT_BUNDLE";

    boolean mClearing = false;

    private UWToolbar mToolbar;

    private DrawerMenu mDrawerMenu;

    /**
     * Kept so that a second back press can cancel the exit toast before finishing.
     */
    private Toast doubleBackToExitToast;
    /**
     * Set by the first back press at the task root and cleared 2000 ms later, so only a second
     * press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Inject
    CartUseCase cartUseCase;

    // Picasso holds its target weakly, and the snackbar's view is not in the window yet: kept here until the picture is in
    private Target mNotificationTarget;

    /**
     * Turns a "notif_broadcast" intent into a snackbar with a "view" action. The snackbar is only
     * shown from the target's onBitmapLoaded, so it appears once an icon bitmap is ready. The work
     * is moved to the UI thread because it creates and styles views.
     */
    private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HomeActivity.this.runOnUiThread(() -> {
                final Notification notification = Notification.fromIntent(intent);

                // An intent that Notification.fromIntent cannot read produces no snackbar.
                if (notification == null) {
                    return;
                }

                final Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_container), notification.message, Snackbar.LENGTH_LONG);
                snackbar.setAction(UWText.get("gen_view"), view -> {
                    // UTM parameters are stripped first. In-app navigation is tried with PUSH, and
                    // DeeplinkHelper takes over only when Navigation reports that it did not
                    // handle the URI.
                    Uri uri = DeeplinkHelper.clearUTM(Uri.parse(notification.ios_url));
                    if (!Navigation.INSTANCE.navigate(uri, getActivity(), BackStackMethod.PUSH)) {
                        DeeplinkHelper.openDeeplink(HomeActivity.this, new Pair<>(uri, DeeplinkHelper.Source.PUSH));
                    }
                });

                // The message view gets the icon as a left compound drawable, so it is fetched
                // here for restyling.
                final TextView view = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);
                view.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.uw_label_on_image));

                final Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        view.setCompoundDrawablesWithIntrinsicBounds(
                                new BitmapDrawable(getApplicationContext().getResources(), bitmap), null, null, null);
                        view.setGravity(Gravity.CENTER);
                        view.setCompoundDrawablePadding((int)UIUtils.convertDpToPixel(18, getApplicationContext()));
                        // The text is set again after the icon is attached, just before showing.
                        snackbar.setText(notification.message);
                        snackbar.show();
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failed load only logs; show() is never reached on this path.
                        e.printStackTrace();
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };

                // The target is referenced from the view's tag and from the field, so Picasso's
                // weak reference does not let it be collected mid-load.
                view.setTag(target);
                mNotificationTarget = target;
                // 32 dp in pixels, the same icon size for every source; at a density of 3 this is
                // 96 px.
                int size = (int)UIUtils.convertDpToPixel(32, getApplicationContext());

                // Picture URL first, then a font icon, then the app logo. Only the picture is
                // cropped to a circle.
                if (notification.picture != null) {
                    Picasso.get()
                            .load(notification.picture)
                            .resize(size, size)
                            .transform(new CircleTransform())
                            .into(target);
                } else if (notification.icon != null) {
                    // The icon name gets the "faw-" prefix and is drawn at once into a bitmap, so
                    // the snackbar shows in the same pass without waiting on Picasso.
                    target.onBitmapLoaded(
                            new IconicsDrawable(HomeActivity.this)
                                    .icon("faw-" + notification.icon)
                                    .size(IconicsSize.px(size))
                                    .color(IconicsColor.colorRes(R.color.uw_background_primary))
                                    .toBitmap(),
                            null);
                } else {
                    Picasso.get()
                            .load(R.drawable.ic_logo)
                            .resize(size, size)
                            .into(target);
                }
            });
        }
    };

    /**
     * Opens the "url" extra of a "start-payment" broadcast with ACTION_VIEW, leaving the app for
     * whatever handles that URI.
     */
    private BroadcastReceiver mPaymentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String url = intent.getStringExtra("url");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    };

    private OpenURLEvent.OpenURLEventListener urlEventListener;

    /**
     * Carries the caller's extras over, such as ENTRY_FRAGMENT, and finishes the caller so that
     * back does not return to it.
     */
    public static void launch(RootActivity activity, Bundle extras) {
        Intent intent = new Intent(activity, HomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so cartUseCase and the injector are set before
        // restored fragments can ask androidInjector().
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        // The window resizes for the soft keyboard instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Without a login the UI is never built: the same extras are forwarded to LaunchActivity
        // and this activity ends.
        if(!UserProvider.getInstance().ensureLogin()){
            LaunchActivity.Companion.launch(this, getIntent().getExtras());
            finish();
            return;
        }

        // Each back-stack change re-picks hamburger versus back arrow.
        getSupportFragmentManager().addOnBackStackChangedListener(this::invalidateToolbarIcon);

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // Refresh the stored location when it was taken from the device position
        Location location = LocationProvider.INSTANCE.getLocation();
        // The stored location is refreshed only when it came from the device position. The
        // callback returns null because it stands in for a Kotlin function.
        if (location != null && location.isCurrentLocation()) {
            LocationProvider.INSTANCE.getCurrentLocation(this, currentLocation -> {
                LocationProvider.INSTANCE.setLocation(currentLocation);
                return null;
            });
        }

        // The drawer is built first because the toolbar is constructed with it.
        mDrawerMenu = new DrawerMenu(this);
        mToolbar = new UWToolbar(this, mDrawerMenu.getDrawer());
        // A remembered deeplink takes precedence over ENTRY_FRAGMENT and the default screen.
        if(DeeplinkHelper.hasRememberedDeeplink()) {
            DeeplinkHelper.recallDeeplink(this);
        }else {

            // When recreating with a fragment already in the container, nothing is added, so the
            // screen is not stacked twice.
            if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
                final String entry = getIntent().getStringExtra(ENTRY_FRAGMENT);
                if (entry == null) {
                    // With no entry named, the products URL opens and clears the stack.
                    Navigation.INSTANCE.navigate(ProductsHandler.Companion.getUrl(null), this, BackStackMethod.CLEAR);
                } else {
                    Bundle bundle = getIntent().getBundleExtra(ENTRY_FRAGMENT_BUNDLE);
                    NavigationHelper.clearStackGoTo(this, FragmentFactory.valueOf(entry).getCreate().invoke(bundle));
                }
            }
        }

        Lorrovia.INSTANCE.updateFragmentManager(getSupportFragmentManager());

        // The cart is fetched with true as its argument; the result is not consumed here, and no
        // error handler is given.
        cartUseCase.getCart(true).subscribe();

        // Sticky subscription: a URL event posted while this listener was not registered is still
        // delivered on the next registration. It is removed after handling, so it does not fire
        // again on the next onResume.
        urlEventListener = new OpenURLEvent.OpenURLEventListener() {
            @Override
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void onOpenURLEvent(OpenURLEvent event) {
                DeeplinkHelper.openDeeplink(HomeActivity.this, new Pair<>(event.getUri(), DeeplinkHelper.Source.UNKNOWN));
                EventBus.getDefault().removeStickyEvent(event);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with registerReceivers in onResume, so nothing here reacts while the activity is
        // paused.
        unregisterReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The token is checked again on every resume; a missing or empty token sends the user back
        // to LaunchActivity.
        if(TextUtils.isEmpty(Application.getString("token"))){
            LaunchActivity.Companion.launch(this, getIntent().getExtras());
            finish();
            return;
        }

        invalidateToolbarIcon();
        registerReceivers();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null titles are ignored, as are calls made before onCreate has created the toolbar.
        if (mToolbar != null && title != null) {
            mToolbar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {

        // The keyboard is hidden on back.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (mDrawerMenu != null && mDrawerMenu.getDrawer().isDrawerOpen()) {
            mDrawerMenu.getDrawer().closeDrawer();

        } else {
            // The fragment in the container gets first refusal; returning true consumes the press.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BaseHomeFragment
                    && ((BaseHomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onBackPressed()) {
                return;
            } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                try {
                    getSupportFragmentManager().popBackStack();
                    mToolbar.expand();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (!isTaskRoot()) {
                finish();
            } else {
                // Example: a press at 0 ms sets the flag and shows the toast. A press at 1500 ms
                // cancels the toast and finishes. A press at 2500 ms finds the flag already reset
                // and starts over.
                if (doubleBackToExitPressedOnce) {
                    if (doubleBackToExitToast != null) {
                        doubleBackToExitToast.cancel();
                    }
                    finish();
                } else {
                    this.doubleBackToExitPressedOnce = true;
                    doubleBackToExitToast = Toast.makeText(this, UWText.get("gen_close_app_q"), Toast.LENGTH_SHORT);
                    doubleBackToExitToast.show();

                    new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
                }
            }
        }
    }

    /**
     * Hamburger only when exactly one back-stack entry remains and this is the task's root
     * activity; otherwise the back arrow.
     */
    private void invalidateToolbarIcon() {
        final FragmentManager fm = getSupportFragmentManager();
        if(mToolbar != null) {
            if (fm.getBackStackEntryCount() == 1 && isTaskRoot()) {
                mToolbar.showHamburger();
            } else {
                mToolbar.showBackButton();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1313 is the picture permission request. On a grant, the listener stored in PictureHelper
        // is run if present. On a denial, a dialog offers this app's system settings page.
        if(requestCode == 1313) {
            if(PictureHelper.hasPicturePermissions(this)) {
                PictureHelper.OnPermissionGrantedListener grantedListener = PictureHelper.getPermissionGrantedListener();
                if(grantedListener != null) {
                    grantedListener.onPermissionGranted();
                }
            } else {
                new MaterialDialog(this, ModalDialog.INSTANCE)
                        .message(null, UWText.get("photos_android_no_permission_err"), null)
                        .negativeButton(null, UWText.get("gen_cancel"), null)
                        .positiveButton(null, UWText.get("gen_to_settings"), dialog -> {
                            final Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                            intent.setData(uri);
                            startActivity(intent);
                            return null;
                        })
                        .show();
            }
        } else if(requestCode == LocationProvider.LOCATION_REQUEST_CODE && grantResults.length > 0) {
            LocationProvider.INSTANCE.permissionCallback(this, grantResults[0]);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public UWToolbar getToolbar() {
        return mToolbar;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // The platform's status_bar_height dimen is looked up by name; 0 is returned if the lookup
        // finds nothing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public BaseFragment getFragment() {
        // Returns null when the container is empty, and throws ClassCastException if it holds a
        // fragment that is not a BaseFragment.
        return (BaseFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public boolean clearing() {
        return mClearing;
    }

    public DrawerMenu getMenuDrawer() {
        return mDrawerMenu;
    }

    /**
     * Each EventBus registration is guarded by isRegistered, because EventBus refuses a second
     * register of the same subscriber and onResume runs many times.
     */
    private void registerReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mPaymentReceiver, new IntentFilter("start-payment"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("notif_broadcast"));

        if(!EventBus.getDefault().isRegistered(mDrawerMenu)) {
            EventBus.getDefault().register(mDrawerMenu);
        }

        if(!EventBus.getDefault().isRegistered(urlEventListener)) {
            EventBus.getDefault().register(urlEventListener);
        }

        // A new subscription is made only after the previous one was disposed in onPause. Statuses
        // are observed on the main thread because the handler touches the toolbar.
        if (this.kycStatusDisposable == null || this.kycStatusDisposable.isDisposed()) {
            this.kycStatusDisposable = KYCStatusProvider.INSTANCE.getSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(status -> {
                        // These three statuses call for user action and show the alert; any other
                        // status hides it.
                        if (status == KYCStatus.PHOTO_ID_REQUIRED ||
                                status == KYCStatus.ADDRESS_VERIFICATION_REQUIRED ||
                                status == KYCStatus.ACCOUNT_LINK_REQUIRED
                        ) {
                            mToolbar.showAlert();
                        } else {
                            mToolbar.hideAlert();
                        }
                    });
        }
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaymentReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);

        if(EventBus.getDefault().isRegistered(mDrawerMenu)) {
            EventBus.getDefault().unregister(mDrawerMenu);
        }

        if(EventBus.getDefault().isRegistered(mToolbar)) {
            EventBus.getDefault().unregister(mToolbar);
        }

        if(EventBus.getDefault().isRegistered(urlEventListener)) {
            EventBus.getDefault().unregister(urlEventListener);
        }

        // The disposal lets registerReceivers subscribe again on the next resume.
        if (this.kycStatusDisposable != null && !this.kycStatusDisposable.isDisposed()) {
            this.kycStatusDisposable.dispose();
        }
    }

    /**
     * Created in onCreate and exposed through the getter; it is null if the login check ended
     * onCreate early.
     */
    private FusedLocationProviderClient fusedLocationClient;

    public FusedLocationProviderClient getFusedLocationClient() {
        return fusedLocationClient;
    }

    @Inject
    DispatchingAndroidInjector<Object> injector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    /**
     * Gives lambdas and anonymous classes inside the activity a short way to reach the activity
     * instance.
     */
    final HomeActivity getActivity() {
        return this;
    }

    private Disposable kycStatusDisposable;

}
