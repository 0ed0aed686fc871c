/*
 * A fragment implementing this interface builds its root view as a ViewGroup in UWCreateView.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface IBaseFragment {

    ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
