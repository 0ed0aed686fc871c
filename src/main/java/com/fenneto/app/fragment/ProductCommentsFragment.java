/*
 * Shows the comment thread of one product, keeps it fresh by polling, and lets the user post
 * comments that tag other users. UWCreateView builds the views, registers a receiver for user taps
 * and fetches the product; productLoaded then fills the header, builds the message adapter and the
 * tag-suggestion adapter, and starts the first comment fetch. Each poll result is handed to
 * mPollCallback, which asks mHandler for another fetch 3000 ms later while mVisible is true.
 * postComment rewrites each tagged-user token as an @[id] marker before sending.
 * ProductCommentsHandler then turns those markers back into clickable names when messages are
 * drawn.
 */
package com.fenneto.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.mikepenz.iconics.view.IconicsImageView;
import com.squareup.picasso.Picasso;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;
import com.fenneto.app.HomeActivity;
import com.fenneto.app.R;
import com.fenneto.app.data.BaseMessageHandler;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.data.UWCallback;
import com.fenneto.app.data.UWCallbackAlt;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.adapters.MessagesAdapter;
import com.fenneto.app.data.models.legacyapi.BaseMessage;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.BaseModelKt;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.models.legacyapi.ProductMessage;
import com.fenneto.app.data.models.legacyapi.TaggedUsersWrapper;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.models.legacyapi.UserWrapper;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.fragment.closet.ClosetFragment;
import com.fenneto.app.helpers.AccountActivationHelper;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.helpers.UIUtils;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.UWHandler;
import com.fenneto.app.helpers.events.Event;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.pathhandlers.ProductHandler;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.CircleTransform;
import com.fenneto.app.view.RoundedTransform;
import com.fenneto.app.view.SocialContactsCompletionView;
import com.fenneto.app.view.UWToolbar;
import com.fenneto.app.view.uwtext.UWTextView;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductCommentsFragment extends BaseHomeFragment implements TokenCompleteTextView.TokenListener
{

    /**
     * Intent extra key read by navigateToProductPage; when the hosting activity's intent carries
     * true, tapping the header goes back instead of pushing a new product page.
     */
    public static String FROM_PRODUCT = "is_coming_from_product";
    private ListView mListView;
    private MessagesAdapter mProductAdapter;
    /**
     * Saved and restored by Icepick in onSaveInstanceState and onCreate, so the id survives
     * recreation; the analytics code parses it with Integer.parseInt, which throws
     * NumberFormatException unless it holds a decimal integer.
     */
    @State
    String mProductId;
    /**
     * Mirrors the users currently tagged in the comment box; kept in step by onTokenAdded and
     * onTokenRemoved, and emptied after each post.
     */
    private ArrayList<User> tokens = new ArrayList<>();
    private SocialContactsCompletionView mCommentTextView;

    /**
     * Stays null until the product loads, so getTitle falls back to the localized default until
     * then.
     */
    private String                              productHeaderName = null;
    private FilteredArrayAdapter<User>          mTagOptionsAdapter;
    private UWTextView                          mSendMessageButton;
    private View                                mReplyInputBox;
    private Pattern                             mRegex;
    /**
     * Registered on the root view's context in UWCreateView and unregistered in onDestroy; it is
     * nulled afterwards so a second unregister is never attempted.
     */
    private BroadcastReceiver                   mUserClickReceiver;
    private Group                               mNoMessagesView;
    private IconicsImageView                    mOptionsButton;
    private TextView productTitle;
    private ImageView productThumbnail;
    /**
     * Gates polling: mHandler only fetches, and mPollCallback only reschedules, while this is
     * true.
     */
    private boolean                             mVisible;

    /**
     * Stores the id directly in the field rather than in fragment arguments; Icepick's saved state
     * is what carries it across recreation.
     */
    public static ProductCommentsFragment newInstance(String id)
    {
        ProductCommentsFragment fragment = new ProductCommentsFragment();
        fragment.mProductId = id;

        return fragment;
    }

    /**
     * Becoming visible after the comment box exists logs an open event and asks for an immediate
     * fetch with runDelayed(0); becoming hidden clears mVisible, so the next poll result does not
     * reschedule.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible)
    {
        super.setUserVisibleHint(isVisible);
        mVisible = isVisible;
        if (isVisible && mCommentTextView != null)
        {
            Bundle bundle = new Bundle();

            if (mProductId != null) {
                // For example "42" is logged as the integer 42; with a null id the bundle is sent
                // empty.
                bundle.putInt("product_id", Integer.parseInt(mProductId));
            }

            UWEventHelper.INSTANCE.trackEvent(Event.OPENED_COMMENTS, bundle);

            mHandler.runDelayed(0);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops any pending fetch so the handler does not run a poll after the fragment is gone.
        mHandler.cancelDelayed();
        if (mUserClickReceiver != null && mRootView != null)
        {
            mRootView.getContext().unregisterReceiver(mUserClickReceiver);
            mUserClickReceiver = null;
        }
    }

    @Override
    public String getTitle()
    {
        // productHeaderName is the product's brand once loadProductInfoBadge has run.
        return productHeaderName == null ? UWText.get("product_comments") : productHeaderName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores mProductId before UWCreateView uses it for the product request.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        Icepick.saveInstanceState(this, savedInstanceState);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Hides the keyboard when the fragment pauses; both checks are needed because the window
        // token comes from the root view and the service comes from the activity.
        if (getActivity() != null && mRootView != null)
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        }
    }

    @Override
    public ViewGroup UWCreateView(
            final LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_product_comments, container, false);

        mListView = mRootView.findViewById(R.id.listView);

        // The adapter outlives the view, so a recreated view gets the existing messages back at
        // once; on first creation it is still null and productLoaded attaches it.
        if (mProductAdapter != null)
        {
            mListView.setAdapter(mProductAdapter);
        }
        mSendMessageButton = mRootView.findViewById(R.id.send_message);
        mNoMessagesView = mRootView.findViewById(R.id.no_messages);
        mReplyInputBox = mRootView.findViewById(R.id.replyInputBox);
        // These two views are looked up in the activity's layout, not the fragment's, so
        // loadProductInfoBadge writes into the activity's header.
        productThumbnail = getActivity().findViewById(R.id.productThumbnail);
        productTitle = getActivity().findViewById(R.id.title);

        mCommentTextView = mRootView.findViewById(R.id.txt_comment);
        // The success callback is empty, so a tap only has an effect for a user who is not
        // activated, who is sent through the activation check.
        mCommentTextView.setOnClickListener(view -> {
            checkActivation(new UWCallbackAlt() {
                @Override
                public void success() {

                }
            });
        });

        // Runs after mCommentTextView is assigned so the visibility hook fires. If that early
        // fetch answers before productLoaded has built the adapter, mPollCallback returns without
        // rescheduling, and repeated polling then starts from the fetch in productLoaded.
        setUserVisibleHint(true);

        // Keeps the list from taking focus on touch, away from the comment input.
        mListView.setFocusableInTouchMode(false);

        // register the receiver that will be called
        // when the user taps on another user
        mUserClickReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // make sure we have the extras and open closet
                if (intent.hasExtra("user_id"))
                {
                    final String userId = intent.getStringExtra("user_id");
                    // A null or missing id is ignored, and nothing is pushed when the home
                    // activity is gone.
                    if (userId != null && getHomeActivity() != null)
                    {
                        NavigationHelper.pushStackGoTo(
                                (HomeActivity)getActivity(),
                                ClosetFragment.Companion.newInstance(userId));
                    }

                    // if it's an ordered broadcast, consume it
                    if (isOrderedBroadcast())
                    {
                        abortBroadcast();
                    }
                }
            }
        };

        // Any broadcast with this action and a user_id extra opens that user's closet while this
        // fragment's view exists.
        IntentFilter filter = new IntentFilter("com.fenneto.view_user");
        mRootView.getContext().registerReceiver(mUserClickReceiver, filter);

        mOptionsButton = mRootView.findViewById(R.id.options);
        mOptionsButton.setVisibility(View.GONE);

        // The product drives the rest of the setup; productLoaded ignores a null result.
        RestService.getUWEndPoint().getProduct(mProductId).enqueue(new UWCallback<Product>() {
            @Override
            public void success(Product model) {
                productLoaded(model);
            }
        });

        return mRootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (mCommentTextView != null) {
            // clear the textbox on resume
            mCommentTextView.setText("");
        }
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType()
    {
        return UWToolbar.UWToolBarType.PRODUCT;
    }

    private TextWatcher textChangeListener = new TextWatcher ()
    {
        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after)
        {
            // nothing to do
        }

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count)
        {
            if (mCommentTextView == null)
            {
                // Re-finds the input from the root view if the field is not set yet; with no view
                // there is nothing to read.
                if (mRootView == null)
                {
                    return;
                }
                mCommentTextView = mRootView.findViewById(R.id.txt_comment);
            }

            mRegex = Pattern.compile("@(\\w+)");
            String comment = mCommentTextView.getText().toString();

            // first possible match
            if (comment.contains("@"))
            {
                Matcher matcher = mRegex.matcher(comment);

                if (matcher.find())
                {
                    String searchTerm = matcher.group(1);

                    if (searchTerm.length() >= 2)
                    {
                        // The query is made for this product and passes the fixed argument "8"
                        // along with the search term.
                        RestService.getUWEndPoint().getTaggedUsers(mProductId, "8", searchTerm).enqueue(new UWNNCallback<TaggedUsersWrapper>()
                        {
                            @Override
                            public void success(TaggedUsersWrapper taggedUsersWrapper)
                            {
                                // An empty or missing user list leaves the previous suggestions in
                                // place rather than clearing them.
                                if (getActivity() == null || getActivity().isFinishing() || taggedUsersWrapper.users == null || taggedUsersWrapper.users.size() <= 0)
                                {
                                    return;
                                }

                                // Replaces the suggestions wholesale, so the dropdown shows only
                                // the latest server answer.
                                mTagOptionsAdapter.clear();
                                mTagOptionsAdapter.addAll(taggedUsersWrapper.users);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void afterTextChanged (Editable s)
        {
            // nothing to do
        }
    };


    private void productLoaded(final Product product)
    {
        if (product == null)
        {
            return;
        }

        loadProductInfoBadge(product);

        // A sold product shows its thread read-only; nothing here makes the input visible again.
        if (product.sold)
        {
            mReplyInputBox.setVisibility(View.GONE);
        }

        // First comment fetch; its result in mPollCallback starts the 3000 ms polling cycle.
        RestService.getUWEndPoint()
                .getProductComments(mProductId, true)
                .enqueue(mPollCallback);

        if (getHomeActivity() != null)
        {
            // The seller's user id becomes the chat owner that decides message alignment and
            // colour; Integer.parseInt throws if user_id is not numeric.
            mProductAdapter = new MessagesAdapter(getActivity(), new ProductCommentsHandler(Integer.parseInt(product.user_id)));

            if (mListView != null)
            {
                mListView.setAdapter(mProductAdapter);
            }

            mSendMessageButton.setOnClickListener(view -> postComment());

            final Context context = getContext();

            // Suggestion rows show first name and round profile picture; keepObject always returns
            // true, so the adapter's own filtering keeps every user and the matching is left to
            // the server query.
            mTagOptionsAdapter = new FilteredArrayAdapter<User>(context, R.layout.item_tag, new ArrayList<User>())
            {
                @Override
                public View getView(int position, View convertView, ViewGroup parent)
                {
                    if (convertView == null)
                    {
                        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = layoutInflater.inflate(R.layout.item_tag, parent, false);
                    }

                    User u = getItem(position);
                    TextView name = convertView.findViewById(R.id.textViewName);
                    name.setText(u.first_name);

                    Picasso.get().load(MiscHelper.profilePicturePath(u.profile)).transform(new CircleTransform()).into((ImageView) convertView.findViewById(R.id.icon_image));
                    return convertView;
                }

                @Override
                protected boolean keepObject(User obj, String mask)
                {
                    return true;
                }
            };

            // allowDuplicates lets the same user be tagged twice; each token still appears in
            // getObjects, so postComment replaces every one.
            mCommentTextView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            mCommentTextView.allowCollapse(false);
            mCommentTextView.allowDuplicates(true);
            mCommentTextView.setTokenListener(this);
            mCommentTextView.setAdapter(mTagOptionsAdapter);
            mCommentTextView.addTextChangedListener(textChangeListener);
            // Done and Send both post; false is returned in every case, so the action is reported
            // as unhandled and the view's default handling still runs.
            mCommentTextView.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                )
                {
                    postComment();
                    return false;
                }

                return false;
            });
        }
    }

    private void loadProductInfoBadge(final Product product)
    {
        // The brand becomes the header text and, through getTitle, the fragment title.
        productHeaderName = product.brand;

        productTitle.setText(productHeaderName);
        productTitle.setOnClickListener(view -> navigateToProductPage());
        productThumbnail.setOnClickListener(view -> navigateToProductPage());

        // Thumbnail URL is the CDN base plus the large product image path, cropped to fit and
        // given 4 dp rounded corners.
        Picasso.get()
                .load(Uri.parse(Environment.INSTANCE.getCDN_URL() + "/image/product/large/" + product.image))
                .fit()
                .centerCrop()
                .transform(new RoundedTransform(UIUtils.INSTANCE.convertDpToPx(4)))
                .into(productThumbnail);
    }

    private void navigateToProductPage() {
        // Returns to the existing product page when the activity was opened from it, which avoids
        // stacking a second copy of the same product.
        if(getActivity().getIntent().getBooleanExtra(FROM_PRODUCT, false)) {
            getActivity().onBackPressed();
        } else {
            Navigation.INSTANCE.navigate(ProductHandler.Companion.getUrl(mProductId, ProductSource.UNKNOWN),
                    getActivity(), BackStackMethod.PUSH);
        }
    }

    private void postComment()
    {
        // Posting only proceeds after checkActivation reports success, which can be immediate or
        // come after the user record is refreshed.
        checkActivation(new UWCallbackAlt()
        {
            @Override
            public void success()
            {
                if (mCommentTextView == null) return;

                if (getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }

                // Stops if the user is not logged in; what ensureLogin does beyond its result is
                // decided elsewhere.
                if (!UserProvider.getInstance().ensureLogin())
                {
                    return;
                }

                // The send button stays disabled until the request answers, which keeps a second
                // tap from posting the same comment twice.
                mSendMessageButton.setEnabled(false);
                mNoMessagesView.setVisibility(View.GONE);

                String comment = mCommentTextView.getText().toString();

                // replace each token placeholder with '@[user id]'
                for( Object selectedUser : mCommentTextView.getObjects()) {

                    if( comment != null && selectedUser instanceof User ) {
                        User user = (User) selectedUser;

                        comment =
                                comment.replaceFirst(
                                        "\u0434,",
                                        String.format("@[%s]", user.user_id != null ? user.user_id : user.id));
                        mCommentTextView.removeObject(user);
                    }
                }

                // finally remove any remaining placeholders
                comment = comment.replaceAll("\u0434,","");


                // The box and token state are cleared before the request, so the user can type
                // again while it is in flight.
                mCommentTextView.clearObjects();
                tokens.clear();

                // A failure while clearing is printed and ignored, so the request is still sent.
                try
                {
                    mCommentTextView.setText("");
                    ((FilteredArrayAdapter) mCommentTextView.getAdapter()).clear();
                    mCommentTextView.clearComposingText();
                    mCommentTextView.clearListSelection();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Keeps the encoded text, markers included, so failure can put it back into the
                // box.
                final String postedComment = comment;

                RestService.getUWEndPoint().postProductComment(mProductId, UserProvider.getInstance().getCurrentUser().user_id, comment).enqueue(new UWNNCallback<BaseModel>()
                {
                    @Override
                    public void success(BaseModel messageWrapper)
                    {
                        // A server-side rejection shows the server's error in a dialog; unlike a
                        // network failure, the text is not restored.
                        if (!messageWrapper.getSuccess())
                        {

                            if ( getActivity() != null && getContext() != null) {
                                new MaterialDialog(getContext(), ModalDialog.INSTANCE)
                                        .message(null, BaseModelKt.errorMessage(messageWrapper), null)
                                        .positiveButton(null, UWText.get("gen_confirm"), null)
                                        .show();
                            }
                        }
                        else
                        {
                            // Cancels the pending poll and fetches now, so the new comment appears
                            // without waiting for the next 3000 ms tick.
                            mHandler.cancelDelayed();
                            mHandler.runDelayed(0);

                            Bundle bundle = new Bundle();

                            if (mProductId != null) {
                                bundle.putInt("product_id", Integer.parseInt(mProductId));
                            }

                            UWEventHelper.INSTANCE.trackEvent(Event.POST_COMMENT, bundle);
                        }

                        if (mSendMessageButton != null)
                        {
                            mSendMessageButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void failure()
                    {
                        if (mSendMessageButton != null)
                        {
                            mSendMessageButton.setEnabled(true);
                        }

                        // The text is restored only if the user has not typed anything since
                        // sending, so new input is never overwritten.
                        if (mCommentTextView != null && mCommentTextView.getText().length() == 0)
                        {
                            mCommentTextView.setText(postedComment);
                        }

                        if (getContext() != null)
                            Toast.makeText(getContext(), UWText.get("gen_no_internet_err"), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * An activated user gets success synchronously. Otherwise a loading dialog is shown and the
     * user record is refreshed, while failure is called right away, before the refresh answers.
     * When the refresh finds the account activated, success follows later; if not, the user is
     * asked to activate.
     */
    private void checkActivation(final UWCallbackAlt callback) {
        if (!UserProvider.getInstance().getCurrentUser().activated) {
            showLoadingDialog();

            UserProvider.getInstance().invalidateUser(new UWCallback<UserWrapper>() {
                @Override
                public void success(UserWrapper response) {
                    User currentUser = UserProvider.getInstance().getCurrentUser();

                    hideLoadingDialog();
                    if (currentUser.activated) {
                        callback.success();
                    } else {
                        AccountActivationHelper.INSTANCE.requestActivation(getContext(), currentUser, UWText.get("login_activate_account_comment"));
                    }
                }
            });

            callback.failure();
        }
        else
        {
            callback.success();
        }
    }


    /**
     * The cast assumes every token is a User, which holds because the token adapter only supplies
     * User items.
     */
    @Override
    public void onTokenAdded(Object o)
    {
        // on token added, add token to list
        // so we can reference it later
        if (mCommentTextView != null)
        {
            tokens.add((User) o);
        }
    }

    @Override
    public void onTokenRemoved(Object o)
    {
        // when a token is removed, remove it from the list
        tokens.remove(o);
    }

    private void showSubscribeDialog(final Product product, MaterialDialog actionBar)
    {
    }

    /**
     * Supplies MessagesAdapter with this thread's display rules; mChatOwner is the seller's id
     * from productLoaded.
     */
    private class ProductCommentsHandler extends BaseMessageHandler
    {
        private int mChatOwner;

        public ProductCommentsHandler(int chatOwner)
        {
            mChatOwner = chatOwner;
        }

        @Override
        public boolean alignRight(ArrayList<BaseMessage> list,
                                  int position)
        {
            BaseMessage event = list.get(position);
            // Messages from anyone but the seller sit on the right; with owner 7, a message from
            // user 7 aligns left.
            return mChatOwner != event.getUserId();
        }

        @Override
        public boolean isUwColor(ArrayList<BaseMessage> list,
                                 int position)
        {
            BaseMessage event = list.get(position);
            // The seller's messages always get the highlight colour, on top of whatever the base
            // handler already marks.
            return super.isUwColor(list, position) || mChatOwner == event.getUserId();
        }


        @Override
        public boolean showStatus(ArrayList<BaseMessage> list,
                                  int position)
        {
            // we never show status
            return false;
        }

        @Override
        public void processText(final TextView textView,
                                BaseMessage baseMessage)
        {
            ProductMessage item = (ProductMessage) baseMessage;
            String incomingMessage = item.message;

            textView.setText(getSpannable(item, incomingMessage));
            // LinkMovementMethod is needed for taps on the UserClickSpan ranges to reach onClick.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        @Override
        public void processTranslation(final TextView textView,
                                       BaseMessage baseMessage)
        {
            ProductMessage item = (ProductMessage) baseMessage;
            String translated = item.translation;

            // The translation goes through the same tag rendering as the original text.
            textView.setText(getSpannable(item, translated));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private CharSequence getSpannable(ProductMessage item,
                                           String translated)
        {
            final String[] parts = translated.split("@\\[");

            SpannableStringBuilder builder = new SpannableStringBuilder();

            // first add users name as a header
            if (item.beginSequence && UserProvider.getInstance().getCurrentUser().getUserId() != item.getUserId())
            {
                final SpannableString header = new SpannableString(item.name + "\n");
                int color = ContextCompat.getColor(ProductCommentsFragment.this.getContext(), R.color.uw_label_primary);
                // Colour and bold cover just the name, not the trailing newline.
                header.setSpan(new ForegroundColorSpan(color), 0, item.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                header.setSpan(new StyleSpan(Typeface.BOLD), 0, item.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(header);
            }

            for (String part : parts)
            {
                final String[] sparts = part.split("\\]");

                boolean foundTag = false;
                for (Map.Entry<String, String> user : item.tags.entrySet())
                {
                    if (sparts[0].equals(user.getKey()))
                    {
                        foundTag = true;

                        int start = builder.length();

                        builder.append("@" + user.getValue());

                        // The span runs from the builder's length before the append to its length
                        // after it, so it covers exactly the "@name" text.
                        int color = ContextCompat.getColor(ProductCommentsFragment.this.getContext(), R.color.uw_teal);

                        builder.setSpan(new UserClickSpan(user.getKey(), color),
                                start,
                                builder.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (sparts.length > 1)
                        {
                            builder.append(sparts[1]);
                        }

                        break;
                    }
                }

                if (!foundTag)
                {
                    for (String s : sparts)
                        builder.append(s);
                }
            }

            return builder;
        }

        /**
         * Clickable tag that opens the tagged user's closet; it draws in its own colour and can be
         * written to and read from a Parcel.
         */
        class UserClickSpan extends ClickableSpan implements UpdateAppearance, Parcelable
        {
            private final int mColor;
            private final String mUserId;

            public UserClickSpan(String userId, int color)
            {
                mUserId = userId;
                mColor = color;
            }

            /**
             * Rebuilds spans from a Parcel through the Parcel constructor below.
             */
            public final Parcelable.Creator<UserClickSpan> CREATOR = new Parcelable.Creator<UserClickSpan>()
            {
                @Override
                public UserClickSpan createFromParcel(Parcel in)
                {
                    return new UserClickSpan(in);
                }

                @Override
                public UserClickSpan[] newArray(int size)
                {
                    return new UserClickSpan[size];
                }
            };

            @Override
            public void onClick(View textView)
            {
                if (getHomeActivity() != null)
                {
                    NavigationHelper.pushStackGoTo(getHomeActivity(),
                            ClosetFragment.Companion.newInstance(mUserId));
                }
            }

            @Override
            public void updateDrawState(TextPaint textPaint)
            {
                // Overrides ClickableSpan's default drawing without calling super, so the tag gets
                // only this colour and not the default link underline or colour.
                textPaint.setColor(mColor);
            }

            @Override
            public CharacterStyle getUnderlying()
            {
                return this;
            }

            /**
             * Reads the fields in the same order writeToParcel writes them, colour first and then
             * user id.
             */
            public UserClickSpan(Parcel in)
            {
                mColor = in.readInt();
                mUserId = in.readString();
            }

            @Override
            public void writeToParcel(Parcel parcel, int i)
            {
                parcel.writeInt(mColor);
                parcel.writeString(mUserId);
            }

            @Override
            public int describeContents()
            {
                return 0;
            }
        }
    }

    /**
     * Receives every comment fetch, both the first one and each poll, replaces the adapter's
     * content, and keeps the cycle going every 3000 ms while visible.
     */
    private UWNNCallback<ArrayList<ProductMessage>> mPollCallback = new UWNNCallback<ArrayList<ProductMessage>>(false)
    {
        @Override
        public void success(ArrayList<ProductMessage> model)
        {
            // With no adapter yet the result is dropped and no further poll is scheduled.
            if (mProductAdapter == null) return;
            mProductAdapter.setContent(model);
            if (mVisible)
            {
                mHandler.runDelayed(3000);
            }

            // The empty-state view is shown only when the list is empty and the view is currently
            // hidden.
            if (mProductAdapter.isEmpty() && mNoMessagesView.getVisibility() == View.GONE )
            {
                mNoMessagesView.setVisibility(View.VISIBLE);
            }
            else if (!mProductAdapter.isEmpty())
            {
                // a poll sent before the comment may answer after it: the comments that came in replace the empty state
                mNoMessagesView.setVisibility(View.GONE);
            }
        }

        @Override
        public void failure()
        {
            Log.e("comments",  "failure");
            // A failed fetch is retried on the same 3000 ms cycle while the fragment is visible.
            if (mVisible)
            {
                mHandler.runDelayed(3000);
            }
        }
    };

    /**
     * Drives the polling: runDelayed(0) fetches at once and runDelayed(3000) fetches three seconds
     * later. cancelDelayed is called in onDestroy and before each post-comment refresh, and run
     * does nothing while the fragment is hidden.
     */
    private final UWHandler mHandler = new UWHandler(this)
    {
        @Override
        public void run()
        {
            if (mVisible)
            {
                RestService.getUWEndPoint().getProductComments(mProductId, true).enqueue(mPollCallback);
            }
        }
    };

    @Override
    public String getRawTitle()
    {
        // A fixed English title, unlike getTitle, which is localized or shows the product brand.
        return "Product comments";
    }

    @Override
    protected boolean showsUpInGA() {
        return false;
    }
}
