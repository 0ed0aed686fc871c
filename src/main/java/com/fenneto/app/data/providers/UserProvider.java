package com.fenneto.app.data.providers;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fenneto.app.Application;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.RawFavorite;
import com.fenneto.app.data.models.legacyapi.RawFavoritesWrapper;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.models.legacyapi.UserWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.TodoProgress;
import com.fenneto.app.data.services.UWApi;
import com.fenneto.app.events.UserUpdatedEvent;
import com.fenneto.app.experiment.Experiment;
import com.fenneto.app.experiment.ExperimentProvider;
import com.fenneto.app.fragment.LoggedInData;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;
import com.fenneto.app.migration.MigrationManager;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Singleton owner of the logged-in user. It mirrors the user to Application storage under
 * "__user__", together with the username, token and locale, and reloads it from there lazily.
 * Login goes through setLoggedInUser, which stores the user and starts external services;
 * updateUser persists changes and emits on userSubject; logout blanks the stored values. Favorite
 * product ids live in a stored set called "FavoriteProducts". The Basic auth header is built from
 * the stored username and token and cached until the token changes or the user logs out.
 */
public class UserProvider {
    /**
     * Copied from user_id in updateExternalServices; loadFavoriteProducts and markTutorialAsDone
     * use it as the user path parameter.
     */
    public static String mCurrentUserId;

    public static UserProvider getInstance() {
        if(sInstance == null) {
            sInstance = new UserProvider();
            // sInstance is assigned before ensureLogin runs. This matters because loading the user
            // reaches updateExternalServices, which calls getInstance again; that inner call gets
            // this same instance instead of building another.
            sInstance.ensureLogin();
        }
        return sInstance;
    }

    /**
     * Keeps the current user's email in storage, or removes it when there is none. Credentials,
     * locale and the stored user are overwritten with empty strings rather than removed. Local
     * favorites, tracking, location and the API client are then reset. Clearing mUser and
     * auth_header makes the next getAuthenticationHeader return null.
     */
    public static void logout() {
        User user = getInstance().getCurrentUser();
        if(user != null && user.email != null) {
            Application.set("email", user.email);
        } else {
            Application.unset("email");
        }
        Application.set("username", "");
        Application.set("password", "");
        Application.set("facebook_id", "");
        Application.set("facebook_token", "");
        Application.set("token", "");

        Application.set("locale", "");

        Application.set("__user__", "");

        clearFavoriteProducts();
        UWEventHelper.INSTANCE.unsetUser();
        LocationProvider.INSTANCE.setLocation(null);

        UWApi.reset();
        getInstance().mUser = null;
        getInstance().auth_header = null;


    }


    /**
     * Restores the user saved under "__user__". A found user gets its ids filled and is pushed to
     * external services; otherwise tracking is told there is no user.
     */
    private static void loadLoggedInUser() {
        getInstance().mUser = Application.getModelObject("__user__", User.class);
        if(getInstance().mUser != null){
            updateExternalServices();
        } else
            UWEventHelper.INSTANCE.unsetUser();
    }

    /**
     * Requires a current in-memory user, because the user is dereferenced directly. It copies the
     * default department id and publishes the KYC status. Migration state is chosen as follows: a
     * migrated platform URL gives MIGRATED; otherwise consent gives CONSENTED, and no consent
     * gives NOT_CONSENTED. The user is then persisted and emitted through updateUser.
     */
    public static void setGraphQLData(LoggedInData data){
        User user =  getInstance().mUser;
        user.defaultDepartmentId = data.me().defaultDepartment().id();
        KYCStatusProvider.INSTANCE.getSubject().onNext(data.account().kycStatus());
        if(data.me().migratedPlatformUrl() != null){
            MigrationManager.Companion.getInstance().setViewerState(MigrationManager.MigrationState.MIGRATED);
        } else {
            if(data.me().hasConsentedToMigration()){
                MigrationManager.Companion.getInstance().setViewerState(MigrationManager.MigrationState.CONSENTED);
            } else {
                MigrationManager.Companion.getInstance().setViewerState(MigrationManager.MigrationState.NOT_CONSENTED);
            }
        }

        UserProvider.updateUser(user);
        // Each local experiment takes the first allocation with a matching experiment id.
        // Experiments with no matching allocation keep their earlier group and participation.
        for(Experiment localExperiment : ExperimentProvider.INSTANCE.getExperimentList().values()){

            for(LoggedInData.Allocation allocation: data.allocations()){
                if(allocation.experimentId().equals(localExperiment.getId())){
                    localExperiment.setAllocationGroup(allocation.groupId());
                    localExperiment.setParticipating(allocation.isParticipating());
                    break;
                }
            }
        }
    }

    private static void updateExternalServices(){
        User user =  getInstance().mUser;
        if(getInstance().mUser.user_id == null){
            getInstance().mUser.user_id = getInstance().mUser.id;
        }
        if(getInstance().mUser.id == null){
            getInstance().mUser.id = getInstance().mUser.user_id;
        }
        mCurrentUserId = user.user_id;
        UWEventHelper.INSTANCE.setUser(user);
        FirebaseCrashlytics.getInstance().setUserId(String.valueOf(user.getUserId()));
        CreditProvider.getInstance().invalidateCredit();
        TodoProgress.getInstance().initialize();
    }

    /**
     * Sets the user in memory before updateExternalServices, which reads it from the instance. A
     * null token keeps whatever token was stored before.
     */
    public static void setLoggedInUser(User user, String token) {
        getInstance().mUser = user;

        Application.set("username", user.username);
        if(token != null){
            Application.set("token", token);
        }
        updateExternalServices();
        // The locale is stored as language_country, for example "nl" and "NL" give "nl_NL".
        Application.set("locale", user.language + "_" + user.country);
        Application.set("__user__", user);

        // Device token registration runs later, when Firebase returns the instance id; its result
        // is ignored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {

            String deviceToken = instanceIdResult.getToken();
            RestService.getUWEndPoint().registerGCMSync(deviceToken, MiscHelper.getDeviceDescription()).enqueue(new UWCallback.Empty<>());
        });

    }

    /**
     * Re-persists and re-emits the current user, which getCurrentUser may first load from storage.
     * A user must exist, because updateUser dereferences it.
     */
    public static void updateUser() {
        UserProvider provider = getInstance();
        updateUser(provider.getCurrentUser());
    }

    /**
     * Unlike setLoggedInUser, this only fills the ids, saves the user, username and locale, and
     * emits an event; it does not restart external services. userSubject is a PublishSubject, so
     * only current subscribers see the event.
     */
    public static void updateUser(User user) {
        getInstance().mUser = user;

        if(getInstance().mUser.user_id == null){
            getInstance().mUser.user_id = getInstance().mUser.id;
        }
        if(getInstance().mUser.id == null){
            getInstance().mUser.id = getInstance().mUser.user_id;
        }
        Application.set("__user__", user);
        Application.set("username", user.username);
        Application.set("locale", user.language + "_" + user.country);

        getInstance().userSubject.onNext(new UserUpdatedEvent(user));
    }

    /**
     * Reads the stored set each time; there is no in-memory copy.
     */
    public static boolean isFavoriteProduct(String id) {
        return Application.getSet("FavoriteProducts").contains(id);
    }
    public static void setFavoriteProduct(String id) { setFavoriteProduct(id, new Bundle()); }
    /**
     * Only acts when the id is not yet present, so duplicates send no event. It writes product_id
     * into the caller's bundle, marks FAVORITE progress, tracks the event and saves the set.
     */
    public static void setFavoriteProduct(String id, Bundle bundle) {
        Set<String> set = Application.getSet("FavoriteProducts");
        if(!set.contains(id)) {

            set.add(id);

            bundle.putString("product_id", id);

            TodoProgress.getInstance().setProgress(TodoProgress.ProgressField.FAVORITE);
            UWEventHelper.INSTANCE.trackEvent(Event.FAVORITE, bundle);

            Application.set("FavoriteProducts", set);
        }
    }

    /**
     * Replaces the stored set with the server's list for mCurrentUserId, so a user id must already
     * be loaded. An unsuccessful response is routed to failure, which empties the set.
     */
    public static void loadFavoriteProducts() {
        RestService.getUWEndPoint().getRawFavorites(mCurrentUserId).enqueue(new UWNNCallback<RawFavoritesWrapper>() {
            @Override
            public void success(RawFavoritesWrapper favoritesWrapper) {
                if (!favoritesWrapper.getSuccess()) {
                    failure();
                } else {

                    Set<String> set = new HashSet<>();
                    for (RawFavorite product : favoritesWrapper.favorites) {
                        set.add(product.product_id);
                    }

                    Application.set("FavoriteProducts", set);
                }
            }
            @Override
            public void failure() {
                super.failure();
                clearFavoriteProducts();
            }
        });
    }
    /**
     * Empties the stored set and writes it back, so isFavoriteProduct is false for every id
     * afterwards.
     */
    private static void clearFavoriteProducts() {

        Set<String> set = Application.getSet("FavoriteProducts");
        set.clear();

        Application.set("FavoriteProducts", set);
    }

    public static void removeFavoriteProduct(String id) { removeFavoriteProduct(id, new Bundle()); }
    /**
     * Mirrors setFavoriteProduct: it acts only when the id is present, tracks UNFAVORITE and saves
     * the shrunken set.
     */
    public static void removeFavoriteProduct(String id, Bundle bundle) {

        Set<String> set = Application.getSet("FavoriteProducts");
        if(set.contains(id)) {

            set.remove(id);

            bundle.putString("product_id", id);
            UWEventHelper.INSTANCE.trackEvent(Event.UNFAVORITE, bundle);

            Application.set("FavoriteProducts", set);
        }
    }

    /**
     * Both outcomes mark viewed_closet as true locally and persist it, so a failed request still
     * counts as done on this device. The tracking event is sent at once, without waiting for the
     * response.
     */
    public static void markTutorialAsDone() {
        RestService.getUWEndPoint().watchedTutorial(mCurrentUserId).enqueue(new UWCallback<BaseModel>() {
            @Override
            public void success(BaseModel model) {
                getInstance().getCurrentUser().viewed_closet = true;
                updateUser(getInstance().getCurrentUser());
            }

            @Override
            public void failure() {
                getInstance().getCurrentUser().viewed_closet = true;
                updateUser(getInstance().getCurrentUser());
            }
        });

        UWEventHelper.INSTANCE.trackEvent(Event.COMPLETE_TUTORIAL);
    }

    /**
     * Uses mUser directly without loading from storage, and falls back to nl_NL when no user is in
     * memory.
     */
    public Locale getLocale(){
        if(mUser == null){
            return new Locale("nl", "NL");
        }
        return new Locale( mUser.language, mUser.country);
    }

    /**
     * Reloads from storage when there is no user or user_id is missing. It then normalizes the
     * user: spaces are removed from bank_account ("12 34 56" becomes "123456"), and a missing
     * activated flag is treated as true.
     */
    public User getCurrentUser() {
        if(mUser == null || mUser.user_id == null) {
            loadLoggedInUser();
        }

        if(mUser != null) {
            if(mUser.bank_account != null) {
                mUser.bank_account = mUser.bank_account.replaceAll(" ", "");
            }
            if(mUser.activated == null) {
                mUser.activated = true;
            }
        }
        return mUser;
    }

    /**
     * Loads from storage only when no user is in memory, so it returns whether a user is available
     * after that attempt.
     */
    public boolean ensureLogin(){
        if (mUser == null) {
            loadLoggedInUser();
        }
        return mUser != null;
    }

    /**
     * Replaces mUser with the server's user directly. It does not persist it, fill the ids or emit
     * on userSubject, and then passes the wrapper to the caller.
     */
    public void invalidateUser(final UWCallback<UserWrapper> callback) {
        RestService.getUWEndPoint().getUser().enqueue(new UWNNCallback<UserWrapper>() {
            @Override
            public void success(UserWrapper userWrapper) {
                mUser = userWrapper.user;
                callback.success(userWrapper);
            }

            @Override
            public void failure() {
                super.failure();
                callback.failure();
            }
        });
    }

    /**
     * Drops the cached header so that the next getAuthenticationHeader builds it again with the
     * new token.
     */
    public void updateAuthenticationHeader(String token){

        auth_header = null;
        Application.set("token", token);
    }

    /**
     * Built only while a user is in memory: "Basic " followed by base64 of "username:token", where
     * username "ann" and token "xyz" encode "ann:xyz". NO_WRAP keeps the header on one line. An
     * empty token leaves it null, so it is retried on the next call.
     */
    public String getAuthenticationHeader() {
        if(auth_header == null && mUser != null) {
            String username = Application.getString("username");
            String password = Application.getString("token");
            if(TextUtils.isEmpty(password)){
                auth_header = null;
            } else {
                auth_header = String.format("Basic %s", Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP));
            }
        }

        return auth_header;
    }

    private static UserProvider sInstance;
    private String auth_header = null;
    private User mUser = null;

    public PublishSubject<UserUpdatedEvent> userSubject = PublishSubject.create();
}
