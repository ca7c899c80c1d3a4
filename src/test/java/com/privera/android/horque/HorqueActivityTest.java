/*
 * Checks from the native side's view that a started activity answers a known message. An unknown
 * message is rejected without anything queued back, and third-party ids are read from string
 * resources.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HorqueActivityTest extends NativeSideTest
{
	@Test
	public void startedActivityAnswersNativeMessages()
	{
		Object deviceId = NativeBindings.SendJavaMessage("KOCHAVA_GET_DEVICE_ID");
		assertTrue(deviceId instanceof String && !((String) deviceId).isEmpty());

		assertFalse(activity.handleMessage(message("NO_SUCH_MESSAGE")));
		// An unhandled message leaves nativeResult null, so SendJavaMessage returns null even when
		// args are given.
		assertNull(NativeBindings.SendJavaMessage("NO_SUCH_MESSAGE", "x"));
		assertTrue(nativeMessages().isEmpty());
	}

	@Test
	public void thirdpartyIdsAreReadFromStringResources()
	{
		assertEquals("YOUR_KIIP_APP_KEY", NativeBindings.GetThirdpartyId("KIIP_APP_KEY"));
		assertNull(NativeBindings.GetThirdpartyId("NO_SUCH_ID"));
	}
}
