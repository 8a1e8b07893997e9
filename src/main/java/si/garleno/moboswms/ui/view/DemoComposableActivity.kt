/*
 * Builds the activity's Compose screen and a few standalone layouts. onCreate applies
 * MobosWMSTheme and a full-size surface. It then creates three ActionItem entries and a click
 * listener, and passes them through ApplicationScaffold into TopBar, together with the shared
 * searchTextState and isSearchViewExpandedState values. ApplicationScaffold puts its three slots
 * into a Material 3 Scaffold. ActivityContent and ThreeColumns are separate layouts, and the
 * preview draws only ThreeColumns.
 */
package si.garleno.moboswms.ui.view

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.ui.component.ActionItem
import si.garleno.moboswms.ui.component.TopBar
import si.garleno.moboswms.ui.component.menuItems
import si.garleno.moboswms.ui.component.searchTextState
import si.garleno.moboswms.ui.component.isSearchViewExpandedState
import si.garleno.moboswms.ui.theme.MobosWMSTheme

class DemoComposableActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MobosWMSTheme {
                // A surface container using the 'background' color from the theme
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // The list is built again each time this block recomposes. The ids run 1 to 3,
                    // and each action lambda is empty, so tapping an action runs nothing here.
                    val menuItems = ArrayList<ActionItem>()
                    menuItems.add(ActionItem(1, Icons.AutoMirrored.Filled.Send, "Send", "", { }))
                    menuItems.add(ActionItem(2, Icons.AutoMirrored.Filled.List, "List", "", { }))
                    menuItems.add(ActionItem(3, Icons.AutoMirrored.Filled.ExitToApp, "Exit", "", { }))

                    // TopBar receives this as onMenuClickListener. Its body is empty, so menu
                    // selections have no effect on this screen.
                    val menuItemClickListener= object : DocumentPositionInterfaces.MenuItemClickListener {
                        override fun onMenuItemClickListener(item: ActionItem) {
                        }
                    }

                    // The back arrow goes to the activity's OnBackPressedDispatcher, so any
                    // registered callbacks run first, and otherwise the normal back handling
                    // applies. The FAB slot and the body slot are empty lambdas, so only the top
                    // bar draws anything.
                    ApplicationScaffold(
                        topBar = {
                            val searchTextState = searchTextState
                            val isSearchViewExpanded = isSearchViewExpandedState
                            val menuItems = menuItems
                            TopBar(
                                title = "",
                                actions = menuItems,
                                onMenuClickListener = menuItemClickListener,
                                onBackClicked = { onBackPressedDispatcher.onBackPressed() },
                                searchTextState = searchTextState,
                                isSearchViewExpandedState = isSearchViewExpanded
                            )
                        },
                        floatingActionBar = {
                        },
                        activityContent = {
                        }
                    )

                }
            }
        }
    }
}

@Composable
fun FloatingActionBar(onClick: () -> Unit) {
    // The button has empty content, and each tap is forwarded to the caller's onClick.
    FloatingActionButton(
        onClick = { onClick() }
    ) {

    }
}

@Composable
fun ApplicationScaffold(
    topBar: @Composable () -> Unit,
    floatingActionBar: @Composable () -> Unit,
    activityContent: @Composable () -> Unit
) {
    // innerPadding holds the space taken by the top bar and the FAB. Applying it to the Column
    // keeps activityContent out from under the top bar, and children are spaced 16 dp apart and
    // aligned to the start.
    Scaffold(
        topBar = topBar,
        floatingActionButton = floatingActionBar
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding), verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.Start) {
            activityContent()
        }
    }
}

@Composable
fun ActivityContent(name: String, modifier: Modifier = Modifier) {

    // This holds the Configuration orientation constant, 1 for portrait or 2 for landscape, and it
    // is shown in every row.
    var orientation = LocalConfiguration.current.orientation
    // A single counter is shared by all rows. remember keeps it across recompositions, so three
    // taps on any rows make every row end in "3". It starts again at 0 if the activity is
    // recreated.
    var counter by remember { mutableIntStateOf(0) }
    LazyColumn {
        // The 100 rows are composed lazily, so only the rows on screen are built.
        items(100) {
            Text(
                text = "$name $orientation $counter",
                modifier = modifier.clickable { counter++ }
            )
        }
    }
}
@Composable
fun ThreeColumns(name: String, modifier: Modifier = Modifier) {


    var orientation = LocalConfiguration.current.orientation

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

        // createRefs returns the three references that the columns below are constrained to.
        val (first, second, third) = createRefs()
        // Each column links both sides to its neighbours, with parent start and parent end at the
        // ends. These two-way links form a horizontal chain that ConstraintLayout spreads across
        // the full width set on the layout.
        Column(modifier = Modifier
            .background(Color.Green)
            .constrainAs(first) {
                start.linkTo(parent.start)
                end.linkTo(second.start)
            }) {
            Text(text = "N")

        }

        Column(modifier = Modifier
            .background(Color.Red)
            .constrainAs(second) {
                start.linkTo(first.end)
                end.linkTo(third.start)
            }) {
            Text(text = "Dolgoooooooo besedilo fkdljgkčsjgkdsjgdkisgčjdskfjgirjgčis")

        }

        Column(modifier = Modifier
            .background(Color.Blue)
            .constrainAs(third) {
                start.linkTo(second.end)
                end.linkTo(parent.end)
            }) {
            Text(text = "1499/1500")

        }
    }

}


/**
 * The annotation silences the lint check for mutable state that is not remembered. The preview
 * renders ThreeColumns on a background.
 */
@SuppressLint("UnrememberedMutableState")
@Preview(showBackground = true)
@Composable
fun GreetingPreview() {



    object : DocumentPositionInterfaces.MenuItemClickListener {
        override fun onMenuItemClickListener(item: ActionItem) {
        }

    }

    // The name argument is passed, but ThreeColumns draws only its three fixed texts.
    ThreeColumns("GARLENO")

}
