/*
 * Declares the per-message rendering decisions for a chat list. Implementations fill a TextView
 * with a message's text or translation, and decide from the message list and a position whether to
 * show status, colour, translation button, sequence edges, date, and right alignment.
 */
package com.fenneto.app.data.adapters;

import android.widget.TextView;

import com.fenneto.app.data.models.legacyapi.BaseMessage;

import java.util.ArrayList;

public interface MessageHandler {
	void processText(TextView tvText, BaseMessage message);
	void processTranslation(TextView tvText, BaseMessage message);

	boolean showStatus(ArrayList<BaseMessage> mContent, int position);
	boolean isUwColor(ArrayList<BaseMessage> mContent, int position);
	boolean showTranslationButton(ArrayList<BaseMessage>mContent, int position);
	boolean beginSequence(ArrayList<BaseMessage>mContent, int position);
	boolean endSequence(ArrayList<BaseMessage>mContent, int position);
	boolean showDate(ArrayList<BaseMessage>mContent, int position);
	boolean alignRight(ArrayList<BaseMessage>mContent, int position);
}
