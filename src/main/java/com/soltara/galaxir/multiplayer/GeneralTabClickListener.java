/*
 * Click handler for the General tab toggle. It records an analytics event and asks the manager to
 * rebuild the shared container as the General tab, passing the three toggles and the container it
 * was built with.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.soltara.galaxir.core.Analytics;

class GeneralTabClickListener implements View.OnClickListener {
	final MultiplayerManager owner;
	final ToggleButton tbGeneral;
	final ToggleButton tbArena;
	final ToggleButton tbSettings;
	final LinearLayout container;
	GeneralTabClickListener(final MultiplayerManager owner, final ToggleButton tbGeneral, final ToggleButton tbArena, final ToggleButton tbSettings,
			final LinearLayout container) {
		this.owner = owner;
		this.tbGeneral = tbGeneral;
		this.tbArena = tbArena;
		this.tbSettings = tbSettings;
		this.container = container;
	}
	@Override
	public void onClick(final View v) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/GENERAL");
		// selectGeneralTab returns at once when the General toggle's text is not white, so a click
		// on the current tab only logs the event.
		owner.selectGeneralTab	(tbGeneral, tbArena, tbSettings,container);
	}
}
