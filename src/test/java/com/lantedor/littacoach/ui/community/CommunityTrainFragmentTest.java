/*
 * Checks that tapping a course in the training list opens its detail page, and that the page loads
 * the h5Url returned for it. The fragment is made with newInstance and train id s1, and reads its
 * columns and their courses from a scripted trainInfo reply. A tap on a course is followed by a
 * start of TrainDetailActivity, which the test takes from the application's record of started
 * activities. The test builds that activity from the intent, waits for its WebView to load, and
 * checks that getTrainArticleDetail was asked with the train, column and course ids.
 */
package com.lantedor.littacoach.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityTrainFragmentTest {
    private static final String DETAIL = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityApi/getTrainArticleDetail";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aCourseOfTheTrainListOpensItsDetailPageThroughTheRoute() throws Exception {
        // One column, col1, holding one course, k1, whose trainColumnId points back at col1.
        server.answer(LoginBackend.RPC + "com.lantedor.workwx.api.front.TrainApi/trainInfo", "{\"code\":0,\"data\":{\"columnList\":"
                + "[{\"id\":\"col1\",\"title\":\"基础\",\"courseList\":[{\"id\":\"k1\",\"title\":\"第一课\",\"trainColumnId\":\"col1\"}]}]}}");
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"id\":\"k1\",\"h5Url\":\"http://127.0.0.1/train?id=k1\"}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // s1 becomes the trainId of the detail request.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CommunityTrainFragment.newInstance("s1", "培训")).commitNow();

        RecyclerView trains = host.findViewById(R.id.rv_train_list);
        // An item count of 1 is the single column; its courses live in a nested list inside its
        // row.
        LoginBackend.await("trains not shown", () -> trains.getAdapter().getItemCount() == 1);
        // the column and its course are rows laid out on the screen, with their titles
        LoginBackend.await("course row not laid out", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The outer row may not exist before a layout pass, so the inner course list is looked
            // up only once it does.
            if (trains.getChildAt(0) == null) {
                return false;
            }
            RecyclerView list = trains.getChildAt(0).findViewById(R.id.rv_train_class_list);
            return list.getChildAt(0) != null && list.getChildAt(0).isShown() && list.getChildAt(0).getHeight() > 0;
        });
        assertEquals("基础", ((TextView) trains.getChildAt(0).findViewById(R.id.tv_train_title)).getText().toString());
        RecyclerView courses = trains.getChildAt(0).findViewById(R.id.rv_train_class_list);
        assertEquals("第一课", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_train_class_name)).getText().toString());
        courses.getChildAt(0).performClick();

        // A one-slot array lets the lambda store the intent it found, because captured locals must
        // be effectively final.
        Intent[] next = new Intent[1];
        LoginBackend.await("detail not opened", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        TrainDetailActivity detail = Robolectric.buildActivity(TrainDetailActivity.class, next[0]).setup().get();
        WebView page = detail.findViewById(R.id.wv_container);
        // The URL comes from the detail reply, so the test waits until one has been loaded.
        LoginBackend.await("page not loaded", () -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("http://127.0.0.1/train?id=k1", Shadows.shadowOf(page).getLastLoadedUrl());
        // The three ids: s1 from newInstance, and col1 and k1 from the tapped course.
        JSONObject data = new JSONObject(server.body(DETAIL)).getJSONObject("requestData");
        assertEquals("s1", data.getString("trainId"));
        assertEquals("col1", data.getString("trainColumnId"));
        assertEquals("k1", data.getString("trainColumnCourseId"));
    }
}
