package com.privera.android.horque.thirdparty;

import android.os.Bundle;
import android.util.Log;

import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueModule;
import com.privera.android.horque.NativeBindings;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.Poptart;

/**
 * Class handling the native communications and interface for integrating the Kiip SDK.
 */
public class KiipIntegration implements HorqueModule
{
	private HorqueActivity activity = null;

	/**
	 * Attach this module to the given HorqueActivity instance and register it as a listener.
	 */
	public void attach(HorqueActivity activity)
	{
		this.activity = activity;
		this.activity.addListener(this);
	}

	/**
	 * Start up and initialize all needed resources for integrating the Kiip SDK.
	 */
	public void start()
	{
		// Start does nothing unless a module is attached and the Kiip singleton exists, so no
		// session or content listener is registered otherwise.
		if(activity != null && Kiip.getInstance() != null)
		{
			Kiip.getInstance().startSession(new Kiip.Callback()
			{
				@Override
				public void onFailed(Kiip kiip, Exception exception) 
				{}
				
				@Override
				public void onFinished(Kiip kiip, Poptart poptart) 
				{
					// Skips showing the poptart when no activity is attached at the time the
					// callback runs.
					if(KiipIntegration.this.activity != null)
					{
						Log.d("Horque", "session callback: onFinished called");
						KiipIntegration.this.activity.showPoptart(poptart);
					}
				}
			});
			
			Kiip.OnContentListener contentListener = new Kiip.OnContentListener()
			{			
				@Override
				public void onContent(Kiip kiip, String transactionID, int quantity, String name, String signature) 
				{
					// Reward fields are forwarded to the native side unchanged, in this order.
					NativeBindings.SendNativeMessage("KIIP_CURRENCY_REWARD_RECEIVED", transactionID, quantity, name, signature);
				}
			};
			Kiip.getInstance().setOnContentListener(contentListener);
		}
	}

	/**
	 * End the Kiip session.
	 */
	public void stop()
	{
		Kiip.getInstance().endSession(null);
	}

	/**
	 * Detach this module from the activity.
	 */
	public void release()
	{
		activity.removeListener(this);
	}

	/**
	 * Handles native messages sent through the NativeBindings class.
	 */
	@Override
	public boolean handleMessage(final Bundle bundle)
	{
		boolean messageHandled = false;
		
		// Returns false, leaving the message unconsumed, when no activity is attached or Kiip has
		// no instance, even for INVOKE_KIIP_REWARD.
		if(activity != null && Kiip.getInstance() != null)
		{
			String what = bundle.getString("what");

			if(what.equals("INVOKE_KIIP_REWARD"))
			{
				String userName = bundle.getString("arg0");
				// The user id is set before saveMoment is called.
				Kiip.getInstance().setUserId(userName);

				Kiip.getInstance().saveMoment("Football_Test", new Kiip.Callback()
				{
					@Override
					public void onFailed(Kiip kiip, Exception exception) 
					{}
					
					@Override
					public void onFinished(Kiip kiip, Poptart poptart) 
					{
						// arg1 is read from the captured bundle when the callback runs and is
						// passed back unchanged with the result.
						String region = bundle.getString("arg1");
						// A null poptart means no reward. The native side still gets
						// KIIP_MOMENT_ONFINISHED with false. On failure nothing is sent.
						boolean reward = (poptart != null);
						Log.d("Horque", "saveMoment callback: onFinished called, reward=" + reward);
						
						if(reward)
						{
							KiipIntegration.this.activity.showPoptart(poptart);
						}
						
						NativeBindings.SendNativeMessage("KIIP_MOMENT_ONFINISHED", reward, region);						
					}
				});

				messageHandled = true;
			}
		}

		return messageHandled;
	}
}
