/*
 * Shows one chat between the current user and another user, keeps it up to date by polling, and
 * lets the user send text or photo messages. A UWHandler fetches the messages, and its callback
 * schedules the next run after each reply, so polling stops only when onPause or onStop cancels
 * it. A TextWatcher switches the send button between picture mode (empty input) and text mode.
 * Every send first passes checkActivation. Photos arrive either from onActivityResult or from a
 * sticky PictureTakenEvent, and both go through uploadImage, which shows the message at once and
 * marks it sent after a multi-step upload. onResume also reads the conversation list and locks the
 * input if this conversation is read-only.
 */
package com.fenneto.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.mikepenz.materialdrawer.util.KeyboardUtil;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.BaseMessageHandler;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.UWCallbackAlt;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.adapters.MessagesAdapter;
import com.fenneto.app.data.models.legacyapi.BaseMessage;
import com.fenneto.app.data.models.legacyapi.Conversation;
import com.fenneto.app.data.models.legacyapi.ConversationMessagesWrapper;
import com.fenneto.app.data.models.legacyapi.ConversationsWrapper;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.models.legacyapi.UserWrapper;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWApi;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.data.services.UWUpload;
import com.fenneto.app.events.PictureTakenEvent;
import com.fenneto.app.helpers.AccountActivationHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.PictureHelper;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.UWHandler;
import com.fenneto.app.helpers.events.Event;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.UWToolbar;
import com.fenneto.app.view.uwtext.UWTextView;

import io.swagger.client.model.MediaRequest;
import io.swagger.client.model.MediaResponse;
import io.swagger.client.model.ObjectType;
import io.swagger.client.model.UploadedMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

/**
 * Fragment that gives the chat view.
 *
 */
public class ConversationMessagesFragment extends BaseHomeFragment {

    /**
     * Requires the other user id for the conversation.
     */
    public static ConversationMessagesFragment newInstance(String otherUserId) {
        // onAttach reads the id back from the "otherUserId" argument without a null check, so the
        // fragment must be created through this factory.
        ConversationMessagesFragment fragment = new ConversationMessagesFragment();
        Bundle args = new Bundle();
        args.putString("otherUserId", otherUserId);
        fragment.setArguments(args);
        return fragment;
    }

    private ListView mListView;
    private TextView mCommentTextView;
    private Group mReplyInputBox;
    private String mOtherUserId;
    private UWTextView mSendButton;
    private PictureTakenEvent.PictureTakenEventListener pictureTakenEventListener;
    private MessagesAdapter mMessagesAdapter;

    /**
     * On every edit this resets what the send button does: empty text makes it take a picture, and
     * any text makes it post. onResume removes the watcher for read-only conversations, which
     * freezes the last mode set.
     */
    private TextWatcher textListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() == 0) {
                pictureMode();
            } else {
                textMode();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private String mCurrentUserId;

    /**
     * Reads the other user's id before any view or request exists, so the handler, callbacks and
     * uploads can all use it.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        mOtherUserId = getArguments().getString("otherUserId");
    }

    /**
     * Each run fetches the messages between mCurrentUserId and mOtherUserId. mCurrentUserId is set
     * in UWCreateView, and onResume schedules the first run only after the view exists.
     */
    private UWHandler mHandler = new UWHandler(this) {
        @Override
        public void run() {
            RestService.getUWEndPoint().getConversationMessages(mCurrentUserId, mOtherUserId).enqueue(mCallback);
        }
    };

    /**
     * Replaces the adapter's whole message list with the server's list. The next poll is scheduled
     * with runDelayed(3000) after a failure and after any reply, including one whose getSuccess is
     * false.
     */
    private UWNNCallback<ConversationMessagesWrapper> mCallback = new UWNNCallback<ConversationMessagesWrapper>(false) {
        @Override
        public void success(ConversationMessagesWrapper wrapper) {
            if(wrapper != null && wrapper.getSuccess()) {
               // The view may be destroyed while the request is in flight. This early return also
               // skips the runDelayed below, so polling stops until onResume starts it again.
               if(mListView == null || mMessagesAdapter == null) return;

               mMessagesAdapter.setContent(wrapper.messages);
            }
            mHandler.runDelayed(3000);
        }

        @Override
        public void failure() {
            mHandler.runDelayed(3000);
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // Because the subscription is sticky and runs on the main thread, a PictureTakenEvent
        // posted while the fragment was stopped is delivered at the next start. Removing the
        // sticky event first stops a later registration from handling the same picture again.
        pictureTakenEventListener = new PictureTakenEvent.PictureTakenEventListener() {
            @Override
            @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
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
        // Pairs with the registration in onStart. cancelDelayed stops the polling loop while the
        // fragment is not visible.
        EventBus.getDefault().unregister(pictureTakenEventListener);
        mHandler.cancelDelayed();
    }

    /**
     * Nulling the views lets late callbacks detect that the view is gone. mMessagesAdapter is
     * kept, so UWCreateView reuses it and the loaded messages survive when the view is recreated.
     */
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        mListView = null;
        mCommentTextView = null;
        mSendButton = null;
    }

    @Override
    public String getTitle() {
        return UWText.get("chat_chat");
    }

    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    /**
     * Reuses the comments layout and hides its options area. The current user's user_id field is
     * used here for polling, while uploadImage uses the id field for the upload API.
     */
    public ViewGroup UWCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_product_comments, container, false);
        mListView = (ListView) mRootView.findViewById(R.id.listView);
        mCommentTextView = (TextView) mRootView.findViewById(R.id.txt_comment);
        mReplyInputBox = mRootView.findViewById(R.id.replyInputBox);

        mRootView.findViewById(R.id.options).setVisibility(View.GONE);

        // Analytics
        UWEventHelper.INSTANCE.trackEvent(Event.OPENED_CHAT);

        mCurrentUserId = UserProvider.getInstance().getCurrentUser().user_id;

        if (mMessagesAdapter == null) {
            mMessagesAdapter = new MessagesAdapter(getActivity(), new BaseMessageHandler());
        }

        mListView.setAdapter(mMessagesAdapter);

        mCommentTextView.setHint(UWText.get("chat_message"));

        // Handles a hardware Enter key only on ACTION_DOWN and consumes it. Without the action
        // check, the key-up event would post the message a second time.
        mCommentTextView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                postMessage();
                return true;
            }
            return false;
        });
        mCommentTextView.addTextChangedListener(textListener);
        // Posts on the IME Done or Send actions, but returns false so the action is not marked as
        // handled.
        mCommentTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
                postMessage();
            }
            return false;
        });
        // The success callback does nothing. Tapping the field only triggers the refresh and
        // activation prompt for users who are not yet activated.
        mCommentTextView.setOnClickListener((v) -> {
            checkActivation(new UWCallbackAlt() {
                @Override
                public void success() {}
            });
        });

        mSendButton = mRootView.findViewById(R.id.send_message);

        // Must come after mSendButton is assigned, because pictureMode does nothing while the
        // button is null.
        pictureMode();

        return mRootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");

            if(images != null && images.size() >= 1) {
                String imagePath = images.get(0).getPath();

                Uri imageUri = Uri.parse("file://" + imagePath);
                NavigationHelper.pushStackGoTo(getHomeActivity(), ConfirmImageFragment.newInstance(imageUri, new UWCallback<Bitmap>() {
                    @Override
                    public void success(Bitmap picture) {
                        NavigationHelper.revertToFragmentOnStack(getHomeActivity(), ConversationMessagesFragment.this);
                        uploadImage(picture);
                    }
                }));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focusing the input needs mCommentTextView, which UWCreateView assigns before
        // onViewCreated runs.
        mCommentTextView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(getActivity());
        mHandler.cancelDelayed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Casts the host to HomeActivity. While it is clearing, this returns early and skips the
        // read-only check, the start of polling and the toolbar expand.
        if (((HomeActivity) getActivity()).clearing()) {
            return;
        }

        if(getHomeActivity() != null) {
            // Looks for the conversation whose user_id matches mOtherUserId. If it is read-only,
            // the title is set, input and sending are disabled, the box is dimmed to alpha 0.3 and
            // the adapter is switched to read-only, and the return ends the search. A match that
            // is not read-only lets the loop continue.
            RestService.getUWEndPoint().getConversations().enqueue(new UWCallback<ConversationsWrapper>() {
                @Override
                public void success(ConversationsWrapper wrapper) {
                    if (wrapper != null && wrapper.getSuccess()) {
                    for (Conversation conversation : wrapper.conversations) {
                        if (conversation.user_id.equals(mOtherUserId)) {
                            if (conversation.is_read_only) {
                                if (getHomeActivity() != null && mCommentTextView != null && mSendButton != null) {
                                    getHomeActivity().setTitle(conversation.name);
                                    //disable textInput / change input text
                                    mCommentTextView.removeTextChangedListener(textListener);
                                    mReplyInputBox.setAlpha(.3f);
                                    mSendButton.setOnClickListener(null);
                                    mCommentTextView.setFocusable(false);

                                    mMessagesAdapter.setReadOnly(true);
                                }
                                return;
                            }
                        }
                    }
                    }
                }
            });

            // Starts polling at once, without waiting for the conversations request above.
            mHandler.runDelayed(0);
        }

        ((HomeActivity)getActivity()).getToolbar().expand();
    }

    /**
     * The click checks that the activity is still attached, then checks activation, and only then
     * calls PictureHelper.takePicture with request code 1.
     */
    private void pictureMode() {
        if (mSendButton == null) return;
        mSendButton.setOnClickListener(v -> {
            if (getHomeActivity() == null) return;
            checkActivation(new UWCallbackAlt() {
                @Override
                public void success() {
                    PictureHelper.takePicture(ConversationMessagesFragment.this, getHomeActivity(), 1);
                }
            });
        });
    }

    /**
     * Returns to this fragment on the back stack, then decodes the picture file at full size.
     * uploadImage does the resizing.
     */
    private void onPictureTaken(String picturePath) {
        if(getHomeActivity() != null) {
            NavigationHelper.revertToFragmentOnStack(getHomeActivity(), this);
            uploadImage(BitmapFactory.decodeFile(picturePath));
        }
    }

    /**
     * Writes a resized JPEG (quality 90) to a cache file named after the current time in
     * milliseconds, then adds a local message to the adapter that shows the file. It then requests
     * one chat photo upload slot, links the media id to the conversation through the legacy
     * endpoint, and uploads the file to the returned URL. After finishUploads succeeds, the
     * message is marked sent. The stream is written and closed synchronously, so the later network
     * calls read a complete file.
     */
    public void uploadImage(Bitmap bitmap) {
        FileOutputStream os = null;
        try {
            File file = new File(getHomeActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
            os = new FileOutputStream(file);

            Bitmap resized = getResizedBitmap(bitmap, 1920);
            resized.compress(Bitmap.CompressFormat.JPEG, 90, os);
            // The resized bitmap is not needed after compress, because the upload reads the JPEG
            // file.
            resized.recycle();

            // Keeps the added message so later callbacks can set its media_id and isSent.
            BaseMessage message = mMessagesAdapter.add(Uri.fromFile(file));

            final MediaRequest request = new MediaRequest()
                .mediaType(MediaRequest.MediaTypeEnum.PHOTO)
                .objectType(ObjectType.CHAT)
                .extension(MediaRequest.ExtensionEnum.JPG);
            final String userId = UserProvider.getInstance().getCurrentUser().id;

            UWApi.Default().requestUploads(userId, Collections.singletonList(request)).enqueue(new UWApi.Response<List<MediaResponse>>() {
                @Override
                public void success(List<MediaResponse> requestedMedia) {
                    // Only one MediaRequest was sent, so only the first response is read.
                    final String mediaId = requestedMedia.get(0).getMediaId();
                    final File localFile = file;

                    RestService.getUWEndPoint().postConversationImage(mOtherUserId, mediaId).enqueue(new UWCallback.Empty<>());
                    message.media_id = mediaId;

                    final List<UploadedMedia> uploadedMedia = new ArrayList<>();
                    uploadedMedia.add(new UploadedMedia().mediaId(mediaId));

                    // Upload the image
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(Environment.INSTANCE.getLEGACY_API_ENDPOINT())
                            .build();

                    UWUpload upload = retrofit.create(UWUpload.class);
                    // The request body reads the cached JPEG file when the upload is sent.
                    final RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), localFile);

                    upload.upload(requestedMedia.get(0).getUploadURL(), "image/jpeg", fileRequestBody).enqueue(new UWCallback<Void>() {
                        @Override
                        public void success(Void picture) {
                            // Upload is finished
                            UWApi.Default().finishUploads(userId, uploadedMedia).enqueue(new UWApi.Response<Void>() {
                                @Override
                                public void success(Void unused) {
                                    message.isSent = true;
                                    mMessagesAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            });

        } catch (IOException e) {
            // IOExceptions are only logged. If one occurs before mMessagesAdapter.add, no message
            // appears and no upload starts.
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the longer side down to maxSize and keeps the aspect ratio, and never enlarges. With
     * maxSize 1920, 4000x3000 gives scale 0.48 and 1920x1440. 1000x2500 gives 0.768 and 768x1920.
     * 800x600 keeps scale 1. A square image takes the first branch.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale;

        if (width >= height && width > maxSize) {
            scale = maxSize / (float) width;
        } else if (height >= width && height > maxSize) {
            scale = maxSize / (float) height;
        } else {
            scale = 1f;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Does nothing while the button is null, the same as pictureMode.
     */
    private void textMode() {
        if (mSendButton == null) return;
        mSendButton.setOnClickListener(v -> postMessage());
    }

    /**
     * If the cached user is activated, success runs right away. Otherwise a loading dialog shows,
     * the user is refreshed, and failure is called at once, before the refresh returns. If the
     * refreshed user is activated, success runs later. If not, the activation request dialog is
     * shown instead.
     */
    private void checkActivation(UWCallbackAlt callback) {
        if(!UserProvider.getInstance().getCurrentUser().activated) {
            showLoadingDialog();
            UserProvider.getInstance().invalidateUser(new UWCallback<UserWrapper>() {
                @Override
                public void success(UserWrapper picture) {
                    hideLoadingDialog();
                    User user = UserProvider.getInstance().getCurrentUser();
                    if(user.activated) {
                        callback.success();
                    } else {
                        AccountActivationHelper.INSTANCE.requestActivation(getContext(), user, UWText.get("login_activate_account_message"));
                    }
                }
            });
            callback.failure();
        } else {
            callback.success();
        }
    }

    /**
     * Reads the text only after activation passes, so a user activated through the refresh sends
     * what is in the field at that moment. Empty text is ignored. The button is disabled to block
     * double sends, and the message is added as pending before the request.
     */
    public void postMessage() {
        checkActivation(new UWCallbackAlt() {
            @Override
            public void success() {
                final TextView messageTextView = mRootView.findViewById(R.id.txt_comment);
                String message = messageTextView.getText().toString();
                if(message.length() == 0) return; // don't send empty messages

                mSendButton.setEnabled(false);

                final BaseMessage pendingMessage = mMessagesAdapter.add(message);

                RestService.getUWEndPoint().postConversationMessage(mOtherUserId, message).enqueue(new UWCallback<ConversationMessagesWrapper>() {
                    @Override
                    public void success(ConversationMessagesWrapper wrapper) {
                        // mSendButton is null once the view is destroyed. In that case nothing is
                        // updated, and the pending message stays unsent.
                        if(messageTextView != null && mSendButton != null) {
                            messageTextView.setText("");
                            mSendButton.setEnabled(true);

                            pendingMessage.isSent = true;
                            mMessagesAdapter.notifyDataSetChanged();
                        }
                    }

                    // On failure the typed text and the unsent pending message both stay. Only the
                    // button is enabled again, and a toast is shown if the activity is still
                    // alive.
                    @Override
                    public void failure() {
                        if(getActivity() != null && !getActivity().isFinishing()) {
                            Toast.makeText(getActivity(), UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show();
                        }
                        if(mSendButton != null) {
                            mSendButton.setEnabled(true);
                        }
                    }
                });
            }
        });
    }

    @Override
    public String getRawTitle() {
        // A fixed English name, unlike getTitle, which looks up localized text.
        return "User chat";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
