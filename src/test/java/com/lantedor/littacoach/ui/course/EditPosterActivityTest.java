package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.CourseInfo;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.login.LoginBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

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
        EventBus.getDefault().post(course);

        // The title bar's 生成海报 is shown; a tap on it generates the poster.
        assertTrue(LoginBackend.shows(edit.getWindow().getDecorView(), "生成海报"));
        LoginBackend.tap(edit.findViewById(R.id.tv_generate_poster));
        LoginBackend.await("qr code page not opened", () -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent qr = shadowOf(edit).getNextStartedActivity();
        assertEquals(PosterQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("燃脂海报", qr.getStringExtra("templat_name"));
        assertTrue(new File(qr.getStringExtra("imgUrl")).isFile());
        // the uploaded copy of the poster is what gets checked
        assertTrue(server.body(CHECK).contains("/cos/"));

        Robolectric.buildActivity(PosterQRCodeActivity.class, qr).setup();
        LoginBackend.await("back cover not asked", () -> server.body(BACK_COVER) != null);
        assertTrue(server.body(BACK_COVER).contains("\"courseIdent\":\"c-5\""));
    }
}
