/*
 * Base class for pagers whose tab titles come from UWText keys, with optional parameters from
 * getParams; it redraws the titles when a LocaleUpdateEvent arrives on the main thread.
 */
package com.fenneto.app.data.adapters;

import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.LocaleUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {
  public BasePagerAdapter(final FragmentManager fm) {
    super(fm);
  }

  public abstract String getKey(final int position);

  @Override
  public CharSequence getPageTitle(final int position) {
    return UWText.get(getKey(position), getParams(position));
  }

  @Override
  public Parcelable saveState() {
    // Unregisters from the EventBus when state is saved; restoreState registers the adapter again.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    return super.saveState();
  }

  @Override
  public void restoreState(final Parcelable state, final ClassLoader loader) {
    super.restoreState(state, loader);

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
      // Refreshes the titles at once, since a locale change that came while unregistered was
      // missed.
      onLocaleUpdateEvent(null);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLocaleUpdateEvent(final LocaleUpdateEvent event) {
    notifyDataSetChanged();
  }

  /**
   * Returns null by default, so titles are looked up with no parameters unless a subclass
   * overrides this.
   */
  public String[] getParams(final int position) {
    return null;
  }
}
