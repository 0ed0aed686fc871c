/*
 * A Toolbar that inflates a custom layout holding a navigation button, an alert icon and a title.
 * The host DrawerActivity decides whether the button shows a menu icon and opens the drawer, or
 * shows a back icon and calls onBackPressed. A title key can come from a styled attribute. While
 * attached, the bar subscribes to KYCStatusProvider.subject to show or hide the alert icon, and it
 * disposes that subscription on detach.
 */
package com.fenneto.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.fenneto.app.R
import com.fenneto.app.activities.DrawerActivity
import com.fenneto.app.data.providers.KYCStatusProvider
import com.fenneto.app.type.KYCStatus
import com.fenneto.app.view.uwtext.UWTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UWActionBar(
    context: Context,
    attrs: AttributeSet?
) : Toolbar(context, attrs) {

    companion object {
        const val TRANSITION_NAME = "uwActionBarTransition"
    }

    private var disposable: Disposable? = null

    private fun shouldShowDrawerMenu(): Boolean {
        // Returns false whenever the context is not a DrawerActivity.
        return (context as? DrawerActivity)?.shouldShowDrawer() == true
    }

    init {

        // Zero insets let the inflated layout reach both edges of the toolbar.
        setContentInsetsAbsolute(0, 0)
        setContentInsetsRelative(0, 0)

        // inflate layout
        inflate(context, R.layout.view_uw_toolbar, this)

        // set drawable to display on the button
        findViewById<ImageView>(R.id.uwToolbarNavigationButton).apply {
            // The icon is chosen only once, at construction, and is not re-checked later.
            setImageResource(
                if (shouldShowDrawerMenu()) R.drawable.ic_menu else R.drawable.ic_back
            )
        }

        // open the drawer or go back
        findViewById<ImageView>(R.id.uwToolbarNavigationButton).setOnClickListener {
            (context as? DrawerActivity)?.apply {
                // The drawer decision is made again on each click, so the action can differ from
                // the icon if shouldShowDrawer changes.
                if (shouldShowDrawer()) {
                    openDrawer()
                } else {
                    onBackPressed()
                }

            }
        }

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.UWActionbar).apply {
                val textKey = getString(0)
                // Without a non-empty key, the title keeps the visibility set in the layout.
                if (textKey != null && textKey.isNotEmpty()) {
                    findViewById<UWTextView>(R.id.uwToolbarTitle).apply {
                        visibility = VISIBLE
                        setKey(textKey)
                    }
                }

                recycle()

            }

        }

        // A fixed transition name lets activity transitions pair this toolbar with the one on the
        // next screen.
        ViewCompat.setTransitionName(this, TRANSITION_NAME)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skips the subscription in the layout editor preview.
        if (isInEditMode) return

        disposable = KYCStatusProvider.subject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { status ->
                findViewById<ImageView>(R.id.uwToolbarNavigationAlert).apply {
                    // The alert is visible only when the drawer menu is shown and the status is
                    // one of these three required steps; in all other cases it is GONE.
                    visibility = if (!shouldShowDrawerMenu() ||
                        status !in arrayOf(
                            KYCStatus.PHOTO_ID_REQUIRED,
                            KYCStatus.ADDRESS_VERIFICATION_REQUIRED,
                            KYCStatus.ACCOUNT_LINK_REQUIRED
                        )
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops updates to a detached view. Attaching again creates a new subscription.
        disposable?.dispose()
    }

}
