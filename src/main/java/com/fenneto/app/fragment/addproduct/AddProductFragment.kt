/*
 * Runs a multi-step flow for listing a product, driven by one immutable FragmentState held in
 * stateSubject. Changes are never written directly: callers submit functions from state to state
 * into actionSubject, and the subscriber set up in onCreate applies each one to the current state
 * and emits the result only if it differs. While the fragment is resumed, a second subscriber
 * reacts to each emitted state by its step. It shows exactly one of five form sections, or starts
 * the activation check, price-recommendation query, account check, image upload or product
 * mutation. The callbacks of those calls submit further actions, and the cycle continues.
 * FragmentSubscription is handed to every UI item so that items can read the state, submit actions
 * and run the validators, and a successful add ends in a dialog offering three destinations.
 */
package com.fenneto.app.fragment.addproduct

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.fenneto.app.AddProductMutation
import com.fenneto.app.BaseActivity
import com.fenneto.app.CanAddProductQuery
import com.fenneto.app.PriceRecommendationsQuery
import com.fenneto.app.R
import com.fenneto.app.StaticDataQuery
import com.fenneto.app.data.models.legacyapi.ParcelType
import com.fenneto.app.data.models.legacyapi.Photo
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.events.TakenPicturesEvent
import com.fenneto.app.fragment.BaseFragment
import com.fenneto.app.fragment.BaseHomeFragment
import com.fenneto.app.fragment.ShareLinkPlatformFragment
import com.fenneto.app.fragment.closet.ClosetFragment
import com.fenneto.app.helpers.NavigationHelper
import com.fenneto.app.helpers.PictureHelper
import com.fenneto.app.type.AddProductInput
import com.fenneto.app.type.ProductCondition
import com.fenneto.app.view.UWToolbar
import com.fenneto.app.view.uwtext.UWTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class AddProductFragment : BaseHomeFragment() {

    /**
     * Created in onCreate, so it exists before UWCreateView passes it to every item.
     */
    internal lateinit var subscription: FragmentSubscription
    /**
     * A BehaviorSubject always holds a value, and a new subscriber immediately receives the latest
     * state. That is why subscribing again in onResume re-runs the handler for the current step.
     */
    protected lateinit var stateSubject: BehaviorSubject<FragmentState>

    /**
     * A PublishSubject keeps nothing, so an action submitted while no subscriber is attached would
     * be lost. The subscriber is attached in onCreate and disposed in onDestroy.
     */
    internal val actionSubject: PublishSubject<(FragmentState) -> FragmentState> = PublishSubject.create()
    private var actionSubjectDisposable: Disposable? = null
    private var stateSubjectDisposable: Disposable? = null
    private var kycChecked: Boolean = false
    /**
     * Set by uploadProduct and cleared by showProductForm and showParcelFormSection. It stops a
     * re-emitted PRODUCT_UPLOADING state, such as the replay on resume, from sending the add
     * mutation a second time.
     */
    private var uploading: Boolean = false

    /**
     * These sections make up the different steps a product add goes through.
     */
    private val productFormSection = Section()
    private val priceFormSection = Section()
    private val priceRecommendationFormSection = Section()
    private val parcelFormSection = Section()
    /**
     * The extra-info section holds the address, IBAN and button items and is the only section
     * without a steps indicator.
     */
    private val extraInfoFormSection = Section()

    /**
     * IMAGES_UPLOADING and PRODUCT_UPLOADING will show the loading dialog and wait for a success or error response
     * EXTRA_INFO_CHECKING fetches data to decide if a KYC is required and wait for a response
     */
    enum class Step {
        // Every FragmentState starts at this step, and activationRequired is what moves the flow
        // past it.
        ACTIVATION_REQUIRED,
        PRODUCT_FORM,
        PRICE_LOADING,
        PRICE_FORM,
        PRICE_RECOMMENDATION_FORM,
        PARCEL_FORM,
        EXTRA_INFO_CHECKING,
        EXTRA_INFO_FORM,
        IMAGES_UPLOADING,
        PRODUCT_UPLOADING
    }

    /**
     * UWText.get returns a nullable value; the !! throws if the key yields null.
     */
    override fun getTitle(): String = UWText.get("add_product_add_product")!!

    override fun getRawTitle() = "Add product"

    override fun getToolbarType() = UWToolbar.UWToolBarType.TITLE

    /**
     * The state is kept in a behaviour subject so the UI updates whenever a new state is set.
     * To set a new state one should submit an action to the actionSubject.
     * The actionSubjectDisposable will map these actions to the new state by applying them to the current state.
     */
    data class FragmentState(
            val department: StaticDataQuery.ProductDepartment?,
            val name: String,
            val photos: ArrayList<Photo> = ArrayList(),
            val price: Int? = null,
            val bidEnabled: Boolean = false,
            val originalPrice: Int? = null,
            val category: StaticDataQuery.Category? = null,
            val subcategory: StaticDataQuery.Child? = null,
            val colors: List<StaticDataQuery.Color> = ArrayList(),
            val condition: Product.Condition? = Product.Condition.GOOD_AS_NEW,
            val brand: String? = null,
            val description: String? = null,
            val tagOne: String? = null,
            val tagTwo: String? = null,
            val tagThree: String? = null,
            val productId: String? = null,
            val step: Step = Step.ACTIVATION_REQUIRED,
            val iban: String? = null,
            val basicKYCRequired: Boolean = false,
            val address: Addressable? = null,
            val parcelType: ParcelType? = null,
            val preFilledParcelTypeId: String? = null,
            val estimatedPrice: Int? = null,
            val priceRecommendationLow: Int? = null,
            val priceRecommendationMedium: Int? = null,
            val priceRecommendationHigh: Int? = null,
            val fairPriceProductCount: Int? = null,
            val isInOutlet: Boolean = false,
            val originalPriceUnknown: Boolean = false,
            val isUnisex: Boolean = false,
            val sizes: List<String> = listOf()
                              )

    /**
     * Compared by value like FragmentState, so choosing an address equal to the current one
     * produces an equal state and no emission.
     */
    data class Addressable(val id: String, val name: String, val label: String, val icon: Uri? = null)

    /**
     * A subscription keeps the current state and provides an easy interface to update the state.
     */
    class FragmentSubscription(
            private val stateSubject: BehaviorSubject<FragmentState>,
            private val actionSubject: Subject<(FragmentState) -> FragmentState>) {

        // The subject is created with a default state in onCreate, so a value is present from then
        // on.
        fun getState(): FragmentState = stateSubject.value!!

        val state: FragmentState
            // The JVM name avoids a clash between this property's getter and the getState()
            // function, giving Java callers state() as well.
            @JvmName("state") get() = getState()

        // An action returning null leaves the state as it is
        fun update(action: (FragmentState) -> FragmentState?): Unit = actionSubject.onNext { action(it) ?: it }

        /**
         * Checks all the fields in the productFormSection.
         *
         * Returns an error message for the first missing field, or null.
         */
        fun validateDetailsForm(): String? {
            // The checks run in order and only the first failing one is reported. For example,
            // with no photos and no brand, only the too-few-photos message is returned.
            val state = getState()
            val message : String? = when {
                state.photos.isEmpty() -> UWText.get("add_product_too_few_photos")
                state.department == null -> UWText.get("gen_field_mandatory_err", UWText.get("gen_department"))
                state.category == null -> UWText.get("gen_field_mandatory_err", UWText.get("gen_category"))
                state.subcategory == null -> UWText.get("gen_field_mandatory_err", UWText.get("gen_subcategory"))
                // Reached only after the null check above has passed, so subcategory is set here.
                // Sizes are required only when the subcategory's category lists size types.
                state.subcategory!!.fragments().productCategory()!!.sizeTypeIds().isNotEmpty() && state.sizes.isEmpty() -> UWText.get("gen_field_mandatory_err", UWText.get("gen_size"))
                state.condition == null -> UWText.get("gen_field_mandatory_err", UWText.get("gen_condition"))
                // An empty brand counts as missing, but a string of spaces passes.
                state.brand.isNullOrEmpty() -> UWText.get("gen_field_mandatory_err", UWText.get("gen_brand"))
                (state.originalPrice == null && !state.originalPriceUnknown) -> UWText.get("gen_field_mandatory_err", UWText.get("gen_original_price"))
                else -> null
            }
            return message
        }

        /**
         * Checks all the form fields in the parcelFormSection.
         *
         * Returns an error message for the first invalid field, or null.
         */
        fun validateParcelForm(): String? {
            val state = getState()
            val message : String? = when {
                // The parcel form comes after the price step, so price is expected to be set when
                // this runs.
                state.parcelType == null -> UWText.get("gen_field_mandatory_err", UWText.get("gen_parcel_type"))
                // The bound is strict. A price of 2000 passes, but 2001 with a parcel type whose
                // nStamps is non-null (for example 2) gives the too-high message.
                state.price!! > 2000 && state.parcelType!!.type.nStamps != null -> UWText.get("add_product_price_to_high_for_stamps_shipment")
                else -> null
            }

            return message
        }

        fun validatePriceForm(): String? {
            val state = getState()
            // Only presence is checked, so any non-null price, including 0, passes.
            val message : String? = if (state.price == null) UWText.get("gen_field_mandatory_err", UWText.get("gen_price")) else null
            return message
        }

    }

    companion object {
        /**
         * Takes no arguments, so each instance starts from a fresh default state. The
         * added-product dialog uses this to let the user add another product.
         */
        fun newInstance(): AddProductFragment {
            return AddProductFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the static data is not yet loaded, department stays null and validateDetailsForm will
        // ask for it.
        val department: StaticDataQuery.ProductDepartment? = if (StaticDataProvider.isInitialized()) {
            StaticDataProvider.getUserDepartment()
        } else {
            null
        }

        // Joins first_name and last_name with a single space to form the name field of the initial
        // state.
        val nameOfUser = String.format("%s %s", UserProvider.getInstance().getCurrentUser().first_name, UserProvider.getInstance().getCurrentUser().last_name)
        // The initial state has step ACTIVATION_REQUIRED and the defaults for every other field.
        stateSubject = BehaviorSubject.createDefault(FragmentState(department, nameOfUser))
        // The subscription wraps these same two subjects, so items and this fragment read and
        // change one shared state.
        subscription = FragmentSubscription(stateSubject, actionSubject)

        // Actions are applied from the start: an answer that arrives before onResume (EditProductFragment's product) is not lost
        actionSubjectDisposable = actionSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Each action is applied to the state as it stands when the action is handled,
                    // so actions compose in the order they arrive.
                    val state: FragmentState = stateSubject.value!!

                    // observeOn moves this onto the main thread. Network callbacks running on
                    // other threads can therefore submit actions, while the state is read and
                    // replaced only on the main thread.
                    val newState: FragmentState = it(state)
                    // Data-class equality decides this. An action that returns null (mapped to the
                    // unchanged state by update) or an equal state emits nothing, so step handlers
                    // do not run again.
                    if (newState != subscription.getState()) {
                        if (newState.step !== subscription.getState().step) {
                            // Scrolls back to the top only when the step changes, not on field
                            // edits within a step.
                            mRootView.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0);
                        }
                        // This emission is what the onResume subscriber reacts to.
                        stateSubject.onNext(newState)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, submitted actions are no longer applied.
        actionSubjectDisposable?.dispose()
    }

    override fun onBackPressed(): Boolean {
        // Returning false lets the host handle back on the first two steps. Every other step
        // consumes the press.
        when (subscription.getState().step) {
            AddProductFragment.Step.ACTIVATION_REQUIRED -> {
                return false
            }
            AddProductFragment.Step.PRODUCT_FORM -> {
                return false
            }
            // The three price-related steps all submit AddProductFragmentGoBackToStep with
            // PRODUCT_FORM.
            AddProductFragment.Step.PRICE_LOADING -> subscription.update(AddProductFragmentGoBackToStep(Step.PRODUCT_FORM))
            AddProductFragment.Step.PRICE_FORM -> subscription.update(AddProductFragmentGoBackToStep(Step.PRODUCT_FORM))
            AddProductFragment.Step.PRICE_RECOMMENDATION_FORM -> subscription.update(AddProductFragmentGoBackToStep(Step.PRODUCT_FORM))
            // Going back from the parcel form targets PRICE_LOADING, whose handler runs
            // getPriceRecommendation again rather than reopening a form directly.
            AddProductFragment.Step.PARCEL_FORM -> subscription.update(AddProductFragmentGoBackToStep(Step.PRICE_LOADING))
            AddProductFragment.Step.EXTRA_INFO_CHECKING -> subscription.update(AddProductFragmentGoBackToStep(Step.PARCEL_FORM))
            AddProductFragment.Step.EXTRA_INFO_FORM -> subscription.update(AddProductFragmentGoBackToStep(Step.PARCEL_FORM))
            // While images or the product are uploading, back is consumed and no action is
            // submitted.
            AddProductFragment.Step.IMAGES_UPLOADING -> return true
            AddProductFragment.Step.PRODUCT_UPLOADING -> return true
        }
        return true
    }

    /**
     * Each section holds *Items that set up part of the UI based on the current state.
     */
    override fun UWCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): ViewGroup {
        // Requires a non-null inflater.
        mRootView = inflater!!.inflate(R.layout.fragment_add_product, container, false) as ViewGroup

        val scrollContainer: LinearLayout = mRootView.findViewById(R.id.scrollContainer)
        val footerContainer: LinearLayout = mRootView.findViewById(R.id.footerContainer)

        scrollContainer.setOnTouchListener(AddProductFragmentHideKeyboardOnTouch)

        // The product, price, price-recommendation and parcel sections each get their own
        // StepsIndicatorItem instance over the same container.
        productFormSection.add(StepsIndicatorItem(scrollContainer, subscription))

        priceFormSection.add(StepsIndicatorItem(scrollContainer, subscription))

        priceRecommendationFormSection.add(StepsIndicatorItem(scrollContainer, subscription))

        parcelFormSection.add(StepsIndicatorItem(scrollContainer, subscription))

        productFormSection.add(PicturesItem(scrollContainer, subscription))

        priceFormSection.add(PriceItem(scrollContainer, subscription))
        // Price and price-recommendation sections each get a separate PriceFormButtonItem instance
        // in the shared footer.
        priceFormSection.add(PriceFormButtonItem(footerContainer, subscription))

        priceRecommendationFormSection.add(PriceRecommendationItem(scrollContainer, subscription))
        priceRecommendationFormSection.add(PriceFormButtonItem(footerContainer, subscription))

        parcelFormSection.add(ParcelItem(scrollContainer, subscription))
        parcelFormSection.add(ParcelFormButtonItem(footerContainer, subscription))

        productFormSection.add(DepartmentItem(scrollContainer, subscription))

        productFormSection.add(CategoryItem(scrollContainer, subscription))
        productFormSection.add(SubcategoryItem(scrollContainer, subscription))
        productFormSection.add(SizesItem(scrollContainer, subscription))
        productFormSection.add(ColorItem(scrollContainer, subscription))
        productFormSection.add(ConditionItem(scrollContainer, subscription))
        productFormSection.add(OriginalPriceItem(scrollContainer, subscription))
        productFormSection.add(BrandItem(scrollContainer, subscription))
        productFormSection.add(DescriptionItem(scrollContainer, subscription))
        productFormSection.add(TagsItem(scrollContainer, subscription))

        parcelFormSection.add(PostNLItem(scrollContainer, subscription))

        // The product section's footer button is added after all of its scroll items.
        productFormSection.add(ProductFormButtonItem(footerContainer, subscription))

        // Address, IBAN and a footer button make up the extra-info section.
        extraInfoFormSection.add(AddressItem(scrollContainer, subscription))
        extraInfoFormSection.add(IbanItem(scrollContainer, subscription))
        extraInfoFormSection.add(ExtraInfoButtonItem(footerContainer, subscription))

        return mRootView
    }

    private fun activationRequired() {
        // Shows the product form before the check, so the form is visible while any user refresh
        // runs.
        showProductForm()

        if (!UserProvider.getInstance().getCurrentUser().activated) {
            // An account that is not activated causes the user to be reloaded, with
            // AddProductFragmentProceedIfActivated as the callback.
            UserProvider.getInstance().invalidateUser(AddProductFragmentProceedIfActivated(this))
        } else {
            subscription.update(AddProductFragmentActivatedToProductForm)
        }
    }

    /**
     * Shows the loading dialog and checks the KYC status using the CanAddProductQuery.
     */
    private fun checkIfExtraInfoIsNeeded() {
        // Uses the label-less spinner, since the step here is EXTRA_INFO_CHECKING.
        showLoading()
        GraphQLProvider.query(context, CanAddProductQuery(),
                { data ->
                    val account = data?.viewer()?.account()
                    // If data or viewer is null, account is null and that null is passed on to the
                    // action.
                    subscription.update(AddProductFragmentApplyAccountExtraInfo(account))
                }, {
            Toast.makeText(context, UWText.get("gen_general_error"), Toast.LENGTH_SHORT).show()
            // On error a toast is shown and AddProductFragmentExtraInfoCheckFailedToProductForm is
            // submitted.
            subscription.update(AddProductFragmentExtraInfoCheckFailedToProductForm)
        })
    }

    private fun getPriceRecommendation() {
        showLoading()

        // The !! reads below rely on validateDetailsForm having passed for brand, subcategory,
        // condition and department.
        val state = subscription.getState()
        val originalPrice = state.originalPrice

        // The query is only sent when originalPrice is at least 500. For example, 499 or an
        // unknown original price (null) goes straight to the low-price action.
        if (originalPrice != null && originalPrice >= 500) {
            GraphQLProvider.getClient().query(PriceRecommendationsQuery.builder()
                    .brandName(state.brand!!)
                    .categoryId(state.subcategory!!.fragments().productCategory()!!.id())
                    .condition(when (state.condition!!) {
                        // No else branch is needed because these three cases cover every
                        // Product.Condition value.
                        Product.Condition.NEW -> ProductCondition.NEW
                        Product.Condition.GOOD_AS_NEW -> ProductCondition.GOOD_AS_NEW
                        Product.Condition.USED -> ProductCondition.USED
                    })
                    .isUnisex(if (state.department!!.isUnisexOptional) state.isUnisex else true)
                    .departmentId(state.department!!.id())
                    .originalPrice(originalPrice).build())
                    .enqueue(object : ApolloCall.Callback<PriceRecommendationsQuery.Data>() {
                        override fun onResponse(response: Response<PriceRecommendationsQuery.Data>) {
                            val recommendations : PriceRecommendationsQuery.ProductPriceRecommendation? = response?.data()?.productPriceRecommendation()

                            // Either GraphQL errors or a missing recommendation block leads to
                            // AddProductFragmentNoRecommendationToPriceForm.
                            if (response!!.hasErrors() || recommendations == null) {
                                subscription.update(AddProductFragmentNoRecommendationToPriceForm)

                            } else {
                                // A result is applied only if the flow is still waiting for it. A
                                // response arriving after the user has gone back to the product
                                // form is dropped.
                                if (subscription.getState().step === Step.PRICE_LOADING) {
                                    //Success
                                    subscription.update(AddProductFragmentApplyPriceRecommendation(
                                            recommendations,
                                            recommendations.fairPriceProductCount()
                                    ))
                                }
                            }
                        }

                        override fun onFailure(e: ApolloException) {
                            // A transport failure is handled by
                            // AddProductFragmentRecommendationFailedToPriceForm.
                            subscription.update(AddProductFragmentRecommendationFailedToPriceForm)
                        }
                    })
        } else {
            subscription.update(AddProductFragmentLowOriginalPriceToPriceForm)
        }
    }

    protected open fun addProduct() {
        // Reads the state the step handler is running for, since the subject's value is set before
        // its subscribers are called.
        val state = stateSubject.value!!
        GraphQLProvider.mutate(context, AddProductMutation(AddProductInput.builder()
                .isUnisex(if (state.department!!.isUnisexOptional) state.isUnisex else true)
                .biddingEnabled(state.bidEnabled)
                .imageFileNames(state.photos.map { photo -> photo.filename })
                .originalPrice(state.originalPrice)
                .parcelTypeId(state.parcelType?.id)
                .brand(state.brand!!)
                .departmentId(state.department!!.id())
                .sizeIds(state.sizes)
                .subcategoryId(state.subcategory!!.fragments().productCategory()!!.id())
                .colorIds(state.colors.map { color -> color.id() })
                .condition(when (state.condition) {
                    Product.Condition.NEW -> ProductCondition.NEW
                    Product.Condition.GOOD_AS_NEW -> ProductCondition.GOOD_AS_NEW
                    Product.Condition.USED -> ProductCondition.USED
                    else -> ProductCondition.`$UNKNOWN`
                }).price(state.price!!)
                .description(state.description).tags(listOfNotNull(state.tagOne, state.tagTwo, state.tagThree))
                .build()),
                AddProductFragmentShowProductAddedDialog(this),
                { exception ->
                    Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show()
                    // Submitted straight to actionSubject, which is equivalent to update with an
                    // action that never returns null.
                    actionSubject.onNext(AddProductFragmentAddFailedToExtraInfoForm)
                })
    }

    private fun uploadProduct() {
        // The flag is captured first because showProductForm below resets uploading to false.
        val alreadyUploading = uploading
        showProductForm()
        //Clear view to show progress dialog
        showLoading()
        uploading = true
        if (!alreadyUploading) {
            // On the first emission of PRODUCT_UPLOADING the flag was false, so the mutation is
            // sent. On a replay, such as after resume, the flag is still true and nothing is sent.
            addProduct()
        }
    }

    internal fun uploadImages() {
        showProductForm()
        //Clear view to show progress dialog
        showLoading()

        // The copy holds the same Photo objects as the state, so setting isBeingUploaded below is
        // also visible through the state's list.
        val photos = ArrayList<Photo>(subscription.getState().photos)

        // At most one upload starts per call. The loop stops at the first photo already in flight,
        // or at the first one that still needs uploading.
        for (photo in photos) {
            if (photo.isBeingUploaded) {
                // A photo already uploading means a callback is pending, so nothing else is
                // started.
                return
            } else if (!photo.isSuccessfullyUploaded || photo.filename == null) {
                // Start upload
                photo.isBeingUploaded = true
                // AddProductFragmentPhotoUploadCallback receives the fragment, the photo and the
                // copied list.
                PictureHelper.uploadImage(activity, PictureHelper.PictureType.PRODUCT, photo, AddProductFragmentPhotoUploadCallback(this, photo, photos))
                return
            }
        }

        // Reached only when every photo is uploaded and has a filename, including when there are
        // no photos at all.
        actionSubject.onNext(AddProductFragmentImagesUploadedToProductUploading)
    }

    private fun showLoading() {
        mRootView.findViewById<View>(R.id.loadingDialog).visibility = View.VISIBLE
        mRootView.findViewById<ProgressBar>(R.id.addProductSpinner).visibility = View.VISIBLE
        mRootView.findViewById<UWTextView>(R.id.loadingLabel).visibility = View.VISIBLE
        // Only the two upload steps show a text label. Other loading steps, such as PRICE_LOADING
        // and EXTRA_INFO_CHECKING, show the spinner alone.
        when (stateSubject.value!!.step) {
            Step.IMAGES_UPLOADING -> mRootView.findViewById<UWTextView>(R.id.loadingLabel).setKey("photos_uploading")
            Step.PRODUCT_UPLOADING -> mRootView.findViewById<UWTextView>(R.id.loadingLabel).setKey("add_product_placing_product")
            else -> mRootView.findViewById<UWTextView>(R.id.loadingLabel).visibility = View.GONE
        }
    }

    private fun hideLoading() {
        mRootView.findViewById<View>(R.id.loadingDialog).visibility = View.GONE
        mRootView.findViewById<ProgressBar>(R.id.addProductSpinner).visibility = View.GONE
        mRootView.findViewById<UWTextView>(R.id.loadingLabel).visibility = View.GONE
    }

    private fun showProductForm() {
        // Each show method hides the other four sections, so exactly one of the five is visible
        // afterwards.
        hideLoading()
        // Of the five show methods, only this one and showParcelFormSection clear the uploading
        // flag.
        uploading = false
        extraInfoFormSection.hide()
        priceFormSection.hide()
        parcelFormSection.hide()
        priceRecommendationFormSection.hide()
        productFormSection.show()
        // invalidate makes the section's items re-render from the current state.
        productFormSection.invalidate()
    }

    private fun showPriceFormSection() {
        hideLoading()
        extraInfoFormSection.hide()
        parcelFormSection.hide()
        productFormSection.hide()
        priceRecommendationFormSection.hide()
        priceFormSection.show()
        priceFormSection.invalidate()
    }

    private fun showPriceRecommendationFormSection() {
        hideLoading()
        extraInfoFormSection.hide()
        parcelFormSection.hide()
        productFormSection.hide()
        priceFormSection.hide()
        priceRecommendationFormSection.show()
        priceRecommendationFormSection.invalidate()
    }

    private fun showParcelFormSection() {
        hideLoading()
        // Returning to the parcel form after an upload attempt re-arms uploadProduct.
        uploading = false
        extraInfoFormSection.hide()
        productFormSection.hide()
        priceFormSection.hide()
        priceRecommendationFormSection.hide()
        parcelFormSection.show()
        parcelFormSection.invalidate()
    }

    private fun showExtraInfoForm() {
        hideLoading()
        productFormSection.hide()
        priceFormSection.hide()
        parcelFormSection.hide()
        priceRecommendationFormSection.hide()
        extraInfoFormSection.show()
        extraInfoFormSection.invalidate()
    }

    override fun onPause() {
        super.onPause()
        // While paused, steps do not trigger UI or network work, but actions are still applied to
        // the state. onResume then replays the latest state.
        stateSubjectDisposable?.dispose()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        productFormSection.onPause()
        parcelFormSection.onPause()
        priceFormSection.onPause()
        extraInfoFormSection.onPause()
    }

    /**
     * This function subscribes to actions and the changing state and coordinates the flow.
     * It will apply any new action to the current state, determine the new step
     * and if necessary kick off uploadImages or uploadProduct function.
     */
    override fun onResume() {
        super.onResume()

        if (!EventBus.getDefault().isRegistered(this)) {
            // On registration, EventBus delivers any pending sticky TakenPicturesEvent, including
            // pictures taken while the fragment was away.
            EventBus.getDefault().register(this)
        }

        kycChecked = false

        // Subscribing replays the current state at once. For example, resuming at PRICE_LOADING
        // sends the recommendation query again.
        stateSubjectDisposable = stateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    when (it.step) {
                        Step.PRODUCT_FORM -> showProductForm()
                        Step.PRICE_FORM -> showPriceFormSection()
                        Step.PRICE_LOADING -> getPriceRecommendation()
                        Step.PRICE_RECOMMENDATION_FORM -> showPriceRecommendationFormSection()
                        Step.PARCEL_FORM -> showParcelFormSection()
                        Step.PRODUCT_UPLOADING -> uploadProduct()
                        Step.EXTRA_INFO_CHECKING -> checkIfExtraInfoIsNeeded()
                        Step.EXTRA_INFO_FORM -> showExtraInfoForm()
                        Step.IMAGES_UPLOADING -> uploadImages()
                        Step.ACTIVATION_REQUIRED -> activationRequired()
                    }
                })

        // These calls run after the step subscriber is attached.
        productFormSection.onResume()
        extraInfoFormSection.onResume()
        parcelFormSection.onResume()
        priceFormSection.onResume()
        priceRecommendationFormSection.onResume()

        if (subscription.getState().step == Step.EXTRA_INFO_FORM) {
            // If the user comes back to the extra-info form, AddProductFragmentRecheckExtraInfo is
            // submitted.
            subscription.update(AddProductFragmentRecheckExtraInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onTakenPicturesEvent(takenPicturesEvent: TakenPicturesEvent) {
        // Removing the sticky event ensures it is handled once and not delivered again on the next
        // register.
        EventBus.getDefault().removeStickyEvent(takenPicturesEvent)
        actionSubject.onNext(AddProductFragmentSetTakenPictures(takenPicturesEvent))
    }

    protected override fun showsUpInGA() = true

    /**
     * At this point the product has been added succesfully.
     * This function will show three options: go to the closet, add another product or promote products.
     */
    internal fun showProductAddedDialog() {
        // Because of noAutoDismiss and cancelable(false), the dialog closes only through the
        // explicit dismiss after an item is picked.
        MaterialDialog(context!!)
        .title(text = UWText.get("add_product_product_added"))
        .noAutoDismiss().cancelable(false)
        .listItems(items = listOf(UWText.get("gen_go_to_closet"), UWText.get("add_product_add_another"), UWText.get("closet_promote_products"))) { dialog, index, _ ->
            var destinationFragment : BaseFragment? = null
            // Index 0 opens the closet, 1 a fresh add-product flow, and 2 the share-link screen.
            if (index == 0) {
                destinationFragment = ClosetFragment.newInstance()
            } else if (index == 1) {
                destinationFragment = AddProductFragment.newInstance()
            } else if (index == 2) {
                destinationFragment = ShareLinkPlatformFragment.newInstance()
            }
            // Navigation is skipped when homeActivity is null, but the dialog is dismissed either
            // way.
            if (destinationFragment != null && homeActivity != null) {
                NavigationHelper.replaceGoTo(homeActivity as BaseActivity, destinationFragment)
            }
            dialog.dismiss()
        }.show()
    }
}
