/*
 * Reducer that advances the flow to the product uploading step without changing any other field.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.fragment.addproduct.AddProductFragment.FragmentState
import com.fenneto.app.fragment.addproduct.AddProductFragment.Step

internal object AddProductFragmentImagesUploadedToProductUploading : (FragmentState) -> FragmentState {
    override fun invoke(it: FragmentState) =
        it.copy(
            step = Step.PRODUCT_UPLOADING
        )
}
