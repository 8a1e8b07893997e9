/*
 * Lays out a screen with a Material 3 Scaffold, taking the top bar, floating action button and
 * body as slots.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Callers who need to show snackbars must pass their own state; the default is remembered here and
 * cannot be reached from outside.
 */
@Composable
fun ApplicationScaffold(
    topBar: @Composable () -> Unit,
    floatingActionBar: @Composable () -> Unit,
    activityContent: @Composable () -> Unit,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    Scaffold(
        topBar = { topBar() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = { floatingActionBar() },
        content = { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The column applies innerPadding so the content clears the top bar, and it spaces
                // each child the body emits by 16 dp.
                activityContent()
            }
        }
    )
}
