package com.fenneto.app.data.services

import android.util.Log
import com.apollographql.apollo.internal.json.InputFieldJsonWriter
import com.apollographql.apollo.internal.json.JsonWriter
import com.apollographql.apollo.response.ScalarTypeAdapters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import com.google.gson.annotations.Expose
import com.fenneto.app.Application
import com.fenneto.app.FeedQuery
import com.fenneto.app.data.providers.GraphQLProvider
import com.fenneto.app.data.providers.UserProvider
import com.fenneto.app.type.ProductsOrder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import okio.Buffer
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Collects browse, scroll and product impression events, persists the pending queue to disk
 * and sends the events to the backend in batches.
 */
object EventsProvider {
    private const val LOG_TAG = "EVENTS_PROVIDER"

    // Interval at which the queue is polled and re-validated (which may flush it)
    private const val POLL_WAIT = 20000.toLong()

    // Scroll events are debounced for this many milliseconds so we don't create too many of them
    private const val SCROLL_DEBOUNCE_WAIT = 100.toLong()

    // When persisting the events queue to disk, wait this many milliseconds between writes
    // to avoid being IO intensive
    private const val DISK_THROTTLE_WAIT = 250.toLong()

    // When resuming an application after Android has killed it, we'll load the old queue if it's
    // younger than 3 days
    private const val DISK_MAX_DAYS = 3

    // When too many events pile up in the queue, we'll trigger the flush once more than this many
    // events were accumulated
    private const val QUEUE_THRESHOLD = 5

    // When the queue has at least 1 event and the latest flush happened at least this many
    // milliseconds ago, we flush the queue
    private const val QUEUE_WAIT_THRESHOLD = 10000.toLong()

    // When the queue is stored on disk, we use this unique identifier for persistence
    private const val DISK_KEY = "event_queue"

    enum class SortingMethod(private val stringVal: String) {
        RECOMMENDED_FOR_YOU("RECOMMENDED_FOR_YOU"),
        MOST_EXPENSIVE("MOST_EXPENSIVE"),
        CHEAPEST("CHEAPEST"),
        MOST_VIEWED("MOST_VIEWED"),
        NEWEST("NEWEST");

        override fun toString() = stringVal

        companion object {
            /**
             * Null or unmapped orders fall back to RECOMMENDED_FOR_YOU.
             */
            fun fromGQL(orderBy: ProductsOrder?): SortingMethod {
                return when (orderBy) {
                    ProductsOrder.MOST_VIEWED -> MOST_VIEWED
                    ProductsOrder.NEWEST -> NEWEST
                    ProductsOrder.CHEAPEST -> CHEAPEST
                    ProductsOrder.MOST_EXPENSIVE -> MOST_EXPENSIVE
                    else -> RECOMMENDED_FOR_YOU
                }
            }
        }
    }

    class ProductImpression(
            @Expose val productId: Int,
            @Expose val position: Int,
            @Expose val sourceVariantId: String?) : Serializable

    // Base class for all events
    abstract class Event(@Expose val topic: String) : Serializable

    /**
     * Event "browse" triggered once when a new feed query is started.
     */
    class BrowseEvent(@Expose val filters: String, @Expose val sortingMethod: SortingMethod,
                      @Expose val productsPerRow: Int) : Event("event.browse"), Serializable {
        /**
         * Scroll events reference this id through browseEventId.
         */
        @Expose
        var uuid: UUID = UUID.randomUUID()
        @Expose
        val startedAt: String = DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZZ")
    }


    class ScrollEvent(@Expose val browseEventId: UUID) : Event("event.scroll"), Serializable {
        @Expose
        val timestamp: String = DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZZ")
        @Expose
        val productImpressions: ArrayList<ProductImpression> = ArrayList()
    }

    /**
     * Event triggered when a user views a post.
     */
    class PostViewEvent(
            @Expose val channelId: String,
            @Expose val postId: String
    ) : Event("event.channel.post.view"), Serializable {
        @Expose
        val timestamp: String = DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZZ")

        @Expose
        val userId: String = UserProvider.getInstance().currentUser!!.id
    }

    // Data for local queue management
    private class DiskQueue : Serializable {
        @Expose
        lateinit var queue: ArrayList<Event>
        @Expose
        lateinit var savedOn: Date
    }

    private var scrollEvent: ScrollEvent? = null

    fun getBrowseEvent() = browseEvent
    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getBrowseEvent() above.
     */
    @get:JvmName("browseEvent") var browseEvent: BrowseEvent? = null

    private val queue: ArrayList<Event> = ArrayList()

    private var scrollDebounced = false

    private val scrollDebounce: PublishSubject<Unit> = PublishSubject.create()

    private val diskThrottle: PublishSubject<Unit> = PublishSubject.create()

    private var latestFlush = Date()

    init {
        // Resets the debounce flag once no scroll event was requested for SCROLL_DEBOUNCE_WAIT.
        scrollDebounce.debounce(SCROLL_DEBOUNCE_WAIT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<Unit> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {}

                    override fun onNext(unit: Unit) {
                        scrollDebounced = false
                    }
                })

        // throttleFirst keeps the first request in each 250 ms window and drops the rest, so later
        // impressions are written only by a following request.
        diskThrottle.throttleFirst(DISK_THROTTLE_WAIT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object: Observer<Unit> {
                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}

                    override fun onError(e: Throwable) {}

                    override fun onNext(unit: Unit) {
                        resolveDiskThrottle()
                    }
                })

        // Periodically re-validates the queue, which flushes it when needed
        Observable.timer(POLL_WAIT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    // timer emits once and repeat resubscribes, so this runs every POLL_WAIT (20
                    // s).
                    Log.i(LOG_TAG, "Polling events")
                    this.invalidateQueue()
                }
                .repeat()
                .subscribe()

        // If the queue happened to have been saved to disk recently (defined in constant
        // DISK_MAX_DAYS), reactivate it.
        // The queue's events are read back as the kind their topic names
        val diskQueue = try {
            // Events are stored as the abstract Event, so the topic picks the concrete class; any
            // topic other than browse or scroll is read as PostViewEvent.
            RestService.getDefaultGson().newBuilder()
                    .registerTypeAdapter(Event::class.java, JsonDeserializer { json, _, context ->
                        context.deserialize<Event>(json, when (json.asJsonObject["topic"]?.asString) {
                            "event.browse" -> BrowseEvent::class.java
                            "event.scroll" -> ScrollEvent::class.java
                            else -> PostViewEvent::class.java
                        })
                    })
                    .create()
                    .fromJson(Application.getString(DISK_KEY), DiskQueue::class.java)
        } catch (e: JsonParseException) {
            // Only JsonParseException is caught; on a parse failure the queue starts empty.
            null
        }
        diskQueue?.let {
            // Age in fractional days, e.g. a queue saved 36 hours ago gives 1.5, which is under
            // DISK_MAX_DAYS and is restored.
            val days: Float = (Date().time - it.savedOn.time) / (1000f * 60 * 60 * 24)
            if (days < DISK_MAX_DAYS) {
                queue.clear()
                queue.addAll(it.queue)
            }
        }
    }

    fun newProductImpression(productId: Int, position: Int,
                             sourceVariantId: String?): ProductImpression? {
        // scrollEvent is set only by newScrollEvent, so impressions need a scroll event first.
        if(this.scrollEvent == null) {
            Log.e(LOG_TAG, "Product impression sent without browse event")
            return null
        }

        val impression = ProductImpression(productId, position, sourceVariantId)
        // The current scroll event may already have been flushed or pruned from the queue. In that
        // case a fresh one with the same browse id is queued, so the impression is still sent.
        if (!this.queue.contains(this.scrollEvent!!)) {
            this.scrollEvent = ScrollEvent(this.scrollEvent!!.browseEventId)
            this.queue.add(this.scrollEvent!!)
        }
        this.scrollEvent!!.productImpressions.add(impression)

        // Here we save the queue to disk for reactivation
        diskThrottle.onNext(Unit)
        return impression
    }

    fun newBrowseEvent(query: FeedQuery, productsPerRow: Int): BrowseEvent? {
        // The queue is pruned, and possibly flushed, before the new browse event is added.
        invalidateQueue()
        val buffer = Buffer()
        val writer = JsonWriter.of(buffer)
        // The filters are always wrapped in an object, so with no filterBy the result is "{}".
        writer.beginObject()
        query.variables().filterBy().value?.let {
            it.marshaller()?.let { inputFieldMarshaller ->
                val scalarTypeAdapters = ScalarTypeAdapters(GraphQLProvider.scalarTypeAdapters)
                // This writer wraps the outer one, so the marshalled fields land inside the open
                // object.
                val writer = InputFieldJsonWriter(writer, scalarTypeAdapters)
                inputFieldMarshaller.marshal(writer)
            }
        }

        writer.endObject()
        writer.close()
        // Reading drains the buffer after the writer is closed.
        val filtersJson = buffer.readString(Charsets.UTF_8)
        val sortingMethod = SortingMethod.fromGQL(query
                .variables()
                .orderBy()
                .value)

        this.browseEvent = BrowseEvent(filtersJson, sortingMethod, productsPerRow)
        Log.i(LOG_TAG, "Browse event created")
        this.queue.add(this.browseEvent!!)
        return this.browseEvent
    }

    fun newScrollEvent(): ScrollEvent? {
        // The flag is read before it is set, so the first call in a burst passes. Every call also
        // restarts the debounce window, so continuous scrolling yields one event until 100 ms pass
        // without a call.
        val debouncing = this.scrollDebounced
        this.scrollDebounce.onNext(Unit)
        this.scrollDebounced = true



        // Can't create more than 1 scroll event every [SCROLL_DEBOUNCE_WAIT]
        if (debouncing) return null



        // A scroll event always references the current browse event
        if (this.browseEvent == null) {
            Log.e(LOG_TAG, "Scroll event sent without browse event")
            return null
        }

        // Pruning first drops the previous scroll event if it never received impressions.
        invalidateQueue()
        this.scrollEvent = ScrollEvent(this.browseEvent!!.uuid)

        this.queue.add(this.scrollEvent!!)

        return this.scrollEvent
    }

    fun resolveDiskThrottle() {
        // An empty queue is not written.
        if (this.queue.size > 0) {
            val diskQueue = DiskQueue()
            // A copy of the list is stored, so later queue changes do not alter this snapshot.
            diskQueue.queue = ArrayList(this.queue)
            diskQueue.savedOn = Date()
            Application.set(DISK_KEY, RestService.getDefaultGson().toJson(diskQueue))
        }
    }

    fun sendEvent(event: Event) {
        queue.add(event)
        invalidateQueue()
    }

    fun getBrowseEventID() = this.browseEvent?.uuid

    /**
     * This makes sure that the queue matches the criteria of the parent.
     * This will delete scroll objects if they don't have impressions,
     * delete browse ones if they don't have a matching scroll event.
     *
     * It will also proceed to flush the queue if its size is above a certain limit (QUEUE_THRESHOLD)
     * or if the latest flush is older than QUEUE_WAIT_THRESHOLD
     */
    internal fun invalidateQueue() {
        // Removes the scroll events without impressions and records the one that have
        val scrollEvents = arrayListOf<UUID>()
        val scrollEventsIterator = this.queue.iterator()
        // Removal goes through the iterator so the list can shrink while it is walked.
        for (item in scrollEventsIterator) if (item.topic == "event.scroll") {
            val se = item as ScrollEvent
            if (se.productImpressions.size == 0) {
                scrollEventsIterator.remove()
            } else {
                scrollEvents.add(se.browseEventId)
            }
        }

        // Removes the browse events that don't have a parent
        val browseEventsIterator = this.queue.iterator()
        for (item in browseEventsIterator) if (item.topic == "event.browse") {
            // A browse event survives only if a scroll event with impressions references its uuid.
            if (!scrollEvents.contains((item as BrowseEvent).uuid)) {
                // a browse event that is the last item of the queue is kept
                if (!browseEventsIterator.hasNext()) break
                browseEventsIterator.remove()
            }
        }

        // Empties the queue if it's above a threshold
        if (this.queue.size > QUEUE_THRESHOLD) return flushQueue()

                // Or if the latest queue flush happened somewhere too far in the past
                if (this.queue.size > 0 &&
                        Date().time - this.latestFlush.time >= QUEUE_WAIT_THRESHOLD
                        // Except if it's just the browse event
                        && !(this.queue.size == 1 && this.queue[0].topic == "event.browse") ) {
            flushQueue()
        }
    }

    fun flushQueue() {
        // The request is fire-and-forget. On failure the exception is recorded and the events are
        // not re-queued.
        RestService.getUWEndPoint().event(mapOf(Pair("events", this.queue)))
                .enqueue(object: Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {}
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        FirebaseCrashlytics.getInstance().recordException(t)
                    }
                })
        Log.i(LOG_TAG, String.format("Flushed %d events", this.queue.size))
        this.queue.clear()
        this.latestFlush = Date()
        // The persisted copy is removed so flushed events are not restored on the next start.
        Application.unset(DISK_KEY)
    }
}
