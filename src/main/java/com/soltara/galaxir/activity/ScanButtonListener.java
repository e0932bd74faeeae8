/*
 * When clicked, starts device discovery on the owning DeviceListActivity, then hides the clicked
 * button.
 */
package com.soltara.galaxir.activity;

import android.view.View;

class ScanButtonListener implements View.OnClickListener {
    final DeviceListActivity activity;

    ScanButtonListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	    	activity.doDiscovery();
	    	v.setVisibility(View.GONE);
    }
}
