/*
 * Shows an inventory document's stock comparison positions in a paged RecyclerView, loaded from
 * the inventory web service 15 rows at a time and narrowed by filters the user picks in a dialog.
 * The shared state is selectedFilterOptions: the dialog callback replaces it, tapping a chip
 * removes an entry, and CreateRequestForComparison turns it into query parameters on every load.
 * onRefresh restarts paging at offset 0 and bumps a generation counter so replies to older
 * requests are dropped, while scrolling to the end of the list fetches the next page. Tapping a
 * position opens the per-location comparison for that product, whose result updates that product's
 * amount in the list.
 */
package si.garleno.moboswms.documents.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.InventoryComparisonFilterDialog;
import si.garleno.moboswms.adapters.InventoryComparisonPositionsRecyclerAdapter;
import si.garleno.moboswms.components.FlowLayout.FlowLayout;
import si.garleno.moboswms.components.FlowLayout.TagAdapter;
import si.garleno.moboswms.components.FlowLayout.TagFlowLayout;
import si.garleno.moboswms.components.OptionSelector.RadioButtonListItem;
import si.garleno.moboswms.components.OptionSelector.SelectionItem;
import si.garleno.moboswms.components.OptionSelector.ToggleItem;
import si.garleno.moboswms.domain.FilterObject;
import si.garleno.moboswms.domain.FilterOption;
import si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition;
import si.garleno.moboswms.domain.response.ResponseInventoryHead;

/**
 * Acts as its own swipe-refresh listener and as the adapter's click, long-click and
 * acceptance-toggle listener, so every list event comes back into this activity.
 */
public class InventoryStockComparison extends AppCompatActivity implements
        SwipeRefreshLayout.OnRefreshListener,
    InventoryComparisonPositionsRecyclerAdapter.OnItemClickListener,
    InventoryComparisonPositionsRecyclerAdapter.OnItemLongClickListener,
    InventoryComparisonPositionsRecyclerAdapter.IsAmountAcceptedChangeListener {
    Activity mActivity;
    /**
     * Document head passed in as the "INVENTORY_LOCATION" extra; its id keys every request and its
     * location_id goes to the filter dialog, so those paths expect it to have been supplied.
     */
    ResponseInventoryHead mDocumentHead;
    @BindView(R.id.content_inventory_stock_comparison_swr_statistics) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.content_inventory_stock_comparison_tv_count) TextView tvLoadedCount;

    private LinearLayoutManager mLayoutManager;
    private Menu mMenuItem;
    @BindView(R.id.content_inventory_stock_comparison_fl_filter_options) TagFlowLayout flSelectedFilter;

    /**
     * Currently applied filters; getFilterOption takes the first entry of a type while
     * CreateRequestForComparison keeps the last, so one entry per FilterObject is expected.
     */
    List<FilterOption> selectedFilterOptions = new ArrayList<>();
    /**
     * Set back to -1 when the product filter is removed.
     */
    int currentProductType = -1;
    /**
     * Detail-state filter id sent with requests; 0 means no detail-state filter is chosen.
     */
    int filterOption = 0;
    InventoryComparisonPositionsRecyclerAdapter comparisonResultAdapter;
    @BindView(R.id.content_inventory_stock_comparison_rv_content) RecyclerView rvComparisionPositions;
    @BindView(R.id.content_inventory_stock_comparison_tv_no_data) TextView tvNoData;

    // Delayed request scheduling
    private ScheduledExecutorService mScheduleExecutor;
    /**
     * Pending delayed load; it is cancelled before any new request is scheduled or sent, so at
     * most one delayed load waits at a time.
     */
    private ScheduledFuture<?> mScheduledFuture;

    // Paging variables
    private int mCurrVisibleItemCount;
    /**
     * Scroll snapshot written by onScrolled and read when scrolling stops, to decide whether the
     * end of the loaded list is on screen.
     */
    private int mCurrFirstVisibleItem;
    private int mTotalItemCount;
    /**
     * Offset of the next page to request; it advances by mQueryLimit as each request is sent, not
     * when the reply arrives.
     */
    private int mQueryOffset = 0;
    private int mQueryLimit = 15;
    /**
     * Bumped on each refresh; every request captures the value and its callbacks return early if
     * it has changed, so a page for an older filter set is never appended to the cleared list.
     */
    private int mRequestGeneration = 0;

    ActivityResultLauncher<Intent> InventoryStockComparisonByLocationLauncher;

    /**
     * Toggled by each long click and pushed to the adapter.
     */
    private boolean selectMode = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language chosen in preferences before resources are loaded; a missing
        // preference and the stored value "default" both fall back to the device language, e.g.
        // "sl" gives Locale("sl") while "default" on an English device gives Locale("en").
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
        if (lang != null && !lang.isEmpty() && lang.equals("default")) {
            lang = Locale.getDefault().getLanguage();
        }

        super.attachBaseContext(ContextWrapper.wrap(newBase, new Locale(lang)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_stock_comparison);

        ButterKnife.bind(this);

        mActivity = this;

        // Without extras mDocumentHead stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            mDocumentHead = extras.getParcelable("INVENTORY_LOCATION");

        // Inserting toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.activity_inventory_comparison_toolbar));
        if (getSupportActionBar() != null) { getSupportActionBar().setDisplayHomeAsUpEnabled(true); }

        mLayoutManager = new LinearLayoutManager(this);
        rvComparisionPositions.setLayoutManager(mLayoutManager);

        // Starts empty; pages are appended by onComparisonPositionsFound.
        comparisonResultAdapter = new InventoryComparisonPositionsRecyclerAdapter(mActivity, new ArrayList<>());
        rvComparisionPositions.setAdapter(comparisonResultAdapter);

        setUpEvents();
        // The first page is requested at once with the current filters, which are empty on a fresh
        // start.
        CreateRequestForComparison();

        // Registered during onCreate, as the Activity Result API requires registration before the
        // activity starts. On RESULT_OK the changed amount is applied to the matching product row;
        // with no result data the product id is -1 and the amount null.
        InventoryStockComparisonByLocationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                comparisonResultAdapter.updateAmountOnProduct(result.getData() != null ? result.getData().getIntExtra("SPECIFIC_PRODUCT_ID", -1) : -1,
                        result.getData() != null ? (BigDecimal) result.getData().getSerializableExtra("CHANGED_AMOUNT") : null);
            }
        });
    }

    private void setUpEvents() {
        // Set swipe layout event
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Set RecyclerView on scroll listener
        rvComparisionPositions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only once scrolling stops with the last loaded row visible,
                // e.g. first visible 10 plus 5 visible children reaching 15 loaded items sends a
                // request at offset 15.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((mCurrFirstVisibleItem + mCurrVisibleItemCount) >= mTotalItemCount) {
                        if (comparisonResultAdapter != null)
                            CreateRequestForComparison();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only records the counts here; whether to load is decided in
                // onScrollStateChanged.
                mCurrVisibleItemCount = rvComparisionPositions.getChildCount();
                mTotalItemCount = mLayoutManager.getItemCount();
                mCurrFirstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            }
        });

        // Single thread used only by the delayed branch of scheduleGetComparisonPositions; shut
        // down in onDestroy.
        mScheduleExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Undoes one filter: clears its control in the filter UI, drops it from the list and reloads
     * from offset 0; when no filter is left, the menu icon returns to its white unfiltered state.
     */
    private void removeFilterOption(FilterObject filterObject) {
        FilterOption filterOptionObject = getFilterOption(filterObject);
        if (filterOptionObject != null) {
            if (filterOptionObject.parentView instanceof RadioButtonListItem) {
                ((RadioButtonListItem)filterOptionObject.parentView).clearValues();
                // CreateRequestForComparison also zeroes filterOption when it rebuilds parameters,
                // so this only matters between the two.
                filterOption = 0;
            } else if (filterOptionObject.parentView instanceof SelectionItem) {
                ((SelectionItem)filterOptionObject.parentView).clearValues();
                if (filterOptionObject.filterObject == FilterObject.PRODUCT) {
                    currentProductType = -1;

                    // For 'Product', remove 'Serial' element
                    FilterOption serialFilterOption = getFilterOption(FilterObject.SERIAL);
                    // The serial filter is dropped together with the product filter, so a serial
                    // id is never sent after its product filter is gone.
                    if (serialFilterOption != null) {
                        ((SelectionItem)serialFilterOption.parentView).clearValues();
                        selectedFilterOptions.remove(serialFilterOption);
                    }
                }
            }

            if (filterOptionObject.parentView instanceof ToggleItem)
                ((ToggleItem)filterOptionObject.parentView).setValue(false);

            selectedFilterOptions.remove(filterOptionObject);

            // onRefresh repeats this reset and also clears the list and bumps the generation.
            mQueryOffset = 0;
            onRefresh();
        }

        if (selectedFilterOptions.size() == 0) {
            // mMenuItem is set in onCreateOptionsMenu, so this relies on the menu having been
            // created before any chip can be tapped.
            MenuItem item = mMenuItem.findItem(R.id.action_inventory_stock_comparison_filter_state);
            item.setChecked(false);
            item.setIcon(R.drawable.outline_filter_list_white_48);

            Drawable wrappedDrawable = DrawableCompat.wrap(item.getIcon());
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(InventoryStockComparison.this, R.color.default_white));
            item.setIcon(wrappedDrawable);
        }

        // Redraws the chips so the removed filter disappears.
        flSelectedFilter.onChanged();
    }

    /**
     * Opens the per-location comparison for one product through the launcher, so the amount it
     * returns can update this list; a null location is sent as -1.
     */
    private void goToStockComparisonByLocation(ResponseInventoryHead documentHead, Integer productId, String productCode, Integer locationId, String barcode) {
        Intent intent = new Intent(getApplicationContext(), InventoryStockComparisonByLocation.class);
        intent.putExtra("DOCUMENT_HEAD", documentHead);
        intent.putExtra("SPECIFIC_PRODUCT_ID", productId);
        intent.putExtra("SPECIFIC_PRODUCT", productCode);
        intent.putExtra("LOCATION_ID", locationId == null ? -1 : locationId);
        intent.putExtra("LOCATION_BARCODE", barcode);
        InventoryStockComparisonByLocationLauncher.launch(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inventory_stock_comparison, menu);
        mMenuItem = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_inventory_stock_comparison_filter_state) {
            // The dialog starts from the current filters; its callback replaces the whole list,
            // then syncs the menu icon, the chips and the data.
            InventoryComparisonFilterDialog dialog = new InventoryComparisonFilterDialog(mDocumentHead.location_id, selectedFilterOptions, this, selectedFilterOptions -> {
                InventoryStockComparison.this.selectedFilterOptions = selectedFilterOptions;

                // Active filters show the "filter off" icon tinted red; an empty set restores the
                // white default, matching removeFilterOption.
                if (selectedFilterOptions.size() > 0) {
                    item.setChecked(true);
                    item.setIcon(R.drawable.outline_filter_list_off_white_48);
                    Drawable wrappedDrawable = DrawableCompat.wrap(item.getIcon());
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.default_red));
                    item.setIcon(wrappedDrawable);
                } else {
                    item.setChecked(false);
                    item.setIcon(R.drawable.outline_filter_list_white_48);
                    Drawable wrappedDrawable = DrawableCompat.wrap(item.getIcon());
                    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, R.color.default_white));
                    item.setIcon(wrappedDrawable);
                }

                LayoutInflater mInflater = LayoutInflater.from(mActivity);
                // Chips are rebuilt from the new list; tapping either a chip's label or its icon
                // removes that filter.
                TagAdapter adapter = new TagAdapter<FilterOption>(selectedFilterOptions)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, FilterOption filterOption)
                    {
                        LinearLayout flowLayout = (LinearLayout) mInflater.inflate(R.layout.flowlayout_inventory_comparison_element, flSelectedFilter, false);

                        TextView tvOption = flowLayout.findViewById(R.id.flowlayout_tv_option);
                        ImageView ivOption = flowLayout.findViewById(R.id.flowlayout_iv_option);

                        tvOption.setText(filterOption.name);

                        ivOption.setOnClickListener(v -> removeFilterOption(filterOption.filterObject));
                        tvOption.setOnClickListener(v -> removeFilterOption(filterOption.filterObject));

                        return flowLayout;
                    }
                };

                flSelectedFilter.setAdapter(adapter);
                flSelectedFilter.onChanged();

                // Clears and reloads, so the list always matches the new filter set.
                onRefresh();
            });
            dialog.show();
        }

        // Every item, including the filter item after its dialog is shown, still goes to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onRefresh()
    {
        // The generation is bumped before the list is cleared and the new request sent, so a page
        // still in flight for the old state is discarded on arrival instead of being appended.
        mQueryOffset = 0;
        mRequestGeneration++;
        comparisonResultAdapter.clear();
        CreateRequestForComparison();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow cancels a delayed load that is still waiting, so it cannot run after the
        // activity is destroyed.
        if (mScheduleExecutor != null)
            mScheduleExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the query parameters from the selected filters on every load; unset product,
     * location and serial stay null and are passed as null.
     */
    public void CreateRequestForComparison() {
        Integer product = null;
        Integer location = null;
        Integer serial = null;
        boolean changedFilter = false;

        filterOption = 0;
        for (FilterOption option : selectedFilterOptions) {
            if (option.filterObject == FilterObject.PRODUCT) {
                product = option.idValue;
            } else if (option.filterObject == FilterObject.LOCATION) {
                location = option.idValue;
            } else if (option.filterObject == FilterObject.SERIAL) {
                serial = option.idValue;
            } else if (option.filterObject == FilterObject.STATE_OF_DETAIL) {
                // filterOption is a field, not a local. It is reset to 0 before each build, so
                // only a currently chosen detail state is sent.
                filterOption = option.idValue;
            } else if (option.filterObject == FilterObject.CHANGED_STATUS) {
                // Changed-only is requested only for id 1; any other id, or no such filter, sends
                // false.
                if (option.idValue == 1)
                    changedFilter = true;
                else
                    changedFilter = false;
            }
        }

        // justOnce is true, so the request goes out immediately rather than after the 1500 ms
        // delay.
        scheduleGetComparisonPositions(location, product, serial, filterOption, changedFilter, true);
    }

    /**
     * Returns the first selected option of the given type, or null when that filter is not set.
     */
    public FilterOption getFilterOption(FilterObject filterObject) {
        for (FilterOption option : selectedFilterOptions)
            if (option.filterObject == filterObject)
                return option;

        return null;
    }

    @Override
    public void onPositionClicked(ResponseInventoryComparisonPosition recentDetail) {
        Integer location = null;
        String locationBarcode = null;

        // Passes the location filter, if any, with its display name as the barcode; with no
        // location filter the detail screen gets -1 and a null barcode.
        for (FilterOption option : selectedFilterOptions) {
            if (option.filterObject == FilterObject.LOCATION) {
                location = option.idValue;
                locationBarcode = option.name;
                break;
            }
        }

        goToStockComparisonByLocation(mDocumentHead, recentDetail.product_id, recentDetail.product_code, location, locationBarcode);
    }

    @Override
    public void onPositionLongClicked(ResponseInventoryComparisonPosition recentDetail) {
        // Each long click flips selection mode for the whole list, not just the pressed row.
        selectMode = !selectMode;
        comparisonResultAdapter.setSelectMode(selectMode);
    }

    @Override
    public void isAmountAcceptedChangeListener(ResponseInventoryComparisonPosition recentDetail) {
        // Sends the row's new acceptance flag to the server keyed by the document id and product
        // id; the list is not reloaded afterwards.
        requestSetAmountIsAcceptedFlagOnProduct(mDocumentHead.id, recentDetail.product_id, recentDetail.is_amount_accepted);
    }


    /*
        Web service calls
     */
    private void scheduleGetComparisonPositions(final Integer filterLocationId, final Integer filterProductId, final Integer filterSerialId, final int filterOptionId, final Boolean changedOnly, boolean justOnce) {
        // A waiting delayed load is cancelled without interrupting it, so filters from an earlier
        // call cannot fire after this one.
        if (mScheduledFuture != null) { mScheduledFuture.cancel(false); }

        if (justOnce) {
            requestGetComparisonPositions(mDocumentHead.id, mQueryOffset, mQueryLimit, filterProductId, filterSerialId, filterLocationId, filterOption, changedOnly);
            return;
        }

        // Waits 1500 ms on the executor thread, then sends on the UI thread, reading mQueryOffset
        // only when it fires.
        mScheduledFuture = mScheduleExecutor.schedule(() -> {
            this.mActivity.runOnUiThread(() -> requestGetComparisonPositions(mDocumentHead.id, mQueryOffset, mQueryLimit, filterProductId, filterSerialId, filterLocationId, filterOptionId, changedOnly));
        }, 1500, TimeUnit.MILLISECONDS);
    }

    public void requestGetComparisonPositions(int inventory_location_id, int query_offset, int query_length, Integer product_id, Integer serial, Integer location_id, Integer filterOption, Boolean changedOnly) {
        // The offset advances before the call while the old value was already passed in as
        // query_offset: with limit 15 the first load sends 0 and leaves 15, the next sends 15 and
        // leaves 30.
        mQueryOffset += mQueryLimit;

        RestInterface service = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this);

        Call<List<ResponseInventoryComparisonPosition>> call = service.getInventoryComparisonPositions(inventory_location_id, query_offset, query_length, product_id, serial, location_id, filterOption, changedOnly, true, false);
        // Callbacks compare this captured value with the field and ignore the reply once a refresh
        // has started a newer generation.
        final int generation = mRequestGeneration;

        call.enqueue(new Callback<List<ResponseInventoryComparisonPosition>>() {
            @Override
            public void onResponse(Call<List<ResponseInventoryComparisonPosition>> call, Response<List<ResponseInventoryComparisonPosition>> response) {
                if (generation != mRequestGeneration)
                    return;
                // Stale replies return before this, leaving the spinner to the newer request.
                swipeRefreshLayout.setRefreshing(false);
                // When requestIsErrorJson flags the response nothing is appended; a null body is
                // skipped as well.
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;
                List<ResponseInventoryComparisonPosition> comparisonResult = response.body();
                if (comparisonResult != null)
                    onComparisonPositionsFound(comparisonResult);
            }
            @Override
            public void onFailure(Call<List<ResponseInventoryComparisonPosition>> call, Throwable t) {
                if (generation != mRequestGeneration)
                    return;
                swipeRefreshLayout.setRefreshing(false);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    public void requestSetAmountIsAcceptedFlagOnProduct(int inventory_location_id, int product_id, boolean isSelected) {
        RestInterface service = WebService.createService(RestInterface.class, "AndroidInventoryApi.svc/", this);

        // No generation check here, since this reply never touches the list.
        Call<Boolean> call = service.setAcceptAmountFlagForProduct(inventory_location_id, product_id, isSelected);

        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (CommonFunctions.requestIsErrorJson(mActivity, response))
                    return;
                Boolean setIsAmountAccepted = response.body();
                if (setIsAmountAccepted != null)
                    onSetAmountIsAcceptedFlagResponse(setIsAmountAccepted);
            }
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                CommonFunctions.requestShowFailure(mActivity, t);
            }
        });
    }

    private void onSetAmountIsAcceptedFlagResponse(Boolean responseSuccess) {
    }

    private void onComparisonPositionsFound(List<ResponseInventoryComparisonPosition> comparisonPositions) {
        // Checked before appending: the empty-state text shows only when nothing was loaded before
        // and this page is empty too, so an empty later page keeps existing rows visible.
        if ((comparisonResultAdapter.getItemCount() == 0) && (comparisonPositions.size() == 0))
            tvNoData.setVisibility(View.VISIBLE);
        else
            tvNoData.setVisibility(View.GONE);

        comparisonResultAdapter.appendToList(comparisonPositions);

        // The count covers all rows loaded so far, not the server total.
        tvLoadedCount.setText(String.format("%s %s", getString(R.string.item_count_with_dots), comparisonResultAdapter.getItemCount()));
    }
}
