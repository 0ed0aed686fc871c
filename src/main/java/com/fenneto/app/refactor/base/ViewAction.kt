/*
 * Marker for a one-off command relayed from a presenter to the view's executeAction.
 */
package com.fenneto.app.refactor.base

interface ViewAction
