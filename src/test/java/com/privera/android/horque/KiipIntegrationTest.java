/*
 * Checks the Kiip integration through native messages. A reward moment yields a currency reward
 * and then an onFinished report. After the activity stops, the report changes. With no Kiip
 * instance the module declines messages.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privera.android.horque.thirdparty.KiipIntegration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import me.kiip.sdk.Kiip;

public class KiipIntegrationTest extends NativeSideTest
{
	@Test
	public void rewardMomentShowsPoptartAndSendsCurrencyReward()
	{
		NativeBindings.SendJavaMessage("INVOKE_KIIP_REWARD", "player1", "EU");
		// Runs posted callbacks; the queue is read only after this.
		idle();

		List<List<Object>> messages = nativeMessages();
		assertEquals(2, messages.size());
		List<Object> reward = messages.get(0);
		assertEquals("KIIP_CURRENCY_REWARD_RECEIVED", reward.get(0));
		assertTrue(((String) reward.get(1)).startsWith("player1/"));
		// The reward is the name, an id beginning with player1/, the amount 1, Football_Test and
		// one more value: five entries in all.
		assertEquals(1, reward.get(2));
		assertEquals("Football_Test", reward.get(3));
		assertEquals(5, reward.size());
		assertEquals(sent("KIIP_MOMENT_ONFINISHED", true, "EU"), messages.subList(1, 2));
	}

	@Test
	public void activityStartOpensSessionAndStopEndsIt()
	{
		idle();
		// Idling lets the session opened by onStart finish, which logs under the tag Horque.
		assertTrue(ShadowLog.getLogsForTag("Horque").toString().contains("session callback: onFinished called"));

		controller.pause().stop();
		NativeBindings.SendJavaMessage("INVOKE_KIIP_REWARD", "player1", "US");
		idle();

		// After stop, the same request reports false instead of true, and the region arg comes
		// back unchanged.
		assertEquals(sent("KIIP_MOMENT_ONFINISHED", false, "US"), nativeMessages());
	}

	@Test
	public void withoutKiipInstanceNothingIsHandled()
	{
		KiipIntegration module = new KiipIntegration();
		module.attach(activity);
		Kiip.setInstance(null);
		// Kiip.setInstance(null) comes after attach and before start, so the module starts with no
		// instance and claims no messages.
		module.start();

		assertFalse(activity.handleMessage(message("INVOKE_KIIP_REWARD")));
		idle();
		assertTrue(nativeMessages().isEmpty());
	}
}
