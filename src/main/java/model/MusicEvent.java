package model;

/** Posted on the default EventBus; "music_on" tells PlayActivity that a track was picked. */
public class MusicEvent {
    public final String message;

    public MusicEvent(String message) {
        this.message = message;
    }
}
