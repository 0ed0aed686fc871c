/*
 * Shows one party's side of a return request: the buyer, seller or admin comment chosen by the
 * stored type, plus up to three photo thumbnails built from the matching image attachments. The
 * request and type are handed in through newInstance and kept across recreation by Icepick, which
 * restores them in onCreate before the view is built from them. Tapping a thumbnail opens a
 * full-screen dialog gallery that starts at the tapped photo and pages through every matching
 * photo, not just the three shown. A tap with no horizontal drag closes that gallery.
 */
package com.fenneto.app.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.fenneto.app.R;
import com.fenneto.app.data.adapters.EnlargedProductImageAdapter;
import com.fenneto.app.data.models.legacyapi.ReturnRequestWrapper;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;
import icepick.State;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnRequestStateFragment extends BaseHomeFragment {

    /**
     * Chooses which comment field and which attachment kind the screen shows; ADMIN selects the
     * admin comment but matches no attachment type in the loop below, so an admin view never shows
     * photos.
     */
    public enum Type implements Serializable {
        BUYER, SELLER, ADMIN
    }

    @State
    ReturnRequestWrapper mReturnRequest;

    @State
    Type mType;
    /**
     * Full URIs of every matching photo, rebuilt each time the view is created rather than saved;
     * the gallery dialog pages through this whole array.
     */
    private Uri[] mPhotos;

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    protected boolean showsUpInGA() { return true; }

    @Override
    public String getTitle() {
        return UWText.get("return_request_reason");
    }

    @Override
    public String getRawTitle() { return "Return request overview"; }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_return_request_state, container, false);

        TextView tvReason = (TextView) mRootView.findViewById(R.id.reason);
        String reason = "";
        // The view is built straight from mType and mReturnRequest, so both must already be set by
        // newInstance or by restored state.
        switch (mType) {
            case BUYER:
                reason = mReturnRequest.request.buyer_comments;
                break;
            case SELLER:
                reason = mReturnRequest.request.seller_comments;
                break;
            case ADMIN:
                reason = mReturnRequest.request.admin_comments;
        }
        tvReason.setText(reason);

        List<Uri> photos = new ArrayList<>();
        for (ReturnRequestWrapper.Attachment attachment : mReturnRequest.attachments) {
            // && binds tighter than ||, so this keeps buyer images only for a BUYER view and
            // seller images only for a SELLER view.
            if (attachment.type == ReturnRequestWrapper.Type.BUYER_IMAGE && mType == Type.BUYER
                    || attachment.type == ReturnRequestWrapper.Type.SELLER_IMAGE && mType == Type.SELLER) {
                // Photo URL is the CDN base, then a fixed return-request image path, then the
                // attachment's stored location.
                photos.add(Uri.parse(Environment.INSTANCE.getCDN_URL() + "/image/return_requests/" + attachment.location));
            }
        }
        mPhotos = photos.toArray(new Uri[photos.size()]);

        if (photos.size() > 0) {
            View container2 = mRootView.findViewById(R.id.photos);
            container2.setVisibility(View.VISIBLE);

            // The layout offers exactly three thumbnail slots, and Math.min below keeps the index
            // inside them. Example: five matching photos fill photo_1 to photo_3, while mPhotos
            // still holds all five for the gallery.
            ImageView[] images = new ImageView[]{
                    (ImageView) container2.findViewById(R.id.photo_1),
                    (ImageView) container2.findViewById(R.id.photo_2),
                    (ImageView) container2.findViewById(R.id.photo_3)
            };

            for (int i = 0; i < Math.min(3, photos.size()); i++) {
                Picasso.get().load(photos.get(i)).fit().centerCrop().into(images[i]);
                // Captures the loop index so the listener opens the gallery on the photo this
                // thumbnail shows.
                final int finalI = i;
                images[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImageDialog(finalI);
                    }
                });
            }
        }

        return mRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Icepick.saveInstanceState(this, savedInstanceState);
    }

    public static ReturnRequestStateFragment newInstance(ReturnRequestWrapper returnRequest, Type type) {
        ReturnRequestStateFragment fragment = new ReturnRequestStateFragment();
        fragment.mType = type;
        fragment.mReturnRequest = returnRequest;
        return fragment;
    }

    private void openImageDialog(int index) {
        // The pager covers every photo in mPhotos, so the gallery can have more pages than there
        // are thumbnails.
        ViewPager pager = new ViewPager(getActivity());
        EnlargedProductImageAdapter adapter = new EnlargedProductImageAdapter(getContext());
        adapter.setContent(mPhotos);
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(adapter);

        final Dialog dialog = new Dialog(getActivity(), R.style.GalleryDialog);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setContentView(pager);
        dialog.show();

        // Jumps to the tapped photo without animation, once the dialog is already showing.
        pager.setCurrentItem(index, false);

        dialog.getWindow().setDimAmount(0.8f);

        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // A tap without horizontal movement closes the gallery
        dialog.getWindow().setCallback(new WindowCallbackWrapper(dialog) {

            // oldX is taken on ACTION_DOWN and newX on ACTION_UP; sens is the horizontal distance
            // below which the gesture counts as a tap.
            float newX;
            float oldX;
            float sens = 5;
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        newX = event.getX();
                        // Example: down at x=100 and up at x=103 gives 3 < 5, so the dialog closes
                        // and the event is consumed. Up at x=160 is a swipe, so it passes on to
                        // the pager.
                        if (Math.abs(oldX - newX) < sens) {
                            dialog.dismiss();
                            return true;
                        }
                        oldX = 0;
                        newX = 0;
                        break;
                }
                // Any exception from the wrapped dispatch is reported to Crashlytics, and the
                // event is then treated as handled.
                try {
                    return super.dispatchTouchEvent(event);
                } catch (Exception exc) {
                    FirebaseCrashlytics.getInstance().recordException(exc);
                    return true;
                }
            }
        
        });
    }

}
