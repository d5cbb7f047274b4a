/*
 * Drives the fragment against the test server from AppTest and reads the news rows straight from
 * the InformationAdapter's data. Each test logs in, and sets up anything it needs on the server,
 * before open() attaches the fragment. list(), news() and scrollToEnd() all read the fragment
 * field that open() sets, so they only work after it. The first test checks that a search, the
 * next page and an area tap each narrow or extend the list correctly. The second makes one page
 * request fail and checks that the rows survive and that the page is asked for again.
 */
package com.dalvania.nauhte.iss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvania.nauhte.iss.adapter.InformationAdapter;
import com.dalvania.nauhte.iss.entity.InformationDataModel;
import com.dalvania.nauhte.iss.fragment.InformationFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rxhttp.wrapper.param.RxHttp;

/** The radar tab (InformationFragment) hosted in a plain activity. */
public class RadarTabTest extends AppTest {

    private InformationFragment fragment;

    @Test
    public void filtersByAnAreaAndSearchesAndPageTwoKeepsTheSearch() throws Exception {
        String userId = login("radar-user").getUserId();
        // Subscribes the user to one area on the server before the tab opens, which is what the
        // area wait below relies on. The response is closed at once because only the server-side
        // effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/addUserSubscriberProvince")
                .post(new FormBody.Builder().add("userId", userId).add("provinceId", "330000").build()).build()).execute().close();
        open();
        RecyclerView areas = fragment.requireView().findViewById(R.id.rvArea);
        // Twenty rows is one first page here. The later checks build on it: after a scroll, 23
        // means page two added 3 rows.
        waitFor(() -> areas.getChildCount() == 2 && news().size() == 20);
        ((EditText) fragment.requireView().findViewById(R.id.etSearch)).setText("公告");
        fragment.requireView().findViewById(R.id.tvSearch).performClick();
        // The wait is for every title to hold the term, not for a size, because the size is
        // already 20 before the search reloads.
        waitFor(() -> news().stream().allMatch(n -> n.getTitle().contains("公告")));
        assertEquals(20, news().size());
        scrollToEnd();
        // The 3 appended rows must also match, which shows the search term is sent again with page
        // two.
        waitFor(() -> news().size() == 23);
        assertTrue(news().stream().allMatch(n -> n.getTitle().contains("公告")));
        // Tapping the second area chip reloads the list to 5 rows, all with the asserted province
        // prefix.
        areas.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> news().size() == 5);
        assertTrue(news().stream().allMatch(n -> n.getProvinceName().startsWith("浙江省")));
    }

    @Test
    public void aFailedPageKeepsTheListAndIsAskedAgain() {
        login("radar-user");
        List<String> pages = new CopyOnWriteArrayList<>();
        // Replaces RxHttp's client with one whose interceptor records every form's page value. It
        // throws on the second page value it sees, so exactly one request fails and all later
        // ones, including the retry, go through.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            FormBody form = (FormBody) chain.request().body();
            for (int i = 0; form != null && i < form.size(); i++) {
                if (!form.name(i).equals("page")) continue;
                pages.add(form.value(i));
                // An IOException from an interceptor fails that OkHttp call, so the app sees page
                // 2 as a failed load.
                if (pages.size() == 2) throw new java.io.IOException("page 2 failed");
            }
            return chain.proceed(chain.request());
        }).build());
        open();
        waitFor(() -> news().size() == 20);
        // Scrolling again on each poll is what asks for the failed page once more. The total works
        // out as 31 = 20 from page one + 11 from page two.
        waitFor(() -> {
            scrollToEnd();
            return news().size() == 31;
        });
        // The three requests are page 1, the failed page 2 and its retry. There is no page 3 and
        // no reload of page 1.
        assertEquals(List.of("1", "2", "2"), pages);
        // Counting distinct ids shows the retry added no row twice and the failure dropped none of
        // page one.
        assertEquals(31, news().stream().map(InformationDataModel::getId).distinct().count());
    }

    private void open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new InformationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView list() {
        return fragment.requireView().findViewById(R.id.rvInformation);
    }

    private List<InformationDataModel> news() {
        // Copies the adapter's data into a new list, so a load that lands during a check does not
        // change the list being checked.
        return ((InformationAdapter) list().getAdapter()).getData().stream().collect(Collectors.toList());
    }

    private void scrollToEnd() {
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
    }
}
