/*
 * Shows details of an NFC tag. When a tech-discovered intent starts the activity, onResume prints
 * the tag's ID in hex and its technology list. Otherwise, if NFC is on, it arms foreground
 * dispatch through NfcConnector, or it offers a dialog leading to the NFC settings. onCreate sets
 * up the connector with request code 1, so tags dispatched while the activity is in front arrive
 * in onActivityResult, which replaces the text with a fixed message. Text changes go through
 * updateMessage, which applies them on the UI thread.
 */
package ro.torvinia.nfc_demo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.marcoscg.headerdialog.HeaderDialog;

public class MainActivity extends AppCompatActivity
{
	@BindView(R.id.tvMessage)
	TextView tvMessage;

	/**
	 * The connector only stores the activity here and first uses it inside setNfcMode during
	 * onCreate.
	 */
	private final NfcConnector nfcConnector = new NfcConnector(this);
	private Intent launchIntent;
	boolean launchedByTechDiscovered = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		System.out.println("MainActivity.onCreate");
		setContentView(R.layout.activity_main);
	
		ButterKnife.bind(this);
		
		// This must run before setNfcListening in onResume, because listening does nothing until
		// this call has created the pending intent.
		nfcConnector.setNfcMode(NfcConnector.NfcMode.NFC_MODE_2, 1);
		
		launchIntent = getIntent();
		String action = launchIntent.getAction();
		System.out.println("action = " + action);
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action))
		{
			launchedByTechDiscovered = true;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if (launchedByTechDiscovered)
		{
			Tag tag = (Tag) launchIntent.getExtras().get(NfcAdapter.EXTRA_TAG);
			String[] techList = tag.getTechList();
			byte[] tagId = tag.getId();
			
			StringBuilder stringBuilder = new StringBuilder();
			for (byte b: tagId)
			{
				// %02x on a byte prints two lowercase hex digits, e.g. bytes 0xE0, 0x07 give
				// "e007".
				stringBuilder.append(String.format("%02x", b));
			}
			String msg = "Tag ID: " + stringBuilder.toString() + "\n";
			msg += "Tech list:" + "\n";
			for (String techName: techList)
			{
				msg += techName + "\n";
			}
			updateMessage(msg);
		}
		else
		{
			NfcManager manager = (NfcManager) getSystemService(Context.NFC_SERVICE);
			NfcAdapter adapter = manager.getDefaultAdapter();
			if (adapter != null && adapter.isEnabled())
			{
				tvMessage.setText("Your NFC is on.\nPlease move your phone back side close to a NFC tag!");
				// Dispatch is enabled only in this branch, so a launch by a tech-discovered intent
				// shows the tag without listening for more.
				nfcConnector.setNfcListening(true);
			}
			else
			{
				new HeaderDialog(this)
						.setColor(getResources().getColor(R.color.colorAccent))
						.setElevation(false)
						.setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_alert))
						.setTitle("Attention!")
						.setMessage("Please turn on the NFC!")
						.justifyContent(true)
						.setTitleColor(Color.parseColor("#212121"))
						.setIconColor(Color.parseColor("#212121"))
						.setTitleGravity(Gravity.CENTER_HORIZONTAL)
						.setMessageGravity(Gravity.CENTER_HORIZONTAL)
						.setTitleMultiline(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								// When the user comes back from settings, onResume runs again and
								// re-checks the adapter.
								startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
							}
						})
						.setNegativeButton("Close", null)
						.show();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		updateMessage("Here it was the logic reading the  FreeStyle Libre diet sensor." +
							  " Now it is removed. Maybe" +
							  " your device is other device then the expected one.");
	}
	
	private void updateMessage(String message)
	{
		new Thread()
		{
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						tvMessage.setText(message);
						tvMessage.invalidate();
					}
				});
			}
		}.start();
		
	}
}
