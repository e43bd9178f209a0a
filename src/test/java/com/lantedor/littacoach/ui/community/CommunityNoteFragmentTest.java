/*
 * Attaches the community note fragment to a bare activity and scripts a one-article getArticles
 * reply. It checks that the list asks for page 1, shows the article's title and handles a double
 * tap on like. After two taps the like count moves from 4 to 5 and exactly one addLike request is
 * recorded, so the second tap neither unlikes nor likes again.
 */
package com.lantedor.littacoach.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class CommunityNoteFragmentTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsTheArticlesAndLikesOneOnlyOnce() throws Exception {
        // pages 1 leaves no later page, and ifLike false lets the first tap count as a like.
        server.answer(API + "getArticles", "{\"code\":0,\"data\":[{\"id\":\"art1\",\"articleTitle\":\"减脂心得\",\"articleLikeCount\":4,\"ifLike\":false}],"
                + "\"page\":{\"pages\":1}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityNoteFragment()).commitNow();

        // The pull-to-refresh wrapper exposes its inner RecyclerView through getContentView.
        RecyclerView list = ((PullToRefreshRecyclerView) host.findViewById(R.id.ptf_container)).getContentView();
        LoginBackend.await("articles not shown", () -> list.getAdapter().getItemCount() == 1);
        // The first request asks for page 1.
        assertEquals(1, new JSONObject(server.body(API + "getArticles")).getJSONObject("page").getInt("currentPage"));
        // the article is a row laid out in the list, with its title
        LoginBackend.await("article row not laid out", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return list.getChildAt(0) != null && list.getChildAt(0).isShown() && list.getChildAt(0).getHeight() > 0;
        });
        assertEquals("减脂心得", ((TextView) list.getChildAt(0).findViewById(R.id.tv_note_title)).getText().toString());
        TextView like = list.getChildAt(0).findViewById(R.id.tv_note_like);
        // Both taps happen before any reply is awaited.
        like.performClick();
        like.performClick();

        // 4 + 1 = 5: the second tap left the count as it was.
        assertEquals("5", like.getText().toString());
        LoginBackend.await("like not sent", () -> server.body(API + "addLike") != null);
        assertEquals("art1", new JSONObject(server.body(API + "addLike")).getJSONObject("requestData").getString("articleId"));
        // Counting across all recorded requests would catch a second addLike that body() alone
        // could not show.
        long likes = server.backend.requests().stream().filter(r -> r.path.endsWith("/addLike")).count();
        assertEquals(1, likes);
    }
}
