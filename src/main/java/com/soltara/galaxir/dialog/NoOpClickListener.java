/*
 * Click listener that ignores every click; DialogFactory uses it for the Bluetooth server list
 * items.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which) { /* Do nothing. */ }
}
