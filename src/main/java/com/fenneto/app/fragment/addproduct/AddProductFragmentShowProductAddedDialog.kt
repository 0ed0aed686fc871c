/*
 * Listener for the add-product mutation result that ignores the data, even null, and shows the
 * product-added dialog.
 */
package com.fenneto.app.fragment.addproduct

import com.fenneto.app.AddProductMutation

internal class AddProductFragmentShowProductAddedDialog(private val fragment: AddProductFragment) : (AddProductMutation.Data?) -> Unit {
    override fun invoke(data: AddProductMutation.Data?) {
        fragment.showProductAddedDialog()
    }
}
