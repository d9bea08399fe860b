package gallery.adapter;

/** The photo album that PhotoAdapter's row taps open the viewer from (PhotoListActivity). */
public interface DeleteListener {
}
