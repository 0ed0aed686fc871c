/*
 * Exposes the fragment.closet package's OnTabSelectedListener under this package as an alias.
 */
package com.fenneto.app.view

typealias OnTabSelectedListener = com.fenneto.app.fragment.closet.OnTabSelectedListener
