/*
 * Covers the plan detail screen in two modes. In preview mode, replies are set for
 * previewSpecialPlan, addSpecialPlan and getSpecialPlan; the screen shows a publish label and the
 * course rows. Publishing sends the edited plan to addSpecialPlan and then loads the id it returns
 * through getSpecialPlan. In the plain mode, only a planId extra is given; once the plan is shown,
 * the edit action must open a dialog that offers copying.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Plan preview: "发布计划" sends addSpecialPlan with the edited plan; the id it answers is then opened as the saved plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void publishingThePreviewOpensTheSavedPlan() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // One plan string feeds both the preview and the get replies; its id and courseIdent are
        // JSON numbers, while the model's own fields are set as strings.
        String plan = "{\"id\":101,\"planName\":\"四周增肌\",\"canDelete\":false,\"canEdit\":true,\"isEmpowerPlan\":false,\"courseInfos\":[{\"courseIdent\":11,\"courseType\":2,\"courseName\":\"燃脂入门\"}]}";
        server.answer(API + "previewSpecialPlan", "{\"code\":0,\"data\":{\"specialPlan\":" + plan + "}}");
        // The add reply's data is the new plan id, P77, which the following getSpecialPlan request
        // must carry.
        server.answer(API + "addSpecialPlan", "{\"code\":0,\"data\":\"P77\"}");
        server.answer(API + "getSpecialPlan", "{\"code\":0,\"data\":{\"specialPlan\":" + plan + "}}");
        SpecialPlanListRsp.SpecialPlanModel model = new SpecialPlanListRsp.SpecialPlanModel();
        model.setPlanName("四周增肌");
        // isPreviewSpecialPlan selects preview mode, and the model passed in carries only a name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class)
                .putExtra("bundle_promotion_user_id", "U1").putExtra("isPreviewSpecialPlan", true)
                .putExtra("bundle_special_plan_model", model);
        PlanDetailActivity activity = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();

        TextView publish = activity.findViewById(R.id.tv_share_plan);
        // contentEquals compares against the CharSequence from getText without converting it to a
        // String first.
        LoginBackend.await("preview not shown", () -> "发布计划".contentEquals(publish.getText()));
        // The content view is the RecyclerView held inside the pull-to-refresh wrapper.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.lv_content)).getContentView();
        // Position 1 holds the first course row, so the list is scrolled there to make sure that
        // row is bound.
        list.scrollToPosition(1);
        View course = LoginBackend.onScreen(list, 1);
        assertEquals("燃脂入门", ((TextView) course.findViewById(R.id.tv_name)).getText().toString());
        // The same label that read as publish is clicked, which starts the add-then-get sequence.
        publish.performClick();
        // The wait ends once getSpecialPlan has been requested; both bodies are read after this.
        LoginBackend.await("saved plan not opened", () -> server.body(API + "getSpecialPlan") != null);
        // The plan name is nested under requestData.specialPlan in the add request.
        assertEquals("四周增肌", new JSONObject(server.body(API + "addSpecialPlan")).getJSONObject("requestData")
                .getJSONObject("specialPlan").getString("planName"));
        // A planId of P77 proves the saved plan was opened by the id the add reply returned, not
        // by the preview's 101.
        assertEquals("P77", new JSONObject(server.body(API + "getSpecialPlan")).getJSONObject("requestData").getString("planId"));
    }

    @Test
    public void editingAPlanWithoutEmpowerFlagOffersEditAndCopy() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // This reply carries no canDelete, canEdit or isEmpowerPlan, so the edit action must
        // appear while these flags are absent.
        server.answer(API + "getSpecialPlan", "{\"code\":0,\"data\":{\"specialPlan\":{\"id\":101,\"planName\":\"四周增肌\",\"courseInfos\":[]}}}");
        // Only planId is passed: there is no user id and no preview flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).putExtra("planId", "101");
        PlanDetailActivity activity = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();

        TextView edit = activity.findViewById(R.id.tv_edit_plan);
        // The edit label is shown only after the plan reply is applied, so it is polled.
        LoginBackend.await("plan not shown", edit::isShown);
        edit.performClick();
        // shows searches the dialog's view tree for the given text; both the dialog and the copy
        // choice are polled for, since either may appear late.
        LoginBackend.await("edit choice not offered", () -> ShadowDialog.getLatestDialog() != null
                && LoginBackend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制计划"));
    }
}
