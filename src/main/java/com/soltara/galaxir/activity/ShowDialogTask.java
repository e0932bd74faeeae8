/*
 * Builds the dialog for id through DialogFactory, shows it and stores it in
 * GalaxIRActivity.dialogs, where DismissDialogTask later finds it.
 */
package com.soltara.galaxir.activity;

import android.app.Dialog;

import com.soltara.galaxir.dialog.DialogFactory;

final class ShowDialogTask implements Runnable
{
	final int id;
	
	ShowDialogTask(int id)
	{
		this.id = id;
	}
	
	public void run()
	{
		Dialog dialog = DialogFactory.createDialog(GalaxIRActivity.getInstance(), id);
		dialog.show();
		GalaxIRActivity.dialogs.put(id, dialog);
	}
}
