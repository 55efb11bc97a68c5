/*
 * Tracks a timed launch window. state starts as Idle. dispatch sets it to InsideWindow and
 * launches a timer that sets OutOfWindow after 3000 ms for a cold launch or 1000 ms for a hot
 * launch. A later dispatch restarts the window: its timer replaces the previous one in windowJob,
 * and the old timer is cancelled so it cannot close the new window early. state is the mutable
 * flow itself, so callers can also write to it.
 */
package app.consent2

import consentlog.ConsentMigrateLog
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 这个类在冷/热启动事件到来后开启一个限时的启动窗口；
 * 窗口时间结束后，状态变为 OutOfWindow。
 */
class LaunchWindowFeature : CoroutineScope {

	/**
	 * 协程上下文：SupervisorJob + Default 调度器 + 记录异常日志的处理器。
	 */
	override val coroutineContext = SupervisorJob() +
		Dispatchers.Default +
		CoroutineExceptionHandler { _, exception ->
			ConsentMigrateLog.e(exception) { "[LaunchWindowFeature] exception=${exception.message}" }
		}

	/*
	 * 处于启动窗口的状态。
	 */
	private val stateFlow: MutableStateFlow<WindowState> = MutableStateFlow(WindowState.Idle)

	/**
	 * 对外的状态流。
	 */
	val state: MutableStateFlow<WindowState> = stateFlow

	/*
	 * 窗口的Job实体。
	 */
	private val windowJob = AtomicReference<Job?>(null)

	/*
	 * 对外进行启动事件的上报，并为它创建一个启动窗口。
	 */
	fun dispatch(event: LaunchEvent) {

		ConsentMigrateLog.d { "[LaunchWindowFeature] dispatch($event)." }

		// Values are milliseconds, as delay expects.
		val windowTime: Long = when (event) {
			LaunchEvent.ColdLaunch -> 3_000
			LaunchEvent.HotLaunch -> 1_000
		}

		// 进入窗口
		stateFlow.value = WindowState.InsideWindow

		// getAndSet swaps atomically, so concurrent dispatch calls never lose a timer reference.
		val prevJob = windowJob.getAndSet(
			launch {
				ConsentMigrateLog.d { "[LaunchWindowFeature] open launch window($windowTime)." }

				// Example: a cold launch at 0 ms and then a hot launch at 500 ms cancels the first
				// timer, so the window closes at 1500 ms, not 3000 ms.
				delay(windowTime)

				ConsentMigrateLog.d { "[LaunchWindowFeature] close launch window." }

				// 离开窗口
				stateFlow.value = WindowState.OutOfWindow
			}
		)

		// cancel 上一个定时器（它可能是活动的，当然也可能已经是完成状态了）
		prevJob?.cancel()
	}

	/**
	 * 启动事件，用于外部通知及设置启动窗口。
	 */
	sealed class LaunchEvent {
		/**
		 * 冷启动，表明App使用由一个干净的状态重新被拉起。
		 */
		data object ColdLaunch : LaunchEvent()

		/**
		 * 热启动，表明App由后台重新进入前台。
		 */
		data object HotLaunch : LaunchEvent()
	}

	/**
	 * 启动窗口的状态。
	 */
	sealed class WindowState {
		/**
		 * 闲置状态。
		 */
		data object Idle : WindowState()

		/**
		 * 处于活动窗口中。
		 */
		data object InsideWindow : WindowState()

		/**
		 * 离开启动窗口。
		 */
		data object OutOfWindow : WindowState()
	}
}
