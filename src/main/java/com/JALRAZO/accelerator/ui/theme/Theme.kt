/*
 * Provides the app's Material theme: it chooses a color scheme, then overrides density for
 * everything inside it so sizes follow screen width. The scheme comes from the wallpaper on
 * Android 12 and later when dynamic color is on. Otherwise it is the fixed dark or light scheme.
 */
package com.JALRAZO.accelerator.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Density

private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

/**
 * With the defaults, callers pass only content, and darkTheme follows the system setting.
 */
@Composable
fun AAATheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // On Android versions below 12 the dynamicColor flag is ignored, and darkTheme alone picks the
    // fixed scheme.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    val localDensity = LocalDensity.current
    val fontScale = localDensity.fontScale
    val context = LocalContext.current
    // On a 1080-pixel-wide display the density becomes 1080 / 375 = 2.88, so 375.dp fills the
    // width exactly.
    val widthPixels = context.resources.displayMetrics.widthPixels
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = {
            // Scale density so layouts are sized against a 375-unit-wide screen
            CompositionLocalProvider(
                LocalDensity provides Density(widthPixels / 375f, fontScale = 1f),
            ) {
                content()
            }
        }
    )
}
