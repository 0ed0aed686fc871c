/*
 * Renders one favorites board as a grid cell with its count, title and up to four product
 * thumbnails, and handles taps on it. bind inflates a thumbnail layout chosen by the thumbnail
 * count and loads the images through Picasso. For the current user's non-default boards, it also
 * wires an overflow menu that either opens the edit screen or deletes the board through the REST
 * endpoint and then signals deleteListener. Tapping the cell pushes a ProductListFragment whose
 * ApiCall pages either the user's favourites (default board) or the board's own products.
 */
package com.fenneto.app.items

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.mikepenz.iconics.view.IconicsImageView
import com.squareup.picasso.Picasso
import com.fenneto.app.HomeActivity
import com.fenneto.app.R
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.UWNNCallback
import com.fenneto.app.data.adapters.FavoriteableProductAdapter
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.Board
import com.fenneto.app.data.models.legacyapi.FavoritesWrapper
import com.fenneto.app.data.models.legacyapi.ProductsWrapper
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.EditBoardFragment
import com.fenneto.app.fragment.ProductListFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.util.Environment
import com.fenneto.app.view.ProductList
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import io.reactivex.subjects.Subject

/**
 * Groupie item for a board. userID decides ownership and is also the user whose favourites the
 * default board fetches. deleteListener receives Unit after a successful delete.
 */
class BoardItem(val board: Board, private val userID: String, val deleteListener: Subject<Unit>) : Item() {

    companion object {
        /**
         * Ids of the image slots in the item_board_N layouts, indexed by thumbnail position; the
         * loop below reads at most the first four.
         */
        private val IMAGE_VIEW_IDS = intArrayOf(R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4)
    }

    /**
     * Evaluated once at construction by comparing userID with the current user's id, so a later
     * change of user does not update it.
     */
    val ownBoard: Boolean = userID == UserProvider.getInstance().currentUser.id

    override fun bind(vh: GroupieViewHolder, position: Int) {
        vh.containerView.findViewById<UWTextView>(R.id.fav_count).text = board.n.toInt().toString()
        vh.containerView.findViewById<UWTextView>(R.id.label).text = board.title

        // A recycled holder still contains the thumbnail layout inflated by its previous binding,
        // so the container is cleared before a new one is inflated into it.
        vh.containerView.findViewById<RelativeLayout>(R.id.image_container).removeAllViews()
        // Picks the layout by thumbnail count; zero or more than four thumbnails fall back to the
        // single-image layout.
        when (board.thumbnails.size) {
            1 -> LayoutInflater.from(vh.itemView.context).inflate(R.layout.item_board_1, vh.containerView.findViewById<RelativeLayout>(R.id.image_container), true)
            2 -> LayoutInflater.from(vh.itemView.context).inflate(R.layout.item_board_2, vh.containerView.findViewById<RelativeLayout>(R.id.image_container), true)
            3 -> LayoutInflater.from(vh.itemView.context).inflate(R.layout.item_board_3, vh.containerView.findViewById<RelativeLayout>(R.id.image_container), true)
            4 -> LayoutInflater.from(vh.itemView.context).inflate(R.layout.item_board_4, vh.containerView.findViewById<RelativeLayout>(R.id.image_container), true)
            else -> LayoutInflater.from(vh.itemView.context).inflate(R.layout.item_board_1, vh.containerView.findViewById<RelativeLayout>(R.id.image_container), true)
        }

        // The loop count matches the inflated layout: more than four thumbnails show only the
        // first, otherwise there is one image per thumbnail, and zero thumbnails load nothing.
        for (i in 0 until if (board.thumbnails.size > 4) 1 else board.thumbnails.size) {
            val imageView  = vh.containerView.findViewById<RelativeLayout>(R.id.image_container).findViewById<ImageView>(IMAGE_VIEW_IDS[i])
            // The plain image path is used only with three or four thumbnails, except for the
            // third image of a three-thumbnail board. With 3 thumbnails, i=0 and i=1 load the
            // plain path and i=2 loads larger; with 1, 2 or more than 4 thumbnails, every image
            // loads larger.
            val request = if (board.thumbnails.size > 2 && !(board.thumbnails.size == 3 && i == 2))
                Picasso.get().load(Environment.CDN_URL + "/image/product/" + board.thumbnails[i])
            else
                Picasso.get().load(Environment.CDN_URL + "/image/product/larger/" + board.thumbnails[i])
            // fit() waits for the ImageView's measured size, and centerCrop() fills that size by
            // cropping the excess.
            request.fit().centerCrop().into(imageView)

        }

        // Only if this item shows my own boards
        if (ownBoard && !board.is_default) {
            val button = vh.containerView.findViewById<IconicsImageView>(R.id.overflow)
            button.visibility = View.VISIBLE

            // Removes only the footer's right padding, keeping left, top and bottom, while the
            // overflow icon is shown.
            vh.containerView.findViewById<LinearLayout>(R.id.footer).setPadding(vh.containerView.findViewById<LinearLayout>(R.id.footer).paddingLeft, vh.containerView.findViewById<LinearLayout>(R.id.footer).paddingTop, 0, vh.containerView.findViewById<LinearLayout>(R.id.footer).paddingBottom)

            vh.containerView.findViewById<IconicsImageView>(R.id.overflow).setOnClickListener { v ->
                MaterialDialog(v.context).apply {
                    // The callback's index follows the list order: 0 is edit, 1 is delete.
                    listItems(items = listOf(UWText.get("gen_edit"), UWText.get("gen_delete"))) { dialog, index, _ ->
                        dialog.dismiss()
                        when (index) {
                            0 -> {
                                val frag: EditBoardFragment = EditBoardFragment.newInstance(board)
                                // If the context is not a HomeActivity, the cast yields null and
                                // null is passed to pushStackGoTo.
                                NavigationHelper.pushStackGoTo(vh.itemView.context as? HomeActivity, frag)
                            }
                            // Delete asks for a second confirmation in its own dialog before any
                            // request is sent.
                            1 -> MaterialDialog(dialog.context).apply {
                                title(text = UWText.get("gen_sure_q"))
                                negativeButton(text = UWText.get("gen_cancel"))
                                positiveButton(text = UWText.get("gen_confirm")) {
                                    it.dismiss()
                                    // Both the confirmation and the menu dialog are closed before
                                    // the request starts, so neither stays open while it runs.
                                    dialog.dismiss()
                                    RestService.getUWEndPoint().deleteBoard(board.id).enqueue(object : UWCallback<BaseModel>(){
                                        override fun success(response: BaseModel?) {
                                            // Emitted only from success; nothing in this item
                                            // removes the cell itself.
                                            deleteListener.onNext(Unit)
                                        }
                                    })
                                }
                                show()
                            }
                        }
                    }
                    negativeButton(text = UWText.get("gen_close"))
                }.show()
            }
        } else {
            val button = vh.containerView.findViewById<IconicsImageView>(R.id.overflow)
            button.visibility = View.GONE
            // Clearing the listener keeps a recycled view from opening the menu for a previously
            // bound board.
            button.setOnClickListener(null)
        }

        vh.itemView.setOnClickListener {
            // Navigation needs a HomeActivity; in any other context the tap does nothing.
            if (it.context !is HomeActivity) return@setOnClickListener
            val activity = (it.context as HomeActivity)
            // The adapter receives ownership and whether the board is non-default; the default
            // board is listed as CLOSET_FAVORITES, all others as BOARD.
            val productListFragment = ProductListFragment.newInstance(FavoriteableProductAdapter(activity, ownBoard, !board.is_default), if (board.is_default) ProductSource.CLOSET_FAVORITES else ProductSource.BOARD)
            productListFragment.setUserVisibleHint(true)
            productListFragment.setTitle(board.title)
            productListFragment.setToolbarType(UWToolbar.UWToolBarType.TITLE)
            if (board.is_default) {
                // The default board's contents are the favourites of userID, requested with offset
                // before limit.
                productListFragment.setApiCall(object : ProductList.ApiCall {
                    override fun makeCall(limit: Int, offset: Int, requestId: Int) {
                        RestService.getUWEndPoint()
                                .getFavouriteProducts(userID, offset, limit)
                                .enqueue(object : UWNNCallback<FavoritesWrapper>() {
                                    override fun success(response: FavoritesWrapper) {
                                        // requestId is passed back unchanged together with the
                                        // page of favourites.
                                        productListFragment.getProductList().onApiResult(response.favorites, requestId)
                                    }

                                    override fun failure() {
                                        // Any failure is reported to the list without detail.
                                        productListFragment.getProductList().onApiFail()
                                    }
                                })
                    }

                    // Left empty: reaching the end triggers nothing extra from this item.
                    override fun onEndReached() {

                    }
                })
            } else {
                productListFragment.setApiCall(object : ProductList.ApiCall {
                    override fun makeCall(limit: Int, offset: Int, requestId: Int) {
                        RestService.getUWEndPoint()
                                .boardProducts(board.id, limit, offset)
                                .enqueue(object : UWNNCallback<ProductsWrapper>() {
                                    override fun success(response: ProductsWrapper) {
                                        productListFragment.getProductList().onApiResult(response.products, requestId)
                                        // The empty text is set after each successful page and
                                        // only for non-default boards; the default-board path
                                        // never sets it.
                                        productListFragment.getProductList().setEmptyText(UWText.get("product_board_empty_expl"))
                                    }

                                    override fun failure() {
                                        productListFragment.getProductList().onApiFail()
                                    }
                                })
                    }

                    override fun onEndReached() {

                    }
                })
            }
            NavigationHelper.pushStackGoTo(activity, productListFragment)
        }
    }

    override fun getLayout(): Int = R.layout.item_product_list_board

    /**
     * Each board occupies one span of the grid whatever spanCount is.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int = 1

}
