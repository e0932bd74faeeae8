/*
 * Handles a pick in the online settings country spinner. It logs an analytics click and stores the
 * chosen code in the model as the player's country. It then refreshes the local player entry in
 * the chat room and sends the new code to the server through the manager.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soltara.galaxir.core.Analytics;
import com.soltara.galaxir.game.view.CountryAdapter;

class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
	
	final MultiplayerManager owner;
	final CountryAdapter countryAdapter;
	
	CountrySpinnerListener(final MultiplayerManager owner, final CountryAdapter countryAdapter) {
		this.owner = owner;
		this.countryAdapter = countryAdapter;
	}
	
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/SETTINGS/COUNTRY");
		
		// The position indexes the same adapter that selectSettingsTab used to set the initial
		// selection.
		final String countryCode = countryAdapter.getCountryCode(position);
		owner.activity.getModel().setPlayerCountry(new LocaleFlags(countryCode));
		// roomView is assigned in startMultiRoom, which builds the tabs, so it exists whenever the
		// Settings tab is reachable.
		owner.roomView.addLocalPlayer();
		owner.changeCountry(countryCode);
	}
	
	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}
