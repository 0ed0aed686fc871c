/*
 * Shows the seller a buyer's return request: the buyer's comments, up to three thumbnails of the
 * buyer's photos, and two actions. Accepting asks for confirmation, calls `approveReturnRequest`,
 * and on success replaces this screen with the order. Disputing replaces it with
 * `ReturnRequestSellerDisputeFragment` for the same request. Tapping a thumbnail opens a
 * full-screen pager over all the buyer photos, starting at that photo, and a tap without a
 * horizontal swipe closes it.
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
import android.widget.Toast;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.adapters.EnlargedProductImageAdapter;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.ReturnRequestWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.fragment.order.OrderFragment;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class ReturnRequestSellerOverview extends BaseHomeFragment {

	/**
	 * Restored by Icepick in `onCreate`; `UWCreateView` reads it without a null check, so
	 * `newInstance` must have set it.
	 */
	@State
	ReturnRequestWrapper mReturnRequest;

	/**
	 * Holds every buyer photo URI, even beyond the three thumbnails, so the enlarged pager can
	 * page through them all.
	 */
	private Uri[] mPhotos;

	@Override
	public ViewGroup UWCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		mRootView = (ViewGroup)inflater.inflate(R.layout.fragment_return_request_seller_overview, container, false);
		ViewCompat.setNestedScrollingEnabled(mRootView, true);

		TextView userComment = mRootView.findViewById(R.id.return_request_user_comments);
		userComment.setText(mReturnRequest.request.buyer_comments);

		mRootView.findViewById(R.id.leftButton).setOnClickListener(view -> new MaterialDialog(getContext(), ModalDialog.INSTANCE)
				.title(null, UWText.get("gen_sure_q"))
				.message(null, UWText.get("return_request_accept_confirm"), null)
				.negativeButton(null, UWText.get("gen_cancel"), null)
				.positiveButton(null, UWText.get("gen_confirm"), dialog -> {
					showLoadingDialog();
					RestService.getUWEndPoint().approveReturnRequest(mReturnRequest.request.order_id)
							.enqueue(new UWCallback<BaseModel>() {
								@Override
								public void success(BaseModel data) {
									hideLoadingDialog();
									// A null or unsuccessful response shows the server's error
									// message and keeps the user on this screen.
									if (data != null && data.getSuccess()) {

										// Go to the order
										NavigationHelper.replaceGoTo((HomeActivity) getActivity(),
												OrderFragment.Companion.newInstance(mReturnRequest.request.order_id));
									} else {
										Toast.makeText(getContext(), BaseModelKt.errorMessage(data), Toast.LENGTH_LONG).show();
									}
								}

								@Override
								public void failure() {
									hideLoadingDialog();
								}
							});
					return null;
				}).show());


		mRootView.findViewById(R.id.rightButton).setOnClickListener(view ->
				NavigationHelper.replaceGoTo((HomeActivity) getActivity(), ReturnRequestSellerDisputeFragment.newInstance(mReturnRequest)));

		// Setup images
		List<Uri> photos = new ArrayList<>();
		// Only attachments typed as buyer images become photos; any other attachment type is
		// skipped.
		for (ReturnRequestWrapper.Attachment a : mReturnRequest.attachments) {
			if (a.type == ReturnRequestWrapper.Type.BUYER_IMAGE) {
				photos.add(Uri.parse(Environment.INSTANCE.getCDN_URL() + "/image/return_requests/" + a.location));
			}
		}

		mPhotos = photos.toArray(new Uri[photos.size()]);

		// The photo area stays in its layout state when there are no buyer photos and is shown
		// only when at least one exists.
		if (photos.size() > 0) {
			View photoContainer = mRootView.findViewById(R.id.photos);
			photoContainer.setVisibility(View.VISIBLE);

			ImageView[] imageViews = { photoContainer.findViewById(R.id.photo_1), photoContainer.findViewById(R.id.photo_2), photoContainer.findViewById(R.id.photo_3)};

			// At most three thumbnails are filled: with five photos, three are shown and the pager
			// still pages through all five.
			for (int i = 0; i < Math.min(3, photos.size()); i++) {
				Picasso.get().load(photos.get(i)).fit().centerCrop().into(imageViews[i]);

				// Each listener needs its own copy of the index so that it opens the pager at its
				// own photo.
				final int finalI = i;
				imageViews[i].setOnClickListener(view -> {
					openImageDialog(finalI);
				});
			}
		}

		return mRootView;
	}

	@Override
	public UWToolbar.UWToolBarType getToolbarType() {
		return UWToolbar.UWToolBarType.TITLE;
	}

	@Override
	public String getTitle() {
		return UWText.get("return_request_return_request");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Icepick.restoreInstanceState(this, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Icepick.saveInstanceState(this, outState);
	}

	public static ReturnRequestSellerOverview newInstance(ReturnRequestWrapper returnRequest) {
		ReturnRequestSellerOverview fragment = new ReturnRequestSellerOverview();
		fragment.mReturnRequest = returnRequest;
		return fragment;
	}


	private void openImageDialog(int position) {
		ViewPager pager = new ViewPager(getActivity());
		EnlargedProductImageAdapter adapter = new EnlargedProductImageAdapter(getContext());
		adapter.setContent(mPhotos);

		// The adapter receives all of `mPhotos`, and `setCurrentItem` later jumps to the tapped
		// photo without animation.
		pager.setOffscreenPageLimit(0);
		pager.setAdapter(adapter);

		Dialog settingsDialog = new Dialog(getActivity(), R.style.GalleryDialog);
		settingsDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		settingsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		settingsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		settingsDialog.setContentView(pager);

		settingsDialog.show();

		pager.setCurrentItem(position, false);

		settingsDialog.getWindow().setDimAmount(0.8F);

		settingsDialog.getWindow().getDecorView().setSystemUiVisibility(0);

		// Wraps the dialog's window callback to tell taps from swipes. `ACTION_DOWN` records x and
		// `ACTION_UP` compares it; a movement under 5 px closes the dialog and consumes the event,
		// while larger movements go on to the pager as swipes.
		settingsDialog.getWindow().setCallback(new WindowCallbackWrapper(settingsDialog) {
			float oldX, newX;
			float sens = 5;

			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						oldX = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						newX = event.getX();

						if (Math.abs(oldX - newX) < sens) {
							settingsDialog.dismiss();
							return true;
						} else {
							// Resets the recorded positions after a swipe so they do not carry
							// into the next gesture.
							oldX = 0;
							newX = 0;
						}

						break;
				}

				// An exception thrown while the pager handles the touch is recorded to Crashlytics
				// and the event is treated as consumed.
				try {
					return super.dispatchTouchEvent(event);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
					return true;
				}
			}
		});
	}

	@Override
	public String getRawTitle() {
		return "Return request seller overview";
	}

	@Override
	protected boolean showsUpInGA() {
		return true;
	}
}
