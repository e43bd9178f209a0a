/*
 * Opens EditCaseActivity with a case that Gson parses from JSON and a user id, saves without
 * changing any field, and reads back the request the save endpoint received. The test checks that
 * the values handed in through the intent reach the save request unchanged, the before-photo list
 * included. It also checks that the screen closes with RESULT_OK.
 */
package com.lantedor.littacoach.ui.student;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;
import com.renmera.coachsdk.bean.StudentCaseResponse;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class EditCaseActivityTest {
    private static final String SAVE = LoginBackend.RPC + "com.lefit.lantedor.ptrainer.api.front.CoachApi/doCoachStudentCase";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void savingAnEditedCaseKeepsItsPhotos() throws Exception {
        server.answer(SAVE, "{\"code\":0}");
        // The bean is passed as the bean extra, so it must be Parcelable. Its one before-photo is
        // what the request must keep.
        StudentCaseResponse bean = new Gson().fromJson("{\"data\":{\"coachStudentId\":5,\"beforeWeight\":\"70\","
                + "\"beforeMediaModelList\":[{\"imgUrl\":\"http://127.0.0.1/a.png\"}]}}", StudentCaseResponse.class);
        // userId is put as a long (88L), and the save request is checked for it as the string 88.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCaseActivity.class).putExtra("userId", 88L).putExtra("bean", bean);
        EditCaseActivity activity = Robolectric.buildActivity(EditCaseActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_save).performClick();

        // The activity finishing shows the save reply came back, so the body is read only after
        // that.
        LoginBackend.await("not saved", activity::isFinishing);
        JSONObject data = new JSONObject(server.body(SAVE)).getJSONObject("requestData");
        // getString coerces JSON numbers, so these checks pass whether the ids were sent as
        // numbers or as strings.
        assertEquals("5", data.getString("coachStudentId"));
        assertEquals("88", data.getString("userId"));
        assertEquals("70", data.getString("beforeWeight"));
        // Exactly one photo, the one from the bean on the intent.
        assertEquals(1, data.getJSONArray("beforeMediaModelList").length());
        assertEquals("http://127.0.0.1/a.png", data.getJSONArray("beforeMediaModelList").getJSONObject(0).getString("imgUrl"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
