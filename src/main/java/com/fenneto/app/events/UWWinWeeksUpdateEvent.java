/*
 * Field-less event class whose type alone is the whole message.
 */
package com.fenneto.app.events;

public class UWWinWeeksUpdateEvent {
}
