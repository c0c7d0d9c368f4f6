/*
 * Hosts a Unity player view and places a Compose view over it, which draws the Hex sticker for an
 * eligible user. On creation, and on each resume while Hex is visible, the suspend launch first
 * checks for an existing install, then fetches the user, and either starts the session and renders
 * the sticker or hides Hex. The hexVisible flag links the lifecycle hooks: touches restart a
 * stopped poll only while it is true, and hideHex clears it. The companion keeps a weak reference
 * to the most recently created activity for outside callers.
 */
package com.brinetia.hex.view.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import analytics.Analytics
import analytics.AnalyticsEvents

import app.network.model.ApiError
import app.network.model.ApiSuccess

import com.brinetia.hex.Hex
import com.brinetia.hex.R
import com.brinetia.hex.model.models.User

import eligibility.HexEligibilityChecker

import app.hex.activity.HexSettingsScaffold
import app.hex.activity.HexUserCallback
import app.hex.activity.loadUserCoroutine
import app.hex.activity.refreshUserCoroutine
import hex.layout.HexSheetScope
import app.hex.activity.UnityPlayerActivity

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import repository.UserRepository

import session.SessionViewModel
import session.SettingsViewModel

internal class HexActivity : UnityPlayerActivity() {

	val hexViewModel by viewModels<SessionViewModel>()
	internal val settingsViewModel by viewModels<SettingsViewModel>()

	private var hexVisible: Boolean=false
	internal var hexSheetScope: HexSheetScope? = null
	private val composeView by lazy { ComposeView(this) }

	companion object {
		var instance: WeakReference<HexActivity>? = null
			private set

		interface OnCompletionCallback {
			fun onComplete(isHexShown: Boolean)
		}

		internal fun register(activity: HexActivity) {
			instance = WeakReference(activity)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setContentView(R.layout.hex_activity)
		findViewById<FrameLayout>(R.id.hex_unity_player).addView(player.getView())
		register(this)
		// The check and fetch run in lifecycleScope, so they are cancelled if the activity is
		// destroyed.
		lifecycleScope.launch { this@HexActivity.launch() }
		hexViewModel.resultLiveData.observe(this, HexUserCallback(this))
	}

	override fun onResume() {
		super.onResume()
		if (hexVisible) lifecycleScope.launch { this@HexActivity.launch() }
	}

	override fun onPause() {
		super.onPause()
		// Every pause stops the session, and it restarts only through launch or a touch.
		hexViewModel.stopSession(this)
	}

	override fun onContentChanged() {
		super.onContentChanged()
		// This moves composeView into the parent of the hex_activity layout as its last child, so
		// it draws on top. Removing it first is needed because a view that already has a parent
		// cannot be added again.
		findViewById<ConstraintLayout>(R.id.hex_activity)?.parent?.let {
			(it as? ViewGroup)?.apply {
				removeView(composeView)
				addView(composeView)
			}
		}
	}

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		// Only the finger-down of a gesture counts, so each tap notifies the view model once and
		// restarts polling if Hex is shown but the poll has stopped.
		if (ev?.action == MotionEvent.ACTION_DOWN) {
			hexViewModel.onAppResumed(this)
			if (hexVisible && !hexViewModel.isPollRunning()) hexViewModel.startSession(this)
		}

		return super.dispatchTouchEvent(ev)
	}

	fun hideHex() {
		hexVisible = false
		hexViewModel.stopSession(this)
		Analytics(this).track(AnalyticsEvents.hideHex())
		Hex.unsubscribeFromEvents()
		composeView.setContent {}
	}

	fun launch(callback: OnCompletionCallback) {
		lifecycleScope.launch { callback.onComplete(this@HexActivity.launch()) }
	}

	fun showMilestone(){
		// Both refresh or load the user before showing the milestone, and nothing shows while
		// hexSheetScope is null.
		lifecycleScope.launch{refreshUserCoroutine(this@HexActivity); hexSheetScope?.showMilestone()}
	}

	fun rewardUser(){
		lifecycleScope.launch{loadUserCoroutine(this@HexActivity); hexSheetScope?.showMilestone()}
	}

	fun setStickerPosition(x: Float, y: Float ) {
		// Values are percentages with inclusive ends, so (0, 100) is accepted and (-1, 50) throws.
		if (x in 0f .. 100f && y in 0f .. 100f) {
			settingsViewModel.setPosition(x, y)
		} else {
			throw(IllegalArgumentException("Position must be between 0 and 100 percent"))
		}
	}

	fun setStickerImage(imageUrl: String) {
		settingsViewModel.setImage(imageUrl)
	}

	fun isOnboardingSkipped(): Boolean = onboarding.RedeemStepsProvider.isSkipped(this)

	/**
	 * Displays the Hex sticker on top of this activity.
	 * When no user is given, the user is fetched first; Hex is hidden if none is available.
	 */
	internal suspend fun showHex(user: User?) {
		hexVisible=true
		// If no user is passed, the user comes from the checker. If that is also null, Hex is
		// hidden and no content is set.
		val toShow=user ?: HexEligibilityChecker().findUser(this) ?: run{
			hideHex()
			return
		}
		user ?: Analytics(this).track(AnalyticsEvents.showHex())
		composeView.setContent{
			HexSettingsScaffold(toShow,this)(currentComposer, 0)
		}
	}

	/**
	 * Launches Hex to fetch user's data.
	 *
	 * @return true if the user can view Hex; otherwise, false.
	 */
	internal suspend fun launch(): Boolean {
		// An existing install wins, so no fetch is made. On ApiSuccess the fetched result is not
		// passed on: showHex(null) looks the user up again and tracks showHex.
		return when {
			HexEligibilityChecker().isAlreadyInstalled(this) -> {
				Analytics(this).track(AnalyticsEvents.brinetiaAlreadyInstalled())
				hideHex()
				false
			}
			else -> when (val result = UserRepository.fetchUser(this)) {
				is ApiError -> {
					Analytics(this).track(AnalyticsEvents.userNotEligible(result))
					hideHex()
					false
				}
				is ApiSuccess -> {
					hexViewModel.startSession(this)
					showHex(null)
					true
				}
			}
		}
	}
}
