/*
 * Drives HorqueActivity from outside as the native engine would. Each message from the messages
 * system property is sent, and the main looper is run so posted work finishes. The outbound native
 * queue and any started activities are then printed.
 */
package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The start: plays the native game. Starts HorqueActivity, sends each message of -Dmessages
 * ("what,arg0,arg1;what2,...") through NativeBindings and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HorqueExample
{
	@Test
	public void run()
	{
		HorqueActivity activity = Robolectric.buildActivity(HorqueActivity.class).setup().get();
		ShadowActivity shadowActivity = shadowOf(activity);

		for (String line : System.getProperty("messages", "KOCHAVA_GET_DEVICE_ID").split(";"))
		{
			// "INVOKE_KIIP_REWARD,player1,EU" splits into the name INVOKE_KIIP_REWARD and the args
			// player1 and EU; a line with no comma sends no args.
			String[] parts = line.split(",");
			Object result = NativeBindings.SendJavaMessage(parts[0], Arrays.copyOfRange(parts, 1, parts.length));
			// Idled before polling so callbacks posted to the main looper have queued their native
			// messages.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("> " + line + "\n  result: " + result);

			// Drains the whole queue, so each line prints only what its own message caused.
			for (Object[] m = NativeBindings.PollNativeMessage(); m != null; m = NativeBindings.PollNativeMessage())
			{
				System.out.println("  to native: " + Arrays.toString(m));
			}
			for (Intent i = shadowActivity.getNextStartedActivity(); i != null; i = shadowActivity.getNextStartedActivity())
			{
				System.out.println("  started: " + i + " " + i.getExtras());
			}
		}
	}
}
