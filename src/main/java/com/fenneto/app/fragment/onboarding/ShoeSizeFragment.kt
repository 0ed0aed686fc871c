/*
 * Lets the user pick a shoe size from a horizontal, snapping scroller and saves it to the current
 * user's profile when the size button is tapped. initializeNumberPicker builds the picker from
 * shoeSizes and stores the centered item's text in selectedSize whenever scrolling stops. The
 * button handler reads that value, so it does nothing until a first scroll has stopped on an item.
 */
package com.fenneto.app.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenneto.app.R
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.view.UWButton
import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager

class ShoeSizeFragment: Fragment() {
    
    private lateinit var selectedSize: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shoe_size, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeNumberPicker()

        requireView().findViewById<UWButton>(R.id.sizeButton).setOnClickListener {
            if (!::selectedSize.isInitialized) return@setOnClickListener
            val user = UserProvider.getInstance().currentUser
            user.shoe_size = selectedSize

            // The size is written onto the current user object first, and then updateUser is
            // called to push the change.
            UserProvider.updateUser()
        }
    }


    /**
     * Multiplies by the screen density, so 90dp at density 3 gives 270px; the fragment must be
     * attached for context to be present.
     */
    fun convertDpToPx(dp: Float): Float {
        val density = context!!.resources.displayMetrics.density
        return dp * density
    }

    private fun initializeNumberPicker() {

        val layoutManager = PickerLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        // Side padding that lets the first and last item reach the center
        val width = (requireContext().resources.displayMetrics.widthPixels - convertDpToPx(45f * 2)) / 2
        layoutManager.apply {
            isChangeAlpha = false
        }
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.layoutManager = layoutManager
            this.setPadding(width.toInt(), 0, width.toInt(), 0)
            this.adapter = PickerAdapter(requireContext(), shoeSizes().toList(), this)
            // Starts by scrolling twelve times the side padding width, which moves the picker away
            // from its first item.
            this.smoothScrollBy((width * 12).toInt(), 0)
            layoutManager.setOnScrollStopListener(object : PickerLayoutManager.onScrollStopListener {
                override fun selectedView(view: View?) {
                    if(view != null) {
                        // The picker hands back the centered item view, which is cast to TextView,
                        // so the saved size is the exact label shown.
                        selectedSize = (view as TextView).text.toString()
                    }
                }

            })
        }
    }

    private fun shoeSizes(): Array<String> {
        // Integer division pairs the indices: 0 and 1 give "30" and "30.5", and 40 gives "50", so
        // the 41 entries run from 30 to 50 in half sizes.
        val floatSizes = (0..40).map { (30 + (it / 2)).toString() + if(it % 2 == 1) ".5" else "" }.toTypedArray()
        return floatSizes
    }



}
