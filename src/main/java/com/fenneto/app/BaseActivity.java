/*
 * Shared base for activities. When static data has not been loaded, onCreate sends the user to
 * CallbackActivity and finishes; otherwise it initializes the Lorrovia survey SDK for this
 * activity. Resume and pause are forwarded to SessionService. A single translucent loading dialog
 * is managed through show and hide, and Rx subscriptions are collected in disposables and cleared
 * on destroy.
 */
package com.fenneto.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenneto.app.data.providers.StaticDataProvider;
import com.fenneto.app.data.services.SessionService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.BackgroundExecutor;
import com.fenneto.app.helpers.events.Platform;
import com.lorrovia.sdk.ubform.Lorrovia;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base activity which is followed by most of the activities in application to make things manageable
 */
public abstract class BaseActivity extends RootActivity {

    private Dialog mLoadingDialog;
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When static data is missing, a deep link passed in the "url" extra is forwarded as the
        // intent data, and the task is cleared so CallbackActivity starts fresh. Without that
        // extra the intent carries no data and no flags.
        if (!StaticDataProvider.INSTANCE.isInitialized()) {
            Intent intent = new Intent(this, CallbackActivity.class);
            if (getIntent().hasExtra("url")) {
                intent.setData(Uri.parse(getIntent().getStringExtra("url")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            finish();
            // Returning here skips survey setup for an activity that is already finishing.
            return;
        }
        // Set up Lorrovia survey
        String lorroviaApiKey = getApplicationContext().getResources().getString(R.string.lorrovia_api_key);
        Lorrovia lorrovia = Lorrovia.INSTANCE;
        // The completion callback marks the Lorrovia platform handler ready, and the SDK gets this
        // activity's fragment manager on every onCreate.
        lorrovia.initialize(this, lorroviaApiKey, null, () ->
                Platform.LORROVIA.getHandler().ready()
        );
        lorrovia.setDebugEnabled(false);
        lorrovia.updateFragmentManager(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        // Disposes and drops every subscription collected in disposables during this activity's
        // life.
        disposables.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SessionService.INSTANCE.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionService.INSTANCE.resume();

        // Make sure texts are available when the dictionary is not loaded yet
        if (!UWText.isDictionaryLoaded()) {
            // Runs setup with null when the text dictionary is not loaded yet, so texts can
            // resolve after resume.
            UWText.setup(null);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Dismissing any previous dialog first keeps at most one loading dialog, and no new one is
        // created once the activity is finishing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (isFinishing()) {
            return;
        }
        mLoadingDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_loading_spinner, null);
        mLoadingDialog.setContentView(v);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            // Dismissal is posted to the main thread, so this method can be called from any
            // thread. The field is checked again inside the task because it can change before the
            // task runs.
            BackgroundExecutor.executeOnMainthread(() -> {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = null;
            }, 0);
        }
    }

    /**
     * Get the loading dialog
     *
     * @return the loading dialog, or null if none is shown
     */
    public Dialog getLoadingDialog() {
        return mLoadingDialog;
    }

    /**
     * Check if loading dialog is shown of not
     *
     * @return boolean if loading dialog is shown or not
     */
    public boolean isLoadingDialogShown() {
        return mLoadingDialog != null;
    }
}
