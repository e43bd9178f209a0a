/*
 * Shows the membership-card share dialog with no card given, so the dialog fetches the cards
 * itself. It appears only when the answer holds the store card. The first test answers two cards
 * and checks both share lists; it also checks that the third general target opens the store card's
 * Douyin page in the web screen and closes the dialog. The second test answers no cards and
 * expects no dialog at all.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.view.MembershipCardShareDialog;
import com.lantedor.login.LoginBackend;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The membership-card share (home's store entry): the store card (exerciseClass 8) is fetched and offered; its Douyin entry opens the card's page. */
@RunWith(RobolectricTestRunner.class)
public class MembershipCardShareDialogTest {
    /**
     * Card query path, shared by both tests.
     */
    private static final String CARDS = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantFitnessMemberApi/queryTenantFitnessMemberGoods";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void fetchesTheStoreCardAndSharesIt() throws Exception {
        // The two cards have different Douyin jump URLs, so the opened URL shows which card was
        // chosen: exerciseClass 8 must win over 1.
        server.answer(CARDS, "{\"code\":0,\"data\":{\"fitnessMemberList\":[{\"exerciseClass\":\"1\",\"douYinShareModel\":{\"miniJumpUrl\":\"http://dy/other\"}},"
                + "{\"exerciseClass\":\"8\",\"douYinShareModel\":{\"miniJumpUrl\":\"http://dy/store\"}}]}}");
        // A bare FragmentActivity is enough to host the dialog and to record the activity it
        // starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With a null card the dialog requests the cards and shows itself once they arrive, which
        // is why the test waits instead of calling show().
        new MembershipCardShareDialog(host).setCardBean(null);

        LoginBackend.await("dialog not shown", () -> ShadowDialog.getLatestDialog() instanceof MembershipCardShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView targets = share.findViewById(R.id.rv_share_list);
        // Four general targets and two special ones.
        assertEquals(4, targets.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) share.findViewById(R.id.rv_special_share_list)).getAdapter().getItemCount());
        // Position 2 of the general list is the Douyin target.
        LoginBackend.onScreen(targets, 2).performClick();
        Intent douyin = shadowOf(host).getNextStartedActivity();
        assertEquals(LantedorWebviewActivity.class.getName(), douyin.getComponent().getClassName());
        assertEquals("http://dy/store", douyin.getStringExtra("bundle_webview_url"));
        // Choosing a target also dismisses the dialog.
        assertFalse(share.isShowing());
    }

    @Test
    public void aStoreWithoutCardsShowsNothing() throws Exception {
        server.answer(CARDS, "{\"code\":0,\"data\":{}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MembershipCardShareDialog(host).setCardBean(null);

        LoginBackend.await("cards not asked", () -> server.body(CARDS) != null);
        // Once the request is seen, two more seconds of wall time let the answer be handled; only
        // after that does the absence of a dialog mean anything.
        long answered = System.currentTimeMillis() + 2000;
        LoginBackend.await("answer not handled", () -> System.currentTimeMillis() > answered);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
