/*
 * A Groupie list item that shows a pick-up point search form with name, street, postal code and
 * street number fields, a nested results list and an optional shipper switch. Any edit to the
 * three address fields pushes a Query into a subject once the postal code has at least four
 * characters. The subject debounces for 500 ms, then runs a GraphQL service point search and fills
 * the nested adapter with a spinner, then with the results or nothing. The typed name is kept in
 * the name field, and tapping a result writes the chosen point id and that name into the
 * fragment's shared state through subscription.update.
 */
package com.fenneto.app.fragment.addpickuppoint

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.squareup.picasso.Picasso
import com.fenneto.app.Application
import com.fenneto.app.R
import com.fenneto.app.SearchServicePointsQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.data.services.UWText
import com.fenneto.app.items.StaticLayoutItem
import com.fenneto.app.type.Country
import com.fenneto.app.view.InfoView
import com.fenneto.app.view.UWTextInputLayout
import com.fenneto.app.view.uwtext.UWTextView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class PickUpPointsItem(val subscription: AddPickUpPointFragment.FragmentSubscription) : Item() {
    /**
     * Nested adapter shared by the search callbacks and the click listener; it holds a single
     * spinner item, the result rows, or nothing.
     */
    val adapter = GroupAdapter<GroupieViewHolder>()
    var name: String = ""

    /**
     * Subscribed in init, before any bind, so every Query sent from the text watchers reaches the
     * search.
     */
    private val inputSubject: PublishSubject<Query> = PublishSubject.create()

    init {
        name = subscription.state.name

        // Debounced search for service points matching the entered address
        inputSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Consumer<Query> {
                // Runs on the main thread because of observeOn, so the adapter changes here need
                // no extra hop; only the last Query of a burst of edits arrives.
                override fun accept(query: Query) {
                    // Null and empty postal codes are treated alike and clear the list.
                    if (query.postalCode.isNullOrEmpty()) {
                        adapter.clear()
                        return
                    }

                    val builder = SearchServicePointsQuery.builder()
                    // Picks the Country whose raw value equals the current user's country string,
                    // and falls back to NL when none matches.
                    builder.country(Country.values().firstOrNull { it.rawValue() == UserProvider.getInstance().currentUser.country } ?: Country.NL)
                    builder.postalCode(query.postalCode)
                    // state.shipperId must be set before a search runs; the !! throws otherwise.
                    builder.shipperId(subscription.state.shipperId!!)

                    // Street and number are sent together or not at all, e.g. "Main" and "12" give
                    // "Main 12", while "Main" alone adds no address.
                    if (!query.address.isNullOrEmpty() && !query.number.isNullOrEmpty()) {
                        builder.address("%s %s".format(query.address, query.number))
                    }

                    // The spinner stands in for the results until a callback replaces it or clears
                    // the list.
                    adapter.update(listOf(StaticLayoutItem(R.layout.item_spinner)))

                    GraphQLProvider.client.query(builder.build()).enqueue(object :
                        ApolloCall.Callback<SearchServicePointsQuery.Data>() {
                        override fun onFailure(e: ApolloException) {
                            // Clears on the UI thread through the activity; if getActivity returns
                            // null the block is skipped and the spinner stays.
                            Application.getActivity()?.runOnUiThread {
                                adapter.clear()
                            }
                        }

                        override fun onResponse(response: Response<SearchServicePointsQuery.Data>) {
                            // Posted to the main looper so the adapter is only changed on the UI
                            // thread.
                            Handler(Looper.getMainLooper()).post {
                                val searchServicePointsQuery = response.data()?.searchServicePoints()

                                if (searchServicePointsQuery != null) {
                                    // Each result becomes a row with its id, name, distance amount
                                    // and address; an empty result list leaves the list empty.
                                    adapter.update(searchServicePointsQuery.map {
                                        PickUpPointItem(
                                            it.servicePoint().id(),
                                            it.servicePoint().name(),
                                            it.distance().amount(),
                                            it.servicePoint().address()
                                        )
                                    })
                                } else {
                                    // A response without data clears the list.
                                    adapter.clear()
                                }
                            }
                        }
                    })
                }
            })

        // Only clicks on result rows act; the spinner row is ignored.
        adapter.setOnItemClickListener { item, view ->
            if (item is PickUpPointItem) {
                // name holds whatever textChangeListener last read, so an empty field blocks the
                // selection and shows a toast.
                if (name.isEmpty()) {
                    Toast.makeText(
                        view.context,
                        UWText.get("gen_field_mandatory_err", UWText.get("gen_full_name")),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    subscription.update {
                        // copy keeps all other state fields and replaces only the point id and
                        // name.
                        it.copy(
                            pickUpPointId = item.pickUpPointId,
                            name = name
                        )
                    }
                }
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_add_pick_up_point_fragment_pick_up_point_container
    }

    override fun bind(vh: GroupieViewHolder, position: Int) {
        val state = subscription.state

        vh.containerView.findViewById<UWTextInputLayout>(R.id.name).setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        vh.containerView.findViewById<UWTextInputLayout>(R.id.street).setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        vh.containerView.findViewById<UWTextInputLayout>(R.id.postalCode).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        vh.containerView.findViewById<UWTextInputLayout>(R.id.streetNumber).setInputType(InputType.TYPE_CLASS_NUMBER)

        // Restores the typed name from this item's field, so it survives a rebind.
        vh.containerView.findViewById<UWTextInputLayout>(R.id.name).text = name
        vh.containerView.findViewById<UWTextInputLayout>(R.id.name).editText?.addTextChangedListener(textChangeListener)

        // Each of the three fields gets its own watcher, but each watcher reads all three fields
        // when it builds the Query.
        setupTextInput(vh.containerView.findViewById(R.id.street), vh)
        setupTextInput(vh.containerView.findViewById(R.id.postalCode), vh)
        setupTextInput(vh.containerView.findViewById(R.id.streetNumber), vh)


        // shipperEnableable is nullable, and null is treated as false.
        if (state.shipperEnableable == true) {
            vh.containerView.findViewById<LinearLayout>(R.id.enableShipperContainer).visibility =
                View.VISIBLE
            vh.containerView.findViewById<UWTextView>(R.id.enableShipperLabel).setKey(
                "shipping_enable_shipper",
                state.shipperName!!
            )
            vh.containerView.findViewById<SwitchCompat>(R.id.enableShipperSwitch).isChecked =
                state.enableShipperOverride
            // Toggling the switch writes the override back into the shared state, and that state
            // is read as the switch's value on the next bind.
            vh.containerView.findViewById<SwitchCompat>(R.id.enableShipperSwitch)
                .setOnCheckedChangeListener { _, isChecked ->
                    subscription.update {
                        it.copy(
                            enableShipperOverride = isChecked
                        )
                    }
                }
        } else {
            vh.containerView.findViewById<LinearLayout>(R.id.enableShipperContainer).visibility =
                View.GONE
        }

        vh.containerView.findViewById<InfoView>(R.id.printLabelInfo).setKey("shipping_ups_printer_expl", state.shipperName!!)

        // The adapter is attached only when the RecyclerView has none, so a rebind keeps the same
        // adapter and its rows.
        if (vh.containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter == null) {
            vh.containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        }
    }

    /**
     * Declared inner so that bind can read subscription.state; every row therefore shows the same
     * state icon.
     */
    inner class PickUpPointItem(
        val pickUpPointId: String,
        private val name: String,
        private val distance: Double,
        private val address: String?
    ) : Item() {
        override fun getLayout(): Int {
            return R.layout.item_pick_up_point
        }

        override fun bind(vh: GroupieViewHolder, position: Int) {
            val state = subscription.state

            Picasso.get().load(state.icon).fit().centerCrop().into(vh.containerView.findViewById<ImageView>(R.id.icon))
            vh.containerView.findViewById<UWTextView>(R.id.pickUpPointName).text = name
            vh.containerView.findViewById<UWTextView>(R.id.address).text = address
            // Two decimals in the default locale, e.g. 1.234 gives "1.23 km".
            vh.containerView.findViewById<UWTextView>(R.id.distance).text = "%.2f km".format(distance)
        }
    }

    private fun setupTextInput(textInput: UWTextInputLayout, vh: GroupieViewHolder) {
        textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The postal code length gates every field, e.g. with "123" no Query is sent, so
                // results from an earlier longer code stay on screen.
                if (vh.containerView.findViewById<UWTextInputLayout>(R.id.postalCode).text.length >= 4) {
                    inputSubject.onNext(
                        Query(
                            address = vh.containerView.findViewById<UWTextInputLayout>(R.id.street).text.toString(),
                            postalCode = vh.containerView.findViewById<UWTextInputLayout>(R.id.postalCode).text.toString(),
                            number = vh.containerView.findViewById<UWTextInputLayout>(R.id.streetNumber).text.toString()
                        )
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // The editor action listener is added to the inner EditText, not to the layout.
        textInput.editText?.setOnEditorActionListener(PickUpPointsItemHideKeyboardOnDone)
    }

    /**
     * Updates name on every keystroke, so the click listener sees the current text without reading
     * the view.
     */
    private val textChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            name = s?.toString() ?: ""
        }
    }

    /**
     * All fields default to null; accept treats a null value like an empty one.
     */
    data class Query(
        val address: String? = null,
        val postalCode: String? = null,
        val number: String? = null
    )
}
