/*
 * Shows one announcement screen. Its title, description, image URL and an optional call-to-action
 * flag travel in the fragment's arguments bundle. newInstance packs these values under the
 * companion keys, and onViewCreated reads them back to fill the inflated layout. Dagger injects
 * the view model factory in onAttach, and onCreate then builds the view model from it. The
 * button's click handler uses that view model to send a finish event, then passes the host
 * activity to MigrationManager and closes it.
 */
package com.fenneto.app.fragment.sh

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.squareup.picasso.Picasso
import com.fenneto.app.R
import com.fenneto.app.ShAnnounceViewModel
import com.fenneto.app.data.di.DaggerViewModelFactory
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ShAnnouncementFragment: Fragment() {


    @Inject lateinit var viewModelFactory: DaggerViewModelFactory
    lateinit var viewModel: ShAnnounceViewModel

    /**
     * Bundle keys shared by newInstance, which writes them, and onViewCreated, which reads them;
     * renaming one side alone loses that value.
     */
    companion object {
        const val TITLE = "title"
        const val DESCRIPTION = "desc"
        const val IMAGE = "img"
        const val CTA = "cta"
    }

    /**
     * cta defaults to false, so the migrate button keeps its inflated visibility unless a caller
     * asks for it.
     */
    fun newInstance(title:String, description: String, image:String, cta:Boolean = false) : ShAnnouncementFragment {
        val args = bundleOf(TITLE to title, DESCRIPTION to description, IMAGE to image, CTA to cta)
        val fragment = ShAnnouncementFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Injection runs before super.onAttach so viewModelFactory is already set when onCreate asks
     * for the view model.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ShAnnounceViewModel::class.java)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sh_announce_normal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<UWTextView>(R.id.showcaseTitle).setKey(arguments?.getString(TITLE))
        requireView().findViewById<UWTextView>(R.id.showcaseSubTitle).setKey(arguments?.getString(DESCRIPTION))
        // Only a stored true makes the button visible; a missing key or null arguments leave its
        // visibility as the layout defines it.
        if(arguments?.getBoolean(CTA,false) == true) requireView().findViewById<UWButton>(R.id.btnMigrate).visibility = View.VISIBLE

        // On click it sends the finish event first, then starts migration from the host activity,
        // then finishes that activity.
        requireView().findViewById<UWButton>(R.id.btnMigrate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                viewModel.sendFinishEvent()
                MigrationManager.instance.proceedToMigration(activity!!)
                activity?.finish()

            }
        })

        // fit() scales the image to the ImageView's measured size, and centerInside keeps the
        // whole image visible within those bounds.
        Picasso.get().load(arguments?.getString(IMAGE)).fit().centerInside().into(requireView().findViewById<ImageView>(R.id.showcaseImage))

    }



}
