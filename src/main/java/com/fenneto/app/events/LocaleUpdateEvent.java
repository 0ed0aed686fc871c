package com.fenneto.app.events;

/**
 * Has no fields; the event type alone carries the meaning.
 */
public class LocaleUpdateEvent {
    /*
     * Handles updating all objects that depend on language or regulation
     */
}
