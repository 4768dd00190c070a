/*
 * Restyles the shared views of the Metoon screen for the selected poem text. Each of the three
 * recognised names picks its own background and button drawables; two of them restyle the playback
 * controls and the third hides them. Any other name changes nothing.
 */
package com.dorvitec.tohfa;

import android.view.View;

public class ChangeLayout{

	
	/**
	 * Reads the static view fields of Metoon directly, so call it only after Metoon has assigned
	 * every one of them from its layout.
	 */
	public void changeStyle(String xmlName){
		if (xmlName.equals("tohfaa")) {
			Metoon.backGround.setBackgroundResource(R.drawable.matn1);
			Metoon.share.setBackgroundResource(R.drawable.metoon_share1);
			Metoon.copy.setBackgroundResource(R.drawable.metoon_copy1);
			Metoon.home.setBackgroundResource(R.drawable.metoon_home12);
			Metoon.play.setBackgroundResource(R.drawable.play_1);
			Metoon.pause.setBackgroundResource(R.drawable.pause_1);
			Metoon.stop.setBackgroundResource(R.drawable.stop_1);
			Metoon.repeat.setBackgroundResource(R.drawable.repeat_1);
		}
		else if (xmlName.equals("shatbia")) {
			Metoon.backGround.setBackgroundResource(R.drawable.matn2);
			Metoon.share.setBackgroundResource(R.drawable.metoon_share2);
			Metoon.copy.setBackgroundResource(R.drawable.metoon_copy2);
			Metoon.home.setBackgroundResource(R.drawable.metoon_home22);
			// Metoon builds no per-page sound for this text, so the play, pause, stop and repeat
			// buttons are removed from the layout instead of restyled.
			Metoon.play.setVisibility(View.GONE);
			Metoon.pause.setVisibility(View.GONE);
			Metoon.stop.setVisibility(View.GONE);
			Metoon.repeat.setVisibility(View.GONE);
		}
		else if (xmlName.equals("gazria")) {
			Metoon.backGround.setBackgroundResource(R.drawable.matn03);
			Metoon.share.setBackgroundResource(R.drawable.metoon_share3);
			Metoon.copy.setBackgroundResource(R.drawable.metoon_copy3);
			Metoon.home.setBackgroundResource(R.drawable.metoon_home32);
			Metoon.play.setBackgroundResource(R.drawable.play_3);
			Metoon.pause.setBackgroundResource(R.drawable.pause_3);
			Metoon.stop.setBackgroundResource(R.drawable.stop_3);
			Metoon.repeat.setBackgroundResource(R.drawable.repeat_3);
		}
	}
}
