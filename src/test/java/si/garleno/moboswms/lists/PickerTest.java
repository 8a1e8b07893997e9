/*
 * Checks the customer picker in one path. It opens with DEPARTMENT_ONLY false and waits for three
 * customers. A submitted search query then narrows them to one, and a tap on that row must finish
 * the activity with RESULT_OK and a CUSTOMER extra. StandIn is started before the test and stopped
 * after it.
 */
package si.garleno.moboswms.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.layout;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import si.garleno.moboswms.R;
import si.garleno.moboswms.SearchCustomerActivity;
import si.garleno.moboswms.domain.response.ResponseCustomer;
import si.garleno.moboswms.testing.StandIn;

/** A picker lists the server's records, narrows them by the search text and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void customerPickerFiltersAndReturnsTheChosenCustomer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCustomerActivity.class);
        // Sent explicitly as false; with it the picker is expected to load the three customers the
        // test waits for.
        intent.putExtra("DEPARTMENT_ONLY", false);
        SearchCustomerActivity picker = Robolectric.buildActivity(SearchCustomerActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.content_search_customer_rv_list);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        Toolbar toolbar = picker.findViewById(R.id.activity_search_customer_toolbar);
        // The toolbar menu appears only after setup, so the test waits for the search item before
        // reading its action view.
        StandIn.waitFor(() -> toolbar.getMenu().findItem(R.id.action_search_customer) != null);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search_customer).getActionView();
        // Submitting the query (true) applies the filter; the lowercase text must leave one
        // customer, and the count label must follow it.
        search.setQuery("kranj", true);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Count: 1", ((TextView) picker.findViewById(R.id.content_search_customer_tv_count)).getText().toString());

        // Laid out only after filtering, so the holder at position 0 belongs to the one remaining
        // customer.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ResponseCustomer chosen = shadowOf(picker).getResultIntent().getParcelableExtra("CUSTOMER");
        assertEquals("Mizarstvo Horvat s.p.", chosen.customer_name);
    }
}
