package dialogs;

/** What ConfirmDialog's OK runs: PhotoPlayer's delete of the shown photo. */
public interface ConfirmListener {
    void releaseCurrentPhoto();
}
