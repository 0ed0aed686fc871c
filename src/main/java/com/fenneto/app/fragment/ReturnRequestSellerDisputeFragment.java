/*
 * Lets a seller dispute a buyer's return request by entering a reason in the form and attaching up
 * to three photos. `mPhotos` is a fixed list of three slots, where null means empty, and the
 * RecyclerView adapter draws each slot as either a camera placeholder or the picture. Pictures
 * come back either from the image picker through `onActivityResult` or from a sticky
 * `PictureTakenEvent` on EventBus, which is received only between `onStart` and `onStop`; both
 * paths fill the earliest empty slots. Submitting uploads any photo that has no server filename,
 * one upload per `trySubmit` pass, then sends the dispute and replaces this screen with the
 * order's return request list.
 */
package com.fenneto.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.materialize.util.UIUtils;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.models.legacyapi.ReturnRequestWrapper;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.PictureTakenEvent;
import com.fenneto.app.forms.UWForm;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.PictureHelper;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.RoundedTransform;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;
import icepick.State;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReturnRequestSellerDisputeFragment extends BaseHomeFragment {

	/**
	 * Saved and restored by Icepick in `onSaveInstanceState`/`onCreate` so the request survives
	 * recreation; `newInstance` sets it first.
	 */
	@State
	ReturnRequestWrapper mReturnRequest;

	protected UWForm mForm;

	private RecyclerView mPhotoContainer;
	/**
	 * Slots are replaced in place and never removed, so their positions stay stable for the
	 * adapter and the upload callbacks.
	 */
	private ArrayList<Photo> mPhotos = new ArrayList<>();

	private PictureTakenEvent.PictureTakenEventListener pictureTakenEventListener;

	public ReturnRequestSellerDisputeFragment() {
	}

	@Override
	public ViewGroup UWCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		mForm = (UWForm)inflater.inflate(R.layout.fragment_return_request_seller_dispute, container, false);

		// Register a listener to handle the form's submission.
		mForm.setOnSubmitListener(form -> trySubmit());

		// Only seeds the three empty slots the first time, so a recreated view keeps photos
		// already chosen instead of growing the list.
		if (mPhotos.isEmpty()) {
			mPhotos.add(null);
			mPhotos.add(null);
			mPhotos.add(null);
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		mPhotoContainer = mForm.findViewById(R.id.photo_container);
		mPhotoContainer.setLayoutManager(layoutManager);

		mPhotoContainer.setAdapter(new RecyclerView.Adapter<PreviewImage>() {

			@NonNull
			@Override
			public PreviewImage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_image, null);

				return new PreviewImage(v);
			}

			@Override
			public void onBindViewHolder(@NonNull PreviewImage holder, int position) {
				holder.imageView.setOnClickListener(v -> {
					// An empty slot opens the picture flow, limited to the slots still free: with
					// one photo already set, 3 - 1 = 2 pictures are requested.
					if (mPhotos.get(position) == null) {
						int photoCount = 0;
						for (Photo photo : mPhotos) {
							if (photo != null) {
								photoCount++;
							}
						}

						if (getHomeActivity() != null) {
							PictureHelper.takePicture(ReturnRequestSellerDisputeFragment.this,
									getHomeActivity(), 3 - photoCount);
						}
					} else {
						new MaterialDialog(getContext(), ModalDialog.INSTANCE)
								.title(null, UWText.get("photos_delete_confirm_title"))
								.message(null, UWText.get("photos_delete_confirm_q"), null)
								.negativeButton(null, UWText.get("gen_cancel"), null)
								.positiveButton(null, UWText.get("gen_delete"), dialog -> {
									// Sets the slot back to null instead of removing it, which
									// keeps the list at three entries.
									mPhotos.set(position, null);
									mPhotoContainer.getAdapter().notifyDataSetChanged();
									return null;
								})
								.show();
					}
				});

				Photo photo = mPhotos.get(position);
				if (photo == null) {
					IconicsDrawable drawable = new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_camera)
							.color(IconicsColor.colorRes(R.color.uw_label_quaternary))
							.backgroundColor(IconicsColor.colorRes(R.color.uw_background_secondary))
							.padding(IconicsSize.dp(30))
							.roundedCorners(IconicsSize.dp(3));

					holder.imageView.setImageDrawable(drawable);
				} else {
					RequestCreator creator = null;
					// A local file shows a photo not yet uploaded, and the cropped version wins
					// over the original; otherwise an uploaded photo is loaded from the CDN by its
					// filename.
					if (photo.croppedLocalFile != null || photo.originalLocalFile != null) {
						// Load from local file
						creator = Picasso.get().load(photo.croppedLocalFile != null ? photo.croppedLocalFile : photo.originalLocalFile);
					} else if (photo.filename != null) {
						creator = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + "/image/product/" + photo.filename);

					}

					// A photo with neither a local file nor a filename leaves the view as it was.
					if (creator != null) {
						creator
								.fit()
								.centerCrop()
								.transform(new RoundedTransform(UIUtils.convertDpToPixel(3f, getContext())))
								.into(holder.imageView);
					}
				}
			}

			@Override
			public int getItemCount() {
				return mPhotos.size();
			}
		});


		return mForm;
	}

	@Override
	public UWToolbar.UWToolBarType getToolbarType() {
		return UWToolbar.UWToolBarType.TITLE;
	}

	@Override
	public void onStart() {
		super.onStart();

		// A new listener is created on each start; because the subscription is sticky, a picture
		// event posted while the fragment was stopped is still delivered here on registration.
		pictureTakenEventListener = new PictureTakenEvent.PictureTakenEventListener() {
			@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
			@Override
			public void onPictureTakenEvent(PictureTakenEvent event) {
				// Removing the sticky event stops the same picture from being added again at the
				// next registration.
				EventBus.getDefault().removeStickyEvent(event);
				onPictureTaken(event.picturePath);
			}
		};

		if (!EventBus.getDefault().isRegistered(pictureTakenEventListener)) {
			EventBus.getDefault().register(pictureTakenEventListener);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Pairs with the registration in `onStart`, so pictures are only handled while the
		// fragment is started.
		EventBus.getDefault().unregister(pictureTakenEventListener);
	}

	@Override
	public String getTitle() {
		return UWText.get("return_request_reject_reason");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picker results fill empty slots in order: with slots [A, null, null] and two images,
		// slot 1 gets image 0 and slot 2 gets image 1, and the loop stops once every image is
		// placed or the slots run out.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
			ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
			if (images.size() >= 1) {
				int imageIterator = 0;
				for (int i = 0; i < mPhotos.size(); i++) {
					if (mPhotos.get(i) == null) {
						Photo image = new Photo();
						image.originalLocalFile = Uri.parse("file://" + images.get(imageIterator).getPath());

						mPhotos.set(i, image);

						imageIterator++;
						if (imageIterator >= images.size()) {
							break;
						}
					}
				}
			}

			mPhotoContainer.getAdapter().notifyDataSetChanged();
		}

		super.onActivityResult(requestCode, resultCode, data);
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

	public static ReturnRequestSellerDisputeFragment newInstance(ReturnRequestWrapper returnRequest) {
		ReturnRequestSellerDisputeFragment fragment = new ReturnRequestSellerDisputeFragment();
		fragment.mReturnRequest = returnRequest;

		return fragment;
	}

	/**
	 * Works in passes. Each pass finds the first photo without a server filename, uploads it and
	 * returns; the upload callback stores the filename and calls this method again. Only a pass
	 * where every photo has a filename reaches the dispute request, so two new photos take three
	 * passes.
	 */
	private void trySubmit() {
		showLoadingDialog();

		String[] photoFilenames;
		int counter = 0;
		for (Photo photo : mPhotos) {
			if (photo != null) {
				counter++;
			}
		}

		// Sized to the number of filled slots, so the joined list has no empty entries for blank
		// slots.
		photoFilenames = new String[counter];
		int filenameIndex = 0;
		for (int i = 0; i < mPhotos.size(); i++) {
			Photo photo = mPhotos.get(i);

			if (photo != null) {
				if (photo.filename == null) {
					final int finalI = i;
					// `finalI` lets the callback write the filename back into the same slot that
					// was uploaded.
					PictureHelper.uploadImage(getContext(), PictureHelper.PictureType.RETURN_REQUEST, mPhotos.get(i), new UWCallback<Photo>() {
						@Override
						public void success(Photo image) {
							// A null upload result is handled like a failed upload: the loading
							// dialog is hidden and an error toast is shown.
							if (image == null) {
								failure();
								return;
							}
							mPhotos.get(finalI).filename = image.filename;
							trySubmit();
						}

						@Override
						public void failure() {
							hideLoadingDialog();
							Toast.makeText(getContext(), UWText.get("photos_error_uploading"), Toast.LENGTH_SHORT).show();
						}
					});

					return;
				}

				photoFilenames[filenameIndex++] = photo.filename;
			}
		}

		// Photo filenames are sent as one comma-separated string, for example "a.jpg,b.jpg".
		RestService.getUWEndPoint().disputeReturnRequest(mReturnRequest.request.order_id,
						mForm.getValue(R.id.input_return_request), TextUtils.join(",", photoFilenames))
				.enqueue(new UWCallback<BaseModel>() {
					@Override
					public void success(BaseModel data) {
						hideLoadingDialog();
						if (data != null && data.getSuccess()) {

							// Go to the return request list of this order
							NavigationHelper.replaceGoTo((HomeActivity) getActivity(), ReturnRequestListFragment.newInstance(mReturnRequest.request.order_id));
						} else {
							Toast.makeText(getContext(), BaseModelKt.errorMessage(data), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure() {
						hideLoadingDialog();
					}
				});
	}

	/**
	 * Decodes the captured picture, saves it again as a JPEG at quality 90 under the public
	 * Pictures directory with a timestamp name, asks the media scanner to index it, and then puts
	 * it in the first empty slot. If no slot is free, the file is still saved but not shown. Any
	 * exception is only printed.
	 */
	public void onPictureTaken(final String picturePath) {
		try {
			Uri photoUri = Uri.parse(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath()
					+ "/United Wardrobe/" + System.currentTimeMillis() + ".jpg");

			File destination = new File(photoUri.toString());
			destination.getParentFile().mkdirs();

			Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
			FileOutputStream out = new FileOutputStream(destination);


			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();

			// Let the media scanner pick up the saved picture
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoUri.toString()));
			getActivity().sendBroadcast(mediaScanIntent);

			// Add to next empty photo space
			for (int i = 0; i < mPhotos.size(); i++) {
				if (mPhotos.get(i) == null) {
					Photo photo = new Photo();
					photo.originalLocalFile = Uri.parse("file://" + photoUri.toString());

					mPhotos.set(i, photo);
					break;
				}
			}

			mPhotoContainer.getAdapter().notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getRawTitle() {
		return "Return request seller dispute";
	}

	@Override
	protected boolean showsUpInGA() {
		return true;
	}


	/**
	 * View holder for one photo slot.
	 */
	private static class PreviewImage extends RecyclerView.ViewHolder {

		protected ImageView imageView;
		PreviewImage(View itemView) {
			super(itemView);

			imageView = itemView.findViewById(R.id.previewImageView);
		}
	}
}
