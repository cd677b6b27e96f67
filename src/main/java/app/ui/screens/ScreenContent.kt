/*
 * Builds composable lambdas for two sets of buttons, returning them as values so the caller
 * chooses where they appear. UpdateDialogButtons lays out an end-aligned row whose buttons depend
 * on whether there is an update, whether the update is forced and whether a skip callback was
 * given. SkillActionButton is a single confirm button that saves a skill and then writes text into
 * a state. Button labels come from UpdateButtonLabels and SkillButtonLabels as content lambdas.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.skills.SkillButtonLabels
import app.update.UpdateButtonLabels
import com.jaltaRix.carter.data.skills.Skill
import com.jaltaRix.carter.data.update.UpdateInfo

/**
 * 更新对话框按钮行Composable
 *
 * - 没有更新时只显示关闭按钮
 * - 有更新时，若可跳过且不是强制更新则显示跳过按钮，并始终显示更新按钮
 *
 * @param hasUpdate 是否有更新
 * @param onDismiss 关闭回调
 * @param onSkip 跳过回调（可为空）
 * @param updateInfo 更新信息
 * @param onUpdate 更新回调
 */
fun UpdateDialogButtons(
    hasUpdate: Boolean,
    onDismiss: () -> Unit,
    onSkip: (() -> Unit)?,
    updateInfo: UpdateInfo,
    onUpdate: (UpdateInfo) -> Unit
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With no update, only the dismiss button is shown, and onSkip, forceUpdate and onUpdate
        // are not used.
        if (!hasUpdate) {
            TextButton(onClick = onDismiss, content = UpdateButtonLabels.dismiss)
        } else {
            // Skip needs both a non-null onSkip and a non-forced update. For example,
            // forceUpdate=true with onSkip given leaves only the update button.
            if (onSkip != null && !updateInfo.forceUpdate) {
                TextButton(
                    onClick = {
                        onSkip()
                        onDismiss()
                    },
                    content = UpdateButtonLabels.skip
                )
                // The spacer is added only next to the skip button, so a lone update button has no
                // gap before it.
                Spacer(Modifier.padding(horizontal = 4.dp))
            }
            // onDismiss runs before onUpdate receives updateInfo.
            Button(
                onClick = {
                    onDismiss()
                    onUpdate(updateInfo)
                },
                content = UpdateButtonLabels.update
            )
        }
    }
}

/**
 * 技能操作按钮Composable
 *
 * @param state 点击后写入文字的状态
 * @param text 文字
 * @param skill 技能
 * @param onSave 保存回调
 * @param enabled 是否可点击
 */
fun SkillActionButton(
    state: MutableState<String>,
    text: String,
    skill: Skill,
    onSave: (Skill) -> Unit,
    enabled: Boolean
): @Composable () -> Unit = {
    TextButton(
        onClick = {
            onSave(skill)
            state.value = text
        },
        enabled = enabled,
        content = SkillButtonLabels.confirm
    )
}
