package com.fenneto.app.events;

/**
 * Triggers the actions needed when data has been completely loaded.
 */
public class DataLoadedEvent extends UWEvent {

}
