/*
 * Shows a list of album folders in a popup and passes the tapped row to a listener as an Album.
 * The base popup owns the content view, and initViews must run before initEvents because the click
 * listener is set on the ListView that initViews finds. The adapter is cursor-backed, so a tap
 * reads the album from the adapter's cursor row rather than from a list of beans.
 */
package com.renmera.photoselector.view;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renmera.commonui.view.BasePopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumDirAdapter;
import com.renmera.photoselector.bean.Album;
import com.renmera.photoselector.bean.AlbumFolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlbumDirPopup extends BasePopupWindow<AlbumFolder> {
    private ListView mListDir;
    private ImageDirSelectedListener mImageDirSelected;
    private AlbumDirAdapter albumsAdapter;


    /**
     * The adapter is set here only if mListDir was already assigned by the time the superclass
     * constructor returns; otherwise the list gets no adapter from this constructor.
     */
    public AlbumDirPopup(int width, int height, View content, AlbumDirAdapter adapter) {
        super(content, width, height, true);
        this.albumsAdapter = adapter;
        if (mListDir != null) {
            mListDir.setAdapter(adapter);
        }
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... mParams) {

    }

    @Override
    public void init() {

    }

    @Override
    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dropped unless both a listener and an adapter are present; the tracking
                // call below runs either way.
                if (mImageDirSelected != null && albumsAdapter != null) {
                    // Moves the adapter's shared cursor to the tapped row so Album.valueOf reads
                    // that row, which leaves the cursor at that position afterwards.
                    Cursor cursor = albumsAdapter.getCursor();
                    cursor.moveToPosition(position);
                    Album temp = Album.valueOf(cursor);
                    mImageDirSelected.selected(temp, position);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void initViews() {
        mListDir = (ListView) mContentView.findViewById(R.id.id_list_dir);
    }

    public interface ImageDirSelectedListener {
        void selected(Album folder, int position);
    }


    public void setOnImageDirSelected(ImageDirSelectedListener mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

}
