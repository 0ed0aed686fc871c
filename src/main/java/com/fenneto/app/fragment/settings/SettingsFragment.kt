/*
 * Settings screen that shows the current user's profile values in setting rows, opens dialogs or
 * pushes other screens to edit them, and writes edits back through a REST user update.
 * UWCreateView binds every row, fills the rows from UserProvider's current user through
 * invalidateFields, and only then attaches click and switch listeners. Each onResume runs
 * loadSettings, a GraphQL query that fills the identity dot, default address, shipper list and
 * display name. Dialog edits go through updateUser, which wraps each key as data[key] and
 * refreshes the rows on success. Edits made in a pushed SettingFragment come back through
 * onSettingsChanged, which edits the current user and hands it to UserProvider.
 */
package com.fenneto.app.fragment.settings

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItems
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.afollestad.materialdialogs.message
import com.afollestad.materialdialogs.negativeButton
import com.afollestad.materialdialogs.positiveButton
import com.afollestad.materialdialogs.title
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.materialize.util.UIUtils
import com.fenneto.app.R
import com.fenneto.app.SettingsQuery
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.UWCallbackAlt
import com.fenneto.app.data.models.legacyapi.ClothingSize
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.models.legacyapi.UserUpdate
import com.fenneto.app.data.models.legacyapi.errorMessage
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.KYCStatusProvider
import com.fenneto.app.data.providers.Theme
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.LocaleUpdateEvent
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.NotificationsPreferencesFragment
import com.fenneto.app.fragment.VerifyPhoneNumberFragment
import com.fenneto.app.fragment.settings.SettingFragment.Field
import com.fenneto.app.fragment.settings.SettingFragment.Setting
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.UWConstants
import com.fenneto.app.type.Country
import com.fenneto.app.type.KYCStatus
import com.fenneto.app.view.SettingView
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Settings built with Setting(this) receive this fragment, and edited fields come back through
 * onSettingsChanged.
 */
class SettingsFragment : BaseHomeFragment(), SettingFragment.SettingsChangedListener {

    /**
     * The view fields are only assigned here, so every method that reads them relies on this
     * having run. Rows are looked up first, then filled, then given listeners.
     */
    override fun UWCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): ViewGroup {
        mRootView = inflater.inflate(R.layout.fragment_settings, container, false) as ViewGroup
        ViewCompat.setNestedScrollingEnabled(mRootView, true)

        mRootView.findViewById<View>(R.id.email_preferences).setOnClickListener { view -> NavigationHelper.pushStackGoTo(homeActivity, NotificationsPreferencesFragment.newEmailInstance()) }
        mRootView.findViewById<View>(R.id.notification_preferences).setOnClickListener { view -> NavigationHelper.pushStackGoTo(homeActivity, NotificationsPreferencesFragment.newPushInstance()) }

        mNameSetting = mRootView.findViewById(R.id.setting_name)
        mUsernameSetting = mRootView.findViewById(R.id.setting_username)
        mPhoneSettings = mRootView.findViewById(R.id.setting_phone)
        mEmailSettings = mRootView.findViewById(R.id.setting_email)
        mBirthDateSettings = mRootView.findViewById(R.id.setting_birthdate)
        mLocaleSettings = mRootView.findViewById(R.id.setting_locale)
        mSizesSettings = mRootView.findViewById(R.id.setting_sizes)
        mShoeSizesSettings = mRootView.findViewById(R.id.setting_shoe_sizes)
        mAddressesSettings = mRootView.findViewById(R.id.setting_addressses)
        mThemeSetting = mRootView.findViewById(R.id.setting_theme)

        mNoTrade = mRootView.findViewById(R.id.switch_no_trade_icon)
        mHoliday = mRootView.findViewById(R.id.switch_holiday)
        mNoTradeLabel = mRootView.findViewById(R.id.trade_label)
        mHolidayLabel = mRootView.findViewById(R.id.holiday_label)


        mShipperEnableSetting = mRootView.findViewById(R.id.setting_shipper_enable)

        // A snapshot of the user taken at view creation; the Setting objects built below copy
        // their values from it, not from later updates.
        val me = UserProvider.getInstance().currentUser

        // This runs before attachSwitchBehavior, so setting isChecked from the stored user does
        // not fire an update request. Later calls happen with the listeners in place, but
        // setChecked only notifies when the value actually changes.
        invalidateFields()

        // One drawable instance is shared by both tooltip labels, 15dp, with 8dp of padding from
        // the text.
        val infoIcon = IconicsDrawable(context!!)
                .icon(FontAwesome.Icon.faw_info_circle)
                .size(IconicsSize.dp(15))
                .color(IconicsColor.colorRes(R.color.uw_label_primary))

        val paddingPixel = UIUtils.convertDpToPixel(8f, context!!).toInt()
        mNoTradeLabel!!.setCompoundDrawablesWithIntrinsicBounds(null, null, infoIcon, null)
        mNoTradeLabel!!.compoundDrawablePadding = paddingPixel
        mHolidayLabel!!.setCompoundDrawablesWithIntrinsicBounds(null, null, infoIcon, null)
        mHolidayLabel!!.compoundDrawablePadding = paddingPixel
        // Tapping the label opens an explanatory dialog; it does not toggle the switch.
        mNoTradeLabel!!.setOnClickListener { view ->
            MaterialDialog(context!!)
                    .message(text = UWText.get("settings_no_trade_tooltip"))
                    .positiveButton(text = UWText.get("gen_close"))
                    .show()
        }
        mHolidayLabel!!.setOnClickListener { view ->
            MaterialDialog(context!!)
                    .message(text = UWText.get("settings_holiday_tooltip"))
                    .positiveButton(text = UWText.get("gen_close"))
                    .show()
        }

        // Kept in a field so loadSettings can later replace its tertiary field with the display
        // name from the GraphQL response; at this point that field has no value.
        nameSetting = Setting(this)
                .TitleKey("settings_personal_info")
                .ExplanationKey("settings_personal_info_expl_2")
                .PrimaryField(Field().Name("first_name").Value(me.first_name).PlaceHolderKey("gen_first_name"))
                .SecondaryField(Field().Name("last_name").Value(me.last_name).PlaceHolderKey("gen_last_name"))
                .TertiaryField(Field().Name("display_name").PlaceHolderKey("gen_display_name"))

        // The same Setting instance is handed to SettingFragment on every tap of this row, so
        // changes made to nameSetting later are seen on the next tap.
        attachClickListener(mNameSetting!!, nameSetting!!)
        attachClickListener(mUsernameSetting!!, Setting(this)
                .TitleKey("gen_username")
                .ExplanationKey("settings_username_expl_2")
                .PrimaryField(Field().Name("username").PlaceHolderKey("gen_username").Value(me.username)))
        // The callback shows the returned string in a dialog, but only while the fragment still
        // has a context and the response is non-null.
        attachClickListener(mEmailSettings!!, Setting(this)
                .TitleKey("gen_email")
                .Icon(FontAwesome.Icon.faw_envelope)
                .IsPrivate(true)
                .PrimaryField(Field().Name("email").PlaceHolderKey("gen_email").Value(me.email))
                .Callback(object : UWCallback<String>() {
                    override fun success(response: String?) {
                        if (context != null && response != null) {
                            MaterialDialog(context!!)
                                    .message(text = response)
                                    .negativeButton(text = UWText.get("gen_close"))
                                    .show()
                        }
                    }
                }))
        mPhoneSettings!!.setOnClickListener {
            // Reads the user again at tap time rather than the snapshot above, so a phone number
            // changed since view creation is passed on.
            val me = UserProvider.getInstance().currentUser
            NavigationHelper.pushStackGoTo(homeActivity, VerifyPhoneNumberFragment.newInstance(me.phone))
        }

        mBirthDateSettings!!.setOnClickListener { showBirthDatePicker() }

        mSizesSettings!!.setOnClickListener { showSizesDialog() }
        mShoeSizesSettings!!.setOnClickListener { shoeSizesDialog() }
        mLocaleSettings!!.setOnClickListener { showLocaleDialog() }

        mAddressesSettings!!.setOnClickListener { NavigationHelper.pushStackGoTo(homeActivity, AddressesFragment()) }

        mShipperEnableSetting!!.setOnClickListener { NavigationHelper.pushStackGoTo(homeActivity, ShipperEnableFragment.newSettingsInstance()) }

        // The values are passed in opposite order for the two switches. This matches
        // invalidateFields, which checks the no-trade switch when me.trade is false but checks the
        // holiday switch when me.holiday is true.
        attachSwitchBehavior(mNoTrade!!, "trade", "0", "1", SettingsFragmentApplyNoTradeSwitch)
        attachSwitchBehavior(mHoliday!!, "holiday", "1", "0", SettingsFragmentApplyHolidaySwitch)

        mThemeSetting?.setOnClickListener { showThemeDialog() }

        mRootView.findViewById<ConstraintLayout>(com.fenneto.app.R.id.setting_identity).setOnClickListener(SettingsFragmentOpenVerifyIdentity)
        return mRootView
    }

    /**
     * Runs on every return to this screen, so changes made in pushed screens such as addresses or
     * shipper settings are shown again.
     */
    override fun onResume() {
        super.onResume()
        loadSettings()
    }

    /**
     * Labels are built in Theme.values() order, so an index the dialog reports lines up with that
     * array.
     */
    private fun showThemeDialog() {
        MaterialDialog(context!!)
                .title(text = UWText.get("settings_theme"))
                .listItems(items = Theme.values().map { theme -> UWText.get(theme.translationKey) }, selection = SettingsFragmentApplySelectedTheme)
                .negativeButton(text = UWText.get("gen_close"))
                .show()
    }

    /**
     * Only languages are listed here. The empty filterMap and the country labels are handed to
     * SettingsFragmentLanguageSelected together with this fragment.
     */
    private fun showLocaleDialog() {
        val filterMap = HashMap<String, String>()

        val languageLabels = UWConstants.SUPPORTED_LANGUAGES.map { MiscHelper.getLanguageLabel(it) }
        val countryLabels = UWConstants.SUPPORTED_COUNTRIES.map { MiscHelper.getCountryLabel(it) }

        MaterialDialog(context!!)
                .title(text = UWText.get("gen_choose_lang"))
                .negativeButton(text = UWText.get("gen_cancel"))
                .listItems(items = languageLabels, selection = SettingsFragmentLanguageSelected(this, filterMap, countryLabels))
                .show()
    }

    /**
     * The confirmed date is reduced to a LocalDate and stored as yyyy-MM-dd, for example
     * 1990-03-07. getCustomView is used before show, so the picker can be preset.
     */
    private fun showBirthDatePicker() {
        val dateDialog = MaterialDialog(context!!)
                .negativeButton(text = UWText.get("gen_cancel"))
                .customView(R.layout.date_picker2)
                .positiveButton(text = UWText.get("gen_confirm"), click = { dialog ->
                    val dateTimePicker = dialog.getCustomView().findViewById<SingleDateAndTimePicker>(R.id.date_picker)
                    val localDate = LocalDate.fromDateFields(dateTimePicker.getDate())
                    val formatted = localDate.toString("yyyy-MM-dd")

                    updateUser("birthday", formatted, SettingsFragmentStoreBirthday(formatted))
                })

        // An empty value or the 0000-00-00 placeholder is skipped because DateTime.parse rejects a
        // zero month and day; the picker then keeps its own default date.
        UserProvider.getInstance().currentUser.birthday?.takeIf { it.isNotEmpty() && it != "0000-00-00" }?.let {
            val birthdayDateTime = DateTime.parse(it)

            dateDialog.getCustomView().findViewById<SingleDateAndTimePicker>(R.id.date_picker).setDefaultDate(birthdayDateTime.toDate())
        }

        dateDialog.show()
    }

    /**
     * me.size is a comma list such as "S,M". Each entry is matched to its index in SUPPORTED_SIZES
     * to preselect it, while the dialog shows ClothingSize.asStringArray() and maps the chosen
     * indices back through ClothingSize.values(). All three lists must share one order for the
     * selection to round-trip. An entry listed twice adds its index twice.
     */
    private fun showSizesDialog() {
        val clothingSizes = UWConstants.SUPPORTED_SIZES
        val me = UserProvider.getInstance().getCurrentUser()

        val userSizeIndices = mutableListOf<Int>()
        for (size in TextUtils.split(me.size, ",")) {
            (0 until clothingSizes.size)
                    .filter { TextUtils.equals(clothingSizes[it], size) }
                    .forEach { userSizeIndices.add(it) }
        }

        MaterialDialog(context!!)
                .title(text = UWText.get("settings_sizes"))
                .negativeButton(text = UWText.get("gen_cancel"))
                .positiveButton(text = UWText.get("gen_confirm"))
                .listItemsMultiChoice(items = ClothingSize.asStringArray().toList(), initialSelection = userSizeIndices.toIntArray(), selection = { dialog, indices, items ->
                    val userSizes = indices.map {
                        Log.d("FilterSelection", ClothingSize.values()[it].name)
                        ClothingSize.values()[it].name
                    }

                    val sizeString = TextUtils.join(",", userSizes)
                    updateUser("size", sizeString, SettingsFragmentStoreSize(sizeString))
                })
                .show()
    }

    private fun shoeSizesDialog() {
        // 41 half-size steps. i=0 gives "30", i=1 gives "30.5", and i=40 gives 30+20, so "50".
        val availableShoeSizes = arrayOfNulls<String>(41)
        for (i in 0..40) {
            var size = (30 + (i / 2)).toString()
            if (i % 2 == 1) size += ".5"

            availableShoeSizes[i] = size
        }

        val me = UserProvider.getInstance().currentUser

        val userShoeSizeIndices = mutableListOf<Int>()
        // Only exact string matches are preselected, so a stored "42.0" would not match "42".
        for (size in TextUtils.split(me.shoe_size, ",")) {
            (0..40).filter { TextUtils.equals(availableShoeSizes[it], size) }.forEach { userShoeSizeIndices.add(it) }
        }

        MaterialDialog(context!!)
                .title(text = UWText.get("settings_shoe_sizes"))
                .negativeButton(text = UWText.get("gen_cancel"))
                .positiveButton(text = UWText.get("gen_confirm"))
                .listItemsMultiChoice(items = availableShoeSizes.filterNotNull(), initialSelection = userShoeSizeIndices.toIntArray(), selection = { dialog, indices, items ->
                    val userShoeSizes = indices.map {
                        availableShoeSizes[it]!!
                    }

                    val sizeString = TextUtils.join(",", userShoeSizes)
                    updateUser("shoe_size", sizeString, SettingsFragmentStoreShoeSize(sizeString))
                })
                .show()
    }

    /**
     * Results arrive asynchronously and overwrite the rows. The address row is reset first so that
     * it reads as none given when the account has no default address.
     */
    fun loadSettings() {
        mAddressesSettings?.setValue(UWText.get("gen_none_given"))
        val country = UserProvider.getInstance().currentUser.country
        // The stored country string is matched against Country enum names, falling back to NL when
        // nothing matches or the country is null.
        val query = SettingsQuery.builder().country(Country.values().firstOrNull { it.name == country } ?: Country.NL).build()
        GraphQLProvider.query(context, query, { response ->

            val account = response?.viewer()?.account() ?: return@query

            // Set subject
            KYCStatusProvider.subject.onNext(account.kycStatus())

            // Show a dot when status needs attention
            if (arrayOf(KYCStatus.PHOTO_ID_REQUIRED, KYCStatus.ADDRESS_VERIFICATION_REQUIRED, KYCStatus.ACCOUNT_LINK_REQUIRED).contains(account.kycStatus())) {
                mRootView.findViewById<ImageView>(R.id.setting_identity_icon).visibility = View.VISIBLE
            } else {
                mRootView.findViewById<ImageView>(R.id.setting_identity_icon).visibility = View.GONE
            }

            if (account.defaultAddress() != null) {
                mAddressesSettings?.setValue(account.defaultAddress()!!.address())
            }

            // We want to grab all shipper providers available according to the account and display them all
            val shipperProviders = response?.shippers()

            val shipperNamesPre = HashSet<String>()
            val shipperProvidersUnique = ArrayList<SettingsQuery.Shipper>()

            // Deduplicates by code and keeps the first shipper seen for each code. HashSet.add
            // returns false for a repeat.
            for (shipperProvider in shipperProviders!!) {
                if (shipperNamesPre.add(shipperProvider.code())) {
                    shipperProvidersUnique.add(shipperProvider)
                }
            }

            val shipperProvidersUniqueFiltered = ArrayList<SettingsQuery.Shipper>()

            // The USER entry is removed after deduplication. Buyer pickup is then appended as a
            // translated label, so it is always last. For example, codes A, A, USER, B give
            // "nameA, nameB, pickup" with joinToString's default ", " separator.
            shipperProvidersUnique.filterTo(shipperProvidersUniqueFiltered) { it.code() != "USER" }

            val shipperNames = shipperProvidersUniqueFiltered.map { it.name() }.toMutableList()
            shipperNames.add(UWText.get("shipping_buyer_pickup"))

            mShipperEnableSetting?.visibility = View.VISIBLE
            mShipperEnableSetting?.setValue(shipperNames.joinToString())

            // This replaces the tertiary field on the same object held by the name row's click
            // listener, so the next tap passes the display name along.
            val tertiaryField = Field().Name("display_name").PlaceHolderKey("gen_display_name").Value(response.viewer()?.me()?.displayName())
            nameSetting?.TertiaryField(tertiaryField)
        })
    }

    /**
     * nameSetting, mAddressesSettings and mShipperEnableSetting are internal rather than private,
     * so other code in the module can reach them. All of these fields stay null until UWCreateView
     * binds them.
     */
    internal var nameSetting: SettingFragment.Setting? = null
    private var mNameSetting: SettingView? = null
    private var mEmailSettings: SettingView? = null
    private var mUsernameSetting: SettingView? = null
    private var mPhoneSettings: SettingView? = null
    private var mBirthDateSettings: SettingView? = null
    private var mSizesSettings: SettingView? = null
    private var mShoeSizesSettings: SettingView? = null
    private var mLocaleSettings: SettingView? = null
    internal var mAddressesSettings: SettingView? = null
    internal var mShipperEnableSetting: SettingView? = null
    private var mThemeSetting: SettingView? = null

    private var mNoTrade: SwitchCompat? = null
    private var mHoliday: SwitchCompat? = null

    private var mNoTradeLabel: UWTextView? = null
    private var mHolidayLabel: UWTextView? = null

    /**
     * homeActivity is checked at tap time, not when the listener is attached.
     */
    private fun attachClickListener(settingView: View, setting: SettingFragment.Setting) {
        settingView.setOnClickListener {
            if (homeActivity != null)
                NavigationHelper.pushStackGoTo(homeActivity, SettingFragment.newInstance(setting))
        }
    }

    override fun getTitle(): String {
        return UWText.get("settings_settings")
    }

    override fun getToolbarType(): UWToolbar.UWToolBarType {
        return UWToolbar.UWToolBarType.EMPTY
    }

    /**
     * Redraws every row from UserProvider's current user. It is called after view creation, after
     * each successful updateUser, after onSettingsChanged and on locale changes. It sets values
     * only and attaches no listeners.
     */
    private fun invalidateFields() {
        UserProvider.updateUser()
        val me = UserProvider.getInstance().currentUser

        // The name row shows none given when either part is empty, rather than showing a lone
        // first or last name.
        if (TextUtils.isEmpty(me.first_name) || TextUtils.isEmpty(me.last_name))
            mNameSetting?.setValue(UWText.get("gen_none_given"))
        else {
            val fullName = String.format("%s %s", me.first_name, me.last_name)
            mNameSetting?.setValue(fullName)
        }

        mEmailSettings?.setValue(nullableField(me.email))
        mUsernameSetting?.setValue(nullableField(me.username))

        val phoneLabel = MiscHelper.phoneLabel(me.phone)
        mPhoneSettings?.setValue(nullableField(phoneLabel))

        val langLabel = MiscHelper.getLanguageLabel(me.language)
        val countryLabel = MiscHelper.getCountryLabel(me.country)

        // Falls back in order: "language, country", then just whichever label is non-null, then
        // none given.
        if (langLabel != null && countryLabel != null) {
            mLocaleSettings?.setValue(String.format("%s, %s", langLabel, countryLabel))
        } else if (langLabel != null) {
            mLocaleSettings?.setValue(langLabel)
        } else if (countryLabel != null) {
            mLocaleSettings?.setValue(countryLabel)
        } else {
            mLocaleSettings?.setValue(UWText.get("gen_none_given"))
        }

        // Entries are trimmed and blanks dropped, so " S, ,M" is shown as "S M". An empty string
        // splits to one blank entry, which is then removed and shows none given.
        val sizes = me.size.split(",").map { it.trim() }.toMutableList()

        sizes.removeAll { it.isEmpty() }

        if (!sizes.isEmpty()) {
            mSizesSettings!!.setValue(TextUtils.join(" ", sizes))
        } else {
            mSizesSettings!!.setValue(UWText.get("gen_none_given"))
        }

        val shoeSizes = me.shoe_size.split(",").map { it.trim() }as MutableList<String>

        shoeSizes.removeAll { it.isEmpty() }

        if (!shoeSizes.isEmpty()) {
            mShoeSizesSettings?.setValue(TextUtils.join(" ", shoeSizes))
        } else {
            mShoeSizesSettings?.setValue(UWText.get("gen_none_given"))
        }

        // The no-trade switch is the inverse of the trade flag.
        mNoTrade?.isChecked = !me.trade
        mHoliday?.isChecked = me.holiday

        // The 0000-00-00 placeholder goes through nullableField, which only replaces null or empty
        // input, so the placeholder string itself is displayed. Real dates are parsed and shown in
        // the locale's medium date format.
        if (me.birthday == null || me.birthday.isEmpty() || me.birthday == "0000-00-00") {
            mBirthDateSettings?.setValue(nullableField(me.birthday))
        } else {
            val birthdayDt = LocalDate(me.birthday)

            mBirthDateSettings?.setValue(birthdayDt.toString(DateTimeFormat.mediumDate()))
        }

        mThemeSetting?.setValue(UWText.get(Theme.getTheme().translationKey))
    }

    /**
     * Null or empty input becomes the translated none given label. Any other string is returned
     * unchanged.
     */
    private fun nullableField(input: String?): String? {
        return if (TextUtils.isEmpty(input)) {
            UWText.get("gen_none_given")
        } else input
    }

    /**
     * Labels come from UWText and locale-dependent formats, so all rows are rebuilt when the
     * locale changes.
     */
    override fun onLocaleUpdateEvent(event: LocaleUpdateEvent) {
        super.onLocaleUpdateEvent(event)

        invalidateFields()
    }

    /**
     * Each key is wrapped for the form-style request, so {"size": "S,M"} is sent as {"data[size]":
     * "S,M"}. The loading dialog is shown before the call and hidden in success. On success the
     * callback runs first, then the rows are refreshed; otherwise a toast shows the response's
     * error message and the callback's failure runs.
     */
    fun updateUser(update: HashMap<String, String>, callback: UWCallbackAlt?) {
        val updateMap = HashMap<String, String>()
        for ((key, value) in update) {
            val countryField = String.format("data[%s]", key)
            updateMap[countryField] = value
        }

        showLoadingDialog()
        RestService.getUWEndPoint().updateUser(updateMap).enqueue(object : UWCallback<UserUpdate>() {

            override fun success(response: UserUpdate?) {
                hideLoadingDialog()

                if (response != null && response.success) {
                    if (callback != null)
                        callback!!.success()

                    invalidateFields()
                } else {
                    Toast.makeText(context, response.errorMessage(), Toast.LENGTH_SHORT).show()

                    if (callback != null)
                        callback!!.failure()
                }
            }
        })
    }


    /**
     * A single-field form of the map version. The dialog handlers here use it with one key each.
     */
    private fun updateUser(field: String, value: String, callback: UWCallbackAlt?) {
        val updateMap = HashMap<String, String>()
        updateMap[field] = value
        updateUser(updateMap, callback)
    }

    /**
     * The listener object receives this fragment and the field values, and the per-switch function
     * is called from it.
     */
    private fun attachSwitchBehavior(switchView: SwitchCompat, field: String, enabledVal: String, disabledVal: String, listener: (Boolean, User) -> Unit) {
        val switchListener = SettingsFragmentSwitchUpdatesUserField(this, field, enabledVal, disabledVal, listener)
        switchView.setOnCheckedChangeListener(switchListener)
    }

    /**
     * Only username, first_name, email, last_name and bank_account change the current user; any
     * other field name is ignored and nothing reloads. The user is edited in place, the rows are
     * redrawn, and then the edited user is handed to UserProvider.updateUser.
     */
    override fun onSettingsChanged(field: SettingFragment.Field) {
        val updateMe = UserProvider.getInstance().currentUser

        var reloadData = false
        when (field.name) {
            "username" -> {
                reloadData = true
                updateMe.username = field.value
            }
            "first_name" -> {
                reloadData = true
                updateMe.first_name = field.value
            }
            "email" -> {
                reloadData = true
                updateMe.email = field.value
            }
            "last_name" -> {
                reloadData = true
                updateMe.last_name = field.value
            }
            "bank_account" -> {
                reloadData = true
                // Stored uppercased, so "ab12" becomes "AB12". The !! throws if the field has no
                // value.
                updateMe.bank_account = field.value!!.toUpperCase()
            }
        }

        if (reloadData) {
            invalidateFields()
            UserProvider.updateUser(updateMe)
        }
    }

    /**
     * A fixed English string, unlike getTitle, which is translated through UWText.
     */
    override fun getRawTitle(): String? {
        return "Settings"
    }

    override fun showsUpInGA(): Boolean {
        return true
    }
}
