/*
 * Runnable that reloads the profile through the ChatMessageRunnable's owner, passing the stored
 * arguments and false.
 */
package com.soltara.galaxir.multiplayer;

class ReloadTask implements Runnable
{
	ReloadTask(final ChatMessageRunnable owner_, final String[] args_)
	{
		owner = owner_;
		args = args_;
	}

	final ChatMessageRunnable owner;
	final String[] args;

	public void run()
    {
		owner.owner.updateProfile(args, false);
    }
}
