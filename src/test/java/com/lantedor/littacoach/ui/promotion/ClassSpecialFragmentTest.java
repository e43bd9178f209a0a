/*
 * Checks that ClassSpecialFragment loads lazily. Added to a bare host, it must send no
 * pageMogulCourseCardList request until setUserVisibleHint(true). After that, given an empty
 * answer, it shows the create hint, sends the stored coach user id as mogulUserId and hides the
 * course list.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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

/** The class tab's "my courses": nothing loads until the tab is shown; then the coach's courses, or the create hint when none. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpecialFragmentTest {
    private static final String LIST = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialCourseApi/pageMogulCourseCardList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void loadsWhenShownAndHintsWhenEmpty() throws Exception {
        // Saved under SP_KEY_COACH_USERNID and expected back as mogulUserId in the request.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_USERNID, "U1");
        server.answer(LIST, "{\"code\":0,\"data\":[]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassSpecialFragment fragment = ClassSpecialFragment.newInstance("我的课程");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A condition that holds at once, so this await returns at its first check; the null check
        // after it reads whatever was recorded by then.
        LoginBackend.await("idle", () -> true);
        // A null body means no list request was recorded before the tab was made visible.
        assertNull(server.body(LIST));

        // The point at which loading is expected to begin.
        fragment.setUserVisibleHint(true);
        TextView empty = host.findViewById(R.id.tv_empty);
        LoginBackend.await("create hint not shown", () -> empty.getText().toString().startsWith("你还没有创建过课程"));
        assertEquals("U1", new JSONObject(server.body(LIST)).getJSONObject("requestData").getString("mogulUserId"));
        // With no courses the list view is GONE, not merely empty.
        assertEquals(View.GONE, ((RecyclerView) host.findViewById(R.id.rv_class_list)).getVisibility());
    }
}
