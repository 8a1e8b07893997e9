/*
 * Runs the offline proof-of-delivery flow under Robolectric, driving the real screens from the
 * delivery tab of the login into ActivityProofOfDelivery and then through its navigation
 * destinations. Screen tests find the destination on show through current() and wait with
 * StandIn.waitFor for asynchronous work. They check results in the Room database through QueryDao,
 * or in StandIn.server's store after a synchronisation. The database tests skip the screens and
 * write entities straight through the DAOs, checking that a second insert with the same key
 * replaces the row in most DAOs but leaves the proof-of-delivery row as first stored. setUp and
 * tearDown frame each test.
 */
package si.garleno.moboswms.pod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static si.garleno.moboswms.testing.Screens.scan;
import static si.garleno.moboswms.testing.Screens.rowWith;
import static si.garleno.moboswms.testing.Screens.visibleTexts;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.LoginDeliveryTabFragment;
import si.garleno.moboswms.LoginTabbedActivity;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.documents.proofofdelivery.offline.ActivityProofOfDelivery;
import si.garleno.moboswms.documents.proofofdelivery.offline.FragmentCustomerDelivery;
import si.garleno.moboswms.documents.proofofdelivery.offline.FragmentCustomerDeliveryDetails;
import si.garleno.moboswms.documents.proofofdelivery.offline.FragmentCustomersOnRoute;
import si.garleno.moboswms.documents.proofofdelivery.offline.FragmentParcelPhotoPreview;
import si.garleno.moboswms.documents.proofofdelivery.offline.FragmentRoutes;
import si.garleno.moboswms.documents.proofofdelivery.offline.FragmentSignature;
import si.garleno.moboswms.documents.proofofdelivery.offline.SearchCustomerContactFragment;
import si.garleno.moboswms.domain.response.ResponseGeneralSetting;
import si.garleno.moboswms.room.database.DAO.QueryDao;
import si.garleno.moboswms.room.database.Entities.CustomerContactEntity;
import si.garleno.moboswms.room.database.Entities.DocumentHeadEntity;
import si.garleno.moboswms.room.database.Entities.DocumentHeadProofOfDeliveryEntity;
import si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity;
import si.garleno.moboswms.room.database.Entities.PickingHeadEntity;
import si.garleno.moboswms.room.database.Entities.PickingPositionEntity;
import si.garleno.moboswms.room.database.Entities.RoutePlanEntity;
import si.garleno.moboswms.room.database.Entities.RoutePlanPickingEntity;
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase;
import si.garleno.moboswms.testing.Screens;
import si.garleno.moboswms.testing.StandIn;
import si.garleno.moboswms.viewmodel.FragmentCustomerDeliveryViewModel;
import si.garleno.moboswms.viewmodel.FragmentRoutesViewModel;

/**
 * The driver logs in on the delivery tab (the first synchronisation fills the offline
 * database), chooses a route and a customer, delivers, photographs, signs and synchronises.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class ProofOfDeliveryOfflineTest {
    /**
     * The Robolectric application, used for the view models, the database and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by logInAsDriver, so current() and any other use of the screen need that call
     * first.
     */
    private ActivityProofOfDelivery pod;
    /**
     * Holds every controller the test builds, so that tearDown can pause, stop and destroy each
     * one.
     */
    private final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // Comes first: the courier-scan test edits StandIn.server's store after setUp and before
        // logging in, so the server has to be running by then.
        StandIn.start();
        // WorkManager starts through the androidx.startup provider that the manifest declares.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, "si.garleno.moboswms.androidx-startup");
        // commit writes synchronously, unlike apply, so the login screen built later reads the
        // offline proof-of-delivery flag and the module value at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_offline_proof_of_delivery_enabled", true)
                .putInt("last_used_application_module", 1)
                .commit();
    }

    /**
     * The screens are destroyed before StandIn stops. The WorkManager delegate is then cleared so
     * the next setUp's startup provider sets up a new instance instead of reusing this test's.
     */
    @After
    public void tearDown() {
        // Screens left running would go on collecting sync requests in the next test.
        for (org.robolectric.android.controller.ActivityController<?> c : started) c.pause().stop().destroy();
        StandIn.stop();
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        StandIn.closeDeliveryDatabase();
    }

    @Test
    public void theDriversRoutesAreSyncedAndTheDriverChoosesARouteAndACustomer() {
        // The login's first synchronisation fills the offline database that the rest of the test
        // reads.
        logInAsDriver();
        FragmentRoutes routes = (FragmentRoutes) current();
        RecyclerView list = routes.requireView().findViewById(R.id.fragment_routes_recycler_view);
        // Two routes are expected after the synchronisation; the adapter count is polled because
        // the list is filled asynchronously.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The message argument is the visible text list, so a failure shows what the screen
        // actually held.
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).containsAll(List.of("Ljubljana center", "Gorenjska")));
        // Route 1 is expected to have two customers in the offline database, the same two the
        // other tests open.
        assertEquals(2, queryDao().getCustomersOnRoute(1).size());

        // Opening the customer goes through the route list, then the customer list, to the
        // delivery screen.
        openCustomer("Gradnja d.o.o.");
        FragmentCustomerDelivery delivery = (FragmentCustomerDelivery) current();
        RecyclerView orders = delivery.requireView().findViewById(R.id.content_proof_of_delivery_customer_delivery_recycler_view);
        // The order number appears only once the delivery screen's orders have loaded.
        StandIn.waitFor(() -> visibleTexts(orders).contains("IZD-0003"));
    }

    @Test
    public void aCodeThatMatchesNoOrderOfTheRouteLeavesTheCustomerListOpen() {
        logInAsDriver();
        openRoute("Ljubljana center");
        // This code is not an order of the route, so the test checks that the screen stays on the
        // customer list and does not navigate anywhere.
        scan("IZD-9999");
        assertTrue(current() instanceof FragmentCustomersOnRoute);
    }

    @Test
    public void parcelsAreScannedAsDeliveredAndACustomerIsMarkedUndelivered() {
        logInAsDriver();
        openCustomer("Gradnja d.o.o.");
        // Both parcel codes of the customer's order are scanned, and the confirmed count on the
        // K001 row of route 1 must reach 2.
        scan("PKG10811");
        scan("PKG10812");
        StandIn.waitFor(() -> delivery(1, "K001").getPackagesConfirmed() == 2);

        // Going back from the delivery screen returns to the route's customer list.
        pod.getOnBackPressedDispatcher().onBackPressed();
        RecyclerView customers = current().requireView().findViewById(R.id.fragment_customers_on_routes_recycler_view);
        StandIn.waitFor(() -> visibleTexts(customers).contains("Mizarstvo Horvat s.p."));
        // A long click on the second customer opens the dialog that marks it undelivered.
        rowWith(customers, "Mizarstvo Horvat s.p.").performLongClick();
        // Idling lets the dialog show before latestDialog reads it; its positive button confirms.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) Screens.latestDialog())
                .getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The K002 row must reach status 1008, and the list must then show the
        // unsigned-and-undelivered status text.
        StandIn.waitFor(() -> delivery(1, "K002").getSignatureStatus() == 1008);
        StandIn.waitFor(() -> visibleTexts(customers).contains(app.getString(R.string.proof_of_delivery_status_unsigned_and_undelivered)));
    }

    @Test
    public void withTheCourierScanRequiredACodeNeverScannedIsNotTakenBack() {
        // The order's first parcel code is the start of its second.
        StandIn.server.store().find("documentHeads", "id", 1081).addProperty("courier_package_number", "PKG1081;PKG10811");
        logInAsDriver();
        openCustomer("Gradnja d.o.o.");
        scan("PKG10811");
        // Only the longer code is scanned, giving one confirmed parcel.
        StandIn.waitFor(() -> delivery(1, "K001").getPackagesConfirmed() == 1);

        // The view model is built straight on the application, outside any screen, to call
        // forgetCode directly.
        FragmentCustomerDeliveryViewModel orders = new FragmentCustomerDeliveryViewModel(app);
        orders.getAllOrdersForCustomerOnRoute(1, "K001");
        // Idling lets the orders requested for route 1 and customer K001 load before forgetCode
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ResponseGeneralSetting setting = new ResponseGeneralSetting();
        // With the courier scan required, forgetting the prefix code, which was never scanned,
        // must leave the count at 1.
        setting.setMandatoryScanOfCourierPackageNumberForPod(true);
        orders.forgetCode("PKG1081", setting);
        assertEquals(1, delivery(1, "K001").getPackagesConfirmed());
    }

    @Test
    public void tappingAParcelNeverScannedLeavesTheConfirmedCountAtZero() {
        logInAsDriver();
        FragmentCustomerDelivery delivery = openCustomer("Gradnja d.o.o.");
        RecyclerView orders = delivery.requireView().findViewById(R.id.content_proof_of_delivery_customer_delivery_recycler_view);
        StandIn.waitFor(() -> visibleTexts(orders).contains("IZD-0003"));
        rowWith(orders, "IZD-0003").performClick();
        StandIn.waitFor(() -> current() instanceof FragmentCustomerDeliveryDetails);
        ((com.google.android.material.tabs.TabLayout) current().requireView().findViewById(R.id.content_proof_of_delivery_customer_delivery_details_tab_layout)).getTabAt(1).select();
        RecyclerView parcels = current().requireView().findViewById(R.id.content_proof_of_delivery_customer_delivery_details_packages_recycler_view);
        StandIn.waitFor(() -> visibleTexts(parcels).contains("PKG10811"));
        // Tapping a parcel row without scanning it must not confirm it, so the count stays 0.
        rowWith(parcels, "PKG10811").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, delivery(1, "K001").getPackagesConfirmed());
    }

    @Test
    public void theParcelPhotoShowsTheCodesAndWhyDetectionIsNotAvailable() {
        logInAsDriver();
        FragmentCustomerDelivery delivery = openCustomer("Gradnja d.o.o.");
        // The parcel photo button on the delivery screen opens the photo preview destination.
        delivery.requireView().findViewById(R.id.content_proof_of_delivery_customer_delivery_btn_parcel_photo_preview).performClick();
        StandIn.waitFor(() -> current() instanceof FragmentParcelPhotoPreview);
        // The error dialog saying detection is not supported on this device is looked for among
        // every shown dialog's visible texts.
        StandIn.waitFor(() -> shownDialogTexts().contains(app.getString(R.string.error_ai_not_supported_on_this_device)));
        // CameraX found its camera implementation: the preview holds the screen's camera controller.
        assertNotNull(((PreviewView) current().requireView().findViewById(R.id.previewView)).getController());
        View codes = current().requireView().findViewById(R.id.codes_to_scan);
        // The preview lists the order's two parcel codes in this order.
        assertEquals(List.of("PKG10811", "PKG10812"), visibleTexts(codes));
    }

    @Test
    public void theReceiverSignsWithAChosenContactAndTheProofIsSaved() {
        logInAsDriver();
        openCustomer("Gradnja d.o.o.");
        scan("PKG10811");
        scan("PKG10812");
        // Both parcels are confirmed before the confirm button, which moves on to the signature
        // screen, is pressed.
        StandIn.waitFor(() -> delivery(1, "K001").getPackagesConfirmed() == 2);
        current().requireView().findViewById(R.id.content_login_btn_confirm).performClick();
        StandIn.waitFor(() -> current() instanceof FragmentSignature);

        current().requireView().findViewById(R.id.content_proof_of_delivery_signature_recipient_contact_search).performClick();
        // The contact search opens a separate destination, which lists two contacts for this
        // customer.
        StandIn.waitFor(() -> current() instanceof SearchCustomerContactFragment);
        RecyclerView contacts = current().requireView().findViewById(R.id.content_customer_contacts_recycler_view);
        StandIn.waitFor(() -> contacts.getChildCount() == 2);
        rowWith(contacts, "Ana Kralj").performClick();
        // Choosing a contact returns to the signature screen with that contact's name filled in.
        StandIn.waitFor(() -> current() instanceof FragmentSignature);

        View signature = current().requireView();
        assertEquals("Ana Kralj", ((EditText) signature.findViewById(R.id.content_proof_of_delivery_signature_contact_name)).getText().toString());
        // sign draws one stroke so the saved signature has content; the test later expects a
        // non-empty byte array.
        sign(signature.findViewById(R.id.content_proof_of_delivery_signature_pad));
        // Location permitted and on; with no fix to be had the proof is saved without coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Location is both permitted and enabled for GPS, but no fix is set on the shadow, so the
        // save must not wait on one.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        signature.findViewById(R.id.content_proof_of_delivery_signature_btn_save).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Saving returns to the customer list; the K001 row must then carry status 1009, the
        // chosen contact's name and email, and the signature bytes.
        StandIn.waitFor(() -> current() instanceof FragmentCustomersOnRoute);
        DocumentHeadProofOfDeliveryEntity saved = delivery(1, "K001");
        assertEquals(1009, saved.getSignatureStatus());
        assertEquals("Ana Kralj", saved.getContactName());
        assertEquals("ana.kralj@gradnja.example", saved.getContactEmail());
        assertTrue(saved.getReceiverSignature().length > 0);
    }

    @Test
    public void aRouteWhoseCustomersAllSignedForNothingShowsThatStatus() {
        logInAsDriver();
        // Waits until the synchronisation has stored route 1's two customers, so the loop below
        // updates both rows.
        StandIn.waitFor(() -> queryDao().getCustomersOnRoute(1).size() == 2);
        ProofOfDeliveryDatabase db = ProofOfDeliveryDatabase.Companion.getInstance(app);
        for (DocumentHeadProofOfDeliveryEntity delivery : queryDao().getDocumentHeadProofOfDeliveryForRoute(1)) {
            // Every delivery row of route 1 is set to 1011 before the route info is read.
            delivery.setSignatureStatus(1011);
            db.getDocumentHeadProofOfDeliveryDao().update(delivery);
        }
        FragmentRoutesViewModel routes = new FragmentRoutesViewModel(app);
        // The 4 is a worker id, the second field of RoutePlanEntity, as getRoutesForWorker in the
        // last test shows; idling lets the LiveData value arrive.
        routes.getAllRoutes(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Integer status = null;
        for (QueryDao.RouteInformationPOJO route : routes.getAllRouteInfo().getValue())
            if (route.getRoutePlanId() == 1) status = route.getSignature_status();
        assertEquals(Integer.valueOf(1011), status);
    }

    @Test
    public void synchronisingUploadsTheDeliveriesAndClosesTheFinishedRoute() {
        logInAsDriver();
        openRoute("Ljubljana center");
        RecyclerView customers = current().requireView().findViewById(R.id.fragment_customers_on_routes_recycler_view);
        // Both customers of the route are marked undelivered through the long-click dialog, as in
        // the earlier test.
        for (String customer : new String[]{"Gradnja d.o.o.", "Mizarstvo Horvat s.p."}) {
            StandIn.waitFor(() -> visibleTexts(customers).contains(customer));
            rowWith(customers, customer).performLongClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ((androidx.appcompat.app.AlertDialog) Screens.latestDialog())
                    .getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }

        // The synchronise button sits in the activity's own layout, not in a fragment, so it is
        // found on pod.
        pod.findViewById(R.id.content_login_btn_synchronise).performClick();
        StandIn.waitFor(() -> StandIn.server.store().table("proofOfDeliveries").size() == 2);
        // The server must receive two proof-of-delivery records and set route plan 1 to id_status
        // 1109, and the local K001 row must have upload status 1.
        StandIn.waitFor(() -> hasStatus(StandIn.server.store().find("routePlans", "id_route_plan", 1), 1109));
        assertEquals(1, delivery(1, "K001").getUploadStatus());
    }

    @Test
    public void theOfflineDatabaseGivesEveryPositionOfADocument() {
        logInAsDriver();
        // Waits until the synchronisation has stored both positions of document head 1081, then
        // checks that QueryDao and DocumentPositionDao return equal lists.
        StandIn.waitFor(() -> queryDao().getDocumentPositionsFromDocumentHead(1081).size() == 2);
        assertEquals(queryDao().getDocumentPositionsFromDocumentHead(1081),
                ProofOfDeliveryDatabase.Companion.getInstance(app).getDocumentPositionDao().getDocumentPositionsFromDocumentHead(1081));
    }

    @Test
    public void offlineRowsSavedAgainOverwriteTheStoredOnes() {
        ProofOfDeliveryDatabase db = ProofOfDeliveryDatabase.Companion.getInstance(app);
        // Route plan 7 is inserted twice with a new truck and name; getRoutePlan must return the
        // second row's values.
        db.getRoutePlanDao().insert(new RoutePlanEntity(7, 4, 1, "Štajerska", "2027-01-15T08:00:00"));
        db.getRoutePlanDao().insert(new RoutePlanEntity(7, 4, 2, "Štajerska in Koroška", "2027-01-15T08:00:00"));
        assertEquals("Štajerska in Koroška", db.getRoutePlanDao().getRoutePlan(7).getName());
        assertEquals(2, db.getRoutePlanDao().getRoutePlan(7).getTruckId());
        db.getPickingHeadDao().insert(pickingList(71, "Gradnja d.o.o."));
        db.getPickingHeadDao().insert(pickingList(71, "Mizarstvo Horvat s.p."));
        assertEquals("Mizarstvo Horvat s.p.", db.getPickingHeadDao().getPickingHead(71).getCustomerName());
        // The same link of route plan 7 and picking list 71 is inserted twice, and the route must
        // still yield one picking head.
        db.getRoutePlanPickingDao().insert(new RoutePlanPickingEntity(7, 71));
        db.getRoutePlanPickingDao().insert(new RoutePlanPickingEntity(7, 71));
        assertEquals(1, db.getPickingHeadDao().getPickingHeadsFromRoutePlan(7).size());
        db.getPickingPositionDao().insert(new PickingPositionEntity(5, 71, "P-1001", "Vijak M8", null, null, 10f));
        // The second insert of position 5 replaces the amount: 10 becomes 12, compared with zero
        // tolerance.
        db.getPickingPositionDao().insert(new PickingPositionEntity(5, 71, "P-1001", "Vijak M8", null, null, 12f));
        assertEquals(12f, db.getPickingPositionDao().getPickingPosition(5).getAmount(), 0f);
        DocumentHeadEntity head = documentHead(81);
        db.getDocumentHeadDao().insert(head);
        // The same entity object is changed and inserted again, so the stored row must take the
        // new customer name.
        head.setCustomerName("Mizarstvo Horvat s.p.");
        db.getDocumentHeadDao().insert(head);
        assertEquals("Mizarstvo Horvat s.p.", db.getDocumentHeadDao().getDocumentHead(81).getCustomerName());
        db.getImageProofOfDeliveryDao().insert(new ImageProofOfDeliveryEntity(3, 7, 81, new byte[]{1}, 0, "PKG811"));
        // The two images differ only in upload status, 0 then 1, and the stored image must have 1.
        db.getImageProofOfDeliveryDao().insert(new ImageProofOfDeliveryEntity(3, 7, 81, new byte[]{1}, 1, "PKG811"));
        assertEquals(1, db.getImageProofOfDeliveryDao().getAllProofOfDeliveriesImages(7, 81).get(0).getUploadStatus());
        db.getCustomerContactDao().insert(contact(5, "01 234 56 78"));
        // Contact 5 stored twice with different phones keeps the second phone.
        db.getCustomerContactDao().insert(contact(5, "041 234 567"));
        assertEquals("041 234 567", db.getCustomerContactDao().getContact(5).getContactPhone());
    }

    @Test
    public void aDeliverySavedAgainKeepsTheStoredOne() {
        ProofOfDeliveryDatabase db = ProofOfDeliveryDatabase.Companion.getInstance(app);
        db.getRoutePlanDao().insert(new RoutePlanEntity(7, 4, 1, "Štajerska", "2027-01-15T08:00:00"));
        db.getDocumentHeadDao().insert(documentHead(81));
        // Route 7 and document head 81 are stored first so the delivery row has its route and head
        // in the database.
        DocumentHeadProofOfDeliveryEntity delivery = new DocumentHeadProofOfDeliveryEntity(7, 81, 4, null, "2027-01-15T08:00:00",
                null, "", "", new byte[0], "", "", "", "", 901, 0, 0, 1, "", "", "");
        db.getDocumentHeadProofOfDeliveryDao().insert(delivery);
        // The status is changed to 1009 and the row is inserted again, once alone and once through
        // insertAll, yet the stored status must stay 901, the first insert's value.
        delivery.setSignatureStatus(1009);
        db.getDocumentHeadProofOfDeliveryDao().insert(delivery);
        db.getDocumentHeadProofOfDeliveryDao().insertAll(new ArrayList<>(List.of(delivery)));
        assertEquals(901, db.getDocumentHeadProofOfDeliveryDao().getAllDocumentHeadProofOfDelivery(7, 81).getSignatureStatus());
    }

    @Test
    public void aRoutePlanOrAPickingListGivesAllItsRowsAndACustomerItsNewestContact() {
        ProofOfDeliveryDatabase db = ProofOfDeliveryDatabase.Companion.getInstance(app);
        db.getRoutePlanDao().insert(new RoutePlanEntity(7, 9, 1, "Štajerska", "2027-01-15T08:00:00"));
        db.getRoutePlanDao().insert(new RoutePlanEntity(8, 9, 2, "Koroška", "2027-01-16T08:00:00"));
        // Two route plans carry worker id 9, and both must come back for that worker.
        assertEquals(2, db.getRoutePlanDao().getRoutesForWorker(9).size());
        List<PickingHeadEntity> lists = List.of(pickingList(71, "Gradnja d.o.o."), pickingList(72, "Mizarstvo Horvat s.p."));
        for (PickingHeadEntity list : lists) {
            db.getPickingHeadDao().insert(list);
            db.getRoutePlanPickingDao().insert(new RoutePlanPickingEntity(7, list.getPickingHeadId()));
        }
        // The picking lists linked to route plan 7 must come back equal, by the entities' equals,
        // and in insertion order.
        assertEquals(lists, db.getPickingHeadDao().getPickingHeadsFromRoutePlan(7));
        List<PickingPositionEntity> positions = List.of(new PickingPositionEntity(5, 71, "P-1001", "Vijak M8", null, null, 10f),
                new PickingPositionEntity(6, 71, "P-1002", "Matica M8", null, null, 8f));
        for (PickingPositionEntity position : positions) db.getPickingPositionDao().insert(position);
        // Both positions of picking list 71 must come back in insertion order.
        assertEquals(positions, db.getPickingPositionDao().getPickingPositionsFromDocumentHead(71));
        db.getCustomerContactDao().insert(contact(5, "01 234 56 78"));
        db.getCustomerContactDao().insert(contact(6, "041 234 567"));
        // Both contacts belong to customer 1001; the one returned must be id 6, the later insert
        // and the higher id.
        assertEquals(6, db.getCustomerContactDao().getContactsForCustomer(1001).getCustomerContactId());
    }

    // --- helpers

    private static boolean hasStatus(JsonObject record, int status) {
        // JsonObject.get returns null for a missing field, so a record without id_status throws a
        // NullPointerException here.
        return record.get("id_status").getAsInt() == status;
    }

    /** The delivery tab of the login, as the driver uses it; it opens the driver's screens. */
    private void logInAsDriver() {
        // The login is built and set up by hand; Robolectric never starts a screen from an intent
        // by itself.
        org.robolectric.android.controller.ActivityController<LoginTabbedActivity> loginController = Robolectric.buildActivity(LoginTabbedActivity.class).setup();
        started.add(loginController);
        LoginTabbedActivity login = loginController.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // tab stays null if no delivery tab fragment is attached, and the next line then throws.
        LoginDeliveryTabFragment tab = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments())
            if (f instanceof LoginDeliveryTabFragment) tab = (LoginDeliveryTabFragment) f;
        ((EditText) tab.requireView().findViewById(R.id.content_login_et_pin)).setText("4321");
        tab.requireView().findViewById(R.id.content_login_btn_confirm).performClick();
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The started intent must name ActivityProofOfDelivery.
        assertEquals(ActivityProofOfDelivery.class.getName(), next.getComponent().getClassName());
        // The scanning service is created and given a start command with flags 0 and start id 1
        // before the screen is built, since Robolectric starts neither on its own.
        Robolectric.buildService(BarcodeScanFlow.class, new Intent(app, BarcodeScanFlow.class)).create().startCommand(0, 1);
        // Building the screen from the captured intent hands it the extras the login set.
        org.robolectric.android.controller.ActivityController<ActivityProofOfDelivery> podController = Robolectric.buildActivity(ActivityProofOfDelivery.class, next).setup();
        started.add(podController);
        pod = podController.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The screen on show is the primary navigation fragment of the nav host's child manager, so it
     * changes after each navigation.
     */
    private Fragment current() {
        Fragment host = pod.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_proof_of_delivery);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void openRoute(String name) {
        RecyclerView routes = current().requireView().findViewById(R.id.fragment_routes_recycler_view);
        StandIn.waitFor(() -> visibleTexts(routes).contains(name));
        rowWith(routes, name).performClick();
        StandIn.waitFor(() -> current() instanceof FragmentCustomersOnRoute);
    }

    private FragmentCustomerDelivery openCustomer(String name) {
        // Every customer opened here must be on this route; no other route is searched.
        openRoute("Ljubljana center");
        RecyclerView customers = current().requireView().findViewById(R.id.fragment_customers_on_routes_recycler_view);
        StandIn.waitFor(() -> visibleTexts(customers).contains(name));
        rowWith(customers, name).performClick();
        StandIn.waitFor(() -> current() instanceof FragmentCustomerDelivery);
        return (FragmentCustomerDelivery) current();
    }

    private static void sign(View pad) {
        // One stroke: down, two moves and up, sharing one down time with event times 20 ms apart,
        // at pixel positions inside the pad.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 20, 0));
    }

    private static QueryDao queryDao() {
        // Uses the same database instance that getInstance gives the screens.
        return ProofOfDeliveryDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getQueryDao();
    }

    private static DocumentHeadProofOfDeliveryEntity delivery(int route, String customer) {
        // get(0) throws when the route has no row for this customer yet.
        return queryDao().getAllProofOfDeliveryForRoutePlan(route, customer).get(0);
    }

    private static DocumentHeadEntity documentHead(int id) {
        // The numbers are built by concatenation, so id 81 gives WMS-0081 and IZD-0081; every head
        // gets customer K001.
        return new DocumentHeadEntity(id, "WMS-00" + id, "IZD-00" + id, 2, "K001", "Gradnja d.o.o.", "Celovška 12", "Ljubljana", "1000",
                "Slovenija", "SI", null, null, null, null, null, null, 1, null, null, null, null, null, null, null, null, null);
    }

    private static CustomerContactEntity contact(int id, String phone) {
        // Every contact belongs to customer 1001; only the id and phone vary between calls.
        return new CustomerContactEntity(id, "1001", "Ana", "Novak", phone, "", "", "", "", "");
    }

    private static PickingHeadEntity pickingList(int id, String customer) {
        // Id 71 gives the number PRE-0071; only the id and the customer name vary between calls.
        return new PickingHeadEntity(id, "PRE-00" + id, null, null, null, "K001", customer, "Celovška 12", "Ljubljana", "1000",
                "Slovenija", "SI", null, null, null, null, 1);
    }

    private static List<String> shownDialogTexts() {
        List<String> out = new ArrayList<>();
        // Reads every dialog in ShadowDialog's shown list without checking isShowing, collecting
        // the visible texts of each window's decor view.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            out.addAll(visibleTexts(dialog.getWindow().getDecorView()));
        return out;
    }
}
