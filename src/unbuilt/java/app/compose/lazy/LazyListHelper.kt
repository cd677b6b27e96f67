/*
 * Builds a scrolling lazy list from Compose foundation pieces and adds small independent helpers
 * for press state, preference edits, HTTP responses and node conversion. In the list, one
 * LazyListState feeds the item provider, the measure policy, the semantics, the beyond-bounds
 * handling and the scrolling container, so every part sees the same items and scroll position. The
 * layout is never reversed and keeps no extra items beyond the visible bounds.
 */
package app.compose.lazy

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.LazyListBeyondBoundsState
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsModifierElement
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.foundation.lazy.rememberLazyListMeasurePolicy
import androidx.compose.foundation.scrollingContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalScrollCaptureInProgress
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import okhttp3.Response
import z1.Node

/**
 * Lays out and scrolls the items declared by content along the chosen axis, passing the nullable
 * arrangements and alignments straight to the measure policy.
 */
@Composable
fun LazyListLayout(
    modifier: Modifier,
    state: LazyListState,
    contentPadding: PaddingValues,
    isVertical: Boolean,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    horizontalAlignment: Alignment.Horizontal? = null,
    verticalArrangement: Arrangement.Vertical? = null,
    verticalAlignment: Alignment.Vertical? = null,
    horizontalArrangement: Arrangement.Horizontal? = null,
    content: LazyListScope.() -> Unit,
) {
    // The provider is kept per state; content changes reach it through derived state
    val latestContent = rememberUpdatedState(content)
    val itemProviderLambda = remember(state) {
        val scope = LazyItemScopeImpl()
        // With referential equality, a new interval content, and from it a new provider, is built
        // whenever a different content lambda instance arrives, even if it declares the same
        // items.
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListIntervalContent(latestContent.value)
        }
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListItemProviderImpl(state, intervalContentState.value, scope)
        }
        // Callers receive a function that reads the current provider, so each call reflects
        // content that changed after this lambda was remembered.
        itemProviderState::value
    }

    val semanticState = remember(state, isVertical) { LazyLayoutSemanticState(state, isVertical) }
    val coroutineScope = rememberCoroutineScope()
    val graphicsContext = LocalGraphicsContext.current
    // Sticky headers are turned off while a scroll capture is in progress.
    val stickyHeadersEnabled = !LocalScrollCaptureInProgress.current

    val measurePolicy = rememberLazyListMeasurePolicy(
        itemProviderLambda = itemProviderLambda,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = false,
        isVertical = isVertical,
        beyondBoundsItemCount = 0,
        horizontalAlignment = horizontalAlignment,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
        verticalArrangement = verticalArrangement,
        coroutineScope = coroutineScope,
        graphicsContext = graphicsContext,
        stickyHeadersEnabled = stickyHeadersEnabled,
    )

    val orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
    var layoutModifier = modifier
        .then(state.remeasurementModifier)
        .then(state.awaitLayoutModifier)
        .lazyLayoutSemantics(
            itemProviderLambda = itemProviderLambda,
            state = semanticState,
            orientation = orientation,
            userScrollEnabled = userScrollEnabled,
            reverseScrolling = false,
        )

    // Zero extra items are kept beyond the visible bounds, the same count given to the measure
    // policy as beyondBoundsItemCount.
    val beyondBoundsState = remember(state, 0) { LazyListBeyondBoundsState(state, 0) }
    val beyondBoundsInfo = state.beyondBoundsInfo
    val layoutDirection = LocalLayoutDirection.current
    // Beyond-bounds layout support is attached only when user scrolling is enabled.
    if (userScrollEnabled) {
        layoutModifier = layoutModifier.then(
            remember(beyondBoundsState, beyondBoundsInfo, false, layoutDirection, orientation) {
                LazyLayoutBeyondBoundsModifierElement(beyondBoundsState, beyondBoundsInfo, false, layoutDirection, orientation)
            }
        )
    }

    // Scroll interactions go into the state's internal interaction source, and the prefetch state
    // lets the layout prepare upcoming items before they are needed.
    LazyLayout(
        itemProvider = itemProviderLambda,
        modifier = layoutModifier
            .then(state.itemAnimator.modifier)
            .scrollingContainer(
                state = state,
                orientation = orientation,
                enabled = userScrollEnabled,
                reverseScrolling = false,
                flingBehavior = flingBehavior,
                interactionSource = state.internalInteractionSource,
            ),
        prefetchState = state.prefetchState,
        measurePolicy = measurePolicy,
    )
}

/**
 * Reports whether any press on this source is still unreleased; with two overlapping presses the
 * list holds 2, releasing one leaves 1 and the value stays true, and cancelling the other brings
 * it to 0 and false.
 */
@Composable
fun InteractionSource.collectPressedState(): State<Boolean> {
    val isPressed = remember { mutableStateOf(false) }
    // Keyed on the source, collection restarts with an empty press list when the source changes,
    // while isPressed keeps its last value until the next interaction arrives.
    LaunchedEffect(this) {
        val presses = mutableListOf<Interaction>()
        // Release and Cancel remove the press they refer to; one whose press was never recorded
        // leaves the list unchanged, and other interactions only rewrite the same value.
        interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> presses.add(interaction)
                is PressInteraction.Release -> presses.remove(interaction.press)
                is PressInteraction.Cancel -> presses.remove(interaction.press)
            }
            isPressed.value = presses.isNotEmpty()
        }
    }
    return isPressed
}

/**
 * Applies transform to a mutable copy of the current preferences inside one updateData call and
 * returns the stored result; if transform throws, nothing is written and the exception propagates.
 */
suspend fun DataStore<Preferences>.editPreferences(transform: suspend (MutablePreferences) -> Unit): Preferences =
    updateData { it.toMutablePreferences().apply { transform(this) } }

// Keeps the response metadata but replaces the body with one that only reports type and length
fun Response.withoutBodyContent(): Response {
    val builder = newBuilder()
    // Only the original body's content type and declared length are read; an unknown length of -1
    // is passed along unchanged.
    val body = body
    return builder.body(y7.b_2(body.contentType(), body.contentLength())).build()
}

/**
 * Subclasses report with matches whether they handle a Node and turn it into a value with convert;
 * since convert may return null, a null result does not by itself show that matches was false.
 */
abstract class NodeAdapter {
    abstract fun matches(node: Node): Boolean

    abstract fun convert(node: Node): Any?
}
