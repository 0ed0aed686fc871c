package com.fenneto.app.events;

/**
 * Carries no data; receivers react to the type alone.
 */
public class OnRefreshButtonClick extends UWEvent{
    /**
     * Handles refreshing of view and data
     */

    public OnRefreshButtonClick() {

    }
}
