/*
 * Makes an activity's status and navigation bars transparent and picks light or dark bar icons
 * from a dark-theme flag that is either given or read from a theme attribute. On Android R and
 * later, unless the manufacturer is Xiaomi or Build has a hasSmartBar method, it lays content
 * behind the bars and sets their appearance through WindowInsetsController. Otherwise it uses the
 * deprecated system UI visibility flags. Both paths end by clearing the bar colors.
 */
package ui.systembars

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.theme.ThemeAttrs

object SystemBarsStyler {
    /**
     * Styles the system bars color of the given activity.
     */
    fun applyStyle(activity: FragmentActivity, isDark: Boolean?) {
        // When isDark is null, this boolean resource picks which of two theme attributes supplies
        // the flag.
        val isTablet = activity.resources.getBoolean(2131034116)
        val isDarkTheme = isDark ?: if (!isTablet) {
            ThemeAttrs.resolveBoolean(activity, 2130969092)
        } else {
            ThemeAttrs.resolveBoolean(activity, 2130969093)
        }
        val window = activity.window
        var isStyledWithInsetsController = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.MANUFACTURER != "Xiaomi") {
            try {
                // Devices that expose a SmartBar keep the legacy styling below.
                Build::class.java.getMethod("hasSmartBar")
            } catch (e: NoSuchMethodException) {
                window.setDecorFitsSystemWindows(false)
                val insetsController = window.insetsController
                if (insetsController != null) {
                    insetsController.show(WindowInsets.Type.systemBars())
                    // The mask limits the change to the light-status-bar bit: a dark theme passes
                    // 0 to clear it, giving light icons, and a light theme sets it for dark icons.
                    insetsController.setSystemBarsAppearance(
                        if (isDarkTheme) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                    insetsController.setSystemBarsAppearance(
                        if (isDarkTheme) 0 else WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
                isStyledWithInsetsController = true
            }
        }

        if (!isStyledWithInsetsController) {
            @Suppress("DEPRECATION")
            val uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            window.decorView.systemUiVisibility = uiVisibility
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            if (!isDarkTheme) {
                // Reads the flags set above back so the light-bar bits are added to them rather
                // than replacing them.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // Turning contrast enforcement off keeps the system from drawing a scrim over the
        // transparent bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false

            window.isNavigationBarContrastEnforced = false
        }
    }
}
