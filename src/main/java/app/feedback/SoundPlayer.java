/*
 * Plays the new-message sound once on the ring stream, through a one-stream SoundPool, but only
 * when the ringer mode is 2 (RINGER_MODE_NORMAL). playSound calls loadSound, which calls
 * initialize before it loads the sample. Playback starts in loadListener when loading finishes.
 * initialize first runs stop, which halts and unloads the previous sound and unregisters the
 * receiver. It then creates the pool once and registers the receiver again. A broadcast that
 * reports a new ringer mode also calls playSound. One shared object comes from getInstance.
 */
package app.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.galtarix.siue.App;
import com.galtarix.siue.R;

//新消息提示控制
public class SoundPlayer {

    public Context context;
    public SoundPool soundPool;
    public int lastRingerMode = -1;

    /**
     * Each true call registers the receiver. stop passes false only while receiverRegistered is
     * set, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    public final void setRingerListening(boolean listening) {
        if(ringerReceiver == null)
            ringerReceiver = new RingerModeReceiver();
        if (listening) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.RINGER_MODE_CHANGED");
            context.registerReceiver(ringerReceiver, filter);
        } else {
            context.unregisterReceiver(ringerReceiver);
            receiverRegistered = false;
        }
    }
    public final void initialize() {
        stop();
        if (soundPool == null) {
            // The pool allows at most one stream at a time. lastRingerMode is read only here, when
            // the pool is first created.
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            soundPool.setOnLoadCompleteListener(loadListener);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }
        setRingerListening(true);
    }

    public class RingerModeReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            // Nothing happens until lastRingerMode is set or while the mode is unchanged. The mode
            // is stored before playSound, so a repeat broadcast of the same mode does not play
            // again.
            if ((lastRingerMode != -1)
                    && (lastRingerMode != audioManager.getRingerMode()) &&
                    intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                lastRingerMode = audioManager.getRingerMode();
                playSound();
            }
        }
    }
    public SoundPool.OnLoadCompleteListener loadListener = new SoundPool.
            OnLoadCompleteListener() {
        public void onLoadComplete(
                SoundPool soundPool, int sampleId, int status) {
            // A status of 0 means the load succeeded. If the ring volume is 5 of a maximum of 7,
            // both channels play at about 0.71.
            if (loadedSoundId != 0 && status == 0) {
                if (audioManager.getRingerMode() !=2)
                    return;
                float volume = (float) audioManager
                        .getStreamVolume(AudioManager.STREAM_RING)
                        / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
                // A loop value of -1 repeats without end, and 0 plays once.
                streamId = soundPool.play(loadedSoundId, volume, volume, 1,
                        looping ? -1 : 0, 1.0f);
            }
        }
    };
    public synchronized void playSound() {
        looping = false;
        loadSound(R.raw.newmessage);
    }

    public final void loadSound(int resId) {
        initialize();
        // Outside mode 2 no sample loads, and loadedSoundId stays at the 0 that initialize's call
        // to stop set.
        if (audioManager.getRingerMode() != 2)
            return;
        loadedSoundId = soundPool.load(context, resId, 1);
    }

    public void stop() {
        Log.e("SoundPlayerUtils","stop");
        if (soundPool != null) {
            // Resetting these ids to 0 marks that nothing is playing or loaded.
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            if (loadedSoundId != 0) {
                soundPool.unload(loadedSoundId);
                loadedSoundId = 0;
            }
        }
        if (receiverRegistered)
            setRingerListening(false);
    }

    public int loadedSoundId;
    public AudioManager audioManager;
    public boolean receiverRegistered = false;
    public int streamId;
    public boolean looping;
    public static SoundPlayer instance;
    public RingerModeReceiver ringerReceiver;



    public SoundPlayer()
    {
        context = App.getInstance();
    }
    public static SoundPlayer getInstance(){
            if(instance == null){
                synchronized (SoundPlayer.class){
                    if(instance == null){
                        instance = new SoundPlayer();
                    }
                }
            }
            return instance;
    }
}
