package com.dorvitec.tohfa;

import android.content.Context;
import android.media.MediaPlayer;

public class PlayMatn {
	public Context context;
	public int soundPath;
	public MediaPlayer media;

    public PlayMatn(Context _context, int _soundPath) {
    	
            context = _context;
            soundPath = _soundPath;

    }
    
    /**
     * Each call builds a new player from soundPath, releasing and replacing media, and starts it at
     * once.
     */
    public void Play()
    {
    	if (media != null)
    		media.release();
    	media = MediaPlayer.create(context, soundPath);
    	media.start();
    }
}
