/*
 * Answers layout questions for one message in a chat list by looking at that message and its
 * neighbours in the same list. Alignment, colour and status depend on whether the sender id equals
 * the current user's id. Sequence starts and ends mark runs of consecutive messages from one
 * sender, and date headers appear where the day changes. showDate also sets endSequence on the
 * previous message, so it changes the list it reads.
 */
package com.fenneto.app.data;

import android.widget.TextView;

import com.fenneto.app.data.adapters.MessageHandler;
import com.fenneto.app.data.models.legacyapi.BaseMessage;
import com.fenneto.app.data.providers.UserProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BaseMessageHandler implements MessageHandler {
    @Override
    public boolean alignRight(ArrayList<BaseMessage> data, int position) {
        return data.get(position).getUserId() == UserProvider.getInstance().getCurrentUser().getUserId();
    }

    @Override
    public boolean isUwColor(ArrayList<BaseMessage> data, int position) {
        return data.get(position).getUserId() == UserProvider.getInstance().getCurrentUser().getUserId();
    }

    @Override
    public boolean beginSequence(ArrayList<BaseMessage> data, int position) {
        BaseMessage message = data.get(position);
        // A run starts at the first item, after a date header, or when the previous sender
        // differs; for example, senders A, A, B give run starts at 0 and 2.
        return message.showDate || position == 0 || data.get(position - 1).getUserId() != message.getUserId();
    }

    @Override
    public boolean endSequence(ArrayList<BaseMessage> data, int position) {
        BaseMessage message = data.get(position);
        // The position check comes first so the position + 1 lookup never runs past the last item.
        return position == data.size() - 1 || data.get(position + 1).getUserId() != message.getUserId();
    }

    @Override
    public boolean showDate(ArrayList<BaseMessage> data, int position) {
        //Prevent index out of bounds
        boolean showDate = true;

        if (position > 0) {
            BaseMessage message = data.get(position);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date current = null;

            Date previous = null;

            try {
                // Both timestamps must match yyyy-MM-dd HH:mm:ss; if either fails to parse, both
                // fall back to now, which hides the header.
                current = format.parse(message.timestamp);
                previous = format.parse(data.get(position - 1).timestamp);
            } catch (ParseException e) {
                e.printStackTrace();
                current = new Date();
                previous = new Date();
            }
            Calendar calendarCurrent = Calendar.getInstance();
            Calendar calendarPrevious = Calendar.getInstance();
            calendarCurrent.setTime(current);
            calendarPrevious.setTime(previous);
            // Only the day of year is compared, not the year, so the same date in two different
            // years counts as the same day.
            showDate = calendarCurrent.get(Calendar.DAY_OF_YEAR) != calendarPrevious.get(Calendar.DAY_OF_YEAR);
            if (showDate && position > 0) {
                data.get(position - 1).endSequence = showDate;
            }

        }

        return showDate;
    }

    @Override
    public boolean showStatus(ArrayList<BaseMessage> data, int position) {
        return data.get(position).getUserId() == UserProvider.getInstance().getCurrentUser().getUserId();
    }

    @Override
    public boolean showTranslationButton(ArrayList<BaseMessage> data, int position) {
        // The null check avoids unboxing a null Boolean; the button is shown only on the last
        // message of a run.
        return data.get(position).can_translate != null && data.get(position).can_translate && endSequence(data, position);
    }

    @Override
    public void processText(TextView view, BaseMessage message) {
        view.setText(message.message);
    }

    @Override
    public void processTranslation(TextView view, BaseMessage message) {
        view.setText(message.translation);
    }
}
