/*
 * Shows a web page inside the home flow under a title given by the caller. getInstance stores the
 * title and path both in fields and in the arguments. UWCreateView reads the arguments only when
 * the path field is null, as after recreation. The page loads with JavaScript enabled and an extra
 * request header, and a loading spinner stays visible until a page finishes loading.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenneto.app.R;
import com.fenneto.app.view.UWToolbar;

import java.util.HashMap;

public class WebviewHomeFragment extends BaseHomeFragment {

    private String mTitle;
    private String mPath;
    private View mSpinner;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mPath == null && getArguments() != null) {
            mTitle = getArguments().getString("title");
            mPath = getArguments().getString("path");
        }

        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_webview_home, container, false);
        WebView webview = (WebView) mRootView.findViewById(R.id.webview);
        mSpinner = mRootView.findViewById(R.id.action_loading_spinnerContainer);


        webview.getSettings().setJavaScriptEnabled(true);

        HashMap<String, String> headers = new HashMap<>();
        // The header goes only with this first request; links followed later inside the WebView do
        // not carry it.
        headers.put("webview", "true");
        webview.loadUrl(mPath, headers);

        // Each finished page hides the spinner, so after the first page the call changes nothing.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mSpinner.setVisibility(View.GONE);
            }
        });


        return mRootView;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public String getTitle() {
        // Null when neither getInstance nor the arguments supplied a title.
        return mTitle;
    }

    @Override
    public String getRawTitle() {
        return mTitle;
    }

    public static WebviewHomeFragment getInstance(String title, String path) {
        WebviewHomeFragment webviewHomeFragment = new WebviewHomeFragment();
        webviewHomeFragment.mTitle = title;
        webviewHomeFragment.mPath = path;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("path", path);
        webviewHomeFragment.setArguments(args);

        return webviewHomeFragment;
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
