/*
 * Runtime checks for whether the process is being debugged or traced: a debugger that is connected
 * or awaited, the debuggable flag of the installed app, and the TracerPid line of the process
 * status file, which is read again on every access.
 */
package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import java.io.BufferedReader
import java.io.FileReader

object DebugUtils {
    @JvmStatic
    val isDebuggerAttached: Boolean
        get() {
            val isDebuggerAttached = Debug.isDebuggerConnected()
            val isWaitingForDebugger = Debug.waitingForDebugger()
            return isDebuggerAttached || isWaitingForDebugger
        }

    @JvmStatic
    fun isDebuggable(context: Context): Boolean {
        val applicationInfo = context.applicationInfo
        // True only when FLAG_DEBUGGABLE is set in the installed application's flags.
        return applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    // A non-zero TracerPid in /proc/self/status means a tracer is attached
    @JvmStatic
    val isTracerAttached: Boolean
        get() {
            var isTracerAttached = false
            // For a line such as "TracerPid: 1234" the trimmed text after the colon is 1234, so
            // the result is true; a file with no such line yields false.
            BufferedReader(FileReader("/proc/self/status")).use { statusHandle ->
                isTracerAttached = statusHandle.lineSequence()
                    .find { it.startsWith("TracerPid") }
                    ?.let { it.substringAfter(":").trim() != "0" } ?: false
            }
            return isTracerAttached
        }
}
