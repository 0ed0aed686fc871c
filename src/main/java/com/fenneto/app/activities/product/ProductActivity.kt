/*
 * Shows one product screen whose content comes from a single State held in subscription, seeded
 * with the product id and optional source from the launching intent. Each onResume calls
 * loadProduct, which sends a GraphQL product query and a REST comments request at the same time. A
 * successful query goes to productLoaded, which logs an analytics event, starts REST requests for
 * related and seller products, and reduces all fetched fields into the state. stateChanged then
 * swaps between the spinner and product sections and decides whether the migration card shows.
 * Every product component reads from the same subscription, so one reduce reaches all of them.
 */
package com.fenneto.app.activities.product

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import com.fenneto.app.ProductQuery
import com.fenneto.app.R
import com.fenneto.app.components.Badge
import com.fenneto.app.components.BadgeComponent
import com.fenneto.app.components.BadgeState
import com.fenneto.app.components.Closet
import com.fenneto.app.components.ClosetComponent
import com.fenneto.app.components.ClosetCountry
import com.fenneto.app.components.ClosetState
import com.fenneto.app.components.Rating
import com.fenneto.app.data.ProductSource
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.Product
import com.fenneto.app.data.models.legacyapi.ProductMessage
import com.fenneto.app.data.models.legacyapi.ProductsWrapper
import com.fenneto.app.data.models.legacyapi.User
import com.fenneto.app.data.providers.CartUseCase
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.StaticDataProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.RestService
import com.fenneto.app.data.services.UWText
import com.fenneto.app.experiment.Experiment
import com.fenneto.app.fragment.statefragment.Section
import com.fenneto.app.fragment.statefragment.StateActivity
import com.fenneto.app.fragment.statefragment.StaticComponent
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.migration.MigrationManager
import com.fenneto.app.type.BuyerPickupRange
import com.fenneto.app.type.Country
import com.fenneto.app.type.ParcelTypeCategory
import com.fenneto.app.type.ShippingMethod
import dagger.android.AndroidInjection
import kotlinx.android.synthetic.main.activity_product.*
import javax.inject.Inject
import kotlin.math.abs

class ProductActivity : StateActivity<State>() {

    /**
     * Set by AndroidInjection.inject in onCreate; because it is lateinit, reading it before that
     * throws.
     */
    @Inject
    lateinit var cartUseCase: CartUseCase
    /**
     * stateChanged shows this section while the step is PRODUCT_LOADING and productSection once it
     * is PRODUCT_LOADED.
     */
    private val spinnerSection = Section()
    private val productSection = Section()
    /**
     * Held as a field, unlike the other components, so stateChanged can show or hide this same
     * instance after it has been added to productSection.
     */
    private lateinit var migrateComponent: StaticComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so cartUseCase is already set for anything that
        // runs from there on.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // A task-root screen has nothing to go back to, so the button shows a menu icon and opens
        // the drawer instead of going back.
        findViewById<ImageView>(R.id.navigationButton).setImageResource(if (isTaskRoot) R.drawable.ic_menu else R.drawable.ic_back)
        findViewById<ImageView>(R.id.navigationButton).setOnClickListener {
            if (isTaskRoot) {
                drawerMenu.drawer.openDrawer()
            } else {
                onBackPressed()
            }
        }

        // As the app bar collapses, the navigation icon's tint blends from the on-image label
        // color to the primary label color, and the toolbar background's alpha changes with it.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            val startColor = ContextCompat.getColor(this@ProductActivity, R.color.uw_label_on_image)
            val endColor = ContextCompat.getColor(this@ProductActivity, R.color.uw_label_primary)

            override fun onOffsetChanged(v: AppBarLayout, verticalOffset: Int) {
                val totalScroll = v.totalScrollRange
                val current = abs(verticalOffset)
                // Fraction collapsed, from 0 to 1: with a totalScrollRange of 200 and a
                // verticalOffset of -50 it is 0.25.
                val percentage = current.toFloat() / totalScroll.toFloat()
                val color = ArgbEvaluator().evaluate(percentage, startColor, endColor) as Int

                findViewById<ImageView>(R.id.navigationButton).setColorFilter(color, PorterDuff.Mode.SRC_IN)

                val toolbar = findViewById<Toolbar>(R.id.toolbar)
                val colorDrawable = toolbar.background
                // At percentage 0.25 the alpha is 255 - 63 = 192. Fully expanded gives 255 and
                // fully collapsed gives 0.
                colorDrawable.alpha = 255 - (255 * percentage).toInt()
            }
        })


        registerComponent(spinnerSection)
        registerComponent(productSection)


        migrateComponent = StaticComponent(R.layout.item_product_fragment_migrate, container)


        // ImagesComponent goes into headerContainer; every other component goes into container.
        productSection.add(ImagesComponent(subscription, headerContainer))
        // convert narrows the state to a BadgeState over productBadge and writes an edited badge
        // back through copy. The second BadgeComponent below binds the seller's badge field in the
        // same way.
        productSection.add(BadgeComponent(subscription.convert({ BadgeState(it.productBadge) }, { state, badge -> state.copy(productBadge = badge.badge) }), container))
        productSection.add(DetailsComponent(subscription, container))
        productSection.add(migrateComponent)
        productSection.add(ButtonsComponent(subscription, container))
        productSection.add(BuyerPickupComponent(subscription, container))
        productSection.add(ShippingComponent(subscription, container))
        productSection.add(TagsComponent(subscription, container))
        productSection.add(InteractionsComponent(subscription, container))
        productSection.add(CommentsComponent(subscription, container))
        // Same convert pattern, binding ClosetComponent to the closet field only.
        productSection.add(ClosetComponent(subscription.convert({ ClosetState(it.closet) }, { state, closet -> state.copy(closet = closet.closet) }), container))
        productSection.add(BadgeComponent(subscription.convert({ BadgeState(it.badge) }, { state, badge -> state.copy(badge = badge.badge) }), container))
        productSection.add(ClosetProductsComponent(subscription, container))
        productSection.add(RelatedProductsComponent(subscription, container))



        // Starts hidden; stateChanged sets its visibility once the product has loaded.
        migrateComponent.hide()
    }

    override val layout get() = R.layout.activity_product

    /**
     * productId is required, and a missing extra makes !! throw. source may be absent and then
     * stays null.
     */
    override fun initializeState(): State {
        return State(
                intent.extras?.getString("productId")!!,
                intent.extras?.getSerializable("source") as ProductSource?
        )
    }

    /**
     * Runs on every onResume, so the product, comments and dependent lists are fetched again each
     * time the screen comes back.
     */
    private fun loadProduct() {

        val userCountry = UserProvider.getInstance().getCurrentUser().country
        // Uses the current user's country as the shipping destination, falling back to NL when it
        // maps to the unknown enum value.
        val availableCountry = Country.safeValueOf(userCountry).takeIf { it != Country.`$UNKNOWN` } ?: Country.NL

        val productQuery = ProductQuery
                .builder()
                .productId(subscription.state.productId)
                .destination(availableCountry)
                .build()
        // A null product and a failed query both leave the screen through onBackPressed.
        GraphQLProvider.query(this, productQuery, {
            it?.product()?.run {
                productLoaded(this)
            } ?: onBackPressed()
        }, { onBackPressed() })
        // Not ordered against the product query: comments land in state whenever they arrive, and
        // only a success reply changes state.
        RestService.getUWEndPoint().getProductComments(subscription.state.productId, true)
                .enqueue(object : UWCallback<ArrayList<ProductMessage>>() {
                    override fun success(productMessages: ArrayList<ProductMessage>) = subscription.reduce {
                        it.copy(comments = productMessages)
                    }
                })
    }

    private fun productLoaded(product: ProductQuery.Product) {

        // Snapshot taken before the async requests below; the seller-products filter compares
        // against this productId, not any later state.
        val currentState = subscription.state
        // Each optional source field becomes an optional bundle key, added only when the value is
        // non-null.
        val analyticsSource = currentState.source ?: ProductSource.UNKNOWN
        val analyticsBundle = bundleOf(
            "product_id" to product.id(),
            "entrypoint" to analyticsSource.label
        )
        analyticsSource.listingPosition?.let { analyticsBundle.putInt("listing_position", it) }
        analyticsSource.browseEventId?.let { analyticsBundle.putString("browse_event_id", it) }
        analyticsSource.sourceVariantId?.let { analyticsBundle.putString("source_variant_id", it) }
        UWEventHelper.trackEvent(Event.PRODUCT_VIEWED, analyticsBundle)

        // The raw GraphQL state string must equal a ProductState constant name, or valueOf throws.
        val productState = ProductState.valueOf(product.state().rawValue())

        // Asks for the first page of up to 30 related products; state changes only when the reply
        // is non-null and reports success.
        RestService.getUWEndPoint()
                .getRelatedProducts(0, 30, currentState.productId)
                .enqueue(object: UWCallback<ProductsWrapper>(){
                    override fun success(response: ProductsWrapper?) {
                        response?.let {
                            if (it.success) {
                                subscription.reduce { state -> state.copy(relatedProducts = it.products) }
                            }
                        }
                    }
                })


        // Filters the latest products to this seller's buyable ones, fetching up to 31 from offset
        // 0.
        val filters = mapOf(
                "filters[user_id]" to product.seller().id(),
                "filters[buyable]" to "true"
        )
        RestService.getUWEndPoint().getFilteredLatestProducts(0, 31, filters).enqueue(
            object : UWCallback<ProductsWrapper>() {
                override fun success(response: ProductsWrapper?) {
                    if (response != null && response.success) {
                        // The product being viewed is left out of the seller's other products
                        subscription.reduce { state ->
                            state.copy(closetProducts = response.products.filter { it.id != currentState.productId })
                        }
                    }
                }
            }
        )

        // One reduce replaces the loading state with every product field, and Step.PRODUCT_LOADED
        // makes stateChanged show productSection. originalPrice is kept only above price: price 20
        // with original 25 keeps 25, while original 20 gives null. isFavorited is true if either
        // the server flag or the local UserProvider record says so. Badge colors get a "#" before
        // the hex string given to Color.parseColor. buyerPickup is filled only for the NEARBY
        // range.
        subscription.reduce { state ->
            state.copy(
                    productId = product.id(),
                    step = Step.PRODUCT_LOADED,
                    isFavorited = product.viewerHasFavorited() || UserProvider.isFavoriteProduct(product.id()),
                    isOwnProduct = UserProvider.getInstance().getCurrentUser().userId == product.seller().id().toInt(),
                    viewerIsSeller = UserProvider.getInstance().getCurrentUser().id == product.seller().id(),
                    brand = product.brand().name(),
                    productBadge = product.badge()?.let { badge ->
                        Badge(
                                badge.description(),
                                Color.parseColor("#${badge.foregroundColor()}"),
                                Color.parseColor("#${badge.backgroundColor()}"),
                                badge.icon().url()
                        )
                    },
                    images = product.images().map { it.url() },
                    enlargedImages = product.enlargedImages().map { it.url() },
                    price = product.price().amount(),
                    originalPrice = product.originalPrice()?.amount()?.takeIf { it > product.price().amount() },
                    biddingEnabled = product.bidding() != null,
                    highestBid = product.bidding()?.highestBid()?.amount(),
                    minimumBid = product.bidding()?.minimumBid()?.amount(),
                    productState = productState,
                    seller = product.seller().let { seller -> User().apply {
                        // Copies the GraphQL seller into the legacy User model; only the fields
                        // set here are filled.
                        id = seller.id()
                        first_name = seller.displayName()
                        followers = seller.followerCount()
                        // Captures the text after the last slash, so a URL ending in
                        // "/avatars/p1.jpg" stores "p1.jpg". A URL ending in a slash does not
                        // match and stores null.
                        val profileRegex = Regex(".*/(.+?)$")
                        seller.profileImage()?.let { profile = profileRegex.find(it.url().toString())?.groupValues?.get(1) }
                        seller.coverImage()?.let { cover = profileRegex.find(it.url().toString())?.groupValues?.get(1) }
                        rating = seller.rating()?.rating()?.toFloat()
                        // ratings falls back to 0 when the seller has no rating, while rating
                        // stays null.
                        ratings = seller.rating()?.ratingCount() ?: 0
                        trade = seller.tradeEnabled()
                        country = seller.country().name
                    }},
                    blockReason = product.blockReason()?.description(),
                    viewCount = product.viewCount(),
                    favoriteCount = product.favoriteCount(),
                    inCart = product.viewerHasInCart(),
                    sizeLabel = product.size()?.label(),
                    departmentLabel = StaticDataProvider.getDepartmentById(product.department().id())?.title(),
                    category = product.category().parent()!!.let { Category(it.id(), it.title()) },
                    subcategory = product.category().run { Category(this.id(), this.title()) },
                    condition = Product.Condition.fromGraphQL(product.condition()),
                    tags = product.tags().map { it.name() },
                    favoriteProfilePictures = product.favoritedByConnection().nodes().mapNotNull { it.profileImage()?.url() },
                    parcels = product.parcelType().fragments().parcelType().fragments().baseParcelType().category().let { category -> getParcels(category, product.availableParcels()) },
                    badge = product
                            .seller()
                            .badge()
                            ?.let { Badge(
                                    it.description(),
                                    Color.parseColor("#${it.foregroundColor()}"),
                                    Color.parseColor("#${it.backgroundColor()}"),
                                    it.icon().url()
                            )},
                    closet = product.seller().run {
                        // Built from the same seller object; a missing rating gives a null Rating
                        // rather than zeros.
                        Closet(
                                id(),
                                displayName(),
                                profileImage()?.url(),
                                followerCount(),
                                rating()?.let { Rating(it.rating(), it.ratingCount()) },
                                tradeEnabled(),
                                ClosetCountry.fromGraphQL(country()),
                                isVerifiedUser(),
                                coverImage()?.url(),
                                viewerIsFollowing()
                        )
                    },
                    description = product.description(),
                    isInOutlet = (product.outletDiscount() != null),
                    preOutletPrice = product.outletDiscount()?.preOutletPrice()?.amount(),
                    outletDiscount = product.outletDiscount()?.discountPercentage(),
                    colorLabels = product.colors().map { it.title() },
                    migratedPlatformUrl = product.seller().migratedPlatformUrl(),
                    buyerPickup = product.buyerPickup()?.takeIf { it.range() == BuyerPickupRange.NEARBY }?.let { pickUp ->
                        BuyerPickup(pickUp.distance().amount(), pickUp.locationLabel())
                    }
            )
        }

    }

    override fun onResume() {
        super.onResume()
        // After the reload starts, the scroll view goes back to the top and the app bar expands,
        // so a resumed screen opens at its header.
        loadProduct()
        scrollView.fullScroll(View.FOCUS_UP)
        scrollView.smoothScrollTo(0, 0)
        appBarLayout.setExpanded(true)
    }

    /**
     * Turns each available parcel into one display row; the three STAMP categories count as stamp
     * shipping for every parcel in the list.
     */
    private fun getParcels(category: ParcelTypeCategory, parcels: List<ProductQuery.AvailableParcel>): List<Parcel> {
        val isStamp = category in listOf(ParcelTypeCategory.STAMP_1, ParcelTypeCategory.STAMP_2, ParcelTypeCategory.STAMP_3)

        return parcels.map { parcel ->
            val isUserPickup = parcel.shipper().code() == "USER"
            // Any shipping method other than home delivery or pickup point gets an empty method
            // text.
            val method = when(parcel.shippingMethod()){
                ShippingMethod.HOME_DELIVERY -> UWText.get("shipping_home_delivery")
                ShippingMethod.PICKUP_POINT -> UWText.get("parcel_pick_up_point")
                else -> ""
            }

            val uri = parcel.shipper().logo().url()
            // Four cases: stamp with a USER shipper shows only the stamps text; other stamp
            // parcels show the shipper name, then the stamps text; a USER shipper shows the method
            // text; all others show the shipper name.
            val text = if(isStamp && isUserPickup){
                UWText.get("shipping_stamps")
            } else if (isStamp){
                "${parcel.shipper().name()} ${UWText.get("shipping_stamps")}"
            } else if (isUserPickup){
                method
            } else {
                parcel.shipper().name()
            }
            val price = parcel.price().amount()
            // For USER parcels the method is already the main text, so methodText is null and the
            // method is not shown twice.
            val methodText = if(isUserPickup) null else method

            return@map Parcel(uri, text, price, methodText)
        }
    }

    /**
     * Handles only section switching, migration card visibility and app bar height; the components
     * read everything else from subscription.
     */
    override fun stateChanged(state: State) {
        when (state.step) {
            Step.PRODUCT_LOADING -> switchComponent(spinnerSection)
            Step.PRODUCT_LOADED -> {
                switchComponent(productSection)
                // Only show the migration card if
                // 1. The phase one experiment is active
                //   AND
                // 2. The viewing user is also the seller OR the product state is "Active"
                //   AND
                // 3. The viewer has not consented to the migration
                val migrationModel = MigrationManager.getInstance()
                // viewerIsSeller is compared with true, so a null counts as not the seller.
                if (Experiment.PHASE_ONE.inVariant() &&
                        (state.viewerIsSeller == true || state.productState == ProductState.ACTIVE) &&
                        migrationModel.viewerState == MigrationManager.MigrationState.NOT_CONSENTED
                ) {
                    migrateComponent.show()
                } else {
                    migrateComponent.hide()
                }
            }
        }
        // A null imageHeight leaves the app bar height unchanged; otherwise the value becomes its
        // layout height.
        state.imageHeight?.let { imageHeight ->
            appBarLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { height = imageHeight }
        }
    }

        /**
         * Fixed title string, the same for every product and state.
         */
        override val screenTitle get() = "product"

}
