/*
 * Carries messages both ways between the native engine and the Java modules. Inbound,
 * SendJavaMessage packs a name and string args into a Bundle, clears nativeResult and runs the
 * Bundle through the activity's modules on the calling thread. It then returns whatever a module
 * stored with PostNativeResult during that run. Outbound, SendNativeMessage queues arrays that the
 * native side drains in FIFO order with PollNativeMessage. SetActivity must run before any call
 * that reaches the activity.
 */
package com.privera.android.horque;

import android.os.Bundle;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The bridge between the native game and the Java modules. The native engine calls these
 * methods through JNI.
 */
public class NativeBindings
{
	private static HorqueActivity activity = null;

	/**
	 * Result posted by the module handling the current SendJavaMessage call.
	 */
	private static Object nativeResult = null;

	private static final ConcurrentLinkedQueue<Object[]> nativeMessages = new ConcurrentLinkedQueue<Object[]>();

	public static void SetActivity(HorqueActivity horqueActivity)
	{
		activity = horqueActivity;
	}

	/**
	 * Called by the native side. Hands the message {"what": what, "arg0": args[0], ...} to the
	 * activity's modules on the calling thread.
	 * @return The result a module posted while handling the message, or null.
	 */
	public static Object SendJavaMessage(String what, String... args)
	{
		Bundle message = new Bundle();
		message.putString("what", what);
		for (int i = 0; i < args.length; i++)
		{
			// Keys are arg0, arg1 and so on; SendJavaMessage("X", "a", "b") gives what=X, arg0=a,
			// arg1=b.
			message.putString("arg" + i, args[i]);
		}

		// Cleared first so a result from an earlier message never carries over; an unhandled
		// message returns null.
		nativeResult = null;
		activity.handleMessage(message);
		return nativeResult;
	}

	/**
	 * Posts the result of the message being handled.
	 */
	public static void PostNativeResult(Object result)
	{
		nativeResult = result;
	}

	/**
	 * Queues a message for the native side.
	 */
	public static void SendNativeMessage(String what, Object... args)
	{
		// Element 0 is the name and the args follow in order, so two args give a three-element
		// array.
		Object[] message = new Object[args.length + 1];
		message[0] = what;
		System.arraycopy(args, 0, message, 1, args.length);
		nativeMessages.add(message);
	}

	/**
	 * Called by the native side.
	 * @return The oldest queued message as {what, args...}, or null when there is none.
	 */
	public static Object[] PollNativeMessage()
	{
		return nativeMessages.poll();
	}

	/**
	 * @return The app's string resource of the given name, or null when there is none.
	 */
	public static String GetThirdpartyId(String name)
	{
		int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
		// getIdentifier returns 0 for an unknown name, hence the null.
		return (id != 0) ? activity.getString(id) : null;
	}
}
