/*
 * Bridges native messages to three kinds of Fyber ads: rewarded video, interstitial and offerwall.
 * Each kind keeps an Intent and a caching flag. A cache call starts a request and sets the flag,
 * the request's callback stores the returned Intent or clears it and resets the flag, and a show
 * call starts the stored Intent for a result and then clears it. onActivityResult turns the
 * returning activity's outcome into native messages and requests the next video or offerwall.
 * initSdk uses the ids read in attach and drops every cached Intent and flag when it
 * reinitialises.
 */
package com.privera.android.horque.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueModule;
import com.privera.android.horque.NativeBindings;

public class SponsorPayIntegration implements HorqueModule
{
    /**
     * Each ad kind uses its own request code so onActivityResult can tell which ad screen
     * returned.
     */
    private static int VIDEO_REQUEST_CODE = 5902;

    private static int INTERSTITIAL_REQUEST_CODE = 9012;

    private static int OFFERWALL_REQUEST_CODE = 8088;
    
    private HorqueActivity activity = null;
    
    /**
     * Intents from a finished request; null means no ad is ready, and the IS_..._AVAILABLE queries
     * report exactly this null check.
     */
    private Intent videoIntent = null;
    
    private Intent interstitialIntent = null;
    
    private Intent offerwallIntent = null;
    
    /**
     * True from the moment a request is sent until one of its three callbacks runs; while true,
     * cache calls are ignored and show calls do nothing.
     */
    private boolean videoCaching = false;
    
    private boolean interstitialCaching = false;
    
    private boolean offerwallCaching = false;
    
    private String appId;

    private String securityToken;
    
    /**
     * Placement of the last video request, compared in cacheVideoAd to decide whether a cached
     * video still fits.
     */
    private String videoPlacement = "";
    
    /**
     * Key of the last initSdk call. A repeated call with an equal key skips initialisation.
     */
    private String initKey = "";
    
    /**
     * Attach this module to the given HorqueActivity instance and register it as a listener.
     */
    public void attach(HorqueActivity activity)
    {
        this.activity = activity;
        this.activity.addListener(this);

        // Read once here; initSdk passes them to the SDK builder, so attach must run before
        // SPONSORPAY_INIT.
        appId = NativeBindings.GetThirdpartyId("SPONSORPAY_APP_ID");
        securityToken = NativeBindings.GetThirdpartyId("SPONSORPAY_SECURITY_TOKEN");
        
        com.fyber.utils.a_2.a(false);
    }

    /**
     * Detach this module from the activity.
     */
    public void release()
    {
    	activity.removeListener(this);

    	activity = null;
    }

    public void pause()
    {
        // No pause functionality needed for SDK integration.
    }

    public void resume()
    {
        // No resume functionality needed for SDK integration.
    }

    /**
     * Initialize the Sponsorpay SDK
     */
    public void initSdk(String newInitKey)
    {
        // Compares contents, so an equal key counts as already initialised. initKey is updated
        // before the try, so a failed init is not retried with that key.
        if (!TextUtils.equals(initKey, newInitKey)) {
            initKey = newInitKey;

            try {
                Log.d("Horque", "Sponsorpay Init");

                com.fyber.a_2 fyber = com.fyber.a_2.a(appId, activity)
                	.a(newInitKey)
                	.b(securityToken);
            
                fyber.b();
                
                // Reset ads, need to recache after init
                videoIntent = null;
                interstitialIntent = null;
                offerwallIntent = null;
                videoCaching = false;
                interstitialCaching = false;
                offerwallCaching = false;
            }
            catch (RuntimeException rte)
            {
            	// A RuntimeException from the SDK is only logged; the cached ads and flags are
            	// then left as they were.
            	Log.d("Horque", rte.getLocalizedMessage());
            }
        }
    }

    
    /**
     * Handles native messages sent through the NativeBindings class.
     */
    @Override
    public boolean handleMessage(Bundle message)
    {
        boolean handled = false;

        String what = message.getString("what");

        // Dispatches on the what string; arg0 carries the init key or the video placement, and
        // every other kind ignores further arguments.
        if (what.equals("SPONSORPAY_INIT"))
        {
            handled = true;           

            initSdk(message.getString("arg0"));

            // Posts true whether initialisation ran, was skipped for an equal key or threw.
            NativeBindings.PostNativeResult(true);
        }
        else if (what.equals("SPONSORPAY_CACHE_VIDEO_AD"))
        {
            handled = true;
            
            cacheVideoAd(message.getString("arg0"));
        }
        else if (what.equals("SPONSORPAY_IS_VIDEO_AD_AVAILABLE"))
        {
            handled = true;
            
            NativeBindings.PostNativeResult(videoIntent != null);
        }
        else if (what.equals("SPONSORPAY_IS_CACHING_VIDEO_AD"))
        {
            handled = true;
            
            NativeBindings.PostNativeResult(videoCaching);
        }
        else if (what.equals("SPONSORPAY_SHOW_VIDEO_AD"))
        {
        	handled = true;
        	
        	showVideoAd();
        }
        else if (what.equals("SPONSORPAY_CACHE_INTERSTITIAL"))
        {
            handled = true;
            
            cacheInterstitial();
        }
        else if (what.equals("SPONSORPAY_IS_INTERSTITIAL_AVAILABLE"))
        {
            handled = true;
            
            NativeBindings.PostNativeResult(interstitialIntent != null);
        }
        else if (what.equals("SPONSORPAY_IS_CACHING_INTERSTITIAL"))
        {
            handled = true;
            
            NativeBindings.PostNativeResult(interstitialCaching);
        }
        else if (what.equals("SPONSORPAY_SHOW_INTERSTITIAL"))
        {
        	handled = true;
        	
        	showInterstitial();
        }
        else if (what.equals("SPONSORPAY_CACHE_OFFERWALL"))
        {
            handled = true;
            
            cacheOfferwall();
        }
        else if (what.equals("SPONSORPAY_IS_OFFERWALL_AVAILABLE"))
        {
            handled = true;
            
            NativeBindings.PostNativeResult(offerwallIntent != null);
        }
        else if (what.equals("SPONSORPAY_IS_OFFERWALL_INTERSTITIAL"))
        {
            // Reports whether an offerwall request is still in flight.
            handled = true;
            
            NativeBindings.PostNativeResult(offerwallCaching);
        }
        else if (what.equals("SPONSORPAY_SHOW_OFFERWALL"))
        {
        	handled = true;
        	
        	showOfferwall();
        }

        // Stays false for any what not listed above.
        return handled;
    }
    
    
    public void cacheVideoAd(String placement)
    {
    	// A new request is sent only when none is in flight and either no video is held or the
    	// placement differs; for example, with a video cached for "level1", a call for "level1"
    	// does nothing, while a call for "level2" drops that video and requests again.
    	if(!videoCaching && (videoIntent == null || !videoPlacement.equals(placement)))
    	{
    		// Clearing first makes availability queries report false until the new request
    		// answers.
    		videoIntent = null;
    		videoPlacement = placement;

     		// Our callbaks
			com.fyber.g.e_2 handler = new com.fyber.g.e_2()
	    	{
				// Each callback resets the caching flag, so another cache call is accepted
				// afterwards; only this Intent overload leaves an ad ready to show.
				@Override
				public void a(Intent intent)
				{
					Log.d("Horque", "SponsorPay Video: onAdAvailable");
    				videoIntent = intent;
    				videoCaching = false;
				}

				@Override
				public void a(com.fyber.ads.b_2 adFormat)
				{
					Log.d("Horque", "SponsorPay Video: onAdNotAvailable");
					videoIntent = null;
					videoCaching = false;
				}

				@Override
				public void a(com.fyber.g.f error)
				{
					Log.d("Horque", "SponsorPay Video: onRequestError: " + error.getDescription());
					videoIntent = null;
					videoCaching = false;
				}
	    	};
	    	
	    	// Create video request
	    	com.fyber.g.h request = com.fyber.g.h.a(handler);

	    	// Add optional placement
	    	if(!placement.isEmpty())
	    	{
            	// An empty placement sends the request without a pub0 parameter.
            	request.a("pub0", placement);
	    	}

        	// Execute request
	    	request.a(activity);

	    	// Set after the request is executed; the callbacks above clear it again.
	    	videoCaching = true;
    	}
    }

    
    public void showVideoAd()
    {
    	// Shows only a finished video; clearing the Intent afterwards means a second show call
    	// does nothing until the next cache completes.
    	if(videoIntent != null && !videoCaching)
    	{
	    	// Start the intent obtained in the callback.
    		activity.startActivityForResult(videoIntent, VIDEO_REQUEST_CODE);
    		
    		// Reset the intent so we don't show the same ad twice
    		videoIntent = null;
    	}
    }
    

    public void cacheInterstitial()
    {
    	// Unlike video, no placement is involved, so a held interstitial is kept until it is
    	// shown.
    	if(!interstitialCaching && interstitialIntent == null)
    	{
    		// Callback for interstitial
    		com.fyber.g.e_2 handler = new com.fyber.g.e_2()
	    	{
				@Override
				public void a(Intent intent)
				{
					Log.d("Horque", "SponsorPay Interstitial: onAdAvailable");
					interstitialIntent = intent;
					interstitialCaching = false;
				}

				@Override
				public void a(com.fyber.ads.b_2 adFormat)
				{
					Log.d("Horque", "SponsorPay Interstitial: onAdNotAvailable");
					interstitialIntent = null;
					interstitialCaching = false;
				}

				@Override
				public void a(com.fyber.g.f error)
				{
					Log.d("Horque", "SponsorPay Interstitial: onRequestError: " + error.getDescription());
					interstitialIntent = null;
					interstitialCaching = false;
				}
	    	};

    		// Create interstitial Ad request
    		com.fyber.g.c_2.a(handler).a(activity);

    		interstitialCaching = true;
    	}
    }
    
        
    public void showInterstitial()
    {
    	if(interstitialIntent != null && !interstitialCaching)
    	{
	    	activity.startActivityForResult(interstitialIntent, INTERSTITIAL_REQUEST_CODE);
	    		
	    	interstitialIntent = null;
	    	
	    	// Sent right after the ad activity is started, before its result comes back through
	    	// onActivityResult.
	    	NativeBindings.SendNativeMessage("SPONSORPAY_INTERSTITIAL_SHOWN");
    	}
    }
    
    
    public void cacheOfferwall()
    {
    	// Like interstitials, requests only when nothing is held or in flight; showOfferwall
    	// clearing the Intent and onActivityResult calling this method together keep the next
    	// offerwall loading.
    	if(!offerwallCaching && offerwallIntent == null)
    	{
    		// Callback for offerwall
    		com.fyber.g.e_2 handler = new com.fyber.g.e_2()
	    	{
				@Override
				public void a(Intent intent)
				{
					Log.d("Horque", "SponsorPay Offerwall: onAdAvailable");
					offerwallIntent = intent;
					offerwallCaching = false;
				}

				@Override
				public void a(com.fyber.ads.b_2 adFormat)
				{
					Log.d("Horque", "SponsorPay Offerwall: onAdNotAvailable");
					offerwallIntent = null;
					offerwallCaching = false;
				}

				@Override
				public void a(com.fyber.g.f error)
				{
					Log.d("Horque", "SponsorPay Offerwall: onRequestError: " + error.getDescription());
					offerwallIntent = null;
					offerwallCaching = false;
				}
	    	};

			// Create offerwall Ad request
	    	com.fyber.g.d_2 request = com.fyber.g.d_2.a(handler);

	    	// Every offerwall request carries the fixed pub1 value offerwall.
	    	request.a("pub1", "offerwall");

    		// Execute request
	    	request.a(activity);
    		
	    	offerwallCaching = true;
    	}
    }
    
        
    public void showOfferwall()
    {
    	if(offerwallIntent != null && !offerwallCaching)
    	{
	    	activity.startActivityForResult(offerwallIntent, OFFERWALL_REQUEST_CODE);
	    		
	    	offerwallIntent = null;
	    	
	    	NativeBindings.SendNativeMessage("SPONSORPAY_OFFERWALL_SHOWN");
    	}
    }
    
    
    /**
     * Reacts to the ad activities started above; codes not matching the three constants are
     * ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	if(requestCode == VIDEO_REQUEST_CODE)
    	{    		
    		// Only a RESULT_OK return reads the ENGAGEMENT_STATUS extra; whichever status it
    		// holds, a new video is then requested with an empty placement, so the next video has
    		// no pub0 value.
    		if(resultCode == Activity.RESULT_OK)
    		{
    			String status = data.getStringExtra("ENGAGEMENT_STATUS");

    			if(status.equals("CLOSE_FINISHED"))
	            {
	                Log.d("Horque", "onActivityResult = RewardedVideoActivity.REQUEST_STATUS_PARAMETER_FINISHED_VALUE");
	                NativeBindings.SendNativeMessage("SPONSORPAY_VIDEO_FINISHED");    
	            }
				else if(status.equals("CLOSE_ABORTED"))
				{
	                Log.d("Horque", "onActivityResult = RewardedVideoActivity.REQUEST_STATUS_PARAMETER_ABORTED_VALUE");    
	                NativeBindings.SendNativeMessage("SPONSORPAY_VIDEO_ABORTED"); 
				}
	            else if(status.equals("ERROR"))
	            {
	            	Log.d("Horque", "onActivityResult = RewardedVideoActivity.REQUEST_STATUS_PARAMETER_ERROR");    
	            	 NativeBindings.SendNativeMessage("SPONSORPAY_VIDEO_ERROR");
	            }

	            // Cache the next ad
	            cacheVideoAd("");
    		}
    		else
    		{
    			// Any other result code reports an error and does not request a new video.
    			Log.d("Horque", "onActivityResult = SPONSORPAY_MAJOR_ERROR"); 
    		    NativeBindings.SendNativeMessage("SPONSORPAY_VIDEO_ERROR");
    		}
    	}
    	else if(requestCode == INTERSTITIAL_REQUEST_CODE)
    	{
    		if(resultCode == Activity.RESULT_OK)
    		{
    	        // The AD_STATUS extra is cast to the close reason and compared against four
    	        // values; a reason matching none sends nothing.
    	        InterstitialAdCloseReason reason = (InterstitialAdCloseReason) data.getSerializableExtra("AD_STATUS");

    	        if(reason.equals(InterstitialAdCloseReason.ReasonUserClickedOnAd))
    	        {
    	        	Log.d("Horque", "onActivityResult = InterstitialAdCloseReason.ReasonUserClickedOnAd");  
    	        	NativeBindings.SendNativeMessage("SPONSORPAY_INTERSTITIAL_CLICKED");
    	        }
    	        else if(reason.equals(InterstitialAdCloseReason.ReasonUserClosedAd))
    	        {
    	        	Log.d("Horque", "onActivityResult = InterstitialAdCloseReason.ReasonUserClosedAd");  
    	        	NativeBindings.SendNativeMessage("SPONSORPAY_INTERSTITIAL_ABORTED");   
    	        }
    	        else if(reason.equals(InterstitialAdCloseReason.ReasonError))
    	        {
    	        	Log.d("Horque", "onActivityResult = InterstitialAdCloseReason.ReasonError");  
    	        	NativeBindings.SendNativeMessage("SPONSORPAY_INTERSTITIAL_ERROR");  
    	        }
    	        else if(reason.equals(InterstitialAdCloseReason.ReasonUnknown))
    	        {
    	        	// An unknown reason is reported with the same error message as ReasonError.
    	        	Log.d("Horque", "onActivityResult = InterstitialAdCloseReason.ReasonUnknown"); 
    	        	NativeBindings.SendNativeMessage("SPONSORPAY_INTERSTITIAL_ERROR"); 
    	        }
    		}
    		else
    		{
    			Log.d("Horque", "onActivityResult = SPONSORPAY_MAJOR_ERROR"); 
    			// Interstitials are never recached here; native code has to send
    			// SPONSORPAY_CACHE_INTERSTITIAL again.
    			NativeBindings.SendNativeMessage("SPONSORPAY_INTERSTITIAL_ERROR"); 
    		}
    	}
    	else if(requestCode == OFFERWALL_REQUEST_CODE)
    	{
    		// The offerwall result code is not checked: every return sends CLOSED and, since
    		// showOfferwall already cleared the Intent, requests a fresh offerwall.
    		Log.d("Horque", "onActivityResult = OFFERWALL_REQUEST_CODE"); 
    		NativeBindings.SendNativeMessage("SPONSORPAY_OFFERWALL_CLOSED");

    		// Get the next offerwall
    		cacheOfferwall();
    	}
    }
}
