/*
 * Identity mapping that returns the same group list unchanged, without flattening it.
 */
package com.fenneto.app.data.providers

import com.fenneto.app.data.models.cart.GroupModel
import io.reactivex.functions.Function

internal object CartUseCaseImplSetDeliveryMethodFlattenGroups : Function<List<GroupModel>, List<GroupModel>> {
    override fun apply(it: List<GroupModel>): List<GroupModel> {
        return it
    }
}
