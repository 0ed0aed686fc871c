/*
 * Launch-flow version of the terms and conditions screen, showing the same TscsPagerAdapter pages
 * in a ViewPager. A back button in the layout passes the tap to the activity's back handling, and
 * newInstance returns a plain instance with no arguments.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.fenneto.app.R;
import com.fenneto.app.data.adapters.TscsPagerAdapter;
import com.fenneto.app.data.services.UWText;

public class TscsLaunchFragment extends BaseLaunchFragment {

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_launch_tscs, container, false);

        ViewPager container1 = (ViewPager) mRootView.findViewById(R.id.contentContainer);

        mRootView.findViewById(R.id.btn_back).setOnClickListener((v) -> {
            getActivity().onBackPressed();
        });

        // The child fragment manager keeps the page fragments nested in this fragment, so they are
        // removed along with it.
        TscsPagerAdapter adapter = new TscsPagerAdapter(getChildFragmentManager());
        container1.setAdapter(adapter);

        return mRootView;
    }

    @Override
    public String getTitle() {
        return UWText.get("tscs_tscs");
    }

    public static TscsLaunchFragment newInstance() {
        TscsLaunchFragment launchFragment = new TscsLaunchFragment();

        return launchFragment;
    }

    @Override
    public String getRawTitle() {
        return "Terms and conditions";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
