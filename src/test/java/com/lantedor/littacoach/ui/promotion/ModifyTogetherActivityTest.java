/*
 * Opens the together-card editor with a card that has a room and an origin name but no cover, and
 * lets the screen fetch a random cover. The test then types a padded title, submits, and checks
 * the addMogulTogetherCard body. A polling step sits between each stage, because the cover fetch,
 * the enabling of submit and the add call all finish after the calls that start them.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.bean.TogetherClassListRsp;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A new "一起练" card: without a cover a random one is fetched; submit adds the card with room, trimmed title and that cover. */
@RunWith(RobolectricTestRunner.class)
public class ModifyTogetherActivityTest {
    /**
     * A shared prefix, because the two APIs used here sit in different sub-packages:
     * SpecialCourseApi directly under it and MogulTogetherDataApi under mogul.
     */
    private static final String RPC = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void newCardGetsARandomCoverAndIsAdded() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        server.answer(RPC + "SpecialCourseApi/getSpecialCourseRandomCover", "{\"code\":0,\"data\":\"http://img/r.png\"}");
        server.answer(RPC + "mogul.MogulTogetherDataApi/addMogulTogetherCard", "{\"code\":0}");
        // Only roomId and roomOriginName are set; the cover is left unset, so the random-cover
        // request is expected.
        TogetherClassListRsp.TogetherClassModel card = new TogetherClassListRsp.TogetherClassModel();
        card.setRoomId("R1");
        card.setRoomOriginName("晨练");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyTogetherActivity.class)
                .putExtra("bundle_promotion_user_id", "U1").putExtra("bundle_together_class_model", card);
        ModifyTogetherActivity activity = Robolectric.buildActivity(ModifyTogetherActivity.class, intent).setup().get();

        // Waits until the cover request is recorded; the title is typed only after this, so the
        // cover is already known at submit time.
        LoginBackend.await("no random cover", () -> server.body(RPC + "SpecialCourseApi/getSpecialCourseRandomCover") != null);
        ((EditText) activity.findViewById(R.id.et_custome_title)).setText(" 一起晨练 ");
        // Submit should turn on once a title is present; polling covers any delay before that.
        LoginBackend.await("submit not enabled", () -> activity.findViewById(R.id.btn_submit).isEnabled());
        activity.findViewById(R.id.btn_submit).performClick();
        // The activity finishing is taken as the sign that the add went through, and the body is
        // read only after it.
        LoginBackend.await("card not added", activity::isFinishing);
        JSONObject sent = new JSONObject(server.body(RPC + "mogul.MogulTogetherDataApi/addMogulTogetherCard")).getJSONObject("requestData");
        assertEquals("R1", sent.getString("roomId"));
        // The typed title had a space on each side; the value sent has both removed.
        assertEquals("一起晨练", sent.getString("classTitle"));
        // The cover sent is the one returned by the random-cover reply, not a value from the card.
        assertEquals("http://img/r.png", sent.getString("coverUrl"));
    }
}
