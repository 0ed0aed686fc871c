package com.fenneto.app.fragment.addproduct

import com.fenneto.app.CanAddProductQuery
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step
import com.fenneto.app.type.KYCStatus

/**
 * Uploads right away when the account may add products, else asks for the address and IBAN first;
 * the account's default address is the product's address unless one was chosen
 */
internal class AddProductFragmentApplyAccountExtraInfo(private val account: CanAddProductQuery.Account?) :
    (FragmentState) -> FragmentState {
    override fun invoke(prevState: FragmentState): FragmentState {
        // A null account counts as not ready, so the extra info form is shown.
        val basicKYCRequired = account?.kycStatus() == KYCStatus.BASIC_INFO_REQUIRED
        val address = prevState.address ?: account?.defaultAddress()?.let { AddProductFragment.Addressable(it.id(), it.name(), it.label()) }
        // Upload needs all three: canAddProduct true, basic KYC not required, and an address. A
        // chosen address takes precedence over the default.
        val ready = account?.canAddProduct() == true && !basicKYCRequired && address != null
        return prevState.copy(
            basicKYCRequired = basicKYCRequired,
            address = address,
            step = if (ready) Step.IMAGES_UPLOADING else Step.EXTRA_INFO_FORM
        )
    }
}
