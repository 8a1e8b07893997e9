/*
 * Lists the document heads of the worker menu passed in the starting intent, lets the user find
 * one by typed search or by barcode scan, and opens, creates or deletes documents through a REST
 * service. Heads are fetched asynchronously on every resume, on swipe refresh and after a delete.
 * They are kept in mDocumentHeadsList as the full unfiltered list that searches and scans filter.
 * Hardware keystrokes are gathered into scanBuffer until Enter and then handled as a barcode, the
 * same way as codes delivered through BarcodeScanFlow. Opening an active head first checks, while
 * blocking, whether another user holds a lock on it; closed heads open in the overview screen.
 */
package si.garleno.moboswms.documents.receivefromproduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import si.garleno.moboswms.BarcodeParsers.GS1Parser;
import si.garleno.moboswms.Communication.WebService;
import si.garleno.moboswms.DefaultLocationAssignment;
import si.garleno.moboswms.DocumentAddInfoActivity;
import si.garleno.moboswms.Interfaces.RestInterface;
import si.garleno.moboswms.R;
import si.garleno.moboswms.Services.BarcodeScanFlow;
import si.garleno.moboswms.SupportClasses.CommonFunctions;
import si.garleno.moboswms.SupportClasses.ContextWrapper;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.SupportClasses.UserLockSetting;
import si.garleno.moboswms.SupportClasses.WrapContentLinearLayoutManager;
import si.garleno.moboswms.adapters.DocumentsRecyclerAdapter;
import si.garleno.moboswms.documents.documentoverview.DocumentOverviewPositionsActivity;
import si.garleno.moboswms.domain.ClickUtils;
import si.garleno.moboswms.domain.GS1;
import si.garleno.moboswms.domain.InfoElement;
import si.garleno.moboswms.domain.InfoElementList;
import si.garleno.moboswms.domain.Session;
import si.garleno.moboswms.domain.response.ResponseBoolean;
import si.garleno.moboswms.domain.response.ResponseDocumentAddInfo;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList;
import si.garleno.moboswms.domain.response.ResponseWorker;
import si.garleno.moboswms.domain.response.WorkerMenu;

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh, which reloads the heads.
 */
public class ReceiveFromProductionDocumentsActivity extends AppCompatActivity
    implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Define variables
   */
  Activity activity;
  /**
   * Menu chosen by the caller. Its id_worker_menu scopes every head and add-info request, so it
   * has to be set from the extras before requestDocumentHeads runs in onResume.
   */
  WorkerMenu mWorkerMenu;
  /**
   * Last list returned by the server. Filtering builds new lists from it and never changes it, so
   * refreshDocumentHeadList can always restore the full view.
   */
  ResponseDocumentHeadList mDocumentHeadsList; // Glava dokumenta
  /**
   * Lock owner returned by the latest lock check in onHeadClick. It is replaced on each check,
   * with null when the request gives no usable body.
   */
  ResponseWorker workerData = new ResponseWorker();
  /**
   * Lock dialog built when another user's lock needs confirmation; only the last one shown is
   * kept.
   */
  UserLockSetting userLockSetting;

  /**
   * Declare listener for itemClick/requests
   */
  private DocumentsRecyclerAdapter.OnItemClickListener mOnItemClickListener;
  /**
   * Both listeners are created in createEvents and handed to every adapter this class builds,
   * filtered ones included, so rows behave the same in any view.
   */
  private DocumentsRecyclerAdapter.OnItemDeleteListener mOnItemDeleteListener;

  /**
   * Barcode scanner settings
   */
  public String scanBuffer = "";
  /**
   * Row index clicked last. refreshDocumentHeadList scrolls to it once and then resets it to 0.
   */
  private int jumpToPosition = 0;

  /**
   * While the scan hook is on, treats hardware key input as scanner input: characters build up in
   * scanBuffer and Enter hands the whole buffer to barcodeScannerFired. Example: keys A, B, C,
   * Enter lead to barcodeScannerFired("ABC") on Enter's key-up.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (IFC.scanDispatchHookEnabled) {

      // When the enter key is pressed, check our buffer
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        // Enter's key-down is consumed while a code is buffered so it does not reach the focused
        // view. With an empty buffer, Enter propagates normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          if (!scanBuffer.isEmpty()) {
            return true;
          }
        } else if (event.getUnicodeChar(event.getMetaState()) != 0) {
          // Only key-downs that map to a character are appended; keys with no Unicode value, such
          // as shift alone, are skipped. Character keys still propagate to super afterwards.
          scanBuffer += (char) event.getUnicodeChar(event.getMetaState());
        }
      }

      if (event.getAction() == KeyEvent.ACTION_UP) {
        // Firing on key-up, after the key-down was consumed, means one Enter press fires once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          if (!scanBuffer.isEmpty()) {
            // This is the result of scanned barcode.
            barcodeScannerFired(scanBuffer);
            // Cleared after handling so the next scan starts empty. Characters that are never
            // followed by Enter stay buffered and become a prefix of the next code.
            scanBuffer = "";
            return true;
          }
        }
      }
    }

    // Else let the event propagate on
    return super.dispatchKeyEvent(event);
  }

  /**
   * Wraps the base context with the language stored in preferences, so resources for this activity
   * resolve in that language.
   */
  @Override
  protected void attachBaseContext(Context base) {
    // Get selected language
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
    // Falls back to the device language when the preference is unset.
    String selectedLanguage = prefs.getString("pref_header_language", Locale.getDefault().getLanguage());
    // The stored value "default" also selects the device language.
    if (selectedLanguage != null && !selectedLanguage.isEmpty() && selectedLanguage.equals("default")) {
      selectedLanguage = Locale.getDefault().getLanguage();
    }
    super.attachBaseContext(ContextWrapper.wrap(base, new Locale(selectedLanguage)));
  }

  /**
   * Bind UI components to code
   **/
  // Glavna nadzorna plošča
  @BindView(R.id.content_receive_from_production_documents_rv_documents)
  RecyclerView rvDocuments;
  // Drsni meni
  @BindView(R.id.content_receive_from_production_documents_swipe_refresh)
  SwipeRefreshLayout swipeRefreshLayout;
  // Besedilo praznega seznama
  @BindView(R.id.content_receive_from_production_documents_empty_listview_note)
  TextView tvEmptyListNotification;
  // Plavajoči meni
  @BindView(R.id.fab_receive_from_production_documents)
  FloatingActionMenu fab;

  // Iskalno polje
  SearchView searchView;
  /**
   * Both are assigned only in onCreateOptionsMenu. barcodeScannerFired uses searchView on a single
   * match, so that path needs the options menu to exist.
   */
  MenuItem searchMenuItem;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //Set content from XML
    setContentView(R.layout.activity_receive_from_production_documents);
    // Must follow setContentView so the @BindView fields find their views; createEvents below
    // relies on them.
    ButterKnife.bind(this);

    // Opredeli aktivnost
    this.activity = this;
    // Pridobimo izbrani meni
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // The menu is also handed to Session along with the application context.
      mWorkerMenu = extras.getParcelable("WORKER_MENU");
      Session.setMenu(mWorkerMenu, getApplicationContext());
    }

    // Nastavi titlebar
    Toolbar myToolbar = findViewById(R.id.activity_receive_from_production_documents_toolbar);
    setSupportActionBar(myToolbar);
    // Nastavi displayhomeasup
    if (getSupportActionBar() != null) {
      // Shows the up arrow, whose press goes through onSupportNavigateUp to onBackPressed.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // Sproži kreiranje dogodkov
    createEvents();
  }

  /**
   * Sproži, ko naložimo zgornji menu
   **/
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Napolni menu z itemi
    getMenuInflater().inflate(R.menu.menu_documents, menu);

    /**
     * Search view settings
     **/
    // Zagotovi, da imamo search view objekt
    searchMenuItem = menu.findItem(R.id.action_search);
    // The search action's view is the support SearchView from menu_documents.
    searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
    // Objake listener za searchview
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // Matches the submitted text as a case-insensitive substring of eleven head fields, skipping
      // null fields, and then acts on the number of matches in the same way as
      // barcodeScannerFired.
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Drops partly buffered keystrokes, because typing into the search box while the scan hook
        // is on also feeds scanBuffer.
        scanBuffer = "";

        // Filtriraj glave dokumenta in prikaži filtrirane
        ResponseDocumentHeadList filteredList = new ResponseDocumentHeadList();
        filteredList.documentHeadList = new ArrayList<>();
        // An empty or null query skips filtering and redraws the full cached list without a new
        // server request.
        if (query != null && !query.equals("")) {
          // A missing server list is treated as empty, so nothing matches.
          for (ResponseDocumentHead someHead : mDocumentHeadsList != null ? mDocumentHeadsList.documentHeadList : new ArrayList<ResponseDocumentHead>()) {
            // The negated OR lets a head through when any one field contains the query. Example:
            // query "ab12" matches erp_head_number "AB123" because both sides are lower-cased.
            if (!(someHead.customer_name != null && someHead.customer_name.toLowerCase().contains(query.toLowerCase())
                || someHead.erp_head_number != null && someHead.erp_head_number.toLowerCase().contains(query.toLowerCase())
                || someHead.pickingErpHead != null && someHead.pickingErpHead.toLowerCase().contains(query.toLowerCase())
                || someHead.document_wms_head != null && someHead.document_wms_head.toLowerCase().contains(query.toLowerCase())
                || someHead.location_to_name != null && someHead.location_to_name.toLowerCase().contains(query.toLowerCase())
                || someHead.location_from_name != null && someHead.location_from_name.toLowerCase().contains(query.toLowerCase())
                || someHead.pickingPredeterminedErpHead != null && someHead.pickingPredeterminedErpHead.toLowerCase().contains(query.toLowerCase())
                || someHead.note != null && someHead.note.toLowerCase().contains(query.toLowerCase())
                || someHead.internal_note != null && someHead.internal_note.toLowerCase().contains(query.toLowerCase())
                || someHead.custom_field_1 != null && someHead.custom_field_1.toLowerCase().contains(query.toLowerCase())
                || someHead.custom_field_2 != null && someHead.custom_field_2.toLowerCase().contains(query.toLowerCase()))) {
              continue;
            }

            // This head got through
            filteredList.documentHeadList.add(someHead);
          }

          // Check what we have
          if (filteredList.documentHeadList.size() == 1) {
            // A single match opens directly: active heads go to positions, closed heads to the
            // overview, and any other status opens nothing. The query is cleared in every case.
            if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
              // Open the single matching document
              onHeadClick(filteredList.documentHeadList.get(0));
            } else if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
              onHeadOverviewClick(filteredList.documentHeadList.get(0));
            }
            // Clear the search view
            searchView.setQuery("", false);
          } else if (filteredList.documentHeadList.size() > 1) {
            // There are multiple result to this search
            DocumentsRecyclerAdapter documentsRecyclerAdapter = new DocumentsRecyclerAdapter(activity, filteredList);
            // The filtered adapter gets the same listeners, so clicking a filtered row works as it
            // does in the full list.
            documentsRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
            rvDocuments.setAdapter(documentsRecyclerAdapter);
            // This branch always has at least two heads, so the empty-list note is hidden. With
            // zero matches neither branch runs and the current list stays on screen.
            tvEmptyListNotification.setVisibility(filteredList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
          }

        } else {
          // Just display all documents
          refreshDocumentHeadList();
        }
        // Clear the focus from the searchview so keyboard can be hidden
        searchView.clearFocus();
        // Returning false also leaves the submit to SearchView's default handling.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Typing alone filters nothing; only a submit does.
        return false;
      }
    });

    // Returning true makes the inflated menu show.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      // After one confirmation, deletes every head that has no positions and was inserted more
      // than five minutes ago.
      case R.id.action_delete_all_empty:
        new AlertDialog.Builder(this)
            .setMessage(getString(R.string.delete_all_empty_documents_message))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete,
                (dialog, id) -> {
                  // Nothing has been loaded yet, so there is nothing to delete.
                  if (mDocumentHeadsList == null)
                    return;
                  // Pridobi trenutni datum
                  Date currentDate = Calendar.getInstance().getTime();
                  int millisecondsInFiveMinutes = 5 * 60 * 1000;
                  // Izbriši prazne dokumente, starejše od petih minut
                  for (ResponseDocumentHead someHead : mDocumentHeadsList.documentHeadList) {
                    // Heads without an insert time are never deleted here.
                    if (someHead.insertDt != null) {
                      // Adds five minutes to the insert time and compares the result with now.
                      // Example: a head inserted four minutes ago gets a limit one minute ahead
                      // and is kept; a head inserted six minutes ago gets a limit one minute past
                      // and is deleted.
                      Date insertDate = new Date(someHead.insertDt.getTime() + millisecondsInFiveMinutes);
                      if (someHead.has_positions == 0 && insertDate.compareTo(currentDate) < 0) {
                        // Sends one request per head. Each successful reply reloads the list on
                        // its own, so deleting three heads triggers three reloads.
                        requestDeleteDocumentHead(someHead);
                      }
                    }
                  }
                }).show();
        break;

      // Action Info
      case R.id.action_info:
        // Shows the menu title with its document type id, the logged-in user's name with the user
        // id, and the app version.
        InfoElementList infos = new InfoElementList();
        infos.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_document_name)).setInfoValue(mWorkerMenu.getTitle()).setInfoNote(String.valueOf(mWorkerMenu.getId_document_type())));
        infos.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_user_name)).setInfoValue(Session.getWorker(getApplicationContext()).getFull_name()).setInfoNote(String.valueOf(Session.getWorker(getApplicationContext()).getId_user())));
        infos.infoElementRows.add(new InfoElement().setInfoTitle(getString(R.string.info_screen_version)).setInfoValue(String.valueOf(Session.getVersion(getApplicationContext()))));
        CommonFunctions.showInformationScreen(activity, infos);
        break;

      // Opens the default location assignment screen with no extras.
      case R.id.action_default_location_assignment:
        Intent intent = new Intent(getApplicationContext(), DefaultLocationAssignment.class);
        startActivity(intent);
        break;
    }
    // Other items, home included, fall through to the default handling.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Barcode Scanner Fired can be called for each barcode scan.
   * Filters the document heads by the scanned code and opens a single match.
   **/
  private void barcodeScannerFired(String input) {
    // Parse the scanned code as GS1
    GS1 gs1Parsed = new GS1Parser().parse(input, activity);
    // For a GS1 code the order number is preferred over the GTIN as the search text. If the code
    // has neither, the raw input is kept.
    if (gs1Parsed != null && gs1Parsed.isGS1()) {
      // Check which might be the best option
      if (gs1Parsed.getOrderNumber() != null) {
        input = gs1Parsed.getOrderNumber();
      } else if (gs1Parsed.getGtin() != null) {
        input = gs1Parsed.getGtin();
      }
    }

    // For input that is not GS1, the parser's original input replaces the text when the two
    // differ.
    if (gs1Parsed != null && !gs1Parsed.isGS1() && gs1Parsed.getOriginalInput() != null) {
      if (gs1Parsed.getOriginalInput().compareTo(input) != 0) {
        input = gs1Parsed.getOriginalInput();
      }
    }

    // Filtriraj glave dokumenta in prikaži filtrirane
    ResponseDocumentHeadList filteredList = new ResponseDocumentHeadList();
    filteredList.documentHeadList = new ArrayList<>();
    // Two more custom parsers may rewrite the text before matching. The result goes through the
    // same eleven-field, case-insensitive match as the typed search.
    input = CommonFunctions.parseSiemensHealthcareDiagnostic(input, activity);
    input = CommonFunctions.parseNutrisslimCustomCode(input);
    // When no list has been loaded yet, nothing matches.
    if (mDocumentHeadsList != null && mDocumentHeadsList.documentHeadList != null) {
      for (ResponseDocumentHead someHead : mDocumentHeadsList.documentHeadList) {
        // This match keeps heads when any field matches, where the typed search skips heads when
        // none does. The result is the same.
        if ((someHead.customer_name != null && someHead.customer_name.toLowerCase().contains(input.toLowerCase())
            || someHead.erp_head_number != null && someHead.erp_head_number.toLowerCase().contains(input.toLowerCase())
            || someHead.pickingErpHead != null && someHead.pickingErpHead.toLowerCase().contains(input.toLowerCase())
            || someHead.document_wms_head != null && someHead.document_wms_head.toLowerCase().contains(input.toLowerCase())
            || someHead.location_to_name != null && someHead.location_to_name.toLowerCase().contains(input.toLowerCase())
            || someHead.location_from_name != null && someHead.location_from_name.toLowerCase().contains(input.toLowerCase())
            || someHead.pickingPredeterminedErpHead != null && someHead.pickingPredeterminedErpHead.toLowerCase().contains(input.toLowerCase())
            || someHead.note != null && someHead.note.toLowerCase().contains(input.toLowerCase())
            || someHead.internal_note != null && someHead.internal_note.toLowerCase().contains(input.toLowerCase()))
            || someHead.custom_field_1 != null && someHead.custom_field_1.toLowerCase().contains(input.toLowerCase())
            || someHead.custom_field_2 != null && someHead.custom_field_2.toLowerCase().contains(input.toLowerCase())) {
          // This head got through
          filteredList.documentHeadList.add(someHead);
        }
      }
    }

    // Preveri rezultate stanejga iskanja
    if (filteredList.documentHeadList.size() == 1) {
      // Same single-match and multiple-match handling as onQueryTextSubmit; zero matches leave the
      // view unchanged.
      if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.ACTIVE) {
        // Odpri edini najdeni dokument
        onHeadClick(filteredList.documentHeadList.get(0));
      } else if (filteredList.documentHeadList.get(0).id_status == IFC.DocumentStatus.CLOSED) {
        onHeadOverviewClick(filteredList.documentHeadList.get(0));
      }
      // Sprazni searchview
      searchView.setQuery("", false);
    } else if (filteredList.documentHeadList.size() > 1) {
      // There are multiple result to this search
      DocumentsRecyclerAdapter documentsRecyclerAdapter = new DocumentsRecyclerAdapter(activity, filteredList);
      documentsRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
      rvDocuments.setAdapter(documentsRecyclerAdapter);
      tvEmptyListNotification.setVisibility(filteredList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The up arrow behaves like back.
    onBackPressed();
    return true;
  }

  @Override
  public void onResume() {
    // Each time the activity comes to the foreground, it registers itself again as the barcode
    // target and reloads the heads, so changes made on the positions screen show on return.
    super.onResume();
    // Register the new barcode listener with this activity
    BarcodeScanFlow.setBarcodeListener(this::barcodeScannerFired, this);
    // Osveži seznam glav dokumentov
    requestDocumentHeads();
  }

  /**
   * Sets the list layout, the fab, the row listeners and swipe refresh. onCreate runs it after the
   * views are bound.
   */
  private void createEvents() {
    /**
     * Nastavi parametre
     */
    // Layout rv_documents recycler view-a
    rvDocuments.setLayoutManager(new WrapContentLinearLayoutManager(this));
    // Fab layer
    fab.setOnMenuButtonClickListener(view -> {
      // Guards the fab against a quick double click.
      ClickUtils.preventTwoClick(view);
      onFabClicked();
    });

    /* METHODS called when buttons are clicked inside the RecyclerView   **/
    // Click za odpiranje pozicij glave dokumenta
    this.mOnItemClickListener = new DocumentsRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClicked(ResponseDocumentHead documentHead, int clickedPosition) {
        // Saved so that the next reload scrolls back to this row.
        jumpToPosition = clickedPosition;
        onHeadClick(documentHead);
      }
      @Override
      public void onItemOverview(ResponseDocumentHead documentHead) {
        onHeadOverviewClick(documentHead);
      }
    };
    // Delete - kliče metodo, ki izbriše glavo
    this.mOnItemDeleteListener = (this::onHeadDelete);
    // Clcik na swipe refresh layout
    swipeRefreshLayout.setOnRefreshListener(this);
    // Scheme colors for animation
    swipeRefreshLayout.setColorSchemeResources(
        R.color.colorPrimary,
        android.R.color.holo_green_dark,
        android.R.color.holo_orange_dark,
        android.R.color.holo_blue_dark);
  }

  /***
   * *********************** onBUTTONS CLICKED ******************************************************
   */
  /* FAB ZA NOV DOKUMENT **/
  private void onFabClicked() {
    // Call document add info activity
    requestDocumentAddInfo();
  }

  // Pojdi na dokument
  public void onHeadClick(ResponseDocumentHead mDocumentHead) {
    // Dokument mora biti "prost" za uporabnika, da ga lahko odpre
    // Pridobi podatke o zaklepu dokumenta
    ExecutorService executor = Executors.newFixedThreadPool(1);
    // The lock check runs on a one-thread executor, but get() below blocks the calling thread
    // until it finishes, so a screen opens only after the answer arrives.
    Future<ResponseWorker> responseFuture = executor.submit(() -> {

      RestInterface restApi = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", activity);
      Call<ResponseWorker> mCall = restApi.getUserLockSetting(String.valueOf(mDocumentHead.id));
      Response<ResponseWorker> workerResponse = mCall.execute();

      // An error reply or an empty body yields null, which is then handled like an unlocked head.
      if (workerResponse.body() != null && !CommonFunctions.requestIsErrorJson(activity, workerResponse)) {
        // Vrnemo podatke
        return workerResponse.body();
      } else {
        return null;
      }
    });
    // shutdown lets the thread finish the submitted task and then end; no further tasks are
    // accepted.
    executor.shutdown();

    try {
      // Called with the future while the request is still running, before get() blocks.
      CommonFunctions.ShowFutureExecutionWaitMessage(responseFuture, activity);
      workerData = responseFuture.get();
      // Compared with the lock owner to decide whether the current user can open the head freely.
      int currentUserId = Session.getWorker(getApplicationContext()).getId_user();

      // Dokument je zaklenil drug uporabnik
      if (workerData != null && workerData.getId_user() != currentUserId) {
        // Another user holds the head. A nonzero user_lock_setting requires the lock dialog, and
        // positions open only from its confirm callback; cancelling stays on this list.
        if (workerData.getUser_lock_setting() != 0) {
          userLockSetting = new UserLockSetting(workerData, this, confirmed -> {
            Intent positionsIntent = new Intent(getApplicationContext(), ReceiveFromProductionDocumentPositionsActivity.class);
            // Dodaj glavo dokumenta
            positionsIntent.putExtra("DOCUMENT_HEAD", mDocumentHead);
            // Daj v ospredje pozicije dokumenta
            startActivity(positionsIntent);
            //Left open and Right from the AddActivity open closing.
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
          }, () -> {
            // User canceled, go nowhere
          });
          userLockSetting.show();
        } else {
          // A zero setting opens a head locked by someone else without a prompt.
          Intent positionsIntent = new Intent(getApplicationContext(), ReceiveFromProductionDocumentPositionsActivity.class);
          // Dodaj glavo dokumenta
          positionsIntent.putExtra("DOCUMENT_HEAD", mDocumentHead);
          // Daj v ospredje pozicije dokumenta
          startActivity(positionsIntent);
          //Left open and Right from the AddActivity open closing.
          overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
      } else {
        // There is no lock data, or the current user holds the lock, so positions open at once.
        Intent positionsIntent = new Intent(getApplicationContext(), ReceiveFromProductionDocumentPositionsActivity.class);
        // Dodaj glavo dokumenta
        positionsIntent.putExtra("DOCUMENT_HEAD", mDocumentHead);
        // Daj v ospredje pozicije dokumenta
        startActivity(positionsIntent);
        //Left open and Right from the AddActivity open closing.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
      }

    } catch (ExecutionException e) {
      // Both failure kinds from the blocking get() are reported the same way, and nothing is
      // opened.
      CommonFunctions.requestShowFailure(activity, e);
    } catch (InterruptedException e) {
      CommonFunctions.requestShowFailure(activity, e);
    }
  }

  // Sproži prikaz overview strani
  public void onHeadOverviewClick(ResponseDocumentHead activeDocumentHead) {
    // Opens the overview screen for the given head. It is used for closed heads found by search or
    // scan, and for a row's overview action.
    Intent positionsIntent = new Intent(getApplicationContext(), DocumentOverviewPositionsActivity.class);
    // Dodaj glavo dokumenta
    positionsIntent.putExtra("DOCUMENT_HEAD", activeDocumentHead);
    // Daj v ospredje pozicije dokumenta
    startActivity(positionsIntent);
    //Left open and Right from the AddActivity open closing.
    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }

  // Delete - po potrditvi izbriše glavo dokumenta
  private void onHeadDelete(ResponseDocumentHead deleteHead) {
    // Show confirmation to delete whole document
    String confirmation = String.format(getString(R.string.delete_document_message),
        deleteHead.document_wms_head);
    // Display alert to user
    new AlertDialog.Builder(this)
        .setMessage(confirmation)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok,
            (dialog, id) -> requestDeleteDocumentHead(deleteHead)).show();

  }

  // Osveži prikaz seznama
  private void refreshDocumentHeadList() {
    // 1. Define components
    if (mDocumentHeadsList == null) {
      // Creates an empty list before the first reply arrives, so the adapter and the size checks
      // below always have a list to work with.
      mDocumentHeadsList = new ResponseDocumentHeadList();
      mDocumentHeadsList.documentHeadList = new ArrayList<>();
    }

    // 2. Load data-> (data from previous step)
    DocumentsRecyclerAdapter documentsRecyclerAdapter = new DocumentsRecyclerAdapter(this, mDocumentHeadsList);
    // Register the listeners with the events
    documentsRecyclerAdapter.setListeners(mOnItemClickListener, mOnItemDeleteListener);
    // Set the adapter that holds the data and set listeners for userAction events
    rvDocuments.setAdapter(documentsRecyclerAdapter);
    // The note is visible only when the full list is empty.
    tvEmptyListNotification.setVisibility(mDocumentHeadsList.documentHeadList.isEmpty() ? View.VISIBLE : View.GONE);

    // Scroll to position
    if (jumpToPosition > mDocumentHeadsList.documentHeadList.size() - 1) {
      // Moves a remembered row that is past the end to the last index. Example: row 7 was clicked
      // and five heads remain, so the scroll goes to index 4.
      jumpToPosition = mDocumentHeadsList.documentHeadList.size() - 1;
    }

    rvDocuments.scrollToPosition(jumpToPosition);
    // Reset so that later refreshes, such as a swipe, start from the top.
    jumpToPosition = 0;
  }

  /**
   * Starts the add-info screen with the server's add-info and a source tag that names this caller.
   */
  private void callDocumentAddInfoActivity(ResponseDocumentAddInfo mDocumentAddInfo) {
    Intent intent = new Intent(this, DocumentAddInfoActivity.class);
    intent.putExtra("DOCUMENT_ADD_INFO", mDocumentAddInfo);
    intent.putExtra("SOURCE_ACTIVITY", "RECEIVE_DOCUMENTS");
    startActivity(intent);
  }

  /***
   * *********************** CALLS TO REST SERVICE **************************************************
   */
  /*** Request document headers **/
  public void requestDocumentHeads() {
    // Retrofit's enqueue runs the callbacks on the Android main thread, so they update the views
    // directly.
    RestInterface mRestApi = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
    // Perform asynchronously request
    Call<ResponseDocumentHeadList> mCall = mRestApi.getDocumentHeads(Session.getWorker(getApplicationContext()).getId_user(),
        mWorkerMenu.getId_worker_menu(), null);
    mCall.enqueue(new Callback<ResponseDocumentHeadList>() {
      @Override
      public void onResponse(@NonNull Call<ResponseDocumentHeadList> call, @NonNull Response<ResponseDocumentHeadList> response) {
        // The spinner stops on both success and failure.
        swipeRefreshLayout.setRefreshing(false);
        // The list is replaced only when the response is not an error and has a body.
        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
          // On an error reply or an empty body, the old list stays shown.
          mDocumentHeadsList = response.body();
          // Osveži prikaz seznama
          refreshDocumentHeadList();
        }
      }

      @Override
      public void onFailure(@NonNull Call<ResponseDocumentHeadList> call, @NonNull Throwable t) {
        swipeRefreshLayout.setRefreshing(false);
        CommonFunctions.requestShowFailure(activity, t);
      }
    });
  }

  /*** Request document additional info **/
  public void requestDocumentAddInfo() {
    RestInterface mRestApi = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
    // Asks for the data needed for a new document for this user and menu; the fab starts this
    // request.
    Call<ResponseDocumentAddInfo> mCall = mRestApi.getDocumentAddInfo(Session.getWorker(getApplicationContext()).getId_user(), mWorkerMenu.getId_worker_menu());
    mCall.enqueue(new Callback<ResponseDocumentAddInfo>() {
      @Override
      public void onResponse(@NonNull Call<ResponseDocumentAddInfo> call, @NonNull Response<ResponseDocumentAddInfo> response) {
        // Only a reply that is not an error and has a body opens the add-info screen.
        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {
          // Kliči aktivnost dokument additional info
          callDocumentAddInfoActivity(response.body());
        }
      }

      @Override
      public void onFailure(@NonNull Call<ResponseDocumentAddInfo> call, @NonNull Throwable t) {
        CommonFunctions.requestShowFailure(activity, t);
      }
    });
  }

  /*** Request delete whole document **/
  public void requestDeleteDocumentHead(ResponseDocumentHead deleteHead) {
    RestInterface mRestApi = WebService.createService(RestInterface.class, "AndroidCommonApi.svc/", this);
    // The head is identified by its id together with its document_erp_setting_id.
    Call<ResponseBoolean> mCall = mRestApi.deleteDocumentHead(deleteHead.id, deleteHead.document_erp_setting_id);
    mCall.enqueue(new Callback<ResponseBoolean>() {
      @Override
      public void onResponse(@NonNull Call<ResponseBoolean> call, @NonNull Response<ResponseBoolean> response) {
        // Any reply, error or not, ends in a reload of the list; a failed call only reports the
        // error.
        if (!CommonFunctions.requestIsErrorJson(activity, response) && response.body() != null) {

          // Poišči glavo, da animacja
          DocumentsRecyclerAdapter adapter = ((DocumentsRecyclerAdapter) rvDocuments.getAdapter());
          // If the deleted head is not found in the current adapter, nothing is animated and the
          // list reloads at once.
          int headIndex = adapter.findHeadIndex(deleteHead);
          // -1 means the head is not in the adapter currently shown.
          if (headIndex != -1) {
            View headView = rvDocuments.getLayoutManager().findViewByPosition(headIndex);
            // Flashes the deleted row yellow.
            CommonFunctions.animateView(rvDocuments.getContext(), headView, R.color.default_yellow);
            // Request headers po kratki zakasnitvi
            Handler h = new Handler();
            // The 250 ms delay lets the flash be seen before the adapter is replaced.
            h.postDelayed(ReceiveFromProductionDocumentsActivity.this::requestDocumentHeads, 250);
          } else {
            requestDocumentHeads();
          }
        } else {
          // Request document headers
          requestDocumentHeads();
        }
      }

      @Override
      public void onFailure(@NonNull Call<ResponseBoolean> call, @NonNull Throwable t) {
        // The list is not reloaded after a failed call.
        CommonFunctions.requestShowFailure(activity, t);
      }
    });
  }

  /**
   * A swipe-down triggers a plain reload, and requestDocumentHeads stops the spinner when it ends.
   */
  @Override
  public void onRefresh() {
    // Request header list on refresh is called
    requestDocumentHeads();
  }
}
