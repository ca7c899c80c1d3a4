package com.singular.sdk.core;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Thread that handles the enqueueing of events.
 */
public class EventQueueThread extends HandlerThread {
    private static final Logger LOG = Logger.forTag(EventQueueThread.class.getSimpleName());
    private Handler handler;
    Runnable flushTask;
    private EventSink sink;

    /**
     * The handler is created on first use. getLooper() waits until the started thread has its
     * looper, so the thread must be started before this is called.
     */
    Handler getHandler() {
        initHandler();
        return handler;
    }

    /**
     * Synchronized so that callers racing on first use share one Handler instead of each creating
     * its own.
     */
    private synchronized void initHandler() {
        if (this.handler == null) this.handler = new Handler(this.getLooper());
    }

    /**
     * Cancels any pending callbacks and messages, then posts the flush task.
     */
    void scheduleFlush() {
        // Passing null removes everything pending on this handler, so a burst of enqueues
        // collapses into a single pending flush.
        getHandler().removeCallbacksAndMessages(null);
        getHandler().post(flushTask);
    }

    /**
     * Enqueues the given SingularEvent by converting it to JSON and passing it to the sink,
     * then schedules a flush.
     * An {@link IndexOutOfBoundsException} thrown by the sink is ignored.
     *
     * @param evt the event to enqueue
     */
    @SuppressWarnings("CatchMayIgnoreException")
    void enqueue(final SingularEvent evt) {
        try {
            // If the sink throws, the flush below is skipped for this event.
            sink.onEvent(evt.toJson());

            scheduleFlush();

        } catch (IndexOutOfBoundsException e) {
            // Ignored.
        } catch (Exception e) {
            LOG.error("error in enqueue()", e);
        }

    }

    protected EventQueueThread(EventSink sink) {
        super("Singular-EventQueue");
        this.sink = sink;
    }
}
