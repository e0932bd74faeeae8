/*
 * Handles a click on the arena tab. Each click first sends a GENERAL/CLICK analytics event
 * labelled MULTI/ONLINE/ARENA. It then hands the three toggle buttons and the tab layout, stored
 * when the listener was built, to the owning MultiplayerManager's selectArenaTab.
 */
package com.soltara.galaxir.multiplayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.soltara.galaxir.core.Analytics;

class ArenaTabClickListener implements android.view.View.OnClickListener
{
 
	
	final MultiplayerManager owner;
	
	final ToggleButton firstButton;
	final ToggleButton secondButton;
	final ToggleButton thirdButton;
	final LinearLayout tabLayout;  
	
	
	ArenaTabClickListener(MultiplayerManager owner, ToggleButton first, ToggleButton second, ToggleButton third, LinearLayout layout)
	{
		this.owner = owner;
		firstButton = first;
		secondButton = second;
		thirdButton = third;
		tabLayout = layout;
	}
	
	public void onClick(View v) 
	{
		Analytics.getInstance().sendEvent("GENERAL", "CLICK", "MULTI/ONLINE/ARENA");
		owner.selectArenaTab(firstButton, secondButton, thirdButton, tabLayout);
	}
}
