/*
 * Robolectric tests of the action library against canned searchActionPageList answers, read back
 * through server.body and the backend's request log. The first test checks that page 1 fills the
 * PullToRefreshRecyclerView and that the keyboard search sends the trimmed name. The second
 * answers with two pages, triggers loadMore, and checks that the second page's rows are inserted
 * after the first. page.pages arrives as a string in these answers.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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


/** /promotion/actionLibrary: the first page of searchActionPageList is listed; the keyboard search sends the typed name. */
@RunWith(RobolectricTestRunner.class)
public class ActionLibraryActivityTest {
    private static final String SEARCH = LoginBackend.RPC + "com.lantedor.openapi.interfaces.front.FrontActionApi/searchActionPageList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsActionsAndSearchesByName() throws Exception {
        // Two actions on one page; the list must show exactly those two rows.
        server.answer(SEARCH, "{\"code\":0,\"data\":[{\"actionId\":\"A1\",\"shortName\":\"深蹲\"},"
                + "{\"actionId\":\"A2\",\"shortName\":\"硬拉\"}],\"page\":{\"pages\":\"1\"}}");
        ActionLibraryActivity activity = Robolectric.buildActivity(ActionLibraryActivity.class).setup().get();

        PullToRefreshRecyclerView list = activity.findViewById(R.id.rv_action_class_list);
        LoginBackend.await("actions not listed", () -> list.getContentView().getAdapter() != null
                && list.getContentView().getAdapter().getItemCount() == 2);
        // The first search must ask for page 1 under page.currentPage.
        JSONObject first = new JSONObject(server.body(SEARCH));
        assertEquals(1, first.getJSONObject("page").getInt("currentPage"));

        // Counting requests first lets the wait below tell a new search from the initial one,
        // since both go to the same path.
        int before = server.backend.requests().size();
        EditText search = activity.findViewById(R.id.et_action_search);
        // Padded with spaces; the sent shortName must come out trimmed.
        search.setText(" 深蹲 ");
        // Fires the IME search action directly, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Requires both a new request and that the latest one is a search, so another call made
        // meanwhile does not end the wait.
        LoginBackend.await("search not sent", () -> server.backend.requests().size() > before
                && server.backend.lastRequest().path.endsWith("searchActionPageList"));
        assertEquals("深蹲", new JSONObject(server.backend.lastRequest().body).getJSONObject("requestData").getString("shortName"));
    }

    @Test
    public void aFurtherPageIsAddedToTheListAsNewRows() throws Exception {
        server.answer(SEARCH, "{\"code\":0,\"data\":[{\"actionId\":\"A1\",\"shortName\":\"深蹲\"},"
                + "{\"actionId\":\"A2\",\"shortName\":\"硬拉\"}],\"page\":{\"pages\":\"2\"}}");
        ActionLibraryActivity activity = Robolectric.buildActivity(ActionLibraryActivity.class).setup().get();
        PullToRefreshRecyclerView list = activity.findViewById(R.id.rv_action_class_list);
        LoginBackend.await("actions not listed", () -> list.getContentView().getAdapter() != null
                && list.getContentView().getAdapter().getItemCount() == 2);
        // A one-element array lets the anonymous observer add to a count the test reads
        // afterwards.
        int[] inserted = new int[1];
        // Registered after the first page has landed, so only the second page's rows are counted.
        list.getContentView().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only range insertions add to the count; a whole-list notifyDataSetChanged calls
                // onChanged instead and leaves it at 0.
                inserted[0] += itemCount;
            }
        });

        // The person scrolls to the end; the second page brings two more actions.
        server.answer(SEARCH, "{\"code\":0,\"data\":[{\"actionId\":\"A3\",\"shortName\":\"卧推\"},"
                + "{\"actionId\":\"A4\",\"shortName\":\"划船\"}],\"page\":{\"pages\":\"2\"}}");
        LoginBackend.loadMore(list);
        // Waits for loading to end with 2 + 2 = 4 rows.
        LoginBackend.await("second page not listed", () -> !list.isLoading()
                && list.getContentView().getAdapter().getItemCount() == 4);
        // Insertions totalling 2 mean the new rows were appended rather than the list being
        // redrawn whole.
        assertEquals(2, inserted[0]);
    }
}
