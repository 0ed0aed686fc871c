package com.fenneto.app.fragment.addproduct

import com.fenneto.app.CanAddProductQuery
import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step
import com.fenneto.app.type.KYCStatus

/**
 * Uploads right away when the account may add products, else asks for the address and IBAN first
 */
internal class AddProductFragmentCheckIfExtraInfoIsNeededClosure1x1(private val account: CanAddProductQuery.Account?) :
    (FragmentState) -> FragmentState {
    override fun invoke(prevState: FragmentState): FragmentState {
        val basicKYCRequired = account?.kycStatus() == KYCStatus.BASIC_INFO_REQUIRED
        val ready = account?.canAddProduct() == true && !basicKYCRequired && prevState.address != null
        return prevState.copy(
            basicKYCRequired = basicKYCRequired,
            step = if (ready) Step.IMAGES_UPLOADING else Step.EXTRA_INFO_FORM
        )
    }
}
