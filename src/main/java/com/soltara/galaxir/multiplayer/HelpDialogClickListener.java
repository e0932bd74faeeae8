/*
 * Empty handler for the help dialog's OK button, so the press adds nothing beyond the dialog's own
 * closing.
 */
package com.soltara.galaxir.multiplayer;

import android.content.DialogInterface;

class HelpDialogClickListener implements DialogInterface.OnClickListener
{
	
	final HelpButtonListener owner;
	
	HelpDialogClickListener(HelpButtonListener owner)
	{
		this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int which) 
	{
	}
}
