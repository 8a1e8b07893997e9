/*
 * Builds the app's top bar in Jetpack Compose: a back button, an optional title, a row of inline
 * action items and an overflow menu for the rest. displayMenuItems sorts the visible ActionItems
 * by their showAsAction category and writes the inline slot count to the top-level maxIcons;
 * TopBar reads that count when it renders. Items are drawn as checkboxes, an expandable search
 * field or plain icon buttons. Clicks go either to the item's own onClick or to the caller's
 * MenuItemClickListener. The search text and expanded flag live in MutableStates passed in by the
 * caller, so they outlive this composable.
 */
package si.garleno.moboswms.ui.component

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.R

/**
 * Number of inline slots, shared across the file. displayMenuItems sets it and TopBar reads it, so
 * TopBar always uses the value from the most recent displayMenuItems call.
 */
var maxIcons = 2

// Orders visible items for the top bar: search first, then "always" items,
// the remaining "if room" items and a few "never" items to fill free slots.
fun displayMenuItems(orientation: Int, actions: List<ActionItem>): List<ActionItem> {

    // Portrait gives 3 inline slots; landscape and any other orientation value give 5.
    maxIcons = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        3
    } else {
        5
    }

    // Invisible items are dropped here, so they never use a slot. An item whose showAsAction
    // matches none of the three values is dropped as well.
    var show_as_action_always = actions.filter { it.showAsAction == showAsAction.SHOW_AS_ACTION_ALWAYS.value && it.isVisible.value }
    val show_as_action_if_room = actions.filter { it.showAsAction == showAsAction.SHOW_AS_ACTION_IF_ROOM.value && it.isVisible.value }
    val show_as_action_never = actions.filter { it.showAsAction == showAsAction.SHOW_AS_ACTION_NEVER.value && it.isVisible.value }

    // If there is nothing that may go inline, no slots are allowed. With no "always" items, 0 < 0
    // is false, so the empty list is returned.
    if (show_as_action_always.isEmpty() && show_as_action_if_room.isEmpty()) {
        maxIcons = 0
    }

    // When the "always" items already fill every slot, only those items are returned. All "if
    // room" and "never" items then fall through to the overflow in TopBar.
    if (show_as_action_always.size < maxIcons) {

        // This counts one fewer than the free slots. Example: portrait (3 slots) with 1 "always"
        // item gives 3 - 1 - 1 = 1 "never" item. The value is at least 0 because of the size check
        // above.
        val indexFirstEmpty = maxIcons - show_as_action_always.size - 1

        val show_as_action_if_room_search =
            show_as_action_if_room.filter { it.id == R.id.action_search }
        val show_as_action_if_room_no_search =
            show_as_action_if_room.filter { it.id != R.id.action_search }

        // The search item is put first so it keeps an inline slot when TopBar truncates the list
        // with take(maxIcons).
        show_as_action_always = show_as_action_if_room_search +
                show_as_action_always +
                show_as_action_if_room_no_search +
                show_as_action_never.take(indexFirstEmpty)

    }

    // This can hold more than maxIcons items, because the "if room" items are not capped here;
    // TopBar trims the list.
    return show_as_action_always
}

/**
 * Takes its state from the caller: searchTextState holds the typed query and
 * isSearchViewExpandedState decides whether the search field or the search icon is shown.
 */
@Composable
fun TopBar(title: String,
           actions: List<ActionItem>,
           onMenuClickListener: DocumentPositionInterfaces.MenuItemClickListener,
           onBackClicked: () -> Unit,
           searchTextState: MutableState<String>,
           isSearchViewExpandedState: MutableState<Boolean>
) {

    val context = LocalContext.current
    val orientation = LocalConfiguration.current.orientation
    // Recomputed only when the actions list or the orientation changes. When it is skipped,
    // maxIcons keeps the value from the last run.
    val actionItems = remember(actions, orientation) { displayMenuItems(orientation,actions) }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Runs again each time the expanded flag changes. When the flag turns true, it focuses the
    // search TextField and opens the soft keyboard. On collapse it does nothing.
    LaunchedEffect(isSearchViewExpandedState.value) {
        if (isSearchViewExpandedState.value) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    val backgroundColor = Color(ContextCompat.getColor(context, R.color.background_black))
    val textColor = Color.White

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(backgroundColor)
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    )
    {

        IconButton(onClick = { onBackClicked() }) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                tint = textColor
            )
        }

        // The weighted title or spacer takes up the free width, which pushes the action row to the
        // end of the bar.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                color = textColor,
                style = MaterialTheme.typography.titleLarge
            )
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }

        Row(
            modifier = Modifier.padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // Example: portrait with search (if room), A (always), B and C (if room) and N (never)
            // gives [search, A, B, C, N] from displayMenuItems. take(3) keeps search, A and B
            // inline. "Never" items are filtered out here even when displayMenuItems added them.
            actionItems
                .take(maxIcons)
                .filter { it.showAsAction != showAsAction.SHOW_AS_ACTION_NEVER.value }
                .forEach { action ->
                    if (!action.isVisible.value) return@forEach

                    // The local isChecked only starts from action.isChecked. Toggling updates the
                    // local state and calls action.onClick, but it does not write back to
                    // action.isChecked.
                    if (action.itemType == itemType.CHECKBOX) {

                        // This remember has no key, so its state is tied to the item's position in
                        // this loop.
                        var isChecked by remember { mutableStateOf(action.isChecked.value) }

                        Row(
                            modifier = Modifier.padding(horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            Checkbox(
                                checked = isChecked,
                                onCheckedChange = { isChecked = it
                                    action.onClick()
                                }
                            )
                            Text(text = action.title, color = textColor)
                        }
                    } else
                    if (action.itemType == itemType.SEARCHVIEW) {
                        // When expanded, the field takes the row's weight inside the action row,
                        // squeezing the other inline icons.
                        if (isSearchViewExpandedState.value) {
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Every edit is copied to both searchTextState and the item's own
                                // searchText, so the item's onClick can read the current query.
                                TextField(
                                    value = searchTextState.value,
                                    onValueChange = { newText ->

                                        if (newText.contains('\n')) {

                                            // A newline in the input is treated as a submit.
                                            // Example: "ab12\n" becomes "ab12", is stored and
                                            // triggers onClick right away, without the IME search
                                            // key.
                                            val cleanedInput = newText.replace("\n","").trim()

                                            searchTextState.value = cleanedInput
                                            action.searchText.value = cleanedInput
                                            action.onClick()
                                        } else {
                                            searchTextState.value = newText
                                            action.searchText.value = newText
                                        }
                                    },
                                    modifier = Modifier
                                        .weight(1f)
                                        .focusRequester(focusRequester),
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        keyboardType = KeyboardType.Text,
                                        imeAction = ImeAction.Search
                                    ),
                                    keyboardActions = KeyboardActions(
                                        onSearch = {
                                            if (searchTextState.value.isNotBlank()) {
                                                // A blank query is ignored. After the click, only
                                                // searchTextState is cleared; action.searchText
                                                // keeps the submitted text.
                                                action.onClick()
                                                searchTextState.value = ""
                                            }
                                        }
                                    ),
                                    singleLine = true,
                                    placeholder={
                                        Text(context.getString(R.string.action_search), color = textColor)
                                                },
                                    colors = TextFieldDefaults.colors(
                                        focusedTextColor = textColor,
                                        unfocusedTextColor = textColor,
                                        focusedContainerColor = backgroundColor,
                                        unfocusedContainerColor = backgroundColor,
                                        cursorColor = textColor
                                    )
                                )
                                // Collapses the field, notifies the item and clears the shared
                                // text. The item's onClick runs while the state is already
                                // collapsed.
                                IconButton(onClick = {
                                                isSearchViewExpandedState.value = false
                                                action.onClick()
                                                searchTextState.value = ""
                                }) {
                                    Icon(
                                        imageVector = Icons.Filled.Close,
                                        contentDescription = null,
                                        tint = textColor
                                    )
                                }
                            }
                        } else {
                            // Expanding also calls onClick, so the item is notified both when the
                            // field opens and when it closes.
                            IconButton(onClick = { isSearchViewExpandedState.value = true
                                                 action.onClick()
                            }) {
                                // The icon can be an ImageVector or a drawable resource id; any
                                // other type shows an empty button.
                                when (val icon = action.icon) {
                                    is ImageVector -> Icon(
                                        imageVector = icon,
                                        contentDescription = action.placeholder,
                                        tint = textColor
                                    )
                                    is Int -> Icon(
                                        painter = painterResource(id = icon),
                                        contentDescription = action.placeholder,
                                        tint = textColor
                                    )
                                    else -> {}
                                }
                            }
                        }
                    } else {
                        // Unlike checkbox and search items, plain items are handled by the
                        // caller's listener, not by their own onClick.
                        IconButton(onClick = { onMenuClickListener.onMenuItemClickListener(action) }) {
                            when (val icon = action.icon) {
                                is ImageVector -> Icon(
                                    imageVector = icon,
                                    contentDescription = action.placeholder,
                                    tint = textColor
                                )
                                is Int -> Icon(
                                    painter = painterResource(id = icon),
                                    contentDescription = action.placeholder,
                                    tint = textColor
                                )
                                else -> {}
                            }
                        }
                    }
                }

            // This repeats the selection made for rendering, so the overflow excludes exactly the
            // items placed inline. Invisible items skipped during rendering are still counted as
            // inline here.
            val inlineItems = actionItems
                .take(maxIcons)
                .filter { it.showAsAction != showAsAction.SHOW_AS_ACTION_NEVER.value }
            // Taken from the full actions list, not from actionItems. Items dropped by
            // displayMenuItems, including invisible ones, can still reach the overflow. Matching
            // is by id, so items that share an id with an inline item are left out too.
            val overflowItems = actions.filterNot { inlineItems.any { inline -> inline.id == it.id } }

            // No overflow button is drawn when every item is inline.
            if (overflowItems.isNotEmpty()) {
                OverflowMenu(
                    items = overflowItems,
                    onMenuClickListener = onMenuClickListener
                )
            }
        }
    }
}
