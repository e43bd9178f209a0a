/*
 * Opens the new-course screen with parts answered by getTrainingParts, selects the second part,
 * and checks the next button against the course name. The button's state is read right after each
 * setText, so it must follow the text synchronously.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /class/addSpecial for a new course: parts from getTrainingParts; next stays off until a part is chosen and the name is not blank. */
@RunWith(RobolectricTestRunner.class)
public class ModifyClassActivityTest {
    /**
     * Prefix of the special-course RPC paths.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialCourseApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void blankCourseNameKeepsNextOff() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // Two parts; the test later selects the second one, P2.
        server.answer(API + "getTrainingParts", "{\"code\":0,\"data\":{\"optionTrainingParts\":["
                + "{\"id\":\"P1\",\"desc\":\"胸部\"},{\"id\":\"P2\",\"desc\":\"背部\"}]}}");
        ModifyClassActivity activity = Robolectric.buildActivity(ModifyClassActivity.class).setup().get();

        RecyclerView parts = activity.findViewById(R.id.rv_action_prop_list);
        LoginBackend.await("parts not listed", () -> parts.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list creates its row holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        parts.measure(0, 0);
        parts.layout(0, 0, 1080, 600);
        parts.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditText name = activity.findViewById(R.id.et_class_name);
        // Whitespace only, which must still count as blank even with a part chosen.
        name.setText("   ");
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());

        name.setText("背部塑形");
        // Same chosen part, now with a real name, so the button turns on.
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());
        // Exactly one part, the one clicked, is held as selected.
        assertEquals(1, ((com.lantedor.littacoach.ui.promotion.adapter.ActionPropChooseAdapter) parts.getAdapter()).getSelectList().size());
    }
}
