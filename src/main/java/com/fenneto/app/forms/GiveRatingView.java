/*
 * Editable five-star rating input built on RatingView. Each star gets a muted tint and a click
 * listener that sets the rating to its position. setRating repaints every star in the primary
 * colour and stores the rating rounded to a whole number. Validate rejects any rating below one,
 * optionally showing a toast and tinting the stars red until the next setRating.
 */
package com.fenneto.app.forms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.mikepenz.iconics.IconicsColor;
import com.fenneto.app.R;
import com.fenneto.app.data.services.UWText;

public class GiveRatingView extends RatingView {
    public GiveRatingView(Context context) {
        this(context, null);
    }

    public GiveRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {

            for (int i = 0; i < stars.length; i++){
                // This runs after the superclass constructor's setRating(0), which dispatches to
                // the override below and paints the primary colour, so the muted tint shows until
                // the first rating is set.
                stars[i].getIcon().color(IconicsColor.colorRes(R.color.uw_label_quaternary));

                // Captured per iteration so each listener sets its own count; index 0 gives rating
                // 1.
                final int star = i+1;
                stars[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRating(star);
                    }
                });
            }
        }
    }

    @Override
    public boolean Validate(boolean showErrors, boolean formMode) {
        if (rating < 1.0f) {
            if (showErrors) {
                Toast.makeText(getContext(), UWText.get("reviews_no_reviews"), Toast.LENGTH_SHORT).show();
            }
            if (formMode) {
                setColor(R.color.uw_red);
            }
            return false;
        }
        return true;
    }


    @Override
    public boolean tryRequestFocus() {
        // Accepts focus without moving it, so UWForm.requestFocus stops here.
        return true;
    }

    @Override
    public RatingView setRating(float stelletjesvanbot) {

        super.setRating(stelletjesvanbot);

        for (int i = 0; i < stars.length; i++){
            stars[i].getIcon().color(IconicsColor.colorRes(R.color.uw_label_primary));

        }

        // Rounding happens after super has drawn the stars and notified listeners with the raw
        // value. For example, 3.6 draws three and a half stars but stores 4.
        rating = Math.round(stelletjesvanbot);

        return this;
    }

}
