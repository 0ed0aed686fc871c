/*
 * Drives the pricing step of the add-product form, where a text field, a slider and a bid switch
 * all edit values in the shared subscription state, with the price held in cents. invalidate
 * redraws everything from that state and re-installs the listeners. getPrice maps the slider's
 * 0–100 progress piecewise from 100 cents up to the medium recommendation and on to the high one,
 * and setDisplaySlider inverts that mapping. invalidateInfoView colours the price and picks the
 * explanation text from where the price sits against the low and medium recommendations. It also
 * shows the 90% the seller receives.
 */
package com.fenneto.app.fragment.addproduct

import android.animation.ArgbEvaluator
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.fenneto.app.R
import com.fenneto.app.data.services.UWText
import com.fenneto.app.helpers.MiscHelper
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.uwtext.UWTextView
import java.text.DecimalFormat
import kotlin.math.roundToInt

class PriceRecommendationItem(parent: ViewGroup, private val subscription: AddProductFragment.FragmentSubscription) : BaseItem(parent) {

    /**
     * Shows cents as units with at most two decimals, e.g. 1050 becomes 10.5.
     */
    private val priceFormat = DecimalFormat("#.##")

    override fun getLayout(): Int {
        return R.layout.item_add_product_fragment_price_recommendation
    }

    init {

        vg.findViewById<TextInputEditText>(R.id.price).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only the user's typing writes to the state. setDisplayPrice writes this field
                // while it lacks focus, because the slider takes focus when dragged, so those
                // writes are not sent back as updates. Commas become dots, so "12,5" is stored as
                // 1250 cents. Text that does not parse leaves the state unchanged.
                if (vg.findViewById<TextInputEditText>(R.id.price).hasFocus()) {
                    s?.toString()
                            ?.replace(',', '.')
                            ?.toFloatOrNull()
                            ?.let { price ->
                                subscription.update { it.copy(price = (price * 100).roundToInt()) }
                            }
                }
            }
        })

    }

    override fun invalidate() {
        val state = subscription.state
        // Nothing is drawn until the price and all three recommendations are present; the helpers
        // below rely on this through !!.
        if (state.price == null || state.priceRecommendationHigh == null || state.priceRecommendationLow == null  || state.priceRecommendationMedium == null ) {
            return
        }

        // Joins whichever of category, subcategory, condition text and brand are present,
        // separated by ", ".
        vg.findViewById<UWTextView>(R.id.productSummary).text = listOfNotNull(
                state.category?.fragments()?.productCategory()?.title(),
                state.subcategory?.fragments()?.productCategory()?.title(),
                if (state.condition != null) UWText.get(state.condition.key) else null,
                state.brand
        )
                .joinToString()


        // The lower label is fixed at 100 cents, which is the floor used by getPrice and
        // setDisplaySlider.
        vg.findViewById<UWTextView>(R.id.priceLow).text = MiscHelper.formatPrice(100)
        vg.findViewById<UWTextView>(R.id.priceHigh).text = MiscHelper.formatPrice(state.priceRecommendationHigh)

        // The field is not overwritten while the user types in it. The slider is always synced,
        // and it runs second so that the colours end up based on its new progress.
        if (!vg.findViewById<TextInputEditText>(R.id.price).hasFocus()) {
            setDisplayPrice(state.price)
        }
        setDisplaySlider(state.price)

        vg.findViewById<LinearLayout>(R.id.infoBidLayout).setOnClickListener { view ->
            MaterialDialog(view.context!!)
                    .message(text = UWText.get("add_product_bid_expl"))
                    .negativeButton(text = UWText.get("gen_close"))
                    .show()
        }

        vg.findViewById<LinearLayout>(R.id.infoReceiveLayout).setOnClickListener { view ->
            MaterialDialog(view.context!!)
                    .message(text = UWText.get("add_product_price_expl"))
                    .negativeButton(text = UWText.get("gen_close"))
                    .show()
        }

        // The listener is replaced on each invalidate, so getPrice reads the state from the latest
        // call. Dragging only changes the shown price; the state is written once, when the touch
        // ends.
        vg.findViewById<AppCompatSeekBar>(R.id.slider).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    setDisplayPrice(getPrice(progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Moving focus off the price field keeps its watcher from committing the text that
                // is set while dragging.
                vg.findViewById<AppCompatSeekBar>(R.id.slider).requestFocus()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                subscription.update { it.copy(price = getPrice(seekBar!!.progress)) }
            }

            // Maps slider progress to a price: below the starting percentage it runs from 100 up to the
            // medium recommendation, above it from medium up to the high recommendation.
            fun getPrice(progress: Int): Int {
                val medium = state.priceRecommendationMedium
                val high = state.priceRecommendationHigh
                // With medium 2000 and high 5000, progress 80 gives max = 20/40·100 = 50, and
                // (2000 + 0.5·3000)/100 = 35, so the price is 3500. Progress 15 gives max = 25,
                // and (100 + 0.25·1900)/100 = 5.75, so the price is 600. Progress 60 returns
                // medium rounded to a whole 100.
                val (low, min, max) = when {
                    progress > STARTING_PERCENTAGE -> {
                        arrayOf(medium, high, ((progress - STARTING_PERCENTAGE) / (100f - STARTING_PERCENTAGE) * (100)).roundToInt())
                    }
                    progress < STARTING_PERCENTAGE -> {
                        arrayOf(100, medium, (progress.toFloat() / STARTING_PERCENTAGE * 100).roundToInt())
                    }
                    else -> arrayOf(medium, medium, progress)
                }

                // rounded to whole multiples of 100
                return ((low + (max / 100f * (min - low))) / 100f).roundToInt() * 100
            }
        })

        // Detaching the listener first keeps the programmatic isChecked change from writing
        // bidEnabled back to the state.
        vg.findViewById<SwitchCompat>(R.id.bidToggle).setOnCheckedChangeListener(null)
        vg.findViewById<SwitchCompat>(R.id.bidToggle).isChecked = state.bidEnabled
        vg.findViewById<SwitchCompat>(R.id.bidToggle).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                subscription.update {
                    it.copy(bidEnabled = isChecked)
                }
            }
        })
    }

    private fun setDisplayPrice(price: Int) {
        vg.findViewById<TextInputEditText>(R.id.price).setText(priceFormat.format(price / 100f))
        invalidateInfoView(price)
    }

    private fun setDisplaySlider(price: Int) {
        val state = subscription.state

        val high = state.priceRecommendationHigh!!
        val medium = state.priceRecommendationMedium!!
        // Inverse of getPrice: 100 cents or less gives progress 0, and the high recommendation or
        // more gives 100. Other prices are interpolated on either side of STARTING_PERCENTAGE.
        // With medium 2000 and high 5000, a price of 3500 gives 0.5·40+60 = 80, and 1050 gives
        // 950/1900·60 = 30.
        vg.findViewById<AppCompatSeekBar>(R.id.slider).progress = when {
            price <= 100 -> 0
            price >= high -> 100
            price < medium -> (((price - 100).toFloat() / (medium - 100)) * STARTING_PERCENTAGE).roundToInt()
            price > medium -> ((price - medium).toFloat() / (high - medium) * (100 - STARTING_PERCENTAGE) + STARTING_PERCENTAGE).roundToInt()
            else -> STARTING_PERCENTAGE
        }
        invalidateInfoView(price)
    }

    private fun invalidateInfoView(price: Int) {
        val state = subscription.state

        val low = state.priceRecommendationLow!!
        val medium = state.priceRecommendationMedium!!

        val greenColor = ContextCompat.getColor(vg.context, R.color.uw_green)
        val tealColor = ContextCompat.getColor(vg.context, R.color.uw_teal)
        val redColor = ContextCompat.getColor(vg.context, R.color.uw_red)

        val seekBarProgress = vg.findViewById<AppCompatSeekBar>(R.id.slider).progress

        val textColor: Int

        // Below the low recommendation the colour is green at progress 0 and blends toward teal as
        // progress nears STARTING_PERCENTAGE. Up to medium it is teal. Above medium it blends from
        // teal toward red and is red at progress 100. The blend follows the slider's progress, not
        // the price itself.
        when {
            price < low -> {
                textColor = if (seekBarProgress == 0) {
                    greenColor
                } else {
                    ArgbEvaluator().evaluate(seekBarProgress / STARTING_PERCENTAGE.toFloat(), greenColor, tealColor) as Int
                }

                vg.findViewById<InfoView>(R.id.priceInfo).setStyle(InfoView.Style.POSITIVE)
                vg.findViewById<InfoView>(R.id.priceInfo).setKey("add_product_fair_price_expl")
            }

            price <= medium -> {
                textColor = tealColor

                vg.findViewById<InfoView>(R.id.priceInfo).setStyle(InfoView.Style.INFO)
                // The product count is only quoted once it reaches
                // FAIR_PRICE_PRODUCT_COUNT_THRESHOLD; a null or smaller count uses the plain text.
                if (state.fairPriceProductCount == null || state.fairPriceProductCount < FAIR_PRICE_PRODUCT_COUNT_THRESHOLD) {
                    vg.findViewById<InfoView>(R.id.priceInfo).setKey("add_product_recommended_price_expl")
                } else {
                    vg.findViewById<InfoView>(R.id.priceInfo).setKey("add_product_recommended_price_expl_2",
                            state.fairPriceProductCount.toString())
                }
            }

            price > medium -> {
                textColor = if (seekBarProgress == 100) {
                    redColor
                } else {
                    ArgbEvaluator().evaluate((seekBarProgress - STARTING_PERCENTAGE) / (100f - STARTING_PERCENTAGE), tealColor, redColor) as Int
                }

                vg.findViewById<InfoView>(R.id.priceInfo).setStyle(InfoView.Style.NEGATIVE)
                vg.findViewById<InfoView>(R.id.priceInfo).setKey("add_product_expensive_price_expl")
            }
            else -> textColor = tealColor
        }

        // the seller receives 90% of the price
        vg.findViewById<UWTextView>(R.id.receiveTextView).text = MiscHelper.formatPrice(Math.round(price * 0.9f))
        vg.findViewById<TextInputEditText>(R.id.price).setTextColor(textColor)
        vg.findViewById<UWTextView>(R.id.currency).setTextColor(textColor)
    }

    companion object {
        /**
         * Slider progress that stands for the medium recommendation.
         */
        private const val STARTING_PERCENTAGE = 60
        /**
         * Smallest fairPriceProductCount at which the info text includes that count.
         */
        const val FAIR_PRICE_PRODUCT_COUNT_THRESHOLD = 25
    }
}
