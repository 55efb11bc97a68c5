// Stand-in for Compose Material's theme (androidx.compose.material), which no registry serves:
// MaterialTheme gives its content a palette, the light one of lightColors(), which MaterialTheme.colors
// reads; only the colours that the cross-promo screen uses.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

class Colors(
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val background: Color,
    val onBackground: Color,
)

fun lightColors(): Colors = Colors(
    primary = Color(0xFF6200EE),
    onPrimary = Color.White,
    secondary = Color(0xFF03DAC6),
    background = Color.White,
    onBackground = Color.Black,
)

private val LocalColors = staticCompositionLocalOf { lightColors() }

/**
 * Compose's MaterialTheme also takes typography and shapes and defaults colors; this stub needs
 * colors.
 */
@Composable
fun MaterialTheme(colors: Colors, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColors provides colors, content = content)
}

object MaterialTheme {
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current
}
