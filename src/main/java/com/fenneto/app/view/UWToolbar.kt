/*
 * Wraps the activity's toolbar views and layers the app's customizations on top of the support
 * toolbar. The constructor looks up every view by id, installs the toolbar as the support action
 * bar, ties the fragment container's bottom padding to the app bar offset and routes the
 * navigation button to back navigation or the drawer. Two flags link the methods: backButton
 * decides what the navigation button does and keeps the alert icon hidden, while alertShown
 * remembers a requested alert so showHamburger can bring it back.
 */
package com.fenneto.app.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialize.util.KeyboardUtil
import com.fenneto.app.R
import com.fenneto.app.HomeActivity

/**
 * UWToolbar contains logic for all customization we do over the default toolbar
 */
class UWToolbar(private val activity: HomeActivity, private val mDrawerMenu: Drawer) {
  private val toolbar: Toolbar = activity.findViewById(R.id.toolbar) as Toolbar
  private val fragmentContainer: ViewGroup = activity.findViewById(R.id.fragment_container) as ViewGroup
  private val separator: View = activity.findViewById(R.id.separator)
  private val appBarLayout: AppBarLayout = activity.findViewById(R.id.appBarLayout) as AppBarLayout
  private val actionBarTitle: TextView = activity.findViewById(R.id.title) as TextView
  private val navigationButton: ImageView
  private val productThumbnail: ImageView = activity.findViewById(R.id.productThumbnail) as ImageView
  private val alertIcon: ImageView = activity.findViewById(R.id.alert) as ImageView

  private var alertShown = false
  private var backButton = false

  init {
    activity.setSupportActionBar(toolbar)

    appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(appBarLayout: AppBarLayout, offSet: Int) {
        // The offset is zero or negative while the bar collapses, so for example height 150 with
        // offset -50 gives 100 px of padding.
        fragmentContainer.setPadding(0, 0, 0, appBarLayout.measuredHeight + offSet)
      }
    })

    navigationButton = activity.findViewById(R.id.navigationButton) as ImageView
    navigationButton.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        KeyboardUtil.hideKeyboard(activity)
        // The keyboard is hidden either way; backButton, set by showBackButton and showHamburger,
        // chooses back navigation or opening the drawer.
        if (backButton) {
          activity.onBackPressed()
        } else {
          mDrawerMenu.openDrawer()
        }
      }
    })
  }

  enum class UWToolBarType {
    TITLE_NO_ELEVATION,
    TITLE,
    EMPTY,
    PRODUCT
  }

  private var toolbarType: UWToolBarType? = null

  fun collapse() {
    // The false second argument applies the change without animation.
    appBarLayout.setExpanded(false, false)
  }

  fun expand() {
    appBarLayout.setExpanded(true, false)
  }

  fun showHamburger() {
    navigationButton.setImageResource(R.drawable.ic_menu)
    backButton = false
    // Restores an alert that was requested while the back button was showing.
    if (alertShown) {
      alertIcon.visibility = View.VISIBLE
    }
  }

  fun showBackButton() {
    navigationButton.setImageResource(R.drawable.ic_back)
    backButton = true;
    // Only the icon is hidden; alertShown is left unchanged, so a later showHamburger can restore
    // the alert.
    alertIcon.visibility = View.GONE
  }

  fun showAlert() {
    alertShown = true
    // While the back button shows, only the flag is recorded and the icon waits for showHamburger.
    if (!backButton) {
      alertIcon.visibility = View.VISIBLE
    }
  }

  fun hideAlert() {
    alertShown = false
    if (!backButton) {
      alertIcon.visibility = View.GONE
    }
  }

  /**
   * PRODUCT only reveals the thumbnail and leaves the separator and title as the previous type set
   * them.
   */
  fun setType(toolBarType: UWToolBarType) {
    toolbarType = toolBarType
    when (toolBarType) {
      UWToolBarType.TITLE -> {
        separator.visibility = View.VISIBLE
        actionBarTitle.visibility = View.VISIBLE
        productThumbnail.visibility = View.GONE
      }
      UWToolBarType.TITLE_NO_ELEVATION -> {
        separator.visibility = View.GONE
        actionBarTitle.visibility = View.VISIBLE
        productThumbnail.visibility = View.GONE
      }
      UWToolBarType.EMPTY -> {
        separator.visibility = View.GONE
        actionBarTitle.visibility = View.GONE
        productThumbnail.visibility = View.GONE
      }
      UWToolBarType.PRODUCT -> {
        productThumbnail.visibility = View.VISIBLE
      }
    }
  }

  fun setTitle(title: CharSequence) {
    actionBarTitle.text = title
  }
}
