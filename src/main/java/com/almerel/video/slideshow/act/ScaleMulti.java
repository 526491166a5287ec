/*
 * Relative layout that sizes itself to a width-to-height ratio read from its XML attributes,
 * fitted inside the space its parent offers.
 */
package com.almerel.video.slideshow.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

public class ScaleMulti extends RelativeLayout {
    /**
     * Height part of the ratio, read from styleable index 1; static, so every instance shares the
     * values of the last one constructed.
     */
    public static int size320 = 640;
    public static int imageSize = 640;

    /**
     * Both attributes default to 480, which gives a square.
     */
    public ScaleMulti(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ScaleMulti);
        boolean adsEnabled = MyAppUniLoaders.adsEnabled;
        imageSize = styledAttrs.getInt(0, 480);
        size320 = styledAttrs.getInt(1, 480);
        styledAttrs.recycle();
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (size320 == imageSize) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        int imageViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int imageViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Fits to the width first and falls back to the height if the result is too tall. Example:
        // ratio 640:480 with 1080×600 offered gives height 810 > 600, so the width becomes 640 ×
        // 600 / 480 = 800.
        int actualHeight = (int)((float)(size320 * imageViewWidth) / (float) imageSize);
        if (actualHeight > imageViewHeight) {
            imageViewWidth = (int)((float)(imageSize * imageViewHeight) / (float) size320);
        } else {
            imageViewHeight = actualHeight;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(imageViewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imageViewHeight, MeasureSpec.EXACTLY));
    }
}
