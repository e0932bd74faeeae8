package com.soltara.galaxir.game;

import com.soltara.galaxir.core.Logger;
import com.soltara.galaxir.graphics.Ship;

import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

/**
 * Timer task that updates each live special object under ScreenController.syncLock and removes
 * dead ones. Null entries are skipped.
 */
final class ShipUpdateTask extends TimerTask
{
	@SuppressWarnings("unchecked")
	@Override
	public void run()
	{
		try
		{
			synchronized (ScreenController.syncLock)
			{
				List<Ship> ships = ScreenController.game.getSpecialObjects();
				Ship ship = null;
				Iterator<Ship> it = ships.iterator();
				while (it.hasNext())
				{
					ship = it.next();
					if (ship == null)
					{
						continue;
					}
					if (!ship.isAlive())
					{
						// Removing through the iterator avoids a ConcurrentModificationException
						// while the list is being walked.
						it.remove();
					}
					else
					{
						ship.update();
					}
				}
			}
		}
		catch (Exception e)
		{
			Logger.logError("Ship runtine fatal error ==> " + e.getClass().getName() + " " + e.getMessage(), e);
		}
	}
}
