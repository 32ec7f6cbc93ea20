/*
 * Plays audio from a url and shows buffering on a SeekBar: playUrl resets the single MediaPlayer
 * and prepares it asynchronously, onPrepared starts it, and onBufferingUpdate maps the buffered
 * percent onto the bar.
 */
package com.drareto.Iplus.model;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;

/*网络音频播放器，缓冲进度显示在SeekBar上*/
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
	public MediaPlayer mediaPlayer;
	private SeekBar skbProgress;

	public Player(SeekBar skbProgress) {
		this.skbProgress = skbProgress;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
	}

	public void playUrl(String url) {
		try {
			// Resetting first returns the player to idle, which lets a new url replace any earlier
			// one.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();// 准备好后自动播放
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Multiplying before dividing keeps precision: a max of 1000 and percent 37 give 37000 /
		// 100 = 370.
		skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
	}
}
