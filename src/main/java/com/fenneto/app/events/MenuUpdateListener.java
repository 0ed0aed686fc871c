package com.fenneto.app.events;

import com.fenneto.app.data.services.TodoProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Updates all the menu's every time the {@link com.fenneto.app.events.BadgeCountUpdateEvent } event is fired
 * @see BadgeCountUpdateEvent
 *
 */
public class MenuUpdateListener {


    /**
     * Registers only once on the default EventBus, so the singleton receives badge events from the
     * moment it is created.
     */
    private MenuUpdateListener() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**Singleton object*/
    private static MenuUpdateListener mInstance;

    /**Counters that can be used for new notifications and messages*/
    public int notificationBadgeCount, messageBadgeCount, cartBadgeCount;

    /**Get instance of {@link MenuUpdateListener}*/
    public static MenuUpdateListener getInstance() {
        if(mInstance == null) {
            mInstance = new MenuUpdateListener();

        }

        return mInstance;
    }

    /**
     * On badge count update event
     * @param event {@link BadgeCountUpdateEvent}
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeCountUpdateEvent(BadgeCountUpdateEvent event) {
        // Turn off the todo counter, regardless of the setting if there are messages.
        if (event.messages != null && event.messages > 0 && TodoProgress.getInstance().isEnabled()){
            TodoProgress.getInstance().finish();
        }
        if (event.messages != null && (!TodoProgress.getInstance().isEnabled() || event.messages > 0)){
            messageBadgeCount = event.messages;
        } else if (event.todo != null && TodoProgress.getInstance().isEnabled()){
            messageBadgeCount = event.todo;
        } else if (!TodoProgress.getInstance().isEnabled()){
            messageBadgeCount = 0;
        }

        // Null fields leave the previous notification and cart counts untouched.
        if (event.notifications != null) {
            notificationBadgeCount = event.notifications;
        }
        if (event.cart != null) {
            cartBadgeCount = event.cart;
        }
        }
    }
