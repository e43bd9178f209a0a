/*
 * Opens the action library with one custom action, lays the list out so that row's view exists,
 * and taps its preview button. The dialog that opens must be an ActionPreviewDialog carrying the
 * action's name. queryActionLabelAndDetail must be asked with the row's actionId; its answer
 * offers one action detail marked as the default view, with a video.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.view.ActionPreviewDialog;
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

/** The action library's preview: a custom action without a cover shows its name and fetches its detail for the default-view video. */
@RunWith(RobolectricTestRunner.class)
public class ActionPreviewDialogTest {
    private static final String SEARCH = LoginBackend.RPC + "com.lantedor.openapi.interfaces.front.FrontActionApi/searchActionPageList";
    private static final String DETAIL = LoginBackend.RPC + "com.lantedor.openapi.interfaces.front.FrontCoachActionApi/queryActionLabelAndDetail";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void previewsACustomAction() throws Exception {
        // Saved before the activity is built, so it is present when the screen reads it.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // isCustom true and no cover field make the single row a custom action without a cover.
        server.answer(SEARCH, "{\"code\":0,\"data\":[{\"actionId\":\"C1\",\"shortName\":\"自定义深蹲\",\"isCustom\":true}],\"page\":{\"pages\":\"1\"}}");
        // The actionDetails entry with isDefaultView true is the one carrying the video.
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"customAction\":{\"actionDetails\":[{\"isDefaultView\":true,\"mediaVideo\":\"http://v/1.mp4\"}]}}}");
        ActionLibraryActivity activity = Robolectric.buildActivity(ActionLibraryActivity.class).setup().get();

        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_action_class_list)).getContentView();
        LoginBackend.await("actions not listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // RecyclerView creates no view holders until it is measured and laid out; without these
        // calls findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        // 1080×1920 gives the list room to bind its only row.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_preview).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        // The latest dialog must be the preview, not some other dialog.
        assertTrue(preview instanceof ActionPreviewDialog);
        assertEquals("自定义深蹲", ((TextView) preview.findViewById(R.id.tv_action_name)).getText().toString());
        LoginBackend.await("detail not asked", () -> server.body(DETAIL) != null);
        // The detail is asked for the tapped row's actionId, C1.
        assertEquals("C1", new JSONObject(server.body(DETAIL)).getJSONObject("requestData").getString("actionId"));
    }
}
