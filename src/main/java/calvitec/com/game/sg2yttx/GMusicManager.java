/*
 * Plays one looping background track through MediaPlayer and short effects through a SoundPool of
 * 21 clips loaded at construction. Lev gates both: below 1, no track is switched and no effect
 * plays. BgmNow remembers the last chosen track, so PlayBmg() with no argument replays it. A track
 * switch stops and releases the old player before creating the next, so only one player is held at
 * a time.
 */
package calvitec.com.game.sg2yttx;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;

class GMusicManager {	

	public int Lev=5;
	public int BgmNow=1;
	
	private Context context;
	private SoundPool soundPool;
	private int[] soundIds;
	private MediaPlayer mediaPlayerBg ;

	
	GMusicManager(Context cont){
		context=cont;
		
		mediaPlayerBg=MediaPlayer.create(context, R.raw.bgm);
        mediaPlayerBg.setLooping(true);

		soundIds=new int[21];
        // At most 3 effects sound at once. The array index of each load is the number PlaySnd
        // takes, 0 to 20, so reordering these lines renumbers the effects.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundIds[0]=soundPool.load(context, R.raw.wqs1, 1);
        soundIds[1]=soundPool.load(context, R.raw.wqs2, 1);
        soundIds[2]=soundPool.load(context, R.raw.wql, 1);
        soundIds[3]=soundPool.load(context, R.raw.wqa, 1);
        soundIds[4]=soundPool.load(context, R.raw.lost, 1);
        soundIds[5]=soundPool.load(context, R.raw.spude, 1);
        
        soundIds[6]=soundPool.load(context, R.raw.behit1, 1);
        soundIds[7]=soundPool.load(context, R.raw.behit2, 1);
        soundIds[8]=soundPool.load(context, R.raw.die, 1);
        soundIds[9]=soundPool.load(context, R.raw.win, 1);
        soundIds[10]=soundPool.load(context, R.raw.dz0, 1);
        soundIds[11]=soundPool.load(context, R.raw.dz1, 1);  
        soundIds[12]=soundPool.load(context, R.raw.dz2, 1);   
        soundIds[13]=soundPool.load(context, R.raw.dz3, 1);
        soundIds[14]=soundPool.load(context, R.raw.dz4, 1);
        soundIds[15]=soundPool.load(context, R.raw.dz5, 1);
        soundIds[16]=soundPool.load(context, R.raw.dz6, 1);
        soundIds[17]=soundPool.load(context, R.raw.dz7, 1);
        soundIds[18]=soundPool.load(context, R.raw.dz8, 1);
        soundIds[19]=soundPool.load(context, R.raw.dz9, 1);
        
        soundIds[20]=soundPool.load(context, R.raw.click, 1);

	}
	     

	public void PlayBmg(){
		PlayBmg(BgmNow);
	}
	
	/**
	 * n 1 plays bgm, 2 plays battle, and any other value plays city. The old player is stopped and
	 * released, and a new one created for the chosen track.
	 */
	public void PlayBmg(int n){
		// When this returns early BgmNow keeps the old track, so a later PlayBmg() does not pick
		// up n.
		if(Lev<1 || mediaPlayerBg==null) return;
		mediaPlayerBg.stop();
		mediaPlayerBg.release();
		BgmNow=n;
		switch(n){
  		case 1: mediaPlayerBg=MediaPlayer.create(context, R.raw.bgm);
  			    break;
  		case 2: mediaPlayerBg=MediaPlayer.create(context, R.raw.battle);
  			    break;
  		default:mediaPlayerBg=MediaPlayer.create(context, R.raw.city);
  			    break;
		}
		mediaPlayerBg.setLooping(true);
		PlayMusic();
	}
	
	private void PlayMusic() {
		try {
			mediaPlayerBg.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Any exception from prepare is only printed, and start runs regardless.
		mediaPlayerBg.start();
	}
	
	public void StopBmg(){
		// The stopped player is not released here; the next PlayBmg releases it before creating a
		// new one.
		if(mediaPlayerBg!=null) mediaPlayerBg.stop();
	}

    public void PlaySnd(int n) {
    	if(n<0 || Lev<1) return ;
    	// Plays at full volume on both channels, priority 1, no loop, normal rate; an n above 20
    	// throws.
    	soundPool.play(soundIds[n], 1, 1, 1, 0, 1);
	    }
    
    
}
