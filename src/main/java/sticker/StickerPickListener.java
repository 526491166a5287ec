package sticker;

/** Receives the drawable id picked in a StickerAdapter grid. */
public interface StickerPickListener {
    void addSticker(int resId);
}
