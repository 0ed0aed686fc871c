package com.fenneto.app.events;

import com.fenneto.app.data.models.legacyapi.User;

/**
 * This event is sent when a user update was performed with the user it contains
 */
public class UserUpdatedEvent {
    /**
     * The updated user as passed in; the field is public and can be reassigned.
     */
    public User user;

    public UserUpdatedEvent(User user){
        this.user = user;
    }
}
