package com.privera.android.horque.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.URLUtil;

import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueModule;
import com.privera.android.horque.NativeBindings;
import com.swrve.sdk.ab;
import com.swrve.sdk.messaging.l;
import com.swrve.sdk.messaging.n;
import com.swrve.sdk.messaging.view.SwrveMessageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Class handling the native communications and the interface to integrate the Swrve SDK.
 */
public class SwrveIntegration implements HorqueModule
{
    private HorqueActivity activity = null;

    /**
     * Guards every SDK lifecycle call, so pause, resume and start are no-ops before initSwrve.
     */
    private boolean initialized = false;

    /**
     * Last read display rotation. It is refreshed before each message view is built.
     */
    protected int rotation;

    /**
     * Keyed by zoneKey. Entries are removed when shown, so each cached message is shown at most
     * once.
     */
    private Map<String, l> adMessages = new HashMap<String, l>();

    public void attach(HorqueActivity activity)
    {
        this.activity = activity;
        this.activity.addListener(this);
    }

    /**
     * Detach this module from the activity and shut down the Swrve SDK if it was initialized.
     */
    public void release()
    {
        activity.removeListener(this);

        // The flag is reset so a later initSwrve initialises again.
        if (initialized)
        {
            ab.c(activity);
            initialized = false;
        }
    }

    public void pause()
    {
        if (initialized)
        {
            ab.d();
        }
    }

    public void resume()
    {
        if (initialized)
        {
            ab.c();
        }
    }

    public void start()
    {
        if (initialized)
        {
            ab.b(activity);
        }
    }

    /**
     * Initialize the Swrve SDK with the game ID and API key.
     */
    public void initSwrve(String orientation)
    {
        com.swrve.sdk.a.a_2 config = new com.swrve.sdk.a.a_2();

        if (!initialized)
        {
            config.a(Long.MAX_VALUE);
            config.a(true);
            config.a("YOUR_SENDER_ID");

            // Throws NumberFormatException if the id is not an integer. This is not caught here.
            int swrveAppID = Integer.parseInt(NativeBindings.GetThirdpartyId("SWRVE_GAME_ID"));
            String swrveAPIKey = NativeBindings.GetThirdpartyId("SWRVE_API_KEY");

            config.b(orientation);

            try
            {
                // Only IllegalArgumentException is caught. The lines below still run and set
                // initialized to true after a failed init.
                ab.a(activity, swrveAppID, swrveAPIKey, config);
            }
            catch (IllegalArgumentException iae)
            {
                Log.e(">>>SWRVE INIT", "Could not initialize the Swrve SDK!", iae);
            }

            ab.a(activity);

            initialized = true;
        }
    }

    /**
     * Show the cached ad for the given zone, or report a failure to the native side.
     */
    public void showAd(String adZone)
    {
        // Check if there is an ad to display
        String key = zoneKey(adZone);
        // Removing here means the next isAdAvailable fetches a fresh message from the SDK.
        l adMessage = adMessages.remove(key);

        boolean adShown = false;

        if (adMessage != null)
        {
            // Show an ad if availabke
            adShown = showMessage(adMessage, true);
        }

        // Failure is reported both when nothing was cached and when no view could be built.
        if (!adShown)
        {
            // No ad , send a failure message to the native side
            NativeBindings.SendNativeMessage("SWRVE_AD_FAIL");
        }
    }

    /**
     * Store the current display rotation.
     */
    protected void updateRotation(Context context)
    {
        if (context != null)
        {
            try
            {
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                rotation = display.getRotation();
            }
            catch (Exception e)
            {
                // On failure rotation keeps its previous value.
                Log.e("Horque", "Could not obtain device orientation", e);
            }
        }
    }

    /**
     * Method used to show an in-app message.
     * doFadeAnimation enables the fade in and fade out animations.
     */
    public boolean showMessage(l message, boolean doFadeAnimation)
    {
        boolean shown = false;
        SwrveMessageView view = null;

        try
        {
            updateRotation(activity);
            // Orientation is always Landscape, regardless of the orientation passed to initSwrve.
            view = com.swrve.sdk.messaging.view.f.a().a(activity.getApplicationContext(), message, n.Landscape, rotation,
                    ab.e(), new com.swrve.sdk.messaging.a_2()
                    {
                        @Override
                        public void a(String action)
                        {
                            // Every custom action sends SWRVE_AD_DISMISSED first, then
                            // SWRVE_CUSTOM_ACTION.
                            NativeBindings.SendNativeMessage("SWRVE_AD_DISMISSED");
                            Log.d("Horque", "<<< SWRVE >>> AndroidSwrve.CustomAction " + action);
                            // Pass custom actions to the native side.
                            NativeBindings.SendNativeMessage("SWRVE_CUSTOM_ACTION", action);
                            // Open actions that are valid URLs.
                            if (URLUtil.isValidUrl(action))
                            {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
                                activity.startActivity(i);
                            }
                        }

                    }, true, ab.a().r());
        }
        catch (com.swrve.sdk.messaging.view.e_2 exn)
        {
            Log.d("Horque", "<<< SWRVE >>> AndroidSwrve.Exception: " + exn);
        }

        if (view != null)
        {
            // Assign animation specifications to the view instance
            if (doFadeAnimation)
            {
                view.setShowAnimation(android.R.anim.fade_in);
                view.setDismissAnimation(android.R.anim.fade_out);
                view.a();
            }
            // Finally display the message in a dialog
            new com.swrve.sdk.messaging.view.b_2(this.activity, message, view, true).show();
            // Counts as shown once the dialog's show has been called.
            shown = true;
        }

        return shown;
    }

    /**
     * Check if an ad is available for the zone and cache it.
     */
    public boolean isAdAvailable(String adZone)
    {
        boolean available = true;
        String key = zoneKey(adZone);

        // A zone already cached reports available without asking the SDK again.
        if (!adMessages.containsKey(key))
        {
            // Get message for zone
            l message = ab.a(key);

            if (message == null)
            {
                available = false;
            }

            if (available)
            {
                adMessages.put(key, message);
            }
            else
            {
                ab.a(key, null);
                ab.b();
            }
        }

        return available;
    }

    private String zoneKey(String adZone)
    {
        // For example, "Main" gives "client.adzone.main". toLowerCase uses the default locale.
        return ("Client.AdZone." + adZone).toLowerCase(); 
    }

    /**
     * Implementation of HorqueModule method.
     * @return True if message handled and false if not.
     */
    @Override
    public boolean handleMessage(Bundle message)
    {
        boolean handled = false;

        String what = message.getString("what");
        if (what != null)
        {
            // Set first for any non-null "what", and cleared below for unknown values.
            handled = true;

            if (what.equals("INIT_SWRVE_SDK"))
            {
                initSwrve(message.getString("arg0"));
            }
            else if (what.equals("IS_SWRVE_AD_AVAILABLE"))
            {

                boolean adAvailable = isAdAvailable(message.getString("arg0"));
                NativeBindings.PostNativeResult(adAvailable);
            }
            else if (what.equals("SHOW_SWRVE_AD"))
            {
                showAd(message.getString("arg0"));
            }
            else
            {
                handled = false;
            }
        }

        return handled;
    }
}
