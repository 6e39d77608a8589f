/*
 * Switches the shared PlayerManager between headset and speaker output when a wired headset is
 * plugged or unplugged, or when a Bluetooth headset's connection changes.
 */
package com.elbedor.manage.classroom.system;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()) {
            case Intent.ACTION_HEADSET_PLUG:
                // A missing extra reads as 0 and so selects the speaker; values other than 0 and 1
                // change nothing.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    PlayerManager.getManager().changeToHeadsetMode();
                } else if (state == 0) {
                    PlayerManager.getManager().changeToSpeakerMode();
                }
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

                // Queries the adapter's current headset profile state rather than the intent
                // extras, so every state except disconnected, including connecting and
                // disconnecting, selects headset mode.
                int headsetState = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
                if (headsetState == BluetoothAdapter.STATE_DISCONNECTED) {
                    PlayerManager.getManager().changeToSpeakerMode();
                } else {
                    PlayerManager.getManager().changeToHeadsetMode();
                }
                break;
        }
    }


}
