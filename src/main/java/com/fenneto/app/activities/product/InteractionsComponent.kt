/*
 * Renders the product's interaction strip: view and favorite counts, a favorite toggle, up to four
 * avatars of users who favorited it, and a dialog that lists those users page by page.
 * stateChanged does nothing while the step is PRODUCT_LOADING. Otherwise it rebinds every view
 * from the subscription state and then refreshes the avatars. The favorites dialog shares the
 * fetching, endReached and offset fields with fetchFavorites. showFavorites resets them before the
 * first request, and the scroll listener requests further pages.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.getRecyclerView
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.view.IconicsImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.adapters.ProductFavoritesAdapter
import com.fenneto.app.data.models.legacyapi.TaggedUsersWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.helpers.InfiniteScrollListener
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.view.BorderCircleTransform
import com.fenneto.app.view.FavoriteButton
import com.fenneto.app.view.uwtext.UWTextView
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

class InteractionsComponent(
        private val subscription: Subscription<State>,
        parent: ViewGroup
) : Component(R.layout.item_product_fragment_interactions, parent) {

    /**
     * Soft references to the avatar slots fav_1 to fav_4, so index i maps to slot i+1; rebuilt on
     * every state change.
     */
    private val favoriteImageViews: ArrayList<SoftReference<ImageView>> = ArrayList()

    /**
     * True while a page request is in flight, so the scroll listener does not start a second
     * request.
     */
    private var fetching = false
    /**
     * Set once a page with fewer than 30 users arrives, which stops further paging.
     */
    private var endReached = false
    /**
     * Start index of the next page of 30 favorites.
     */
    private var offset = 0

    override fun stateChanged() {
        val state = subscription.state
        // Only the loading step returns early; PRODUCT_LOADED falls through and binds.
        when(state.step) {
            Step.PRODUCT_LOADING -> return
            else -> Unit
        }

        FavoriteButton.makeFavouriteButton(vg.findViewById<LinearLayout>(R.id.favorite_count),
                state.productId, null, false,
                object : FavoriteButton.FavoriteCallback {

                    override fun onFavorite(favorite: Boolean) {
                        // The toggle result goes to the reducer as an action, and the resulting
                        // state comes back through stateChanged.
                        subscription.reduce(Actions.favoriteAction(favorite))
                    }
                }
        )

        // Clearing first keeps the list at exactly four entries; without it, each state change
        // would append four more and indices would point at old views.
        favoriteImageViews.clear()

        favoriteImageViews.add(SoftReference<ImageView>(vg.findViewById<View>(R.id.fav_1) as ImageView))
        favoriteImageViews.add(SoftReference<ImageView>(vg.findViewById<View>(R.id.fav_2) as ImageView))
        favoriteImageViews.add(SoftReference<ImageView>(vg.findViewById<View>(R.id.fav_3) as ImageView))
        favoriteImageViews.add(SoftReference<ImageView>(vg.findViewById<View>(R.id.fav_4) as ImageView))
        vg.findViewById<RelativeLayout>(R.id.favorites_container)
                .setOnClickListener { v -> showFavorites(v.context) }

        vg.findViewById<UWTextView>(R.id.view_count_txt).text = "${state.viewCount}"
        vg.findViewById<UWTextView>(R.id.favorite_count_txt).text = "${state.favoriteCount}"

        val icon = vg.findViewById<IconicsImageView>(R.id.favorite_count_icon).icon
        // When the view has no icon, the color step is skipped; a favorited product is shown pink,
        // otherwise the tertiary label color.
        icon?.color(IconicsColor.colorRes(if(state.isFavorited) R.color.uw_pink else R.color.uw_label_tertiary))
        invalidateFavorites()
    }

    /**
     * Fills each still-reachable slot with the i-th URL as a bordered circle, or clears it when
     * there are fewer URLs. For example, two URLs fill fav_1 and fav_2 and blank fav_3 and fav_4.
     * A null URL list leaves all slots unchanged.
     */
    private fun invalidateFavorites() {
        val urls = subscription.state.favoriteProfilePictures
        if(urls != null) {
            // Bounded by both four and the number of slots actually registered.
            val max = Math.min(4, favoriteImageViews.size)

            for(i in 0 until max) {
                val imgReference = favoriteImageViews[i].get()
                if(imgReference != null) {
                    if(i < urls.size) {
                        Picasso.get().load(urls[i]).placeholder(R.drawable.default_profile)
                                .transform(BorderCircleTransform(4)).into(favoriteImageViews[i].get())
                    } else {
                        favoriteImageViews[i].get()?.setImageDrawable(null)
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new adapter and dialog, then loads favorites from the first page.
     */
    private fun showFavorites(context: Context) {
        val adapter = ProductFavoritesAdapter()
        val dialog = MaterialDialog(context)
                .title(text = UWText.get("gen_favorites"))
                .negativeButton(text = UWText.get("gen_close"))
                .customListAdapter(adapter)
        dialog.show()

        // The callbacks hold the dialog and the adapter only weakly, so they do not keep them
        // reachable once they are gone.
        val ref = WeakReference(dialog)
        val adapterRef = WeakReference(adapter)
        adapter.setProductFavoriteCallback(object : ProductFavoritesAdapter.ProductFavoriteCallback {
            override fun onUserClick(user: User) {
                // A user click navigates only when the context is an Activity; otherwise it does
                // nothing.
                if (context is Activity) {
                    ref.get()?.dismiss()
                    Navigation.navigate(UserHandler.getUrl(user.id), context)
                }
            }
        })

        dialog.getRecyclerView().addOnScrollListener(object : InfiniteScrollListener(dialog.getRecyclerView().layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // A new page is requested only when no request is running and the last page has
                // not been reached.
                if (!fetching && !endReached)
                    fetchFavorites(context, adapterRef)

            }
        })

        // The paging fields belong to the component, so they are reset for each new dialog.
        offset = 0
        endReached = false
        fetchFavorites(context, adapterRef)
    }

    /**
     * Requests 30 favorites starting at offset and appends them to the adapter while it is still
     * alive. A full page advances offset (0, then 30, then 60); a shorter page, such as 12 users
     * at offset 60, sets endReached.
     */
    private fun fetchFavorites(context: Context, adapterRef: WeakReference<ProductFavoritesAdapter>) {
        fetching = true
        RestService.getUWEndPoint().productFavorites(subscription.state.productId, 30, offset).enqueue(object : UWCallback<TaggedUsersWrapper>() {
            override fun success(response: TaggedUsersWrapper?) {
                if (adapterRef.get() != null) {
                    // A null or unsuccessful response shows its error message as a toast and
                    // returns early.
                    if (response == null || !response.success) {
                        Toast.makeText(context, response.errorMessage(), Toast.LENGTH_SHORT).show()
                        return
                    }


                    adapterRef.get()!!.appendContent(response.users)
                }

                fetching = false

                // The threshold of 30 matches the page size requested above.
                if (response != null && response.users.size >= 30) {
                    offset += 30
                } else {
                    endReached = true
                }

            }
        })
    }

}
