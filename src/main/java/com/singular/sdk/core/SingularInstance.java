package com.singular.sdk.core;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONException;
import org.json.JSONObject;

import com.singular.sdk.SdkConfig;

/**
 * The SDK instance that deals with the Singular analytics backend.
 * <p>
 * We make use of threads to assist with the SDK's functions. The workerThread runs
 * the work posted to it. The EventQueueThread handles the enqueuing of events.
 */
public class SingularInstance {

    private static final Logger LOG = Logger.forTag("Instance");
    /**
     * getInstance returns null until this field is assigned.
     */
    private static SingularInstance instance;
    private Session session;
    private SdkConfig config;
    /**
     * The worker thread that the internal work is happening in.
     */
    private SingularInstance.WorkerThread workerThread;
    /**
     * The event queue handling thread of the current instance.
     */
    private EventQueueThread eventQueue;
    /**
     * Collected data about the install referrer, if any exists.
     */
    private ReferrerInfo referrerInfo;

    /**
     * Starts the SDK: creates the instance with a new session, starts its threads and hands the
     * caller's sink to the event queue.
     */
    public static void init(SdkConfig config, EventSink sink) {
        SingularInstance singular = new SingularInstance();
        singular.config = config;
        singular.session = new Session();
        singular.workerThread = singular.new WorkerThread();
        singular.workerThread.start();
        singular.eventQueue = new EventQueueThread(sink);
        singular.eventQueue.start();
        instance = singular;
    }

    public static SingularInstance getInstance() {
        return instance;
    }

    ReferrerInfo getReferrerInfo() {
        return referrerInfo;
    }

    /**
     * Gets the SDK configuration.
     *
     * @return the config object
     */
    SdkConfig getConfig() {
        return config;
    }

    /**
     * Gets the current SDK session.
     *
     * @return the session object that keeps track of the sessions's state
     */
    Session getSession() {
        return session;
    }

    void queueEvent(final EventRequest.Payload payload) {
        // Building and enqueueing happen later on the worker thread, so this returns at once and
        // errors surface there, not to the caller.
        postRunnable(new Runnable() {
            @Override
            public void run() {

                EventRequest evt=new EventRequest(payload.data);
                // This reads the static instance, not this, so that field must be set before the
                // runnable runs.
                evt.addParams(EventRequest.Builder.build(payload,instance));
                // This hands off to the event queue thread, which then posts its own flush.
                instance.eventQueue.enqueue(evt);
            }
        });
    }

    /**
     * Posts a runnable to the worker thread.
     *
     * @param runnable the runnable to post
     */
    void postRunnable(Runnable runnable) {
        // The worker thread must already be started, because getHandler needs its looper.
        workerThread.post(runnable);
    }

    /**
     * Queues an install referrer event with the referrer information
     * for this install.
     *
     * @param referrer               optional referrer data
     * @param referrerSource         the store source of the install, or null
     * @param clickTimestampSeconds  the ts in which the click happened
     * @param installBeginTimestamp  the ts in which the install began
     */
    public void sendInstallReferrerEvent(String referrer, String referrerSource, long clickTimestampSeconds,
                                         long installBeginTimestamp) {
        try {
            // org.json drops a key whose value is put as null, so a null referrer or
            // referrerSource is simply absent from the body.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("referrer", referrer);
            jsonObject.put("referrer_source", referrerSource);
            jsonObject.put("clickTimestampSeconds", clickTimestampSeconds);
            jsonObject.put("installBeginTimestampSeconds", installBeginTimestamp);
            // This value is in milliseconds, while the two timestamps above are named as seconds.
            jsonObject.put("current_device_time", SingularUtils.currentTimeMillis());

            String payloadBody = jsonObject.toString();

            // The JSON is serialized here, so later changes to jsonObject do not reach the queued
            // event.
            queueEvent(new EventRequest.Payload("__InstallReferrer",payloadBody));

        } catch (JSONException e) {
            LOG.error("error in sendInstallReferrerEvent()", e);
        }
    }


    /**
     * An inner class, so each worker thread keeps a reference to its SingularInstance.
     */
    class WorkerThread extends HandlerThread {
        private Handler handler;

        /**
         * Gets this thread's handler instance. If it doesn't exist, it's created.
         */
        Handler getHandler() {
            initHandler();
            return handler;
        }

        /**
         * Posts a runnable to the handler.
         *
         * @param runnable to post to
         */
        void post(Runnable runnable) {
            getHandler().post(runnable);
        }

        /**
         * Locks on this thread object, so only one Handler is ever bound to its looper.
         */
        private synchronized void initHandler() {
            if (this.handler == null) this.handler = new Handler(this.getLooper());
        }

        protected WorkerThread() {
            super("Singular-Worker");
        }

    }
}
