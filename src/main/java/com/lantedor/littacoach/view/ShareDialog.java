/*
 * Shows a bottom-anchored grid of share targets and, when one is tapped, shares a classroom as a
 * mini program through ShareUtils. On construction, initView builds the target list by filtering
 * three parallel resource arrays (titles, way codes, icons) against the ways of the chosen Type.
 * It binds that list to a RecyclerView grid with one column per target and starts fetching the
 * share payload for roomId. The fetched ShareClassRoomResponse is stored only when its code is 0;
 * until then the friend and WW taps show a toast instead of sharing. Each completed share
 * dismisses the dialog.
 */
package com.lantedor.littacoach.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.ShareClassRoomResponse;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * Room whose share data is fetched once, from the constructor; setRoomId only replaces the
     * value and does not start a new fetch.
     */
    private String roomId;
    private final Context context;
    private final Type type;
    private final List<ShareOption> shareModelList = new ArrayList<>();
    /**
     * Way codes; they must match the integers in R.array.share_ways, because isInWays filters
     * those entries by them and the click listener dispatches on them.
     */
    private static final int WAY_WX_FRIEND = 1;
    private static final int WAY_WX_CIRCUS = 2;
    private static final int WAY_WW = 3;
    /**
     * Share payload from the server; it stays null until a request succeeds with code 0, and both
     * share methods read it.
     */
    ShareClassRoomResponse shareClassRoomResponse;

    /**
     * Selects which way codes a dialog offers; for example WW_WX keeps entries whose code is 1 or
     * 3 and drops 2.
     */
    public enum Type {
        WX_FRIEND(new int[]{WAY_WX_FRIEND}),
        WX_CIRCUS(new int[]{WAY_WX_CIRCUS}),
        WW_WX(new int[]{WAY_WX_FRIEND, WAY_WW}),
        ALL(new int[]{WAY_WX_FRIEND, WAY_WX_CIRCUS});

        int[] ways;

        Type(int[] ways) {
            this.ways = ways;
        }

        public int[] getWays() {
            return ways;
        }
    }

    /**
     * Defaults to WW_WX, so the grid shows only the friend and WW targets.
     */
    public ShareDialog(Context context, String roomId) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.roomId = roomId;
        this.context = context;
        this.type = Type.WW_WX;
        initView();
    }

    public ShareDialog(Context context, String roomId, Type type) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.roomId = roomId;
        this.context = context;
        this.type = type;
        initView();
    }

    /**
     * Rebuilds shareModelList from three resource arrays read in parallel by index, so entry i of
     * share_titles, share_ways and share_imgs must describe the same target. share_ways and
     * share_imgs need at least as many entries as share_titles. For example, if share_ways holds
     * 1, 2, 3 and the type is WW_WX, the list keeps the first and third entries in that order.
     */
    private void initShareList() {
        shareModelList.clear();
        String[] shareTitles = context.getResources()
            .getStringArray(R.array.share_titles);
        int[] shareWays = context.getResources().getIntArray(R.array.share_ways);
        // Icon ids come from a TypedArray, where a missing id reads as 0; the array is recycled
        // once the ids are copied out.
        TypedArray ar = context.getResources().obtainTypedArray(R.array.share_imgs);
        int len = ar.length();
        int[] imgs = new int[len];
        for (int i = 0; i < ar.length(); i++) {
            imgs[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        for (int i = 0, size = shareTitles.length; i < size; i++) {
            if (isInWays(shareWays[i])) {
                ShareOption shareOption = new ShareOption();
                shareOption.setTitle(shareTitles[i]);
                shareOption.setImageRes(imgs[i]);
                shareOption.setShareWay(shareWays[i]);
                shareModelList.add(shareOption);
            }
        }
    }

    private void initView() {
        // The list must be filled before the grid is set up, because its size sets the column
        // count.
        initShareList();
        setContentView(R.layout.dialog_share);
        RecyclerView rv = findViewById(R.id.rv_share_content);
        CheckBox cb_personal = findViewById(R.id.checkbox);
        // One column per option puts every target on a single row; a span count below 1 is
        // rejected by GridLayoutManager, so at least one option must pass the filter.
        rv.setLayoutManager(new GridLayoutManager(context, shareModelList.size()));
        ShareOptionAdapter adapter = new ShareOptionAdapter(shareModelList);
        adapter.setOnClickListener(onClickListener);
        rv.setAdapter(adapter);
        // Sets the shared ShareUtils.shareTYpe to 2 when checked and 1 when unchecked; the box is
        // hidden right after, so users cannot toggle it in this dialog.
        cb_personal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ShareUtils.shareTYpe = 2;
                } else {
                    ShareUtils.shareTYpe = 1;
                }
            }
        });
        cb_personal.setVisibility(View.GONE);
        iniData();
    }

    private void iniData() {
        // The payload arrives asynchronously, so a tap that comes before it lands gets the retry
        // toast.
        getShareClassRoom(roomId);
    }

    /**
     * Returns true when the way code is listed in this dialog's type. The loop over Type.values()
     * only finds the constant equal to type, and an exception while reading its ways is reported
     * as false.
     */
    private boolean isInWays(int way) {
        for (Type temp : Type.values()) {
            if (temp == type) {
                try {
                    for (Integer value : temp.getWays()) {
                        if (value == way) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Holds one grid entry: its way code, icon resource and title.
     */
    static class ShareOption {

        private int shareWay;
        private int imageRes;
        private String title;

        public int getImageRes() {
            return imageRes;
        }

        public int getShareWay() {
            return shareWay;
        }

        public String getTitle() {
            return title;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public void setShareWay(int shareWay) {
            this.shareWay = shareWay;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Binds ShareOption entries to item_share_gridview cells and reports the tapped entry's way
     * code through OnOptionClickListener. It keeps the dialog's own list object, so it shows
     * whatever that list holds when binding.
     */
    static class ShareOptionAdapter extends
        RecyclerView.Adapter<ShareOptionAdapter.OptionViewHolder> {

        private final List<ShareOption> modelList;
        private OnOptionClickListener mOnClickListener;

        public ShareOptionAdapter(List<ShareOption> list) {
            super();
            modelList = list;
        }

        @Override
        public int getItemCount() {
            return modelList.isEmpty() ? 0 : modelList.size();
        }

        public void setOnClickListener(
            OnOptionClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }

        @Override
        public void onBindViewHolder(ShareOptionAdapter.OptionViewHolder holder,
            final int position) {
            holder.tv.setText(modelList.get(position).getTitle());
            holder.img.setImageResource(modelList.get(position).getImageRes());
            // The handler is set again on every bind; when tapped it reads the way code at the
            // position given to this bind, and it does nothing if no listener is registered.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClickListener(modelList.get(position).getShareWay());
                    }
                }
            });
        }

        @NonNull
        @Override
        public ShareOptionAdapter.OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share_gridview,
                    parent, false);
            return new OptionViewHolder(root);
        }

        static class OptionViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv;
            private final ImageView img;

            public OptionViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_share_text);
                img = itemView.findViewById(R.id.item_share_image);
            }
        }

        public interface OnOptionClickListener {

            void onClickListener(int shareWay);

        }

    }

    /**
     * Dispatches a tap by way code. Friend and WW shares need the fetched payload; without it a
     * toast asks the user to retry and the dialog stays open. Code 2 only shows a toast and
     * closes.
     */
    ShareOptionAdapter.OnOptionClickListener onClickListener = new ShareOptionAdapter.OnOptionClickListener() {
        @Override
        public void onClickListener(int shareWay) {
            switch (shareWay) {
                case WAY_WX_FRIEND:
                    if (shareClassRoomResponse == null || shareClassRoomResponse.getData() == null) {
                        String title = "正在获取小程序信息，请稍后重试";
                        ToastUtils.showShort(title);
                        return;
                    }
                    doShareWXMini();
                    dismiss();
                    break;
                case WAY_WX_CIRCUS:
                    ToastUtils.showShort("朋友圈分享");
                    dismiss();
                    break;
                case WAY_WW:
                    if (shareClassRoomResponse == null || shareClassRoomResponse.getData() == null) {
                        String title = "正在获取小程序信息，请稍后重试";
                        ToastUtils.showShort(title);
                        return;
                    }
                    doShareWWMini();
                    dismiss();
                    break;

            }
        }
    };

    /**
     * Both share methods pass path, title, description and thumbnail data from the payload; they
     * rely on getData() being non-null, which the click listener checks first.
     */
    private void doShareWWMini() {
        ShareUtils.shareWWDayDayMiniProgram(context, shareClassRoomResponse.getData().getPath(),
            shareClassRoomResponse.getData().getTitle(), shareClassRoomResponse
                .getData().getDescription(),
            shareClassRoomResponse.getData().getThumbData());
    }

    private void doShareWXMini() {
        ShareUtils.shareDayDayMiniProgram(context, shareClassRoomResponse.getData().getPath(),
            shareClassRoomResponse.getData().getTitle(), shareClassRoomResponse
                .getData().getDescription()
            , shareClassRoomResponse.getData().getThumbData());
    }

    /**
     * Anchors the window to the bottom of the screen at full width by editing the window's
     * attributes object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window windows = getWindow();
        WindowManager.LayoutParams layoutParams = windows.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private void getShareClassRoom(String roomId) {
        CoachCourseApi.getShareClassRoom(roomId,
            new ApiCallback<ShareClassRoomResponse>() {
                @Override
                public void onSuccess(ShareClassRoomResponse shareClassRoomResponse) {
                    if (shareClassRoomResponse != null && shareClassRoomResponse.getCode() == 0) {
                        // The callback parameter shadows the field, so ShareDialog.this is needed
                        // to store the response; a null response or a non-zero code leaves the
                        // previous value in place.
                        ShareDialog.this.shareClassRoomResponse = shareClassRoomResponse;
                    }
                }
            });
    }

}
