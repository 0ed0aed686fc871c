/*
 * Shows the signed-in user's round profile picture and first name in a drawer row, with the tag
 * fixed to ItemType.PROFILE. Each bind reads the current user from the UserProvider singleton.
 * When a user is present, Picasso loads the picture from MiscHelper's path, CircleTransform rounds
 * it, and the name is set. onPostBindView always runs last.
 */
package com.fenneto.app.navigation.drawermenu

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.materialdrawer.model.BaseDrawerItem
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.view.CircleTransform

class ProfileItem : BaseDrawerItem<ProfileItem, ProfileItem.ViewHolder>() {

    override fun getType(): Int {
        return R.id.menu_item_profile
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_menu_profile
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun bindView(vh: ViewHolder, payloads: List<Any>) {
        super.bindView(vh, payloads)

        vh.itemView.id = hashCode()

        // The user is fetched on every bind rather than cached, so rebinding the row reflects a
        // changed current user.
        val userProvider = UserProvider.getInstance()
        val currentUser = userProvider.currentUser

        // When no user is signed in, neither view is written, so a reused row keeps whatever image
        // and text it last showed.
        if (currentUser != null){
            Picasso
                    .get()
                    .load(MiscHelper.profilePicturePath(currentUser.profile))
                    .transform(CircleTransform())
                    .into(vh.profileImageView)

            // Only first_name is shown; the surname is never placed in this row.
            vh.nameView.text = currentUser.first_name
        }

        // call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
        onPostBindView(this, vh.itemView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileImageView: ImageView = view.findViewById(R.id.profile)
        val nameView: TextView = view.findViewById(R.id.name)
    }

    init {
        mTag = ItemType.PROFILE
    }
}
