/*
 * Drives the booking screen's form. The first test walks its checks in order. Confirm without a
 * member shows a toast. A member is picked through SelectMembersActivity and passed back as a
 * result, and the training-manner call is made for that member. Choosing in-store training fills
 * the store address. Confirm without course content is then refused before any addClass call. The
 * second test opens the screen on a class time three days ahead and checks the day wheel and the
 * time string.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.wheelview.lib.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppointmentClassActivityTest {
    /**
     * Common path prefix; each test appends the method name.
     */
    private static final String COACH = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomCoachApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void bookingRefusesAMissingMemberOrContentAndTakesThePickedMemberAndStore() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        server.answer(COACH + "queryTenantUser", "{\"code\":0,\"data\":[{\"userId\":7,\"wxNickName\":\"小王\"}]}");
        server.answer(COACH + "trainingManner", "{\"code\":0,\"data\":{\"trainingMannerList\":[{\"trainingManner\":\"2\",\"name\":\"到店训练\",\"nameTail\":\"(门店)\",\"rightsNum\":\"1\"}]}}");
        server.answer(COACH + "getAddressInfo", "{\"code\":0,\"data\":{\"name\":\"静安店\",\"address\":\"南京西路1号\"}}");
        AppointmentClassActivity booking = Robolectric.buildActivity(AppointmentClassActivity.class).setup().get();

        booking.findViewById(R.id.btn_confirm_appointment).performClick();
        assertEquals("请先选择上课学员", ShadowToast.getTextOfLatestToast());

        booking.findViewById(R.id.ll_student).performClick();
        // The intent the booking screen started for a result is reused both to build the picker
        // and to route its result back below.
        Intent pick = shadowOf(booking).getNextStartedActivityForResult().intent;
        assertEquals(SelectMembersActivity.class.getName(), pick.getComponent().getClassName());
        SelectMembersActivity members = Robolectric.buildActivity(SelectMembersActivity.class, pick).setup().get();
        RecyclerView list = members.findViewById(R.id.rv_member_list);
        // the member's row is laid out on the screen and shows the name
        LoginBackend.await("members not shown", () -> list.getChildCount() == 1);
        View member = list.getChildAt(0);
        // A positive height shows the row was really laid out, not just bound.
        assertTrue(member.getHeight() > 0);
        assertEquals("小王", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        member.performClick();
        assertTrue(members.isFinishing());
        // Hands the picker's result code and intent to the booking screen as if the picker had
        // returned.
        shadowOf(booking).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());

        assertEquals("小王", ((TextView) booking.findViewById(R.id.tv_student)).getText().toString());
        // The member id answered as the number 7 must go out as the string "7" in the
        // trainingManner body.
        LoginBackend.await("manners not asked for the member", () -> server.backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/trainingManner") && r.body.contains("\"userId\":\"7\"")));
        // Training in the store prefills the store's address.
        booking.findViewById(R.id.ll_training_methods).performClick();
        // The manner list lives in a dialog, so it is read from the latest dialog rather than from
        // the activity.
        RecyclerView manners = ShadowDialog.getLatestDialog().findViewById(R.id.rv_plan_list);
        LoginBackend.await("manners not shown", () -> manners.getChildCount() == 1);
        View manner = manners.getChildAt(0);
        assertTrue(manner.getHeight() > 0);
        assertEquals("到店训练", ((TextView) manner.findViewById(R.id.tv_method_name)).getText().toString());
        manner.performClick();
        TextView address = booking.findViewById(R.id.tv_address);
        // The store's name and address from getAddressInfo are joined with a bar.
        LoginBackend.await("store address not shown", () -> "静安店|南京西路1号".contentEquals(address.getText()));

        booking.findViewById(R.id.btn_confirm_appointment).performClick();
        assertEquals("请选择课程内容", ShadowToast.getTextOfLatestToast());
        // A null body means no addClass request was made.
        assertNull(server.body(COACH + "addClass"));
    }

    @Test
    public void aClassThreeDaysAheadIsBookedOnThatDay() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        // The date is formatted in the same yyyy-MM-dd shape the screen takes in its classTime
        // extra.
        String date = DateFormat.format("yyyy-MM-dd", day).toString();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppointmentClassActivity.class)
                .putExtra("classTime", date + " 10:00");
        AppointmentClassActivity booking = Robolectric.buildActivity(AppointmentClassActivity.class, open).setup().get();
        AppointmentClassFragment form = (AppointmentClassFragment) booking.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AppointmentClassFragment).findFirst().get();

        // Index 3 on the day wheel for a date three days ahead means the wheel's first item is
        // today.
        assertEquals(3, ((WheelView) form.getView().findViewById(R.id.month_day)).getCurrentItem());
        // getTime adds seconds, turning the extra's 10:00 into 10:00:00.
        assertEquals(date + " 10:00:00", form.getTime());
    }
}
