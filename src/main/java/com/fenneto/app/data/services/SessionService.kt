/*
 * Keeps a server session alive with a repeating heartbeat while the app is resumed. resume builds
 * one UWHandler the first time it is called, and that handler's run sends the last known session
 * id plus any pending UTM tags. A successful reply stores the returned id, reports a new session
 * when the id changed, clears the tags that were sent and posts badge counts. Both success and
 * failure schedule the next beat. pause dereferences the handler, so resume must have run before
 * pause is called.
 */
package com.fenneto.app.data.services

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.fenneto.app.Application
import com.fenneto.app.data.UWCallback
import com.fenneto.app.data.models.legacyapi.Heartbeat
import com.fenneto.app.events.BadgeCountUpdateEvent
import com.fenneto.app.helpers.UWEventHelper
import com.fenneto.app.helpers.UWHandler
import com.fenneto.app.helpers.events.Event
import com.fenneto.app.helpers.events.Platform
import org.greenrobot.eventbus.EventBus

object SessionService {
    /**
     * Passed to runDelayed after every reply, so it sets the interval between beats.
     */
    private const val DELAY = 5000
    private var handler: UWHandler? = null
    var sessionId: String? = null
        private set
    private var source: String? = null
    private var medium: String? = null
    private var campaign: String? = null
    /**
     * Set when a beat carries any UTM tag. A successful reply then clears all three tags so they
     * go out once; after a failure they stay and ride along with the next beat.
     */
    private var utmTagsSent: Boolean = false

    fun pause() {
        handler!!.cancelDelayed()
        sessionId = null
    }

    fun resume() {
        if (handler == null) {
            handler = object : UWHandler(this) {
                override fun run() {
                    if (source != null || medium != null || campaign != null) {
                        utmTagsSent = true
                    }
                    // Falls back to the id saved under "sessionId" on an earlier success, so after
                    // pause nulls sessionId the next beat still reports that session.
                    val oldSessionId = sessionId ?: Application.getString("sessionId")

                    RestService.getUWEndPoint()
                        .heartbeat(oldSessionId, source, medium, campaign)
                        .enqueue(object : UWCallback<Heartbeat>() {
                            override fun success(heartbeat: Heartbeat?) {
                                if (heartbeat != null && heartbeat.success) {
                                    sessionId = heartbeat.session_id
                                    // Only a changed id counts as a new session. For example, with
                                    // nothing stored, the first reply fires SESSION_STARTED and
                                    // persists the id, while later replies carrying the same id do
                                    // neither.
                                    if (oldSessionId != heartbeat.session_id) {
                                        val bundle = Bundle()
                                        bundle.putString("uw_session_id", sessionId)
                                        UWEventHelper.trackEvent(Event.SESSION_STARTED, bundle)
                                        Application.set("sessionId", heartbeat.session_id)
                                    }
                                    if (sessionId != null) {
                                        Log.i("HEARTBEAT", sessionId!!)
                                    }
                                    if (utmTagsSent) {
                                        source = null
                                        medium = null
                                        campaign = null
                                        utmTagsSent = false
                                    }
                                    // The UWLYTICS handler is marked ready only after a successful
                                    // heartbeat.
                                    Platform.UWLYTICS.handler.ready()
                                    EventBus.getDefault().post(
                                        BadgeCountUpdateEvent(
                                            heartbeat.notifications,
                                            heartbeat.messages,
                                            null,
                                            null
                                        )
                                    )
                                }
                                // The beat is rescheduled even when the reply is null or
                                // unsuccessful, so the loop runs until pause cancels it.
                                handler!!.runDelayed(DELAY)
                            }

                            override fun failure() {
                                handler!!.runDelayed(DELAY)
                            }
                        })
                }
            }
        }
        // Each resume fires one beat at once, and the single handler is reused across pause and
        // resume.
        handler!!.run()
    }

    fun setUTMTags(source: String?, medium: String?, campaign: String?) {
        this@SessionService.source = source
        this@SessionService.medium = medium
        this@SessionService.campaign = campaign
    }

    fun setUTMTags(uri: Uri) {
        try {
            val source = uri.getQueryParameter("utm_source")
            val medium = uri.getQueryParameter("utm_medium")
            val campaign = uri.getQueryParameter("utm_campaign")
            // Stored tags are replaced only when the uri has at least one of them, so a link
            // without tags keeps the ones already pending.
            if (source != null || medium != null || campaign != null) {
                setUTMTags(source, medium, campaign)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
