/*
 * Confirms an outlet by showing how many hours remain until it starts, taken from the
 * "outletStartsOn" argument. It also offers buttons to browse outlet products or go to the closet.
 * State is read once at setup, and stateChanged does nothing.
 */
package com.fenneto.app.fragment.addtooutlet

import android.view.ViewGroup
import com.fenneto.app.R
import com.fenneto.app.activities.feed.Filters
import com.fenneto.app.data.services.UWText
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.fragment.statefragment.StateFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.navigation.Navigation
import com.fenneto.app.navigation.pathhandlers.ProductsHandler
import com.fenneto.app.type.ProductFilters
import com.fenneto.app.view.UWButton
import com.fenneto.app.view.uwtext.UWTextView
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class OutletConfirmedFragment : StateFragment<ConfirmedState>() {
    override fun getRawTitle() = "Outlet confirmed"
    override fun getTitle(): String = UWText.get("outlet_result_title")
    override fun getLayout() = R.layout.fragment_outlet_confirmed

    override fun initializeState(): ConfirmedState {
        // Fragment arguments must be set, since the !! throws otherwise, and the start time string
        // is parsed by Joda's DateTime.
        val outletStartsOn = arguments!!.getString("outletStartsOn")
        return ConfirmedState(
                outletStartsOn = DateTime(outletStartsOn)
        )
    }

    override fun stateChanged(state: ConfirmedState) {}

    override fun initializeItems(vg: ViewGroup) {
        // The hours are computed once at setup, so the text does not update while the screen is
        // open. toHours truncates: 90 minutes gives 1, and a start time already past gives a
        // negative number.
        val timeUntilLaunch = subscription.state.outletStartsOn.millis - DateTime().millis
        val hoursUntilLaunch = TimeUnit.MILLISECONDS.toHours(timeUntilLaunch)
        vg.findViewById<UWTextView>(R.id.description).setKey("outlet_result_outlet_description", hoursUntilLaunch.toString())

        vg.findViewById<UWButton>(R.id.outletButton).setOnClickListener {
            activity?.apply {
                // Opens the product list filtered to outlet items only.
                val filters = ProductFilters.builder().onlyOutlet(true)
                val url = ProductsHandler.getUrl(Filters(filters))
                Navigation.navigate(url, this)
            }
        }

        vg.findViewById<UWButton>(R.id.wardrobeButton).setOnClickListener {
            NavigationHelper.replaceGoTo(this.homeActivity, ClosetFragment.newInstance())
        }
    }
}
