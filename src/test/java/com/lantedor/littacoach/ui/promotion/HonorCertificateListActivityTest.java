/*
 * Runs the certificate list screen against canned listByCoachId and saveOrUpdate answers, then
 * edits the single listed certificate through its upload dialog. The test waits until the save
 * request was sent and the list was requested a second time, then reads the saved id and name from
 * the request body.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** /promotion/honorCertificate: editing a listed certificate saves it under its id with the trimmed name, then reloads the list. */
@RunWith(RobolectricTestRunner.class)
public class HonorCertificateListActivityTest {
    /**
     * Common prefix of the certificate RPC paths; the method name is appended per call.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.workwx.api.front.CertificateApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void editSavesUnderTheSameIdAndReloads() throws Exception {
        // The coach id is stored before launch, so it is in place when the screen loads.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        server.answer(API + "listByCoachId", "{\"code\":0,\"data\":{\"coachCertificateModelList\":["
                + "{\"id\":\"H1\",\"name\":\"国家职业资格\",\"picture\":\"http://img/1.png\"}]}}");
        server.answer(API + "saveOrUpdate", "{\"code\":0}");
        HonorCertificateListActivity activity = Robolectric.buildActivity(HonorCertificateListActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_certificate_list);
        // Waits for the one answered certificate to reach the adapter before touching row 0.
        LoginBackend.await("certificates not listed", () -> list.getAdapter().getItemCount() == 1);
        LoginBackend.onScreen(list, 0).findViewById(R.id.tv_edit_certificate).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        EditText name = upload.findViewById(R.id.et_certificate_name);
        // The dialog opens prefilled with the listed name.
        assertEquals("国家职业资格", name.getText().toString());
        // Leading and trailing spaces, which the saved name must not keep.
        name.setText(" 高级教练证 ");
        upload.findViewById(R.id.btn_save).performClick();

        // Two listByCoachId requests are expected: the first at start and the second as the reload
        // after saving.
        LoginBackend.await("not saved and reloaded", () -> server.body(API + "saveOrUpdate") != null
                && server.backend.requests().stream().filter(r -> r.path.endsWith("listByCoachId")).count() == 2);
        JSONObject sent = new JSONObject(server.body(API + "saveOrUpdate")).getJSONObject("requestData");
        assertEquals("H1", sent.getString("id"));
        assertEquals("高级教练证", sent.getString("name"));
    }
}
