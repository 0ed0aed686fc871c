/*
 * Precomputed subscriber index for greenrobot EventBus, mapping each subscriber class to its
 * subscriber methods. For each method it records the method name, the event type it takes, its
 * thread mode, its priority and whether it is sticky, so EventBus can resolve subscribers without
 * scanning methods reflectively. The static block fills the map once at class load through
 * putIndex, and getSubscriberInfo is the lookup EventBus calls when an object registers. Each
 * entry's method name and event type must match a real method, or EventBus fails when it resolves
 * that method.
 */
package com.fenneto.app;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by exact class, with no inheritance matching. The true passed in each entry lets
     * EventBus go on to a superclass's own entry, such as BaseFragment's.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The arguments are the subscriber class, whether superclasses are checked too, then its
        // methods. The three-argument method form uses priority 0 and is not sticky.
        putIndex(new SimpleSubscriberInfo(com.fenneto.app.events.MenuUpdateListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBadgeCountUpdateEvent", com.fenneto.app.events.BadgeCountUpdateEvent.class, ThreadMode.MAIN),
        }));

        // Priority 1 delivers BadgeCountUpdateEvent to TabBar before subscribers at the default 0
        // on the same thread; the final false means not sticky.
        putIndex(new SimpleSubscriberInfo(com.fenneto.app.view.TabBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBadgeCountUpdateEvent", com.fenneto.app.events.BadgeCountUpdateEvent.class, ThreadMode.MAIN, 1, false),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.fragment.BaseLaunchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.navigation.drawermenu.DrawerMenu.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserUpdateEvent", com.fenneto.app.events.UserUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreditUpdateEvent", com.fenneto.app.events.CreditUpdateEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.fragment.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

        // The two-argument form leaves the thread mode at POSTING, so TscsFragment handles locale
        // updates on whichever thread posts them, unlike the MAIN entries.
        putIndex(new SimpleSubscriberInfo(com.fenneto.app.fragment.TscsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.data.adapters.CreditHistoryAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreditUpdateEvent", com.fenneto.app.events.CreditUpdateEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.data.adapters.BasePagerAdapter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.view.UWTextInputLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.fragment.addproduct.AddProductFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTakenPicturesEvent", com.fenneto.app.events.TakenPicturesEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.fragment.BaseHomeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.forms.UWFormTextInput.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.refactor.base.BaseMviFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.fenneto.app.view.uwtext.UWTextView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocaleUpdateEvent", com.fenneto.app.events.LocaleUpdateEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // A second entry for the same class would replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for a class with no entry, which tells EventBus this index knows nothing
        // about it; both branches simply return the looked-up value.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
