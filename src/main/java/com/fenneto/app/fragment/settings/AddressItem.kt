/*
 * Binds one Address to the shared address row and its bottom sheet, and turns the sheet's edit,
 * remove and default actions into navigation, a FragmentAction on the subject and a GraphQL
 * mutation. Construction throws if the address has a null id, fullName or label, because they are
 * force-unwrapped.
 */
package com.fenneto.app.fragment.settings

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenneto.app.DeleteUserAddressMutation
import com.fenneto.app.HomeActivity
import com.fenneto.app.MarkUserAddressAsDefaultMutation
import com.fenneto.app.R
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.fragment.address.Address
import com.fenneto.app.fragment.address.AddressFragment
import com.fenneto.app.helpers.NavigationHelper
import io.reactivex.subjects.Subject
import kotlinx.android.synthetic.main.dialog_address_details.*

class AddressItem(
    val address: Address,
    private val subject: Subject<AddressesFragment.FragmentAction>
) : BaseAddressItem(address.id!!, address.isDefault, address.fullName!!, address.label!!) {

    override fun populateDialog(dialog: BottomSheetDialog) {
        with(dialog) {
            primaryContent.text = address.fullName
            secondaryContent.text = address.extendedLabel
            dialogIcon.setImageResource(R.drawable.ic_parcel_home)
        }
    }

    // Navigation happens only from a HomeActivity; with any other context the tap does nothing.
    override fun edit(context: Context) {
        if (context is HomeActivity) {
            NavigationHelper.pushStackGoTo(
                context,
                AddressFragment.editAddress(address)
            )
        }
    }

    override fun remove(context: Context) {
        // The subject is told before the mutation is sent, and nothing here looks at the
        // mutation's result, so the list change does not depend on the server reply.
        subject.onNext(AddressesFragment.FragmentAction.RemoveAddress(addressId))
        GraphQLProvider.mutate(DeleteUserAddressMutation(addressId))
    }

    override fun markAsDefault(context: Context) {
        subject.onNext(AddressesFragment.FragmentAction.DefaultAddress(addressId))
        GraphQLProvider.mutate(MarkUserAddressAsDefaultMutation(addressId))
    }

    override fun dialogTitleKey() = "settings_address"
}
