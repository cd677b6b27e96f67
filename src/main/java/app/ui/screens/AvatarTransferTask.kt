package app.ui.screens

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.Toast
/* Wait with updateAvatar:
import app.avatar.AvatarEvent
import app.avatar.AvatarSlot
import app.avatar.AvatarUpdateBlock
import app.avatar.AvatarViewModel
*/
import app.crash.AppLog
/* Wait with updateAvatar:
import app.flows.ActionBlock
import app.gesture2.ActionHost
import app.lambda.SwitchLambda
import app.skill.ComposeLambdaB
*/
import app.stream.AvatarSaver
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.avatar.Avatar
/* Wait with updateAvatar:
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
*/
import kotlinx.coroutines.CoroutineScope
/* Waits with updateAvatar:
import kotlinx.coroutines.isActive
*/
import kotlinx.coroutines.launch
import java.io.File

/**
 * Coroutine work for avatar updates.
 *
 * - [transfer] saves the picked image as the stable avatar and reports it through [onDone].
 * - [updateAvatar] runs an [AvatarUpdateBlock] on an [ActionHost] and sends
 *   [AvatarEvent.Dismissed] on the event channel when cancelled.
 */
class AvatarTransferTask(
    private val sourcePath: String,
    private val context: Context,
    private val fileName: String?,
    private val onDone: (Avatar) -> Unit,
    private val previousPath: String?,
    private val parentScope: CoroutineScope,
) {
    // Saves the decoded image, deletes the temp file and schedules removal of the previous avatar
    suspend fun transfer() {
        // A null decode, a throw from decoding or a throw from saving all go to onFailure, and the
        // temp file is then kept.
        runCatching {
            val bitmap = BitmapFactory.decodeFile(sourcePath)
                ?: throw IllegalStateException(context.getString(R.string.avatar_decode_failed))
            val savedPath = AvatarSaver.save(context, fileName, bitmap, 92)
            sourcePath to savedPath
        }.onSuccess { (tempPath, stablePath) ->
            AppLog.info("AvatarPicker", "avatar transferred: temp=$tempPath -> stable=$stablePath")
            // onDone runs before cleanup. If it throws, the exception leaves transfer and the temp
            // file and previous avatar stay.
            onDone(Avatar.Image(stablePath))
            runCatching { File(tempPath).delete() }
            // Skipped when the save returned the previous path, so the new avatar is never
            // deleted.
            if (previousPath != null && previousPath != stablePath) {
                // Launched in parentScope, so the 30 s delayed delete does not hold up transfer.
                parentScope.launch { TempFileTask(mode = 0, path = previousPath).run() }
            }
        }.onFailure { error ->
            AppLog.error("AvatarPicker", "avatar transfer failed (path=$sourcePath)", error)
            Log.e("AvatarPicker", "image save failed (path=$sourcePath)", error)
            Toast.makeText(
                context,
                context.getString(R.string.avatar_transfer_failed, error.message ?: error.javaClass.simpleName),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /* updateAvatar waits for app.avatar (AvatarViewModel, AvatarSlot, AvatarUpdateBlock, AvatarEvent),
       ActionHost, ActionBlock, SwitchLambda and ComposeLambdaB, which the first commit lacks; nothing calls it.
    suspend fun updateAvatar(
        viewModel: AvatarViewModel,
        actionHost: ActionHost,
        actionBlock: ActionBlock,
        switchLambda: SwitchLambda,
        slot: AvatarSlot,
        otherSlot: AvatarSlot,
        composeLambda: ComposeLambdaB,
        scope: CoroutineScope,
    ) {
        try {
            val holder = Ref.ObjectRef<Any>()
            actionHost.withAvatarUpdate(
                AvatarUpdateBlock(
                    otherSlot,
                    holder,
                    viewModel.stateFlow,
                    actionBlock,
                    composeLambda,
                    slot,
                    switchLambda,
                    null,
                ),
            )
        } catch (ex: CancellationException) {
            // trySend does not suspend, so it still works in a cancelled coroutine. The event is
            // dropped if the channel is null or cannot accept it.
            viewModel.eventChannel?.trySend(AvatarEvent.Dismissed)
            // The cancellation is only propagated once the scope itself is no longer active
            if (!scope.isActive) throw ex
        }
    }
    */
}
