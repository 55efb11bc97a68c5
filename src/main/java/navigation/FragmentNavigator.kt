/*
 * Carries out navigation commands against the hosting activity. Opening a screen adds a fragment
 * of the requested class to the container and pushes the transaction on the back stack, with a
 * transition chosen by the class being opened. Closing pops that stack, and the other commands
 * finish the task's activities or start an intent. The previous fragment is hidden and held at
 * STARTED rather than removed, so popping the stack reverses the transaction and shows it again
 * with its view intact.
 */
package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentlog.ConsentMigrateLog
import intro.IntroFragment
import consent.ConsentFragment
import consent.ads.ui.AdsViewModelHolder
import settings.SettingsFragment
import app.ui.controls.ConsentBrowserFragment
import ui.block.BlockAppFragment
import app.legal.MelraNoFragment
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import animation.AnimationsHelper
import animation.TransitionType

class FragmentNavigator(activity: ConsentActivity, private val animationsHelper: AnimationsHelper) : Navigator {

    /**
     * Only the fragment manager, finishAffinity and startActivity are used from the activity.
     */
    private val activity: AppCompatActivity = activity

    override fun execute(command: NavigationCommand) {
        when (command) {
            is NavigationCommand.OpenFragment -> {
                val nextFragmentClass = command.screen
                val fragmentManager = activity.supportFragmentManager

                // The fragment now showing in the container, or null on the first open.
                val currentFragment = fragmentManager.findFragmentById(R.id.app_screen_container)
                val currentFragmentClass = currentFragment?.let { it::class }

                // The transition depends on the screen being opened
                val animationType = when {
                    // With nothing shown yet, no animation runs whatever the target. For example,
                    // IntroFragment opened first gets DEFAULT, but opened over another screen it
                    // gets SLIDE_FROM_RIGHT.
                    currentFragmentClass == null -> TransitionType.DEFAULT
                    nextFragmentClass in slideFromRight -> TransitionType.SLIDE_FROM_RIGHT
                    nextFragmentClass == MelraNoFragment::class -> TransitionType.SLIDE_FROM_BOTTOM
                    nextFragmentClass in fades -> TransitionType.FADE
                    else -> TransitionType.DEFAULT
                }

                activity.supportFragmentManager
                    .beginTransaction()
                    .apply {
                        when (animationType) {
                            TransitionType.SLIDE_FROM_RIGHT -> {
                                // The arguments are enter, exit, and the pair that plays in
                                // reverse when this entry is popped.
                                setCustomAnimations(
                                    R.anim.zm_slide_in_right,
                                    R.anim.zm_slide_out_left,
                                    R.anim.zm_slide_in_left,
                                    R.anim.zm_slide_out_right
                                )
                            }
                            TransitionType.FADE -> {
                                setCustomAnimations(
                                    R.anim.zm_fade_in,
                                    R.anim.zm_fade_out,
                                    R.anim.zm_fade_in,
                                    R.anim.zm_fade_out
                                )
                            }
                            TransitionType.SLIDE_FROM_BOTTOM -> {
                                // The covered screen stays put while the new one rises from the
                                // bottom, and on pop the new one slides back down.
                                setCustomAnimations(
                                    R.anim.zm_slide_in_bottom,
                                    R.anim.zm_stay,
                                    R.anim.zm_stay,
                                    R.anim.zm_slide_out_bottom
                                )
                            }
                            TransitionType.DEFAULT -> {
                                // no animations
                            }
                        }
                    }
                    .setReorderingAllowed(true)
                    .add(R.id.app_screen_container, nextFragmentClass.java, command.args)
                    .addToBackStack(null)
                    .apply {
                        // Hiding instead of replacing keeps the old fragment's view and state, and
                        // capping it at STARTED pauses it while it is covered. Both steps are part
                        // of this transaction, so popping undoes them.
                        if (currentFragment != null) {
                            hide(currentFragment)
                            setMaxLifecycle(currentFragment, Lifecycle.State.STARTED)
                        }
                    }
                    .commit()
            }
            NavigationCommand.CloseFragment -> {
                val fragmentManager = activity.supportFragmentManager
                // Only entries pushed by OpenFragment can be popped here; with none, the command
                // just logs a warning.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                } else {
                    ConsentMigrateLog.w("[Navigator] can't close fragment, back stack is empty")
                }
            }
            NavigationCommand.FinishAffinity -> {
                // Finishes this activity and those below it in the same task.
                activity.finishAffinity()
            }
            is NavigationCommand.OpenActivity -> {
                activity.startActivity(command.intent)
            }
        }
    }

    companion object {
        /**
         * Screens that slide in from the right and slide back out to the right on pop.
         */
        private val slideFromRight = arrayOf(
            IntroFragment::class,
            BlockAppFragment::class,
            ConsentBrowserFragment::class,
            PartnersFragment::class
        )

        /**
         * Screens that fade in and out both on open and on pop.
         */
        private val fades = arrayOf(
            SettingsFragment::class,
            ConsentFragment::class,
            AdsViewModelHolder::class
        )
    }
}
