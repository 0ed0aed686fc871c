/*
 * Process-wide cache of the user's Credit. Creating the singleton starts a fetch, and each
 * accepted value replaces the cache and posts a sticky CreditUpdateEvent. Readers call getCredit,
 * which returns null until the first accepted value.
 */
package com.fenneto.app.data.providers;

import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.models.legacyapi.Credit;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.events.CreditUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class CreditProvider {


    private Credit mCredit;

    public static CreditProvider getInstance() {
        if(mInstance == null) {
            mInstance = new CreditProvider();
            // The first getInstance call also starts the network fetch, so the instance is
            // returned before any credit has arrived.
            mInstance.invalidateCredit();
        }
        return mInstance;
    }

    public void invalidateCredit(){
        RestService.getUWEndPoint().getCredit().enqueue(new UWNNCallback<Credit>() {
            @Override
            public void success(Credit credit) {
                // A response that reports no success keeps the previous credit and posts no event.
                if(credit.getSuccess()){
                    mCredit = credit;
                    // The event is posted as sticky, so subscribers registering later still
                    // receive the latest update.
                    EventBus.getDefault().postSticky(new CreditUpdateEvent());
                }
            }
        });
    }

    /**
     * Accepts a credit value obtained elsewhere without a network call; a null argument changes
     * nothing and posts nothing.
     */
    public void invalidateCredit(Credit credit) {
        if(credit != null){
            mCredit = credit;
            EventBus.getDefault().postSticky(new CreditUpdateEvent());
        }
    }

    private static CreditProvider mInstance;

    public Credit getCredit() {
        return mCredit;
    }

}
