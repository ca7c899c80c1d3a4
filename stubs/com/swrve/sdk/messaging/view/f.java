// Stand-in for the Swrve engagement SDK's message view factory (not rebuilt here).
package com.swrve.sdk.messaging.view;

import android.content.Context;

import com.swrve.sdk.config.SwrveConfig;
import com.swrve.sdk.messaging.a_2;
import com.swrve.sdk.messaging.l;
import com.swrve.sdk.messaging.n;

public class f {
    private static final f factory = new f();

    public static f a() {
        return factory;
    }

    public SwrveMessageView a(Context context, l message, n orientation, int rotation, int backgroundColor,
                              a_2 customButtonListener, boolean firstTime, SwrveConfig config) throws e_2 {
        if (message.action == null) {
            throw new e_2("The message has no action");
        }
        return new SwrveMessageView(context, message, backgroundColor, customButtonListener);
    }
}
