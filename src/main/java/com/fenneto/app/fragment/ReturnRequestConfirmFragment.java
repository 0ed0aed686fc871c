/*
 * Final step of a return request: shows a confirmation form and, on submit, sends the order id,
 * the comment and a comma-joined list of photo filenames to the return-request endpoint. Before
 * sending, it uploads each photo that has no server filename yet, one at a time. The three inputs
 * come from newInstance, and if any is missing on resume the user is sent to the bought-orders
 * list. A successful submit replaces this screen with the request list for the same order.
 */
package com.fenneto.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.Photo;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.forms.UWForm;
import com.fenneto.app.fragment.order.MyOrdersFragment;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.PictureHelper;
import com.fenneto.app.view.UWToolbar;

import java.util.ArrayList;

public class ReturnRequestConfirmFragment extends BaseHomeFragment {

    // fields
    private UWForm mForm;

    // passed in args
    private String mOrderId;
    private String mComment;
    private ArrayList<Photo> mPhotos;

    @Override
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout root is the form itself, so its submit listener starts the whole
        // upload-and-send flow.
        mForm = (UWForm)inflater.inflate(R.layout.fragment_return_request_confirm, container, false);

        mForm.setOnSubmitListener(new UWForm.onSubmitListener() {
            @Override
            public void Submit(UWForm form) {
                trySubmit();
            }
        });

        return mForm;
    }

    @Override
    public String getTitle() {
        return UWText.get("return_request_title", "3", "3");
    }

    @Override
    public void onResume() {
        super.onResume();

        // These fields are set only by newInstance and never written to a Bundle, so an instance
        // built any other way, such as by system recreation, finds them null and leaves.
        if(mOrderId == null || mPhotos == null || mComment == null) {
            NavigationHelper.replaceGoTo((HomeActivity)getActivity(), MyOrdersFragment.newInstanceBought());
        }
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    public static ReturnRequestConfirmFragment newInstance(String orderId, String comment, ArrayList<Photo> photos) {
        ReturnRequestConfirmFragment f = new ReturnRequestConfirmFragment();
        f.mOrderId = orderId;
        f.mComment = comment;
        f.mPhotos = photos;

        return f;
    }

    /**
     * Works in passes. Each call counts the non-null photos, collects their filenames in list
     * order, and stops at the first photo without a filename to upload it. The upload callback
     * stores the new filename and calls trySubmit again. Example: for [A with "a", null, B without
     * a filename], a 2-entry array is made and "a" is written, then B is uploaded and the method
     * returns. The next pass writes "a" and B's name and submits "a,b".
     */
    private void trySubmit() {
        showLoadingDialog();

        int filesToUpload = 0;
        for(Photo photo : mPhotos) {
            if(photo != null) {
                filesToUpload++;
            }
        }

        final String[] filenames = new String[filesToUpload];
        int filenameIndex = 0;
        for (int i = 0; i < mPhotos.size(); i++) {
            Photo photo = mPhotos.get(i);

            if (photo != null) {
                if(photo.filename == null) {
                    // Copied to a final local so the callback writes the filename back into the
                    // same list slot.
                    final int position = i;

                    // Upload the first photo that has no filename yet, then retry the submit.
                    PictureHelper.uploadImage(getContext(), PictureHelper.PictureType.RETURN_REQUEST, mPhotos.get(i), new UWCallback<Photo>() {
                        @Override
                        public void success(Photo data) {
                            // A null result is handled like a failed upload: the dialog is hidden
                            // and the error toast shown.
                            if (data == null) {
                                failure();
                                return;
                            }
                            mPhotos.get(position).filename = data.filename;
                            trySubmit();
                        }

                        @Override
                        public void failure() {
                            ReturnRequestConfirmFragment.this.hideLoadingDialog();
                            Toast.makeText(getContext(), UWText.get("photos_error_uploading"), Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Returning here stops the request from going out with an incomplete filename
                    // array; the recursive call resumes the flow.
                    return;
                }
                else {
                    filenames[filenameIndex++] = photo.filename;
                }
            }
        }

         RestService.getUWEndPoint().submitReturnRequest(mOrderId, mComment, TextUtils.join(",", filenames)).enqueue(new UWCallback<BaseModel>() {
            @Override
            public void success(BaseModel data) {
                ReturnRequestConfirmFragment.this.hideLoadingDialog();
                // The screen changes only on a reported success; otherwise the API's error message
                // is toasted and the form stays for a retry.
                if(data != null && data.getSuccess()) {
                    NavigationHelper.replaceGoTo((HomeActivity)getActivity(), ReturnRequestListFragment.newInstance(mOrderId));
                }
                else {
                    Toast.makeText(getContext(), BaseModelKt.errorMessage(data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
                ReturnRequestConfirmFragment.this.hideLoadingDialog();
            }
        });
    }

    /* Analytics */

    @Override
    public String getRawTitle() {
        return "Return request confirm";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
