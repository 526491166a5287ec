package sticker;

/** Takes the selected sticker out of edit mode. */
public interface EditListener {
    void clearInEdit();
}
