/*
 * Draws a text view on a rounded-corner background whose color filter adds a color, taken from the
 * view's background tint at construction. Both constructors build the background the same way.
 * setColor and getColor only store and read the field, so the background keeps the color chosen in
 * the constructor.
 */
package com.velrira.sysor.intuition.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velrira.sysor.intuition.R;

public class ColorTextView extends AppCompatTextView {

    private Integer color = null;

    public ColorTextView(Context context) {
        super(context);
        // Field initializers run after super returns, so color is null here and comes from the
        // background tint's default; with no tint it is transparent, which adds nothing.
        if (color == null) {
            color = getBackgroundTintList() != null ? getBackgroundTintList().getDefaultColor() : Color.TRANSPARENT;
            Drawable background = getResources().getDrawable(R.drawable.bg_round_corners, context.getTheme());
            // In ADD mode the filter color's channels are summed with the drawable's, so a
            // transparent color leaves the drawable as it is.
            background.setColorFilter(color, PorterDuff.Mode.ADD);
            setBackground(background);
        } else {
            Drawable background = getResources().getDrawable(R.drawable.bg_round_corners, context.getTheme());
            background.setColorFilter(color, PorterDuff.Mode.ADD);
            setBackground(background);
        }
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        // The attributes may set a background tint, and that tint is what supplies the color here.
        super(context, attrs);
        if (color == null) {
            color = getBackgroundTintList() != null ? getBackgroundTintList().getDefaultColor() : Color.TRANSPARENT;
            Drawable background = getResources().getDrawable(R.drawable.bg_round_corners, context.getTheme());
            background.setColorFilter(color, PorterDuff.Mode.ADD);
            setBackground(background);
        } else {
            Drawable background = getResources().getDrawable(R.drawable.bg_round_corners, context.getTheme());
            background.setColorFilter(color, PorterDuff.Mode.ADD);
            setBackground(background);
        }
    }


    public Integer getColor() {
        return color;
    }

    /**
     * This stores the value only, and nothing here applies it to the background.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
