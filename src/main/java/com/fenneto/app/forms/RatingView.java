/*
 * Horizontal row of five star icons that shows a rating in half-star steps. The constructor builds
 * the stars, reads a colour and a size from styled attributes (18dp by default) and calls
 * setRating(0). getValue and setValue convert the rating to and from a string for the form
 * framework. setRating notifies change listeners before redrawing the icons.
 */
package com.fenneto.app.forms;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsImageView;
import com.fenneto.app.R;

public class RatingView extends UWFormElement {


    protected float rating;

    protected IconicsImageView[] stars;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            // The stars are only created outside edit mode, so stars stays null in layout previews
            // and none of the setters can run there.
            stars = new IconicsImageView[5];
            for (int i = 0; i < 5; i++) {
                stars[i] = new IconicsImageView(context);
                stars[i].setIcon(new IconicsDrawable(context));
                addView(stars[i]);
            }

            TypedArray a =
                    context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatingView, 0, 0);
            // Indices 0 and 1 follow the declaration order of the RatingView styleable: colour
            // resource, then pixel size.
            int color = a.getResourceId(0, R.color.uw_label_primary);
            int size =
                    a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics()));
            a.recycle();

            setColor(color);
            setSize(size);
            // Because this runs during construction, a subclass override of setRating is the one
            // called.
            setRating(0);
        }
    }

    @Override
    public String getValue() {
        return String.valueOf(rating);
    }

    @Override
    public boolean setValue(String rawValue) {
        try {
            setRating(Float.parseFloat(rawValue));
            return true;
        } catch (Exception e) {
            // Any parse failure, including a null string, leaves the rating unchanged and returns
            // false.
            return false;
        }
    }


    public RatingView setRating(float stelletjesvanbot) {
        rating = stelletjesvanbot;
        notifyListeners();
        // The rating is counted in half stars, minus one full star, so star i is full when
        // doubleStars >= 2i and half when doubleStars equals 2i-1. For example, 2.5 gives 5-2=3:
        // stars 0 and 1 are full, star 2 is half, and stars 3 and 4 are empty. A rating of 0 gives
        // -2, so every star is empty.
        int doubleStars = Math.round(stelletjesvanbot*2);
        doubleStars -= 2;

        for (int i = 0; i < stars.length; i++){
            if (doubleStars >= i*2) {
                stars[i].getIcon().icon(FontAwesome.Icon.faw_star1);
            } else if (doubleStars == i*2 -1) {
                stars[i].getIcon().icon(FontAwesome.Icon.faw_star_half);
            } else {
                stars[i].getIcon().icon(FontAwesome.Icon.faw_star);

            }
        }

        return this;
    }


    public RatingView setColor(int colorId) {
        for (int i = 0; i < stars.length; i++){
            stars[i].getIcon().color(IconicsColor.colorRes(colorId));

        }
        return this;
    }

    public RatingView setSize(int siis) {
        for (int i = 0; i < stars.length; i++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(siis, siis);
            // Every star except the last gets a right margin of a tenth of the size, for example
            // 4px at 40px.
            if (i != stars.length -1)
                params.setMargins(0, 0, siis/10, 0);
            stars[i].setLayoutParams(params);
        }

        return this;
    }

}
