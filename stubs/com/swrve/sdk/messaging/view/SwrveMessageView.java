// Stand-in for the Swrve engagement SDK's message view (not rebuilt here): a plain view with
// one button that passes the message's action to the custom button listener.
package com.swrve.sdk.messaging.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import com.swrve.sdk.messaging.a_2;
import com.swrve.sdk.messaging.l;

public class SwrveMessageView extends FrameLayout {
    private int showAnimation;
    private int dismissAnimation;

    /**
     * Draws only a background and one OK button, not the message's images and buttons as the Swrve
     * view does.
     */
    SwrveMessageView(Context context, final l message, int backgroundColor, final a_2 customButtonListener) {
        super(context);
        setBackgroundColor(backgroundColor);
        Button button = new Button(context);
        button.setId(android.R.id.button1);
        button.setText("OK");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customButtonListener.a(message.action);
            }
        });
        addView(button);
    }

    public void setShowAnimation(int animation) {
        showAnimation = animation;
    }

    public void setDismissAnimation(int animation) {
        dismissAnimation = animation;
    }

    /** Starts the show animation. */
    public void a() {
        startAnimation(AnimationUtils.loadAnimation(getContext(), showAnimation));
    }
}
