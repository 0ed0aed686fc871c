/*
 * Renders a product's comment preview. After the product has loaded, each state change rebinds
 * both buttons to open the full comment screen. Once comments and seller are present, it rebuilds
 * the list from the last three messages, or all of them if there are three or fewer, by inflating
 * rows through a message adapter. The inner handler colours and aligns rows relative to the
 * seller, and turns "@[id]" tags into bold clickable names that open that user's page.
 */
package com.fenneto.app.activities.product

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UpdateAppearance
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.data.BaseMessageHandler
import com.fenneto.app.data.adapters.MessagesAdapter
import com.fenneto.app.data.models.legacyapi.BaseMessage
import com.fenneto.app.data.models.legacyapi.ProductMessage
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.statefragment.Component
import com.fenneto.app.fragment.statefragment.Subscription
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.CommentsHandler
import com.fenneto.app.navigation.pathhandlers.UserHandler
import com.fenneto.app.view.uwtext.UWTextView

class CommentsComponent(private val subscription: Subscription<State>, parent: ViewGroup) : Component(R.layout.fragment_product_overview_comments_preview, parent) {

    override fun stateChanged() {
        val state = subscription.state
        // While the product is loading nothing is wired or drawn; every later step rebinds the
        // listeners and redraws the list.
        if (state.step == Step.PRODUCT_LOADING) return

        // The listener captures this state's productId, so each state change replaces the earlier
        // listeners. A click navigates only when the view's context is an Activity; otherwise it
        // does nothing.
        val openCommentsListener: View.OnClickListener = View.OnClickListener {
            if (it.context is Activity) {
                val url = CommentsHandler.getUrl(state.productId)
                Navigation.navigate(url, it.context as Activity)
            }
        }
        vg.findViewById<Button>(R.id.openCommentsButton).setOnClickListener(openCommentsListener)
        vg.findViewById<Button>(R.id.add_comment_button).setOnClickListener(openCommentsListener)

        if (state.comments != null && state.seller != null) {
            // A null seller id returns from stateChanged before the list is touched, so the
            // previously drawn comments stay on screen.
            setComments(state.comments, state.seller.id?.toInt() ?: return)
        }
    }

    /**
     * sellerId becomes the chat owner that the handler compares each message's userId against.
     */
    private fun setComments(productMessages: List<ProductMessage>, sellerId: Int) {
        val commentsAdapter = MessagesAdapter(vg.context, PreviewCommentsHandler(sellerId))
        val numberOfComments = productMessages.size
        // With no comments, the list is hidden and the description and title are shown in its
        // place.
        if (productMessages.isEmpty()) {
            vg.findViewById<LinearLayout>(R.id.commentsListView).visibility = View.GONE
            vg.findViewById<UWTextView>(R.id.commentsDescription).visibility = View.VISIBLE
            vg.findViewById<UWTextView>(R.id.comments_text_title).visibility = View.VISIBLE
        } else {
            vg.findViewById<LinearLayout>(R.id.commentsListView).visibility = View.VISIBLE
            vg.findViewById<UWTextView>(R.id.comments_text_header).text = UWText.get("product_comments")
            vg.findViewById<UWTextView>(R.id.commentsDescription).visibility = View.GONE
            vg.findViewById<UWTextView>(R.id.comments_text_title).visibility = View.GONE
        }

        // Example: with 5 messages, reversed().take(3).reversed() keeps messages 3, 4 and 5 in
        // their original order, and the button text gets "5" as its argument. With 3 or fewer
        // messages, all are shown and only the add-comment button is visible.
        if (productMessages.size > 3) {
            commentsAdapter.setContent(ArrayList(productMessages.reversed().take(3).reversed()))
            vg.findViewById<Button>(R.id.add_comment_button).visibility = View.GONE
            vg.findViewById<Button>(R.id.openCommentsButton).visibility = View.VISIBLE
            vg.findViewById<Button>(R.id.openCommentsButton).text = UWText.get("product_see_all_comments", *arrayOf(numberOfComments.toString()))
        } else {
            vg.findViewById<Button>(R.id.openCommentsButton).visibility = View.GONE
            vg.findViewById<Button>(R.id.add_comment_button).visibility = View.VISIBLE
            vg.findViewById<Button>(R.id.add_comment_button).text = UWText.get("product_add_comment")
            commentsAdapter.setContent(productMessages)
        }

        // The old rows are cleared first because setComments runs on every state change; without
        // this, rows would pile up. Each row is built fresh, with no recycled view.
        vg.findViewById<LinearLayout>(R.id.commentsListView).removeAllViews()
        for (i in 0 until commentsAdapter.count) {
            val view = commentsAdapter.getView(i, null, vg.findViewById<LinearLayout>(R.id.commentsListView))
            vg.findViewById<LinearLayout>(R.id.commentsListView).addView(view)
        }
    }

    private inner class PreviewCommentsHandler(private val chatOwner: Int) : BaseMessageHandler() {

        /**
         * The seller's messages get the highlight colour, in addition to whatever the base handler
         * already colours.
         */
        override fun isUwColor(data: java.util.ArrayList<BaseMessage>, position: Int): Boolean {
            val message: BaseMessage = data[position]
            return super.isUwColor(data, position) || chatOwner == message.userId
        }

        /**
         * Messages not written by the seller are right-aligned; the base handler's rule is not
         * consulted.
         */
        override fun alignRight(data: java.util.ArrayList<BaseMessage>, position: Int): Boolean {
            val message: BaseMessage = data[position]
            return chatOwner != message.userId
        }

        override fun processText(textView: TextView, message: BaseMessage) {
            // The cast and !! assume every message is a ProductMessage with non-null text.
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            textView.text = getSpannable((message as ProductMessage), message.message!!)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun processTranslation(textView: TextView, message: BaseMessage) {
            // Same treatment as the original text, applied to the translation, which must also be
            // non-null.
            textView.text = getSpannable((message as ProductMessage), message.translation!!)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }

        // Turns "@[userId]" tags into bold, clickable user names taken from the message's tags.
        private fun getSpannable(productMessage: ProductMessage, str: String): CharSequence {
            // Example: "hi @[42] there" splits into "hi " and "42] there". The second piece splits
            // on "]" into "42" and " there". If tags maps "42" to "Ann", the result reads "hi @Ann
            // there", with "@Ann" bold, teal and clickable.
            val ss = str.split("@\\[".toRegex()).toTypedArray()
            val builder = SpannableStringBuilder()
            // At the start of a sequence, the author's name is prefixed in bold on its own line,
            // unless the author is the current user.
            if (productMessage.beginSequence) {
                val currentUser: User = UserProvider.getInstance().currentUser
                if (currentUser.userId != productMessage.userId) {
                    val string = SpannableString(productMessage.name + "\n")
                    string.setSpan(StyleSpan(Typeface.BOLD), 0, productMessage.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.append(string)
                }
            }

            for (s in ss) {
                val s1 = s.split("\\]".toRegex()).toTypedArray()
                // Only the text before the first "]" is used as the tag key.
                val firstOrNull: MutableMap.MutableEntry<String, String>? = productMessage.tags.entries.firstOrNull { it.key == s1[0] }
                if (firstOrNull != null) {
                    val key = firstOrNull.key
                    val userName = firstOrNull.value
                    val from: Int = builder.length
                    builder.append("@$userName")
                    val colorUwTeal = ContextCompat.getColor(Application.getAppContext(), R.color.uw_teal)
                    builder.setSpan(UserClickSpan(key, colorUwTeal), from, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    builder.setSpan(StyleSpan(Typeface.BOLD), from, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // The text after the closing bracket is appended right after the name.
                    if (s1.size > 1) {
                        builder.append(s1[1])
                    }
                } else {
                    // Pieces whose key is not in tags are appended as their "]"-separated parts.
                    for (p0 in s1) builder.append(p0)
                }
            }
            return builder
        }

        /**
         * The preview never shows message status.
         */
        override fun showStatus(data: java.util.ArrayList<BaseMessage>, position: Int): Boolean {
            return false
        }

        inner class UserClickSpan(private val userId: String, private val color: Int) : ClickableSpan(), UpdateAppearance {
            override fun getUnderlying(): CharacterStyle? {
                return this
            }

            /**
             * Navigates to the tagged user's URL from UserHandler; taps from a non-Activity
             * context are ignored.
             */
            override fun onClick(widget: View) {
                val context = widget.context
                if (context is Activity) {
                    val uri = UserHandler.getUrl(userId)
                    Navigation.navigate(uri, context)
                }
            }

            /**
             * Only the colour is set and super is not called, so the default link underline is not
             * drawn.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
            }
        }
    }
}
