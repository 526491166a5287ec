package app.gif;

/** The GIF screen, told which saved GIF to show. */
public interface GifSelectionListener {
    void showGifDialog(String path);
}
