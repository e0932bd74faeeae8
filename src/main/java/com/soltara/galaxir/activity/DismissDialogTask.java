/*
 * Dismisses the dialog stored under id in GalaxIRActivity.dialogs, if there is one, then removes
 * that map entry.
 */
package com.soltara.galaxir.activity;

import android.app.Dialog;

final class DismissDialogTask implements Runnable
{
	final int id;
	
	DismissDialogTask(int id)
	{
		this.id = id;
	}
	
	public void run()
	{
		Dialog dialog = GalaxIRActivity.dialogs.get(id);
		if (dialog !=null)
			dialog.dismiss();
		GalaxIRActivity.dialogs.remove(id);
	}
}
