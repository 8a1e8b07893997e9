/*
 * Tests the location-inventory screens and their Room store. The first test goes from the menu
 * overflow to the route list and creates a route, taking its warehouse from
 * SearchWarehouseActivity's result. It then scans shelves so they get weights in steps of the
 * route's step, deletes the scans with long presses, and finishes the route. The second test fills
 * scanned_location_table with raw SQL. It then checks, through the DAO's observed query, that a
 * hundred rows come back, led by the last one inserted.
 */
package si.garleno.moboswms.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.layout;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.inventory.InventoryTestSupport.click;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.LocationInventoryActivity;
import si.garleno.moboswms.MenuActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SearchWarehouseActivity;
import si.garleno.moboswms.domain.response.ResponseLocation;
import si.garleno.moboswms.room.database.Entities.LocationInventoryEntity;
import si.garleno.moboswms.room.database.LocationInventoryDatabase;
import si.garleno.moboswms.testing.StandIn;
import stub.wms.Store;

/** A location-inventory route is created, its locations are scanned with growing weights, and it is finished. */
@RunWith(RobolectricTestRunner.class)
public class LocationInventoryTest {
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.startLoggedIn();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void aNewRouteGetsItsScannedLocationsWeighedAndIsFinished() {
        // Opened from the menu's overflow.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(menu).clickMenuItem(R.id.action_location_inventory);
        Intent toInventory = shadowOf(menu).getNextStartedActivity();
        assertEquals(LocationInventoryActivity.class.getName(), toInventory.getComponent().getClassName());
        LocationInventoryActivity activity = Robolectric.buildActivity(LocationInventoryActivity.class, toInventory).setup().get();
        RecyclerView routes = activity.findViewById(R.id.content_location_inventory_search_route_rv);
        // One open route exists before the new one is made, and the list must show one again after
        // finishing.
        StandIn.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 1);

        // A new route in the Maribor warehouse, weighed in steps of 10.
        click(activity.binding.contentLocationInventorySearchRouteFabMenuAdd);
        // Idling runs the work posted by the menu click, so the new-route form is on screen before
        // its views are used.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.content_location_inventory_weight_ll_choose_warehouse).performClick();
        // peek leaves the request queued; receiveResult answers it with the location record 200 as
        // the chosen warehouse.
        Intent search = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(SearchWarehouseActivity.class.getName(), search.getComponent().getClassName());
        ResponseLocation maribor = InventoryTestSupport.GSON.fromJson(store.find("locations", "id", 200), ResponseLocation.class);
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("WAREHOUSE", maribor));
        ((EditText) activity.findViewById(R.id.content_location_inventory_weight_tv_new_route_name)).setText("Regali C");
        ((EditText) activity.findViewById(R.id.content_location_inventory_weight_tv_choose_weight_step)).setText("10");
        // The route is made only after the name, warehouse and step are filled in; the wait ends
        // when the screen shows the route's name.
        click(activity.binding.contentLocationInventorySearchRouteFabAddPathInfo);
        StandIn.waitFor(() -> activity.findViewById(R.id.content_location_inventory_tv_route_name) != null
                && ((TextView) activity.findViewById(R.id.content_location_inventory_tv_route_name)).getText().toString().equals("Regali C"));
        JsonObject route = store.find("locationRoutes", "picking_route_title", "Regali C");
        // The route's root is the warehouse chosen through the search result.
        assertEquals(200, route.get("picking_location_root_id").getAsInt());

        // Two shelves scanned in walking order; a shelf of the other warehouse is refused.
        scan("C010101");
        // A010101 belongs to a warehouse other than root 200, so only the two C shelves are
        // stored.
        scan("A010101");
        scan("C010102");
        RecyclerView scanned = activity.findViewById(R.id.last_ten_scanned_locations_recycler_view);
        StandIn.waitFor(() -> scanned.getAdapter().getItemCount() == 2);
        // Weights grow by the step of 10 in scan order: the first stored shelf gets 1 × 10 = 10
        // and the second 2 × 10 = 20, and the refused scan takes no step.
        assertEquals(10, store.find("locations", "barcode", "C010101").get("weight").getAsInt());
        assertEquals(20, store.find("locations", "barcode", "C010102").get("weight").getAsInt());
        assertEquals(2, store.where("locationRouteScans", "IdWarehousePickingRoute", route.get("picking_route_id").getAsInt()).size());

        // Both deleted by a long press, the first row and then the one left.
        for (int left = 1; left >= 0; left--) {
            // The adapter changes after each delete, so the list is laid out again before row 0 is
            // looked up.
            layout(scanned);
            scanned.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            // The delete takes effect only through the dialog's positive button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // left changes on each pass, so its value is copied into an effectively final local
            // for the lambda.
            int rows = left;
            StandIn.waitFor(() -> scanned.getAdapter().getItemCount() == rows);
        }
        // Both deletes also removed the route's stored scans.
        assertEquals(0, store.where("locationRouteScans", "IdWarehousePickingRoute", route.get("picking_route_id").getAsInt()).size());

        // Finishing closes the route and returns to the list of open routes.
        shadowOf(activity).clickMenuItem(R.id.action_confirm_weights_finish_path);
        // The finish action asks for confirmation; the positive button finishes the route.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> route.get("status").getAsInt() == 1);
        StandIn.waitFor(() -> {
            RecyclerView open = activity.findViewById(R.id.content_location_inventory_search_route_rv);
            return open != null && open.getAdapter() != null && open.getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void theHundredKeptLocationsAreTheNewestFirst() {
        // The app's Room database, written through its open helper so the rows go in without the
        // DAO.
        LocationInventoryDatabase db = LocationInventoryDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        // i runs from 1 to 101, binding Weight to i × 10 and LocationId to i; row 101 has weight
        // 1010, is the last one inserted, and is one more than the hundred expected back.
        for (int i = 1; i <= 101; i++)
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO scanned_location_table (RouteTitle, TitleId, Weight, WeightStep, LocationId, Barcode, WarehouseName, Status, LocationRootId)"
                    + " VALUES ('Regali C', 1, ?, 10, ?, 'C0101', 'Maribor', 0, 200)", new Object[]{i * 10, i});
        List<List<LocationInventoryEntity>> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner; each list the LiveData delivers is added to
        // seen.
        db.locationDao().readFirstHundredLocations().observeForever(seen::add);
        StandIn.waitFor(() -> !seen.isEmpty());
        assertEquals(100, seen.get(0).size());
        // The first row returned has LocationId 101, the last row inserted.
        assertEquals(101, seen.get(0).get(0).getLocationId());
    }
}
