/*
 * Shows a loading spinner as a home fragment by inflating the spinner layout. It reports false for
 * showsUpInGA, gives no toolbar type, and has an empty display title.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenneto.app.R;
import com.fenneto.app.view.UWToolbar;

/**
 *
 * Loading fragment that displays the loading spinner.
 *
 */
public class LoadingFragment extends BaseHomeFragment {

    @Override
    protected boolean showsUpInGA() {
        return false;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        // Null rather than a toolbar type.
        return null;
    }

    @Override
    public String getRawTitle(){
        return "Loading";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return (ViewGroup) inflater.inflate(R.layout.dialog_loading_spinner, container, false);
    }

}
