/*
 * Builds a scrolling credit history: row 0 is always a header with the user's credit balance and
 * expiry, and each later row shows one credit event. The balance comes from CreditProvider
 * whenever a sticky CreditUpdateEvent arrives over EventBus, and the adapter is registered for
 * that event while its rows are attached to a window. Events arrive through appendContent, which
 * also marks the list as loaded. An invite button appears in the header only when loading has
 * finished and no events came back.
 */
package com.fenneto.app.data.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Credit;
import com.fenneto.app.data.models.legacyapi.CreditEventsWrapper;
import com.fenneto.app.data.providers.CreditProvider;
import com.fenneto.app.events.CreditUpdateEvent;
import com.fenneto.app.fragment.CreditInviteFragment;
import com.fenneto.app.fragment.closet.ClosetFragment;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.view.CircleTransform;
import com.fenneto.app.view.uwtext.UWTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreditHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int HEADER = 1;
    private final int ENTRY = 2;
    /**
     * Stays null until the first CreditUpdateEvent is handled, and the header is left unbound
     * while it is null.
     */
    private Credit mCredit;
    /**
     * Separates "not loaded yet" from "loaded but empty". appendContent sets it even when it is
     * given an empty list.
     */
    private boolean mContentLoaded;
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public UWTextView mTitle;
        public UWTextView mSubtitle;
        public View mButton;
        public View mOverviewLabel;
        public HeaderViewHolder(View v) {
            super(v);
            mTitle = v.findViewById(R.id.title);
            mSubtitle = v.findViewById(R.id.subtitle);
            mButton = v.findViewById(R.id.invite_button);
            mOverviewLabel = v.findViewById(R.id.overview_label); //TODO check if this is still used, otherwise remove.
        }
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mLabel;
        public EntryViewHolder(View v) {
            super(v);
            mIcon = v.findViewById(R.id.icon);
            mLabel = v.findViewById(R.id.text);
        }
    }

    /**
     * Credit events in display order. Adapter position n shows element n - 1, because the header
     * takes position 0.
     */
    private ArrayList<CreditEventsWrapper.CreditEvent> mContent;

    public CreditHistoryAdapter() {
        super();
        mContent = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns HEADER or ENTRY, so one of the branches below assigns vh.
        RecyclerView.ViewHolder vh = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == HEADER) {
            View v = inflater.inflate(R.layout.item_credit_history_header, parent, false);
            vh = new HeaderViewHolder(v);
        } else if (viewType == ENTRY) {
            View v = inflater.inflate(R.layout.item_credit_history_entry, parent, false);
            vh = new EntryViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        // The header is bound only once a credit is known, so before the first update event it
        // keeps its inflated layout.
        if (viewType == HEADER && mCredit != null) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.mTitle.setKey("credit_your_credit_c", MiscHelper.formatPrice(mCredit.credit, true));
            // Empty state: after appendContent with an empty list, mContentLoaded is true and the
            // size is 0, so the invite button shows and the overview label hides. Otherwise the
            // reverse applies.
            if (mContentLoaded && mContent.size() == 0) {
                headerViewHolder.mSubtitle.setKey("credit_home_title");
                headerViewHolder.mButton.setVisibility(View.VISIBLE);
                headerViewHolder.mOverviewLabel.setVisibility(View.GONE);
                // Navigation happens only when the view's context is a HomeActivity. For any other
                // host the click does nothing.
                headerViewHolder.mButton.setOnClickListener(v -> {
                    if (v.getContext() instanceof HomeActivity){
                        NavigationHelper.pushStackGoTo(((HomeActivity) v.getContext()), CreditInviteFragment.Companion.newInstance());
                    }
                });
            } else {
                headerViewHolder.mButton.setVisibility(View.GONE);
                headerViewHolder.mOverviewLabel.setVisibility(View.VISIBLE);
            }


            // When an expiry is present, its subtitle replaces the empty-state subtitle set above.
            // Dates are read as year-month-day with a 24-hour time and shown as day-month-year.
            if (mCredit.expiration_date != null && !mCredit.expiration_date.isEmpty()) {
                SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date expirationDate = parseFormat.parse(mCredit.expiration_date);
                    headerViewHolder.mSubtitle.setKey("credit_expires_on", toFormat.format(expirationDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                    headerViewHolder.mSubtitle.setVisibility(View.GONE);
                }
            } else {
                headerViewHolder.mSubtitle.setVisibility(View.GONE);
            }
        }

        if (viewType == ENTRY) {
            // Subtract one to skip the header row. For example, position 1 shows mContent.get(0).
            final CreditEventsWrapper.CreditEvent event = mContent.get(position - 1);
            EntryViewHolder entryVieHolder = (EntryViewHolder) holder;
            entryVieHolder.mLabel.setText(event.label);
            Picasso.get().load(event.icon).transform(new CircleTransform()).into(entryVieHolder.mIcon);
            // The listener is cleared when there is no user, so a recycled row does not keep the
            // previous event's navigation.
            if (event.user_id != null){
                holder.itemView.setOnClickListener(v -> {
                    if (v.getContext() instanceof HomeActivity){
                        NavigationHelper.pushStackGoTo((HomeActivity) v.getContext(), ClosetFragment.Companion.newInstance( String.valueOf(event.user_id) ));
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so the count is at least 1 even with no events.
        return mContent.size() + 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        // This runs for every holder that attaches, so the isRegistered check keeps registration
        // to once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

         // Unregistering happens as soon as any holder detaches. It registers again on the next
         // attach.
         if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery hands over the latest update at registration, and MAIN mode means the
     * adapter is notified on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCreditUpdateEvent(CreditUpdateEvent e) {
        // The balance is read from the provider singleton, not from the event object.
        mCredit = CreditProvider.getInstance().getCredit();
        // Only the header shows the credit, so only position 0 is refreshed.
        this.notifyItemChanged(0);
    }

    public void appendContent(ArrayList<CreditEventsWrapper.CreditEvent> content){
        // Adds to the existing list rather than replacing it, so passing the same events twice
        // shows them twice.
        mContent.addAll(content);
        mContentLoaded = true;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else {
            return ENTRY;
        }
    }
}
