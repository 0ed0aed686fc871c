package com.fenneto.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsImageView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.squareup.picasso.Picasso;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.PictureTakenEvent;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.PictureHelper;
import com.fenneto.app.view.CircleTransform;
import com.fenneto.app.view.UWToolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoItemPictureFragment extends BaseHomeFragment implements ImageCropperFragment.CropListener {

    /**
     * Created fresh in each onStart and unregistered in onStop, so picture events are only
     * received while the fragment is started.
     */
    private PictureTakenEvent.PictureTakenEventListener pictureTakenEventListener;
    /**
     * Set by the profile or cover click handler before capture starts and read again later to
     * choose the crop shape and the upload type, so it must keep its value until onCropFinished
     * runs.
     */
    private PictureHelper.PictureType mPictureType;
    /**
     * Shows a generated camera overlay rather than a loaded image; the layout listener below draws
     * it.
     */
    private ImageView mChangeProfilePicture;
    private ImageView mCoverPicture;
    private ImageView mProfilePicture;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_todo_picture, container, false);
        ViewCompat.setNestedScrollingEnabled((ScrollView) mRootView.findViewById(R.id.scrollView), true);

        TextView title = (TextView) mRootView.findViewById(R.id.title);
        TextView text = (TextView) mRootView.findViewById(R.id.text);
        TextView userName = (TextView) mRootView.findViewById(R.id.userName);
        TextView followers = (TextView) mRootView.findViewById(R.id.followers);
        mChangeProfilePicture = (ImageView) mRootView.findViewById(R.id.takeProfilePicture);
        IconicsImageView changeCoverPicture = (IconicsImageView) mRootView.findViewById(R.id.changeCoverPicture);
        mCoverPicture = (ImageView) mRootView.findViewById(R.id.coverPicture);
        mProfilePicture = (ImageView) mRootView.findViewById(R.id.profilePicture);
        View actionButton = mRootView.findViewById(R.id.actionButton);


        title.setText(UWText.get("todo_photo_title"));
        text.setText(UWText.get("todo_photo_expl"));
        userName.setText(UserProvider.getInstance().getCurrentUser().first_name);
        // The {faw-users} token is an Iconics icon placeholder put in front of the count, e.g. 12
        // followers gives "{faw-users} 12".
        followers.setText(String.format("{faw-users} %s", String.valueOf(UserProvider.getInstance().getCurrentUser().followers)));
        // Picasso loads both pictures asynchronously; the profile picture is clipped to a circle,
        // and the cover is scaled to fill its view and centre-cropped.
        Picasso.get().load(MiscHelper.profilePicturePath(UserProvider.getInstance().getCurrentUser().profile)).transform(new CircleTransform()).into(mProfilePicture);
        Picasso.get().load(MiscHelper.coverPicturePath(UserProvider.getInstance().getCurrentUser().cover)).fit().centerCrop().into(mCoverPicture);

        actionButton.setOnClickListener(v -> getActivity().onBackPressed());

        // The overlay is built only once the view has been laid out, because its width and height
        // are zero before that.
        mChangeProfilePicture.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // A third of the width is kept as margin on each side, so the icon fills
                        // the middle third; e.g. a 90 px view gets 30 px padding and a 30 px icon
                        // drawn at (30, 30).
                        int padding = v.getWidth() / 3;
                        Bitmap xDrawable = new IconicsDrawable(getContext(), FontAwesome.Icon.faw_camera).color(IconicsColor.colorInt(Color.WHITE)).size(IconicsSize.px(v.getWidth() - (padding * 2))).toBitmap();
                        Bitmap backgroundDrawable = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(backgroundDrawable);

                        // Alpha 100 out of 255 gives a semi-transparent white backdrop behind the
                        // white camera icon.
                        canvas.drawARGB(100, 255, 255, 255);
                        canvas.drawBitmap(xDrawable, padding, padding, null);

                        CircleTransform circleTransform = new CircleTransform();
                        // Clipping the overlay to a circle makes it match the circular profile
                        // picture underneath.
                        mChangeProfilePicture.setImageBitmap(circleTransform.transform(backgroundDrawable));

                        // Removing the listener stops the bitmap from being rebuilt on every later
                        // layout pass.
                        mChangeProfilePicture.removeOnLayoutChangeListener(this);
                    }
                }
        );

        mChangeProfilePicture.setOnClickListener(v -> {
            // Ignores taps while the fragment is detached or the activity is finishing, so
            // permission and capture calls never target a missing or closing activity.
            if (getActivity() != null && !getActivity().isFinishing()) {
                mPictureType = PictureHelper.PictureType.PROFILE;
                takePicture();
            }
        });
        changeCoverPicture.setOnClickListener(v -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                mPictureType = PictureHelper.PictureType.COVER;
                takePicture();
            }
        });

        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start creates a new listener object, so isRegistered is false and it gets
        // registered. Because it subscribes as sticky, an event posted while the fragment was
        // stopped is delivered as soon as it registers.
        pictureTakenEventListener = new PictureTakenEvent.PictureTakenEventListener() {
            @Override
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            public void onPictureTakenEvent(PictureTakenEvent pictureTakenEvent) {
                // The sticky event is removed before handling it; otherwise it would be delivered
                // again on the next registration and reopen the cropper.
                EventBus.getDefault().removeStickyEvent(pictureTakenEvent);
                onPictureTaken(pictureTakenEvent.picturePath);
            }
        };

        if (!EventBus.getDefault().isRegistered(pictureTakenEventListener)) {
            EventBus.getDefault().register(pictureTakenEventListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregisters the listener made in onStart; events posted after this stay waiting as
        // sticky until the next onStart.
        EventBus.getDefault().unregister(pictureTakenEventListener);
    }

    @Override
    public String getTitle() {
        return UWText.get("todo_profile_header_photo");
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void onCropFinished(Photo image) {
        PictureHelper.uploadUserImage(getHomeActivity(), mPictureType, image, new UWCallback<BaseModel>() {
            @Override
            public void success(BaseModel model) {
                NavigationHelper.clearStackGoTo(getHomeActivity(), new TodoFragment());
            }

            @Override
            public void failure() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 is the image picker result; any other code only reaches the
            // superclass call below.
            case 100:
                if (resultCode == Activity.RESULT_OK && null != data) {
                    // Only the first picked image is used, and nothing happens if the list is
                    // empty.
                    ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
                    if (images.size() >= 1) {
                        Photo image = new Photo();
                        image.originalLocalFile = Uri.parse("file://" + images.get(0).getPath());
                        ImageCropperFragment imageCropperFragment = ImageCropperFragment.newInstance(image, mPictureType == PictureHelper.PictureType.PROFILE ? ImageCropperFragment.CropType.CIRCLE : ImageCropperFragment.CropType.RECTANGLE, this);
                        NavigationHelper.pushStackGoTo(getHomeActivity(), imageCropperFragment);
                    }
                }
                break;
        }
        // Runs for every request code, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void takePicture() {
        // Captures straight away if permissions are already granted; otherwise
        // takePictureWithPermissions is passed as the callback to run after the permission
        // request.
        if (PictureHelper.hasPicturePermissions(getActivity())) takePictureWithPermissions();
        else {
            PictureHelper.requestPicturePermissions(getActivity(), this::takePictureWithPermissions);
        }
    }

    private void takePictureWithPermissions() {
        PictureHelper.takePicture(this, getHomeActivity(), 1);
    }

    /**
     * Copies the captured image to a JPEG named after the current time in the public Pictures
     * directory, tells the media scanner about it, and opens the cropper on the copy. Any
     * exception along the way is only printed, and the cropper is not opened.
     */
    public void onPictureTaken(String imagePath) {

        StringBuilder imageUri = new StringBuilder();

        try {
            // Using System.currentTimeMillis as the file name gives repeated captures separate
            // files.
            imageUri.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).append("/United Wardrobe")
                    .append("/").append(System.currentTimeMillis()).append(".").append("jpg");

            Uri uri = Uri.parse(imageUri.toString());
            File file = new File(uri.toString());
            // Creates the album folder if it is missing; the result of mkdirs is not checked.
            file.getParentFile().mkdirs();
            Bitmap capturedFile = BitmapFactory.decodeFile(imagePath);
            FileOutputStream fileOutputStream = new FileOutputStream(uri.toString());
            // Re-encodes the decoded bitmap as a JPEG at quality 90.
            capturedFile.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.close();

            // The media scanner broadcast makes the new file visible in gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + uri.toString()));
            getActivity().sendBroadcast(mediaScanIntent);

            Photo image = new Photo();
            image.originalLocalFile = Uri.parse("file://" + uri.toString());
            // Uses the same crop choice as the picker path: a circle for PROFILE and a rectangle
            // for any other type.
            ImageCropperFragment imageCropperFragment = ImageCropperFragment.newInstance(image, mPictureType == PictureHelper.PictureType.PROFILE ? ImageCropperFragment.CropType.CIRCLE : ImageCropperFragment.CropType.RECTANGLE, this);
            NavigationHelper.pushStackGoTo(getHomeActivity(), imageCropperFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getRawTitle() {
        return "Todo picture";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
