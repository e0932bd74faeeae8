/*
 * Dialog button handler that opens the publisher's market page through the held activity,
 * whichever button index is passed.
 */
package com.soltara.galaxir.dialog;

import android.content.DialogInterface;

import com.soltara.galaxir.activity.GalaxIRActivity;

final class ActivityClickListener implements DialogInterface.OnClickListener {
	final GalaxIRActivity activity;
	
	ActivityClickListener(GalaxIRActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openPublisherMarket();
	}
	
}
