/*
 * Tests ClassTogetherFragment created for user U1 in a bare host. showOneCard stubs the self-cards
 * list with one card (id T1, room R1), makes the fragment visible, waits for one item and lays the
 * list out so the row's holder can be found. One test checks that edit launches
 * ModifyTogetherActivity for result with request code 1109, the card model and the user id, and
 * that create launches with no model. The other confirms a delete and checks the user and card ids
 * sent.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.TogetherClassListRsp;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The class tab's "together" cards: listed when shown; edit opens the editor on the card, create on none. */
@RunWith(RobolectricTestRunner.class)
public class ClassTogetherFragmentTest {
    /**
     * List of the user's own cards that the fragment is expected to request once visible.
     */
    private static final String LIST = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi/pageQuerySelfTogetherCards";
    /**
     * Delete call whose recorded body the second test inspects.
     */
    private static final String DELETE = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi/deleteMogulTogetherCard";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsCardsAndOpensTheEditor() throws Exception {
        FragmentActivity host = showOneCard();
        RecyclerView list = host.findViewById(R.id.rv_together_list);
        // The holder exists only because showOneCard laid the list out; otherwise
        // findViewHolderForAdapterPosition would return null.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit_together).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ModifyTogetherActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(1109, edit.requestCode);
        // The card travels as a Serializable extra; roomId R1 shows it is the listed card's data.
        assertEquals("R1", ((TogetherClassListRsp.TogetherClassModel) edit.intent.getSerializableExtra("bundle_together_class_model")).getRoomId());
        assertEquals("U1", edit.intent.getStringExtra("bundle_promotion_user_id"));

        host.findViewById(R.id.btn_create_together).performClick();
        // The edit launch was already taken by getNextStartedActivityForResult, so this reads the
        // create launch, which must carry no card model.
        assertNull(shadowOf(host).getNextStartedActivity().getSerializableExtra("bundle_together_class_model"));
    }

    @Test
    public void deleteSendsTheUserAndTheCard() throws Exception {
        FragmentActivity host = showOneCard();
        RecyclerView list = host.findViewById(R.id.rv_together_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete_together).performClick();
        // The same confirm text as the course delete; clickText must find it in the dialog's
        // window.
        assertTrue(LoginBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除"));
        LoginBackend.await("no delete sent", () -> server.body(DELETE) != null);
        // userId comes from the newInstance argument, id from the card itself.
        JSONObject data = new JSONObject(server.body(DELETE)).getJSONObject("requestData");
        assertEquals("U1", data.getString("userId"));
        assertEquals("T1", data.getString("id"));
    }

    /** Shows the tab for user U1 with one card, T1 in room R1, laid out on the screen. */
    private FragmentActivity showOneCard() throws Exception {
        // One card, so position 0 is the only row the tests use.
        server.answer(LIST, "{\"code\":0,\"data\":[{\"id\":\"T1\",\"classTitle\":\"一起练腹肌\",\"roomId\":\"R1\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassTogetherFragment fragment = ClassTogetherFragment.newInstance("U1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);

        RecyclerView list = host.findViewById(R.id.rv_together_list);
        LoginBackend.await("cards not listed", () -> list.getAdapter().getItemCount() == 1);
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so children measure freely before
        // the fixed 1080x1920 layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return host;
    }
}
