/*
 * Hosts the game on Android and ties the native engine to four third-party integrations. onCreate
 * registers the activity with NativeBindings, sets up the Kiip instance from string resources and
 * attaches each integration. Each lifecycle callback then forwards to the integrations that take
 * part in that phase. Native messages pass through handleMessage to the modules in listeners, and
 * the first module that returns true ends the search. Activity results go only to the SponsorPay
 * integration.
 */
package com.privera.android.horque;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privera.android.horque.thirdparty.KiipIntegration;
import com.privera.android.horque.thirdparty.KochavaIntegration;
import com.privera.android.horque.thirdparty.SponsorPayIntegration;
import com.privera.android.horque.thirdparty.SwrveIntegration;

import java.util.ArrayList;
import java.util.List;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.Poptart;

/**
 * The game's main activity. Messages from the native side go to its modules in the order they
 * were added, until one handles the message.
 */
public class HorqueActivity extends Activity
{
	/**
	 * Order matters: handleMessage asks modules first to last, so an earlier module that claims a
	 * message hides it from later ones. Duplicates are kept, and removeListener drops only the
	 * first match.
	 */
	private final List<HorqueModule> listeners = new ArrayList<HorqueModule>();

	private KiipIntegration kiip = new KiipIntegration();

	private KochavaIntegration kochava = new KochavaIntegration();

	private SponsorPayIntegration sponsorPay = new SponsorPayIntegration();

	private SwrveIntegration swrve = new SwrveIntegration();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before the GetThirdpartyId calls below, which read resources through the
		// activity set here.
		NativeBindings.SetActivity(this);

		// The key and secret come from string resources named KIIP_APP_KEY and KIIP_APP_SECRET; a
		// missing resource yields null.
		Kiip.setInstance(Kiip.init(getApplication(), NativeBindings.GetThirdpartyId("KIIP_APP_KEY"),
				NativeBindings.GetThirdpartyId("KIIP_APP_SECRET")));

		kiip.attach(this);
		kochava.attach(this);
		sponsorPay.attach(this);
		swrve.attach(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		kiip.start();
		swrve.start();
	}

	@Override
	protected void onStop()
	{
		// Integrations stop before super.onStop and pause before super.onPause, the reverse of
		// start and resume, where super runs first.
		kiip.stop();
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		kochava.resume();
		sponsorPay.resume();
		swrve.resume();
	}

	@Override
	protected void onPause()
	{
		kochava.pause();
		sponsorPay.pause();
		swrve.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		kiip.release();
		kochava.release();
		sponsorPay.release();
		swrve.release();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the SponsorPay integration sees activity results, after super has run.
		sponsorPay.onActivityResult(requestCode, resultCode, data);
	}

	public void addListener(HorqueModule module)
	{
		listeners.add(module);
	}

	public void removeListener(HorqueModule module)
	{
		listeners.remove(module);
	}

	/**
	 * Hands a message from the native side to the modules.
	 * @return True if a module handled it.
	 */
	public boolean handleMessage(Bundle message)
	{
		for (HorqueModule module : listeners)
		{
			// Returns at the first module that claims the message; with no modules the result is
			// false.
			if (module.handleMessage(message))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Shows a Kiip poptart. A null poptart means there is nothing to show.
	 */
	public void showPoptart(Poptart poptart)
	{
		if (poptart != null)
		{
			poptart.show(this);
		}
	}
}
