/*
 * Runs one child process on a pseudo-terminal and connects it to a TerminalEmulator and the
 * client's view. The first updateSize call creates the emulator, starts the process through JNI at
 * the given size, and starts two I/O threads on the master descriptor plus a waiter thread. Later
 * calls resize the pty and the emulator. Text written to the session is UTF-8 encoded and queued
 * on outputQueue, but only while pid is positive, and killProcess, finishIfRunning and their
 * aliases end the process with SIGKILL.
 */
package com.termux.terminal

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.util.Log
import client.TerminalSessionClient
import emulator.ByteQueue
import emulator.SessionIoThread
import emulator.TerminalEmulator
import java.io.FileDescriptor
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.util.UUID
import terminal.TerminalView

class TerminalSession(
  val executablePath: String,
  val workingDirectory: String,
  val arguments: Array<String>,
  val environment: Array<String>,
  val client: TerminalSessionClient,
) {
  /**
   * Stays null until the first updateSize, which treats null as the signal to start the process.
   */
  var emulator: TerminalEmulator? = null
  var pid = 0
  var masterFd = 0

  init {
    UUID.randomUUID().toString()
  }

  val inputQueue = ByteQueue()
  val outputQueue = ByteQueue()
  val readBuffer = ByteArray(5)

  val exitHandler = MainThreadHandler(this)

  val transcriptRows: Int? = 2000

  /**
   * Returns early when pid is -1; a failed kill is logged rather than thrown, so callers never see
   * an ErrnoException.
   */
  fun killProcess() {
    val pid = synchronized(this) { this.pid }
    if (pid == -1) {
      return
    }
    try {
      Os.kill(pid, OsConstants.SIGKILL)
    } catch (e: ErrnoException) {
      Log.w("TerminalSession", "Failed sending SIGKILL: ${e.message}")
    }
  }

  fun invalidateView() {
    val termView = client.terminalView as TerminalView? ?: return
    termView.invalidate()
  }

  fun copyToClipboard(text: String) {
    val clipboard = (client.context as Context).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("terminal", text))
  }

  fun updateSize(columns: Int, rows: Int) {
    val current = emulator
    if (current == null) {
      emulator = TerminalEmulator(this, columns, rows, transcriptRows, client)
      // JNI fills pidOut[0] with the child's pid and returns the pty master descriptor; rows and
      // columns are passed so the child starts at the right window size.
      val pidOut = IntArray(1)
      masterFd = JNI.createSubprocess(
        executablePath, workingDirectory, arguments, environment, pidOut, rows, columns
      )
      pid = pidOut[0]
      val mFd = FileDescriptor()
      // The raw int descriptor is written into the FileDescriptor's private field by reflection,
      // because the class offers no public way to wrap an int.
      try {
        // The private field is called "descriptor" on Android and "fd" elsewhere
        val descriptorField: Field = try {
          FileDescriptor::class.java.getDeclaredField("descriptor")
        } catch (e: NoSuchFieldException) {
          FileDescriptor::class.java.getDeclaredField("fd")
        }
        descriptorField.isAccessible = true
        descriptorField.set(mFd, masterFd)
      } catch (e: Exception) {
        // Only the three reflection failures are logged and end the app with exit code 1; any
        // other exception propagates.
        if (e !is NoSuchFieldException && e !is IllegalAccessException && e !is IllegalArgumentException) {
          throw e
        }
        Log.e("TerminalSession", "Error accessing FileDescriptor#descriptor private field", e)
        System.exit(1)
      }
      val tag = "TermSessionInputReader[pid=$pid]"
      // Both I/O threads share mFd; the last argument selects each thread's mode, 0 for the thread
      // tagged as input reader and 1 for the one tagged as output writer.
      SessionIoThread(this, tag, mFd, 0).start()
      val tag2 = "TermSessionOutputWriter[pid=$pid]"
      SessionIoThread(this, tag2, mFd, 1).start()
      val tag3 = "TermSessionWaiter[pid=$pid]"
      SessionWaiterThread(this, tag3).start()
      // Returning here keeps the first call off the resize path below.
      return
    }

    // The pty size is set before the unchanged check, so every call after the first updates the
    // kernel-side size.
    JNI.setPtyWindowSize(masterFd, rows, columns)
    val oldRows = current.rows
    if (oldRows == rows && current.columns == columns) {
      return
    }
    // Sizes under 2 in either dimension are rejected.
    if (columns < 2 || rows < 2) {
      throw IllegalArgumentException("rows=$rows, columns=$columns")
    }
    // A change in rows resets the scroll region to the full new height.
    if (oldRows != rows) {
      current.rows = rows
      current.topMargin = 0
      current.bottomMargin = rows
    }
    val oldColumns = current.columns
    if (oldColumns != columns) {
      current.columns = columns
      val oldTabStop = current.tabStop
      current.tabStop = BooleanArray(columns)
      // Default tab stops every 8 columns
      for (i in 0 until current.columns) {
        // Example: with 20 columns, stops fall at 8 and 16; column 0 never gets one.
        current.tabStop[i] = (i and 7) == 0 && i != 0
      }
      // Old stops then overwrite the defaults in the overlapping columns, so widening from 10 to
      // 20 keeps entries 0 to 9 as they were, and only columns 10 to 19 take defaults.
      System.arraycopy(oldTabStop, 0, current.tabStop, 0, minOf(oldColumns, columns))
      current.leftMargin = 0
      current.rightMargin = current.columns
    }
    // Reached only when rows or columns changed, after the new sizes and margins are stored.
    current.resizeScreen()
  }

  fun writeText(text: String?) {
    text ?: return
    val data = text.toByteArray(StandardCharsets.UTF_8)
    writeBytes(data, data.size)
  }

  fun writeBytes(buffer: ByteArray, count: Int) {
    // Bytes are dropped silently while pid is not positive, such as before the process has
    // started.
    if (pid > 0) {
      outputQueue.write(buffer, count)
    }
  }

  /** writeBytes under its short name (the terminal's text input). */
  fun f(buffer: ByteArray, count: Int) = writeBytes(buffer, count)

  /** Sends [text] to the process (the key bar's keys). */
  fun write(text: String) = writeText(text)

  /** The window title the process set, or null. */
  val title: String? get() = emulator?.title

  /** Kills the process if it is still running. */
  fun finishIfRunning() {
    // Unlike killProcess, this also skips pid 0 and negative values.
    if (synchronized(this) { pid } > 0) killProcess()
  }

  /** finishIfRunning under its short name. */
  fun a() = finishIfRunning()

  /** finishIfRunning under the name the workspace close uses. */
  fun finish() = finishIfRunning()
}
