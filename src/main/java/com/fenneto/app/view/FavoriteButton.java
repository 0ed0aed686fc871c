/*
 * Wires heart-style favorite buttons on product views to the add and remove favorite endpoints,
 * and to a bottom sheet for filing a product into boards. The public make methods install click
 * and long-click listeners that lead into favoriteButtonClick. That method reads the local
 * favorite state from UserProvider, sends the matching request, and on a successful reply updates
 * UserProvider and reports the new state through FavoriteCallback. After an add, the boards dialog
 * may open; it loads the user's boards asynchronously and adds the product to a chosen board,
 * first creating the board if a recommended title was picked. The icon variants keep the heart
 * glyph and its color in step with each reported change.
 */
package com.fenneto.app.view;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsImageView;
import com.fenneto.app.Application;
import com.fenneto.app.R;
import com.fenneto.app.data.UWNNCallback;
import com.fenneto.app.data.adapters.BoardsHorizontalAdapter;
import com.fenneto.app.data.adapters.FavoriteableProductAdapter;
import com.fenneto.app.data.models.legacyapi.BaseModel;
import com.fenneto.app.data.models.legacyapi.Board;
import com.fenneto.app.data.models.legacyapi.BoardResponse;
import com.fenneto.app.data.models.legacyapi.BoardsWrapper;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.providers.UserProvider;
import com.fenneto.app.data.services.RestService;
import com.fenneto.app.data.services.UWText;
import com.fenneto.app.helpers.UWEventHelper;
import com.fenneto.app.helpers.events.Event;
import com.fenneto.app.migration.MigrationManager;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.pathhandlers.CreateBoardHandler;
import com.fenneto.app.rating.RatingDialogProvider;
import com.fenneto.app.rating.RatingManager;
import com.fenneto.app.view.uwtext.UWTextView;

/**
 * Holds only static helpers; the state they read and write lives in UserProvider and in the
 * "boards_disabled" setting of Application.
 */
public class FavoriteButton {

    /**
     * A short tap passes forceAddToBoard false and a long tap passes true; the long-click listener
     * returns the click result, so a press blocked by migration is not consumed.
     */
    public static void makeFavouriteButton(View button, String productId, FavoriteableProductAdapter removeFromAdapter, boolean shortTapShowsBoard, FavoriteCallback callback) {
        button.setOnClickListener(v -> favoriteButtonClick(button, productId, shortTapShowsBoard, false, callback));
        button.setOnLongClickListener(v -> favoriteButtonClick(button, productId, shortTapShowsBoard, true, callback));
    }

    /**
     * Same wiring as the id variant, but removeFromAdapter is passed through so that unfavoriting
     * can drop the product from the list that shows it.
     */
    public static void makeFavouriteButton(View button, final Product product, final FavoriteableProductAdapter removeFromAdapter, boolean shortTapShowsBoard, FavoriteCallback callback) {
        button.setOnClickListener(v -> favoriteButtonClick(button, product, removeFromAdapter, shortTapShowsBoard, false, callback));
        button.setOnLongClickListener(v -> favoriteButtonClick(button, product, removeFromAdapter, shortTapShowsBoard, true, callback));
    }

    /**
     * Returns false only when migration blocks the action, and true otherwise, before any reply
     * arrives. Cases: not a favorite sends an add. A favorite on a long tap with
     * shortTapShowsBoard false only opens the boards dialog. Every other favorite case sends a
     * remove. For example, with shortTapShowsBoard true, both taps on a favorite remove it.
     */
    private static boolean favoriteButtonClick(final View button, final Product product, final FavoriteableProductAdapter removeFromAdapter, boolean shortTapShowsBoard, final boolean forceAddToBoard, FavoriteCallback callback) {
        if (MigrationManager.Companion.getInstance().isBlockedByMigration(button.getContext())) {
            return false;
        }
        // The branch is chosen from the local cache, which changes only after a successful reply,
        // so a tap made while a request is pending still sees the old state.
        if (!UserProvider.isFavoriteProduct(product.id)) {
            UWNNCallback<BaseModel> remote = new UWNNCallback<BaseModel>() {
                @Override
                public void success(BaseModel status) {
                    // A reply with getSuccess false leaves local state and the callback untouched
                    // and shows the server's message as a toast.
                    if (status.getSuccess()) {
                        UserProvider.setFavoriteProduct(product.id);
                        // The rating dialog is shown only if the manager invokes this lambda.
                        RatingManager.Companion.getInstance().checkIfItsTimeToShowRating(() -> {
                            RatingDialogProvider.Companion.showRatingDialog(button.getContext());
                            return null;
                        });
                        // A long tap opens the dialog even when boards are disabled. For example,
                        // with "boards_disabled" true, a short tap that adds skips the dialog,
                        // while a long tap that adds still shows it.
                        if (forceAddToBoard || !Application.getBoolean("boards_disabled")) {
                            showBoardsDialog(button, product);
                        }
                        // Reported after the dialog is requested, and only for an accepted add.
                        callback.onFavorite(true);
                    } else {
                        Toast.makeText(button.getContext(), status.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Integer.parseInt throws NumberFormatException for a non-numeric id, before any
            // request is sent.
            RestService.getUWEndPoint().addFavoriteProduct(Integer.parseInt(product.id)).enqueue(remote);
        } else {
            if (forceAddToBoard && !shortTapShowsBoard) {
                showBoardsDialog(button, product);
            } else {
                UWNNCallback<BaseModel> remote = new UWNNCallback<BaseModel>() {
                    @Override
                    public void success(BaseModel status) {
                        if (status.getSuccess()) {
                            UserProvider.removeFavoriteProduct(product.id);
                            // A null adapter is allowed; otherwise the product is removed and the
                            // whole list is redrawn through notifyDataSetChanged.
                            if (removeFromAdapter != null) {
                                removeFromAdapter.removeContent(product);
                                removeFromAdapter.notifyDataSetChanged();
                            }
                            callback.onFavorite(false);
                        } else {
                            Toast.makeText(button.getContext(), status.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                RestService.getUWEndPoint().removeFavoriteProduct(Integer.parseInt(product.id)).enqueue(remote);
            }
        }
        return true;
    }

    /**
     * Mirrors the Product version, but works by id. Its board dialog goes through the id overload
     * of showBoardsDialog, which first fetches the product.
     */
    private static boolean favoriteButtonClick(final View button, final String productId, boolean shortTapShowsBoard, final boolean forceAddToBoard, FavoriteCallback callback) {
        if (MigrationManager.Companion.getInstance().isBlockedByMigration(button.getContext())) {
            return false;
        }
        if (!UserProvider.isFavoriteProduct(productId)) {
            UWNNCallback<BaseModel> remote = new UWNNCallback<BaseModel>() {
                @Override
                public void success(BaseModel status) {
                    if (status.getSuccess()) {
                        UserProvider.setFavoriteProduct(productId);
                        RatingManager.Companion.getInstance().checkIfItsTimeToShowRating(() -> {
                            RatingDialogProvider.Companion.showRatingDialog(button.getContext());
                            return null;
                        });
                        if (forceAddToBoard || !Application.getBoolean("boards_disabled")) {
                            showBoardsDialog(button, productId);
                        }
                        callback.onFavorite(true);
                    } else {
                        Toast.makeText(button.getContext(), status.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            };
            RestService.getUWEndPoint().addFavoriteProduct(Integer.parseInt(productId)).enqueue(remote);
        } else {
            if (forceAddToBoard && !shortTapShowsBoard) {
                showBoardsDialog(button, productId);
            } else {
                UWNNCallback<BaseModel> remote = new UWNNCallback<BaseModel>() {
                    @Override
                    public void success(BaseModel status) {
                        if (status.getSuccess()) {
                            UserProvider.removeFavoriteProduct(productId);
                            callback.onFavorite(false);
                        } else {
                            Toast.makeText(button.getContext(), status.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                RestService.getUWEndPoint().removeFavoriteProduct(Integer.parseInt(productId)).enqueue(remote);
            }
        }
        return true;
    }

    /**
     * The dialog appears only after the product request succeeds, so it opens one network round
     * trip later than the Product overload.
     */
    public static void showBoardsDialog(final View button, final String productId) {
        RestService.getUWEndPoint().getProduct(productId).enqueue(new UWNNCallback<Product>() {
            @Override
            public void success(Product product) {
                showBoardsDialog(button, product);
            }
        });
    }

    /**
     * Nothing is shown unless the button's context is a live Activity, because the bottom sheet
     * needs an Activity window that is not finishing or destroyed.
     */
    public static void showBoardsDialog(final View button, final Product product) {
        if (!(button.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) button.getContext();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        // Read once when the sheet is built; when boards are already disabled (a long-tap open),
        // the "don't show again" link is hidden.
        final boolean hasBoardsEnabled = !Application.getBoolean("boards_disabled");
        dialog.setContentView(R.layout.dialog_boards);
        UWTextView dontShowAgain = (UWTextView) dialog.findViewById(R.id.dont_show_again);
        // OR adds the underline flag while keeping the text's existing paint flags.
        dontShowAgain.setPaintFlags(dontShowAgain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (hasBoardsEnabled) {
            dontShowAgain.setVisibility(View.VISIBLE);
        } else {
            dontShowAgain.setVisibility(View.GONE);
        }
        // Persisting "boards_disabled" stops the automatic dialog after later short-tap adds; long
        // taps still open it. The modal then explains how to add to a board.
        dontShowAgain.setOnClickListener(view -> {
            Application.set("boards_disabled", true);
            dialog.dismiss();
            new MaterialDialog(button.getContext(), ModalDialog.INSTANCE)
                    .title(null, UWText.get("product_board_add_to_board"))
                    .message(null, UWText.get("product_board_info"), null)
                    .negativeButton(null, UWText.get("gen_ok"), null)
                    .show();
        });
        // Shown before the boards load; the list fills in when getAllBoards replies.
        dialog.show();
        View addButtonRow = dialog.findViewById(R.id.add_board);
        // Opens the board-creation screen with this product's id in its URL; the instanceof check
        // guards the cast to Activity.
        addButtonRow.setOnClickListener(view -> {
            if (button.getContext() instanceof Activity) {
                dialog.dismiss();
                Navigation.INSTANCE.navigate(CreateBoardHandler.Companion.getUrl(product.id), (Activity) button.getContext(), BackStackMethod.PUSH);
            }
        });
        RecyclerView boardsRecycler = (RecyclerView) dialog.findViewById(R.id.boards);
        BoardsHorizontalAdapter adapter = new BoardsHorizontalAdapter(product);
        boardsRecycler.setAdapter(adapter);
        boardsRecycler.setLayoutManager(new LinearLayoutManager(button.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Requires a signed-in current user whose id parses as an integer; otherwise parseInt or
        // the user lookup fails before any request is sent.
        int userId = Integer.parseInt(UserProvider.getInstance().getCurrentUser().id);
        RestService.getUWEndPoint().getAllBoards(userId).enqueue(new UWNNCallback<BoardsWrapper>() {
            @Override
            public void success(BoardsWrapper boardsWrapper) {
                // Drops the first board flagged is_default so it is not offered. The loop breaks
                // right after the removal, because continuing a for-each over a list changed this
                // way would throw ConcurrentModificationException.
                for (Board b : boardsWrapper.boards) {
                    if (b.is_default) {
                        boardsWrapper.boards.remove(b);
                        break;
                    }
                }
                adapter.setContent(boardsWrapper.boards);

                // Checked after the default board is removed, so a user whose only board is the
                // default one also loses the add-board row.
                if (boardsWrapper.boards.size() == 0) {
                    addButtonRow.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener(new BoardsHorizontalAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(Board board) {
                // The sheet closes at once, without waiting for this reply; the toast appears
                // whatever the reply says, and only the ADD_TO_BOARD event depends on getSuccess.
                RestService.getUWEndPoint().addToBoard(board.id, Integer.valueOf(product.id)).enqueue(new UWNNCallback<BaseModel>() {
                    @Override
                    public void success(BaseModel base) {
                        if (base.getSuccess()) {
                            UWEventHelper.INSTANCE.trackEvent(Event.ADD_TO_BOARD);
                        }
                        Toast.makeText(button.getContext(), UWText.get("product_board_added_to_board", new String[]{board.title}), Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onNewClicked() {
                if (button.getContext() instanceof Activity) {
                    dialog.dismiss();
                    Navigation.INSTANCE.navigate(CreateBoardHandler.Companion.getUrl(product.id), (Activity) button.getContext(), BackStackMethod.PUSH);
                }
            }

            @Override
            public void onRecommendedClicked(final String boardTitle) {
                dialog.dismiss();
                RestService.getUWEndPoint().createBoard(boardTitle).enqueue(new UWNNCallback<BoardResponse>() {
                    @Override
                    public void success(BoardResponse boardResponse) {
                        if (boardResponse.getSuccess()) {
                            UWEventHelper.INSTANCE.trackEvent(Event.BOARD_CREATED);
                        }
                        RestService.getUWEndPoint().addToBoard(boardResponse.board_id, Integer.parseInt(product.id)).enqueue(new UWNNCallback<BaseModel>() {
                            @Override
                            public void success(BaseModel base) {
                                if (base.getSuccess()) {
                                    UWEventHelper.INSTANCE.trackEvent(Event.ADD_TO_BOARD);
                                    Toast.makeText(button.getContext(), UWText.get("product_board_added_to_board", new String[]{boardTitle}), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Convenience overload with shortTapShowsBoard false, so a long tap on a favorite opens the
     * boards dialog instead of removing it.
     */
    public static void makeIconFavouriteButton(final IconicsImageView button, String productId, FavoriteableProductAdapter removeFromAdapter, FavoriteCallback callback) {
        makeIconFavouriteButton(button, productId, removeFromAdapter, false, callback);
    }

    /**
     * Product counterpart of the overload above, also defaulting shortTapShowsBoard to false.
     */
    public static void makeIconFavouriteButton(final IconicsImageView button, Product product, FavoriteableProductAdapter removeFromAdapter, FavoriteCallback callback) {
        makeIconFavouriteButton(button, product, removeFromAdapter, false, callback);
    }

    /**
     * A null id or view leaves the icon and listeners untouched. The initial look comes from the
     * local cache: faw_heart1 in uw_pink for a favorite, faw_heart in uw_label_primary otherwise.
     */
    public static void makeIconFavouriteButton(final IconicsImageView button, String productId, FavoriteableProductAdapter removeFromAdapter, boolean shortTapShowsBoard, FavoriteCallback callback) {
        if (productId != null && button != null) {
            button.getIcon().icon(UserProvider.isFavoriteProduct(productId) ? FontAwesome.Icon.faw_heart1 : FontAwesome.Icon.faw_heart);
            button.getIcon().color(IconicsColor.colorRes(UserProvider.isFavoriteProduct(productId) ? R.color.uw_pink : R.color.uw_label_primary));
            // Wraps the caller's callback so that the icon is updated first; the caller's callback
            // may be null here.
            makeFavouriteButton(button, productId, removeFromAdapter, shortTapShowsBoard, isFavorite -> {
                if (isFavorite) {
                    button.getIcon().icon(FontAwesome.Icon.faw_heart1);
                    button.getIcon().color(IconicsColor.colorRes(R.color.uw_pink));
                } else {
                    button.getIcon().icon(FontAwesome.Icon.faw_heart);
                    button.getIcon().color(IconicsColor.colorRes(R.color.uw_label_primary));
                }
                if (callback != null) {
                    callback.onFavorite(isFavorite);
                }
            });
        }
    }

    /**
     * Same as the id variant, except that removeFromAdapter is forwarded to the Product wiring, so
     * an unfavorited item can also leave its list.
     */
    public static void makeIconFavouriteButton(final IconicsImageView button, Product product, FavoriteableProductAdapter removeFromAdapter, boolean shortTapShowsBoard, FavoriteCallback callback) {
        if (product != null && button != null) {
            button.getIcon().icon(UserProvider.isFavoriteProduct(product.id) ? FontAwesome.Icon.faw_heart1 : FontAwesome.Icon.faw_heart);
            button.getIcon().color(IconicsColor.colorRes(UserProvider.isFavoriteProduct(product.id) ? R.color.uw_pink : R.color.uw_label_primary));
            makeFavouriteButton(button, product, removeFromAdapter, shortTapShowsBoard, isFavorite -> {
                if (isFavorite) {
                    button.getIcon().icon(FontAwesome.Icon.faw_heart1);
                    button.getIcon().color(IconicsColor.colorRes(R.color.uw_pink));
                } else {
                    button.getIcon().icon(FontAwesome.Icon.faw_heart);
                    button.getIcon().color(IconicsColor.colorRes(R.color.uw_label_primary));
                }
                if (callback != null) {
                    callback.onFavorite(isFavorite);
                }
            });
        }
    }

    /**
     * Called only after the server accepts a change: true after an add, false after a remove;
     * never called for a rejected reply.
     */
    public interface FavoriteCallback {
        void onFavorite(boolean isFavorite);
    }
}
