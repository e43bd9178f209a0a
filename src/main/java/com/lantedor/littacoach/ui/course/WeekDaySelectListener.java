/*
 * Applies a course picked in the select-class dialog to one day of the weekly plan. It closes the
 * fragment's popup and dialog, fills the fragment's mCurrentSpecialClss with the course, copies
 * the fragment's current training content and mode onto the day, and refreshes that day's row.
 */
package com.lantedor.littacoach.ui.course;

import com.lantedor.littacoach.constant.CustomPlanType;
import com.lantedor.littacoach.model.response.TrainingPlanResponse;
import com.lantedor.littacoach.utils.StringUtils;

class WeekDaySelectListener implements SelectClassFragmentDialog.OnSelectClassListener {
    final TrainArrangeFragment trainArrangeFragment;
    final TrainingPlanResponse.TrainingDayModel weekDay;

    WeekDaySelectListener(TrainArrangeFragment fragment, TrainingPlanResponse.TrainingDayModel weekDay) {
        this.trainArrangeFragment = fragment;
        this.weekDay = weekDay;
    }

    @Override
    public void onSelectClass(int scheduleId, int courseIdent, String courseName, int courseType) {
        if (StringUtils.isNotNull(trainArrangeFragment.mPopupWindow)) {
            trainArrangeFragment.mPopupWindow.dismiss();
        }
        trainArrangeFragment.mSelectClassId = scheduleId;
        // Numeric values are stored as strings, so courseIdent 12 becomes "12".
        trainArrangeFragment.mCurrentSpecialClss.setCourseIdent(String.valueOf(courseIdent));
        trainArrangeFragment.mCurrentSpecialClss.setCourseName(courseName);
        trainArrangeFragment.mCurrentSpecialClss.setCourseType(String.valueOf(courseType));
        trainArrangeFragment.mCurrentSpecialClss.setPlanId("0");
        trainArrangeFragment.mCurrentSpecialClss.setIsAutoRecommend(0);
        trainArrangeFragment.mSelectClassFragmentDialog.dismiss();
        weekDay.setSelectedTrainingModeType(String.valueOf(trainArrangeFragment.mCurrTrainingContent));
        weekDay.setSelectedTrainingMode(trainArrangeFragment.mCurrTrainingMode);
        // Only the special content type sets a fixed mode name; other types leave the day's mode
        // name as it was.
        if (trainArrangeFragment.mCurrTrainingContent == CustomPlanType.TYPE_SPECIAL.getValue()) {
            weekDay.setModeName("教练课程");
        }
        weekDay.setSelectedCustomCharacteristic(trainArrangeFragment.mCurrentSpecialClss);
        // mCurrentIndex is checked against the adapter size so an index such as -1, or one past
        // the end, is never passed to notifyItemChanged.
        if (trainArrangeFragment.mCurrentIndex >= 0 && trainArrangeFragment.mCurrentIndex < trainArrangeFragment.mAdapter.getItemCount()) {
            trainArrangeFragment.mAdapter.notifyItemChanged(trainArrangeFragment.mCurrentIndex);
        }
    }
}
