/*
 * Covers the member plan screens. MemberTrainingPlanActivity is opened for member 7 and must show
 * either the current plan, with an adjust button that passes the plan's ids on, or the no-plan
 * state. MemberAddPlanActivity is checked in two forms. The coach-made form (basedPlanType 3)
 * saves a picked course under a typed name. The platform form (basedPlanType 1, plan 101) loads
 * calculator data and courses, reloads on an instrument tap and lists a course's phases. The last
 * test removes a course from PersonalizedScheduleActivity and checks what is saved. open and
 * openPlatformPlan answer the backend first, then build the screen.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.promotion.adapter.CourseArrangementListAdapter;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MemberTrainingPlanActivityTest {
    private static final String CURRENT = LoginBackend.RPC
            + "com.lantedor.ptrainer.api.front.goals.CurrentTrainingPlanApi/queryUserCurrentTrainingPlanForCoach";
    /**
     * Prefix for the calculator API; openPlatformPlan and the tests append method names.
     */
    private static final String CALCULATOR = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.calculator.TrainingCalculatorApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Every screen here is opened for member "7", which the tests later look for in request bodies
     * and extras.
     */
    private MemberTrainingPlanActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberTrainingPlanActivity.class).putExtra("userId", "7");
        return Robolectric.buildActivity(MemberTrainingPlanActivity.class, intent).setup().get();
    }

    @Test
    public void aCurrentPlanIsAdjustedWithItsIdsAndNoPlanOffersANewOne() throws Exception {
        // A current plan with two ids, a numeric basedPlanType and one course; the ids are what
        // the adjust button must hand on.
        server.answer(CURRENT, "{\"code\":0,\"data\":{\"trainingPlanId\":\"tp1\",\"planId\":\"p1\",\"basedPlanType\":3,"
                + "\"courseInfos\":[{\"courseName\":\"臀腿塑形\"}]}}");
        MemberTrainingPlanActivity plans = open();
        TextView action = plans.findViewById(R.id.tv_create_plan);
        // Waiting on the button text shows the answer has been applied to the screen.
        LoginBackend.await("plan not shown", () -> "调整计划".contentEquals(action.getText()));
        assertEquals(View.GONE, plans.findViewById(R.id.ll_null_layout).getVisibility());
        // the plan's head and its course are laid out on the screen
        RecyclerView list = plans.findViewById(R.id.rv_plan_list);
        // Two rows: the plan's head at index 0 and its single course at index 1.
        LoginBackend.await("plan rows not shown", () -> list.getChildCount() == 2);
        assertEquals("臀腿塑形", ((TextView) list.getChildAt(1).findViewById(R.id.tv_course_name)).getText().toString());

        action.performClick();
        // Returns the intent the click started, without running the next screen.
        Intent adjust = shadowOf(plans).getNextStartedActivity();
        assertEquals(MemberAddPlanActivity.class.getName(), adjust.getComponent().getClassName());
        assertEquals("7", adjust.getStringExtra("userId"));
        assertEquals("tp1", adjust.getStringExtra("trainingPlanId"));
        assertEquals("p1", adjust.getStringExtra("planId"));
        // basedPlanType arrives as an int extra, 3 as in the answer; 0 is only the default for a
        // missing key.
        assertEquals(3, adjust.getIntExtra("basedPlanType", 0));

        // An empty data object, with no plan ids, is the no-plan case.
        server.answer(CURRENT, "{\"code\":0,\"data\":{}}");
        MemberTrainingPlanActivity none = open();
        TextView create = none.findViewById(R.id.tv_create_plan);
        LoginBackend.await("no-plan state not shown", () -> "定制新计划".contentEquals(create.getText()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_null_layout).getVisibility());
    }

    @Test
    public void theAdjustScreenShowsItsFormAndSavesTheChosenCourseUnderTheTypedName() throws Exception {
        String plan = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.PersonalizedTrainingPlanApi/";
        // An empty plan, so the form starts blank.
        server.answer(plan + "getTrainingPlan", "{\"code\":0,\"data\":{}}");
        server.answer(plan + "saveTrainingPlan", "{\"code\":0,\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberAddPlanActivity.class)
                .putExtra("userId", "7").putExtra("basedPlanType", 3);
        MemberAddPlanActivity adjust = Robolectric.buildActivity(MemberAddPlanActivity.class, intent).setup().get();
        LoginBackend.await("plan not loaded", () -> server.body(plan + "getTrainingPlan") != null);
        // the form stands on the screen under the title, not pushed off by the intensity wheel
        View root = adjust.getWindow().getDecorView();
        assertTrue(LoginBackend.shows(root, "保存") && LoginBackend.shows(root, "教练定制") && LoginBackend.shows(root, "选择课程"));
        View name = adjust.findViewById(R.id.et_plan_name);
        assertTrue(name.isShown() && name.getHeight() > 0 && name.getGlobalVisibleRect(new android.graphics.Rect()));

        LoginBackend.tap(adjust.findViewById(R.id.tv_choose_course));
        Intent choose = shadowOf(adjust).getNextStartedActivity();
        assertEquals(ChooseClassAndPlanActivity.class.getName(), choose.getComponent().getClassName());
        // The course handed back as the picker's result: id 11, empowered and with an empty
        // instrument list, sent under the selected extra as an ArrayList.
        FeaturedClassListRsp.FeaturedClassModel course = new FeaturedClassListRsp.FeaturedClassModel();
        course.setId(11);
        course.setCourseName("燃脂HIIT");
        course.setInstrumentsList(Collections.emptyList());
        course.setEmpower(true);
        shadowOf(adjust).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("selected", new ArrayList<>(Collections.singletonList(course))));
        ((TextView) name).setText("夏季减脂");
        LoginBackend.tap(adjust.findViewById(R.id.tv_save));

        LoginBackend.await("plan not saved", () -> server.body(plan + "saveTrainingPlan") != null);
        String saved = server.body(plan + "saveTrainingPlan");
        // The saved body must carry the typed name, the picked course's name and the member id as
        // a string.
        assertTrue(saved, saved.contains("\"planName\":\"夏季减脂\"") && saved.contains("燃脂HIIT") && saved.contains("\"userId\":\"7\""));
    }

    @Test
    public void thePlatformPanelShowsTheCoursesActionsAndAnInstrumentTapReloadsThePlan() throws Exception {
        // Current period 1 matches plan period "1"; two instrument options with none selected; two
        // courses, the first with two phases and the second with one.
        MemberAddPlanActivity adjust = openPlatformPlan("{\"code\":0,\"data\":{\"currentPeriod\":1,\"selectedInstrumentType\":\"none\","
                + "\"optionInstrumentTypeList\":[{\"code\":\"none\",\"description\":\"徒手\",\"isSelected\":true},"
                + "{\"code\":\"dumbbell\",\"description\":\"哑铃\",\"isSelected\":false}],"
                + "\"plans\":[{\"period\":\"1\",\"specialPlanId\":101,\"title\":\"入门\"}]}}",
                "{\"code\":0,\"data\":[{\"courseName\":\"燃脂HIIT\","
                + "\"courseActionPreviewModels\":[{\"actionName\":\"开合跳\"}],\"userCoursePhases\":[{\"phaseName\":\"热身\",\"actionList\":[{\"actionName\":\"开合跳\"}]},"
                + "{\"phaseName\":\"正式训练\",\"actionList\":[]}]},{\"courseName\":\"核心力量\",\"courseActionPreviewModels\":[{\"actionName\":\"平板支撑\"}],"
                + "\"userCoursePhases\":[{\"phaseName\":\"核心\",\"actionList\":[{\"actionName\":\"平板支撑\"}]}]}]}");
        RecyclerView courses = adjust.findViewById(R.id.rv_course_arrangement_list);
        // The adapter is cast to reach getmList, the courses it currently holds.
        CourseArrangementListAdapter arrangement = (CourseArrangementListAdapter) courses.getAdapter();
        // Waits for the first course list to reach the adapter before anything is tapped.
        LoginBackend.await("courses not loaded", () -> !arrangement.getmList().isEmpty());
        // Keeps the loaded list object, so the reload can be recognised by identity below.
        Object loaded = arrangement.getmList();
        // Row 1 of the scenario list is the dumbbell option, second in optionInstrumentTypeList.
        LoginBackend.tap(LoginBackend.onScreen(adjust.findViewById(R.id.rv_training_scenario_list), 1));
        // The reload is recognised by the new instrument code in any request body.
        LoginBackend.await("instrument not sent", () -> server.backend.requests().stream()
                .anyMatch(r -> r.body.contains("\"selectedInstrumentType\":\"dumbbell\"")));
        // the reload's courses are in before the panel is tapped, so no answer relays the rows under a tap
        LoginBackend.await("courses not reloaded", () -> arrangement.getmList() != loaded);

        // the course's 查看全部 link is scrolled onto the screen in the platform panel and opens its actions
        View all = LoginBackend.onScreen(courses, 0).findViewById(R.id.tv_all_actions);
        // Scrolls the platform panel by four link heights to bring the first course's link into
        // view.
        adjust.findViewById(R.id.sv_platform_plan).scrollBy(0, all.getHeight() * 4);
        assertTrue(all.isShown() && all.getGlobalVisibleRect(new android.graphics.Rect()));
        // The no-plan layout must stay hidden while the platform panel is shown.
        assertFalse(adjust.findViewById(R.id.ll_null_layout).isShown());
        LoginBackend.tap(all);
        RecyclerView actions = adjust.findViewById(R.id.allRecyclerView);
        // Two children: the first course's two phases, including the one with no actions.
        LoginBackend.await("actions not listed", () -> actions.isShown() && actions.getChildCount() == 2);
        // the second course's 查看全部 lists that course's one phase in place of the first course's two
        courses.scrollToPosition(1);
        LoginBackend.tap(LoginBackend.onScreen(courses, 1).findViewById(R.id.tv_all_actions));
        LoginBackend.await("second course's phases not listed", () -> actions.getChildCount() == 1
                && "核心".contentEquals(((TextView) actions.getChildAt(0).findViewById(R.id.tv_stage_name)).getText()));
    }

    @Test
    public void aCourseWithoutActionPreviewsCountsNoActions() throws Exception {
        // The only course has no courseActionPreviewModels key at all, so its action count must
        // come out as 0.
        MemberAddPlanActivity adjust = openPlatformPlan("{\"code\":0,\"data\":{\"currentPeriod\":1,"
                + "\"plans\":[{\"period\":\"1\",\"specialPlanId\":101,\"title\":\"入门\"}]}}",
                "{\"code\":0,\"data\":[{\"courseName\":\"拉伸\"}]}");
        RecyclerView courses = adjust.findViewById(R.id.rv_course_arrangement_list);
        CourseArrangementListAdapter arrangement = (CourseArrangementListAdapter) courses.getAdapter();
        LoginBackend.await("courses not loaded", () -> !arrangement.getmList().isEmpty());
        assertEquals("共0个动作 查看全部", ((TextView) LoginBackend.onScreen(courses, 0).findViewById(R.id.tv_all_actions)).getText().toString());
    }

    @Test
    public void platformDataWithoutTheCurrentPeriodOrInstrumentsStillLoadsTheCourses() throws Exception {
        // currentPeriod 2 matches no plan's period and no instrument fields are given; the course
        // list must still be requested.
        openPlatformPlan("{\"code\":0,\"data\":{\"currentPeriod\":2,"
                + "\"plans\":[{\"period\":\"1\",\"specialPlanId\":101,\"title\":\"入门\"}]}}",
                "{\"code\":0,\"data\":[]}");
        LoginBackend.await("course list not asked", () -> server.body(CALCULATOR + "getCalculatorAdjustPlanCourseList") != null);
    }

    @Test
    public void aCourseTakenOffTheWeekScheduleIsLeftOutOfTheSavedSchedule() throws Exception {
        String schedule = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.PersonalizedScheduleApi/";
        // One day with two courses; deleting the first must leave only the second in the saved
        // schedule.
        server.answer(schedule + "getPersonalizedSchedule", "{\"code\":0,\"data\":{\"personalizedScheduleModels\":[{\"dateIndex\":\"1\","
                + "\"dateIndexDesc\":\"第1天\",\"courseInfos\":[{\"courseName\":\"燃脂HIIT\"},{\"courseName\":\"核心力量\"}]}]}}");
        server.answer(schedule + "savePersonalizedSchedule", "{\"code\":0,\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalizedScheduleActivity.class).putExtra("userId", "7");
        PersonalizedScheduleActivity week = Robolectric.buildActivity(PersonalizedScheduleActivity.class, intent).setup().get();
        // The first day's row holds its own list of courses in rv_touch_list.
        RecyclerView day = LoginBackend.onScreen(week.findViewById(R.id.recyclerview), 0).findViewById(R.id.rv_touch_list);
        // the day's first course shows its delete mark on the screen
        View delete = LoginBackend.onScreen(day, 0).findViewById(R.id.iv_delete);
        // The mark must be visible with a real size, so a tap on it lands.
        assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
        LoginBackend.tap(delete);
        assertTrue(LoginBackend.shows(week.getWindow().getDecorView(), "保存"));
        LoginBackend.tap(week.findViewById(R.id.tv_title_save));

        LoginBackend.await("schedule not saved", () -> server.body(schedule + "savePersonalizedSchedule") != null);
        String saved = server.body(schedule + "savePersonalizedSchedule");
        // The deleted course is gone from the body, the other one remains and the member id goes
        // as a string.
        assertTrue(saved, saved.contains("核心力量") && !saved.contains("燃脂HIIT") && saved.contains("\"userId\":\"7\""));
        // Saving also finishes the screen.
        LoginBackend.await("screen not closed", week::isFinishing);
    }

    /** Opens the platform plan's adjust screen (member 7, plan 101) on these answers. */
    private MemberAddPlanActivity openPlatformPlan(String adjustData, String courseList) throws Exception {
        // Both calculator answers are set before the screen is built, so they are in place for
        // requests made during setup.
        server.answer(CALCULATOR + "getCalculatorAdjustDataResponse", adjustData);
        server.answer(CALCULATOR + "getCalculatorAdjustPlanCourseList", courseList);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberAddPlanActivity.class)
                .putExtra("userId", "7").putExtra("basedPlanType", 1).putExtra("planId", "101");
        return Robolectric.buildActivity(MemberAddPlanActivity.class, intent).setup().get();
    }
}
