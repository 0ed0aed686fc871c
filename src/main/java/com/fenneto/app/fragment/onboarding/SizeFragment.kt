/*
 * Shows the clothing sizes from ClothingSize.asIdArray() in a horizontal picker that snaps one
 * item to the middle, and remembers the text of the item it last stopped on. Pressing the size
 * button writes that text to the current user's size and calls UserProvider.updateUser().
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
import com.fenneto.app.data.models.legacyapi.ClothingSize
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.view.UWButton
import travel.ithaka.android.horizontalpickerlib.PickerLayoutManager

class SizeFragment : Fragment() {
    /**
     * Set only by the scroll-stop listener, so it stays uninitialised until the picker first comes
     * to rest on a view.
     */
    private lateinit var selectedSize: String

    companion object {
        /**
         * Built once for the class and shared by every instance.
         */
        private val sizeArray = ClothingSize.asIdArray()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_size, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeNumberPicker()

        requireView().findViewById<UWButton>(R.id.sizeButton).setOnClickListener {
            // Taps before any scroll has stopped do nothing, so no size is saved until one is
            // picked.
            if (!::selectedSize.isInitialized) return@setOnClickListener
            val mUser = UserProvider.getInstance()
            mUser.currentUser.size = selectedSize
            UserProvider.updateUser()
        }
    }

    private fun convertDpToPx(dp: Float): Float {
        return dp * requireContext().resources.displayMetrics.density
    }

    private fun initializeNumberPicker() {
        val linearLayoutManager = PickerLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        linearLayoutManager.setChangeAlpha(false)
        // LinearSnapHelper makes each fling settle with the nearest item centred in the
        // RecyclerView.
        LinearSnapHelper().attachToRecyclerView(requireView().findViewById(R.id.recyclerView))

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = linearLayoutManager

            // Equal side padding leaves a 90dp strip in the middle, so the first and last items
            // can also be scrolled to the centre; on a 1080px-wide screen at density 3 this is
            // (1080 - 270) / 2 = 405px on each side.
            val halfWidth =
                    (requireContext().resources.displayMetrics.widthPixels - convertDpToPx(90f)) / 2f
            val padding = halfWidth.toInt()
            setPadding(padding, 0, padding, 0)
            adapter = PickerAdapter(requireContext(), sizeArray.toList(), requireView().findViewById(R.id.recyclerView))
            // Scrolls right by twice halfWidth, for example 810px in the case above.
            smoothScrollBy((halfWidth * 2).toInt(), 0)
        }

        // The stopped view is cast to TextView, and its text becomes the value saved when the
        // button is pressed.
        linearLayoutManager.setOnScrollStopListener { selectedView ->
            if (selectedView != null) selectedSize = (selectedView as TextView).text.toString()
        }
    }
}
