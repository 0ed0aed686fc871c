/*
 * Maps each navigation destination to a function that builds its fragment from an optional
 * argument Bundle. A caller picks an enum constant and invokes its create with that destination's
 * arguments, and each call builds a new fragment. Several entries first ask MigrationManager
 * whether migration blocks them and, if so, return a blocked screen instead. That check runs on
 * every call to create, not once when the enum is loaded. Entries that read keys such as
 * productId, userId or orderId expect the caller to have stored them in the Bundle under exactly
 * those names.
 */
package com.fenneto.app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenneto.app.fragment.AdminFragment
import com.fenneto.app.fragment.CreditHomeFragment
import com.fenneto.app.fragment.CreditInviteFragment
import com.fenneto.app.fragment.EditBoardFragment
import com.fenneto.app.fragment.FavoritesFragment
import com.fenneto.app.fragment.FavoritesMigrationBlockedFragment
import com.fenneto.app.fragment.MigrationBlockedFragment
import com.fenneto.app.fragment.ProductCommentsFragment
import com.fenneto.app.fragment.ProductReactivateFragment
import com.fenneto.app.fragment.ReturnRequestRepostFragment
import com.fenneto.app.fragment.ReviewOverviewFragment
import com.fenneto.app.fragment.TodoFragment
import com.fenneto.app.fragment.TscsHomeFragment
import com.fenneto.app.fragment.VerifyIdentityFragment
import com.fenneto.app.fragment.VerifyPhoneNumberFragment
import com.fenneto.app.fragment.addproduct.AddProductFragment
import com.fenneto.app.fragment.addproduct.EditProductFragment
import com.fenneto.app.fragment.addtooutlet.AddToOutletFragment
import com.fenneto.app.fragment.checkout.ShoppingCartFragment
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.fragment.closet.ClosetTab
import com.fenneto.app.fragment.inbox.InboxFragment
import com.fenneto.app.fragment.inbox.InboxPagerAdapter
import com.fenneto.app.fragment.settings.AddressesFragment
import com.fenneto.app.fragment.settings.SettingsFragment
import com.fenneto.app.fragment.settings.ShipperEnableFragment
import com.fenneto.app.migration.MigrationManager

/**
 * create receives the Bundle given to the destination; entries that never read it accept null.
 */
enum class FragmentFactory(val create: (Bundle?) -> Fragment) {
    ADMIN({ AdminFragment() }),
    ADD_PRODUCT({
        // When isBlockedByMigration returns true, MigrationBlockedFragment takes the place of the
        // add-product screen; ADD_TO_OUTLET, CHECKOUT, EDIT_PRODUCT and REACTIVATE_PRODUCTS follow
        // the same pattern.
        if (MigrationManager.getInstance().isBlockedByMigration()) {
            MigrationBlockedFragment()
        } else {
            AddProductFragment.newInstance()
        }
    }),

    ADD_TO_OUTLET({
        if (MigrationManager.getInstance().isBlockedByMigration()) {
            MigrationBlockedFragment()
        } else {
            AddToOutletFragment.newInstance()
        }
    }),
    /**
     * These entries take their builder from named values of the same (Bundle?) -> Fragment type
     * instead of inline lambdas.
     */
    MAKE_BUNDLE_BID(FragmentFactoryCreateMakeBundleBid),
    BIDS_PLACED(FragmentFactoryCreatePlacedBids),
    BIDS_RECEIVED(FragmentFactoryCreateReceivedBids),
    ORDERS_BOUGHT(FragmentFactoryCreateBoughtOrders),
    ORDERS_SOLD(FragmentFactoryCreateSoldOrders),
    CHATS(FragmentFactoryCreateChatsInbox),
    /**
     * Builds an InboxFragment with the NOTIFICATIONS tab of InboxPagerAdapter selected and ignores
     * the Bundle.
     */
    NOTIFICATIONS({ InboxFragment.newInstance(InboxPagerAdapter.Tab.NOTIFICATIONS) }),

    // ==================== CHECKOUT ====================
    CHECKOUT({
        if (MigrationManager.getInstance().isBlockedByMigration()) {
            MigrationBlockedFragment()
        } else {
            ShoppingCartFragment()
        }
    }),

    // ==================== COMMENTS ====================
    COMMENTS({
        // Both !! operators throw NullPointerException when the Bundle is null or holds no
        // productId string, so callers must always supply it; CREATE_BOARD has the same
        // requirement.
        ProductCommentsFragment.newInstance(
            it!!.getString("productId")!!
        )
    }),

    CREATE_BOARD({
        EditBoardFragment.newInstance(
            it!!.getString("productId")!!
        )
    }),

    CREDIT({
        CreditHomeFragment()
    }),

    INVITE({
        CreditInviteFragment.newInstance()
    }),

    // ==================== EDIT PRODUCT ====================
    EDIT_PRODUCT({
        if (MigrationManager.getInstance().isBlockedByMigration()) {
            MigrationBlockedFragment()
        } else {
            // The safe call still ends in !!, so a null Bundle or a missing productId throws here
            // just as it does in COMMENTS.
            EditProductFragment.newInstance(
                productId = it?.getString("productId")!!
            )
        }
    }),

    // ==================== FAVORITES ====================
    FAVORITES({
        if (MigrationManager.getInstance().isBlockedByMigration()) {
            // Favorites uses its own blocked screen, FavoritesMigrationBlockedFragment, instead of
            // the shared MigrationBlockedFragment.
            FavoritesMigrationBlockedFragment()
        } else {
            FavoritesFragment()
        }
    }),

    // ==================== REACTIVATE ====================
    REACTIVATE_PRODUCTS({
        if (MigrationManager.getInstance().isBlockedByMigration()) {
            MigrationBlockedFragment()
        } else {
            // productId is optional here: a null Bundle or a missing key passes null to
            // newInstance without throwing.
            ProductReactivateFragment.newInstance(
                productId = it?.getString("productId")
            )
        }
    }),

    // ==================== REVIEWS ====================
    REVIEWS({
        // Requires a userId string; a null Bundle or a missing key throws NullPointerException.
        ReviewOverviewFragment.newInstance(
            it!!.getString("userId")!!
        )
    }),

    // ==================== SETTINGS ====================
    DELIVERY_OPTIONS({
        ShipperEnableFragment.newSettingsInstance()
    }),

    ADDRESSES({
        AddressesFragment()
    }),
    SETTINGS({
        SettingsFragment()
    }),

    TODO({
        TodoFragment()
    }),

    USER({
        // userId is required, but tab may be absent, in which case getParcelable returns null and
        // startTab is null; the earlier it!! smart-casts it, so it.getParcelable needs no further
        // check.
        ClosetFragment.newInstance(
            userId = it!!.getString("userId")!!,
            startTab = it.getParcelable<ClosetTab>("tab")
        )
    }),

    VERIFY_PHONE({
        VerifyPhoneNumberFragment.newInstance(prefill = null)
    }),

    TERMS_AND_CONDITIONS({
        TscsHomeFragment.newInstance()
    }),

    RETURN_REQUEST_REPOST({
        // orderId is optional, and a null Bundle simply yields a null orderId.
        ReturnRequestRepostFragment.newInstance(orderId = it?.getString("orderId"))
    }),

    VERIFY_IDENTITY({
        VerifyIdentityFragment()
    }),
}
