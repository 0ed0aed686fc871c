/*
 * Carries up to four optional badge counts, each left null when its argument is null;
 * MenuUpdateListener reads only the non-null ones, or falls back when messages is null.
 */
package com.fenneto.app.events;

public class BadgeCountUpdateEvent extends UWEvent {

    public Integer notifications;
    public Integer messages;
    public Integer cart;
    public Integer todo;

    public BadgeCountUpdateEvent(Integer notifications, Integer messages, Integer cart, Integer todo) {
        if (notifications != null)
            this.notifications = notifications;

        if(messages != null)
            this.messages = messages;

        if(cart != null)
            this.cart = cart;

        if(todo != null)
            this.todo = todo;
    }
}
