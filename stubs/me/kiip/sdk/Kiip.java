// Stand-in for the Kiip rewards SDK (not rebuilt here): only the members the project calls.
// A moment saved while a session is open finishes with a Poptart carrying a reward for that
// moment and user; outside a session it finishes with null. Callbacks run on the main looper.
package me.kiip.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Kiip {

    public interface Callback {
        void onFailed(Kiip kiip, Exception exception);

        void onFinished(Kiip kiip, Poptart poptart);
    }

    public interface OnContentListener {
        void onContent(Kiip kiip, String transactionID, int quantity, String name, String signature);
    }

    private static Kiip instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean sessionOpen;
    private int momentsInSession;
    private String userId;
    OnContentListener contentListener;

    /**
     * Ignores both keys and contacts no server, unlike the Kiip SDK.
     */
    public static Kiip init(Context context, String appKey, String appSecret) {
        return new Kiip();
    }

    public static void setInstance(Kiip kiip) {
        instance = kiip;
    }

    public static Kiip getInstance() {
        return instance;
    }

    public void startSession(Callback callback) {
        sessionOpen = true;
        momentsInSession = 0;
        finish(callback, null);
    }

    public void endSession(Callback callback) {
        sessionOpen = false;
        finish(callback, null);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Makes the reward locally from user, moment and count and never calls onFailed; the Kiip SDK
     * gets rewards from its servers.
     */
    public void saveMoment(String momentId, Callback callback) {
        Poptart poptart = null;
        if (sessionOpen) {
            momentsInSession++;
            String transactionId = userId + "/" + momentId + "/" + momentsInSession;
            poptart = new Poptart(this, transactionId, momentsInSession, momentId,
                    Integer.toHexString(transactionId.hashCode()));
        }
        finish(callback, poptart);
    }

    public void setOnContentListener(OnContentListener listener) {
        contentListener = listener;
    }

    private void finish(final Callback callback, final Poptart poptart) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinished(Kiip.this, poptart);
                }
            });
        }
    }
}
