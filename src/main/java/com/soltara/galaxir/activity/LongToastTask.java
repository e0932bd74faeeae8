/*
 * When run, shows str as a long toast using the static GalaxIRActivity context.
 */
package com.soltara.galaxir.activity;

import android.widget.Toast;

final class LongToastTask implements Runnable
{
	final String str;
	
	LongToastTask(String str)
	{
		this.str = str;
	}
	
	public void run() {
		Toast.makeText(GalaxIRActivity.context, str, Toast.LENGTH_LONG).show();
	}
}
