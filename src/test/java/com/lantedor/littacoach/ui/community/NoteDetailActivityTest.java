/*
 * Opens a note's detail page as its author and deletes the note. The stored coach user id c7
 * matches the note's coachUserId, and in that case the more button is visible. The page URL gets
 * articleId and userId appended. Delete goes through a menu dialog and then a confirm dialog,
 * sends editArticle with isDelete 1, and finishes the activity with RESULT_OK.
 */
package com.lantedor.littacoach.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoteDetailActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void showsTheNotePageAndItsAuthorCanDeleteIt() throws Exception {
        // c7 matches coachUserId in the reply below, which makes the viewer the note's author.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_USERNID, "c7");
        server.answer(API + "getArticleDetail", "{\"code\":0,\"data\":{\"id\":\"n1\",\"coachUserId\":\"c7\",\"h5Url\":\"http://127.0.0.1/note\"}}");
        server.answer(API + "editArticle", "{\"code\":0,\"data\":{}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class).putExtra("articleId", "n1");
        NoteDetailActivity activity = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.wv_container);
        LoginBackend.await("page not loaded", () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        // startsWith allows further parameters after articleId and userId.
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/note?articleId=n1&userId=c7"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_more).getVisibility());

        activity.findViewById(R.id.iv_more).performClick();
        // The menu is the latest dialog. Its delete entry opens a second dialog, which then
        // becomes the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The assertion fails if no view showing 确认删除 could be clicked.
        assertTrue(LoginBackend.clickText(confirm.getWindow().getDecorView(), "确认删除"));

        // Finishing marks the end of the delete.
        LoginBackend.await("not deleted", activity::isFinishing);
        JSONObject data = new JSONObject(server.body(API + "editArticle")).getJSONObject("requestData");
        assertEquals("n1", data.getString("id"));
        assertEquals(1, data.getInt("isDelete"));
        // The result is set to RESULT_OK as the page finishes.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
