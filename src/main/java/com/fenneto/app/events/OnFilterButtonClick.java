package com.fenneto.app.events;

/**
 * Opens or updates filter view
 */
public class OnFilterButtonClick extends UWEvent {

}
