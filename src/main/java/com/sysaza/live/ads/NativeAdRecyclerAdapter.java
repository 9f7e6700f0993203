/*
 * Wraps an existing RecyclerView adapter and places AppLovin MAX native ads among its rows: one ad
 * row after every six content rows, counted from adStartPosition. isAdPosition,
 * getAdjustedPosition, getOriginalPosition and getItemCount convert between the wrapped adapter's
 * indexes and this adapter's rows. A data observer translates the wrapped adapter's change events
 * through that math. Loaded ads wait in a FIFO queue, are taken when an ad row is bound and then
 * kept per row in a cache, and a scroll listener destroys cached ads far from view. release tears
 * down the observer, the ads and the loader.
 */
package com.sysaza.live.ads;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.sysaza.live.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private final RecyclerView.Adapter adapter;
    @NonNull
    private final RecyclerView.AdapterDataObserver dataObserver;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private RecyclerView.OnScrollListener scrollListener;
    @NonNull
    private Activity activity;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Ads that finished loading but are not yet placed in a row, taken oldest first by
     * onBindViewHolder.
     */
    private LinkedList<Pair<MaxAd, MaxNativeAdView>> pendingAds = new LinkedList<>();
    /**
     * Ad shown at each row of this adapter. A value becomes null when the scroll listener frees
     * that ad, and keys are not remapped when rows shift.
     */
    private HashMap<Integer, Pair<MaxAd, MaxNativeAdView>> adCache = new HashMap<>();

    /**
     * Rows before this index never hold ads and map one to one to the wrapped adapter. Changing it
     * alters every position mapping at once without notifying the list.
     */
    private int adStartPosition = 0;
    private int limitAction = 0;
    private int showRate = 100;
    private int layoutId = R.layout.list_item_native_ads_5;


    private String adUnitId;

    public NativeAdRecyclerAdapter(@NonNull final Activity activity, @NonNull final RecyclerView.Adapter adapter, @NonNull String adUnit) {


        this.adUnitId = adUnit;
        this.activity = activity;

        this.adapter = adapter;
        // Goes through applyStableIds rather than the overridden setHasStableIds, so the wrapped
        // adapter is left untouched here.
        applyStableIds(this.adapter.hasStableIds());

        this.dataObserver = new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                NativeAdRecyclerAdapter.this.notifyDataSetChanged();
            }

            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Maps both ends of the changed range to rows so ad rows in between refresh too.
                // With start 0, items 5 to 7 become rows 5 to 8, which includes the ad at row 6.
                int cachedPositionEnd = NativeAdRecyclerAdapter.this.getAdjustedPosition(itemCount + positionStart - 1);
                int cachedPositionStart = NativeAdRecyclerAdapter.this.getAdjustedPosition(positionStart);
                NativeAdRecyclerAdapter.this.notifyItemRangeChanged(cachedPositionStart, cachedPositionEnd - cachedPositionStart + 1);
            }

            public void onItemRangeInserted(int positionStart, int itemCount) {
                int cachedPositionEnd = NativeAdRecyclerAdapter.this.getAdjustedPosition(itemCount + positionStart - 1);
                int cachedPositionStart = NativeAdRecyclerAdapter.this.getAdjustedPosition(positionStart);
                // Rows added, ads included. The wrapped adapter already reports the new count, so
                // subtracting itemCount gives the old one. With start 0, going from 12 to 13 items
                // moves rows from 14 to 15, a shift of 1.
                int positionShift = NativeAdRecyclerAdapter.this.getItemCount() - rowCountFor(adapter.getItemCount() - itemCount);
                // An insert reaching the end of the rows falls back to a full refresh instead of a
                // ranged insert.
                boolean appendItems = positionStart + positionShift >= NativeAdRecyclerAdapter.this.getItemCount();
                if (appendItems) {
                    NativeAdRecyclerAdapter.this.notifyDataSetChanged();
                } else {
                    NativeAdRecyclerAdapter.this.notifyItemRangeInserted(cachedPositionStart, positionShift);
                }

            }

            // Moved items can cross ad rows, so the whole list is rebound.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                NativeAdRecyclerAdapter.this.notifyDataSetChanged();
            }

            public void onItemRangeRemoved(int positionStart, int itemCount) {
                int cachedPositionEnd = NativeAdRecyclerAdapter.this.getAdjustedPosition(itemCount + positionStart - 1);
                int cachedPositionStart = NativeAdRecyclerAdapter.this.getAdjustedPosition(positionStart);
                // Rows removed, ads included: the old row count (current count plus itemCount)
                // minus the new one.
                int positionShift = rowCountFor(adapter.getItemCount() + itemCount) - NativeAdRecyclerAdapter.this.getItemCount();
                boolean removeItems = positionStart + positionShift >= NativeAdRecyclerAdapter.this.getItemCount();
                if (removeItems) {
                    NativeAdRecyclerAdapter.this.notifyDataSetChanged();
                } else {
                    NativeAdRecyclerAdapter.this.notifyItemRangeRemoved(cachedPositionStart, positionShift);
                }

            }
        };
        this.adapter.registerAdapterDataObserver(this.dataObserver);


        // One loader serves every request of this adapter. Revenue for each paid ad goes to
        // AdRevenueReporter.
        this.nativeAdLoader = new MaxNativeAdLoader(adUnitId, activity);
        this.nativeAdLoader.setRevenueListener(ad -> {
            AdRevenueReporter.getInstance().reportRevenue(ad);
        });
        this.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

            @Override
            public void onNativeAdClicked(@NonNull final MaxAd ad) {
                super.onNativeAdClicked(ad);
                AdLogger.debug("Max native recycler onClick");
                // A click asks for a fresh ad, sent only if the queue is empty.
                loadAds();
            }

            @Override
            public void onNativeAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);
                AdLogger.info("Max Native recycler onNativeFail error: " + error);
            }

            @Override
            public void onNativeAdLoaded(@Nullable final MaxNativeAdView nativeAdView, @NonNull final MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                AdLogger.info("Max native recycler onNativeLoad");
                // The ad only joins the queue and no row is rebound, so an ad row already shown
                // empty stays empty until bound again.
                pendingAds.add(new Pair<>(ad, nativeAdView));
            }
        });

    }

    /**
     * Calls the base setHasStableIds directly, skipping this class's override that also changes
     * the wrapped adapter.
     */
    private void applyStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Same formula as getItemCount for any item count: one ad per full six items past
     * adStartPosition. With start 2, 14 items give 14 + 12/6 = 16 rows.
     */
    private int rowCountFor(int itemCount) {
        return itemCount + Math.max(itemCount - adStartPosition, 0) / 6;
    }


    /**
     * Destroys every cached and pending ad, detaches cached views from their containers and
     * empties both collections. Null cache entries left by scroll eviction are skipped.
     */
    public void destroyAds() {

        for (Pair<MaxAd, MaxNativeAdView> pair : adCache.values()) {
            if (pair == null || nativeAdLoader == null) {
                continue;
            }

            nativeAdLoader.destroy(pair.first);
            ViewParent parent = pair.second.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
        }

        adCache.clear();

        for (Pair<MaxAd, MaxNativeAdView> ad : pendingAds) {
            if (ad == null || nativeAdLoader == null) {
                continue;
            }

            nativeAdLoader.destroy(ad.first);
        }

        pendingAds.clear();

    }

    // Every seventh slot after the start position holds an ad.
    public boolean isAdPosition(int position) {
        // With adStartPosition 3, rows 9, 16 and 23 are ads, because their offsets 6, 13 and 20
        // plus one are multiples of 7.
        boolean result = position >= adStartPosition
                && (position - adStartPosition) > 0
                && ((position - adStartPosition) + 1) % 7 == 0;
        return result;
    }


    /**
     * Stops receiving the wrapped adapter's events before the ads are destroyed, then destroys the
     * loader itself.
     */
    public void release() {
        this.adapter.unregisterAdapterDataObserver(this.dataObserver);
        this.destroyAds();
        nativeAdLoader.destroy();
    }

    /**
     * Converts a wrapped-adapter index to a row by adding one for every six items past
     * adStartPosition. With start 0, item 6 becomes row 7 and item 12 row 14, skipping ad rows 6
     * and 13.
     */
    public int getAdjustedPosition(int position) {
        int result = position;
        if (position >= adStartPosition) {
            int diff = position - adStartPosition;
            result = position + diff / 6;
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // Items before adStartPosition add no ads, and an ad needs six items before it. With start
        // 0, 12 items give 14 rows and 5 items give 5.
        int adjustingCount = Math.max(adapter.getItemCount() - adStartPosition, 0) / 6;
        return adapter.getItemCount() + adjustingCount;
    }


    @Override
    public long getItemId(int position) {
        // Ad rows use their own row position as id, and only when the wrapped adapter has stable
        // ids.
        if (!this.adapter.hasStableIds()) {
            return RecyclerView.NO_ID;
        } else if (isAdPosition(position)) {
            return position;
        }
        final long itemId = this.adapter.getItemId(this.getOriginalPosition(position));
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            // -6 marks an ad row and makes onCreateViewHolder inflate the ad container, so the
            // wrapped adapter must not use -6 as a view type.
            return -6;
        }
        return this.adapter.getItemViewType(this.getOriginalPosition(position));
    }


    /**
     * Converts a row to a wrapped-adapter index by subtracting the ad rows at or before it. With
     * start 0, row 7 maps to item 6 and row 14 to item 12. An ad row maps to the item before it,
     * so callers check isAdPosition first.
     */
    public int getOriginalPosition(int position) {
        int result = position;
        if (position >= adStartPosition) {
            int diff = (position - adStartPosition);
            result = position - ((diff + 1) / 7);

        }

        return result;
    }


    /**
     * Affects only ads requested later in loadAds; views already loaded keep their layout.
     */
    public void setLayoutId(int id) {
        this.layoutId = id;
    }

    public void setAdStartPosition(int pos) {
        this.adStartPosition = pos;
    }

    public void setLimitAction(int action) {
        this.limitAction = action;
    }

    public void setShowRate(int rate) {
        this.showRate = rate;
    }

    /**
     * Requests an ad only when no loaded ad is waiting; the result arrives in onNativeAdLoaded.
     * The check looks at the queue, not at requests still in flight.
     */
    public void loadAds() {
        if (pendingAds.isEmpty()) {
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(layoutId)
                    .setTitleTextViewId(R.id.ad_app_name)
                    .setBodyTextViewId(R.id.ad_body)
                    .setAdvertiserTextViewId(R.id.ad_advertiser)
                    .setIconImageViewId(R.id.ad_app_icon)
                    .setMediaContentViewGroupId(R.id.ad_media)
                    .setCallToActionButtonId(R.id.ad_call_to_action)
                    .build();

            nativeAdLoader.loadAd(new MaxNativeAdView(binder, activity));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Each attach adds a new listener, and only the latest one is kept for removal on detach.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Evicts only when scrolling stops and only under a LinearLayoutManager. Other
                // layout managers keep every cached ad until destroyAds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
                    int firstIndex = -1;
                    int lastIndex = -1;

                    if (mgr instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mgr;
                        firstIndex = linearLayoutManager.findFirstVisibleItemPosition();
                        lastIndex = linearLayoutManager.findLastVisibleItemPosition();

                        // Free ads that are more than two items away from the visible range.
                        for (Integer position : adCache.keySet()) {
                            // With rows 10 to 15 visible, ads at rows 8 to 17 are kept.
                            if (position >= firstIndex - 2 && position <= lastIndex + 2) {
                                continue;
                            }

                            Pair<MaxAd, MaxNativeAdView> ad = adCache.get(position);
                            // Stores null instead of removing the key. A put on an existing key is
                            // not a structural change, so the keySet loop does not throw
                            // ConcurrentModificationException. A later bind of this row sees null
                            // and takes a new ad.
                            adCache.put(position, null);

                            if (ad != null && nativeAdLoader != null) {
                                nativeAdLoader.destroy(ad.first);
                                ViewParent parent = ad.second.getParent();
                                if (parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeAllViews();
                                }
                            }
                        }
                    }

                }

            }
        });
    }

    /**
     * RecyclerView binds through the payloads overload below, so this overload is left empty.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull final List<Object> payloads) {
        if (this.isAdPosition(position)) {

            View view = holder.itemView.findViewById(R.id.native_ad_container);
            // Only an AdLimitLayout container is filled; any other row is left as inflated.
            if (view instanceof AdLimitLayout) {
                AdLimitLayout container = (AdLimitLayout) view;


                container.setLimitAction(limitAction);
                container.setShowRate(showRate);
                container.setLimitListener(this::loadAds);

                // Clears what a recycled holder showed for another row.
                container.removeAllViews();

                Pair<MaxAd, MaxNativeAdView> cachedAd = adCache.get(position);
                if (cachedAd != null) {
                    // A view can have only one parent, so the cached view is first taken from its
                    // previous container. That step empties that container entirely.
                    ViewParent parent = cachedAd.second.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeAllViews();
                    }

                    container.addView(cachedAd.second);

                } else {
                    // Takes the oldest waiting ad and pins it to this row; with none waiting, the
                    // row stays empty.
                    Pair<MaxAd, MaxNativeAdView> ad = pendingAds.poll();
                    if (ad != null) {
                        container.addView(ad.second);
                        adCache.put(position, ad);
                    }

                    // Refills the queue for the next ad row.
                    loadAds();
                }
            }
        } else {
            // Content rows go to the wrapped adapter with their original index.
            this.adapter.onBindViewHolder(holder, getOriginalPosition(position), payloads);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == -6) {

            View nativeAdView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_native_ad_container, parent, false);
            return new NativeAdViewHolder(nativeAdView);
        }

        return this.adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = null;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Ad holders go to the base class, and all others to the wrapped adapter that created
        // them. Attach, detach and recycle use the same split.
        return holder instanceof NativeAdViewHolder ? super.onFailedToRecycleView(holder) : this.adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NativeAdViewHolder) {
            super.onViewAttachedToWindow(holder);
        } else {
            this.adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof NativeAdViewHolder) {
            super.onViewDetachedFromWindow(holder);
        } else {
            this.adapter.onViewDetachedFromWindow(holder);
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof NativeAdViewHolder) {
            super.onViewRecycled(holder);
        } else {
            this.adapter.onViewRecycled(holder);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // RecyclerView.Adapter rejects stable-id changes while observers are registered. So this
        // adapter's observer is taken off the wrapped adapter around the change, which succeeds
        // only if it is that adapter's sole observer. The base call also requires this adapter to
        // be unobserved.
        this.applyStableIds(hasStableIds);
        this.adapter.unregisterAdapterDataObserver(this.dataObserver);
        this.adapter.setHasStableIds(hasStableIds);
        this.adapter.registerAdapterDataObserver(this.dataObserver);
    }


}
