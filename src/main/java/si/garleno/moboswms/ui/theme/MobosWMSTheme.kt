package si.garleno.moboswms.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import si.garleno.moboswms.R

/**
 * The app's Compose theme: Material 3 colours, dark or light, with the app's blue as primary.
 * Without an argument it follows the system setting.
 */
@Composable
fun MobosWMSTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val primary = colorResource(R.color.default_blue)
    val colorScheme = if (darkTheme) {
        darkColorScheme(primary = primary)
    } else {
        lightColorScheme(primary = primary)
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
