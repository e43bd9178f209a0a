/*
 * Popup window that lists ImageDir items and lets the user pick one. BasePopupWindow stores the
 * list passed to the constructor as mDatas. initViews binds each row's name and marks it selected
 * when its id equals selectedId. initEvents records the clicked item's id and forwards the item to
 * the registered listener.
 */
package com.lantedor.littacoach.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.business.adapter.CommonAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.BasePopupWindow;
import com.renmera.sdk.common.utils.CollectionChecks;
import com.lantedor.littacoach.R;

import java.util.List;

/**
 * 单选列表弹窗
 *
 */
public class ImageDirPopup extends BasePopupWindow<ImageDirPopup.ImageDir> {
    private ListView mListDir;
    private OnImageDirSelectedListener mImageDirSelected;
    /**
     * Id of the last clicked item, compared against each row's id when rows are bound.
     */
    String selectedId = "";

    public ImageDirPopup(int mScreenWidth, int mScreenHeight, List<ImageDir> mPopups2, View mAnchor) {
        super(mAnchor, mScreenWidth, mScreenHeight, true, mPopups2);
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }

    @Override
    public void initViews() {
        mListDir = (ListView) findViewById(R.id.listview);
        // The adapter reads mDatas directly, so it reflects the list handed to the constructor.
        CommonAdapter<ImageDir> adapter = new CommonAdapter<ImageDir>(context, mDatas, R.layout.item_text_selector) {
            @Override
            public void convert(CommonViewHolder helper, ImageDir item) {
            }

            @Override
            public void convert(CommonViewHolder helper, ImageDir item, int position) {
                helper.setText(R.id.tv_status_name, item.getName());
                if (selectedId.equals(item.getId())) {
                    helper.getView(R.id.tv_status_name).setSelected(true);
                } else {
                    helper.getView(R.id.tv_status_name).setSelected(false);
                }
            }
        };
        mListDir.setAdapter(adapter);
    }

    @Override
    public void initEvents() {
        mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click does nothing unless a listener is set and the position falls inside
                // mDatas. The chosen id is stored before the listener runs, so rows bound later
                // show the new selection.
                if (mImageDirSelected != null && CollectionChecks.sizeBiggerThan(mDatas, position)) {
                    selectedId = mDatas.get(position).getId();
                    mImageDirSelected.selected(mDatas.get(position));
                }
            }
        });
    }

    @Override
    public void init() {

    }


    public void setOnImageDirSelected(OnImageDirSelectedListener mImageDirSelected) {
        this.mImageDirSelected = mImageDirSelected;
    }


    public interface OnImageDirSelectedListener {
        void selected(ImageDir imageDir);
    }

    /**
     * Id/name pair for one list entry: the name is displayed and the id drives selection.
     */
    public static class ImageDir {
        public ImageDir(String id, String name) {
            this.id = id;
            this.name = name;
        }

        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
