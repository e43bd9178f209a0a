// Stand-in for the AMap (Gaode) SDK POI search. No map data here: searchPOIAsyn answers, on the main thread,
// with an empty result (code 1000, no items).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword, type, city;
        /**
         * The type is kept but never used here; AMap filters POIs by this category.
         */
        public Query(String keyword, String type, String city) { this.keyword = keyword; this.type = type; this.city = city; }
        public String getQueryString() { return keyword; }
        public String getCity() { return city; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        public SearchBound(LatLonPoint center, int radiusInMeters) { this.center = center; this.radius = radiusInMeters; }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) { this.query = query; }
    /**
     * The bound is stored but never read, so results stay empty here; AMap limits the search to
     * this circle.
     */
    public void setBound(SearchBound bound) { this.bound = bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener l) { listener = l; }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(query), 1000);
        });
    }
}
