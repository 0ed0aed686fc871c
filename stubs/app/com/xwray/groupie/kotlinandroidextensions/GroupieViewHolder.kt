// Stand-in for Groupie's kotlin-android-extensions module (com.xwray:groupie-kotlin-android-extensions 2.x): GroupieViewHolder with LayoutContainer.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View
import kotlinx.android.extensions.LayoutContainer

open class GroupieViewHolder(override val containerView: View) : com.xwray.groupie.GroupieViewHolder(containerView), LayoutContainer
