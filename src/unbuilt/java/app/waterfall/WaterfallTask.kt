/*
 * Works in one of two roles, depending on what payload holds. As a message supplier, it formats a
 * polling summary from an MelraNoViewModel. As a download callback, it treats payload as a list of
 * rule data and reads a weights file. It then renames the weight keys and builds one RuleModel.
 * Each rule's file is then downloaded or delivered to a RuleFileCallback, and all of these share
 * that model.
 */
package app.waterfall

import app.crashshield.ObjectTracker
import app.link.FileDownloadTask
import app.messages.MessageSupplier
import app.rules.FloatTensor
import app.rules.RuleFileCallback
import app.rules.RuleFiles
import app.rules.RuleModel
import app.rules.RuleRegistry
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import org.json.JSONObject

class WaterfallTask(
    val payload: Any,
) : MessageSupplier, FileDownloadTask.Callback {

    /**
     * Here the payload must be an MelraNoViewModel, or the cast throws.
     */
    override fun get() =
        with(payload as MelraNoViewModel) {
            buildString {
                append("($adsFormat) Polling completed (waterfallId - $waterfallId, ad unit count - ${adUnits.size})")
                adUnits.forEach {
                    append("\n> adUnitId - ${it.adUnitId}, price - ${it.price}, status - ${it.status}")
                }
            }
        }

    /**
     * Any failure in reading, remapping or building the model leaves stateMachine null, and then
     * no rule is processed at all.
     */
    override fun onFileReady(file: File) {
        @Suppress("UNCHECKED_CAST")
        val ruleLoaderDataList = payload as ArrayList<RuleRegistry.RuleData>

        val rulesMap = readWeights(file)
            ?.let { remap(it) }
        // Constructor exceptions become null, so a bad weights file skips every rule without
        // throwing.
        val stateMachine = rulesMap?.let {
            try {
                RuleModel(it)
            } catch (e: Exception) {
                null
            }
        }

        if (stateMachine != null) {
            ruleLoaderDataList.forEach { data ->
                val fileName = "${data.id}_${data.version}_rule"
                val url = data.url
                val listener = RuleFileCallback(data, stateMachine)
                val targetFile = File(RuleFiles.getDirectory(), fileName)

                // A download starts only when url is non-null and the file is absent. Otherwise
                // the listener gets the path straight away, whether or not the file exists.
                val shouldDownload =
                    url?.takeIf { !targetFile.exists() }
                        ?.let { FileDownloadTask(it, targetFile, listener) }
                if (shouldDownload != null) {
                    shouldDownload.execute()
                } else {
                    listener.onFileReady(targetFile)
                }
            }
        }
    }

    /**
     * Reads a 4-byte little-endian header length, a JSON header mapping names to shapes,
     * then the little-endian float data of each tensor in sorted name order.
     */
    private fun readWeights(file: File): HashMap<String, FloatTensor>? {
        // Once ObjectTracker reports RuleFiles as crashing, reading is skipped entirely.
        if (ObjectTracker.isCrashing(RuleFiles::class.java)) {
            return null
        }
        try {
            val stream: InputStream = FileInputStream(file)
            // available() serves as the file size, and the whole file is read into memory.
            val available = stream.available()
            val dataStream = DataInputStream(stream)
            val bytes = ByteArray(available)
            dataStream.readFully(bytes)
            dataStream.close()
            if (available < 4) {
                return null
            }
            val headerBuffer = ByteBuffer.wrap(bytes, 0, 4)
            headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
            val headerLength = headerBuffer.int
            // Tensor data starts right after the header. For example, a header length of 20 puts
            // the first float at byte 24.
            var offset = headerLength + 4
            if (available < offset) {
                return null
            }
            val header = JSONObject(String(bytes, 4, headerLength, r30.b_2.b))
            val names = header.names()
            val count = names.length()
            val keys = arrayOfNulls<String>(count)
            for (index in 0 until count) {
                keys[index] = names.getString(index)
            }
            // Tensors are stored back to back, so sorting names keeps the read order aligned with
            // the file layout.
            if (count > 1) {
                Arrays.sort(keys)
            }
            val weights = HashMap<String, FloatTensor>()
            for (key in keys) {
                if (key == null) {
                    continue
                }
                val shapeArray = header.getJSONArray(key)
                val rank = shapeArray.length()
                val shape = IntArray(rank)
                // Size is the product of the dimensions, and an empty shape gives 1. For example,
                // shape [2,3] gives 6 floats, or 24 bytes.
                var size = 1
                for (dim in 0 until rank) {
                    shape[dim] = shapeArray.getInt(dim)
                    size *= shape[dim]
                }
                val byteCount = size * 4
                val end = offset + byteCount
                // Truncated data discards the whole map, not just this tensor.
                if (end > available) {
                    return null
                }
                val dataBuffer = ByteBuffer.wrap(bytes, offset, byteCount)
                dataBuffer.order(ByteOrder.LITTLE_ENDIAN)
                val tensor = FloatTensor(shape)
                dataBuffer.asFloatBuffer().get(tensor.data, 0, size)
                weights[key] = tensor
                offset = end
            }
            return weights
        } catch (e: Exception) {
            return null
        } catch (e: Throwable) {
            ObjectTracker.handle(RuleFiles::class.java, e)
            return null
        }
    }

    /**
     * Keys listed in keyReplacements are renamed and other keys are kept. If two keys end up with
     * the same name, the one iterated later wins.
     */
    private fun remap(rulesMap: HashMap<String, FloatTensor>): HashMap<String, FloatTensor>? {
        val remap = HashMap<String, FloatTensor>()
        val replacementMap: Map<String, String>? =
            if (!ObjectTracker.isCrashing(RuleModel::class.java)) {
                try {
                    RuleModel.keyReplacements
                } catch (e: Throwable) {
                    ObjectTracker.handle(RuleModel::class.java, e)
                    null
                }
            } else {
                null
            }

        // If the replacement table cannot be obtained, the whole remap yields null.
        if (replacementMap == null) {
            return null
        }
        for (entry in rulesMap) {
            val key = entry.key
            val remappedKey =
                if (replacementMap.containsKey(key)) {
                    replacementMap.get(key)
                        ?: return null
                } else {
                    key
                }

            remap[remappedKey] = entry.value
        }

        return remap
    }
}
