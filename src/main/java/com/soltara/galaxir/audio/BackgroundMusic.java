/*
 * Keeps one looping background track and the notification sound for the current game, all in
 * static state. setGame releases any previous player and builds a new one on a randomly picked
 * track, but only when the game has sound on. It also preloads the notification into the shared
 * SoundPlayer. start, pause, stop and restart then act on that player, and each checks game, sound
 * setting and player first, so they do nothing before setGame or with sound off.
 */
package com.soltara.galaxir.audio;

import android.media.MediaPlayer;

import com.soltara.galaxir.R;
import com.soltara.galaxir.activity.GalaxIRActivity;
import com.soltara.galaxir.game.GameModel;

import java.util.Random;

public class BackgroundMusic {
	private static final int[] tracks = new int[] { R.raw.battle, R.raw.finale, R.raw.traxxion };
	
	private static GameModel game;
	private static MediaPlayer player;
	
	public static void setGame(GameModel newGame) {
		game = newGame;
		// Releasing before replacing frees the old player, so switching games never leaves two
		// tracks alive.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (game.isSound()) {
			player = MediaPlayer.create(game.getActivity(), randomTrack());
			player.setLooping(true);
		}
		SoundPlayer.getInstance().load(game.getActivity(), R.raw.galaxir_notification);
	}
	
	public static void play(GameModel newGame) {
		setGame(newGame);
	}

	public static void start() {
		if (game != null && game.isSound() && player != null) player.start();
	}
	
	public static void playNotification() {
		SoundPlayer.getInstance().play(GalaxIRActivity.getContext(), R.raw.galaxir_notification);
	}
	
	public static void pause() {
		if (game != null && game.isSound() && player != null && player.isPlaying()) player.pause();
	}
	
	private static int randomTrack() {
		Random random = new Random();
		return tracks[random.nextInt(tracks.length)];
	}
	
	public static void restart() {
		setGame(GalaxIRActivity.getGame());
		if (game != null && game.isSound() && player != null) player.seekTo(0);
	}
	
	public static void stop() {
		if (game != null && game.isSound() && player != null) player.stop();
	}
}
