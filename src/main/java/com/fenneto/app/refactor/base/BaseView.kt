/*
 * Contract that a presenter drives: render view states and carry out one-off view actions.
 */
package com.fenneto.app.refactor.base

import com.hannesdorfmann.mosby3.mvp.MvpView

interface BaseView<VS> : MvpView {
    fun render(viewState: VS)
    fun screenTag(): String
    fun executeAction(viewAction: ViewAction)
}
