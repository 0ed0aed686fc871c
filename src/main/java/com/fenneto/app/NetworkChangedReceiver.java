/*
 * Reacts to broadcasts by checking connectivity. Only when ConnectionHelper reports no available
 * network and Application says an activity is visible does it show a long toast with the localized
 * no-internet text; otherwise it does nothing.
 */
package com.fenneto.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenneto.app.data.services.UWText;
import com.fenneto.app.util.ConnectionHelper;

public class NetworkChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectionHelper.INSTANCE.isNetworkAvailable(context)) {
            if (Application.isActivityVisible()) {
                Toast.makeText(context, UWText.get("gen_no_internet_err_2"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
