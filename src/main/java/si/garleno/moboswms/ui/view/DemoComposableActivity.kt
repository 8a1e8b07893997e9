package si.garleno.moboswms.ui.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.ui.component.ActionItem
import si.garleno.moboswms.ui.component.TopBar
import si.garleno.moboswms.ui.component.getMenuItems
import si.garleno.moboswms.ui.component.getSearchTextState
import si.garleno.moboswms.ui.component.isSearchViewExpandedState
import si.garleno.moboswms.ui.theme.MobosWMSTheme

/**
 * Hosts ApplicationScaffold with only the top bar filled in; the navigation drawer and bottom
 * sheet slots are passed empty lambdas.
 */
class DemoComposableActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContent so ComponentActivity restores its saved state and lifecycle
        // before any composition starts.
        super.onCreate(savedInstanceState)

        setContent {
            MobosWMSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val menuItems = ArrayList<ActionItem>()
                    menuItems.add(ActionItem(1, Icons.AutoMirrored.Filled.Send, "Send", "", { }))
                    menuItems.add(ActionItem(2, Icons.AutoMirrored.Filled.List, "List", "", { }))
                    menuItems.add(ActionItem(3, Icons.AutoMirrored.Filled.ExitToApp, "Exit", "", { }))

                    // This one listener object is shared with the top bar.
                    val menuItemClickListener= object : DocumentPositionInterfaces.MenuItemClickListener {
                        override fun onMenuItemClickListener(item: ActionItem) {
                        }
                    }

                    // The navigation icon goes through onBackPressedDispatcher, so registered back
                    // callbacks run first and the activity finishes only when none handles it, the
                    // same as the system back gesture.
                    ApplicationScaffold(
                        topBar = {
                            val searchTextState = getSearchTextState()
                            val isSearchViewExpanded = isSearchViewExpandedState()
                            val menuItems = getMenuItems()
                            TopBar(
                                title = "",
                                menuItems = menuItems,
                                menuItemClickListener = menuItemClickListener,
                                onNavigationIconClick = { onBackPressedDispatcher.onBackPressed() },
                                searchText = searchTextState,
                                isSearchViewExpanded = isSearchViewExpanded
                            )
                        },
                        navigationDrawer = {
                        },
                        bottomSheet = {
                        }
                    )

                }
            }
        }
    }
}
