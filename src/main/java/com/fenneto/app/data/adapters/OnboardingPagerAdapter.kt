/*
 * Feeds the onboarding pager a fixed sequence of seven fragments, all built once when the adapter
 * is created.
 */
package com.fenneto.app.data.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenneto.app.fragment.onboarding.InterestsFragment
import com.fenneto.app.fragment.onboarding.LanguageFragment
import com.fenneto.app.fragment.onboarding.NewsletterFragment
import com.fenneto.app.fragment.onboarding.PreferenceFragment
import com.fenneto.app.fragment.onboarding.ShoeSizeVariantFragment
import com.fenneto.app.fragment.onboarding.SizeVariantFragment
import com.fenneto.app.fragment.onboarding.WelcomeFragment

class OnboardingPagerAdapter(
        fragmentManager: FragmentManager,
        callback: (String) -> Unit)
    : FragmentPagerAdapter(fragmentManager) {

    /**
     * List order is page order and getCount follows this list; only InterestsFragment, the last
     * page, gets the callback, and getItem returns these same instances each time.
     */
    private val fragments = arrayListOf<Fragment>(
            WelcomeFragment(),
            LanguageFragment(),
            PreferenceFragment(),
            SizeVariantFragment(),
            ShoeSizeVariantFragment(),
            NewsletterFragment(),
            InterestsFragment.newInstance(callback))


    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
