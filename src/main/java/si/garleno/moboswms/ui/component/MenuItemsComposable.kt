/*
 * Builds the global, observable list of action items for a document screen and lets callers change
 * single items afterwards. FillMenuItems reads two boolean preferences and the stored language,
 * resolves every title through a context set to that locale, appends all candidate items, then
 * keeps only the ids listed for the given document type. Most items pass the click to the supplied
 * listener; the search item also toggles its expanded state, and the two checkbox items store
 * their own state instead. changeMenuItemVisibility and changeMenuItemChecked look items up by id
 * in whatever list FillMenuItems last produced, so they only have an effect after it has run.
 */
package si.garleno.moboswms.ui.component

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import java.util.Locale
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.Session

/**
 * Preferences DataStore stored in the file "settings" and reachable from any Context;
 * FillMenuItems reads the display language from it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
/**
 * Shared menu state. FillMenuItems replaces this reference rather than clearing it, so anything
 * still holding an old list keeps the old items. The onClick lambdas and the change functions read
 * the property when they run, so they always see the newest list.
 */
var menuItems = mutableStateListOf<ActionItem>()

// Menu item ids shown for each document type
val documentTypeToMenuItemIds: Map<Int, List<Int>> = mapOf(
    11 to listOf(1, 2, 18, 3, 19, 17, 4, 5, 9, 10, 12, 20),
    12 to listOf(1, 2, 4, 5,6,7,8, 11, 12,13, 20),
    13 to listOf(1, 2, 3, 4, 5,6, 9, 12, 20)
)

/**
 * Sets the visibility of the item with the given id. If that id was filtered out for the current
 * document type, or FillMenuItems has not run yet, find returns null and the call does nothing.
 */
fun changeMenuItemVisibility(isVisible: Boolean, actionItemId: Int) {
    var item :ActionItem? = menuItems.find { it.id == actionItemId }
    item?.isVisible?.value = isVisible
}

/**
 * Uses the same lookup as changeMenuItemVisibility but sets the checked state, so it also does
 * nothing for ids missing from the current list.
 */
fun changeMenuItemChecked(isChecked: Boolean, actionItemId: Int) {
    var item :ActionItem? = menuItems.find { it.id == actionItemId }
    item?.isChecked?.value = isChecked
}

/**
 * Rebuilds menuItems for one document type. Titles are fixed when this runs, so the list must be
 * refilled to show a newly chosen language. A document type with no entry in
 * documentTypeToMenuItemIds yields an empty menu.
 */
fun FillMenuItems(onMenuItemClickListener: DocumentPositionInterfaces.MenuItemClickListener, documentType: Int, context : Context) {
    menuItems = mutableStateListOf()
    //Handle checkboxes state
    var goBack = mutableStateOf(
        CommonFunctions.getBooleanPreference(
            context,
            "go_back_to_positions_when_position_processed"
        )
    )
    // Both checkbox states are read once here and passed to items 8 and 9 as their initial
    // isChecked, so the boxes open with the stored values.
    var goForward =  mutableStateOf(
        CommonFunctions.getBooleanPreference(
            context,
            "go_forward_when_position_processed"
        )
    )

    //Language settings
    var language :String = runBlocking {
        // Read the stored language or default to system language
        val languageKey = stringPreferencesKey("pref_header_language")
        // first() takes the current stored preferences, and runBlocking holds the calling thread
        // until that read finishes. A stored value such as "de" is used as is; a missing key, an
        // empty string or "default" falls back to the device language, e.g. "en".
        context.dataStore.data
            .first()[languageKey]?.takeIf { it.isNotEmpty() && it != "default" } // Ensure valid language
            ?: Locale.getDefault().language
    }
    var newLocale = Locale(language)
    // Update the configuration
    val configuration: Configuration = Configuration(context.resources.configuration)
    configuration.setLocale(newLocale)
    // Only the titles use this localized context. Preferences and the document setting below are
    // still read through the original context, and the locale of the rest of the app is left
    // unchanged.
    val localizedContext = context.createConfigurationContext(configuration)
    // Items are appended in this fixed order, and the final filter keeps that order, not the order
    // of the id lists in documentTypeToMenuItemIds.
    menuItems = mutableStateListOf()
    menuItems.add(ActionItem(
        id =1,
        icon = R.drawable.ic_search_white_48dp,
        title = localizedContext.getString(R.string.action_search),
        placeholder = "",
        itemType = itemType.SEARCHVIEW,
        onClick = {
            var item = menuItems.find { it.id == 1 }
            if (item != null) {
                // The expanded flag is flipped before the listener runs, so the listener sees the
                // new state. The search text is cleared only after the listener returns.
                item.isExpended.value = !item.isExpended.value
                onMenuItemClickListener.onMenuItemClickListener(item)
                item.searchText.value = ""
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_ALWAYS.value,
    ))

    // Like most items below, the click only looks the item up by id in the current menuItems and
    // hands it to the listener, which decides what to do.
    menuItems.add(ActionItem(
        id = 2,
        icon = R.drawable.ic_finish_document_white_48dp,
        title = localizedContext.getString(R.string.action_close_document),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 2 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_ALWAYS.value,
    ))

    menuItems.add(ActionItem(
        id = 3,
        icon = R.drawable.ic_undo_white_48dp,
        title = localizedContext.getString(R.string.action_return_sscc),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 3 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 18,
        icon = R.drawable.ic_add_circle_outline_white_48dp,
        title = localizedContext.getString(R.string.action_generate_output_sscc),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 18 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    // Items 19 and 11 share the same title string but have different ids, so the listener has to
    // tell them apart by id. Type 11 keeps 19 and type 12 keeps 11.
    menuItems.add(ActionItem(
        id = 19,
        icon = R.drawable.ic_undo_white_48dp,
        title = localizedContext.getString(R.string.menu_breakdown_sscc),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 19 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    // Item 17 exists only when the automatic confirmation setting is 2 or 3. With any other value
    // it is missing, even for document types whose id list includes 17, such as type 11.
    if((Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, context).intValue == 2 ||
                Session.getDocumentSetting(IFC.DocumentSetting.AUTOMATICALLY_CONFIRM_DOCUMENT, context).intValue == 3) ){
        menuItems.add(ActionItem(
            id = 17,
            icon = R.drawable.ic_assignment_turned_in_white_48dp,
            title = localizedContext.getString(R.string.manually_confirm_document),
            placeholder = "",
            onClick = {
                var item = menuItems.find { it.id == 17 }
                if (item != null) {
                    onMenuItemClickListener.onMenuItemClickListener(item)
                }
            },
            showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
        ))
    }

    menuItems.add(ActionItem(
        id = 4,
        icon = R.drawable.ic_link_black_48dp,
        title = localizedContext.getString(R.string.action_link_picking_documents),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 4 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 5,
        icon = R.drawable.ic_link_white_48dp,
        title = localizedContext.getString(R.string.action_default_location_assignment),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 5 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 6,
        icon = R.drawable.fab_add,
        title = localizedContext.getString(R.string.add_item_without_order_link),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 6 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 7,
        icon = R.drawable.fab_add,
        title = localizedContext.getString(R.string.action_quick_mode_operation_settings),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 7 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 8,
        icon = R.drawable.ic_keyboard_arrow_right_white_48dp,
        title = localizedContext.getString(R.string.menu_go_back_to_positions_when_position_processed),
        placeholder = "",
        itemType = itemType.CHECKBOX,
        onClick = {
            var item = menuItems.find { it.id == 8 }
            if (item != null) {
                // Checkbox items do not call the listener. They flip their own state and write it
                // back to the same preference key that set goBack, so the next FillMenuItems
                // starts from the new value.
                item.isChecked.value = !item.isChecked.value
                CommonFunctions.setBooleanPreference(context, "go_back_to_positions_when_position_processed", item.isChecked.value)
            }
        },
        isChecked = goBack,
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))
    menuItems.add(ActionItem(
        id = 9,
        icon = R.drawable.ic_keyboard_arrow_right_white_48dp,
        title = localizedContext.getString(R.string.menu_go_forward_when_position_processed),
        placeholder = "",
        itemType = itemType.CHECKBOX,
        onClick = {
            var item = menuItems.find { it.id == 9 }
            if (item != null) {
                // Uses the same toggle-and-store steps as item 8, but with the forward preference
                // key.
                item.isChecked.value = !item.isChecked.value
                CommonFunctions.setBooleanPreference(context, "go_forward_when_position_processed", item.isChecked.value)
            }
        },
        isChecked = goForward,
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 10,
        icon = R.drawable.ic_keyboard_arrow_right_white_48dp,
        title = localizedContext.getString(R.string.action_add_weight_product),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 10 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 11,
        icon = R.drawable.ic_keyboard_arrow_right_white_48dp,
        title = localizedContext.getString(R.string.menu_breakdown_sscc),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 11 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 12,
        icon = R.drawable.ic_info_outline_white_48dp,
        title = localizedContext.getString(R.string.action_show_info),
        placeholder = "",
        onClick = {
            var item = menuItems.find { it.id == 12 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 13,
        icon = R.drawable.ic_keyboard_arrow_right_white_48dp,
        title = localizedContext.getString(R.string.action_gs1_assembler),
        placeholder = "",
        onClick = item@{
            var item = menuItems.find { it.id == 13 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    menuItems.add(ActionItem(
        id = 20,
        icon = R.drawable.ic_pallet_24px,
        title = localizedContext.getString(R.string.action_sscc_details),
        placeholder = "",
        onClick = item@{
            var item = menuItems.find { it.id == 20 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    // Item 14 is added like the others but is kept only for a document type whose id list contains
    // 14.
    menuItems.add(ActionItem(
        id = 14,
        icon = R.drawable.ic_help_outline_white_48dp,
        title = localizedContext.getString(R.string.action_show_help),
        placeholder = "",
        onClick = item@{
            var item = menuItems.find { it.id == 14 }
            if (item != null) {
                onMenuItemClickListener.onMenuItemClickListener(item)
            }
        },
        showAsAction = showAsAction.SHOW_AS_ACTION_NEVER.value,
    ))

    // Get visible menu item IDs for the selected document type
    val visibleItemIds = documentTypeToMenuItemIds[documentType] ?: emptyList()
    // Keeps only the ids listed for this document type, in insertion order. Example: type 11 with
    // the confirmation setting at 2 gives 1, 2, 3, 18, 19, 17, 4, 5, 9, 10, 12, 20; with the
    // setting at 1 it gives the same without 17. The result is a new state list assigned to
    // menuItems, so the click lambdas above, which look their item up by id, find it in this list.
    menuItems = menuItems.filter { menuItem -> menuItem.id in visibleItemIds }.toMutableStateList()
}
