/*
 * Stand-in for the HeaderDialog library, which no registry here serves: an AlertDialog whose
 * custom title is a coloured header with a tinted icon and a title.
 */
package com.marcoscg.headerdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The constructor builds the header, with the icon above the title, and a message view with 16dp
 * padding except at the bottom, and then hands both to one AlertDialog.Builder; each setter
 * changes one of these and returns this for chaining, and show() builds and shows the dialog from
 * that builder.
 */
public class HeaderDialog
{
	private final AlertDialog.Builder builder;
	private final LinearLayout header;
	private final ImageView icon;
	private final TextView title;
	private final TextView message;
	
	public HeaderDialog(Context context)
	{
		int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setPadding(padding, padding, padding, padding);
		icon = new ImageView(context);
		title = new TextView(context);
		title.setTextSize(20);
		header.addView(icon);
		header.addView(title);
		message = new TextView(context);
		message.setPadding(padding, padding, padding, 0);
		builder = new AlertDialog.Builder(context).setCustomTitle(header).setView(message);
	}
	
	public HeaderDialog setColor(int color)
	{
		header.setBackgroundColor(color);
		return this;
	}
	
	public HeaderDialog setElevation(boolean elevation)
	{
		header.setElevation(elevation ? 8 : 0);
		return this;
	}
	
	public HeaderDialog setIcon(Drawable drawable)
	{
		icon.setImageDrawable(drawable);
		return this;
	}
	
	public HeaderDialog setIconColor(int color)
	{
		icon.setColorFilter(color);
		return this;
	}
	
	public HeaderDialog setTitle(CharSequence text)
	{
		title.setText(text);
		return this;
	}
	
	public HeaderDialog setTitleColor(int color)
	{
		title.setTextColor(color);
		return this;
	}
	
	public HeaderDialog setTitleGravity(int gravity)
	{
		title.setGravity(gravity);
		return this;
	}
	
	public HeaderDialog setTitleMultiline(boolean multiline)
	{
		title.setSingleLine(!multiline);
		return this;
	}
	
	public HeaderDialog setMessage(CharSequence text)
	{
		message.setText(text);
		return this;
	}
	
	public HeaderDialog setMessageGravity(int gravity)
	{
		message.setGravity(gravity);
		return this;
	}
	
	public HeaderDialog justifyContent(boolean justify)
	{
		if (Build.VERSION.SDK_INT >= 26)
		{
			message.setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
		}
		return this;
	}
	
	public HeaderDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener)
	{
		builder.setPositiveButton(text, listener);
		return this;
	}
	
	public HeaderDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener)
	{
		builder.setNegativeButton(text, listener);
		return this;
	}
	
	public AlertDialog show()
	{
		return builder.show();
	}
}
