/*
 * A form that collects a phone number and a country code and then asks the server to send a
 * verification. On success it moves on to the code-entry screen. The country code starts from the
 * current user's country, falling back to NL. A dialog offers four fixed countries plus an "other"
 * entry for typing any code. An optional prefill string is set by newInstance before the view
 * exists and is split into code and number when the view is built. setCountryCode keeps
 * mCountryCode and the label in sync, and it needs mCountryLabel to be bound first.
 */
package com.fenneto.app.fragment

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItems
import com.fenneto.app.BaseActivity
import com.fenneto.app.R
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.BaseModel
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.forms.UWForm
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.view.UWTextInputLayout
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView

class VerifyPhoneNumberFragment : BaseHomeFragment() {
    /**
     * Insertion order is kept, so the dialog list built from these keys matches itemKeys index for
     * index.
     */
    val mCountryCodes = LinkedHashMap<String, Int>()
    var mCountryCode: Int = 0

    private var mForm: UWForm? = null
    private var mCountrySelector: View? = null
    private var mCountryLabel: UWTextView? = null
    /**
     * Set only by newInstance and read once, at the end of UWCreateView.
     */
    private var mPrefill: String? = null
    var mPhoneInput: UWTextInputLayout? = null

    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup? {
        val view = inflater.inflate(R.layout.fragment_verify_phone_number, container, false) as UWForm

        mForm = view
        mPhoneInput = view.findViewById(R.id.phone_input)
        mPhoneInput?.setInputType(InputType.TYPE_CLASS_PHONE)

        view.setOnSubmitListener(object : UWForm.onSubmitListener {
            override fun Submit(form: UWForm) {
                var phoneNumber = mPhoneInput?.getText().toString()
                // Only digits remain. For example, "06-123 45678" becomes "0612345678".
                phoneNumber = phoneNumber.replace("[^\\d]".toRegex(), "")
                // Parsing as a number drops leading zeros, so "0612345678" becomes 612345678.
                val mobileNumber = java.lang.Long.parseLong(phoneNumber)
                // The digits are joined as text, not added. With code 31 and number 612345678 this
                // gives "31612345678", which becomes 31612345678.
                val mobileNumberWithCountryCode =
                        String.format("%d%d", mCountryCode, mobileNumber).toLong()

                showLoadingDialog()
                RestService.getUWEndPoint().verifyPhone(mobileNumberWithCountryCode)
                        .enqueue(object : UWCallback<BaseModel>() {
                            override fun success(response: BaseModel?) {
                                hideLoadingDialog()

                                // A null response or success == false both show the server's error
                                // message in a toast.
                                if (response != null && response.success) {
                                    NavigationHelper.pushStackGoTo((homeActivity as BaseActivity), VerifyPhoneNumberCodeFragment.newInstance(mobileNumberWithCountryCode))
                                } else
                                    Toast.makeText(context, response.errorMessage(), Toast.LENGTH_SHORT).show()
                            }

                            // On transport failure only the loading dialog is hidden. No message
                            // is shown.
                            override fun failure() {
                                hideLoadingDialog()
                            }
                        })
            }
        })

        mCountryCodes["NL"] = 31
        mCountryCodes["BE"] = 32
        mCountryCodes["FR"] = 33
        mCountryCodes["DE"] = 49

        mCountrySelector = view.findViewById(R.id.country_selector)
        mCountryLabel = view.findViewById(R.id.country_label)
        val user = UserProvider.getInstance().currentUser
        // A missing or unlisted user country falls back to "NL", so the !! lookup on the next line
        // always finds a value.
        val country = if (mCountryCodes.containsKey(user.country)) user.country else "NL"
        // This must come after mCountryLabel is bound above, because setCountryCode dereferences
        // it with !!.
        setCountryCode(mCountryCodes[country]!!)
        mCountrySelector?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val items = ArrayList<String>()
                val itemKeys = ArrayList<Int?>()
                // items holds the display text and itemKeys holds the matching dialing codes, both
                // built in the same order.
                for (countryCode in mCountryCodes.keys) {
                    // Each entry reads as the localized country label followed by the code, for
                    // example "... (+31)".
                    items.add(String.format("%1\$s (+%2\$s)", UWText.get(MiscHelper.getCountryLabel(countryCode)), mCountryCodes[countryCode].toString()))

                    itemKeys.add(mCountryCodes[countryCode])
                }
                // This is appended after the fixed countries, so its index equals
                // mCountryCodes.size, which is 4 here.
                items.add(UWText.get("gen_other_c"))
                MaterialDialog(context!!)
                        .title(text = UWText.get("gen_choose_country"))
                        .negativeButton(text = UWText.get("gen_close"))
                        .listItems(items = items) { _, index, _ ->
                            when (index) {
                                // The extra last item lets the user type any country code
                                mCountryCodes.size -> {
                                    // The typed text is stripped to digits before use, so entering
                                    // "+32" sets the code to 32.
                                    MaterialDialog(context!!)
                                            .title(text = UWText.get("checkout_country_code"))
                                            .negativeButton(text = UWText.get("gen_close"))
                                            .positiveButton(text = UWText.get("gen_save"))
                                            .input(hint = UWText.get("checkout_country_code"), inputType = InputType.TYPE_CLASS_NUMBER) { _, text ->
                                                setCountryCode(text.toString().replace("[^\\d]".toRegex(), "").toInt())
                                            }
                                            .show()
                                }
                                else -> {
                                    // Indices below mCountryCodes.size map directly to a dialing
                                    // code through itemKeys.
                                    setCountryCode(itemKeys[index]!!)
                                }
                            }
                        }
                        .show()
            }
        })

        if (mPrefill != null) {
            // Everything except digits and dots is removed. If the first two characters are not
            // "06", they are taken as a two-digit country code. For example, "+32 470 12 34 56"
            // sets the code to 32 and puts "470123456" in the input. An input starting with "06"
            // is kept whole.
            var input = mPrefill!!.replace("[^\\d.]".toRegex(), "")
            if (input.length >= 2 && !TextUtils.equals(input.substring(0, 2), "06")) {
                setCountryCode(input.substring(0, 2).toInt())
                mPhoneInput?.setText(input.substring(2))
            } else mPhoneInput?.setText(input)
        }

        return mForm
    }

    override fun getTitle(): String {
        return UWText.get("cart_verify_phone_number")
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.TITLE
    }

    /**
     * Updates the value sent on submit and the visible label together. The label shows "flag
     * +code" when a flag is found and "+code" otherwise.
     */
    fun setCountryCode(code: Int) {
        mCountryCode = code

        val flag = MiscHelper.getEmojiFlagByCountryCode(code)
        if (flag == null) {
            mCountryLabel!!.text = String.format("+%d", mCountryCode)
        } else {
            mCountryLabel!!.text = String.format("%s +%d", flag, mCountryCode)
        }
    }

    override fun getRawTitle(): String {
        return "Verify phone number"
    }

    override fun showsUpInGA(): Boolean {
        return true
    }

    companion object {
        fun newInstance(prefill: String?): VerifyPhoneNumberFragment {
            val fragment = VerifyPhoneNumberFragment()
            fragment.mPrefill = prefill
            return fragment
        }
    }
}
