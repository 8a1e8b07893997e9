/*
 * Loads the worker's tasks from the server into mWorkerMenuList, and refreshMenuList turns that
 * list into either a list of groups or the flat list held in mShownGroup; whether mShownGroup is
 * null decides which adapter the RecyclerView gets. A tapped task goes through getTaskScreen to
 * find its screen. The task's document settings and then its barcode parser settings are requested
 * one after the other and stored in Session, and only then does openTaskScreen start that screen.
 * mGroupWorkerMenuId, read once in onCreate, pins the view to one selector group for the whole
 * life of the activity and decides whether the incoming extras are forwarded.
 */
package si.garleno.moboswms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumDocumentTypeSelector;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.documents.receive.ReceiveDocumentsActivity;
import si.garleno.moboswms.documents.receive.picking.ReceivePickingDocumentsActivity;
import si.garleno.moboswms.documents.inventory.InventoryDocumentsActivity;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewSearchActivity;
import si.garleno.moboswms.documents.inventoryoverview.InventoryOverviewSearchActivity;
import si.garleno.moboswms.documents.receivefromproduction.ReceiveFromProductionDocumentsActivity;
import si.garleno.moboswms.documents.order.OrderDocumentsActivity;
import si.garleno.moboswms.documents.issue.IssueDocumentsActivity;
import si.garleno.moboswms.documents.issue.batchpicking.IssueBatchPickingDocumentsActivity;
import si.garleno.moboswms.documents.issue.picking.IssuePickingDocumentsActivity;
import si.garleno.moboswms.documents.pickingsearch.PickingSearchActivity;
import si.garleno.moboswms.documents.refund.RefundDocumentsActivity;
import si.garleno.moboswms.documents.simpleproduction.SimpleProductionDocumentsActivity;
import si.garleno.moboswms.documents.proofofdelivery.online.ProofOfDeliveryDocumentActivity;
import si.garleno.moboswms.documents.signature.SignatureDocumentsActivity;
import si.garleno.moboswms.documents.stocktransfer.StockTransferDetailsActivity;
import si.garleno.moboswms.documents.warehousemove.WarehouseMoveDocumentsActivity;
import si.garleno.moboswms.documents.warehousemove.picking.WarehouseMovePickingDocumentsActivity;
import si.garleno.moboswms.adapters.ActionGroupMenuRecyclerAdapter;
import si.garleno.moboswms.adapters.ActionMenuRecyclerAdapter;
import si.garleno.moboswms.domain.GroupWorkerMenu;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBarcodeParserSetting;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * The worker's task menu as the server defines it (getMenuForWorker). Tasks are grouped by their
 * document type selector, in selector weight order; a group of one task opens that task's screen,
 * a larger group shows its tasks in a sub-list. A swipe reloads the menu, the FAB logs out.
 * Opened by the login without extras, or by simple production with WORKER_MENU, PRODUCTION_* and
 * GROUP_WORKER_MENU_ID: then only the tasks of that selector group are shown, and the extras are
 * passed on to the screen of the chosen task.
 */
public class MenuActivity extends AppCompatActivity {

    @BindView(R.id.activity_menu_fab_log_out)
    FloatingActionMenu fab;
    @BindView(R.id.content_menu_rv_action_menu)
    RecyclerView rvMenu;
    @BindView(R.id.content_documents_tv_user)
    TextView tvUser;
    @BindView(R.id.content_menu_refresh_listener)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set to this in onCreate; the Retrofit callbacks of requestGetMenu hand it to the error and
     * failure helpers.
     */
    Activity mActivity;

    /**
     * Every task of the worker, in the server's order; handed on as WORKER_MENU_LIST.
     */
    private ArrayList<WorkerMenu> mWorkerMenuList = new ArrayList<>();

    /**
     * The tasks of the group whose sub-list is shown; null while the groups are shown.
     */
    private List<WorkerMenu> mShownGroup;

    /**
     * The selector group to show alone (GROUP_WORKER_MENU_ID); -1 shows every group.
     */
    private int mGroupWorkerMenuId = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(newBase);
        String langPreference = settings.getString("pref_header_language", Locale.getDefault().getLanguage());

        // A stored value of "default" stands for the device language, so it is swapped for that
        // language before the Locale is built.
        if (langPreference != null && !langPreference.isEmpty() && langPreference.equals("default"))
            langPreference = Locale.getDefault().getLanguage();

        // The locale-wrapped context must reach super before any resources load, so every string
        // of this screen comes out in the chosen language.
        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(langPreference)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        mActivity = this;

        Toolbar toolbar = findViewById(R.id.activity_menu_toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read before the first requestGetMenu so that the first refreshMenuList already
            // filters to this group.
            mGroupWorkerMenuId = extras.getInt("GROUP_WORKER_MENU_ID", -1);
        }

        // With no worker in Session the name stays unset, and requestGetMenu also returns without
        // loading anything.
        ResponseWorker worker = Session.getWorker(getApplicationContext());
        if (worker != null) {
            tvUser.setText(worker.getFull_name());
        }

        rvMenu.setLayoutManager(new WrapContentLinearLayoutManager(this));

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is stopped at once rather than when the answer arrives; the list is
            // replaced later, in the callback.
            swipeRefreshLayout.setRefreshing(false);
            requestGetMenu();
        });

        // A tap on the FAB menu button itself logs out; the menu is not opened first.
        fab.setOnMenuButtonClickListener(view -> logOut());

        requestGetMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_help) {
            Intent intent = new Intent(this, HelpActivity.class);
            // Tells the help screen which page to show.
            intent.putExtra("HELP_FOR_ACTIVITY", "MENU");
            startActivity(intent);
            return true;
        }

        // The stand-alone tools, opened without extras (action_stock_overview:
        // StockOverviewActivityV2, action_sscc_details:
        // SsccDetailsActivity, action_document_overview: DocumentOverviewSearchActivity,
        // action_inventory_overview: InventoryOverviewSearchActivity, action_location_inventory:
        // LocationInventoryActivity, action_printer_for_worker: PrinterForWorkerActivity).
        Class<?> tool = null;
        // A given item id matches at most one of these checks, so tool ends up as that item's
        // screen or stays null.
        if (id == R.id.action_stock_overview) tool = StockOverviewActivityV2.class;
        if (id == R.id.action_sscc_details) tool = SsccDetailsActivity.class;
        if (id == R.id.action_printer_for_worker) tool = PrinterForWorkerActivity.class;
        if (id == R.id.action_document_overview) tool = DocumentOverviewSearchActivity.class;
        if (id == R.id.action_inventory_overview) tool = InventoryOverviewSearchActivity.class;
        if (id == R.id.action_location_inventory) tool = LocationInventoryActivity.class;
        // Items that are neither help nor a tool fall through to the default handling.
        if (tool != null) {
            startActivity(new Intent(this, tool));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from a sub-list returns to the groups; back from the groups returns to the login.
        if (mShownGroup != null && mGroupWorkerMenuId == -1) {
            mShownGroup = null;
            refreshMenuList();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Loads the worker's menu; an error answer (e.g. no task assigned) shows the server's message.
     */
    void requestGetMenu() {
        ResponseWorker worker = Session.getWorker(getApplicationContext());
        // Without a logged-in worker no request is made, and whatever list is shown stays as it
        // is.
        if (worker == null) {
            return;
        }

        Call<ArrayList<WorkerMenu>> call = WebService
                .createService(RestInterface.class, "AndroidCommonApi.svc/", this)
                .getMenuForWorker(worker.getId_user());

        call.enqueue(new Callback<ArrayList<WorkerMenu>>() {
            @Override
            public void onResponse(Call<ArrayList<WorkerMenu>> call, Response<ArrayList<WorkerMenu>> response) {
                // On an error answer the list already shown is left unchanged.
                if (CommonFunctions.requestIsErrorJson(mActivity, response)) {
                    return;
                }

                if (response.body() != null) {
                    mWorkerMenuList = response.body();
                    // Dropping the sub-list stops it from being built from the old data; in the
                    // filtered mode refreshMenuList then rebuilds the filter from the new list.
                    mShownGroup = null;
                    refreshMenuList();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<WorkerMenu>> call, Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Groups the tasks by selector. The sort is stable, so tasks and groups of equal weight keep
     * the server's order.
     */
    private List<GroupWorkerMenu> getGroupWorkerMenuList() {
        List<GroupWorkerMenu> groups = new ArrayList<>();

        for (WorkerMenu workerMenu : mWorkerMenuList) {
            // The group key is derived from the document type, so tasks of different types can
            // fall into one group.
            int selector = EnumDocumentTypeSelector.getSelector(workerMenu.getId_document_type());
            GroupWorkerMenu group = null;

            // Groups are found by a linear search in order of creation; for tasks A (selector 2),
            // B (selector 1) and C (selector 2) this builds [2: A, C] and [1: B] before the sort.
            for (GroupWorkerMenu g : groups) {
                if (g.documentTypeSelector == selector) {
                    group = g;
                    break;
                }
            }

            if (group == null) {
                // The first task of a selector opens its group and becomes that group's first
                // member.
                groups.add(new GroupWorkerMenu(selector, workerMenu));
            } else {
                group.workerMenuList.add(workerMenu);
            }
        }

        // Groups are reordered by GroupWorkerMenu.comparator; the task order inside each group
        // stays as built above.
        Collections.sort(groups, GroupWorkerMenu.comparator);

        return groups;
    }

    private void refreshMenuList() {
        // The filter is rebuilt only while mShownGroup is null. If no group has the requested
        // selector, the empty list stays, so an empty list is shown rather than all groups.
        if (mShownGroup == null && mGroupWorkerMenuId != -1) {
            mShownGroup = new ArrayList<>();
            for (GroupWorkerMenu group : getGroupWorkerMenuList()) {
                if (group.documentTypeSelector == mGroupWorkerMenuId) {
                    // mShownGroup now refers to the group's own list, so the sub-list adapter
                    // shows exactly the tasks grouped above.
                    mShownGroup = group.workerMenuList;
                }
            }
        }

        if (mShownGroup != null) {
            ActionMenuRecyclerAdapter adapter = new ActionMenuRecyclerAdapter(this, mShownGroup);
            // In a sub-list every row is a task, so taps go straight to onMenuClick.
            adapter.setListeners(this::onMenuClick);
            rvMenu.setAdapter(adapter);
            return;
        }

        ActionGroupMenuRecyclerAdapter adapter = new ActionGroupMenuRecyclerAdapter(this, getGroupWorkerMenuList(), true);
        adapter.setListeners(new ActionGroupMenuRecyclerAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(WorkerMenu workerMenu) {
                MenuActivity.this.onMenuClick(workerMenu);
            }

            @Override
            public void onGroupClick(List<WorkerMenu> workerMenuArrayList) {
                // Switches to the tapped group's tasks; onBackPressed undoes this by setting
                // mShownGroup back to null.
                mShownGroup = workerMenuArrayList;
                refreshMenuList();
            }
        });
        rvMenu.setAdapter(adapter);
    }

    /**
     * Opens the task's screen with the extras that it reads.
     */
    private void onMenuClick(WorkerMenu workerMenu) {
        // A task whose type has no screen is ignored without any message.
        Class<?> target = getTaskScreen(workerMenu.getId_document_type());
        if (target == null) {
            return;
        }

        // The task is stored before the settings requests, so it stays in Session even if either
        // of them fails.
        Session.setMenu(workerMenu, getApplicationContext());
        requestGetDocumentSettings(workerMenu, target);
    }

    /**
     * Before the task's screen opens, its document settings and then its barcode parser settings
     * are stored in Session, as the picking search does for the task it opens.
     */
    private void requestGetDocumentSettings(WorkerMenu workerMenu, Class<?> target) {
        RestInterface rest = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
        // Both requests use the task's id_worker_menu, and the second one starts only from inside
        // the first one's success branch.
        rest.getDocumentSettings(workerMenu.getId_worker_menu()).enqueue(new Callback<ResponseDocumentSettingList>() {
            @Override
            public void onResponse(Call<ResponseDocumentSettingList> call, Response<ResponseDocumentSettingList> response) {
                // An error answer or an empty body ends the chain here, and the task's screen is
                // not opened.
                if (CommonFunctions.requestIsErrorJson(MenuActivity.this, response) || response.body() == null) return;
                Session.setDocumentSettings(response.body(), getApplicationContext());
                // The barcode parser settings are requested only once the document settings are
                // stored in Session.
                rest.getBarcodeParserSettings(workerMenu.getId_worker_menu()).enqueue(new Callback<List<ResponseBarcodeParserSetting>>() {
                    @Override
                    public void onResponse(Call<List<ResponseBarcodeParserSetting>> call, Response<List<ResponseBarcodeParserSetting>> response) {
                        if (CommonFunctions.requestIsErrorJson(MenuActivity.this, response) || response.body() == null) return;
                        Session.setBarcodeParserSettings(response.body(), getApplicationContext());
                        // Only here, with both settings stored, does the task's screen open.
                        openTaskScreen(workerMenu, target);
                    }

                    @Override
                    public void onFailure(Call<List<ResponseBarcodeParserSetting>> call, Throwable t) {
                        CommonFunctions.requestShowFailure(MenuActivity.this, t);
                    }
                });
            }

            @Override
            public void onFailure(Call<ResponseDocumentSettingList> call, Throwable t) {
                CommonFunctions.requestShowFailure(MenuActivity.this, t);
            }
        });
    }

    private void openTaskScreen(WorkerMenu workerMenu, Class<?> target) {
        Intent intent = new Intent(this, target);
        // The incoming extras (PRODUCTION_*, GROUP_WORKER_MENU_ID and the rest) are forwarded only
        // in the filtered mode. They are copied first, so the two puts below override any keys of
        // the same name.
        if (mGroupWorkerMenuId != -1 && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        // The casts pick the Parcelable and Serializable overloads of putExtra.
        intent.putExtra("WORKER_MENU", (Parcelable) workerMenu);
        // The full task list is passed on even when only one group is shown.
        intent.putExtra("WORKER_MENU_LIST", (Serializable) mWorkerMenuList);
        startActivity(intent);
    }

    /**
     * The screen of a task by its document type (EnumDocumentTypes); null for a type with no
     * screen: 1 IssueDocumentsActivity,
     * 2 ReceiveDocumentsActivity, 3 WarehouseMoveDocumentsActivity, 4 InventoryDocumentsActivity,
     * 5 and 15 StockTransferDetailsActivity, 6 ReceiveFromProductionDocumentsActivity, 11, 19 and 20
     * IssuePickingDocumentsActivity, 12, 17, 18 and 21 ReceivePickingDocumentsActivity, 13
     * WarehouseMovePickingDocumentsActivity, 16 IssueBatchPickingDocumentsActivity, 31 to 33
     * OrderDocumentsActivity, 50 SimpleProductionDocumentsActivity, 60
     * ProofOfDeliveryDocumentActivity, 80 PickingSearchActivity, 90 SignatureDocumentsActivity,
     * 100 RefundDocumentsActivity.
     */
    private Class<?> getTaskScreen(int documentType) {
        // Several document types share one screen; any type not listed here gives null, and
        // onMenuClick then does nothing.
        switch (documentType) {
            case EnumDocumentTypes.ISSUE:
                return IssueDocumentsActivity.class;
            case EnumDocumentTypes.STOCK_TRANSFER:
            case EnumDocumentTypes.STOCK_TRANSFER_PICKING:
                return StockTransferDetailsActivity.class;
            case EnumDocumentTypes.RECEIVE:
                return ReceiveDocumentsActivity.class;
            case EnumDocumentTypes.WAREHOUSE_INVENTORY:
                return InventoryDocumentsActivity.class;
            case EnumDocumentTypes.RECEIVE_FROM_PRODUCTION:
                return ReceiveFromProductionDocumentsActivity.class;
            case EnumDocumentTypes.PICKING_ORDER_ISSUE:
            case EnumDocumentTypes.PICKING_ORDER_RECEIVE:
            case EnumDocumentTypes.PICKING_ORDER_WAREHOUSE_MOVE:
                return OrderDocumentsActivity.class;
            case EnumDocumentTypes.PROOF_OF_DELIVERY:
                return ProofOfDeliveryDocumentActivity.class;
            case EnumDocumentTypes.SIGNATURE:
                return SignatureDocumentsActivity.class;
            case EnumDocumentTypes.WAREHOUSE_MOVE:
                return WarehouseMoveDocumentsActivity.class;
            case EnumDocumentTypes.WAREHOUSE_MOVE_PICKING:
                return WarehouseMovePickingDocumentsActivity.class;
            case EnumDocumentTypes.PICKING_SEARCH:
                return PickingSearchActivity.class;
            case EnumDocumentTypes.REFUND:
                return RefundDocumentsActivity.class;
            case EnumDocumentTypes.SIMPLE_PRODUCTION:
                return SimpleProductionDocumentsActivity.class;
            case EnumDocumentTypes.ISSUE_PICKING:
            case EnumDocumentTypes.ISSUE_SHIPPING_PICKING:
            case EnumDocumentTypes.ISSUE_PICKING_WORK_ORDER:
                return IssuePickingDocumentsActivity.class;
            case EnumDocumentTypes.ISSUE_PICKING_BATCH:
                return IssueBatchPickingDocumentsActivity.class;
            case EnumDocumentTypes.RECEIVE_PICKING:
            case EnumDocumentTypes.RECEIVE_PICKING_BATCH:
            case EnumDocumentTypes.RECEIVE_CARGO_PICKING:
            case EnumDocumentTypes.RECEIVE_PICKING_WORK_ORDER:
                return ReceivePickingDocumentsActivity.class;
            default:
                return null;
        }
    }

    /**
     * Back to the login (the launcher's screen, below the menu), without the worker and the menu.
     */
    private void logOut() {
        // Worker and menu are cleared from Session before the launcher screen starts, so it finds
        // no logged-in worker.
        Session.setMenu(null, getApplicationContext());
        Session.setWorker(null, getApplicationContext());

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // With CLEAR_TOP and SINGLE_TOP, a launcher activity already in the task has the
        // activities above it removed and receives the intent through onNewIntent, instead of a
        // new copy being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The menu also finishes itself, so back from the login does not return to it.
        finish();
    }
}
