package gallery.adapter;

/** The video album that a long press on a VideoAdapter row puts in select mode. */
public interface VideoLongClickCallback {
}
