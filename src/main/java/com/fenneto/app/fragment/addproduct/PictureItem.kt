/*
 * Shows one product photo as a rounded thumbnail in a list row, or a camera placeholder when the
 * item carries no photo. The photo is kept in the item's extras map under a private key. The init
 * block sets that entry to null, and the photo constructor then overwrites it. When bind runs, it
 * reads the entry back and picks an image source in order: the cropped local file, then the
 * original local file, then a CDN path built from the filename.
 */
package com.fenneto.app.fragment.addproduct

import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.materialize.util.UIUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.fenneto.app.R
import com.fenneto.app.data.models.legacyapi.Photo
import com.fenneto.app.util.Environment
import com.fenneto.app.view.RoundedTransform
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import kotlinx.android.synthetic.main.item_preview_image.view.*

class PictureItem() : Item() {

    companion object {
        /**
         * Key in extras that holds the Photo, or null for the placeholder item.
         */
        private const val PHOTO = "photo"
    }

    override fun getLayout(): Int = R.layout.item_preview_image

    init {
        // The init block runs before the secondary constructor's body, so the photo set there
        // replaces this null.
        extras[PHOTO] = null
    }

    constructor(photo: Photo) : this() {
        extras[PHOTO] = photo
    }

    override fun bind(vh: GroupieViewHolder, position: Int) {
        // The nullable cast lets the placeholder item reach the branch below.
        val photo = extras[PHOTO] as Photo?
        if (photo == null) {
            // Placeholder camera icon when no photo is attached
            val drawable = IconicsDrawable(vh.itemView.context, FontAwesome.Icon.faw_camera)
                .color(IconicsColor.colorRes(R.color.uw_label_primary))
                .backgroundColor(IconicsColor.colorRes(R.color.uw_background_secondary))
                .padding(IconicsSize.dp(30)).roundedCorners(IconicsSize.dp(3))
            vh.containerView.imageView.setImageDrawable(drawable)
            // Returning here means Picasso never loads anything for the placeholder.
            return
        }

        lateinit var request: RequestCreator
        if (photo.croppedLocalFile != null || photo.originalLocalFile != null)
            // Local files take priority over the network, and the cropped file wins over the
            // original when both exist.
            request = Picasso.get()
                .load(if (photo.croppedLocalFile == null) photo.originalLocalFile else photo.croppedLocalFile)
        else if (photo.filename != null)
            // For example, a filename "a.jpg" loads "<CDN_URL>/image/product/a.jpg".
            request = Picasso.get().load("${Environment.CDN_URL}/image/product/" + photo.filename)

        // Fit plus centerCrop fills the view, and the 3dp corner radius is converted to pixels for
        // the device.
        request.fit().centerCrop().transform(
            RoundedTransform(
                UIUtils.convertDpToPixel(
                    3f,
                    vh.itemView.context
                )
            )
        ).into(vh.containerView.imageView)
    }

}
