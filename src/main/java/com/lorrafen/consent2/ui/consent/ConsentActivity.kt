/*
 * Hosts the consent flow screen, driven by a view model whose state emits ConsentEvent values.
 * onCreate gets the consent component, then installs the fragment factory and theme, then
 * registers an intent-sender result launcher, starts the view model's checks and finally observes
 * its state. Each event drives the splash and content animations: SplashEvent fades the splash in,
 * ShowConsentEvent and IdleEvent reveal the content container, and FinishedEvent hides the content
 * and finishes the activity after a short pause. The navigator holder is bound only between
 * onResumeFragments and onPause, and a saved process id tells a restart in a new process from a
 * plain recreation.
 */
package com.lorrafen.consent2.ui.consent

import melrano.MelraNoState
import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import animation.AnimationsHelper
import animation.HideAnimationListener
import animation.ShowAnimationListener
import com.lorrafen.consent2.R
import app.consent2.ConsentComponent
import app.consent.ui.ConsentFragmentHost
import app.consent.ui.OpenMode
import app.consent.ui.ConsentViewModelFactory
import app.consent.ui.subscribeToIsReadyToFinish
import app.consent.ui.ResultCallback
import databinding.ConsentBinding
import app.receivers.DispatcherHolder
import app.identification.Identification
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.logging.Level
import consentlog.ConsentMigrateLog
import navigation.FragmentNavigator
import ui.systembars.SystemBarsStyler
import utils.ActivityManagers
import utils.ErrorReporter
import utils.ThemeResolver

@Suppress("TooManyFunctions")
public open class ConsentActivity : AppCompatActivity() {

    /**
     * Set only by fixApplicationNotInitialized; onCreate checks isInitialized before the view
     * model factory, fragment factory or navigator holder read it.
     */
    private lateinit var consent: ConsentComponent

    /**
     * Assigned in onCreate before the navigator or any event handler can use it; reading it
     * earlier throws.
     */
    private lateinit var animationsHelper: AnimationsHelper

    private val binding: ConsentBinding by lazy(LazyThreadSafetyMode.NONE) {
        ConsentBinding.inflate(layoutInflater)
    }

    /**
     * The factory runs on first access, which is while the fragment factory is built in onCreate,
     * so consent and the intent's mode must already be available.
     */
    private val viewModel: ConsentViewModel by viewModels {
        ConsentViewModelFactory(consent, getOpenMode(), MelraNoState())
    }

    /**
     * Built on the first bind in onResumeFragments, after animationsHelper has been assigned.
     */
    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(this, animationsHelper)
    }

    /**
     * LoadingEvent leaves every view as it is.
     */
    private fun handleEvent(event: ConsentEvent) {
        when (event) {
            ConsentEvent.FinishedEvent -> onConsentFlowFinishedInternal()
            is ConsentEvent.ShowConsentEvent -> setupFullScreenBg(false)
            ConsentEvent.LoadingEvent -> {}
            ConsentEvent.SplashEvent -> setupFullScreenBg(true)
            ConsentEvent.IdleEvent -> setupFullScreenBg(false)
        }
    }

    /**
     * When reversed, the container leaves downward instead of upward, and GONE is applied through
     * the hide listener; the background fade and onConsentFlowFinished start at once and do not
     * wait for that animation.
     */
    private fun onConsentFlowFinishedInternal() = with(binding) {
        val currentContainer = included.root
        if (currentContainer.isVisible) {
            val animationResId = if (animationsHelper.reversed) {
                R.anim.zm_hiding_animation_up_down
            } else {
                R.anim.zm_hiding_animation_down_up
            }
            val animation = AnimationUtils.loadAnimation(animationsHelper.context, animationResId)
            val setActivityUnActions = { currentContainer.visibility = View.GONE }
            animation.setAnimationListener(HideAnimationListener(setActivityUnActions))
            currentContainer.startAnimation(animation)
        }
        animationsHelper.fadeOut(bgImage, null)
        onConsentFlowFinished()
    }

    /**
     * With splash set, the system bars take the style resolved from splashTheme. Otherwise, if the
     * splash is still visible, the content appears only in the fade-out callback; if it is not,
     * the content appears at once.
     */
    private fun setupFullScreenBg(splash: Boolean) = with(binding) {
        if (splash) {
            val systemBarsStyle = ThemeResolver.resolve(this@ConsentActivity, R.attr.splashTheme)
            SystemBarsStyler.applyStyle(this@ConsentActivity, systemBarsStyle)
            animationsHelper.fadeIn(splashBg)
        } else if (splashBg.isVisible) {
            animationsHelper.fadeOut(splashBg) {
                showContent()
            }
        } else {
            // Cancels any animation still running on the hidden splash view before the content is
            // shown.
            splashBg.clearAnimation()
            showContent()
        }
    }

    private fun showContent() = with(binding) {
        // When the transparent flag is true, no background image is set and only the container
        // animates.
        if (!resources.getBoolean(R.bool.zm_essent_transparent)) {
            bgImage.setImageResource(getBgDrawableResId())
            animationsHelper.fadeIn(bgImage)
        }

        val currentContainer = included.root
        // An already visible container is left alone, so repeated ShowConsent or Idle events do
        // not replay the entry animation.
        if (!currentContainer.isVisible) {
            val animationResId = if (animationsHelper.reversed) {
                R.anim.zm_showing_animation_down_up
            } else {
                R.anim.zm_showing_animation_up_down
            }
            val animation = AnimationUtils.loadAnimation(animationsHelper.context, animationResId)
            val setActivityVisibleAction = { currentContainer.visibility = View.VISIBLE }
            animation.setAnimationListener(ShowAnimationListener(setActivityVisibleAction))
            currentContainer.startAnimation(animation)
        }

        SystemBarsStyler.applyStyle(this@ConsentActivity, null)
    }

    @DrawableRes
    private fun getBgDrawableResId(): Int {
        val value = TypedValue()
        // resourceId stays 0 when the theme does not define consentBackground as a resource, which
        // selects the default drawable.
        theme.resolveAttribute(R.attr.consentBackground, value, true)
        val background = value.resourceId
        return if (background > 0) {
            background
        } else {
            R.drawable.zm_bg
        }
    }

    /**
     * The coroutine runs in lifecycleScope, so if the activity is destroyed during the pause, it
     * is cancelled before finish is called.
     */
    public open fun onConsentFlowFinished() {
        if (ConsentMigrateLog.isEnabled) {
            ConsentMigrateLog.logger.log(Level.FINE, "[ConsentActivity] Consent flow finished")
        }
        lifecycleScope.launch {
            onEasyFlowFinished()
            finish()
        }
    }

    private fun getOpenMode(): OpenMode {
        // Missing or wrongly typed extras fall back to the whole flow.
        return intent.getSerializableExtra("mode") as? OpenMode
            ?: OpenMode.Flow
    }

    /**
     * If the component lookup throws IllegalArgumentException, consent stays uninitialized and
     * onCreate takes its early exit.
     */
    private fun fixApplicationNotInitialized() {
        try {
            consent = ConsentComponent.get()
        } catch (e: IllegalArgumentException) {
            ErrorReporter.report(this)
        }
    }

    @StyleRes
    private fun getConsentThemeResId(): Int {
        val value = TypedValue()
        theme.resolveAttribute(R.attr.consentTheme, value, true)
        val themeResId = value.resourceId
        return if (themeResId > 0) {
            themeResId
        } else {
            R.style.ZmEssentTheme_Consent
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first because the view model factory and the fragment factory both read consent; if
        // lookup fails the error is reported and the activity finishes without reading it.
        fixApplicationNotInitialized()
        if (!::consent.isInitialized) {
            // super.onCreate must still run before finish; passing null skips restoring saved
            // fragments, because no consent fragment factory has been installed yet.
            super.onCreate(null)
            finish()
            return
        }
        animationsHelper = AnimationsHelper(this)
        // Must be set before super.onCreate, so that fragments restored from saved state are built
        // with these arguments.
        supportFragmentManager.fragmentFactory = ConsentFragmentHost(
            applicationContext,
            ActivityManagers.get(this),
            consent,
            Analytics.get(),
            Identification.get(),
            viewModel.melraNo,
        )
        // Applied before super.onCreate and setContentView so the inflated views use the consent
        // theme.
        setTheme(getConsentThemeResId())
        // prevPid is null without saved state, -1 if the key is absent, otherwise the saved pid.
        // For example, a saved 1234 against a current 5678 means a new process, while a rotation
        // in the same process gives equal pids.
        val prevPid: Int? = savedInstanceState?.getInt(BUNDLE_PROCESS_PID, -1)
        val isNewProcess = prevPid != Process.myPid()
        super.onCreate(savedInstanceState)
        // An empty callback swallows every back press, so the user cannot leave the flow this way.
        // Added after the fragment manager's, so that it also comes before it while screens are
        // on the back stack.
        onBackPressedDispatcher.addCallback(this) {
            // Disable back button
        }
        // True on a fresh launch or after the process was recreated, false for a configuration
        // change within the same process.
        val isFirstStart = prevPid == null || isNewProcess

        val contract = ActivityResultContracts.StartIntentSenderForResult()
        // Registered in onCreate, before the activity is started, as registration requires; the
        // view model keeps the launcher and ResultCallback delivers results back to it.
        viewModel.activityResultLauncher = registerForActivityResult(contract, ResultCallback(viewModel))

        if (ConsentMigrateLog.isEnabled) {
            ConsentMigrateLog.logger.log(
                Level.CONFIG,
                "[ConsentViewModel] start flow with mode=${viewModel.openMode}. isFirstStart: $isFirstStart",
            )
        }
        // These coroutines run in viewModelScope, so they outlive the activity across recreation
        // and are tied to the view model instead.
        viewModel.viewModelScope.launch { subscribeToIsReadyToFinish(viewModel) }
        viewModel.viewModelScope.launch { viewModel.onStartCheck(isFirstStart) }

        setContentView(binding.root)

        // Observed after setContentView so that handlers touch inflated views; LiveData also
        // redelivers the latest event to a recreated activity.
        viewModel.state.observe(this) { event ->
            handleEvent(event)
        }
    }

    public suspend fun onEasyFlowFinished() {
        animationsHelper.fadeOut(binding.splashBg, null)
        // Short pause before the activity is finished
        withContext(DispatcherHolder.legacyBackThread) {
            delay(300)
        }
    }

    public override fun onPause() {
        // Paired with the bind in onResumeFragments, so navigation commands reach the navigator
        // only while fragments are resumed.
        consent.navigatorHolder.clear()
        super.onPause()
    }

    public override fun onResumeFragments() {
        super.onResumeFragments()
        consent.navigatorHolder.bind(navigator)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in the next onCreate to tell whether the process changed.
        outState.putInt(BUNDLE_PROCESS_PID, Process.myPid())
    }

    public companion object {

        private const val BUNDLE_PROCESS_PID = "processPid"

        /**
         * The mode travels as the Serializable "mode" extra that getOpenMode reads back; no launch
         * options are passed.
         */
        public fun start(activity: Activity, mode: OpenMode) {
            activity.startActivity(
                with(Intent(activity, ConsentActivity::class.java)) {
                    putExtra("mode", mode)
                },
                null,
            )
        }
    }
}
