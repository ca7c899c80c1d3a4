// Stand-in for the Kiip rewards SDK's reward notification (not rebuilt here). Showing it stands
// for the player claiming the reward: the reward goes to the content listener.
package me.kiip.sdk;

import android.content.Context;

public class Poptart {
    private final Kiip kiip;
    private final String transactionId;
    private final int quantity;
    private final String name;
    private final String signature;

    Poptart(Kiip kiip, String transactionId, int quantity, String name, String signature) {
        this.kiip = kiip;
        this.transactionId = transactionId;
        this.quantity = quantity;
        this.name = name;
        this.signature = signature;
    }

    /**
     * Shows no notification, unlike Kiip's; the reward goes directly to the listener.
     */
    public void show(Context context) {
        if (kiip.contentListener != null) {
            kiip.contentListener.onContent(kiip, transactionId, quantity, name, signature);
        }
    }
}
