package com.fenneto.app.fragment

/**
 * Credit overview (legacy link `credit`): the credit balance and its history
 */
class CreditOverviewFragment : CreditHomeFragment() {

    override fun getRawTitle() = "Credit overview"

    companion object {
        @JvmStatic
        fun newInstance() = CreditOverviewFragment()
    }
}
