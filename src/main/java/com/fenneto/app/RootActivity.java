/*
 * Base for activities: the subclass names its layout through getLayoutResource, which onCreate
 * sets before registering the activity with Application, and resume and pause are reported to
 * Application in turn. Activity results are passed on to callbackManager so callbacks registered
 * on it receive them. The loading dialog methods do nothing here.
 */
package com.fenneto.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;

/**
 * Root of the app's own activities: sets the layout, keeps the Facebook callback manager and the visibility state
 */
public abstract class RootActivity extends AppCompatActivity {

    protected CallbackManager callbackManager = CallbackManager.Factory.create();

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        Application.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application.activityPaused();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void showLoadingDialog() {
    }

    public void hideLoadingDialog() {
    }
}
