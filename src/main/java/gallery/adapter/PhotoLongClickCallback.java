package gallery.adapter;

/** The photo album that a long press on a PhotoAdapter row puts in select mode. */
public interface PhotoLongClickCallback {
}
