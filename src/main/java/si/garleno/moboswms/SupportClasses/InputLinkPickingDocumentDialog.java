/*
 * Shows a searchable, paged list of picking documents in an alert dialog. The user can pick one
 * document, or link and unlink documents to a document head with check boxes. Typed text, scanned
 * barcodes and a chosen route plan all go through scheduleGetPickingHeadList, which calls the
 * server either at once or after a countdown. Each response rebuilds or extends the recycler
 * adapter. show() routes scanner input to this dialog, and dismissing it restores the earlier
 * scanner listener and stops the scheduler. A check box change runs a chain of server calls
 * (document type, cargo overship, unlink permission) before the link is updated, and reverts the
 * check box when the server refuses.
 */
package si.garleno.moboswms.SupportClasses;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Enumerators.EnumDocumentTypes;
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons;
import si.garleno.moboswms.Interfaces.AlertDialogMessageInterface;
import si.garleno.moboswms.Interfaces.BarcodeScanInterface;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.adapters.CargoOvershipRecyclerAdapter;
import si.garleno.moboswms.adapters.PickingDocumentRecyclerAdapter;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseCargoListProductOvership;
import si.garleno.moboswms.domain.response.ResponseDocumentErpSetting;
import si.garleno.moboswms.domain.response.ResponseDocumentSettingList;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList;
import si.garleno.moboswms.domain.response.ResponseRoutePlan;

/**
 * Extends AlertDialog but is never shown itself: it serves as the ButterKnife binding target and
 * the layout inflater, while show() and setTitle forward to the inner mDialog. Callers construct
 * it, may call setTitle and setSearchText, then call show().
 */
public class InputLinkPickingDocumentDialog extends AlertDialog {

    @BindView(R.id.dialog_input_picking_document_circular_indicator)
    CircularProgressIndicator circularIndicator;

    @BindView(R.id.dialog_link_picking_document_search)
    SearchView searchView;

    @BindView(R.id.dialog_link_route_plan_search_ll)
    LinearLayout llRoutePlanSearch;

    @BindView(R.id.dialog_link_route_plan_search)
    SearchView routePlanSearchView;

    @BindView(R.id.dialog_link_picking_document_rv_location_list)
    RecyclerView rvPickingDocumentList;

    @BindView(R.id.dialog_link_cb_search_for_product)
    AppCompatCheckBox cbSearchAlsoByItem;


    @BindView(R.id.dialog_link_picking_document_switcher)
    ViewSwitcher vsSwitcher;

    @BindView(R.id.dialog_link_picking_document_tv_count)
    TextView tvCount;

    @BindView(R.id.dialog_link_picking_document_tv_empty_list)
    TextView tvEmptyList;

    @BindView(R.id.dialog_link_picking_document_tv_limit_warning)
    TextView tvLimitWarning;

    /**
     * Paging window sent with each list request: mQueryOffset is the index of the first row
     * requested and mQueryLimit is the page size, so the third page starts at 40.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 20;
    /**
     * Set to true by requestGetDocumentSettings when ALLOW_CONNECTING_MULTIPLE_DOCUMENTS reads 0;
     * while it is true, refreshPickingDocumentsList hides the item check boxes. The settings call
     * is asynchronous, so a list built before its answer arrives keeps the earlier visibility
     * until the next refresh.
     */
    private boolean allowConnectingDifferentDocuments = false;

    /**
     * Last scroll snapshot from onScrolled, read when scrolling stops to tell whether the end of
     * the loaded rows is in view.
     */
    private int mCurrFirstVisibleItem, mCurrVisibleItemCount, mTotalItemCount;
    private LinearLayoutManager mLayoutManager;

    /**
     * While non-null, every list request goes to the route plan endpoint, and item clicks check
     * the row's position in the list.
     */
    private ResponseRoutePlan mRoutePlan;

    private DialogListener mListener;
    private PickingDocumentSelectionListener mSelectListener;
    private AlertDialog mDialog;

    private Activity mActivity;

    /**
     * Scanner listener that was active before show(); the dismiss handler puts it back so the
     * calling screen keeps receiving scans.
     */
    private BarcodeScanInterface mPreviousScanInterface;

    /**
     * Filters for the list query; a null id is sent as -1, and a null or empty head id list is
     * sent as an empty string.
     */
    private Integer mDocumentHeadId;
    private List<Integer> mDocumentHeadIdList;
    private Integer mDocumentErpSettingId;
    private Integer mDocumentTypeId;
    private Integer mLocationFromId;
    private Integer mLocationToId;

    /**
     * Text of the last list request actually sent. The submit handlers compare against it to skip
     * a repeat search, and paging reuses it to fetch the next page of the same text.
     */
    private String mQueryContent;
    /**
     * Generation counter for new searches: each non-append request increments it and keeps its own
     * copy, and a response whose copy no longer matches is dropped. This stops a slow older search
     * from overwriting a newer one, and because appends reuse the current value, a new search also
     * discards a pending page.
     */
    private int mRequestSeq = 0;
    /**
     * Query submitted by show() in place of the initial empty search; set through setSearchText.
     */
    private String mPreFillQuery;

    private CountDownTimer countDownTimer;
    /**
     * ERP settings fetched before each list request and passed to every new adapter; the previous
     * list is kept when a fetch yields null.
     */
    private List<ResponseDocumentErpSetting> mPickingDocumentErpSettingList;

    private PickingDocumentRecyclerAdapter.OnItemCheckBoxClickListener mOnCheckBoxClickListener;
    private PickingDocumentRecyclerAdapter.OnItemClickListener mOnItemClickListener;

    private PickingDocumentRecyclerAdapter mPickingDocumentAdapter;

    /**
     * Pending delayed list request; it is cancelled whenever another one is scheduled, so only the
     * latest typed text is sent.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private ScheduledExecutorService mScheduleExecutor;

    public InputLinkPickingDocumentDialog(Activity activity, Integer documentHeadId, List<Integer> documentHeadIdList, Integer documentErpSettingId,
                                          Integer documentTypeId, Integer locationFromId, Integer locationToId,
                                          DialogListener dismissListener, PickingDocumentSelectionListener selectListener) {
        super(activity, true, null);

        mActivity = activity;
        mDocumentHeadId = documentHeadId;
        mDocumentHeadIdList = documentHeadIdList;
        mDocumentErpSettingId = documentErpSettingId;
        mDocumentTypeId = documentTypeId;
        mLocationFromId = locationFromId;
        mLocationToId = locationToId;
        mListener = dismissListener;
        mSelectListener = selectListener;

        // Starts the settings fetch first; its answer arrives later, and only then can it change
        // allowConnectingDifferentDocuments.
        requestGetDocumentSettings();

        // Inflating and binding must happen before the route plan and check box setup below,
        // because that setup uses the bound views.
        View view = createView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);

        // With a null listener the button only closes the dialog, which then runs the dismiss
        // listener below.
        builder.setNeutralButton(R.string.close, null);

        // Clears this dialog's scanner listener before restoring the earlier one. It also shuts
        // the scheduler down so no delayed search fires after closing; show() creates a new one if
        // the dialog is reopened.
        builder.setOnDismissListener(dialogInterface -> {
            BarcodeScanFlow.clearBarcodeListener();
            if (mPreviousScanInterface != null)
                BarcodeScanFlow.setBarcodeListener(mPreviousScanInterface, activity);

            if (mScheduleExecutor != null)
                mScheduleExecutor.shutdownNow();

            if (mListener != null)
                mListener.onReturnFromDialog();
        });

        mDialog = builder.create();

        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

        // The route plan field appears only for issue picking and warehouse move picking, and only
        // when the SHOW_ROUTE_PLAN document setting is 1.
        if ((mDocumentTypeId == EnumDocumentTypes.ISSUE_PICKING || mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING) &&
                Session.getDocumentSetting(IFC.DocumentSetting.SHOW_ROUTE_PLAN, mActivity).getIntValue() == 1)
            routePlanSearchView.setVisibility(View.VISIBLE);
        else
            routePlanSearchView.setVisibility(View.GONE);

        // Restores a stored route plan under the same conditions; with mRoutePlan set, the first
        // search already goes to the route plan endpoint.
        String selectedRoutePlanJson = CommonFunctions.getSelectedRoutePlan(mActivity);
        if (selectedRoutePlanJson != null && !selectedRoutePlanJson.equals("")
                && (mDocumentTypeId == EnumDocumentTypes.ISSUE_PICKING || mDocumentTypeId == EnumDocumentTypes.WAREHOUSE_MOVE_PICKING)
                && Session.getDocumentSetting(IFC.DocumentSetting.SHOW_ROUTE_PLAN, mActivity).getIntValue() == 1) {

            mRoutePlan = new Gson().fromJson(selectedRoutePlanJson, ResponseRoutePlan.class);
            routePlanSearchView.setQuery(mRoutePlan.route_name, false);
        }

        // The search-by-item choice is stored through CommonFunctions on each click and read back
        // here. Its state is sent as search_also_by_item with each non-route-plan list request.
        cbSearchAlsoByItem.setChecked(CommonFunctions.isSearchAlsoByItemEnabled(mActivity));
        cbSearchAlsoByItem.setOnClickListener(v -> CommonFunctions.setSearchAlsoByItemEnabled(mActivity, cbSearchAlsoByItem.isChecked()));
    }


    /**
     * Titles the inner dialog, which is the one actually shown.
     */
    public void setTitle(String title) {
        if (mDialog != null)
            mDialog.setTitle(title);
    }

    /**
     * Kept for show(); when the text contains '|' and has at least six fields, only the sixth
     * field is kept.
     */
    public void setSearchText(String text) {
        this.mPreFillQuery = parseNutrisslimCustomCode(text);
    }

    @Override
    public void show() {
        if (mDialog != null) {
            // A dismiss shuts the scheduler down, so reopening the dialog needs a new one before
            // any delayed search is scheduled.
            if (mScheduleExecutor.isShutdown())
                mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();

            mDialog.show();

            // Saves the currently active listener so the dismiss handler can restore it, then
            // routes scans to barcodeScannerFired.
            mPreviousScanInterface = BarcodeScanFlow.Companion.getBarcodeScanInterface();
            BarcodeScanFlow.clearBarcodeListener();
            BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, mActivity);

            // The prefilled text is submitted through onQueryTextSubmit, so its search is sent at
            // once. Without prefilled text, an empty search loads the first page immediately.
            if (mPreFillQuery != null)
                searchView.setQuery(mPreFillQuery, true);
            else
                scheduleGetPickingHeadList("", false, true);
        }
    }

    private View createView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_input_link_picking_document,
                (ViewGroup) findViewById(R.id.dialog_input_link_picking_document_head_ll_root));

        // Binds every @BindView field to the inflated view; all field access below depends on
        // this.
        ButterKnife.bind(this, view);

        mLayoutManager = new LinearLayoutManager(getContext());
        rvPickingDocumentList.setLayoutManager(mLayoutManager);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searches at once, cancelling any pending delayed request, unless the text equals
                // the last sent query ignoring case. For example, submitting "ab12" after "AB12"
                // was sent starts no new search.
                if (mQueryContent == null || !mQueryContent.equalsIgnoreCase(query))
                    scheduleGetPickingHeadList(query, false, true);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke cancels the pending delayed search and schedules a new one.
                // Without a route plan, typing "ABC" within 1.5 seconds therefore sends only the
                // request for "ABC".
                scheduleGetPickingHeadList(newText, false, false);
                return true;
            }
        });

        routePlanSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The route plan field does not filter by text: a submit reloads the list with
                // empty content, and the request goes to the route plan endpoint while mRoutePlan
                // is set.
                if (mQueryContent == null || !mQueryContent.equalsIgnoreCase(query))
                    scheduleGetPickingHeadList("", false, true);
                routePlanSearchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field drops the route plan both in memory and in the stored
                // selection, so later requests return to the normal list endpoint.
                if (newText.equals("")){
                    mRoutePlan = null;
                    CommonFunctions.setSelectedRoutePlan("", mActivity);
                }

                scheduleGetPickingHeadList("", false, false);

                return true;
            }
        });

        // The outer view and its inner search_src_text field both open the route plan picker, so a
        // tap on either part opens it.
        routePlanSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRoutePlanSearchViewClicked();
            }
        });
        ((TextView)routePlanSearchView.findViewById(R.id.search_src_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRoutePlanSearchViewClicked();
            }
        });

        // Loads the next page when scrolling stops with the last loaded row in view, and only if
        // the loaded count reaches offset plus limit, which means the last page came back full.
        // With limit 20, 20 rows at offset 0 trigger a request at offset 20. If that request
        // returns 15 rows, the count of 35 is below 20 + 20 and paging stops.
        rvPickingDocumentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((mCurrFirstVisibleItem + mCurrVisibleItemCount) >= mTotalItemCount) {
                        if (mPickingDocumentAdapter != null && mPickingDocumentAdapter.getItemCount() > 0 &&
                                mPickingDocumentAdapter.getItemCount() >= mQueryOffset + mQueryLimit) {
                            scheduleGetPickingHeadList(mQueryContent, true, true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mCurrVisibleItemCount = rvPickingDocumentList.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // Created once here and passed to every adapter that refreshPickingDocumentsList builds.
        mOnCheckBoxClickListener = (pickingDocument, value, refToCheckBox) -> onDocumentCheckStateChanged(pickingDocument, value, refToCheckBox);
        mOnItemClickListener = (pickingDocument) -> onDocumentItemClick(pickingDocument);

        return view;
    }

    private void onRoutePlanSearchViewClicked() {
        // The chosen plan is kept in memory and also stored as JSON, so the next dialog restores
        // it.
        InputRoutePlanDialog dialogRoutePlan = new InputRoutePlanDialog(mActivity, routePlan -> {
            mRoutePlan = routePlan;
            CommonFunctions.setSelectedRoutePlan(new Gson().toJson(routePlan), mActivity);
            routePlanSearchView.setQuery(routePlan.route_name, false);
        });
        dialogRoutePlan.show();
    }

    private void barcodeScannerFired(String contents) {
        // Raw scanner text goes through the pipe-field extraction, then the Siemens handling in
        // GS1Parser, then GS1 parsing. When the input is not GS1 but the parser's original input
        // differs from the current text, that original input is searched instead.
        if (contents != null) {
            contents = parseNutrisslimCustomCode(contents);
            contents = parseSiemensHealthcareDiagnostic(contents);

            GS1 gs1 = (new GS1Parser()).parse(contents, mActivity);
            if (gs1 != null && !gs1.isGS1() && gs1.getOriginalInput() != null && gs1.getOriginalInput().compareTo(contents) != 0)
                contents = gs1.getOriginalInput();

            // Submitting makes the scan search immediately through onQueryTextSubmit.
            searchView.setQuery(contents, true);
        }
    }

    private String parseNutrisslimCustomCode(String contents) {
        // The split needs the escaped pipe because split takes a regex; it returns the sixth field
        // when there are at least six. For example, "a|b|c|d|e|f" gives "f", and "a|b|c" is
        // returned unchanged.
        if (contents.contains("|")) {
            String[] refContentParts = contents.split("\\|");
            if (refContentParts.length > 5)
                return refContentParts[5];
        }

        return contents;
    }

    private String parseSiemensHealthcareDiagnostic(String contents) {
        return (new GS1Parser()).parseSiemensHealthcareDiagnostic(contents, getContext());
    }

    /**
     * Without a selection listener, a tap does nothing. With a route plan, only the first row
     * (compared by reference) is accepted directly, and any other row needs the user to confirm
     * first. Without a route plan, any row is accepted.
     */
    private void onDocumentItemClick(ResponsePickingDocument pickingDocument) {
        if (mSelectListener != null){

            if (mRoutePlan != null) {

                if (mPickingDocumentAdapter != null &&
                        mPickingDocumentAdapter.getItemCount() > 0 &&
                        mPickingDocumentAdapter.getList().get(0) == pickingDocument) {
                    // The dialog is dismissed before the selection is reported, so the dismiss
                    // cleanup also runs when a document is selected.
                    mDialog.dismiss();
                    mSelectListener.onPickingDocumentSelected(pickingDocument);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.route_plan_not_commissioning_in_delivery_order_title);
                    builder.setMessage(R.string.route_plan_not_commissioning_in_delivery_order_title_message);
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mDialog.dismiss();
                            mSelectListener.onPickingDocumentSelected(pickingDocument);
                        }
                    });

                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Do nothing
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
            else {
                mDialog.dismiss();
                mSelectListener.onPickingDocumentSelected(pickingDocument);
            }

        }

    }

    /**
     * Starts the link chain: document type first, then for some types the cargo overship check,
     * then the unlink permission check, ending in the link update.
     */
    private void onDocumentCheckStateChanged(ResponsePickingDocument responsePickingDocument, boolean checked, CheckBox refCheckBox) {
        requestGetDocumentType(responsePickingDocument.id, checked, refCheckBox);
    }

    /**
     * Replaces the adapter instead of updating it, so scroll position and check box state start
     * fresh. A null list, which every error path passes, shows the empty view.
     */
    private void refreshPickingDocumentsList(List<ResponsePickingDocument> pickingDocumentList) {
        if (pickingDocumentList == null)
            pickingDocumentList = new ArrayList<>();

        mPickingDocumentAdapter = new PickingDocumentRecyclerAdapter(pickingDocumentList, mPickingDocumentErpSettingList, mDocumentTypeId, mActivity);
        // Check boxes are hidden when there is no document head to link to, or when
        // allowConnectingDifferentDocuments is true.
        if (mDocumentHeadId == null || allowConnectingDifferentDocuments)
            mPickingDocumentAdapter.setCheckBoxVisibility(View.GONE);
        mPickingDocumentAdapter.setListeners(mOnItemClickListener, mOnCheckBoxClickListener);
        rvPickingDocumentList.setAdapter(mPickingDocumentAdapter);

        // The offset goes back to 0 because the new adapter holds only one page; after a failed
        // append, this also restarts paging.
        mQueryOffset = 0;
        refreshTextViews();
    }

    /**
     * Needs an existing adapter; paging only requests more rows when an adapter with rows is
     * present.
     */
    private void addOnPickingDocumentList(List<ResponsePickingDocument> pickingDocumentList) {
        if (pickingDocumentList == null)
            pickingDocumentList = new ArrayList<>();

        mPickingDocumentAdapter.appendToList(pickingDocumentList);
        refreshTextViews();
    }

    private void refreshTextViews() {
        if (mPickingDocumentAdapter.getItemCount() == 0) {
            // getNextView returns the child that is not on screen, so showNext runs only when the
            // wanted child is hidden, and repeated calls do not flip the view back.
            if (tvEmptyList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        } else {
            if (rvPickingDocumentList.getId() == vsSwitcher.getNextView().getId())
                vsSwitcher.showNext();
        }

        // The warning shows when the loaded count reaches offset plus limit, meaning the last page
        // was full and more rows may exist. For example, 20 rows at offset 0 show it and 19 rows
        // hide it.
        if (mPickingDocumentAdapter.getItemCount() < mQueryLimit + mQueryOffset)
            tvLimitWarning.setVisibility(View.GONE);
        else
            tvLimitWarning.setVisibility(View.VISIBLE);

        // Only proof of delivery, signature and refund change these texts; other types keep the
        // texts from the layout.
        if (mDocumentTypeId == EnumDocumentTypes.PROOF_OF_DELIVERY) {
            searchView.setQueryHint(getContext().getString(R.string.dialog_link_document_search_hint));
            routePlanSearchView.setQueryHint(getContext().getString(R.string.dialog_link_route_plan_search_hint));
            tvLimitWarning.setText(getContext().getString(R.string.dialog_link_document_tv_limit_warning));
        } else if (mDocumentTypeId == EnumDocumentTypes.SIGNATURE || mDocumentTypeId == EnumDocumentTypes.REFUND) {
            tvLimitWarning.setText(getContext().getString(R.string.dialog_link_document_tv_limit_warning));
            searchView.setQueryHint(getContext().getString(R.string.dialog_link_document_search_hint));
            tvEmptyList.setText(getContext().getString(R.string.dialog_link_document_tv_empty_list));
        }

        tvCount.setText(String.format("%s %s", getContext().getString(R.string.item_count_with_dots), mPickingDocumentAdapter.getItemCount()));
    }

    /**
     * Any pending delayed request is cancelled without interrupting it, so one that has already
     * started still runs. Immediate requests run on the calling thread. Delayed ones are scheduled
     * on mScheduleExecutor and posted back to the UI thread, with the countdown indicator started
     * alongside.
     */
    private void scheduleGetPickingHeadList(String content, boolean append, boolean startUpdateImmediately) {
        if (mScheduledFuture != null)
            mScheduledFuture.cancel(false);

        if (startUpdateImmediately) {

            if (mRoutePlan != null)
                requestGetPickingDocumentListForRoutePlan(content, append);
            else
                requestGetPickingDocumentList(content, append);

        } else {
            if (mRoutePlan != null) {
                startTimer(1500, 50);

                mScheduledFuture = mScheduleExecutor.schedule(() ->
                        mActivity.runOnUiThread(() -> requestGetPickingDocumentListForRoutePlan(content, append)), 0, TimeUnit.MILLISECONDS);
            }
            else {
                // Text searches wait 1500 ms, the same length as the countdown shown by the
                // indicator.
                startTimer(1500, 50);

                mScheduledFuture = mScheduleExecutor.schedule(() ->
                        mActivity.runOnUiThread(() -> requestGetPickingDocumentList(content, append)), 1500, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Counts the circular indicator down: its max is time / interval, e.g. 1500 / 50 = 30 steps.
     * Each tick sets progress to the remaining milliseconds divided by the interval, so progress
     * falls from about 30 toward 0. If the indicator is already visible, the running timer
     * restarts from the full time instead of a new timer being made.
     */
    private void startTimer(final int time, int interval) {
        if (circularIndicator.getVisibility() == View.INVISIBLE) {
            circularIndicator.setVisibility(View.VISIBLE);
            circularIndicator.setMax(time / interval);
            countDownTimer = new CountDownTimer(time, interval) {
                @Override
                public void onTick(long l) {
                    circularIndicator.setProgress((int) l / interval);
                }

                @Override
                public void onFinish() {
                    // Hiding the indicator lets the next startTimer call build a new timer.
                    circularIndicator.setVisibility(View.INVISIBLE);
                }
            }.start();
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        }
    }

    /**
     * Fetches the ERP setting list synchronously on a one-off worker thread, and get() blocks the
     * caller until the fetch ends. List requests call this first so each new adapter gets the
     * settings. The parameter shadows the field of the same name.
     */
    public void requestPickingDocumentTypes(int mDocumentErpSettingId) {
        ExecutorService executor = Executors.newFixedThreadPool(1);
        Future<List<ResponseDocumentErpSetting>> taskPutObjects = executor.submit(() -> {

            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
            Response<List<ResponseDocumentErpSetting>> response = restInterface.getPickingDocumentErpSettingList(mDocumentErpSettingId).execute();

            // Returns null for an empty body or an error answer, which leaves the previous
            // settings list in place.
            if(response.body() == null || CommonFunctions.requestIsErrorJson(mActivity, response)) {
                return null;
            }

            return response.body();
        });
        // shutdown lets the submitted task finish but accepts no further tasks, so the one-off
        // pool releases its thread afterwards.
        executor.shutdown();

        try {
            CommonFunctions.ShowFutureExecutionWaitMessage(taskPutObjects, mActivity);

            List<ResponseDocumentErpSetting> responseDocumentErpSettings = taskPutObjects.get();
            if (responseDocumentErpSettings != null)
                mPickingDocumentErpSettingList = responseDocumentErpSettings;

        } catch (InterruptedException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        } catch (ExecutionException e) {
            CommonFunctions.requestShowFailure(mActivity, e);
        }
    }

    /**
     * Last step of the check box chain. An error or a missing body resets the list to empty; a
     * false answer shows a warning and reverts the last check box change in the adapter.
     */
    private void requestUpdatePickingDocumentLink(int documentHeadId, int pickingDocumentId, boolean value) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        restInterface.updateDocumentHeadLink(documentHeadId, pickingDocumentId, value).enqueue(new Callback<ResponseBoolean>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBoolean> call, @NonNull Response<ResponseBoolean> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshPickingDocumentsList(null);
                    return;
                }

                if (!response.body().boolVal) {
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_document_link_not_allowed_warning), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                    if (!mActivity.isFinishing())
                        alert.show();

                    mPickingDocumentAdapter.undoLastCheckBoxAction();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBoolean> call, @NonNull Throwable t) {
                refreshPickingDocumentsList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Builds the filter map and sends the page request; the response replaces the list, or extends
     * it when append is true.
     */
    private void requestGetPickingDocumentList(String content, boolean append) {

        requestPickingDocumentTypes(mDocumentErpSettingId);

        mQueryContent = content;
        // An append moves the offset forward by one page, e.g. 0, then 20, then 40; a new search
        // starts again at 0.
        if (append) {
            mQueryOffset += mQueryLimit;
        }
        else
            mQueryOffset = 0;

        Map<String, String> queryParams = new HashMap<>();

        if (content != null)
            queryParams.put("content", content);
        else
            queryParams.put("content", "");

        if (mDocumentHeadId != null)
            queryParams.put("id_document_head", String.valueOf(mDocumentHeadId));
        else
            queryParams.put("id_document_head", "-1");

        // Signature and refund search across all ERP settings, sent as -1, and use the
        // closed-documents endpoint below.
        if (mDocumentTypeId == EnumDocumentTypes.SIGNATURE || mDocumentTypeId == EnumDocumentTypes.REFUND)
            queryParams.put("id_document_erp_setting", "-1");
        else
            queryParams.put("id_document_erp_setting", String.valueOf(mDocumentErpSettingId));

        if (mLocationFromId != null)
            queryParams.put("id_location_from", String.valueOf(mLocationFromId));
        else
            queryParams.put("id_location_from", "-1");

        if (mLocationToId != null)
            queryParams.put("id_location_to", String.valueOf(mLocationToId));
        else
            queryParams.put("id_location_to", "-1");

        // Joined with commas, e.g. [3, 7] becomes "3,7".
        if (mDocumentHeadIdList != null && !mDocumentHeadIdList.isEmpty())
            queryParams.put("id_document_head_list", TextUtils.join(",", mDocumentHeadIdList));
        else
            queryParams.put("id_document_head_list", "");

        queryParams.put("search_also_by_item", String.valueOf(cbSearchAlsoByItem.isChecked()));

        // The general picking list call is built first, then replaced for proof of delivery,
        // signature and refund.
        Call<ResponsePickingDocumentList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).getPickingDocumentList(mQueryOffset, mQueryLimit, queryParams);

        if (mDocumentTypeId == EnumDocumentTypes.PROOF_OF_DELIVERY)
            call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).getDocumentListForProofOfDelivery(mQueryOffset, mQueryLimit, queryParams);
        else if (mDocumentTypeId == EnumDocumentTypes.SIGNATURE || mDocumentTypeId == EnumDocumentTypes.REFUND)
            call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).getClosedDocuments(mQueryOffset, mQueryLimit, queryParams);

        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;
        call.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Response<ResponsePickingDocumentList> response) {
                // Answers from a superseded search are ignored, failures included, so they neither
                // clear nor fill the list.
                if (requestSeq != mRequestSeq) return;
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshPickingDocumentsList(null);
                    return;
                }

                // An error answer rebuilds an empty list even for an append, which also resets the
                // offset.
                if (append)
                    addOnPickingDocumentList(response.body().responsePickingDocumentList);
                else
                    refreshPickingDocumentsList(response.body().responsePickingDocumentList);
            }

            @Override
            public void onFailure(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Throwable t) {
                if (requestSeq != mRequestSeq) return;
                refreshPickingDocumentsList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Same flow as requestGetPickingDocumentList, but filtered only by route plan id and text;
     * mRoutePlan must be non-null when this is called.
     */
    private void requestGetPickingDocumentListForRoutePlan(String content, boolean append) {

        requestPickingDocumentTypes(mDocumentErpSettingId);

        mQueryContent = content;
        if (append) {
            mQueryOffset += mQueryLimit;
        }
        else
            mQueryOffset = 0;

        Call<ResponsePickingDocumentList> call = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity).getPickingDocumentListForRoutePlan(mQueryOffset, mQueryLimit, mRoutePlan.id_route_plan, content);

        final int requestSeq = append ? mRequestSeq : ++mRequestSeq;
        call.enqueue(new Callback<ResponsePickingDocumentList>() {
            @Override
            public void onResponse(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Response<ResponsePickingDocumentList> response) {
                if (requestSeq != mRequestSeq) return;
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshPickingDocumentsList(null);
                    return;
                }

                if (append)
                    addOnPickingDocumentList(response.body().responsePickingDocumentList);
                else
                    refreshPickingDocumentsList(response.body().responsePickingDocumentList);
            }

            @Override
            public void onFailure(@NonNull Call<ResponsePickingDocumentList> call, @NonNull Throwable t) {
                if (requestSeq != mRequestSeq) return;
                refreshPickingDocumentsList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Unchecking, or checking a document whose type is neither 18 nor 19, goes straight to the
     * unlink permission step. Checking a document of one of those two types runs the cargo
     * overship check first, and only that check uses refToCehckBox.
     */
    private void requestGetDocumentType(int id, boolean value, CheckBox refToCehckBox) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        restInterface.getDocumentType(id).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(@NonNull Call<Integer> call, @NonNull Response<Integer> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshPickingDocumentsList(null);
                    return;
                }

                if (!value || (response.body() != 18 && response.body() != 19)){
                    requestIsUnlinkingOfDocumentAllowed(mDocumentHeadId, id, value);
                    return;
                }

                requestPickingCargolistOvership(id, refToCehckBox );

            }

            @Override
            public void onFailure(@NonNull Call<Integer> call, @NonNull Throwable t) {
                refreshPickingDocumentsList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Asks the receive picking service for the document's overship rows. If there are none,
     * linking proceeds at once. Otherwise checkCargolistProductOvership decides: 1 unchecks the
     * box and shows the rows as a warning, 2 asks the user and links on confirm or unchecks on
     * reject, and 0 links at once.
     */
    private void requestPickingCargolistOvership(int id, CheckBox refToCehckBox) {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidReceivePickingApi.svc/", mActivity);
        restInterface.getPickingCargolistOvership(id).enqueue(new Callback<ResponseCargoListProductOvership>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCargoListProductOvership> call, @NonNull Response<ResponseCargoListProductOvership> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    refreshPickingDocumentsList(null);
                    return;
                }

                // A null or empty overship list means no row exceeds its amount, so linking
                // proceeds.
                if (response.body().cargoListProductOvership == null || response.body().cargoListProductOvership.size() <= 0){
                    requestIsUnlinkingOfDocumentAllowed(mDocumentHeadId, id, true);
                    return;
                }
                CargoOvershipRecyclerAdapter adapter = new CargoOvershipRecyclerAdapter(response.body());

                if (response.body().checkCargolistProductOvership == 1){
                    if(refToCehckBox != null){
                        refToCehckBox.setChecked(false);
                    }
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount), null, R.drawable.ic_warning_white_48dp, mActivity, null, null, 0, EnumMessageBoxButtons.MessageBoxButtons.None, adapter);
                    if (!mActivity.isFinishing())
                        alert.show();

                }
                else if (response.body().checkCargolistProductOvership == 2){
                    // Confirm continues to the link update; reject only unchecks the box, so no
                    // link call is made.
                    AlertDialogMessageInterface admi = message -> requestIsUnlinkingOfDocumentAllowed(mDocumentHeadId, id, true);
                    AlertDialogMessageInterface admiReject = message -> refToCehckBox.setChecked(false);
                    AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount_warning), mActivity.getString(R.string.picking_overship_cargo_amount_greater_than_order_amount), R.drawable.ic_warning_white_48dp, mActivity, admi, admiReject, 0, EnumMessageBoxButtons.MessageBoxButtons.CancelYes, adapter);
                    if (!mActivity.isFinishing())
                        alert.show();

                }
                else if(response.body().checkCargolistProductOvership == 0){
                    requestIsUnlinkingOfDocumentAllowed(mDocumentHeadId, id, true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCargoListProductOvership> call, @NonNull Throwable t) {
                refreshPickingDocumentsList(null);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Linking (value true) goes straight to the link update. Unlinking first asks the server
     * whether it is allowed: a false answer shows a warning and reverts the check box, an error
     * answer reverts it without a message, and a network failure resets the list.
     */
    private void requestIsUnlinkingOfDocumentAllowed(int documentHeadId, int id, boolean value) {
        if (!value) {
            RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
            restInterface.isUnlinkingOfDocumentAllowed(documentHeadId, id).enqueue(new Callback<ResponseBoolean>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBoolean> call, @NonNull Response<ResponseBoolean> response) {
                    if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                        mPickingDocumentAdapter.undoLastCheckBoxAction();
                        return;
                    }

                    if (!response.body().boolVal) {
                        AlertDialog alert = CommonFunctions.getAlertWithMessage(mActivity.getString(R.string.picking_document_link_document_not_empty_warning), null, R.drawable.ic_warning_white_48dp, mActivity, null);
                        if (!mActivity.isFinishing())
                            alert.show();

                        mPickingDocumentAdapter.undoLastCheckBoxAction();
                    }
                    else {
                        requestUpdatePickingDocumentLink(mDocumentHeadId, id, value);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBoolean> call, @NonNull Throwable t) {
                    refreshPickingDocumentsList(null);
                    CommonFunctions.requestShowFailure(mActivity, t);
                }
            });
            return;
        }
        requestUpdatePickingDocumentLink(mDocumentHeadId, id, value);
    }

    /**
     * Stores the settings for mDocumentErpSettingId in Session, where getDocumentSetting reads
     * them. Of these settings, only a 0 for connecting multiple documents changes this dialog's
     * state.
     */
    private void requestGetDocumentSettings() {
        RestInterface restInterface = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", mActivity);
        restInterface.getDocumentSettings(mDocumentErpSettingId).enqueue(new Callback<ResponseDocumentSettingList>() {
            @Override
            public void onResponse(@NonNull Call<ResponseDocumentSettingList> call, @NonNull Response<ResponseDocumentSettingList> response) {
                if (CommonFunctions.requestIsErrorJson(mActivity, response) || response.body() == null) {
                    return;
                }

                Session.setDocumentSettings(response.body(), mActivity);

                if (Session.getDocumentSetting(IFC.DocumentSetting.ALLOW_CONNECTING_MULTIPLE_DOCUMENTS, mActivity).getIntValue() == 0) {
                    allowConnectingDifferentDocuments = true;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseDocumentSettingList> call, @NonNull Throwable t) {
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    /**
     * Receives the document the user chose; it is called after mDialog.dismiss() has been
     * requested.
     */
    public interface PickingDocumentSelectionListener {
        void onPickingDocumentSelected(ResponsePickingDocument successfulScanedDocument);
    }

    /**
     * Called from the dismiss listener each time the dialog closes, whether by the close button, a
     * selection or cancel.
     */
    public interface DialogListener {
        void onReturnFromDialog();
    }
}
