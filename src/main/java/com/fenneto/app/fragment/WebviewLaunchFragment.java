/*
 * Shows a web page in the launch flow with a back button, after storing the app locale in a cookie
 * for that URL. The path comes from the field set by getInstance, or from the arguments when that
 * field is null, as after recreation. JavaScript is enabled, the first request carries a webview
 * header, and the loading spinner is hidden when a page finishes loading.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenneto.app.R;
import com.fenneto.app.data.services.UWText;

import java.util.HashMap;

public class WebviewLaunchFragment extends BaseLaunchFragment {

    private String mPath;
    private View mSpinner;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mPath == null && getArguments() != null) {
            mPath = getArguments().getString("path");
        }
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_webview_launch, container, false);
        WebView webview = (WebView) mRootView.findViewById(R.id.webview);
        mSpinner = mRootView.findViewById(R.id.action_loading_spinnerContainer);

        mRootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Set the app locale (language) in a cookie for the page
        String cookie = String.format("locale2=%s; path=/", UWText.getLocaleString());
        // The cookie is tied to the page URL with path /, e.g. locale "en" gives "locale2=en;
        // path=/". It is set before loadUrl so that the first request already sends it.
        CookieManager.getInstance().setCookie(mPath, cookie);

        webview.getSettings().setJavaScriptEnabled(true);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("webview", "true");
        // Only this first request carries the webview header; later navigation inside the page
        // does not.
        webview.loadUrl(mPath, headers);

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
    public String getTitle() {
        // The title is always the terms and conditions text, whatever page is loaded.
        return UWText.get("tscs_tscs");
    }

    public static WebviewLaunchFragment getInstance(String path) {
        WebviewLaunchFragment webviewHomeFragment = new WebviewLaunchFragment();
        webviewHomeFragment.mPath = path;
        Bundle args = new Bundle();
        args.putString("path", path);
        webviewHomeFragment.setArguments(args);

        return webviewHomeFragment;
    }

    @Override
    public String getRawTitle() {
        return "Webview";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
