/*
 * Launches MainActivity under Robolectric through the Start helpers and checks what it shows and
 * registers for each NFC state. With NFC on, it prompts and enables foreground dispatch for NfcV
 * tech-discovered intents; with NFC off or missing, it shows a turn-on dialog. A tag launch shows
 * the hex ID and tech list, and a result with request code 1 shows fixed text.
 */
package ro.torvinia.nfc_demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcV;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void nfcOnShowsPromptAndListensForNfcV() throws InterruptedException
	{
		ShadowNfcAdapter adapter = shadowOf(Start.setNfc("on"));
		MainActivity activity = Start.launch(null);
		assertTrue(Start.screen("").contains("Your NFC is on.\nPlease move your phone back side close to a NFC tag!"));
		assertEquals(activity, adapter.getEnabledActivity());
		// This request code 1 is the one tagFromForegroundDispatchShowsFixedText feeds back
		// through onActivityResult.
		assertEquals(1, shadowOf(adapter.getIntent()).getRequestCode());
		assertTrue(adapter.getFilters()[0].hasAction(NfcAdapter.ACTION_TECH_DISCOVERED));
		assertArrayEquals(new String[][]{{NfcV.class.getName()}}, adapter.getTechLists());
	}
	
	@Test
	public void nfcOffAsksToTurnItOnAndOkOpensSettings() throws InterruptedException
	{
		// button1 is the dialog's positive Ok button, and clicking it must start the NFC settings
		// screen.
		assertEquals(Settings.ACTION_NFC_SETTINGS, clickOnDialog("off", android.R.id.button1).getAction());
	}
	
	@Test
	public void noNfcAsksToTurnItOnAndCloseOnlyDismisses() throws InterruptedException
	{
		// button2 is the negative Close button, which starts nothing, so getNextStartedActivity
		// gives null.
		assertNull(clickOnDialog("missing", android.R.id.button2));
	}
	
	// One case a test, as the host keeps one NfcManager a test.
	private Intent clickOnDialog(String nfc, int button) throws InterruptedException
	{
		Start.setNfc(nfc);
		MainActivity activity = Start.launch(null);
		assertTrue(Start.screen("").contains("Attention!\nPlease turn on the NFC!\nClose\nOk\n"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		// The click's listeners and the dismissal run through the main looper, so the looper is
		// idled before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return shadowOf(activity).getNextStartedActivity();
	}
	
	@Test
	public void tagLaunchShowsIdAndTechList() throws InterruptedException
	{
		Start.launch(new byte[]{(byte) 0xE0, 0x07, (byte) 0xA0, 0x0C});
		// Bytes E0 07 A0 0C show as lowercase e007a00c.
		assertTrue(Start.screen("Tag").startsWith("Tag ID: e007a00c\nTech list:\nandroid.nfc.tech.NfcV\n"));
	}
	
	@Test
	public void tagFromForegroundDispatchShowsFixedText() throws InterruptedException
	{
		Start.setNfc("on");
		shadowOf(Start.launch(null)).callOnActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(Start.screen("Here").startsWith("Here it was the logic reading the  FreeStyle Libre diet sensor."));
	}
}
