package com.privera.android.horque;

import android.os.Bundle;

/**
 * A module that handles messages sent from the native side through NativeBindings.
 */
public interface HorqueModule
{
	/**
	 * @return True if the message was handled, false to pass it on to the next module.
	 */
	boolean handleMessage(Bundle message);
}
