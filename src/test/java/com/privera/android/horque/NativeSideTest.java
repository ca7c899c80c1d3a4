/*
 * Base for tests that act as the native engine. Each test gets a freshly set-up HorqueActivity,
 * which is destroyed afterwards. Helpers build inbound Bundles, run the main looper and turn the
 * outbound queue into lists that compare with assertEquals.
 */
package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the native side: starts HorqueActivity and talks to it through NativeBindings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class NativeSideTest
{
	protected ActivityController<HorqueActivity> controller;
	protected HorqueActivity activity;

	@Before
	public void startActivity()
	{
		// Drains messages left in the static queue by an earlier test so each test starts with an
		// empty queue.
		nativeMessages();
		controller = Robolectric.buildActivity(HorqueActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void destroyActivity()
	{
		controller.destroy();
	}

	protected static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Bundle message(String what)
	{
		Bundle message = new Bundle();
		message.putString("what", what);
		return message;
	}

	/**
	 * @return The one native message [what, args...], as nativeMessages() lists it.
	 */
	protected static List<List<Object>> sent(String what, Object... args)
	{
		List<Object> message = new ArrayList<Object>(Arrays.asList(args));
		message.add(0, what);
		// Wrapped in a one-element list so it equals nativeMessages() when exactly that one
		// message was queued; sent("X", true) gives [[X, true]].
		return Arrays.asList(message);
	}

	/**
	 * @return Every message queued for the native side, each as [what, args...].
	 */
	protected static List<List<Object>> nativeMessages()
	{
		List<List<Object>> messages = new ArrayList<List<Object>>();
		for (Object[] m = NativeBindings.PollNativeMessage(); m != null; m = NativeBindings.PollNativeMessage())
		{
			// Arrays.asList keeps element order, so list equality checks the name and args
			// together.
			messages.add(Arrays.asList(m));
		}
		return messages;
	}
}
