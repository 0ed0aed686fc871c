/*
 * Shows a short link for the current user and offers three actions. Copy puts the link on the
 * clipboard and shows a dialog, adding a button that launches a specific app package only when
 * that package is installed. The Facebook button opens the SDK share dialog with a closet link on
 * the legacy API host carrying tracking parameters. The next button returns to the user's closet
 * with a confirmation toast. As in the discount step, the selection is kept by Icepick across
 * recreation.
 */
package com.fenneto.app.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.models.legacyapi.User;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.fragment.closet.ClosetFragment;
import com.fenneto.app.helpers.MiscHelper;
import com.fenneto.app.helpers.NavigationHelper;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.UWButton;
import com.fenneto.app.view.UWToolbar;

import icepick.Icepick;
import icepick.State;

import java.util.ArrayList;

public class ProductReactivateShareFragment extends BaseHomeFragment {
    @State
    ArrayList<Product> mSelection;

    @Nullable
    @Override
    public ViewGroup UWCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_reactivate_product_share, container, false);
        //Let the scroll view take part in nested scrolling
        ScrollView scrollView = mRootView.findViewById(R.id.scrollView);
        ViewCompat.setNestedScrollingEnabled(scrollView,true);
        // The current user's id must parse as an int, or Integer.parseInt throws while the view is
        // built; that int is base58-encoded into the link.
        final String url = "https://shortlink.example/u/" + MiscHelper.base58Encode(Integer.parseInt(UserProvider.getInstance().getCurrentUser().id)) + "?b";
        ((TextView)mRootView.findViewById(R.id.shareUrl)).setText(url);
        AppCompatButton copyToInstagram = mRootView.findViewById(R.id.copyToInstagram);
        copyToInstagram.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the current primary clip with a plain-text clip labelled uwUrl.
            ClipData clip = ClipData.newPlainText("uwUrl", url);
            clipboard.setPrimaryClip(clip);
            PackageManager manager = getActivity().getPackageManager();
            boolean instagramInstalled = true;
            try {
                // Only the throw matters here: NameNotFoundException means the package is absent,
                // so the open button is left off the dialog.
                manager.getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e ) {
                instagramInstalled = false;
            }
            MaterialDialog dialog = new MaterialDialog(getActivity(), ModalDialog.INSTANCE)
                .title(null, UWText.get("reactivation_link_copied"))
                .message(null, UWText.get("reactivation_link_copied_expl"), null)
                .negativeButton(null, UWText.get("gen_close"), null);
            // Without this button the dialog has just the close button.
            if (instagramInstalled) dialog.positiveButton(null, UWText.get("reactivation_open_instagram"), (dialogInterface) -> {
                try {
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
                }catch (ActivityNotFoundException e){
                    Toast.makeText(getContext(),UWText.get("reactivation_open_instagram_err"), Toast.LENGTH_SHORT).show();
                }
                // The dialog callback must return a value, so the lambda returns null after trying
                // the launch.
                return null;
            });
            dialog.show();
        });
        copyToInstagram.setText(UWText.get("gen_copy"));
        AppCompatButton shareWithFacebook = mRootView.findViewById(R.id.shareWithFacebook);
        shareWithFacebook.setOnClickListener(view -> {
            // Sharing is skipped when no home activity is available to host the dialog.
            if(getHomeActivity() != null) {
                User user = UserProvider.getInstance().getCurrentUser();
                // Uses the raw user id, not the base58 form used in the short link.
                String link = Environment.INSTANCE.getLEGACY_API_ENDPOINT() + "/nl/user/" + user.id + "/closet?utm_source=Facebook&utm_medium=fb_reactivation&utm_campaign=Androidreactivation";
                ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).build();
                ShareDialog.show(getHomeActivity(),shareLinkContent);
            }

        });
        shareWithFacebook.setText(UWText.get("gen_share_on_fb_2"));
        ((UWButton) mRootView.findViewById(R.id.nextButton)).setOnClickListener(view -> {
            backToCloset();
        });

        return mRootView;
    }

    @Override
    public String getTitle() {
        // The two values fill placeholders in the title text; the discount step passes "2","3".
        return UWText.get("reactivation_title_3",new String[]{"3","3"});
    }

    @Override
    public UWToolbar.UWToolBarType getToolbarType() {
        return UWToolbar.UWToolBarType.TITLE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    public static ProductReactivateShareFragment newInstance(ArrayList<Product> selection) {
        ProductReactivateShareFragment productReactivateShareFragment = new ProductReactivateShareFragment();
        productReactivateShareFragment.mSelection = selection;
        return productReactivateShareFragment;
    }

    private void backToCloset() {
        // The toast and the switch to the current user's closet happen only while getHomeActivity
        // returns non-null.
        if(getHomeActivity() != null) {
            Toast.makeText(getContext(),UWText.get("reactivation_succesful"), Toast.LENGTH_SHORT).show();
            ClosetFragment fragment = ClosetFragment.Companion.newInstance(UserProvider.getInstance().getCurrentUser().id);
            NavigationHelper.replaceGoTo(getHomeActivity(), fragment);
        }
    }

    @Override
    public String getRawTitle() {
        return "Product reactivation share";
    }

    @Override
    protected boolean showsUpInGA() {
        return true;
    }
}
