/*
 * Checks the classroom record screen opened for room r-1 and user 7 against two canned record
 * answers. The first answer has one phase with one action and two groups. For it the test expects
 * five adapter rows laid out on screen, the phase and action names shown, the add-group row
 * visible, the course choice hidden and the room id in the request. The second answer has an empty
 * phase list, and the test expects the course choice shown and the list hidden.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineClassingActivityTest {
    /**
     * The endpoint is the shared RPC prefix followed by the service and method, and the canned
     * answers and request bodies are keyed by this path.
     */
    private static final String RECORD = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomSpotApi/getClassRoomRecord";

    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * setup() drives create, start, resume and visible, so the screen is running and attached
     * before the caller starts waiting on it.
     */
    private OfflineClassingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineClassingActivity.class)
                .putExtra("roomId", "r-1").putExtra("userId", "7");
        return Robolectric.buildActivity(OfflineClassingActivity.class, intent).setup().get();
    }

    @Test
    public void theClassRecordListsItsPhasesWithTheFirstActionOpenAndNoPhasesOffersTheCourseChoice() throws Exception {
        server.answer(RECORD, "{\"code\":0,\"data\":{\"realStartTime\":0,\"classPhaseModelList\":[{\"phaseName\":\"热身\","
                + "\"classPhaseActionModelList\":[{\"ident\":\"a1\",\"shortName\":\"深蹲\",\"recordModelList\":"
                + "[{\"num\":\"12\",\"weight\":\"20\"},{\"num\":\"10\",\"weight\":\"20\"}]}]}]}}");
        OfflineClassingActivity classing = open();
        RecyclerView list = classing.findViewById(R.id.recycler_view);
        // phase, action, its two groups and the add-group row
        LoginBackend.await("record not listed", () -> list.getAdapter().getItemCount() == 5);
        // every row is laid out on the screen: the phase, the action, its groups and the add-group row
        LoginBackend.await("rows not shown", () -> list.getChildCount() == 5);
        // Child indexes equal adapter positions here because the await above proved all five rows
        // are laid out and nothing has scrolled.
        assertEquals("热身", ((TextView) list.getChildAt(0).findViewById(R.id.tv_phase_name)).getText().toString());
        assertEquals("深蹲", ((TextView) list.getChildAt(1).findViewById(R.id.tv_action_name)).getText().toString());
        View addGroup = list.getChildAt(4).findViewById(R.id.tv_add_group);
        // isShown would also pass for a row of zero height, so the height is checked as well to
        // prove the add-group row really takes space.
        assertTrue(addGroup.isShown() && addGroup.getHeight() > 0);
        assertEquals(View.GONE, classing.findViewById(R.id.tv_goto_choose_class).getVisibility());
        assertTrue(server.body(RECORD).contains("\"roomId\":\"r-1\""));

        // The empty phase list is registered before the second screen is built, so that screen's
        // record request gets this answer and not the first one.
        server.answer(RECORD, "{\"code\":0,\"data\":{\"realStartTime\":0,\"classPhaseModelList\":[]}}");
        OfflineClassingActivity empty = open();
        LoginBackend.await("course choice not offered",
                () -> empty.findViewById(R.id.tv_goto_choose_class).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler_view).getVisibility());
    }
}
