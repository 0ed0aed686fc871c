/*
 * Previews an image Uri with Picasso and lets the user accept or cancel it. Cancel goes back
 * through the home activity. Confirm decodes the Uri into a Bitmap through the content resolver
 * and hands it to the callback given to newInstance, or calls failure when decoding throws
 * IOException. The Uri is kept both in a field and in the arguments bundle, while the callback
 * lives only in the field.
 */
package com.fenneto.app.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.view.UWToolbar;

import java.io.IOException;

public class ConfirmImageFragment extends BaseHomeFragment {

    private Uri mImage;
    private ViewGroup mRootView;
    /**
     * Not stored in the arguments, so a fragment re-created by the system has no callback, and
     * confirm then just goes back.
     */
    private UWCallback<Bitmap> mCallback;

    public ConfirmImageFragment() {
    }

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the Uri from the arguments when the field is empty, as after re-creation;
        // newInstance fills both.
        if (mImage == null && getArguments() != null)
            mImage = getArguments().getParcelable("image");
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_confirm_image, container, false);
        ImageView imageView = mRootView.findViewById(R.id.preview);
        Picasso.get().load(mImage).into(imageView);
        mRootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getHomeActivity() != null)
                    getHomeActivity().onBackPressed();
            }
        });
        mRootView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback == null) {
                    if (getHomeActivity() != null)
                        getHomeActivity().onBackPressed();
                    return;
                }
                Bitmap bitmap;
                try {
                    // Decoding runs synchronously in the click handler, and an IOException from
                    // reading the Uri reports failure to the callback instead of success.
                    bitmap = MediaStore.Images.Media.
                            getBitmap(getHomeActivity().getContentResolver(), mImage);
                    mCallback.success(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    mCallback.failure();
                }
            }
        });
        return mRootView;
    }

    @Override
    public String getTitle() {
        return UWText.get("gen_confirm");
    }

    @Override
    public String getRawTitle() {
        return "Confirm image";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    public static ConfirmImageFragment newInstance(Uri uri, UWCallback<Bitmap> callback) {
        ConfirmImageFragment fragment = new ConfirmImageFragment();
        fragment.mCallback = callback;
        fragment.mImage = uri;
        Bundle args = new Bundle();
        args.putParcelable("image", uri);
        fragment.setArguments(args);
        return fragment;
    }
}
