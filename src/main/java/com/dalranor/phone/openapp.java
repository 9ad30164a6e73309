/*
 * Splash screen: fades in an image, then plays Playsound2 track 1 at 430 ms, opens applistbup at
 * 980 ms and finishes itself at 1580 ms. If the launching intent carries a non-null straighttogame
 * string, it starts MultitouchtestActivity and sets finish, so the sound and list steps do
 * nothing. The finish flag is shared by the runnables and lifecycle methods so the list opens at
 * most once.
 */
package com.dalranor.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class openapp extends Activity {

	Handler myHandler=new Handler();
	Handler myHandler2=new Handler();
	/**
	 * Set once the next screen has started; guards the timed steps and the stop and restart
	 * handling.
	 */
	boolean finish=false;
    
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, getExtras() is null and the lookup throws; the catch treats that as a
        // normal launch.
        try {
        
            if(getIntent().getExtras().getString("straighttogame")!= null){ 
            finish=true;
        Intent xIntent = new Intent(this, MultitouchtestActivity.class);       
        startActivity(xIntent); 
        finish();
            }
            
            } catch (Exception e) {         }
		 catch (Throwable t) { }

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        setContentView(R.layout.openapp);
        Animation an1 = AnimationUtils.loadAnimation(this, R.anim.fadein);
        ImageView splashimagetoanimate = findViewById(R.id.imageView1);
        splashimagetoanimate.startAnimation(an1);
        // Delays all count from now, not from each other: 430, 980 and 1580 ms after creation.
        myHandler2.postDelayed(saykissta, 430); 
        myHandler2.postDelayed(openapplist, 980); 
        myHandler2.postDelayed(close, 1580);

        
    }
    
    private Runnable openapplist = new Runnable() { 
    	   public void run() { 
    		   if (finish==false){
    		   Intent ii = new Intent(openapp.this, applistbup.class);
      	       startActivity(ii);
      	       finish=true;
    		   }
    	       } 
    	}; 
    	
    	
    	
    	 private Runnable saykissta = new Runnable() { 
        	   public void run() { 
        		   if (finish==false){
        			   Playsound2.play(openapp.this, 1); 
        		 }
        	   } 
        	}; 

        	 private final Runnable close = new Runnable() {
        		    public void run() {
        		        finish();
        		    }
        		};

        		/**
        		 * Back does nothing, so the splash ends only through its timeline or the game
        		 * shortcut.
        		 */
        		@Override
        		public void onBackPressed() {
        		}

				@Override
				public void onPause() {
					super.onPause();
				}

				/**
				 * Leaving before the list opens drops the timeline, so it can't pull the app back;
				 * coming back starts it again.
				 */
				@Override
				public void onStop() {
					super.onStop();
					if (finish==false){
						myHandler2.removeCallbacksAndMessages(null);
					}
				}

				/**
				 * Reposts the three steps with their full delays from this moment, e.g. a splash
				 * stopped at 700 ms waits 980 ms again for the list.
				 */
				@Override
				public void onRestart() {
					super.onRestart();
					if (finish==false){
						myHandler2.postDelayed(saykissta, 430);
						myHandler2.postDelayed(openapplist, 980);
						myHandler2.postDelayed(close, 1580);
					}
				}
        		

}
