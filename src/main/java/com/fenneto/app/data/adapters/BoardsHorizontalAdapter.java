/*
 * Feeds a horizontal RecyclerView with a user's boards as tiles, each showing one to four
 * thumbnails. getItemViewType picks the row kind from the board list's state and each board's
 * thumbnail count. onCreateViewHolder uses that kind to inflate a matching layout and gather its
 * image slots, and onBindViewHolder fills titles, counts, images with per-slot rounded corners,
 * and click callbacks. With no boards, the list shows an "add" tile and a brand suggestion
 * instead. A null list shows a single loading tile.
 */
package com.fenneto.app.data.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenneto.app.R;
import com.fenneto.app.data.models.legacyapi.Board;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.util.Environment;
import com.fenneto.app.view.RoundedCornersTransform;
import com.fenneto.app.view.uwtext.UWTextView;

import java.util.ArrayList;

public class BoardsHorizontalAdapter extends RecyclerView.Adapter<BoardsHorizontalAdapter.ViewHolder> {
    /**
     * Each board type's value is also its thumbnail count; onCreateViewHolder sizes the image slot
     * array from it, so these four must stay 1 to 4.
     */
    final int VT_1_IMAGE = 1;
    final int VT_2_IMAGES = 2;
    final int VT_3_IMAGES = 3;
    final int VT_4_IMAGES = 4;
    final int VT_ADD = 5;
    final int VT_BRAND = 7;
    static final int VT_LOADING = 8;

    /**
     * Supplies the brand shown and reported by the suggested-brand tile.
     */
    private Product product;

    /**
     * Null means not loaded yet and an empty list means the user has no boards; each case changes
     * the count and the view types.
     */
    private ArrayList<Board> mBoards;
    public interface ItemClickListener {

        void onItemClicked(Board board);
        void onNewClicked();
        void onRecommendedClicked(String brand);
    }

    private ItemClickListener mItemClickListener;

    /**
     * Slot ids in display order; a board layout with n images is expected to hold the first n of
     * them.
     */
    private final int[] mImageViewIDs = new int[]{R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public UWTextView labelView;
        public UWTextView favCountView;
        public ImageView[] imageViews;
        public IconicsImageView iconView;

        public ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    public BoardsHorizontalAdapter(Product product) {
        this.product = product;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewGroup parentView;

        ViewHolder vh;

        // For board types viewType equals the image count, e.g. VT_3_IMAGES gives three slots
        // filled from image_1 to image_3.
        if(isBoard(viewType)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board, parent, false);
            vh = new ViewHolder(view);
            vh.labelView = view.findViewById(R.id.txt_title);
            vh.favCountView = view.findViewById(R.id.txt_favs_count);
            final int n = viewType;
            vh.imageViews = new ImageView[n + 1 - 1];
            parentView = view.findViewById(R.id.thumbnail_container);
            switch (viewType) {
                case VT_2_IMAGES:
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_2, parentView, true);
                    break;
                case VT_3_IMAGES:
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_3, parentView, true);
                    break;
                case VT_4_IMAGES:
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_4, parentView, true);
                    break;
                // VT_1_IMAGE lands here, using the single-image layout.
                default:
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_1, parentView, true);
                    break;
            }
            for (int i = 0; i < vh.imageViews.length; i++)
                vh.imageViews[i] = parentView.findViewById(mImageViewIDs[i]);
        } else if(viewType == VT_ADD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_new, parent, false);
            vh = new ViewHolder(view);
        } else if(viewType == VT_BRAND){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_suggested, parent, false);
            vh = new ViewHolder(view);
            vh.labelView = view.findViewById(R.id.txt_title);
            vh.iconView = view.findViewById(com.facebook.R.id.icon);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_empty, parent, false);
            vh = new ViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners are attached only when a listener is set at bind time, so
        // setOnItemClickListener should run before items are bound.
        int n = getItemViewType(position);
        if(n == VT_ADD && mItemClickListener != null) {
            holder.view.setOnClickListener((v) -> {
                mItemClickListener.onNewClicked();
            });
        }

        if(isBoard(n)) {
            final Board board = mBoards.get(position);
            holder.labelView.setText(board.title);
            // The count view is optional in the layout, so it is null-checked.
            if (holder.favCountView != null)
                holder.favCountView.setText(String.valueOf(board.n));

            if (mItemClickListener != null) {
                holder.view.setOnClickListener((v) -> {
                    mItemClickListener.onItemClicked(board);
                });
            }
            // Caps at the slots the holder has, so a board with more thumbnails than slots shows
            // only the first ones.
            for (int i = 0; i < Math.min(board.thumbnails.size(), holder.imageViews.length); i++) {
                RequestCreator request;

                // Smaller images are used when several share a tile; the larger variant is used
                // for boards with one or two thumbnails and for the third image of a
                // three-thumbnail board. With 3 thumbnails, i=0 and i=1 load "/image/product/…"
                // and i=2 loads "/image/product/larger/…"; with 2, both load the larger variant.
                if(board.thumbnails.size() > 2 && !(board.thumbnails.size() == 3 && i == 2))
                    request = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + "/image/product/" + board.thumbnails.get(i));
                else
                    request = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + "/image/product/larger/" + board.thumbnails.get(i));

                request.fit().centerCrop();

                // A 3 dp radius converted to pixels for the current screen density.
                float cornerRadius = UIUtils.convertDpToPixel(3, holder.view.getContext());

                // radii as pairs: top-left, top-right, bottom-right, bottom-left
                switch (n) {
                    // One image owns the whole tile, so all four corner pairs are rounded.
                    case VT_1_IMAGE:
                        request.transform(new RoundedCornersTransform(new float[]{
                                cornerRadius, cornerRadius,cornerRadius,cornerRadius,
                                cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
                        break;
                    case VT_2_IMAGES:
                        // Image 0 rounds the first two corner pairs and image 1 the last two, so
                        // each keeps only the corners on its own side of the tile.
                        if(i == 0)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    cornerRadius,cornerRadius, cornerRadius, cornerRadius,
                                    0, 0, 0, 0}));
                        else if(i==1)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    0, 0,0,0,
                                    cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
                        break;
                    case VT_3_IMAGES:
                        // Images 0 and 1 each round one of the first two corners, and image 2
                        // rounds the last two.
                        if(i == 0)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    cornerRadius, cornerRadius, 0, 0,
                                    0, 0, 0, 0}));
                        else if(i==1)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    0, 0, cornerRadius, cornerRadius,
                                    0, 0, 0, 0}));
                        else if(i==2)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    0, 0, 0, 0,
                                    cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
                        break;
                    case VT_4_IMAGES:
                        // Each of the four images rounds a single corner: image 0 the first pair,
                        // image 1 the second, image 2 the fourth and image 3 the third.
                        if(i == 0)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    cornerRadius, cornerRadius, 0, 0,
                                    0, 0, 0, 0}));
                        else if(i==1)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    0, 0, cornerRadius, cornerRadius,
                                    0, 0, 0, 0}));
                        else if(i==2)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    0, 0, 0, 0,
                                    0, 0, cornerRadius, cornerRadius}));
                        else if(i==3)
                            request.transform(new RoundedCornersTransform(new float[]{
                                    0, 0, 0, 0,
                                    cornerRadius, cornerRadius, 0, 0}));
                        break;
                }

                request.into(holder.imageViews[i]);
            }
        } else if(n == VT_BRAND) {
            // The suggested-brand tile always shows the certificate icon with the product's brand
            // as its label.
            holder.iconView.getIcon().icon(FontAwesome.Icon.faw_certificate);
            holder.labelView.setText(product.brand);
            if (mItemClickListener != null) {
                holder.view.setOnClickListener((v) -> {
                    String brand = product.brand;
                    // A null or empty brand is reported as "-", so the callback always gets a
                    // non-empty string.
                    if(TextUtils.isEmpty(brand))
                        brand = "-";

                    mItemClickListener.onRecommendedClicked(brand);
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data yet there is one loading item, matching getItemCount's count of 1.
        if(mBoards == null)
            return VT_LOADING;

        // The empty state has three fixed items: add at 0, brand suggestion at 1, then a loading
        // placeholder.
        if(mBoards.size() == 0) {
            if(position == 0)
                return VT_ADD;
            else if(position == 1)
                return VT_BRAND;
            else
                return VT_LOADING;
        }

        // Any count other than 2, 3 or 4, including 0 or more than 4, falls back to the
        // single-image type.
        final int n = mBoards.get(position).thumbnails.size();
        if(n == 2)
            return VT_2_IMAGES;
        if(n == 3)
            return VT_3_IMAGES;
        else if(n == 4)
            return VT_4_IMAGES;
        else
            return VT_1_IMAGE;
    }

    private boolean isBoard(int viewType) {
        return viewType >= VT_1_IMAGE && viewType <= VT_4_IMAGES;

    }

    // Return the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // These counts must agree with getItemViewType: 1 while loading, 3 for the empty state,
        // otherwise one item per board.
        if(mBoards == null)
            return 1;

        if(mBoards.size() == 0)
            return 3;

        return mBoards.size();
    }


    public void setContent(ArrayList<Board> boards) {
        // Passing null returns the list to its loading state; the full refresh rebinds every item.
        mBoards = boards;

        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mItemClickListener = listener;
    }
}
