/*
 * Shows the user's product photos in a grid under a text header and lets them add, reorder and
 * crop those photos, with the list capped at six. Photos arrive by three paths: the image picker
 * result in onActivityResult, a sticky PictureTakenEvent delivered over EventBus while the
 * fragment is started, and a finished crop from ImageCropperFragment. Picked and taken photos both
 * go through getDefaultCrop, which writes a square copy and a resized copy on a background thread,
 * then hands the photo to finishCrop on the UI thread. mPhotos is the shared list: newInstance
 * sets it, Icepick saves and restores it, and finishCrop appends to it and pushes it into the
 * PhotoAdapter.
 */
package com.fenneto.app.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.adapters.PhotoAdapter;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.events.PictureTakenEvent;
import com.fenneto.app.helpers.BackgroundExecutor;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.PictureHelper;
import com.fenneto.app.view.UWToolbar;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import icepick.Icepick;
import icepick.State;

public class PhotoOverviewFragment extends BaseHomeFragment implements ImageCropperFragment.CropListener {
    private static String ARGS_KEY_PHOTOS = "args_key_photos";

    /**
     * Set in onAttach and used by getDefaultCrop to post its result back to the UI thread.
     */
    private Activity mActivity;
    /**
     * Icepick saves and restores this list through onSaveInstanceState and onCreate, because
     * newInstance stores it only as a field and not in the arguments bundle.
     */
    @State
    List<Photo> mPhotos;

    private GridViewWithHeaderAndFooter mGridView;

    private PhotoAdapter mAdapter;
    private FloatingActionsMenu mMenu;
    /**
     * Tagged "header" so the long-click listener can tell it apart from photo cells.
     */
    private ViewGroup mHeader;


    @Override
    protected boolean showsUpInGA() {

        return true;
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = (ViewGroup)inflater.inflate(R.layout.fragment_taken_photo_overview_new, container, false);

            mGridView = (GridViewWithHeaderAndFooter)mRootView.findViewById(R.id.gridview);
        mHeader = (ViewGroup) inflater.inflate(R.layout.item_text_header_alt_2, mGridView, false);

        mHeader.setTag("header");
            mGridView.addHeaderView(mHeader);
            TextView titleView = (TextView)mHeader.findViewById(R.id.title);
            TextView textView = (TextView)mHeader.findViewById(R.id.text);
            titleView.setText(UWText.get("photos_rules_title"));
            textView.setText(UWText.get("photos_wear_the_product_expl"));
        mAdapter = new PhotoAdapter(mRootView.getContext());
        mGridView.setAdapter(mAdapter);

        // On each ACTION_DOWN over an item, this attaches a drag listener to every visible child
        // so that any cell can accept a drop. It returns false so the grid still gets the touch
        // for item clicks and long clicks.
        mGridView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                GridView grid = (GridView) v;
                int itemPosition = grid.pointToPosition((int) event.getX(), (int) event.getY());
                // pointToPosition returns -1 when the touch hits no item, so no listeners are
                // attached then.
                if (itemPosition > -1) {
                    int items = grid.getChildCount();

                    for (int i = 0; i < items; i++) {

                        grid.getChildAt(i).setOnDragListener((view, dragEvent) -> {
                            int action = dragEvent.getAction();
                            // The local state is the view passed to startDrag in the long-click
                            // listener, which is the cell being dragged.
                            final View dragView = (View) dragEvent.getLocalState();
                            boolean isMyView = false;
                            switch (action) {
                                // Returning true for DRAG_STARTED keeps this cell receiving the
                                // later events of the same drag.
                                case DragEvent.ACTION_DRAG_STARTED:
                                    isMyView = true;
                                    break;
                                case DragEvent.ACTION_DRAG_LOCATION:
                                case DragEvent.ACTION_DRAG_ENTERED:
                                case DragEvent.ACTION_DRAG_EXITED:
                                    isMyView = true;
                                    break;
                                case DragEvent.ACTION_DRAG_ENDED:
                                    // The long-click hid the dragged cell, so it is shown again
                                    // when the drag ends, whether or not a drop happened.
                                    dragView.post(() -> dragView.setVisibility(View.VISIBLE));
                                    isMyView = true;
                                    break;
                                case DragEvent.ACTION_DROP:
                                    dragView.setVisibility(View.VISIBLE);
                                    // A drop onto the dragged cell itself changes nothing.
                                    if (dragEvent.getLocalState() != view) {
                                        // Only cells tagged with a PhotoAdapter.Holder take part.
                                        // For example, dragging the photo at list index 0 onto the
                                        // one at index 3 calls swap(0, 3).
                                        if(view.getTag() instanceof PhotoAdapter.Holder) {
                                            Photo targetPhoto = ((PhotoAdapter.Holder) dragView.getTag()).photo;
                                            List<Photo> photos = mAdapter.getContent();
                                            Photo switchingPhoto = ((PhotoAdapter.Holder) view.getTag()).photo;
                                            int fromPosition = photos.indexOf(targetPhoto);
                                            int shiftedPosition = photos.indexOf(switchingPhoto);

                                            mAdapter.swap(fromPosition, shiftedPosition);
                                            isMyView = true;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return isMyView;
                        });
                    }
                }
            }
            return false;
        });

        mGridView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The header shares the grid, so a long press on it must not start a drag.
            if(view.getTag().equals("header"))
                return false;

            // Dragging starts only when there are at least two photos. The cell is hidden so that
            // only its shadow appears to move.
            if(mPhotos.size() > 1) {
                ClipData dragData = ClipData.newPlainText("DragData", "temp");

                // startDragAndDrop exists from API 24 (N); older devices use startDrag with the
                // same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    view.startDragAndDrop(dragData, new View.DragShadowBuilder(view), view, 0);
                else
                    view.startDrag(dragData, new View.DragShadowBuilder(view), view, 0);

                view.setVisibility(View.INVISIBLE);
            }
            return false;
        });

        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Only photos with an original local file can be cropped again. The cropper reports
            // back through onCropFinished on this fragment.
            if(mPhotos.get(position).originalLocalFile != null) {
                ImageCropperFragment imageCropperFragment = ImageCropperFragment.newInstance(mPhotos.get(position), ImageCropperFragment.CropType.SQUARE, this);
                NavigationHelper.pushStackGoTo((HomeActivity)getActivity(), imageCropperFragment);
            }
        });

        mMenu = (FloatingActionsMenu) mRootView.findViewById(R.id.add_photo);

        // The picker result comes back through onActivityResult.
        addButton(FontAwesome.Icon.faw_image1, UWText.get("photos_pick_existing_photo"), v -> {
            // Image Picker
            mMenu.collapse();
            ImagePicker.with(this)                         //  Initialize ImagePicker with this fragment
                    .setToolbarColor(getResources().getString(R.color.uw_background_primary))         //  Toolbar color
                    .setBackgroundColor(getResources().getString(R.color.uw_background_primary))    //  Background color
                    .setToolbarIconColor(getResources().getString(R.color.uw_label_primary))
                    .setToolbarTextColor(getResources().getString(R.color.uw_label_primary))         //  Toolbar title color
                    .setMultipleMode(true)                   //  Select multiple images or single image
                    .setFolderMode(true)                     //  Folder mode
                    .setShowCamera(false)                    //  Hide camera button
                    .setLimitMessage(UWText.get("add_product_too_many_photos"))               //  Message when the limit is reached
                    .setFolderTitle(UWText.get("photos_albums"))              //  Folder title
                    .setImageTitle(UWText.get("photos_photos"))          //  Image title
                    .setMaxSize(6 - mPhotos.size())                     //  Max images can be selected
                    .setDoneTitle(UWText.get("gen_done"))                  //  Done button title
                    .start();                                //  Start ImagePickerActivity


        });

        // The photo taken in TakePictureFragment comes back later as a sticky PictureTakenEvent.
        // Without permissions, navigation waits for the request callback.
        addButton(FontAwesome.Icon.faw_camera, UWText.get("photos_take_new_photo"), v -> {
            mMenu.collapse();
            if(PictureHelper.hasPicturePermissions(getActivity())) {
                NavigationHelper.pushStackGoTo((HomeActivity)getActivity(), new TakePictureFragment());
            } else {
                PictureHelper.requestPicturePermissions(getActivity(), () -> {
                    NavigationHelper.pushStackGoTo((HomeActivity)getActivity(), new TakePictureFragment());
                });
            }
        });



                // Fills the grid with the list from newInstance or the one Icepick restored.
                mAdapter.setContent(mPhotos);

        mMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // The menu is also the way to the camera, so at six photos it closes at once and
                // shows a toast. Together with the picker limit, this keeps the list at six.
                if(mPhotos != null && mPhotos.size() == 6) {
                    mMenu.collapseImmediately();
                    Toast.makeText(getContext(), UWText.get("photos_max_photos"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMenuCollapsed() {
            }
        });

        return mRootView;
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a HomeActivity; any other host throws
        // ClassCastException here.
        mActivity = (HomeActivity) context;
    }

    /**
     * Kept in a field so that onStop unregisters the same instance that onStart registered.
     */
    private PictureTakenEvent.PictureTakenEventListener pictureTakenEventListener;

    @Override
    public void onStart() {
        super.onStart();

        // The event is sticky, so a picture taken while this fragment was stopped, for example
        // while TakePictureFragment was on top, is delivered as soon as the listener registers.
        // Removing the sticky event stops it from being delivered again on the next onStart.
        pictureTakenEventListener = new PictureTakenEvent.PictureTakenEventListener() {
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
            @Override
            public void onPictureTakenEvent(PictureTakenEvent event) {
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

        // Unregistering here means events posted while the fragment is stopped wait as sticky
        // events until the next onStart.
        EventBus.getDefault().unregister(pictureTakenEventListener);
    }

    @Override
    public String getTitle() {
        return UWText.get("photos_manage_pictures");
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK.
        if(requestCode == 100 && resultCode == -1 && data != null) {
            ArrayList<Parcelable> images = data.getParcelableArrayListExtra("ImagePickerImages");

            for (int i=0; i<images.size(); i++){
                Photo photo = new Photo();
                String photoLocalPath = "file://" + ((Image)images.get(i)).getPath();
                photo.originalLocalFile = Uri.parse(photoLocalPath);
                getDefaultCrop(photo);
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Restored after super, so a saved list replaces the one from newInstance when the
        // fragment is recreated.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);

    }

    /**
     * Needs mRootView and mMenu to be set already, so it is only called from UWCreateView. Buttons
     * appear in the order they are added.
     */
    private void addButton(FontAwesome.Icon icon, String title, View.OnClickListener onClickListener) {
        final Context context = mRootView.getContext();

        FloatingActionButton actionButton = new FloatingActionButton(context);
        actionButton.setColorNormalResId(R.color.uw_teal);
        actionButton.setColorPressedResId(R.color.uw_teal);
        actionButton.setTitle(title);
        actionButton.setIconDrawable(new IconicsDrawable(getActivity(), icon)
                .color(IconicsColor.colorInt(Color.WHITE))
                .size(IconicsSize.dp(24)));

        actionButton.setOnClickListener(onClickListener);
        mMenu.addButton(actionButton);
    }

    @Override
    public void onCropFinished(Photo photo) {
        // Pops the cropper off the back stack first. finishCrop then only refreshes the adapter
        // when the edited photo is already in the list.
        getActivity().onBackPressed();
        finishCrop(photo);
    }


    /**
     * The caller's list is stored by reference, so photos added by finishCrop also appear in that
     * list.
     */
    public static PhotoOverviewFragment newInstance(List<Photo> photos) {
        PhotoOverviewFragment photoOverviewFragment = new PhotoOverviewFragment();
        photoOverviewFragment.mPhotos = photos;
        return photoOverviewFragment;
    }


    public void onPictureTaken(String picturePath) {
        // Rewrites the temporary capture as a JPEG at quality 90 into a subfolder of the public
        // Pictures directory, naming the file by the current time in milliseconds. The temporary
        // file is deleted only after the compress step.
        Bitmap bMap = BitmapFactory.decodeFile(picturePath);
        final File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/United Wardrobe/" + System.currentTimeMillis() + ".jpg");
        // Creates the subfolder on first use, since FileOutputStream does not create parent
        // directories.
        imageFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            bMap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            File tmpFile = new File(picturePath);
            //noinspection ResultOfMethodCallIgnored
            tmpFile.delete();

            // The media scan broadcast lets the device gallery list the new file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
            getActivity().sendBroadcast(mediaScanIntent);

            Photo photo = new Photo();
            photo.originalLocalFile = Uri.fromFile(imageFile);

            getDefaultCrop(photo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picasso's get() loads synchronously, which is why the work runs on BackgroundExecutor rather
     * than the main thread. Both output files go in the cache directory with random UUID names, so
     * repeated crops never overwrite each other.
     */
    private void getDefaultCrop(Photo photo) {
        BackgroundExecutor.execute(() -> {

            Activity activity = getActivity();
            // The fragment may be detached or its activity closing by the time the task runs, and
            // a cache directory is needed.
            if(activity == null || activity.isFinishing()) {
                return;
            }

            File cropped = new File(activity.getCacheDir(), UUID.randomUUID() + ".jpg");
            File resized = new File(activity.getCacheDir(), UUID.randomUUID() + "_resize.jpg");
            FileOutputStream out = null;
            FileOutputStream resizedOut = null;

            try {
                // resize with centerCrop gives a 720x720 square. centerInside keeps the aspect
                // ratio within 1000x1000, so a 4000x3000 image becomes 1000x750.
                Bitmap bitmap = Picasso.get().load(photo.originalLocalFile).resize(720, 720).centerCrop().get();
                Bitmap resizedBitmap = Picasso.get().load(photo.originalLocalFile).resize(1000, 1000).centerInside().get();

                out = new FileOutputStream(cropped);
                resizedOut = new FileOutputStream(resized);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, resizedOut);

                photo.croppedLocalFile = Uri.parse("file://" + cropped.getAbsolutePath());
                photo.resizedOriginalLocalFile = Uri.parse("file://" + resized.getAbsolutePath());

                // Recycled once both JPEGs are written, to free the bitmap memory early.
                bitmap.recycle();
                resizedBitmap.recycle();

                // finishCrop changes the adapter, so it must run on the UI thread.
                if (mActivity != null) {
                    mActivity.runOnUiThread(() -> finishCrop(photo));
                }

            } catch (IOException e) {
                Log.d("ImageCrop error", e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                // Both streams are closed here whether or not the load or compress failed.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if(resizedOut != null) {
                        resizedOut.close();
                    }
                } catch (IOException e) {
                    Log.d("ImageCrop error", e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void finishCrop(Photo photo) {
        // contains skips a photo already in the list, so re-cropping an existing photo does not
        // add it twice.
        if(mPhotos != null && !mPhotos.contains(photo)) {
            mPhotos.add(photo);
        }
        mAdapter.setContent(mPhotos);
    }

    @Override
    public String getRawTitle() {
        // A fixed English title, unlike the localized text from getTitle.
        return "Taken picture overview";
    }
}
