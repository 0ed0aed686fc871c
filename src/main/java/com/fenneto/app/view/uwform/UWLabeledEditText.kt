/*
 * Lets code refer to UWEditTextNew by the name UWLabeledEditText.
 */
package com.fenneto.app.view.uwform

typealias UWLabeledEditText = UWEditTextNew
