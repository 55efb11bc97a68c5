/*
 * Routes ad events to their configured tasks. dispatch launches a coroutine on the given scope,
 * drops the event when an animation on the current or target view is running, and otherwise hands
 * the event's task list to dispatchTasks. dispatchTasks keeps only the tasks whose conditions
 * hold; if one of them has id 21 it sends a network permission request first, and ResultCallback
 * then either re-dispatches the returned task list or runs the held-back tasks. executeTasks maps
 * each task id to an ordinal and calls the matching EventSender method, running every task in its
 * own runCatching so one failure does not stop the rest.
 */
package app.events

import ad.state.AdStateScope
import jaldanex.AdController
import jaldanex.RepeatCoroutine
import jaldanex.UnlockVisibilityCoroutine
import app.animation.Interceptor
import app.conditions.TaskConditions
import app.coroutines.CoroutineDispatchers
import app.model.EventTask
import app.model.EventType
import app.network.NetworkRequestBuilder
import app.network.RequestSource
import app.permission.PermissionRequest
import app.tasks.ValueTypeMapper
import app.util.NetworkConfig
import app.values.ComponentName
import app.values.ValueSerializer
import io.bidmachine.g2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.EnumMap

class EventDispatcher(
    val sourceName: String,
    val conditions: TaskConditions,
    val interceptor: Interceptor,
    val sender: EventSender,
    coroutineScope: AdStateScope,
    val coroutineDispatchers: CoroutineDispatchers,
    taskMap: MutableMap<EventType, List<EventTask>>?
) {
    val scope: CoroutineScope = coroutineScope
    /**
     * Falls back to an empty EnumMap when no map is given. A given map is used as is, not copied,
     * so later changes made to it elsewhere are seen by later dispatches. An event type with no
     * entry dispatches nothing.
     */
    val tasksByEventType: MutableMap<EventType, List<EventTask>> = when {
        taskMap != null -> taskMap
        else -> EnumMap(EventType::class.java)
    }

    fun dispatch(eventType: EventType, vararg eventData: Any?) {
        // The work runs asynchronously, so dispatch returns before any task has been checked or
        // executed.
        scope.launch(context = coroutineDispatchers.dispatcher()) {
            // Events of the intercepted types are dropped while the animation of the current or the given view runs
            val args: MutableList<Any?> = eventData.asList().toMutableList()
            // Prepending the event type makes args[0] the type and args[1] the first eventData
            // item, which is the layout the interception check below reads.
            args.add(0, eventType)
            val registry = interceptor.registry
            var intercepted = false
            val first = args.getOrNull(0)
            if (first is EventType) {
                var result = true
                val viewId = args.getOrNull(1)
                // Interception is only considered when the first eventData item is an Int view id
                // and the type is listed in interceptedEventTypes; in every other case intercepted
                // stays false and the event goes through.
                if (viewId is Int && Interceptor.interceptedEventTypes.contains(first)) {
                    // A current view id of -1 counts as no current view, so only the target view's
                    // animation is checked.
                    val currentViewId: Int? = interceptor.currentViewId.invoke()?.takeIf { it != -1 }
                    val currentRunning = currentViewId != null &&
                        registry.animations.get(currentViewId)?.isRunning?.get() == true
                    val targetRunning = registry.animations.get(viewId)?.isRunning?.get() == true
                    // result stays true, dropping the event, if either animation is running.
                    // Example: eventData = (5), current view 3 running and view 5 idle gives
                    // result=true and no task is dispatched; both idle gives result=false and
                    // dispatch continues.
                    if (!currentRunning && !targetRunning) {
                        result = false
                    }
                    g2.e(
                        "AdAnimationEventInterceptor",
                        "Intercept result=" + result + "; eventType=" + first + "; viewId=" + viewId,
                        false
                    )
                    intercepted = result
                }
            }
            if (intercepted) {
                return@launch
            }
            // The original eventData is passed on, not args, so tasks never see the prepended
            // event type among their params.
            tasksByEventType[eventType]?.let { tasks ->
                dispatchTasks(this@EventDispatcher, tasks, eventType, *eventData)
            }
        }
    }

    /**
     * Completion of a permission request. It holds the event type, the tasks held back from the
     * request and a copy of the event params. A non-null response is a task list that goes through
     * dispatchTasks again, so its conditions are re-checked and it may start another request; null
     * runs the held-back tasks directly.
     */
    inner class ResultCallback(
        val eventType: EventType,
        val tasks: ArrayList<EventTask>,
        vararg val params: Any?
    ) : (List<EventTask>?) -> Unit {
        override fun invoke(response: List<EventTask>?) {
            val permTasks = response
            if (permTasks != null) {
                dispatchTasks(this@EventDispatcher, permTasks, eventType, *params)
            } else {
                executeTasks(tasks, eventType, *params)
            }
        }
    }

    /**
     * Tasks run in list order. Any exception thrown while handling a task is caught by that task's
     * runCatching and passed to g2::i, and the loop moves on to the next task.
     */
    fun executeTasks(tasks: ArrayList<EventTask>, eventType: EventType, vararg eventParams: Any?) {
        tasks.forEach { eventTask: EventTask ->
            val sender: EventSender = this.sender
            // senderr is the sender's type. Branches 7, 14, 17, 18, 19 and 21 cast it to
            // AdController.EventHandler to reach the owning controller; a failed cast throws
            // inside runCatching, which skips only that task.
            val senderr: EventValueType = sender.type
            val id: Int = eventTask.id
            val value: String? = eventTask.target
            val value1: Any? = eventTask.value
            // Branches on the ordinal of the task type
            Result.runCatching { when (ValueTypeMapper.map(id)) {
                0 -> {
                    sender.sendNumber(eventType, id, value1)
                }
                1 -> {
                    sender.sendMediaId(eventType, id, value1, *eventParams)
                }
                2 -> {
                    sender.sendNumberWithParams(eventType, id, value1, *eventParams)
                }
                3 -> {
                    sender.sendCommand(eventType, id)
                }
                4 -> {
                    sender.sendActionId(eventType, id)
                }
                5 -> {
                    sender.sendPlayCommand(eventType, id, value, *eventParams)
                }
                6 -> {
                    sender.sendCommandWithParams(eventType, id, value, *eventParams)
                }
                7 -> {
                    sender.log(eventType, id, "target - %s", value)
                    val controller: AdController = (senderr as AdController.EventHandler).owner
                    val state = controller.state
                    // The repeat work is launched on the controller state's own scope with its
                    // dispatcher, so executeTasks does not wait for it to finish.
                    state.scope().launch(state.dispatchers.dispatcher(), block = RepeatCoroutine(controller, value))
                }
                8 -> {
                    sender.sendPlayVideoCommand(eventType, id, value, *eventParams)
                }
                9 -> {
                    sender.sendLocationCommand(eventType, id, value, *eventParams)
                }
                10 -> {
                    sender.sendSheetCommand(eventType, id, value, *eventParams)
                }
                11 -> {
                    sender.sendFunctionCommand(eventType, id, value, value1)
                }
                12 -> {
                    sender.sendStateCommand(eventType, id, value, value1)
                }
                13 -> {
                    sender.sendWebHandlerCommand(eventType, id, value, value1, *eventParams)
                }
                14 -> {
                    sender.log(eventType, id, "target - %s", value)
                    val controller: AdController = (senderr as AdController.EventHandler).owner
                    val state = controller.state
                    state.scope().launch(
                        state.dispatchers.dispatcher(),
                        block = UnlockVisibilityCoroutine(controller, value)
                    )
                }
                15 -> {
                    sender.sendApplyToCommand(eventType, id, value, value1)
                }
                16 -> {
                    sender.sendError(eventType, id, value1)
                }
                17 -> {
                    val value2: String? = value1?.toString()

                    // A null value1, or one whose string form is blank such as "  ", only reports
                    // an error and applies no groups.
                    if (value2 == null || value2.isBlank()) {
                        EventSender.logError(eventType, id, "state groups value")
                    } else {
                        val eventTypex: EventType = eventType
                        val id1: Int = id
                        val groupTarget: String = value2
                        sender.log(eventTypex, id1, "%s", groupTarget)
                        (senderr as AdController.EventHandler).owner.stateGroupController.value.applyGroups(value2)
                    }
                }
                18 -> {
                    val eventTypex: EventType = eventType
                    val id2: Int = id

                    sender.log(eventTypex, id2, null)
                    (senderr as AdController.EventHandler).owner.actionListener?.pause()
                }
                19 -> {
                    val eventTypex: EventType = eventType
                    val id3: Int = id

                    sender.log(eventTypex, id3, null)
                    (senderr as AdController.EventHandler).owner.actionListener?.resume()
                }
                20 -> {
                    if (g2.c) {
                        val msg = "RequestPermission task must not be executed with other tasks! Check integration!"
                        g2.e("Event", msg, true)
                    }
                }
                21 -> {
                    // The component comes from the first event param. Anything that is not a
                    // ComponentName yields null, which is still logged and passed to
                    // handleComponent.
                    val data: ComponentName? = eventParams.firstOrNull() as? ComponentName

                    val eventTypex: EventType = eventType
                    val id4: Int = id
                    val componentName: ComponentName? = data

                    sender.log(eventTypex, id4, "component name - %s", componentName)

                    (senderr as AdController.EventHandler).owner.actionListener?.handleComponent(data)
                }
                else -> {}
            } }.onFailure(g2::i)
        }
    }

    companion object {
        /**
         * Keeps the tasks whose conditions are met. A permission request task, if present, is sent first and the
         * remaining tasks run once its response arrives; otherwise they run right away.
         */
        @JvmStatic
        fun dispatchTasks(
            owner: EventDispatcher,
            tasks: List<EventTask>,
            eventType: EventType,
            vararg eventParams: Any?
        ) {
            val permTasks: ArrayList<EventTask> = ArrayList()
            tasks.forEach { eventTask ->
                val values = eventTask.conditionValues
                // A task with no condition values is always kept. Otherwise its values, converted
                // to strings, must evaluate to true. Despite its name, hasNoPermission is true
                // when the conditions fail.
                val hasNoPermission = when {
                    values.isEmpty() -> false
                    else -> !owner.conditions.evaluator.evaluate(values.map(Any::toString))
                }
                if (!hasNoPermission) permTasks.add(element = eventTask)
            }
            val permissionTasks: ArrayList<EventTask> = ArrayList(permTasks)
            // Only the first task with id 21 becomes the request. It is removed from the list so
            // that it is not executed again alongside the other tasks.
            val requestPermissionsTask: EventTask? = permissionTasks.find { eventTask -> eventTask.id == 21 }
            if (requestPermissionsTask != null) {
                permissionTasks.remove(requestPermissionsTask)
            }

            if (requestPermissionsTask != null) {
                val task = requestPermissionsTask
                val sender = owner.sender
                // Only the first event param is serialized into the request message; with no
                // params, message is null.
                val message: String? = eventParams.firstOrNull()?.let {
                    ValueSerializer.instance.serialize(it, null) as String?
                }
                // The callback gets its own copy of the params array, which it uses later when the
                // response arrives.
                val copyOfParams: Array<out Any?> = eventParams.copyOf()
                val callback: ResultCallback = owner.ResultCallback(
                    eventType,
                    permissionTasks,
                    *copyOfParams
                )
                val value: String? = task.value?.toString()
                val targetUrl: String? = value
                val url = targetUrl
                // Without a usable url the request is skipped, and the remaining tasks run at once
                // through the callback with a null response.
                if (url == null || url.isBlank()) {
                    EventSender.logError(eventType, 21, "request permission url")
                    callback.invoke(response = null)
                } else {
                    val eventTypex: EventType = eventType
                    val id = 21
                    val requestLocation = url
                    sender.log(eventTypex, id, "%s", requestLocation)
                    val handler = sender.type as AdController.EventHandler
                    // With no request builder configured, the same fallback applies: the remaining
                    // tasks run without the request being sent.
                    if (NetworkConfig.requestBuilder != null) {
                        val headers = HashMap<String, String>()
                        val queryParams = HashMap<String, String>()
                        val data = PermissionRequest.Data(eventType, sender.sourceName, message, permissionTasks)
                        val parser = PermissionRequest.Parser()
                        val listener = PermissionRequest.Listener(callback)
                        // The request carries the event type, source name, message and held-back
                        // tasks. The listener is built around the callback, which links the
                        // request to ResultCallback.
                        NetworkRequestBuilder(
                            url,
                            2,
                            headers,
                            queryParams,
                            RequestSource.Manual,
                            null,
                            data,
                            parser,
                            listener,
                            null
                        ).execute(NetworkRequestBuilder.defaultExecutor)
                    } else {
                        g2.e(handler.owner.tag, "Can't request PermissionRequest. NetworkRequestBuilder is null", true)
                        callback.invoke(response = null)
                    }
                }
            } else {
                // With no request task, the filtered tasks run immediately in the caller's
                // context.
                owner.executeTasks(permissionTasks, eventType, *eventParams)
            }
        }
    }

}
