/*
 * Pager with four pages: mKeys and mDocuments are parallel arrays, so position n pairs the title
 * key with the document shown by a new TscsFragment. The count comes from mKeys, so both arrays
 * must keep the same length and order.
 */
package com.fenneto.app.data.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenneto.app.fragment.TscsFragment;
import com.fenneto.app.type.HtmlDocumentName;

public class TscsPagerAdapter extends BasePagerAdapter {

    private final String[] mKeys = new String[]{"tscs_terms", "tscs_privacy", "tscs_cookies", "tscs_impressum"};
    private final HtmlDocumentName[] mDocuments = new HtmlDocumentName[]{HtmlDocumentName.TERMS_AND_CONDITIONS,
            HtmlDocumentName.PRIVACY_STATEMENT, HtmlDocumentName.COOKIE_STATEMENT, HtmlDocumentName.IMPRESSUM};

    public TscsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public String getKey(int position) {
        return mKeys[position];
    }

    @Override
    public Fragment getItem(int position) {
        return TscsFragment.newInstance(mDocuments[position]);
    }

    @Override
    public int getCount() {
        return mKeys.length;
    }
}
