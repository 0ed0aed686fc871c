/*
 * Shows a style-guide layout under a title toolbar, with no logic of its own beyond inflating it.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.view.UWToolbar

class StyleGuideFragment : BaseHomeFragment() {

    /**
     * If inflater is null, the safe call gives null and the cast to ViewGroup throws.
     */
    override fun UWCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater?.inflate(R.layout.fragment_styleguide, container,
                false) as ViewGroup

        return mRootView
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE
    }

    /**
     * The raw title and the displayed title are the same literal string.
     */
    override fun getRawTitle() = "ZEPLIN-ANDROID DUO"

    override fun getTitle() = "ZEPLIN-ANDROID DUO"

    override fun showsUpInGA() : Boolean {
        return true
    }
}
