package si.garleno.moboswms.ui.view

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Scaffold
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

@Composable
fun FloatingActionBar(onClick: () -> Unit) {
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

    // Reading the configuration here makes this recompose when orientation changes; the value
    // prints as the platform's integer constant.
    var orientation = LocalConfiguration.current.orientation
    // One counter is remembered for the whole list, so tapping any of the 100 rows bumps the same
    // value and every row shows it.
    var counter by remember { mutableIntStateOf(0) }
    LazyColumn {
        items(100) {
            // The caller's modifier is applied to every row, with the click handler added after
            // it.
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

        // Each column links to its neighbours on both sides, so the three form a horizontal chain
        // from parent start to parent end.
        val (first, second, third) = createRefs()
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


@SuppressLint("UnrememberedMutableState")
@Preview(showBackground = true)
@Composable
fun GreetingPreview() {



    object : DocumentPositionInterfaces.MenuItemClickListener {
        override fun onMenuItemClickListener(item: ActionItem) {
        }

    }

    ThreeColumns("GARLENO")

}
