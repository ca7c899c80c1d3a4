/*
 * Checks that the Kochava device id survives destroying and recreating the activity. It also
 * checks that the module refuses a Bundle with no what and an unknown KOCHAVA_ name.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.privera.android.horque.thirdparty.KochavaIntegration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KochavaIntegrationTest extends NativeSideTest
{
	@Test
	public void deviceIdStaysTheSameOnNextStart()
	{
		Object deviceId = NativeBindings.SendJavaMessage("KOCHAVA_GET_DEVICE_ID");

		controller.destroy();
		// Reassigning controller makes the @After method destroy this new activity rather than the
		// old one.
		controller = Robolectric.buildActivity(HorqueActivity.class).setup();

		assertEquals(deviceId, NativeBindings.SendJavaMessage("KOCHAVA_GET_DEVICE_ID"));
	}

	@Test
	public void otherMessagesAreNotHandled()
	{
		KochavaIntegration module = new KochavaIntegration();
		assertFalse(module.handleMessage(new Bundle()));
		assertFalse(module.handleMessage(message("KOCHAVA_OTHER")));
	}
}
