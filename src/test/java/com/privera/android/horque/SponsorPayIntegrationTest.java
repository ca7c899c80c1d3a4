/*
 * Checks the SponsorPay integration end to end: init with a user id, then caching and availability
 * of video, interstitial and offerwall ads. Ads are shown as activities started for a result, and
 * each result is mapped back to a native message. The helpers drain the native queue before
 * acting, so assertions see only the messages caused by that step.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fyber.ads.interstitials.InterstitialAdCloseReason;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class SponsorPayIntegrationTest extends NativeSideTest
{
	/**
	 * Request codes that the tests pass straight to onActivityResult to pose as the video and
	 * interstitial screens; each result must reach the matching ad type.
	 */
	private static final int VIDEO = 5902, INTERSTITIAL = 9012;

	private Intent showAd(String what)
	{
		// Empties the queue so only messages caused by the show request remain.
		nativeMessages();
		NativeBindings.SendJavaMessage(what);
		// Takes the next activity started for a result; null means the show request launched no ad
		// screen.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		return (started != null) ? started.intent : null;
	}

	private List<List<Object>> afterResult(int requestCode, int resultCode, Intent data)
	{
		nativeMessages();
		// Calls onActivityResult directly, without a started activity, so any request code and
		// result can be fed in.
		activity.onActivityResult(requestCode, resultCode, data);
		return nativeMessages();
	}

	@Test
	public void initStartsSdkOnceForEqualKeys()
	{
		// Init answers true and starts the SDK with the app id and security token from string
		// resources plus the given user id.
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_INIT", "user1"));
		com.fyber.a_2 sdk = com.fyber.a_2.startedFor(activity);
		assertEquals("YOUR_SPONSORPAY_APP_ID", sdk.appId);
		assertEquals("YOUR_SPONSORPAY_SECURITY_TOKEN", sdk.securityToken);
		assertEquals("user1", sdk.userId);

		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_INTERSTITIAL");
		idle();
		// new String makes an equal but distinct user id; the cached interstitial staying
		// available shows that init compares the id by value and keeps the SDK.
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_INIT", new String("user1")));
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_INTERSTITIAL_AVAILABLE"));

		// A different user id restarts it, and the cached interstitial is then unavailable.
		NativeBindings.SendJavaMessage("SPONSORPAY_INIT", "user2");
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_INTERSTITIAL_AVAILABLE"));
	}

	@Test
	public void videoIsCachedShownAndReported()
	{
		NativeBindings.SendJavaMessage("SPONSORPAY_INIT", "user1");
		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_VIDEO_AD", "main");
		// Caching stays in progress until the looper runs; after that the ad is available and
		// caching has stopped.
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_CACHING_VIDEO_AD"));
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_VIDEO_AD_AVAILABLE"));
		idle();
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_CACHING_VIDEO_AD"));
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_VIDEO_AD_AVAILABLE"));

		Intent ad = showAd("SPONSORPAY_SHOW_VIDEO_AD");
		// The placement arg of SPONSORPAY_CACHE_VIDEO_AD comes back as the pub0 extra of the ad
		// intent.
		assertEquals("main", ad.getStringExtra("pub0"));
		// Showing consumes the cached video.
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_VIDEO_AD_AVAILABLE"));

		shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_FINISHED"));
		assertEquals(sent("SPONSORPAY_VIDEO_FINISHED"), nativeMessages());
		// A finished video reports SPONSORPAY_VIDEO_FINISHED and starts caching the next one.
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_CACHING_VIDEO_AD"));
	}

	@Test
	public void videoCachingRules()
	{
		// Before init a cache request has no effect: nothing becomes available or in progress.
		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_VIDEO_AD", "main");
		idle();
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_VIDEO_AD_AVAILABLE"));
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_CACHING_VIDEO_AD"));

		NativeBindings.SendJavaMessage("SPONSORPAY_INIT", "user1");
		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_VIDEO_AD", "main");
		// A show request before caching completes starts no activity.
		assertNull(showAd("SPONSORPAY_SHOW_VIDEO_AD"));
		idle();
		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_VIDEO_AD", "main");
		// With a video already cached for the same placement, another cache request does not start
		// caching again.
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_CACHING_VIDEO_AD"));

		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_VIDEO_AD", "");
		// A different placement, here empty, replaces the cached ad; it is unavailable until
		// idled, and its intent has no pub0 extra.
		assertEquals(false, NativeBindings.SendJavaMessage("SPONSORPAY_IS_VIDEO_AD_AVAILABLE"));
		idle();
		assertFalse(showAd("SPONSORPAY_SHOW_VIDEO_AD").hasExtra("pub0"));
	}

	@Test
	public void resultsAreRoutedByRequestCode()
	{
		NativeBindings.SendJavaMessage("SPONSORPAY_INIT", "user1");
		// ENGAGEMENT_STATUS CLOSE_ABORTED maps to VIDEO_ABORTED and ERROR maps to VIDEO_ERROR; a
		// cancelled result with no data also counts as an error.
		assertEquals(sent("SPONSORPAY_VIDEO_ABORTED"), afterResult(VIDEO, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "CLOSE_ABORTED")));
		assertEquals(sent("SPONSORPAY_VIDEO_ERROR"), afterResult(VIDEO, Activity.RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", "ERROR")));
		idle();
		assertEquals(sent("SPONSORPAY_VIDEO_ERROR"), afterResult(VIDEO, Activity.RESULT_CANCELED, null));
		// After idling a video is available, although no cache request was sent in this test.
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_VIDEO_AD_AVAILABLE"));

		InterstitialAdCloseReason[] reasons = InterstitialAdCloseReason.values();
		// Expected names follow InterstitialAdCloseReason.values() in order. The loop needs
		// exactly four reasons; ReasonUserClickedOnAd gives CLICKED, and the last two reasons both
		// give ERROR.
		String[] expected = {"CLICKED", "ABORTED", "ERROR", "ERROR"};
		for (int i = 0; i < reasons.length; i++)
		{
			Intent data = new Intent().putExtra("AD_STATUS", reasons[i]);
			assertEquals(sent("SPONSORPAY_INTERSTITIAL_" + expected[i]), afterResult(INTERSTITIAL, Activity.RESULT_OK, data));
		}
		// A cancelled interstitial with no data reports an error.
		assertEquals(sent("SPONSORPAY_INTERSTITIAL_ERROR"), afterResult(INTERSTITIAL, Activity.RESULT_CANCELED, null));
	}

	@Test
	public void interstitialIsCachedShownAndReported()
	{
		NativeBindings.SendJavaMessage("SPONSORPAY_INIT", "user1");
		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_INTERSTITIAL");
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_CACHING_INTERSTITIAL"));
		idle();
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_INTERSTITIAL_AVAILABLE"));

		Intent ad = showAd("SPONSORPAY_SHOW_INTERSTITIAL");
		// Showing an interstitial reports SHOWN at once, before any result arrives.
		assertEquals(sent("SPONSORPAY_INTERSTITIAL_SHOWN"), nativeMessages());
		shadowOf(activity).receiveResult(ad, Activity.RESULT_OK, new Intent().putExtra("AD_STATUS", InterstitialAdCloseReason.ReasonUserClickedOnAd));
		assertEquals(sent("SPONSORPAY_INTERSTITIAL_CLICKED"), nativeMessages());
	}

	@Test
	public void offerwallIsCachedShownAndClosed()
	{
		NativeBindings.SendJavaMessage("SPONSORPAY_INIT", "user1");
		NativeBindings.SendJavaMessage("SPONSORPAY_CACHE_OFFERWALL");
		// SPONSORPAY_IS_OFFERWALL_INTERSTITIAL answers true right after the cache request and
		// again after the offerwall closes.
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_OFFERWALL_INTERSTITIAL"));
		idle();
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_OFFERWALL_AVAILABLE"));

		Intent ad = showAd("SPONSORPAY_SHOW_OFFERWALL");
		// The offerwall intent carries pub1 set to offerwall.
		assertEquals("offerwall", ad.getStringExtra("pub1"));
		assertEquals(sent("SPONSORPAY_OFFERWALL_SHOWN"), nativeMessages());
		// A cancelled result reports the offerwall closed.
		shadowOf(activity).receiveResult(ad, Activity.RESULT_CANCELED, null);
		assertEquals(sent("SPONSORPAY_OFFERWALL_CLOSED"), nativeMessages());
		assertEquals(true, NativeBindings.SendJavaMessage("SPONSORPAY_IS_OFFERWALL_INTERSTITIAL"));
	}
}
