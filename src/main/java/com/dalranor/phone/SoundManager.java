/*
 * Keeps one app-wide SoundPool and maps small integer keys to the sample ids it loads, so callers
 * play sounds by key. initSounds must run before addSound, loadSounds, playSound or stopSound,
 * since they all use the pool, maps and audio service it sets. playSound scales volume to the
 * music stream's current level and records the returned stream id per key, which stopSound uses to
 * stop that key's latest playback. All state is static; the instance from getInstance holds none.
 */
package com.dalranor.phone;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

	private  static SoundManager _instance;
	private static SoundPool mSoundPool; 
	/**
	 * Key to sample id from SoundPool.load; the raw type returns Object, so playSound casts values
	 * to Integer.
	 */
	private static HashMap mSoundPoolMap; 
	/**
	 * Key to the stream id of that key's latest play; playing the same key again overwrites the
	 * earlier id.
	 */
	private static HashMap mStreamMap;
	private static AudioManager  mAudioManager;
	private static Context mContext;

	private SoundManager()
	{ 
	}

	public static void initSounds(Context theContext) 
	{ 
		mContext = theContext;
		// Allows five streams at once, all on the music stream whose volume playSound reads.
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap();      
		mStreamMap = new HashMap();
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	} 
	/**
	 * Loads a raw resource under a caller-chosen key, replacing any earlier sample id for that
	 * key; loading is asynchronous, so an immediate play may not sound yet.
	 */
	public static void addSound(int Index,int SoundID)
	{
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	/**
	 * Keys 1 to 12 match the twelve tile buttons in TestButton, 80 to 84 are its random picks and
	 * 95 its closing sound; keys 0 and 97 load the same resource as separate samples.
	 */
	public static void loadSounds(){
		
		mSoundPoolMap.put(0, mSoundPool.load(mContext, R.raw.exit2, 1));
		mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.aa1, 1));
		mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.bb1, 1));
		mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.cc1, 1));
		mSoundPoolMap.put(4, mSoundPool.load(mContext, R.raw.dd1, 1));
		mSoundPoolMap.put(5, mSoundPool.load(mContext, R.raw.ee1, 1));
		mSoundPoolMap.put(6, mSoundPool.load(mContext, R.raw.ff1, 1));
		mSoundPoolMap.put(7, mSoundPool.load(mContext, R.raw.gg1, 1));
		mSoundPoolMap.put(8, mSoundPool.load(mContext, R.raw.hh1, 1));
		mSoundPoolMap.put(9, mSoundPool.load(mContext, R.raw.ii1, 1));
		mSoundPoolMap.put(10, mSoundPool.load(mContext, R.raw.jj1, 1));
		mSoundPoolMap.put(11, mSoundPool.load(mContext, R.raw.kk1, 1));
		mSoundPoolMap.put(12, mSoundPool.load(mContext, R.raw.ll1, 1));
		
		mSoundPoolMap.put(51, mSoundPool.load(mContext, R.raw.wand, 1));
		mSoundPoolMap.put(70, mSoundPool.load(mContext, R.raw.longapplause, 1));
		
		mSoundPoolMap.put(80, mSoundPool.load(mContext, R.raw.goodbyenow, 1));
		
		mSoundPoolMap.put(81, mSoundPool.load(mContext, R.raw.moo, 1));
		mSoundPoolMap.put(82, mSoundPool.load(mContext, R.raw.meow, 1));
		mSoundPoolMap.put(83, mSoundPool.load(mContext, R.raw.rooster, 1));
		mSoundPoolMap.put(84, mSoundPool.load(mContext, R.raw.wolf, 1));
		
		mSoundPoolMap.put(95, mSoundPool.load(mContext, R.raw.ring, 1));
		
		mSoundPoolMap.put(96, mSoundPool.load(mContext, R.raw.gameexit, 1));
		mSoundPoolMap.put(97, mSoundPool.load(mContext, R.raw.exit2, 1));
	}
	
	/**
	 * After this the pool is null, so any playSound throws inside its try and plays nothing until
	 * initSounds runs again.
	 */
	public static void cleanup()
	{
		mSoundPool.release();
		mSoundPool = null;
		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();
		_instance = null;
		
	}
	
	public static void playSound(int index,float speed) 
	{
		try{
		// Volume is current over max for the music stream, e.g. level 9 of 15 gives 0.6 on both
		// channels.
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);		
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// An unknown key gets null from the map and the Integer unboxing throws, which the catch
		// swallows; priority 1, loop 0 plays once, and speed is the playback rate.
		mStreamMap.put(index, mSoundPool.play((Integer) mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed));
		}
		catch (NullPointerException e) {}
		catch (Throwable t) {}
	}

	public static void stopSound(int index)
	{
		// Requires an earlier playSound of this key, or the map returns null and the unboxing cast
		// throws.
		mSoundPool.stop((Integer) mStreamMap.get(index));
	}

	/**
	 * Creates the instance lazily under the class lock; cleanup resets it so the next call makes a
	 * new one.
	 */
	public static synchronized SoundManager getInstance()
	{
		if (_instance == null)
		{
			_instance = new SoundManager();

		}
		return _instance;
	}
}
