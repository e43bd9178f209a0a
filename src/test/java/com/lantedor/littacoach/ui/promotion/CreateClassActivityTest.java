/*
 * Starts CreateClassActivity against stubbed template-type and template-list answers. The two
 * types must become two tabs, and the first, HIIT, must be the type requested. The single listed
 * template is then checked for its grid cell layout. Tapping it must open ClassDetailActivity with
 * its id, its courseType as a string and isTemplate true.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** /coachCourse/creatCourse: template types become tabs, the first type's templates are listed; a template opens its detail as a template. */
@RunWith(RobolectricTestRunner.class)
public class CreateClassActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void templateOpensItsDetail() throws Exception {
        // Order puts HIIT first, so it is the type the first list request must carry.
        server.answer(API + "getCourseTemplateTypeList", "{\"code\":0,\"data\":[{\"courseTemplateType\":\"HIIT\",\"courseTemplateTypeName\":\"燃脂\"},"
                + "{\"courseTemplateType\":\"CORE\",\"courseTemplateTypeName\":\"核心\"}]}");
        // courseType is the number 3 here and is expected back as the string "3" in the detail
        // extra.
        server.answer(API + "getCourseTemplateListV2", "{\"code\":0,\"data\":[{\"id\":\"T5\",\"courseName\":\"20分钟燃脂\",\"courseType\":3}]}");
        CreateClassActivity activity = Robolectric.buildActivity(CreateClassActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_class_template_list);
        LoginBackend.await("templates not listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tl_class_template_type)).getTabCount());
        assertEquals("HIIT", new JSONObject(server.body(API + "getCourseTemplateListV2")).getJSONObject("requestData").getString("courseTemplateType"));

        // a cell of the 2-column grid: the cover on top at the cell's width, the name below it as wide
        View cell = LoginBackend.onScreen(list, 0);
        TextView name = cell.findViewById(R.id.tv_plan_name);
        View cover = cell.findViewById(R.id.iv_plan_cover);
        assertEquals("20分钟燃脂", name.getText().toString());
        // Filled by getLocationOnScreen as x then y; only index 1, the top, is compared.
        int[] coverAt = new int[2], nameAt = new int[2];
        cover.getLocationOnScreen(coverAt);
        name.getLocationOnScreen(nameAt);
        // For example, a 540-wide cell needs a cover wider than 270, and the name must be exactly
        // as wide as the cover.
        assertTrue(cover.getWidth() > cell.getWidth() / 2 && name.getWidth() == cover.getWidth());
        // The name's top must be at or below the cover's bottom: a cover at y 100 with height 300
        // needs the name at y 400 or more.
        assertTrue(nameAt[1] >= coverAt[1] + cover.getHeight());
        // The tap goes to the whole cell, not to one of its children.
        LoginBackend.tap(cell);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T5", detail.getStringExtra("courseIdent"));
        assertEquals("3", detail.getStringExtra("courseType"));
        assertTrue(detail.getBooleanExtra("isTemplate", false));
    }
}
