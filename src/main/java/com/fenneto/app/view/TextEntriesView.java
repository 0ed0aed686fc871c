/*
 * Builds a vertical column of styled text views from a list of text entries, replacing earlier
 * content on each call. Titles, subtitles and paragraphs each become one text view with a fixed
 * size, colour and padding. The three list types inflate one row per item with a number, letter or
 * bullet. A list item without a label holds a nested list, rendered recursively into that row's
 * sub-list container.
 */
package com.fenneto.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mikepenz.materialize.util.UIUtils;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.TextEntriesWrapper.TextEntry;
import com.fenneto.app.view.uwtext.UWTextView;

import java.util.ArrayList;

public class TextEntriesView extends LinearLayout {

    public TextEntriesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
    }


    public void setTextEntries(ArrayList<TextEntry> textEntries) {
        // Old children are removed first, so calling again replaces the content rather than
        // appending to it.
        removeAllViews();

        for (TextEntry entry : textEntries) {
            switch (entry.type) {

                case TITLE:
                    appendTitle(entry);
                    break;
                case SUBTITLE:
                    appendSubtitle(entry);
                    break;
                case LIST:
                case ALPHABET_LIST:
                case NUMBERED_LIST:
                    appendList(entry, this);
                    break;
                case PARAGRAPH:
                    appendParagraph(entry);
                    break;
                // Any other type is skipped without adding a view.
                default:
                    break;
            }
        }
    }


    private void appendTitle(TextEntry entry) {
        UWTextView title = new UWTextView(getContext());
        title.setText(entry.label);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.uw_label_primary));
        title.setLineSpacing(0, 1.2f);
        // Converts dp to pixels for the current density; titles get 9dp above and below, less than
        // the 18dp used for subtitles and paragraphs.
        final int paddingVertical = (int) UIUtils.convertDpToPixel(9, getContext());
        title.setPadding(0, paddingVertical, 0, paddingVertical);
        this.addView(title);
    }

    private void appendSubtitle(TextEntry entry) {
        UWTextView title = new UWTextView(getContext());
        title.setText(entry.label);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.uw_label_primary));
        title.setLineSpacing(0, 1.2f);
        final int paddingVertical = (int) UIUtils.convertDpToPixel(18, getContext());
        title.setPadding(0, paddingVertical, 0, paddingVertical);
        this.addView(title);
    }

    private void appendParagraph(TextEntry entry) {
        UWTextView paragraph = new UWTextView(getContext());
        paragraph.setText(entry.label);
        paragraph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        paragraph.setTextColor(ContextCompat.getColor(getContext(), R.color.uw_label_tertiary));
        paragraph.setLineSpacing(0, 1.2f);
        final int paddingVertical = (int) UIUtils.convertDpToPixel(18, getContext());
        paragraph.setPadding(0, paddingVertical, 0, paddingVertical);
        this.addView(paragraph);
    }

    private void appendList(TextEntry entry, ViewGroup container) {
        // The counters are local, so every list, each nested one included, restarts at 1 or "a".
        // Letters are chosen by index modulo the array length, so the item after the last letter
        // gets "a." again.
        final char [] ALPHABET = "abcdefghijklmnopqrstuvw".toCharArray();
        int counter = 0;
        int alphaCounter = 0;

        for (TextEntry listEntry : entry.labels) {
            // Inflated without a parent, then added to the container at the end of each pass.
            ViewGroup listItem = (ViewGroup) inflate(getContext(), R.layout.item_list_item, null);
            UWTextView listLabel = listItem.findViewById(R.id.label);

            if (listEntry.label != null) {
                listLabel.setText(listEntry.label);

                UWTextView listNumberLabel = listItem.findViewById(R.id.bullet);

                switch (entry.type) {

                    case NUMBERED_LIST:
                        counter++;
                        // Yields "1.", "2." and so on; only labelled items count, so a nested list
                        // between items does not skip a number.
                        listNumberLabel.setText(String.format("%1$s.",  String.valueOf(counter)));
                        break;
                    case ALPHABET_LIST:
                        listNumberLabel.setText(String.format("%1$s.",  ALPHABET[alphaCounter % ALPHABET.length]));
                        alphaCounter++;
                        break;
                    case LIST:
                        listNumberLabel.setText("•");
                        break;
                }
            } else {
                ViewGroup subListContainer = listItem.findViewById(R.id.sub_list);
                appendList(listEntry, subListContainer);
            }

            container.addView(listItem);
        }
    }
}
