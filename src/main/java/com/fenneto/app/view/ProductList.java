/*
 * Shows products in a grid with a header and a footer, and fetches them page by page through an
 * attached ApiCall. attachApiCall or resetApiCall starts a fetch, and scroll events near the end
 * of the grid fetch the next page. The caller returns results through onApiResult or onApiFail,
 * matched to the request number that makeCall received. All these paths share the offset, request
 * counter, loading flag and end flag, which decide whether another call is made. Scrolling also
 * preloads product images and can record impressions, and measuring may move a short footer into a
 * slot pinned at the bottom of the view.
 */
package com.fenneto.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;

import com.jakewharton.rxbinding2.widget.AbsListViewScrollEvent;
import com.jakewharton.rxbinding2.widget.RxAbsListView;
import com.mikepenz.materialize.util.UIUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenneto.app.R;
import com.fenneto.app.data.ProductSource;
import com.fenneto.app.data.adapters.BaseProductAdapter;
import com.fenneto.app.data.adapters.FavoriteableProductAdapter;
import com.fenneto.app.data.models.legacyapi.Product;
import com.fenneto.app.data.services.EventsProvider;
import com.fenneto.app.navigation.BackStackMethod;
import com.fenneto.app.navigation.Navigation;
import com.fenneto.app.navigation.pathhandlers.ProductHandler;
import com.fenneto.app.util.Environment;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ProductList extends LinearLayout {
    protected GridViewWithHeaderAndFooter mGridView;
    protected BaseProductAdapter mAdapter;
    /**
     * Multiplier on the visible item count: the next page is requested once the first visible item
     * is within visibleItemCount × 3 items of the end.
     */
    private final int mLoadFactor = 3;

    /**
     * Page size passed to makeCall and added to mOffset for each accepted result; a page shorter
     * than this marks the end.
     */
    private int mLimit;
    private int mOffset;
    private int mLastFirstVisibleItem;
    /**
     * True from makeApiCall until a result or failure comes back, and blocks scroll-triggered
     * calls meanwhile.
     */
    private boolean mLoadingProducts;

    /**
     * Incremented for each call and passed to makeCall; onApiResult only accepts a page whose
     * number equals the latest, so answers to earlier calls are dropped.
     */
    private int mRequest = 0;
    /**
     * Becomes 3 in initView on wide screens; used by the grid and by the row and scroll-threshold
     * arithmetic.
     */
    private int mColumnCount = 2;

    private ProductSource mSource = ProductSource.UNKNOWN;


    private ViewGroup mHeader;
    private ViewGroup mFooter;
    private LinearLayout mRootView;
    /**
     * Holds the footer instead of the grid when the content is too short to fill the view; see
     * onMeasure.
     */
    private ViewGroup mForcedBottomFooter;
    private ViewGroup mOverlay;
    private Context mContext;

    /**
     * Set by attachApiCall so the old items stay visible until the first new result arrives, which
     * clears them before adding.
     */
    private boolean clearListAfterCall;
    /**
     * Read from the ProductList styleable at index 0, defaulting to true; when false, setEmptyView
     * does nothing.
     */
    private boolean showEmptyView;

    private View mLoading;
    private TextView mEmpty;

    private ApiCall mApiCall;
    private OnProductSelectListener mOnProductSelectListener;
    /**
     * Set once a page returns fewer than mLimit items; makeApiCall makes no call while it holds.
     */
    private boolean mEndReached;

    boolean mHeaderPadding = true;

    /**
     * Holds the scroll subscription; clear() leaves it usable, so a later attach can add a new
     * subscription.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean mTrackProductImpressions;

    public ProductList(Context context, AttributeSet set) {
        super(context, set);

        mContext = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(set, R.styleable.ProductList, 0, 0);

        showEmptyView = a.getBoolean(0, true);
        a.recycle();

        initView(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        // Runs once per setFooter, because the flag is reset at once, and only after the footer
        // sits inside the grid with a nonzero measured height.
        if (mFooterAdded && innerFooter != null && innerFooter.getParent() != null && innerFooter.getMeasuredHeight() != 0) {
            mFooterAdded = false;
            mForcedBottomFooter.removeAllViews(); // First reset state.
            Point size = new Point(getWidth(), getHeight());
            int gridHeight = 0;
            // Estimated content height is the list paddings, plus row height and 10dp spacing for
            // each row, plus header and footer heights. For example, 5 items in 2 columns give
            // ceil(5/2) = 3 rows. With no items it stays 0, so the footer is moved whenever the
            // view is taller than 50dp.
            if (mAdapter.getContent().size() > 0)
                gridHeight = mGridView.getListPaddingTop() + mGridView.getListPaddingBottom() + (mGridView.getRowHeight() + (int) UIUtils.convertDpToPixel(10, mContext)) * (int) Math.ceil((float) mAdapter.getCount() / mColumnCount) + mHeader.getHeight() + innerFooter.getMeasuredHeight();

            int bottomOffset = (int) UIUtils.convertDpToPixel(50, mContext);
            // If content plus a 50dp margin is shorter than the view, e.g. 600 + 150 px against a
            // height of 1000 px, the footer leaves the grid and goes into the pinned bottom
            // container.
            if (gridHeight + bottomOffset < size.y) {
                ((ViewGroup) innerFooter.getParent()).removeView(innerFooter);
                mForcedBottomFooter.addView(innerFooter);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        mGridView.setEnabled(enabled);
    }

    /**
     * Null maps to UNKNOWN so the click handler can always call setSourceVariantId on mSource.
     */
    public void setSource(ProductSource source) {
        if (source == null) {
            mSource = ProductSource.UNKNOWN;
        } else {
            mSource = source;
        }
    }

    /**
     * Built anew each time the grid is attached; before the first attach it is null, which
     * getScrollObservable then returns.
     */
    Observable<AbsListViewScrollEvent> gridViewScrollObservable;


    private boolean mVisibleToUser;

    /**
     * Inflates the layout and sets up the grid, header, footer and listeners.
     */
    private void initView(Context context) {
        mRootView = (LinearLayout) inflate(context, R.layout.view_product_list, this);
        mGridView = this.mRootView.findViewById(R.id.gridview);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Physical width in inches is pixels divided by horizontal dpi: 1080 px at 420 dpi is
        // about 2.6 inches and keeps two columns, while 5 inches or more gives three.
        float xInches = metrics.widthPixels / metrics.xdpi;
        if (xInches >= 5.0f) {
            mColumnCount = 3;
        }

        mGridView.setNumColumns(mColumnCount);
        mOverlay = mRootView.findViewById(R.id.overlay);
        mForcedBottomFooter = mRootView.findViewById(R.id.forcedBottomFooter);

        ViewCompat.setNestedScrollingEnabled(mGridView, true);

        mLoading = mRootView.findViewById(R.id.loading);
        mEmpty = mRootView.findViewById(R.id.empty);

        if (showEmptyView) {
            // The loading view serves as the empty view until setEmptyView(false) swaps in the
            // empty text.
            mGridView.setEmptyView(mLoading);
        }

        mHeader = new LinearLayout(context);
        mHeader.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFooter = new LinearLayout(context);
        mFooter.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGridView.addFooterView(mFooter);

        mGridView.addHeaderView(mHeader);

        if (!mHeaderPadding) {
            mGridView.setPadding(0, 0, 0, 0);
        }

        // 30 items per page, starting at offset 0.
        mLimit = 30;
        mOffset = 0;
        mHeaderPadding = true;
        mLastFirstVisibleItem = 0;

        mGridView.addOnAttachStateChangeListener(
                new OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        // publish().autoConnect().share() lets this subscriber and callers of
                        // getScrollObservable share one listener on the grid.
                        gridViewScrollObservable = RxAbsListView.scrollEvents(mGridView).publish().autoConnect().share();
                        Disposable disposable = gridViewScrollObservable
                                .throttleFirst(150, TimeUnit.MILLISECONDS)
                                .subscribe(event -> {
                                    // Acts on the first event, and after that only when the first
                                    // visible item has moved by more than one screen of rows, e.g.
                                    // more than 8 / 2 = 4 positions with 8 items visible in two
                                    // columns.
                                    if (mLastFirstVisibleItem == 0 || Math.abs(event.firstVisibleItem() - mLastFirstVisibleItem) > event.visibleItemCount() / mColumnCount) {

                                        try {
                                            // The argument is true when the user scrolled down,
                                            // i.e. the first visible position grew.
                                            preloadImages(event.firstVisibleItem() > mLastFirstVisibleItem);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        //todo: put length variable?
                                        if (!mLoadingProducts && mLastFirstVisibleItem < event.firstVisibleItem() && event.firstVisibleItem() > event.totalItemCount() - event.visibleItemCount() * mLoadFactor) {
                                            makeApiCall();
                                        }

                                        // Updated only inside this block, so small scrolls add up
                                        // until they cross the threshold.
                                        mLastFirstVisibleItem = event.firstVisibleItem();
                                    }
                                    if (mTrackProductImpressions) {
                                        EventsProvider.INSTANCE.newScrollEvent();
                                        // Walks back from the item just above the first visible
                                        // one and stops at the first product already marked. Each
                                        // product scrolled past is therefore reported at most
                                        // once, with its index in the adapter content.
                                        for (int i = event.firstVisibleItem() - 1; i >= 0; i--) {
                                            Product product = (Product) mAdapter.getContent().get(i);
                                            if (product.isTracked) {
                                                break;
                                            }
                                            product.isTracked = true;
                                            EventsProvider.INSTANCE.newProductImpression(Integer.parseInt(product.id), i, product.source_variant_id);
                                        }
                                    }
                                }, error -> {
                        });
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        compositeDisposable.clear();
                    }
                }
        );

        // A registered select listener takes precedence. Otherwise the click navigates to the
        // product's page only when the context is an Activity, after recording the product's
        // variant id on the source.
        mGridView.setOnItemClickListener((parent, v, position, id) -> {
            Product product = (Product) mAdapter.getItem(position);

            if (product != null) {
                if (mOnProductSelectListener != null) {
                    mOnProductSelectListener.onProductSelected(product);
                } else if (mContext instanceof Activity) {
                    mSource.setSourceVariantId(product.source_variant_id);
                    Navigation.INSTANCE.navigate(ProductHandler.Companion.getUrl(product.id, mSource), (Activity) mContext, BackStackMethod.PUSH);
                }
            }
        });
    }

    /**
     * With reverse true, fetches images from the last adapter item back to the last visible
     * position; otherwise from position 0 up to the first visible one. Does nothing until the
     * adapter reports a nonzero image size, which is used for resizing.
     */
    private void preloadImages(boolean reverse) {
        if (mAdapter != null && mGridView != null && mAdapter.getImageWidth() != 0 && mAdapter.getImageHeight() != 0) {
            if (reverse) {
                for (int i = mAdapter.getCount() - 1; i >= mGridView.getLastVisiblePosition(); i--) {
                    Product product = (Product) mAdapter.getItem(i);
                    preloadImage(product);
                }
            } else {
                for (int i = 0; i <= mGridView.getFirstVisiblePosition(); i++) {
                    Product product = (Product) mAdapter.getItem(i);
                    preloadImage(product);
                }
            }
        }
    }

    private void preloadImage(Product item) {
        if (mAdapter != null && mGridView != null) {
            // Warms Picasso's cache at the adapter's image size and low priority, with no target,
            // so a later request for the same URL and size can be served from it.
            RequestCreator creator = Picasso.get().load(Environment.INSTANCE.getCDN_URL() + "/image/product/large/" + item.image);
            creator.resize(mAdapter.getImageWidth(), mAdapter.getImageHeight());
            creator.centerCrop();
            creator.priority(Picasso.Priority.LOW);
            creator.noFade().fetch();
        }
    }

    private void makeApiCall() {
        // Falls back to a FavoriteableProductAdapter so that onApiResult has an adapter to fill.
        if (mAdapter == null) {
            setProductAdapter(new FavoriteableProductAdapter(getContext(), false));
        }

        // With no ApiCall attached, or after the last page, no call is made and the loading flag
        // keeps its value.
        if (!mEndReached && mApiCall != null) {
            mLoadingProducts = true;
            mRequest++;
            this.mApiCall.makeCall(mLimit, mOffset, mRequest);
        }
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setOnProductSelectListener(OnProductSelectListener listener) {
        this.mOnProductSelectListener = listener;
    }

    public void setEmptyText(String emptyText) {
        // Switches the grid's empty view to the text view before setting its text.
        setEmptyView(false);
        mEmpty.setText(emptyText);
    }

    public void trackProductImpressions() {
        mTrackProductImpressions = true;
    }

    /**
     * True shows the loading view as the grid's empty view and hides the text; false hides the
     * loading view and shows the text.
     */
    public void setEmptyView(boolean emptyView) {
        if (!showEmptyView) {
            return;
        }
        if (mEmpty != null && mLoading != null && mGridView != null) {
            if (emptyView) {
                mEmpty.setVisibility(View.GONE);
                mGridView.setEmptyView(mLoading);
            } else {
                mLoading.setVisibility(View.GONE);
                mGridView.setEmptyView(mEmpty);
            }
        }
    }

    public void attachApiCall(ApiCall call) {
        attachApiCall(call, true);
    }

    /**
     * Resets paging and the request counter, then fetches the first page at once. With
     * clearAdapter false, the flag is left as it is and new pages are appended to the current
     * items.
     */
    public void attachApiCall(ApiCall call, boolean clearAdapter) {
        this.mApiCall = call;
        mRequest = 0;
        mOffset = 0;
        mEndReached = false;
        if (clearAdapter) {
            clearListAfterCall = true;
        }
        makeApiCall();
    }

    public boolean hasApiCallAttached() {
        return mApiCall != null;
    }

    /**
     * Expects the request number that makeCall received. On a match it appends the page, advances
     * the offset by one page and clears the loading flag. A page shorter than mLimit, e.g. 12 of
     * 30, ends paging and notifies the ApiCall.
     */
    public void onApiResult(ArrayList<Product> products, int request) {
        if (clearListAfterCall) {
            mAdapter.clear();
            clearListAfterCall = false;
        }

        if (mRequest == request) {
            mAdapter.addContent(products);
            mOffset += mLimit;
            mLoadingProducts = false;
            setEmptyView(false);

            if (products.size() < mLimit) {
                mEndReached = true;
                mApiCall.onEndReached();
            }
        }
    }

    /**
     * Only clears the loading flag and shows the empty text; the offset and end flag stay, so the
     * next scroll near the end asks for the same page again.
     */
    public void onApiFail() {
        mLoadingProducts = false;
        setEmptyView(false);
    }

    public boolean endReached() {
        return mEndReached;
    }

    /**
     * Replaces the header content and returns what inflate returns; a resource of 0 or less just
     * empties the header and returns null.
     */
    public View setHeader(int resource) {
        mHeader.removeAllViews();
        if (resource > 0) {
            return inflate(mContext, resource, mHeader);
        }
        return null;
    }

    public void setHeader(View view) {
        mHeader.removeAllViews();
        mHeader.addView(view);
    }

    public void removeHeader() {
        mHeader.removeAllViews();
    }


    private boolean mFooterAdded;
    private View innerFooter;

    /**
     * Swaps in a new footer container and arms the check in onMeasure. The inner view is measured
     * without limits so it has a height before layout; it is returned to the caller.
     */
    public View setFooter(int resource) {
        mFooterAdded = true;
        mGridView.removeFooterView(mFooter);
        mFooter = new LinearLayout(mContext);
        mFooter.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        innerFooter = inflate(mContext, resource, null);
        innerFooter.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mFooter.addView(innerFooter);

        mGridView.addFooterView(mFooter);
        return innerFooter;
    }

    /**
     * Leaves the empty container in the grid; clearing innerFooter stops onMeasure from moving
     * anything.
     */
    public void removeFooter() {
        mFooter.removeAllViews();
        mForcedBottomFooter.removeAllViews();
        innerFooter = null;
    }

    public BaseProductAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Only the first adapter is accepted; later calls are ignored while one is set.
     */
    public void setProductAdapter(BaseProductAdapter adapter) {
        if (this.mAdapter == null) {
            this.mAdapter = adapter;

            mGridView.setNumColumns(mColumnCount);
            mGridView.setAdapter(adapter);

            this.mAdapter.setHeaderPadding(mHeaderPadding);
        }
    }

    public View setOverlay(int resource) {
        mOverlay.removeAllViews();
        return inflate(mContext, resource, mOverlay);
    }

    public void removeOverlay() {
        mOverlay.removeAllViews();
    }

    /**
     * Builds a fresh view for the position on every call, with no recycled view; returns null when
     * the position is past the end.
     */
    public View getView(int position) {
        if (mAdapter != null && mAdapter.getCount() > position) {
            return mAdapter.getView(position, null, mGridView);
        } else {
            return null;
        }
    }

    public void resetApiCall() {
        resetApiCall(true);
    }

    /**
     * Unlike attachApiCall, this keeps the request counter, which keeps rising, so answers to
     * earlier calls are dropped. The adapter is cleared and the footer removed before the first
     * page is requested.
     */
    public void resetApiCall(boolean emptyViewShown) {
        mOffset = 0;
        mEndReached = false;
        setEmptyView(emptyViewShown);
        mAdapter.clear();
        removeFooter();
        makeApiCall();
    }

    /**
     * True only once paging has ended with no items at all.
     */
    public boolean noResults() {
        return mEndReached && mAdapter.getCount() == 0;
    }

    /**
     * Turning padding off zeroes the grid's padding; turning it back on only tells the adapter and
     * does not restore the grid's padding.
     */
    public void setHeaderPadding(boolean headerPadding) {
        if (mHeaderPadding != headerPadding) {
            mHeaderPadding = headerPadding;
            if (!mHeaderPadding) mGridView.setPadding(0, 0, 0, 0);
            if (mAdapter != null) {
                mAdapter.setHeaderPadding(mHeaderPadding);
            }
        }
    }

    public void setVisibleToUser(boolean visibleToUser) {
        mVisibleToUser = visibleToUser;
    }

    public GridViewWithHeaderAndFooter getGridView() {
        return mGridView;
    }

    public Observable<AbsListViewScrollEvent> getScrollObservable() {
        return gridViewScrollObservable;
    }


    /**
     * makeCall should lead to onApiResult with the same request number, or to onApiFail. Otherwise
     * mLoadingProducts stays true and scrolling triggers no further calls.
     */
    public interface ApiCall {
        void makeCall(int limit, int offset, int request);

        void onEndReached();
    }

    public interface OnProductSelectListener {
        void onProductSelected(Product product);
    }
}
