package com.dorvitec.tohfa;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundController {
	public static String flag = "play";
	public static MediaPlayer media;
	// start or resume
	public void PlaySound(Context context, int sound){
		// A new player is created, and the old one released, only while flag is "play"; after pause
		// or stop, start resumes the existing one.
		if(flag.equals("play")) {
			if (media != null)
				media.release();
			media = MediaPlayer.create(context, sound);
		}
		media.start();
	}
	//need to pause
	public void PauseSound(Context context, int sound) {
		flag = "pause";
		if (media.isPlaying()) {}
		media.pause();
	}
	//need to stop
	public void StopSound(Context context, int sound){
		flag = "stop";
		if (media.isPlaying()){
			media.pause();
			media.seekTo(0);
		}
	}
}
