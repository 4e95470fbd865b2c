/*
 * Remembers which players it paused in a list, and resume() empties that list.
 */
package com.belmenex.study.dongwu.extra;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's sounds while it is left: pause() stops the players that are playing, and
 * resume() starts just those again where they stopped.
 */
public class PausedPlayers {
	private final List<MediaPlayer> paused = new ArrayList<MediaPlayer>();

	public void pause(MediaPlayer... players) {
		for (MediaPlayer player : players) {
			// Null players and players that are not playing are skipped, so a player passed twice
			// is paused and recorded once.
			if (player != null && player.isPlaying()) {
				player.pause();
				paused.add(player);
			}
		}
	}

	public void resume() {
		for (MediaPlayer player : paused) {
			player.start();
		}
		// Clearing the list makes a second resume do nothing until the next pause.
		paused.clear();
	}
}
