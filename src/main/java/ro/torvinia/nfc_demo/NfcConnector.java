/*
 * Wraps NFC foreground dispatch for one activity, limited to NfcV tags arriving as
 * ACTION_TECH_DISCOVERED. setNfcMode must come first. It fetches the default adapter, builds the
 * filter and tech list once, and for NFC_MODE_2 creates a pending result for the given request
 * code. setNfcListening then turns dispatch on or off with those objects.
 */
package ro.torvinia.nfc_demo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcV;

public class NfcConnector
{
	public enum NfcStatus
	{
		MISSING, DISABLED, ENABLED
	}
	
	public enum NfcMode
	{
		DISABLED(0), NFC_MODE_2(2);
		
		public final int curMode;
		
		NfcMode(int curMode)
		{
			this.curMode = curMode;
		}
	}
	
	private final Activity activity;
	private NfcMode nfcMode = NfcMode.DISABLED;
	private NfcAdapter nfcAdapter = null;
	private PendingIntent pendingIntent = null;
	private IntentFilter[] intentFilter = null;
	private String[][] mTechLists = null;
	
	public NfcConnector(Activity activity)
	{
		this.activity = activity;
	}
	
	public NfcStatus getNfcStatus()
	{
		if (nfcAdapter == null)
		{
			return NfcStatus.MISSING;
		}
		else if (!nfcAdapter.isEnabled())
		{
			return NfcStatus.DISABLED;
		}
		else
		{
			return NfcStatus.ENABLED;
		}
	}
	
	public synchronized void setNfcMode(NfcMode nfcMode, int requestCode)
	{
		// Repeating the current mode does nothing, so a new request code is ignored until the mode
		// changes.
		if (nfcMode == this.nfcMode)
		{
			return;
		}
		
		// Any old pending intent is cancelled before switching, so a change to DISABLED leaves no
		// dispatch target.
		if (pendingIntent != null)
		{
			pendingIntent.cancel();
			pendingIntent = null;
			this.nfcMode = NfcMode.DISABLED;
		}
		
		if (nfcMode == NfcMode.DISABLED)
		{
			return;
		}
		
		if (nfcAdapter == null)
		{
			nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		}
		if (intentFilter == null)
		{
			mTechLists = new String[][]{new String[]{NfcV.class.getName()}};
			intentFilter = new IntentFilter[]{new IntentFilter()};
			intentFilter[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
			intentFilter[0].addCategory(Intent.CATEGORY_DEFAULT);
		}
		
		if (nfcMode == NfcMode.NFC_MODE_2)
		{
			pendingIntent = activity.createPendingResult(requestCode, new Intent(), 0);
		}
		
		this.nfcMode = nfcMode;
	}
	
	public void setNfcListening(boolean enabled)
	{
		if (enabled)
		{
			// Without an adapter, or before setNfcMode has made a pending intent, the call does
			// nothing.
			if (nfcAdapter == null || pendingIntent == null)
			{
				return;
			}
			else
			{
				if (nfcAdapter.isEnabled())
				{
					nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFilter, mTechLists);
				}
			}
		}
		else
		{
			if (nfcAdapter != null)
			{
				try
				{
					// Any exception from disabling is swallowed, so this call never fails for the
					// caller.
					nfcAdapter.disableForegroundDispatch(activity);
				}
				catch (Exception ignore)
				{
				}
			}
		}
	}
}
