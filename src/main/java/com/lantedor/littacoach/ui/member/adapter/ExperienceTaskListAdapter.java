/*
 * Shows the experience-membership task list in a RecyclerView. getItemViewType picks the video
 * layout when a task has a non-empty video intro, and the plain line layout otherwise.
 * onBindViewHolder fills the shared icon, title and action button through BaseTaskViewHolder, then
 * a per-type step hides the connector line above the first row and below the last. Playback state
 * is kept on the models: tapping play clears every isPlay flag with stopAll, marks one task and
 * refreshes the whole list, and each rebind then starts or resets its row's player from that flag.
 */
package com.lantedor.littacoach.ui.member.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp.CoachTaskModel;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.player.SuperPlayerView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 体验会员任务列表
 */
public class ExperienceTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	//正常模式
	private static final int TYPE_ITEM_1 = 1;

	//视频模式
	private static final int TYPE_ITEM_2 = 2;

	private final Activity mContext;
	/**
	 * Starts as an empty list so binding before setList finds nothing to show; setList swaps in
	 * the caller's list reference itself.
	 */
	private List<CoachTaskModel> mList = new ArrayList<>();

	public ExperienceTaskListAdapter(Activity context) {
		this.mContext = context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<CoachTaskModel> getList() {
		return mList;
	}


	/**
	 * Refreshes the whole list rather than single rows, because the play flags and first and last
	 * lines can change on any row.
	 */
	public void setList(List<CoachTaskModel> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		int adapterPosition = holder.getLayoutPosition();
		if (StringUtils.isNotNullOrZeroSize(mList) && adapterPosition >= 0 && adapterPosition < mList.size()) {

		}
	}

	/**
	 * Holds the views both layouts share, so onBindViewHolder can fill them through one cast
	 * whatever the type.
	 */
	static class BaseTaskViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_left_icon;
		TextView tv_left_text;
		TextView tv_title;
		TextView tv_desc;
		TextView tv_todo;

		public BaseTaskViewHolder(@NonNull View itemView) {
			super(itemView);
			iv_left_icon = itemView.findViewById(R.id.iv_left_icon);
			tv_left_text = itemView.findViewById(R.id.tv_left_text);
			tv_title = itemView.findViewById(R.id.tv_title);
			tv_desc = itemView.findViewById(R.id.tv_desc);
			tv_todo = itemView.findViewById(R.id.tv_todo);
		}

	}

	static class VideoTaskViewHolder extends BaseTaskViewHolder {
		LinearLayout ll_line_top;
		LinearLayout ll_line_bottom;
		SuperPlayerView pv_video;
		ImageView iv_play_cover;
		ImageView iv_play_video;

		public VideoTaskViewHolder(@NonNull View itemView) {
			super(itemView);
			ll_line_top = itemView.findViewById(R.id.ll_line_top);
			ll_line_bottom = itemView.findViewById(R.id.ll_line_bottom);
			pv_video = itemView.findViewById(R.id.pv_video);
			iv_play_cover = itemView.findViewById(R.id.iv_play_cover);
			iv_play_video = itemView.findViewById(R.id.iv_play_video);
		}
	}


	/**
	 * Used for every type that is not the video type, including rows with an empty video intro.
	 */
	static class LineTaskViewHolder extends BaseTaskViewHolder {

		View view_line_top;
		View view_line_bottom;

		public LineTaskViewHolder(@NonNull View itemView) {
			super(itemView);
			view_line_top = itemView.findViewById(R.id.view_line_top);
			view_line_bottom = itemView.findViewById(R.id.view_line_bottom);

		}
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Any view type other than the video type gets the line layout.
		if (viewType == TYPE_ITEM_2) {
			return new VideoTaskViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_experience_task_list_2, parent, false));
		} else {
			return new LineTaskViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_experience_task_list_1, parent, false));
		}
	}


	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {

		CoachTaskModel model = mList.get(position);

		// A null model skips the shared fields, but the per-type line layout below is still
		// applied to the row.
		if (model != null) {
			BaseTaskViewHolder holder = (BaseTaskViewHolder) holder1;
			holder.tv_left_text.setText(StringUtils.getStrWithOutNull(model.getIconText()));
			Glide.with(LantedorApplication.sAppContext).load(StringUtils.getStrWithOutNull(model.getIcon())).into(holder.iv_left_icon);
			// Only the current task is drawn in the accent colour: the left label, the button text
			// and the button background all follow getCurrentTask.
			holder.tv_left_text.setTextColor(model.getCurrentTask() ? mContext.getColor(R.color.color_accent) : mContext.getColor(R.color.color_999999));
			holder.tv_title.setText(StringUtils.getStrWithOutNull(model.getTaskTitle()));
			holder.tv_desc.setText(StringUtils.getStrWithOutNull(model.getTaskDesc()));
			// The button is clickable only for the current task; on other rows the listener below
			// is set but never fires.
			holder.tv_todo.setEnabled(model.getCurrentTask());
			holder.tv_todo.setTextColor(model.getCurrentTask() ? mContext.getColor(R.color.color_accent) : mContext.getColor(R.color.color_bebebe));
			holder.tv_todo.setBackground(model.getCurrentTask() ? mContext.getDrawable(R.drawable.bg_3aa7ff_r30_trans10_shape) : mContext.getDrawable(R.drawable.bg_f8f8f8_r30_shape));
			// A completed task always shows the fixed completed label; otherwise the
			// server-provided button text is shown, with null turned into a non-null string.
			holder.tv_todo.setText(StringUtils.getStrWithOutNull(model.getTaskCompleted() ? "已完成" : model.getUnCompleteButtonText()));
			// Records the click in analytics with the cached coach nickname and the task's event
			// name, then routes using the task model.
			holder.tv_todo.setOnClickListener(v -> {
				LantedorSensorsDataApi.getInstance().trackClickExperienceMembership(AppNavigator.getCacheCoachNickName(), StringUtils.getStrWithOutNull(model.getTaskEventName()));
				AppNavigator.jumpRouterByTask(mContext, model);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});
		}
		if (holder1 instanceof VideoTaskViewHolder) {
			initDataType2((VideoTaskViewHolder) holder1, position);
		} else {
			initDataType1((LineTaskViewHolder) holder1, position);
		}
	}

	/**
	 * Position-based line display. With three rows, row 0 hides its top line, row 2 hides its
	 * bottom line, and row 1 shows both; a single row hides both.
	 */
	private void initDataType1(LineTaskViewHolder holder, int position) {
		if (position == 0) {
			holder.view_line_top.setVisibility(View.INVISIBLE);
		} else {
			holder.view_line_top.setVisibility(View.VISIBLE);
		}
		if (position == mList.size() - 1) {
			holder.view_line_bottom.setVisibility(View.INVISIBLE);
		} else {
			holder.view_line_bottom.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does the same first and last line handling as initDataType1 on the video layout's line
	 * containers, then sets up the cover, player and callbacks.
	 */
	private void initDataType2(VideoTaskViewHolder holder, int position) {
		CoachTaskModel model = mList.get(position);
		if (model != null) {
			if (position == 0) {
				holder.ll_line_top.setVisibility(View.INVISIBLE);
			} else {
				holder.ll_line_top.setVisibility(View.VISIBLE);
			}
			if (position == mList.size() - 1) {
				holder.ll_line_bottom.setVisibility(View.INVISIBLE);
			} else {
				holder.ll_line_bottom.setVisibility(View.VISIBLE);
			}

			Glide.with(mContext)
					.load(StringUtils.getStrWithOutNull(model.getCoverImg()))
					.error(R.mipmap.bg_default_video_cover)
					.placeholder(R.mipmap.bg_default_video_cover)
					.into(holder.iv_play_cover);

			// Rebinding follows the model flag: only the task marked isPlay starts its video
			// intro, and every other video row is reset.
			if (!model.getIsPlay()) {
				holder.pv_video.resetPlayer();
			} else {
				holder.pv_video.play(model.getVideoIntro(), "");
			}

			// Clears all flags before marking this task, so only one video plays. The full list
			// refresh then rebinds every row, which resets the others and starts this one.
			holder.iv_play_video.setOnClickListener(v -> {
				stopAll();
				model.setIsPlay(true);
				LantedorSensorsDataApi.getInstance().trackClickExperienceMembership(AppNavigator.getCacheCoachNickName(), "播放视频");
				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			});

			// The callbacks keep the cover and play button in step with the player: they are
			// hidden once playback shows and restored when it stops.
			holder.pv_video.setPlayerViewCallback(new SuperPlayerView.PlayerStateCallback() {
				@Override
				public void onPlayerFirstInflate() {
					holder.iv_play_video.setVisibility(View.GONE);
					holder.iv_play_cover.setVisibility(View.GONE);
				}

				@Override
				public void onPlayerStart() {
					holder.pv_video.setRenderMode(1);
				}

				@Override
				public void onPlayerStop(boolean cachePlayer) {
					holder.iv_play_video.setVisibility(View.VISIBLE);
					holder.iv_play_cover.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPlayerResume() {
					holder.iv_play_video.setVisibility(View.GONE);
					holder.iv_play_cover.setVisibility(View.GONE);
				}

				@Override
				public void onPlayerPause() {

				}

				@Override
				public void onPlayProgress(long position, long total) {

				}
			});

			// Before opening the full-screen player, every flag is cleared and the list is
			// refreshed, so the inline player resets instead of playing alongside it.
			holder.pv_video.setPlayerFullCallBack(() -> {
				stopAll();
				notifyDataSetChanged();
				AppNavigator.toFullScreenPlayerActivity(mContext, model.getVideoIntro(), 1);
			});
		}
	}

	/**
	 * Only clears the flags; callers must refresh the adapter for the players to actually reset.
	 */
	public void stopAll() {
		for (CoachTaskModel model : mList) {
			model.setIsPlay(false);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on whether the video intro is empty, so a task whose intro changes
		// needs a rebind to switch layouts.
		if (!TextUtils.isEmpty(mList.get(position).getVideoIntro())) {
			return TYPE_ITEM_2;
		} else {
			return TYPE_ITEM_1;
		}
	}

	@Override
	public int getItemCount() {
		// A null list, which setList allows, counts as zero rows here.
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Returns null for an out-of-range position instead of throwing, for example -1 or a position
	 * equal to the size.
	 */
	public CoachTaskModel getItem(int position) {
		return position >= 0 && position < mList.size() ? mList.get(position) : null;
	}
}
