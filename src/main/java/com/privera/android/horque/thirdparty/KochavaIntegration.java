/*
 * Registers with the activity on attach, building a tracker from the activity and an app id. It
 * answers a single native query, KOCHAVA_GET_DEVICE_ID, by posting the string returned from the
 * tracker class's static call as the native result.
 */
package com.privera.android.horque.thirdparty;

import android.os.Bundle;

import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueModule;
import com.privera.android.horque.NativeBindings;

public class KochavaIntegration implements HorqueModule
{
    private HorqueActivity activity = null;
    private com.kochava.android.tracker.b_2 tracker = null;


    public void attach(HorqueActivity activity)
    {
        this.activity = activity;
        this.activity.addListener(this);

        this.tracker = new com.kochava.android.tracker.b_2(this.activity, "YOUR_KOCHAVA_APP_GUID");
    }

    public void release()
    {
        this.activity.removeListener(this);
    }

    public void pause()
    {
        // No pause functionality needed for SDK integration.
    }

    public void resume()
    {
        // No resume functionality needed for SDK integration.
    }

    @Override
    public boolean handleMessage(Bundle message)
    {
        String what = message.getString("what");

        boolean handled = false;

        // The null check lets a bundle without a what key fall through as unhandled instead of
        // throwing.
        if(what != null && what.equals("KOCHAVA_GET_DEVICE_ID"))
        {
            handled = true;

            String kochavaId = com.kochava.android.tracker.b_2.a();
            NativeBindings.PostNativeResult(kochavaId);
        }

        return handled;
    }
}
