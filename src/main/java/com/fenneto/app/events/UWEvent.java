package com.fenneto.app.events;

/**
 * Common base type for events; it adds no fields or behaviour.
 */
public class UWEvent {
    /*
     * General event super class
     * enables the following:
     *  - All events inherit from uw event, create hierarchy
     *  - Send messages between fragments and activities without coupling them (event bus)
     */
}
