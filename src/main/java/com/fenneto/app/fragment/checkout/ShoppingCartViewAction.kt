/*
 * Commands the cart screen can be sent, as a sealed hierarchy so a when over them can cover every
 * case. Objects carry no data.
 */
package com.fenneto.app.fragment.checkout

import com.fenneto.app.data.models.cart.GroupFooterModel
import com.fenneto.app.refactor.base.ViewAction

sealed class ShoppingCartViewAction : ViewAction {
    object GoToCheckout : ShoppingCartViewAction()

    class GoToProduct(val id: String) : ShoppingCartViewAction()
    class ShowDeleteDialog(val id: String) : ShoppingCartViewAction()
    class ShowMessage(val message: String) : ShoppingCartViewAction()

    /**
     * The footer model travels with a submitAfter flag.
     */
    class ShowDelivery(
        val footerModel: GroupFooterModel,
        val submitAfter: Boolean
    ) : ShoppingCartViewAction()

    object GoToDelivery : ShoppingCartViewAction()
    object HideDelivery : ShoppingCartViewAction()
}
