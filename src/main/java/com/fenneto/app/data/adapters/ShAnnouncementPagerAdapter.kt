/*
 * Feeds a four-page announcement pager, each page built from two string names, an image URL chosen
 * by the user's language, and a call-to-action flag set only on the last page. Image URLs are
 * resolved once during construction from the current user's language and country.
 */
package com.fenneto.app.data.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.fragment.sh.ShAnnouncementFragment

class ShAnnouncementPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Pages are built while the adapter initializes, so getProperImageResource runs here with
     * positions 0 to 3, the only valid indexes of its four-entry lists.
     */
    private val fragments = arrayListOf<Fragment>(
            ShAnnouncementFragment().newInstance(
                    "sh_af_joining_title",
                    "sh_af_joining_expl",
                    getProperImageResource(0)),
            ShAnnouncementFragment().newInstance(
                    "sh_af_seller_benefit_title",
                    "sh_af_seller_benefit_expl",
                    getProperImageResource(1)),
            ShAnnouncementFragment().newInstance(
                    "sh_af_buyer_benefit_title",
                    "sh_af_buyer_benefit_expl",
                    getProperImageResource(2)),
            ShAnnouncementFragment().newInstance(
                    "sh_af_mgr_title",
                    "sh_af_mgr_expl",
                    getProperImageResource(3),
                    cta = true))



    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * Includes custom language specific images (NL, FR or EN [default])
     */
    private fun getProperImageResource(position: Int): String {
        // NL
        val baseImages = arrayListOf(
                "https://cdn.example/assets/images/5d1af70b-92d4-4a07-ad9b-808c991b732c.png",
                "https://cdn.example/assets/images/e6830a92-89b4-4d97-9404-9df6aa7f5dfc.png",
                "https://cdn.example/assets/images/96a7f66d-8cb0-4c46-9e03-0c00c342bb54.png",
                "https://cdn.example/assets/images/c50e1fac-8db4-4d41-b076-ce5e6910b8b0.png")
        // FR
        val imagesFR = arrayListOf(
                "https://cdn.example/assets/images/5d1af70b-92d4-4a07-ad9b-808c991b732c.png",
                "https://cdn.example/assets/images/cae32dfe-aba0-4dda-8a90-a3240b6b501c.png",
                "https://cdn.example/assets/images/f2a5d249-6aa9-4654-9af5-e74e572289f7.png",
                "https://cdn.example/assets/images/dffc5e16-716d-4453-8bb8-2d0dd32a23b4.png")
        // EN
        val imagesEN = arrayListOf(
                "https://cdn.example/assets/images/5d1af70b-92d4-4a07-ad9b-808c991b732c.png",
                "https://cdn.example/assets/images/515c0bd9-5abe-4543-adf7-271de4dceb1a.png",
                "https://cdn.example/assets/images/550c51f2-f62f-47ae-9613-a1722b1b1aed.png",
                "https://cdn.example/assets/images/902bff87-2227-4fd7-b7ef-2f596e6073a2.png")
        // Read at construction time, so a later language change does not update an existing
        // adapter.
        val curUser = UserProvider.getInstance().currentUser
        // For example, language nl with country BE yields imagesEN[position], nl with any other
        // country yields baseImages, fr yields imagesFR, and every other language falls back to
        // imagesEN; index 0 is the same URL in all three lists, so the first page never varies.
        return when (curUser.language) {
            "nl" -> {
                when (curUser.country) {
                    "BE" -> { // Belgium
                        imagesEN[position]
                    }
                    else -> {
                        baseImages[position]
                    }
                }
            }
            "fr" -> imagesFR[position]
            else  -> imagesEN[position]
        }
    }
}
