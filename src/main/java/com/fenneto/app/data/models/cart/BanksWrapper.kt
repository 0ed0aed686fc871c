/*
 * Wraps a list of banks under a banks field for Gson.
 */
package com.fenneto.app.data.models.cart

import com.google.gson.annotations.Expose

data class BanksWrapper(
    @Expose
    val banks: List<BankModel>
)
