/*
 * A bottom-anchored dialog that lists share targets in a single-row grid and passes the chosen
 * target's way code back to the caller. The list is built from three parallel resource arrays
 * (titles, way codes, icons), keeping only entries whose code is among the current Type's ways.
 * The constructor always sets Type.WW_WX, so only codes 1 and 3 survive. Tapping an item calls the
 * caller's listener and then dismisses the dialog. A checkbox writes the static
 * ShareUtils.shareTYpe but is hidden.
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
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.ShareUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CommonShareDialog extends Dialog {

  /**
   * Way codes compared against the integers in R.array.share_ways.
   */
  private static final int WAY_WX_FRIEND = 1;
  private static final int WAY_WX_CIRCUS = 2;
  private static final int WAY_WW = 3;

  private final List<ShareModel> shareModelList = new ArrayList<>();
  private final Context context;
  private ShareItemAdapter.OnItemClickListener onClickListener;

  private final Type type;

  public CommonShareDialog(Context context,
                           ShareItemAdapter.OnItemClickListener onItemClickListener) {
    super(context, R.style.LantedorWheelviewCommonSelectDialog);
    this.context = context;
    this.onClickListener = onItemClickListener;
    // Fixed here, so the filter in isInWays always uses WW_WX's ways.
    type = Type.WW_WX;
    // The content view is built in the constructor, before onCreate runs.
    initView();
  }

  private void initShareList() {
    shareModelList.clear();
    String[] shareTitle = context.getResources().getStringArray(R.array.share_titles);
    int[] shareWay = context.getResources().getIntArray(R.array.share_ways);
    TypedArray ta = context.getResources().obtainTypedArray(R.array.share_imgs);
    // Resolves each icon entry to its resource id, with 0 for entries that are not resources. The
    // TypedArray is recycled once read.
    int[] shareImgs = new int[ta.length()];
    for (int i = 0; i < ta.length(); i++) {
      shareImgs[i] = ta.getResourceId(i, 0);
    }
    ta.recycle();

    // Indexed by the title count, so share_ways and share_imgs need at least as many entries, or
    // indexing throws.
    for (int i = 0, j = shareTitle.length; i < j; i++) {
      if (isInWays(shareWay[i])) {
        ShareModel model = new ShareModel();
        model.setTitle(shareTitle[i]);
        model.setImageRes(shareImgs[i]);
        model.setShareWay(shareWay[i]);
        shareModelList.add(model);
      }
    }

  }

  private void initView() {
    initShareList();
    setContentView(R.layout.dialog_share);

    RecyclerView recyclerView = findViewById(R.id.rv_share_content);
    CheckBox checkBox = findViewById(R.id.checkbox);
    // The span count equals the kept items, so all targets fit in one row. GridLayoutManager
    // rejects a span count below 1, so at least one resource entry must match the Type.
    recyclerView.setLayoutManager(new GridLayoutManager(context, shareModelList.size()));
    ShareItemAdapter itemAdapter = new ShareItemAdapter(shareModelList);
    // The item click forwards the way code to the caller first, then closes the dialog.
    itemAdapter.setOnClickListener(shareWay -> {
      onClickListener.onClickListener(shareWay);
      CommonShareDialog.this.dismiss();

    });
    recyclerView.setAdapter(itemAdapter);
    checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (isChecked) {
        // Checked selects 2 and unchecked selects 1. The field is static, so the value outlives
        // this dialog.
        ShareUtils.shareTYpe = 2;

      } else {
        ShareUtils.shareTYpe = 1;
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    });
    checkBox.setVisibility(View.GONE);
  }

  private boolean isInWays(int way) {
    // Only the enum constant equal to the current type is examined. For WW_WX, ways {1, 3}: way 3
    // returns true and way 2 falls through to false.
    Type[] types = Type.values();
    for (Type t : types) {
      if (t == type) {
        try {
          int[] ways = t.getWays();
          for (Integer integer : ways) {
            if (integer == way) {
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

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Pins the window to the bottom edge at full width.
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.gravity = Gravity.BOTTOM;
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
  }

  static class ShareModel {
    private String title;
    private int imageRes;
    private int shareWay;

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

  public static class ShareItemAdapter
          extends RecyclerView.Adapter<ShareItemAdapter.ShareViewHolder> {

    private final List<ShareModel> modelList;

    public ShareItemAdapter(List<ShareModel> modelList) {
      this.modelList = modelList;
    }

    @Override
    public int getItemCount() {
      return modelList.isEmpty() ? 0 : modelList.size();
    }

    public void setOnClickListener(ShareItemAdapter.OnItemClickListener listener) {
      this.onClickListener = listener;
    }

    private ShareItemAdapter.OnItemClickListener onClickListener;

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_share_gridview, parent, false);
      return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
      final ShareModel model = modelList.get(position);
      holder.tv.setText(model.getTitle());
      holder.img.setImageResource(model.getImageRes());
      // Each bind attaches a listener that captures this position's model, so recycled holders
      // report the model currently bound.
      holder.itemView.setOnClickListener(v -> {
        if (onClickListener != null) {
          onClickListener.onClickListener(model.getShareWay());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });

    }

    public interface OnItemClickListener {
      void onClickListener(int shareWay);
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {

      private final TextView tv;
      private final ImageView img;

      public ShareViewHolder(View itemView) {
        super(itemView);
        this.tv = itemView.findViewById(R.id.item_share_text);
        this.img = itemView.findViewById(R.id.item_share_image);
      }
    }
  }

  /**
   * Each constant lists the way codes that isInWays accepts for it.
   */
  public enum Type {
    WX_FRIEND(new int[]{WAY_WX_FRIEND}),
    WX_CIRCUS(new int[]{WAY_WX_CIRCUS}),
    WW_WX(new int[]{WAY_WX_FRIEND, WAY_WW}),
    ALL(new int[]{WAY_WX_FRIEND, WAY_WX_CIRCUS});

    int[] ways;

    public int[] getWays() {
      return ways;
    }

    Type(int[] ints) {
      this.ways = ints;
    }

  }

}
