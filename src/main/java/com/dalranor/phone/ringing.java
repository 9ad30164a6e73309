/*
 * Stateless: the constructor ignores its argument, and update loads the fromleft animation without
 * using it.
 */
package com.dalranor.phone;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ringing{

	public ringing(int in) {
		

	}

    
   
    private void update(Context c) {
        AnimationUtils.loadAnimation(c, R.anim.fromleft);
            
            }

}
