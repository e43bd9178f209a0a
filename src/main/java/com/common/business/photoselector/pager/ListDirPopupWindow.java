/*
 * Fills a ListView with one row per ImageFolder in the list it was given, showing the cover image,
 * the name and the count. A tap passes that folder to the listener set through
 * setOnImageDirSelected. initEvents depends on initViews having run, since it uses the ListView
 * that initViews finds.
 */
package com.common.business.photoselector.pager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.business.R;
import com.common.business.adapter.CommonAdapter;
import com.common.business.model.ImageFolder;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.BasePopupWindow;

import java.util.List;

/**
 * The folder list PhotoSelectHelper pops up over its grid: one row per folder (cover, name,
 * picture count); a tap hands the folder to the listener.
 */
@Deprecated
public class ListDirPopupWindow extends BasePopupWindow<ImageFolder> {
    private ListView mListDir;
    private OnImageDirSelectedListener mImageDirSelected;

    /**
     * convertView is the popup's content; the list view is looked up inside it.
     */
    public ListDirPopupWindow(int width, int height, List<ImageFolder> datas, View convertView) {
        super(convertView, width, height, true, datas);
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }

    @Override
    public void initViews() {
        // Found inside the popup's own content view; initEvents uses this field afterwards.
        mListDir = (ListView) findViewById(R.id.id_list_dir);
        mListDir.setAdapter(new CommonAdapter<ImageFolder>(context, mDatas, R.layout.photoselect_item_dir_list) {
            @Override
            public void convert(CommonViewHolder helper, ImageFolder item) {
                helper.setText(R.id.id_dir_item_name, item.getName());
                // The count is followed by the unit character "张".
                helper.setText(R.id.id_dir_item_count, item.getCount() + "张");
                // The folder's cover is loaded from the path of its newest picture.
                helper.setImageByUrl(R.id.id_dir_item_image, item.getFirstImagePath());
            }
        });
    }

    @Override
    public void initEvents() {
        // Every tap is ignored while no listener is set.
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageDirSelected != null) {
                    // The position indexes mDatas directly, which holds because the adapter builds
                    // exactly one row per item.
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    @Override
    public void init() {
    }

    /**
     * A later call replaces the earlier listener; null stops taps from being passed on.
     */
    public void setOnImageDirSelected(OnImageDirSelectedListener mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }

    public interface OnImageDirSelectedListener {
        void selected(ImageFolder floder);
    }
}
