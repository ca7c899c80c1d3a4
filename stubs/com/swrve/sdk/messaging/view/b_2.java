// Stand-in for the Swrve engagement SDK's message dialog (not rebuilt here): shows the view.
package com.swrve.sdk.messaging.view;

import android.app.Activity;
import android.app.Dialog;

import com.swrve.sdk.messaging.l;

public class b_2 extends Dialog {
    public b_2(Activity activity, l message, SwrveMessageView view, boolean firstTime) {
        super(activity);
        setContentView(view);
    }
}
