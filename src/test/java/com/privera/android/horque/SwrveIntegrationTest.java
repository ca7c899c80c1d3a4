/*
 * Checks the Swrve integration through native messages. Init reads the API key from resources and
 * keeps only the first orientation, and an ad shows once per availability check. A click either
 * reaches the native side as a custom action or opens a URL through a view intent. Lifecycle calls
 * change ab.state only after init, and release lets initSwrve run again.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.privera.android.horque.thirdparty.SwrveIntegration;
import com.swrve.sdk.ab;
import com.swrve.sdk.messaging.l;
import com.swrve.sdk.messaging.view.SwrveMessageView;
import com.swrve.sdk.messaging.view.b_2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SwrveIntegrationTest extends NativeSideTest
{
	private static void clickLatestMessage()
	{
		// Clicks android.R.id.button1 in the most recent dialog, the button the shown message view
		// holds.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
	}

	@Test
	public void initUsesSettingsAndHappensOnce()
	{
		NativeBindings.SendJavaMessage("INIT_SWRVE_SDK", "landscape");
		assertEquals(0, ab.a().appId);
		assertEquals("YOUR_SWRVE_API_KEY", ab.a().apiKey);
		assertEquals("landscape", ab.a().r().orientation);

		NativeBindings.SendJavaMessage("INIT_SWRVE_SDK", "portrait");
		// A second init with another orientation leaves the first setting in place.
		assertEquals("landscape", ab.a().r().orientation);
	}

	@Test
	public void availableAdIsShownOnce()
	{
		NativeBindings.SendJavaMessage("INIT_SWRVE_SDK", "landscape");
		assertEquals(true, NativeBindings.SendJavaMessage("IS_SWRVE_AD_AVAILABLE", "Main"));

		NativeBindings.SendJavaMessage("SHOW_SWRVE_AD", "Main");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof b_2 && dialog.isShowing());
		SwrveMessageView view = (SwrveMessageView) dialog.findViewById(android.R.id.button1).getParent();
		assertNotNull(view.getAnimation());
		// A successful show queues nothing for the native side.
		assertTrue(nativeMessages().isEmpty());

		NativeBindings.SendJavaMessage("SHOW_SWRVE_AD", "Main");
		// After one show, a second show of the same zone fails with SWRVE_AD_FAIL.
		assertEquals(sent("SWRVE_AD_FAIL"), nativeMessages());
	}

	@Test
	public void beforeInitNoAdIsAvailable()
	{
		assertEquals(false, NativeBindings.SendJavaMessage("IS_SWRVE_AD_AVAILABLE", "Main"));
		// Even before init the availability check sends the zone's event name; "Main" becomes
		// client.adzone.main.
		assertTrue(ab.sentEvents.contains("client.adzone.main"));

		NativeBindings.SendJavaMessage("SHOW_SWRVE_AD", "Main");
		assertEquals(sent("SWRVE_AD_FAIL"), nativeMessages());
	}

	@Test
	public void customActionsGoToNativeSideAndUrlsOpen()
	{
		NativeBindings.SendJavaMessage("INIT_SWRVE_SDK", "landscape");
		NativeBindings.SendJavaMessage("IS_SWRVE_AD_AVAILABLE", "Main");
		NativeBindings.SendJavaMessage("SHOW_SWRVE_AD", "Main");
		clickLatestMessage();

		List<List<Object>> messages = nativeMessages();
		// A click sends SWRVE_AD_DISMISSED first and then the custom action, here the zone event
		// name; no activity is started.
		assertEquals(sent("SWRVE_AD_DISMISSED"), messages.subList(0, 1));
		assertEquals(sent("SWRVE_CUSTOM_ACTION", "client.adzone.main"), messages.subList(1, 2));
		assertNull(shadowOf(activity).getNextStartedActivity());

		SwrveIntegration module = new SwrveIntegration();
		module.attach(activity);
		// Clicking the dialog shown for new l with an https URL starts an ACTION_VIEW intent for
		// that same URL instead of messaging the native side.
		assertTrue(module.showMessage(new l("https://example.com/offer"), false));
		clickLatestMessage();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://example.com/offer"), opened.getData());
	}

	@Test
	public void lifecycleReachesSdkOnlyOnceInitialised()
	{
		String before = ab.state;
		controller.pause().resume();
		// Before init, pause and resume leave ab.state unchanged.
		assertEquals(before, ab.state);

		NativeBindings.SendJavaMessage("INIT_SWRVE_SDK", "landscape");
		controller.pause();
		assertEquals("paused", ab.state);
		controller.resume();
		assertEquals("resumed", ab.state);
		// Once initialised, pause, stop and start leave ab.state at started.
		controller.pause().stop().start();
		assertEquals("started", ab.state);
	}

	@Test
	public void releasedModuleInitialisesAgain()
	{
		SwrveIntegration module = new SwrveIntegration();
		module.attach(activity);
		module.initSwrve("landscape");
		module.release();
		// release clears ab.a(), and a later initSwrve on the same module sets it again.
		assertNull(ab.a());

		module.initSwrve("landscape");
		assertNotNull(ab.a());
		module.release();
	}
}
