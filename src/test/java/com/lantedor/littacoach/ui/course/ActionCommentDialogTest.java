/*
 * Checks the toggle-and-confirm flow of ActionCommentDialog on a bare Robolectric activity. The
 * dialog is shown and given two actions, with the first already checked. Both rows are tapped and
 * confirm is pressed. The listener's collected lists must hold only the second action, and the
 * dialog must have closed.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CommentAction;
import com.lantedor.littacoach.ui.course.view.ActionCommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionCommentDialogTest {

    private static CommentAction action(String id, String name) {
        CommentAction a = new CommentAction();
        a.setActionId(id);
        a.setActionName(name);
        return a;
    }

    /**
     * Measures and lays the list out at a phone-sized 1080x1920 first, because
     * findViewHolderForAdapterPosition only finds holders that a layout pass has bound; on a list
     * never laid out it returns null and the click throws.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tappedActionsToggleAndConfirmHandsBackTheCheckedOnes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentAction squat = action("1", "深蹲");
        CommentAction plank = action("2", "平板支撑");
        ActionCommentDialog dialog = new ActionCommentDialog(host);
        List<List<CommentAction>> confirmed = new ArrayList<>();
        dialog.setOnDialogClickListener(confirmed::add);
        dialog.show();
        dialog.setData(Arrays.asList(squat, plank), Collections.singletonList(squat));

        RecyclerView list = dialog.findViewById(R.id.rv_list);
        // Tapping row 1 checks the unchecked plank and tapping row 0 unchecks the pre-checked
        // squat, so only plank should come back on confirm.
        tapRow(list, 1);
        tapRow(list, 0);
        dialog.findViewById(R.id.tv_confirm).performClick();

        assertEquals(Collections.singletonList(plank), confirmed.get(0));
        assertFalse(dialog.isShowing());
    }
}
