package ro.torvinia.nfc_demo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's Activity.createPendingResult answers null; this gives a PendingIntent that keeps
 * the request code, as Android does.
 */
@Implements(Activity.class)
public class ShadowPendingResultActivity extends ShadowActivity
{
	@Implementation
	protected PendingIntent createPendingResult(int requestCode, Intent data, int flags)
	{
		return PendingIntent.getActivity(null, requestCode, data, flags);
	}
}
