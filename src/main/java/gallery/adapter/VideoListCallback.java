package gallery.adapter;

/** The video album that VideoAdapter's row taps open a player from (VideoListActivity). */
public interface VideoListCallback {
}
