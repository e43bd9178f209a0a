/*
 * Checks the note editor's publish flow when it is opened from HomeCommunityFragment. Publish
 * starts disabled, and a title enables it. The button's text must fit inside its padding, and a
 * tap sends addArticle with the title trimmed. The addArticle reply, with ifFollowGZH false, leads
 * to NoteDetailActivity for the new id with bundle_community_is_show_wx_dialog set.
 */
package com.lantedor.littacoach.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NoteEditorActivityTest {
    private static final String ADD = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityApi/addArticle";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void anEmptyNoteCannotBePublishedAndATitledOneOpensItsDetail() throws Exception {
        server.answer(ADD, "{\"code\":0,\"data\":{\"id\":\"n8\",\"ifFollowGZH\":false}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteEditorActivity.class)
                .putExtra("jumpFrom", "HomeCommunityFragment");
        NoteEditorActivity activity = Robolectric.buildActivity(NoteEditorActivity.class, intent).setup().get();
        Button submit = activity.findViewById(R.id.btn_submit);
        // No title yet, so publish is disabled.
        assertFalse(submit.isEnabled());

        ((EditText) activity.findViewById(R.id.et_note_title)).setText(" 今日训练 ");
        // A title padded with spaces still enables publish.
        assertTrue(submit.isEnabled());
        assertTrue(LoginBackend.shows(submit, "发布"));
        // 发布 stands whole in its 36dp bar: the bottom of its letters is above the bottom padding, not cut off.
        float lettersBottom = submit.getTotalPaddingTop() + submit.getLayout().getLineBaseline(0) + submit.getPaint().getFontMetrics().descent;
        // The bottom of the letters is top padding plus the first line's baseline plus the font
        // descent, and it must not pass the height minus the bottom padding.
        assertTrue(lettersBottom + " > " + (submit.getHeight() - submit.getTotalPaddingBottom()), lettersBottom <= submit.getHeight() - submit.getTotalPaddingBottom());
        assertTrue(LoginBackend.clickText(activity.getWindow().getDecorView(), "发布"));

        LoginBackend.await("note not sent", () -> server.body(ADD) != null);
        // The title " 今日训练 " is sent trimmed.
        assertEquals("今日训练", new JSONObject(server.body(ADD)).getJSONObject("requestData").getString("articleTitle"));
        // peek leaves the intent in place so the next line can take it.
        LoginBackend.await("detail not opened", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n8", next.getStringExtra("articleId"));
        // With ifFollowGZH false in the reply, the detail page is asked to show the wx dialog.
        assertTrue(next.getBooleanExtra("bundle_community_is_show_wx_dialog", false));
    }
}
