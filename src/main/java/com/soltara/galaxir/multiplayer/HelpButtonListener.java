/*
 * Shows the general multiplayer help. Each click logs an analytics event, then builds and shows a
 * new AlertDialog with the help title, icon and text, whose OK button gets a
 * HelpDialogClickListener.
 */
package com.soltara.galaxir.multiplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.core.Analytics;

class HelpButtonListener implements android.view.View.OnClickListener
{


	final MultiplayerManager owner;
	final GalaxIRActivity activity;
	
	HelpButtonListener(MultiplayerManager owner, GalaxIRActivity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}
	
	public void onClick(View v) 
	{
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/GENERAL/HELP");
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle(R.string.multi_tab_general_help);
		alertDialog.setIcon(R.drawable.help);
		alertDialog.setMessage(activity.getText(R.string.multi_tab_general_help_content));

		// The OK listener's onClick is empty; closing the dialog is left to the standard
		// AlertDialog button behaviour.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(R.string.ok), new HelpDialogClickListener(this));
		alertDialog.show();
	}
}
