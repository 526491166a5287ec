package dialogs;

/** Run when a GifDialog button is tapped (either button). */
public interface DialogCallback {
    void onPositiveClick();
}
