/*
 * Covers poster editing. The first test opens EditPosterActivity on a template, delivers the
 * chosen course over EventBus and generates the poster. It expects an upload, a checkPoster call
 * on the uploaded copy and a start of PosterQRCodeActivity with the template name and a local
 * image file. Building that QR page must then ask posterBackCover for the course. The other two
 * tests drive the nine- and six-item action adapters with number-tag icons served by the test
 * backend. They read, through tagIcon, which icon Glide was last asked to load for each row.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.CourseInfo;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.ui.promotion.PosterActionNineListAdapter;
import com.lantedor.littacoach.ui.promotion.PosterActionSixListAdapter;
import com.lantedor.login.LoginBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditPosterActivityTest {
    private static final String CHECK = LoginBackend.RPC + "com.lantedor.user.api.sensitive.SensitiveApi/checkPoster";
    private static final String BACK_COVER = LoginBackend.RPC + "com.lantedor.merchant.api.front.app.TenantPosterApi/posterBackCover";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void theGeneratedPosterIsUploadedCheckedAndOpensTheQrCodePageForTheChosenCourse() throws Exception {
        server.answer(CHECK, "{\"code\":0,\"data\":null}");
        PosterTemplateRsp.PosterTemplateBean template = new PosterTemplateRsp.PosterTemplateBean();
        template.setTemplateTitle("燃脂海报");
        template.setIfImage(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPosterActivity.class).putExtra("PosterTemplateBean", template);
        EditPosterActivity edit = Robolectric.buildActivity(EditPosterActivity.class, intent).setup().get();
        // The course chosen on the action list comes back over the event bus.
        CourseInfo course = new CourseInfo();
        course.setCourseIdent("c-5");
        course.setCourseType("2");
        // Posted after setup, once the screen exists to receive it on the default bus.
        EventBus.getDefault().post(course);

        // The title bar's 生成海报 is shown; a tap on it generates the poster.
        assertTrue(LoginBackend.shows(edit.getWindow().getDecorView(), "生成海报"));
        LoginBackend.tap(edit.findViewById(R.id.tv_generate_poster));
        LoginBackend.await("qr code page not opened", () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent qr = shadowOf(edit).getNextStartedActivity();
        assertEquals(PosterQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("燃脂海报", qr.getStringExtra("templat_name"));
        // imgUrl is a path to the generated poster on local disk, not a web address.
        assertTrue(new File(qr.getStringExtra("imgUrl")).isFile());
        // the uploaded copy of the poster is what gets checked
        assertTrue(server.body(CHECK).contains("/cos/"));

        // The QR page is built from the very intent the editor started, so its extras are the ones
        // checked above.
        Robolectric.buildActivity(PosterQRCodeActivity.class, qr).setup();
        LoginBackend.await("back cover not asked", () -> server.body(BACK_COVER) != null);
        // courseIdent comes from the CourseInfo posted earlier, as the string c-5.
        assertTrue(server.body(BACK_COVER).contains("\"courseIdent\":\"c-5\""));
    }

    @Test
    public void swappedActionsShowTheTagNumberOfTheirNewPlace() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        PosterActionNineListAdapter adapter = new PosterActionNineListAdapter(host, 100, 10, numberTags(2), 1);
        list.setAdapter(adapter);
        // Wrapped in an ArrayList so the adapter's list is resizable; Arrays.asList alone is
        // fixed-size.
        adapter.setList(new ArrayList<>(Arrays.asList(action("深蹲"), action("平板支撑"))));
        // Lays out both rows before the swap so the swap acts on rows already on the screen.
        LoginBackend.onScreen(list, 1);

        adapter.swapItem(0, 1);
        View first = LoginBackend.onScreen(list, 0);
        View second = LoginBackend.onScreen(list, 1);
        assertEquals("平板支撑", ((TextView) first.findViewById(R.id.tv_action_name)).getText().toString());
        // Tags follow the position, not the action: after the swap the first row asks for 1.png
        // and the second for 2.png.
        assertEquals(server.backend.url() + "/num/1.png", tagIcon(first));
        assertEquals(server.backend.url() + "/num/2.png", tagIcon(second));
    }

    @Test
    public void aRemovedActionLeavesNoNumberTagOnTheRowsLeft() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        PosterActionSixListAdapter adapter = new PosterActionSixListAdapter(host, 100, 10, numberTags(2), 1);
        list.setAdapter(adapter);
        adapter.setList(new ArrayList<>(Arrays.asList(action("深蹲"), action("平板支撑"))));
        ImageView tag = LoginBackend.onScreen(list, 0).findViewById(R.id.img_tag);
        // Glide loads asynchronously, so the test waits until the first row's tag has a drawable
        // before removing a row.
        LoginBackend.await("tag not shown", () -> tag.getDrawable() != null);

        // one action left, two number tags: the tags no longer fit the list and none is shown
        adapter.removeItem(1);
        // The remaining row is laid out afresh; with one row against two tags, both its drawable
        // and its Glide request model must be empty.
        View first = LoginBackend.onScreen(list, 0);
        assertEquals("深蹲", ((TextView) first.findViewById(R.id.tv_action_name)).getText().toString());
        assertNull(((ImageView) first.findViewById(R.id.img_tag)).getDrawable());
        assertNull(tagIcon(first));
    }

    /**
     * Builds a tag set of count icons numbered from 1 at 20x20, each a URL on the test backend so
     * Glide's requests stay local.
     */
    private PosterTemplateRsp.ExtendInfoBean numberTags(int count) {
        PosterTemplateRsp.ExtendInfoBean tags = new PosterTemplateRsp.ExtendInfoBean();
        tags.setW(20);
        tags.setH(20);
        ArrayList<String> icons = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            icons.add(server.backend.url() + "/num/" + i + ".png");
        }
        tags.setNumIconList(icons);
        return tags;
    }

    /**
     * An action carrying only its short name, which the rows show in tv_action_name.
     */
    private static CourseActionRsp.CourseActionBean action(String name) {
        CourseActionRsp.CourseActionBean action = new CourseActionRsp.CourseActionBean();
        action.setShortName(name);
        return action;
    }

    /** The picture the row's number tag was last asked to show (Glide keeps its request on the view), or null. */
    private static Object tagIcon(View row) throws Exception {
        Object request = row.findViewById(R.id.img_tag).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        // Reads the request's private model field by reflection; for these rows it holds the URL
        // string the tag was loaded from.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
