package audio;

import android.content.Context;
import android.media.AudioManager;

/** The music stream's audio manager and its top volume, for the player's volume bar. */
public class AudioVolumeHelper {
    public final AudioManager audioManager;
    public final int maxVolume;

    public AudioVolumeHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
