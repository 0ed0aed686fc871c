/*
 * Second step of a return request: the user fills up to three photo slots, from an image picker or
 * from a taken picture, and writes a comment. Submit passes the order id, the comment and the
 * photo list to the confirm screen. The slots live in mPhotos, a list of three entries where null
 * means empty. A horizontal RecyclerView draws one tile per entry and is refreshed with
 * notifyDataSetChanged after each change. Picker results arrive in onActivityResult and taken
 * pictures arrive as a sticky PictureTakenEvent while the fragment is started. Both fill the first
 * empty slots.
 */
package com.fenneto.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.PictureTakenEvent;
import com.fenneto.app.forms.UWForm;
import com.fenneto.app.fragment.order.MyOrdersFragment;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.PictureHelper;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.RoundedTransform;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReturnRequestCreateFragment extends BaseHomeFragment {

    /**
     * Set only by newInstance; onResume sends the user to the bought-orders list when it is null.
     */
    String mOrderId;

    protected UWForm mForm;
    /**
     * Holds Photo objects or null placeholders, and its size fixes the number of tiles. This same
     * list instance goes to the confirm screen, which writes uploaded filenames into it.
     */
    private ArrayList<Photo> mPhotos = new ArrayList<>();

    private RecyclerView mPhotoContainer;

    private PictureTakenEvent.PictureTakenEventListener pictureTakenEventListener;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mForm = (UWForm) inflater.inflate(R.layout.fragment_return_request_create, container, false);

        mForm.getActionButton().setImageDrawable(new IconicsDrawable(getContext())
                .icon(FontAwesome.Icon.faw_angle_right)
                .color(IconicsColor.colorRes(R.color.uw_background_primary))
                .size(IconicsSize.dp(20)));

        mForm.setOnSubmitListener(form -> {
            // The list is passed as is, null slots included; the confirm screen skips the nulls.
            NavigationHelper.replaceGoTo((HomeActivity)getActivity(), ReturnRequestConfirmFragment.newInstance(mOrderId, form.getValue(R.id.input_return_request), mPhotos));
        });

        // Add container for the photos to be taken
        if (mPhotos.isEmpty()) {
            // The isEmpty check keeps existing photos when the view is rebuilt while the fragment
            // instance survives. Three nulls give three empty camera tiles.
            mPhotos.add(null);
            mPhotos.add(null);
            mPhotos.add(null);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        mPhotoContainer = (RecyclerView)mForm.findViewById(R.id.photo_container);
        mPhotoContainer.setLayoutManager(manager);
        mPhotoContainer.setAdapter(new RecyclerView.Adapter<PreviewImage>() {

            @NonNull
            @Override
            public PreviewImage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_image, null);
                return new PreviewImage(v);
            }

            @Override
            public void onBindViewHolder(@NonNull PreviewImage holder, int position) {
                // The listener is rebound on every bind and captures this position, so it always
                // acts on the slot the tile currently shows.
                holder.imageView.setOnClickListener(v -> {
                    if (mPhotos.get(position) == null) {

                        // Counts the filled slots so the picture helper is asked for only the
                        // rest. With one photo present, 3 - 1 = 2 more may be chosen; the 3
                        // matches the three slots created above.
                        int count = 0;
                        for (Photo photo : mPhotos) {
                            if (photo != null) {
                                count++;
                            }
                        }

                        if (getHomeActivity() != null) {
                            PictureHelper.takePicture(ReturnRequestCreateFragment.this, getHomeActivity(), 3 - count);
                        }
                    } else {
                        new MaterialDialog(getContext(), ModalDialog.INSTANCE)
                                .title(null, UWText.get("photos_delete_confirm_title"))
                                .message(null, UWText.get("photos_delete_confirm_q"), null)
                                .positiveButton(null, UWText.get("gen_delete"), dialog -> {
                                    // Setting null instead of removing keeps three slots and turns
                                    // the tile back into a camera placeholder.
                                    mPhotos.set(position, null);
                                    mPhotoContainer.getAdapter().notifyDataSetChanged();
                                    // The button callback is a Kotlin function returning Unit, so
                                    // the Java lambda returns null.
                                    return null;
                                })
                                .negativeButton(null, UWText.get("gen_cancel"), null)
                                .show();
                    }
                });

                Photo photo = mPhotos.get(position);
                // Empty slots show a camera icon on a padded background with rounded corners.
                if (photo == null) {
                    IconicsDrawable photoDrawable = new IconicsDrawable(ReturnRequestCreateFragment.this.getActivity(), FontAwesome.Icon.faw_camera)
                            .color(IconicsColor.colorRes(R.color.uw_label_quaternary))
                            .backgroundColor(IconicsColor.colorRes(R.color.uw_background_secondary))
                            .padding(IconicsSize.dp(30))
                            .roundedCorners(IconicsSize.dp(3));

                    holder.imageView.setImageDrawable(photoDrawable);

                } else {

                    RequestCreator requestCreator = null;

                    // Chooses the image source in this order: cropped local file, then original
                    // local file, then the CDN product-image path built from the server filename.
                    // With none of these, the tile keeps whatever it showed before.
                    if (photo.croppedLocalFile != null || photo.originalLocalFile != null) {
                        requestCreator = Picasso.get().load(photo.croppedLocalFile == null ? photo.originalLocalFile : photo.croppedLocalFile);
                    } else {
                        if (photo.filename != null) {
                            requestCreator = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + "/image/product/" + photo.filename);
                        }
                    }

                    if (requestCreator != null) {
                        requestCreator.fit().centerCrop()
                                .transform(new RoundedTransform(UIUtils.convertDpToPixel(3, getContext())))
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

    /**
     * Holds the single ImageView of an item_preview_image tile.
     */
    public class PreviewImage extends RecyclerView.ViewHolder {

        protected ImageView imageView;

        public PreviewImage(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // A new listener object is made on each start. Because the subscription is sticky, an
        // event posted while the fragment was stopped is delivered as soon as the listener
        // registers.
        pictureTakenEventListener = new PictureTakenEvent.PictureTakenEventListener() {
            @Override
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void onPictureTakenEvent(PictureTakenEvent event) {
                // Removing the sticky event stops it from being delivered again on the next
                // registration, which would add the same picture twice.
                EventBus.getDefault().removeStickyEvent(event);

                onPictureTaken(event.picturePath);
            }
        };

        if(!EventBus.getDefault().isRegistered(pictureTakenEventListener)) {
            EventBus.getDefault().register(pictureTakenEventListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the registration in onStart; events posted while stopped stay sticky until
        // the next start.
        EventBus.getDefault().unregister(pictureTakenEventListener);
    }

    @Override
    public String getTitle() {
        return UWText.get("return_request_title", "2","3");
    }

    @Override
    public void onResume() {
        super.onResume();

        if(mOrderId == null) {
            NavigationHelper.replaceGoTo((HomeActivity)getActivity(), MyOrdersFragment.newInstanceBought());
        }
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 100 and RESULT_OK are handled; every result still reaches
        // the superclass afterwards.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Picked images arrive as a parcelable list under the "ImagePickerImages" extra.
                ArrayList<Image> paths = data.getParcelableArrayListExtra("ImagePickerImages");

                if (paths.size() >= 1) {
                    int n = 0;

                    // Fill the empty slots with the picked images.
                    for (int i = 0; i < mPhotos.size(); i++) {
                        // Fills each empty slot in order with the next picked image and stops when
                        // the picks run out; picks beyond the empty slots are dropped. Example:
                        // slots [X, null, null] with two picks fill slots 1 and 2 in pick order.
                        if (mPhotos.get(i) == null) {
                            Photo p = new Photo();

                            // A file URI is built from the picked image's path so the tile loads
                            // the local file.
                            p.originalLocalFile = Uri.parse("file://" + paths.get(n).getPath());
                            mPhotos.set(i, p);

                            n++;

                            if(n >= paths.size()) {
                                break;
                            }
                        }
                    }
                }

                mPhotoContainer.getAdapter().notifyDataSetChanged();
            }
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

    public static ReturnRequestCreateFragment newInstance(String orderId) {
        ReturnRequestCreateFragment f = new ReturnRequestCreateFragment();
        f.mOrderId = orderId;

        return f;
    }

    /**
     * Re-encodes the taken picture as a JPEG at quality 90 into a subfolder of the public Pictures
     * directory, named by the current time in milliseconds. It then asks the media scanner to
     * index the file and puts it in the first empty slot. If no slot is empty, the file is written
     * but not shown. Exceptions are printed and swallowed, so a failed save leaves the slots as
     * they were.
     */
    public void onPictureTaken(String filePath) {
        try {
            Uri storageUri = Uri.parse(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/United Wardrobe/" + System.currentTimeMillis() + ".jpg");

            File output = new File(storageUri.toString());
            // Creates the subfolder if it is missing; the File is built from the plain path
            // string, which has no scheme.
            output.getParentFile().mkdirs();

            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            FileOutputStream out = new FileOutputStream(output);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + storageUri.toString()));
            getActivity().sendBroadcast(mediaScanIntent);

            for (int i = 0; i < mPhotos.size(); i++) {
                if (mPhotos.get(i) == null) {
                    Photo p = new Photo();

                    p.originalLocalFile = Uri.parse("file://" + storageUri.toString());
                    mPhotos.set(i, p);

                    break;
                }
            }

            mPhotoContainer.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Analytics */

    @Override
    public String getRawTitle() {
        return "Return request create";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }

}
