/*
 * When run, shows str as a short toast using the static GalaxIRActivity context.
 */
package com.soltara.galaxir.activity;

import android.widget.Toast;

final class ShortToastTask implements Runnable
{
	final String str;
	
	ShortToastTask(String str)
	{
		this.str = str;
	}
	
	public void run() {
		Toast.makeText(GalaxIRActivity.context, str, Toast.LENGTH_SHORT).show();
	}
}
