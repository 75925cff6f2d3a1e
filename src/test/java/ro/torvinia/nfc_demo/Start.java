/*
 * Helpers that set the emulated NFC hardware, launch MainActivity from a launcher or NfcV tag
 * intent, and poll the visible texts of all windows; the other tests reuse them statically. The
 * start test drives all three from system properties and prints what the screen shows.
 */
package ro.torvinia.nfc_demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import java.util.HexFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The start: launches MainActivity in Robolectric, its host here, and prints what it shows.
 * -Dnfc=on (default), off or missing sets the NFC; -Dtag=HEX launches it by an NfcV tag.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws InterruptedException
	{
		setNfc(System.getProperty("nfc", "on"));
		String tag = System.getProperty("tag");
		// -Dtag=e007a00c gives bytes E0 07 A0 0C, and an odd-length or non-hex value makes
		// parseHex throw.
		launch(tag == null ? null : HexFormat.of().parseHex(tag));
		System.out.print(screen(tag == null ? "" : "Tag ID: "));
	}
	
	static NfcAdapter setNfc(String state)
	{
		Context context = RuntimeEnvironment.getApplication();
		// Any word but "missing" means the hardware exists, and only "on" enables it, so "yes"
		// gives present but disabled.
		boolean exists = !state.equals("missing");
		ShadowNfcAdapter.setNfcHardwareExists(exists);
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, exists);
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		if (adapter != null)
		{
			shadowOf(adapter).setEnabled(state.equals("on"));
		}
		return adapter;
	}
	
	static MainActivity launch(byte[] tagId)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		if (tagId != null)
		{
			// One technology, NFC_V, with one empty extras Bundle matching it by index.
			Tag tag = Tag.createMockTag(tagId, new int[]{TagTechnology.NFC_V}, new Bundle[]{new Bundle()}, 0);
			intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
		}
		// setup runs create, start and resume, so the intent has been handled when this returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}
	
	// The windows' texts, once they hold awaited (updateMessage posts from a thread).
	static String screen(String awaited) throws InterruptedException
	{
		StringBuilder texts = new StringBuilder();
		int tries = 0;
		do
		{
			// The pause lets the background thread post its update before the main looper runs it.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			texts.setLength(0);
			for (String name: WindowManagerGlobal.getInstance().getViewRootNames())
			{
				collect(WindowManagerGlobal.getInstance().getRootView(name), texts);
			}
		}
		while (texts.indexOf(awaited) < 0 && ++tries < 500);
		return texts.toString();
	}
	
	private static void collect(View view, StringBuilder texts)
	{
		// Buttons are TextViews, so dialog buttons such as Close and Ok are collected too.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
		{
			texts.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
