/*
 * Turns a rendering event and its task list into a protobuf RenderingTaskPermission request, and
 * reads the same message type back from the HTTP response. EventRequest is the outgoing
 * RequestBody. PermissionResponseParser turns the connection's body into the message.
 * PermissionCallback takes that parsed message, passes the response's event task list through g2.h
 * and hands the outcome to a single Kotlin function, with null on error. The callback's cast only
 * works on what this parser returns, so the three form one exchange: body, then parser, then
 * callback.
 */
package app.rendering

import app.model.BannerViewPool
import app.model.EventType
import app.network.NetworkError
import app.network.RequestBody
import app.network.ResponseCallback
import app.network.ResponseParser
import app.network.ResponseReader
import io.bidmachine.g2
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import java.net.HttpURLConnection

/**
 * Holds no state of its own; each nested class is constructed and used independently.
 */
internal class PermissionMapper {

    class EventRequest(
        val eventType: EventType,
        val sourceName: String,
        val eventValue: String?,
        val tasks: ArrayList<BannerViewPool>,
    ) : RequestBody {

        /**
         * Sets only the request part of the message: an event name derived from eventType, the
         * source name, one Task per BannerViewPool in list order, and an optional event value. It
         * returns protobuf wire bytes. An empty tasks list gives a request with no event tasks.
         */
        override fun serialize(): ByteArray {
            return RenderingTaskPermission.newBuilder()
                .setRequest(
                    RenderingTaskPermission.Request.newBuilder()
                        .setEventName(
                            when (eventType.ordinal) {
                                // The mapping is by ordinal, so it depends on EventType's
                                // declaration order: ordinal 2 becomes ON_CLICK. Reordering or
                                // inserting a constant shifts every later name, and any ordinal
                                // past 20 throws NoWhenBranchMatchedException, failing the whole
                                // serialize call.
                                0 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_IMPRESSION
                                1 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_BILLABLE_IMPRESSION
                                2 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLICK
                                3 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLICK_RESOLVED
                                4 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_MUTE
                                5 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_UNMUTE
                                6 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_PAUSE
                                7 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_RESUME
                                8 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_SKIP
                                9 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_CLOSE
                                10 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_START
                                11 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_FIRST_QUARTILE
                                12 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_MIDPOINT
                                13 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_THIRD_QUARTILE
                                14 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_COMPLETE
                                15 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_PROGRESS
                                16 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_USE_CUSTOM_CLOSE
                                17 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_SCHEDULED
                                18 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_NAVIGATE
                                19 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_EXPAND
                                20 -> Rendering.Phase.Event.EventName.EVENT_NAME_ON_COLLAPSE
                                else -> throw NoWhenBranchMatchedException()
                            },
                        )
                        .setEventSource(sourceName)
                        .addAllEventTasks(
                            tasks.map { task ->
                                Rendering.Phase.Event.Task.newBuilder()
                                    .setName(
                                        when (task.type.ordinal) {
                                            // The same ordinal rule applies to task types: 0 is
                                            // TRACK, 21 is REPORT_CLICK, and anything higher
                                            // throws.
                                            0 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_TRACK
                                            1 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_OPEN
                                            2 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_NOTIFY_OPEN
                                            3 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SKIP
                                            4 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_CLOSE
                                            5 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_MUTE
                                            6 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNMUTE
                                            7 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPEAT
                                            8 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SHOW
                                            9 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_HIDE
                                            10 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_PROGRESS
                                            11 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SCHEDULE
                                            12 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_START
                                            13 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_LOCK_VISIBILITY
                                            14 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_UNLOCK_VISIBILITY
                                            15 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_SIMULATE_CLICK
                                            16 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_PRIVACY_SHEET
                                            17 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_TOGGLE_STATE_GROUPS
                                            18 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_EXPAND
                                            19 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_COLLAPSE
                                            20 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REQUEST_PERMISSION
                                            21 -> Rendering.Phase.Event.Task.TaskName.TASK_NAME_REPORT_CLICK
                                            else -> throw NoWhenBranchMatchedException()
                                        },
                                    )
                                    .setTarget(task.target)
                                    .addAllStateGroups(task.stateGroups)
                                    .apply {
                                        // A null value leaves the field unset; otherwise the value
                                        // is sent as its toString text.
                                        task.value?.let { setValue(it.toString()) }
                                    }
                                    .build()
                            },
                        )
                        .apply {
                            // Guarded because protobuf Java setters throw on null; a null
                            // eventValue simply leaves the field out.
                            eventValue?.let { setEventValue(it) }
                        },
                ).build().toByteArray()
        }
    }

    class PermissionResponseParser : ResponseParser {

        /**
         * Reads the body through ResponseReader and parses it as RenderingTaskPermission; bytes
         * that are not a valid message make parseFrom throw instead of returning.
         */
        override fun parse(connection: HttpURLConnection): Any {
            return RenderingTaskPermission.parseFrom(ResponseReader.process(connection))
        }
    }

    /**
     * Adapts the network callback to one Kotlin function, which receives the task list or null.
     */
    class PermissionCallback(
        private val callback: (List<*>?) -> Unit,
    ) : ResponseCallback {

        override fun onSuccess(result: Any?) {
            // The nullable cast accepts a null result but throws ClassCastException for any other
            // type, so this must receive what PermissionResponseParser returned.
            val data = result as RenderingTaskPermission?
            val tasks = data?.response?.eventTasksList?.let { g2.h(it) }
            // tasks is null only when result was null, because protobuf getters return default
            // messages and empty lists rather than null. A response without tasks therefore passes
            // an empty list through g2.h.
            callback(tasks)
        }

        override fun onError(error: NetworkError) {
            // Failures also map to null, so the callback cannot tell a network error from a null
            // result.
            callback(null)
        }
    }
}
