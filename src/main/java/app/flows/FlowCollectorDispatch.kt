@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flows

import androidx.collection.MutableObjectList
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.datastore.preferences.core.Preferences
import app.assistants.BuiltInAssistants
import app.chat.ChatUiState
import app.json.JsonProvider
import app.assistants.AppSettings
import app.assistants.AssistantsRepository
import app.assistants.ProviderRepository
import app.assistants.SettingsRepository
import app.workspace.WorkspaceTerminalTabsState
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.UserProfile
import com.jaltaRix.carter.data.model.UserProfileStore
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.jaltaRix.carter.data.workspace.WorkspaceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlin.jvm.internal.Ref

/**
 * Flow collector shared by several collect blocks; [kind] selects the behaviour,
 * [source] and [downstream] hold the values each block works on.
 */
class FlowCollectorDispatch(
    val source: Any?,
    val kind: Int,
    val downstream: Any?,
) : FlowCollector<Any?> {

    /**
     * START is emitted at most once per shared BooleanRef, and only for a count above zero. Counts
     * 0, 2, 1 emit START once, on the 2; zero or negative counts never emit.
     */
    suspend fun emitStartOnce(count: Int) {
        if (count > 0) {
            val started = source as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (downstream as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Each kind casts source, downstream and value to fixed types, so a dispatcher built with the
     * wrong pairing throws ClassCastException on its first emit.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            /* Kind 0 is a library internal: androidx.compose.foundation.text.LinkStateInteractionSourceObserver.collectInteractionsForLinks's collector.
            0 -> {
                val interaction = value as Interaction
                val holder = downstream as InteractionFlagsHolder
                val active = source as MutableObjectList<Interaction>
                // The list holds started interactions that have not yet ended. End events remove
                // the exact start instance they carry, so an end without a recorded start changes
                // nothing.
                if (interaction is HoverInteraction.Enter || interaction is FocusInteraction.Focus || interaction is PressInteraction.Press) {
                    active.add(interaction)
                } else if (interaction is HoverInteraction.Exit) {
                    active.remove(interaction.enter)
                } else if (interaction is FocusInteraction.Unfocus) {
                    active.remove(interaction.focus)
                } else if (interaction is PressInteraction.Release) {
                    active.remove(interaction.press)
                } else if (interaction is PressInteraction.Cancel) {
                    active.remove(interaction.press)
                }
                // Bit flags: 1 focused, 2 hovered, 4 pressed
                var flags = 0
                // Flags are rebuilt from the whole list on every event, so one ending press still
                // leaves 4 set while another press is active. Hover plus press gives 2 or 4 = 6.
                active.forEach { item ->
                    if (item is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (item is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (item is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                holder.flagsState.update(flags)
            }
            */
            1 -> {
                val target = value as Offset
                val animatable = source as Animatable<Offset, AnimationVector2D>
                // Animation runs only when both offsets are specified and y differs. Changes only
                // in x, or to or from an unspecified offset, snap at once. The launch keeps emit
                // from suspending for the animation's length.
                if (animatable.value.isSpecified && target.isSpecified && animatable.value.y != target.y) {
                    (downstream as CoroutineScope).launch { animatable.animateTo(target) }
                } else {
                    animatable.snapTo(target)
                }
            }
            2 -> {
                val collector = source as FlowCollector<Any?>
                // Text equal to the current ChatUiState text is dropped, so only changed values
                // reach the collector.
                if (value as String != (downstream as MutableState<ChatUiState>).value.text) {
                    collector.emit(value)
                }
            }
            3 -> {
                val predicate = source as suspend (Any?) -> Boolean
                // The first value failing the predicate ends collection by throwing
                // AbortFlowException tagged with this collector. Later values are never seen.
                if (predicate(value)) {
                    (downstream as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            4 -> emitStartOnce((value as Number).toInt())
            /* Kinds 5-7 are library internals (interaction collectors): 5 androidx.compose.material.ripple.Ripple.rememberUpdatedInstance (AndroidRippleIndicationInstance),
               6 androidx.compose.material.ripple.RippleNode.onAttach, 7 androidx.compose.material3.ThumbNode.onAttach.
            5 -> {
                val interaction = value as Interaction
                val instance = source as l0.a_2
                // The container is created once and cached in p. The view stored in q is what
                // Release and Cancel act on; before any press q is null and they do nothing.
                if (interaction is PressInteraction.Press) {
                    var container = instance.p
                    if (container == null) {
                        container = l0.t_2.a(instance.o)
                        instance.p = container
                    }
                    val hostView = container.a(instance)
                    hostView.b(
                        interaction,
                        instance.h,
                        instance.s,
                        instance.t,
                        (instance.m.value as i1.w_2).a,
                        (instance.n.value as l0.f_2).d,
                        instance.u,
                    )
                    instance.q.value = hostView
                } else if (interaction is PressInteraction.Release) {
                    (instance.q.value as l0.n_2?)?.d()
                } else if (interaction is PressInteraction.Cancel) {
                    (instance.q.value as l0.n_2?)?.d()
                } else {
                    instance.d.e(interaction, downstream as CoroutineScope)
                }
            }
            6 -> {
                val interaction = value as Interaction
                val node = source as l0.p_2
                // Press interactions skip A entirely. A is created and a2.g_2.n called only on the
                // first non-press interaction.
                if (interaction is PressInteraction) {
                    if (node.D) {
                        node.K0(interaction)
                    } else {
                        node.E.a(interaction)
                    }
                } else {
                    var stateLayer = node.A
                    if (stateLayer == null) {
                        stateLayer = l0.v_2(node.w, node.z)
                        a2.g_2.n(node)
                        node.A = stateLayer
                    }
                    stateLayer.e(interaction, downstream as CoroutineScope)
                }
            }
            7 -> {
                val interaction = value as Interaction
                val pressCount = source as Ref.IntRef
                // Release and Cancel both decrement, and any count at or below zero reads as not
                // pressed. Press, Press, Release leaves 1 and stays pressed.
                var pressed = true
                if (interaction is PressInteraction.Press) {
                    pressCount.element++
                } else if (interaction is PressInteraction.Release) {
                    pressCount.element--
                } else if (interaction is PressInteraction.Cancel) {
                    pressCount.element--
                }
                if (pressCount.element <= 0) {
                    pressed = false
                }
                val node = downstream as m0.f7_2
                // The node is written and a2.g_2.o called only when the pressed value flips, not
                // on every interaction.
                if (node.x != pressed) {
                    node.x = pressed
                    a2.g_2.o(node)
                }
            }
            */
            8 -> {
                val collector = source as FlowCollector<Any?>
                // A missing key yields a default WorkspaceTerminalTabsState, so the collector
                // never receives null.
                val state = (value as Map<*, *>)[downstream as String] as WorkspaceTerminalTabsState?
                collector.emit(state ?: WorkspaceTerminalTabsState())
            }
            /* Kind 9 is a compiled second form of the built first-commit UserProfileStore.profileFlow.
            9 -> {
                val store = downstream as UserProfileStore
                val collector = source as FlowCollector<Any?>
                val raw = (value as Preferences)[store.key]
                // Absent, blank or undecodable data yields a default UserProfile instead of
                // failing the flow.
                val profile = if (raw != null && !raw.isBlank()) {
                    runCatching { JsonProvider.json.decodeFromString(UserProfile.serializer(), raw) }
                        .getOrDefault(UserProfile())
                } else {
                    UserProfile()
                }
                collector.emit(profile)
            }
            */
            10 -> {
                val interaction = value as Interaction
                val focusInteractions = source as ArrayList<Interaction>
                if (interaction is FocusInteraction.Focus) {
                    focusInteractions.add(interaction)
                } else if (interaction is FocusInteraction.Unfocus) {
                    focusInteractions.remove(interaction.focus)
                }
                (downstream as MutableState<Boolean>).value = !focusInteractions.isEmpty()
            }
            11 -> {
                val repository = downstream as AssistantsRepository
                val collector = source as FlowCollector<Any?>
                val raw = (value as Preferences)[repository.key]
                // Absent, blank or undecodable data falls back to the built-in assistants. A
                // stored empty list decodes successfully and stays empty.
                val assistants = if (raw != null && !raw.isBlank()) {
                    runCatching { JsonProvider.json.decodeFromString(ListSerializer(Assistant.serializer()), raw) }
                        .getOrDefault(BuiltInAssistants.defaults())
                } else {
                    BuiltInAssistants.defaults()
                }
                collector.emit(assistants)
            }
            /* Kinds 12-13 are compiled second forms of the built first-commit ProviderRepository.providersFlow and SettingsRepository.settingsFlow.
            12 -> {
                val repository = downstream as ProviderRepository
                val collector = source as FlowCollector<Any?>
                val raw = (value as Preferences)[repository.key]
                // Blank strings are not screened here; any decode failure gives an empty list.
                // withDefaults runs outside runCatching, so its exceptions reach the collector.
                val providers = if (raw != null) {
                    runCatching { ProviderRepository.decodeProviders(raw) }
                        .getOrDefault(emptyList())
                        .map { config: ProviderConfig -> ProviderRepository.withDefaults(repository, config) }
                } else {
                    emptyList()
                }
                collector.emit(providers)
            }
            13 -> {
                val collector = source as FlowCollector<Any?>
                val settings: AppSettings = SettingsRepository.readSettings(downstream as SettingsRepository, value as Preferences)
                collector.emit(settings)
            }
            */
            else -> {
                // This branch handles every kind not listed above. Absent or undecodable data
                // gives an empty list.
                val store = downstream as WorkspaceStore
                val collector = source as FlowCollector<Any?>
                val raw = (value as Preferences)[store.key]
                val workspaces = if (raw != null) {
                    runCatching { JsonProvider.json.decodeFromString(ListSerializer(WorkspaceEntity.serializer()), raw) }
                        .getOrDefault(emptyList())
                } else {
                    emptyList()
                }
                collector.emit(workspaces)
            }
        }
    }
}
