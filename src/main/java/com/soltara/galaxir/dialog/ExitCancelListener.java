/*
 * When the server list dialog (id 10) is cancelled, stops Bluetooth discovery, sets the
 * BluetoothManager state to 0 and shows the Bluetooth room, in that order.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.ScreenController;
import com.soltara.galaxir.multiplayer.BluetoothManager;

/**
 * Cancels the server selection and goes back to the bluetooth room.
 * 
 */
final class ExitCancelListener implements DialogInterface.OnCancelListener
{
	final GalaxIRActivity activity;
	
	ExitCancelListener(GalaxIRActivity activity)
	{
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog)
	{
		BluetoothManager.cancelDiscovery();
		BluetoothManager.setState(0);
		ScreenController.showBluetoothRoom(activity); 
	}
}
