/*
 * Checks NfcConnector against Robolectric's NFC adapter: getNfcStatus follows the hardware state
 * that Start.setNfc sets, and setNfcListening turns foreground dispatch on and off for the
 * activity. The connector helper sets that state before building the connector, then puts it in
 * NFC_MODE_2 with code 1.
 */
package ro.torvinia.nfc_demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

import ro.torvinia.nfc_demo.NfcConnector.NfcMode;
import ro.torvinia.nfc_demo.NfcConnector.NfcStatus;

@RunWith(RobolectricTestRunner.class)
public class NfcConnectorTest
{
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	
	private NfcConnector connector(String nfc)
	{
		Start.setNfc(nfc);
		NfcConnector connector = new NfcConnector(activity);
		connector.setNfcMode(NfcMode.NFC_MODE_2, 1);
		return connector;
	}
	
	@Test
	public void statusFollowsTheAdapter()
	{
		assertEquals(NfcStatus.MISSING, new NfcConnector(activity).getNfcStatus());
		assertEquals(NfcStatus.MISSING, connector("missing").getNfcStatus());
		assertEquals(NfcStatus.DISABLED, connector("off").getNfcStatus());
		assertEquals(NfcStatus.ENABLED, connector("on").getNfcStatus());
	}
	
	@Test
	public void modesAndListening()
	{
		// Turning listening off on a connector that has no mode set must not throw.
		new NfcConnector(activity).setNfcListening(false);
		NfcConnector connector = connector("on");
		// Called again only to get the adapter's shadow, and the state stays on.
		ShadowNfcAdapter adapter = shadowOf(Start.setNfc("on"));
		connector.setNfcMode(NfcMode.NFC_MODE_2, 2);
		connector.setNfcListening(true);
		assertEquals(activity, adapter.getEnabledActivity());
		assertEquals(1, shadowOf(adapter.getIntent()).getRequestCode());
		connector.setNfcListening(false);
		assertEquals(activity, adapter.getDisabledActivity());
		connector.setNfcMode(NfcMode.DISABLED, 3);
		// Switching to DISABLED must cancel the pending intent the adapter was given.
		assertTrue(shadowOf(adapter.getIntent()).isCanceled());
	}
}
