package assets;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

/**
 * Drawable ids of the greeting screens' lists. A grid position indexes both a list and the
 * editor's full-image list (cards/cardImageIds, cakes/cakeFrames), so those pairs have one length.
 */
public final class ImageAssets {
    public static final int[] frames = {R.drawable.greeting_frame1, R.drawable.greeting_frame2};
    public static final int[] cards = {R.drawable.greeting_card1, R.drawable.greeting_card2};
    public static final int[] cardImageIds = cards;
    public static final int[] cakes = {R.drawable.greeting_cake1, R.drawable.greeting_cake2};
    public static final int[] cakeFrames = cakes;
    public static final int[] greetings = {R.drawable.greeting_wish1, R.drawable.greeting_wish2};
    public static final int[] stickers = {R.drawable.greeting_sticker1, R.drawable.greeting_sticker2};
    public static final int[] stickerIds = stickers;
    public static final int[] emojis = {R.drawable.greeting_emoji1, R.drawable.greeting_emoji2};
}
