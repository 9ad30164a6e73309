/*
 * An image button that on each press slides in with the fromleft animation and acts by its view
 * id: twelve ids play keys 1 to 12, and three others start sequences. One plays random tiles in a
 * self-rescheduling chain, another sweeps the tiles up then down with a random key at each end,
 * and the third cycles Playsound2 tracks. The chains run on btnHandler and read the shared tile
 * list, so setAnotherButtonToAnimate must supply at least twelve tiles in key order before any
 * sequence starts.
 */
package com.dalranor.phone;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Random;

public class TestButton extends ImageButton {
	/**
	 * Direction of the englishplay sweep: true counts up, false down; it flips at each end, so
	 * presses alternate.
	 */
	boolean alt = true;
	/**
	 * Last end-of-sweep key, kept so the next differs; it starts at 1, outside both random ranges.
	 */
	int dontrepeat = 1;
	boolean returnthis = false;
	TestButton useiv;
	int ringcount = 0;
	/**
	 * Index 0 to 11 of the previous random tile; 99 at start so the first draw never repeats it.
	 */
	int lastplayed = 99;
	boolean stop = true;
	int played = 0;
	/**
	 * Value passed to Playsound2.play on the next press, cycling 11 to 16.
	 */
	int music = 11;
	/**
	 * Key of the current sweep step; 0 before an up sweep, 13 before a down sweep.
	 */
	int engnum = 0;
	/**
	 * Runs the delayed steps of both chains on the thread that built the view.
	 */
	Handler btnHandler = new Handler();
	ArrayList<TestButton> mTiles;

	/**
	 * Each run plays one random tile and may post itself again, forming the randomring chain.
	 */
	final Runnable rattlerunnable = new Runnable() {
		public void run() {
			randomring();
		}
	};
	

	final Runnable englishrun = new Runnable() {
		public void run() {
			englishplay();
		}
	};

	public TestButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	

	/**
	 * Plays one sweep step and posts the next 120 ms later. Up: engnum goes 1 to 12, playing keys
	 * 1 to 12; at 12 it adds a random key 81 to 84 unlike the last and jumps to 13, so the down
	 * sweep's first decrement lands on 12. Down: 12 back to 1, then a random key 80 to 84, and
	 * engnum ends at 0 for the next up sweep.
	 */
	public void englishplay() {

		if (alt == true) {
			engnum++;
			SoundManager.playSound(engnum, 1);
			Animation animationstd2 = AnimationUtils.loadAnimation(
					getContext(), R.anim.fromleft);
			// The tile list is zero-based, so key n animates tile n-1.
			TestButton eiv = mTiles.get(engnum - 1);
			eiv.startAnimation(animationstd2);
			if (engnum >= 12) {
				int now = dontrepeat;
				// Redraws until the key differs from dontrepeat, seeding a fresh Random each try.
				while (now == dontrepeat) {
					Random generator = new Random(System.nanoTime());
					now = generator.nextInt(4) + 81;
				}
				SoundManager.playSound(now, 1);
				
				dontrepeat = now;
				alt = false;
				engnum++;
			} else {
				btnHandler.postDelayed(englishrun, 120);

			}
		} else {
			engnum--;
			SoundManager.playSound(engnum, 1);
			Animation animationstd2 = AnimationUtils.loadAnimation(
					getContext(), R.anim.fromleft);
			TestButton eiv = mTiles.get(engnum - 1);
			eiv.startAnimation(animationstd2);
			if (engnum <= 1) {
				
				int now = dontrepeat;
				
				while (now == dontrepeat) {
					Random generator = new Random(System.nanoTime());
					now = generator.nextInt(5)+80;
				}
				dontrepeat = now;
				
				SoundManager.playSound(now, 1);

				engnum--;
				alt = true;
			} else {
				btnHandler.postDelayed(englishrun, 120);

			}
		}

	}

	/**
	 * Maps 1 to 15 onto the fifteen button ids, searching this view and its descendants; any other
	 * number returns null.
	 */
	private ImageButton getimageview(int tilen) {
		ImageButton ivtoreturn = null;
		switch (tilen) {
		case 1:
			ivtoreturn = findViewById(R.id.imageButton1);
			break;
		case 2:
			ivtoreturn = findViewById(R.id.imageButton2);
			break;
		case 3:
			ivtoreturn = findViewById(R.id.imageButton3);
			break;
		case 4:
			ivtoreturn = findViewById(R.id.imageButton4);
			break;
		case 5:
			ivtoreturn = findViewById(R.id.imageButton5);
			break;
		case 6:
			ivtoreturn = findViewById(R.id.imageButton6);
			break;
		case 7:
			ivtoreturn = findViewById(R.id.imageButton7);
			break;
		case 8:
			ivtoreturn = findViewById(R.id.imageButton8);
			break;
		case 9:
			ivtoreturn = findViewById(R.id.imageButton9);
			break;
		case 10:
			ivtoreturn = findViewById(R.id.imageButton10);
			break;
		case 11:
			ivtoreturn = findViewById(R.id.imageButton11);
			break;
		case 12:
			ivtoreturn = findViewById(R.id.imageButton12);
			break;
		case 13:
			ivtoreturn = findViewById(R.id.imageButton13);
			break;
		case 14:
			ivtoreturn = findViewById(R.id.imageButton14);
			break;
		case 15:
			ivtoreturn = findViewById(R.id.imageButton15);
			break;
		}
		return ivtoreturn;
	}

	
	  /**
	   * Only ACTION_DOWN triggers sound and animation; every event still goes to ImageButton's own
	   * handling, so pressed state and clicks keep working.
	   */
	  @Override
	  public boolean onTouchEvent(MotionEvent event) {
	      
	      if(event.getAction() == MotionEvent.ACTION_DOWN) {
	    	  Animation anim=AnimationUtils.loadAnimation(getContext(), R.anim.fromleft);
	  	      startAnimation(anim);

			    // Each of the first twelve ids plays the key of the same number.
			    switch(this.getId()) {
			    case R.id.imageButton1:
			    	
			        SoundManager.playSound(1,1);
			      
			    	break;
			    case R.id.imageButton2:
			    	
			        SoundManager.playSound(2,1);
			        
			    	break;
			    case R.id.imageButton3:
			    	
			        SoundManager.playSound(3,1);
			        	    	break;

			    case R.id.imageButton4:
			        	    	
				        SoundManager.playSound(4,1);
				        	    	break;

			    case R.id.imageButton5:
			        	    	
				        SoundManager.playSound(5,1);
				        	    	break;

			    case R.id.imageButton6:
			        	    	
				        SoundManager.playSound(6,1);
				        	    	break;

			    case R.id.imageButton7:
			        	    	
				        SoundManager.playSound(7,1);
				        	    	break;

			    case R.id.imageButton8:
			        	    	
				        SoundManager.playSound(8,1);
				        	    	break;

			    case R.id.imageButton9:
			        	    	
				        SoundManager.playSound(9,1);
				        	    	break;

			    case R.id.imageButton10:
			        	    	
				        SoundManager.playSound(10,1);
				        	    	break;
			        	   	     	    	    
			    case R.id.imageButton11:
			    	
			        SoundManager.playSound(11,1);
			        	    	break;
			        	    case R.id.imageButton12:
			        	    	
				        SoundManager.playSound(12,1);
				        	    	break;
				        	    case R.id.imageButton13:
				        	    	// Stops Playsound2 output before this sequence starts.
				        	    	Playsound2.stop();
				        	    	randomring();
				        	    				        	    	break;

				        	    case R.id.imageButton14:
				        	    	Playsound2.stop();
				        	    	englishplay();
				        	    				        	    	break;

				        	    case R.id.imageButton15:
				        	    	Playsound2.stop();
					        	    Playsound2.play(getContext(), music);	    	
				        	    	// Plays the current track, then advances 11, 12 up to 16, then
				        	    	// back to 11.
				        	    	if (music<16){
				        	    		music++;
				        	    	}
				        	    	else{
				        	    		music=11;
				        	    	}
				        	    
				        	    	
				        	    				        	    	break;

			    }
	      }


	      return super.onTouchEvent(event);
	  }

	  
	  
	/**
	 * Plays twelve random tiles 180 ms apart, never the same tile twice in a row, then key 95 with
	 * a rotate on this button. ringcount counts the repeats and resets for the next press.
	 */
	public void randomring() {
		int now = lastplayed;
		while (now == lastplayed) {
			Random generator = new Random(System.nanoTime());
			// nextInt(12) gives tile index 0 to 11; the key played is one higher, so index 0 plays
			// key 1.
			now = generator.nextInt(12);
		}
		lastplayed = now;
		
		SoundManager.playSound(now+1, 1);
		Animation animationstd2 = AnimationUtils.loadAnimation(getContext(),
				R.anim.fromleft);
		
		useiv = mTiles.get(lastplayed);
		
		useiv.startAnimation(animationstd2);
		// Counts 0 to 10 each schedule another draw, so the twelfth draw sees 11 and ends the run.
		if (ringcount < 11) {
			ringcount++;
			btnHandler.postDelayed(rattlerunnable, 180);

		} else {
			SoundManager.playSound(95, 1);
			Animation animvib = AnimationUtils.loadAnimation(getContext(),
					R.anim.rotate);
			startAnimation(animvib);
			ringcount = 0;

		}
	}



	/**
	 * Keeps a reference to the caller's list, so later changes to it reach the sequences.
	 */
	public void setAnotherButtonToAnimate(
			ArrayList<TestButton> tiles) {
			
			mTiles = tiles;
		
		
	}
	
	
	


}
