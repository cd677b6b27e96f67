package app.widget

/* Imports of the library kinds, which stand in comments below:
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import app.chat.tasks.Checks
import app.chat.tasks.State
import app.chat.tasks.Threads
import arrays.ArrayUtils
import app.widget.IndexedCallback
import collection.LongObjectTable
import collection.LongSparseMap
import collection.ObjectList
import collection.Tables
import draw.DrawSpec
import drawable.DrawableManager
import emoji.DefaultGlyphChecker
import emoji.EmojiMetadata
import emoji.EmojiNode
import emoji.EmojiProcessCallback
import emoji.EmojiSpan
import emoji.GlyphChecker
import exchange.BodySink
import exchange.BodySource
import exchange.Exchange
import extras.Extras
import extras.MutableExtras
import font.FontCallback
import fontres.FontParser
import fontres.FontResources
import functions.NullaryFunction
import functions.UnaryFunction
import graphics.TextStyle
import input.HitNode
import input.NodeParent
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import keyboard.KeyboardController
import keys.ViewModelKey
import layout.Coordinates
import lazyinit.LazyFactory
import location.LocationState
import matcher.SequenceMatcher
import modifier.ModifierNode
import org.xmlpull.v1.XmlPullParserException
import platform.OwnerView
import platform.ViewWrapper
import pointer.InternalEvent
import process.StringCallback
import repo.EmojiRepository
import resolve.ResolvedState
import runnables.IndexedRunnable
import saveable.RegistryEntry
import saveable.StateRegistry
import snapshot.StateObserver
import snapshot.ThreadMap
import snapshot.ThreadMaps
import stream.BufferedReadChannel
import stream.BufferedWriteChannel
import stream.ChannelPair
import stream.Channels
import stream.DataBuffer
import stream.ReadChannel
import stream.WriteChannel
import sync.SafetyMode
import text.KeyboardActions
import typeface.TypefaceLoader
import typeface.Versions
import unit.Border
import unit.LayoutInfo
import util.Utils
import workers.IndexedTask
*/
import java.io.OutputStream
import workers.IndexedTask

/**
 * Holder whose meaning of [context], [value] and [store] depends on [kind].
 */
class MultiHolder /* : ChannelPair, RegistryEntry (okio.Socket, SaveableStateRegistry.Entry: library kinds 1, 2, 16) */ {
    /**
     * Set once per constructor. Methods cast the fields according to their kind, so calling a
     * method meant for another kind fails with ClassCastException.
     */
    val kind: Int
    var store: Any? = null
    var context: Any? = null
    var value: Any? = null

    /** The stdin writer (kind 19, DispatchRunnable's last kind) reads the stream and the bytes under these names. */
    val first: Any? get() = context
    val second: Any? get() = value

    /* Library: androidx.appcompat.app.TwilightManager.sInstance, androidx.emoji2.text.EmojiProcessor.delete
       (EmojiCompat.handleOnKeyDown) and androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes.
    companion object {
        @JvmField
        var sharedInstance: MultiHolder? = null

        @JvmStatic
        fun deleteSpanAtCursor(text: Editable, event: KeyEvent, deleteLeft: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) return false
            val selStart = Selection.getSelectionStart(text)
            val selEnd = Selection.getSelectionEnd(text)
            if (selStart == -1 || selEnd == -1) return false
            if (selStart != selEnd) return false
            val spans =
                text.getSpans(selStart, selEnd, EmojiSpan::class.java)
            spans?.let {
                for (span in it) {
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    // Removes the whole first span that matches: with deleteLeft when the cursor
                    // is at the span's start, without deleteLeft when it is at the span's end, and
                    // in either case when the cursor is strictly inside. A ranged or absent
                    // selection and any modifier key leave the text untouched.
                    if (deleteLeft && spanStart == selStart ||
                        !deleteLeft && spanEnd == selStart ||
                        selStart > spanStart && selStart < spanEnd
                    ) {
                        text.delete(spanStart, spanEnd)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * The returned holder owns the TypedArray. recycleAttributes must be called when done, and
         * no getter may be used after that.
         */
        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): MultiHolder {
            val typedArray =
                context.obtainStyledAttributes(set, attrs, defStyleAttr, 0 /*defStyleRes*/)
            return MultiHolder(context, typedArray)
        }
    }
    */

    constructor(context: Any?, value: Any?, store: Any?, kind: Int) {
        this.kind = kind
        this.context = context
        this.value = value
        this.store = store
    }

    /* Library kinds (one R8 merge of library classes; no app code calls them):
       kind 0 push/pop/clearAndReset/refresh: androidx.compose.ui.node.UiApplier (AbstractApplier stack);
       kind 1: okhttp3.internal.connection.BufferedSocketKt$asBufferedSocket$1, kind 2:
       okhttp3.internal.connection.Exchange$upgradeToSocket$1 (getChannel/getSink/cancel; okhttp-jvm 5.x);
       kind 4 getViewModel: androidx.lifecycle.viewmodel.ViewModelProviderImpl (ViewModelProvider.get);
       kind 5: androidx.appcompat.app.TwilightManager; kind 7 (TypedArray getters, loadFont):
       androidx.appcompat.widget.TintTypedArray and androidx.core.content.res.ResourcesCompat's font loading;
       kind 10: androidx.compose.ui.text.input.InputMethodManagerImpl; getKeyboardActions:
       androidx.compose.foundation.text.KeyboardActionRunner; kind 12 isChainValid:
       androidx.compose.ui.text.platform.TypefaceDirtyTrackerLinkedList.isStaleResolvedFont;
       kind 14 rebuildNodes/dispatchKeyEvent: androidx.compose.ui.input.pointer.HitPathTracker;
       kind 16 removeListener: SaveableStateRegistryImpl$registerProvider$3 (SaveableStateRegistry.Entry);
       kind 17 segmentEmoji/hasGlyph: androidx.emoji2.text.EmojiProcessor; the default kind getCurrent/setCurrent:
       androidx.compose.runtime.SnapshotThreadLocal; kinds 3, 6, 11, 13, 15 are constructors and setters over
       library types the tree names only by invented names (ViewWrapper, DrawSpec, DataBuffer, StateObserver).
    fun setLayoutInfo(layoutInfo: LayoutInfo?) {
        var spec = store as DrawSpec
        spec.also {
            it.params.layoutInfo = layoutInfo
        }
    }

    fun setDuration(duration: Long) {
        var spec = store as DrawSpec
        spec.also {
            it.params.duration = duration
        }
    }

    fun removeListener() {
        val providers = (context as StateRegistry).providers
        val key = value as String
        // The list is taken out and put back only if entries remain, so a key whose last provider
        // is removed disappears from providers. List.remove drops only the first equal entry.
        val list = providers.remove(key) as MutableList<Any?>?
        if (list != null) {
            list.remove(store)
        }
        if (list != null && list.isNotEmpty()) {
            providers.put(key, list)
        }
    }

    fun pop() {
        val s = store as ArrayList<Any?>
        // Popping an empty stack reports through Checks.fail and then throws.
        if (s.isEmpty()) {
            Checks.fail("empty stack")
            throw NullPointerException()
        } else
            value = s.removeAt(s.size - 1)
    }

    fun rebuildNodes(generation: Long, keyIds: List<ModifierNode>, mustNext: Boolean) {
        val root = value as NodeParent
        val table = store as LongObjectTable
        table.elements = 0
        val metadata = table.metadata
        if (metadata !== Tables.emptyGroup) {
            ArrayUtils.fill(metadata)
            // restore the end-of-table marker byte
            val cleared = table.metadata
            val capacity = table.capacity
            val group = capacity shr 3
            val word = cleared[group]
            val sentinel = 255L shl ((capacity and 7) shl 3)
            cleared[group] = word and sentinel.inv() or sentinel
        }
        ArrayUtils.fillRange(0, table.capacity, null, table.values)
        // elements was just reset to 0, so this restores the full budget of
        // Tables.loadedCapacity(capacity).
        table.size = Tables.loadedCapacity(table.capacity) - table.elements
        val count = keyIds.size
        var parent: NodeParent = root
        var matching = true
        for (i in 0 until count) {
            val modifierNode = keyIds[i]
            var node: HitNode? = null
            // While matching, each level reuses the existing child whose value equals the
            // modifier. After one level fails, every deeper level builds a new HitNode under the
            // node just built.
            if (matching) {
                val children = parent.children
                val length = children.length
                if (length > 0) {
                    val content = children.content
                    var j = 0
                    do {
                        val candidate = content[j] as HitNode
                        if (candidate.value == modifierNode) {
                            node = candidate
                            break
                        }
                        j++
                    } while (j < length)
                }
                if (node != null) {
                    node.matched = true
                    node.pointerIds.add(generation)
                    // Every node on the path, reused or new, is added to the single hit list kept
                    // under this generation key.
                    var hits: Any? = table.get(generation)
                    if (hits == null) {
                        hits = ObjectList()
                        val slot = table.findInsertIndex(generation)
                        table.keys[slot] = generation
                        table.values[slot] = hits
                    }
                    (hits as ObjectList).add(node)
                } else {
                    matching = false
                }
            }
            if (node == null) {
                node = HitNode(modifierNode)
                node.pointerIds.add(generation)
                var hits: Any? = table.get(generation)
                if (hits == null) {
                    hits = ObjectList()
                    val slot = table.findInsertIndex(generation)
                    table.keys[slot] = generation
                    table.values[slot] = hits
                }
                (hits as ObjectList).add(node)
                parent.children.add(node)
            }
            parent = node
        }

        if (mustNext) {
            val keys = table.keys
            val values = table.values
            val groups = table.metadata
            val lastIndex = groups.size - 2
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    var word = groups[index]
                    // A group is skipped only when every one of its eight bytes has the high bit
                    // set and the low bit clear. Otherwise each byte is checked on its own below.
                    if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                        // This is 8 for every group before lastIndex and 7 for the group at
                        // lastIndex. For example, with lastIndex 3: index 1 gives (1-3).inv() = 1,
                        // ushr 31 = 0, so 8. Index 3 gives 0.inv() = -1, ushr 31 = 1, so 7.
                        val groupSize = 8 - ((index - lastIndex).inv() ushr 31)
                        for (j in 0 until groupSize) {
                            // A byte below 128 (high bit clear) marks an occupied slot. Its key
                            // and hit list are then withdrawn from every top-level child of root.
                            if ((word and 0xffL) < 128L) {
                                val slot = (index shl 3) + j
                                val pointerId = keys[slot]
                                val hits = values[slot] as ObjectList
                                val children = root.children
                                val length = children.length
                                if (length > 0) {
                                    val content = children.content
                                    var k = 0
                                    do {
                                        (content[k] as HitNode).removePointer(pointerId, hits)
                                        k++
                                    } while (k < length)
                                }
                            }
                            word = word shr 8
                        }
                        // Only the last group is shorter than 8, so reaching it ends the scan.
                        if (groupSize != 8) {
                            return
                        }
                    }
                    if (index == lastIndex) {
                        return
                    }
                    index++
                }
            }
        }
    }

    fun clearAndReset() {
        (store as ArrayList<*>).clear()
        // Returns to the root given to the kind-0 constructor, which set both context and value to
        // it.
        value = context
        (context as LayoutNode).removeAll()
    }

    /**
     * Valid only for kinds 1 and 2. Kind 1 hands out the buffered wrappers and kind 2 the exchange
     * body channels.
     */
    override fun getChannel(): ReadChannel {
        return when (kind) {
            1 -> value as BufferedReadChannel
            else -> value as BodySource
        }
    }

    override fun cancel() {
        when (kind) {
            1 -> (context as ChannelPair).cancel()
            else -> (store as Exchange).codec.cancel()
        }
    }

    override fun getSink(): WriteChannel {
        return when (kind) {
            1 -> store as BufferedWriteChannel
            else -> context as BodySink
        }
    }

    fun dispatchKeyEvent(eventInfo: InternalEvent, keepmind: Boolean): Boolean {
        val root = value as NodeParent
        return if (root.buildCache(
                eventInfo.changes as LongSparseMap,
                context as Coordinates,
                eventInfo,
                keepmind
            )
        ) {
            var signal = false
            var send = false
            // Every child gets dispatchMain before any child gets dispatchFinal. Non-short-circuit
            // or makes each child run even after an earlier one returned true.
            root.children.let {
                it.length.let { num ->
                    for (index in 0 until num) {
                        send = send or (it.content[index] as HitNode).dispatchMain(eventInfo, keepmind)
                    }
                }
            }

            root.children.let {
                it.length.let { num ->
                    for (index in 0 until num) {
                        signal = signal or (it.content[index] as HitNode).dispatchFinal(eventInfo)
                    }
                }
            }
            // Runs only after both passes, and only when buildCache succeeded. If buildCache
            // fails, nothing is dispatched and the result is false.
            root.cleanUp(eventInfo)
            signal || send
        } else {
            false
        }
    }

    /**
     * The current value is pushed and the item becomes the new top. The top is therefore never in
     * the list, and pop restores the previous top into value.
     */
    fun push(item: Any?) {
        (store
                as ArrayList<Any?>).add(value)
        value = item
    }

    fun getCurrent(): Any? {
        val id = Thread.currentThread().id

        if (id == Threads.mainThreadId) {
            return value
        } else {
            // A thread that has never called setCurrent gets null here, not the main thread's
            // value.
            val map = (store as AtomicReference<*>).get() as ThreadMap
            val index = map.find(id)
            return if (index >= 0) {
                map.values[index]
            } else {
                null
            }
        }
    }

    fun getTextStyle(): TextStyle? {
        var spec = store as DrawSpec
        return spec.params.textStyle
    }

    /**
     * A non-zero resource id is resolved through Utils first. The TypedArray's own value is used
     * when there is no id or that lookup returns null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        var v: ColorStateList? = null
        var id = 0
        var ra = value as TypedArray

        if (ra.hasValue(index)) {
            if (ra.getResourceId(index, 0)
                    .also { id = it } != 0
            ) {
                v = Utils.getColorStateList(
                    context as Context,
                    id
                )
                if (v != null) {
                    return v
                }
            }
        }
        return ra.getColorStateList(index)
    }

    fun getValue2(): Any? {
        return value
    }

    fun getDrawableAttr(index: Int): Drawable? {
        var id = 0
        var ra = value as TypedArray

        if (ra.hasValue(index)) {
            if (ra.getResourceId(index, 0)
                    .also { id = it } != 0
            ) {
                // Unlike getColorStateList, a null result here is returned as is, with no fallback
                // to the TypedArray.
                return Utils.getDrawable(
                    context as Context,
                    id
                )
            }
        }
        return ra.getDrawable(index)
    }

    /**
     * Only attributes that hold a resource id yield a drawable. An inline value or a missing one
     * gives null.
     */
    fun getCachedDrawable(id: Int): Drawable? {
        var array = (value as TypedArray)
        if (array.hasValue(id)) {
            var resourceId = array.getResourceId(id, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val ctx = context as Context
                val drawable = synchronized(manager) {
                    manager.resourceManager.getDrawable(ctx, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    fun loadFont(index: Int, style: Int, callback: FontCallback): Typeface? {
        val array = value as TypedArray
        var id = array.getResourceId(index, 0)
        var typeface: Typeface? = null
        if (id == 0) {
            return null
        } else {
            // One TypedValue is created on first use and reused by later calls.
            if (store as TypedValue? == null) {
                store = TypedValue()
            }
            val ctx = context as Context
            val typedValue = store as TypedValue
            val tempHolder = FontResources.tempValue
            // A restricted context returns null without calling the callback.
            if (!ctx.isRestricted) {
                val resources = ctx.resources
                resources.getValue(id, typedValue, true)
                val string = typedValue.string
                    ?: throw Resources.NotFoundException(
                        "Resource \"${resources.getResourceName(id)}\" (" +
                                "${Integer.toHexString(id)}) is not a Font: $typedValue"
                    )
                val path = string.toString()
                // Paths outside "res/" fail with -3 and return null.
                if (!path.startsWith("res/")) {
                    callback.onFailed(-3)
                } else {
                    val assetCookie = typedValue.assetCookie
                    val cache = TypefaceLoader.cache
                    val cached = cache.get(
                        TypefaceLoader.createKey(resources, id, path, assetCookie, style)
                    ) as Typeface?
                    if (cached != null) {
                        // A cached typeface is both returned now and delivered to the callback on
                        // the main looper.
                        Handler(Looper.getMainLooper()).post(IndexedRunnable(callback, 2, cached))
                        typeface = cached
                    } else {
                        try {
                            if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                                val family = FontParser.parse(resources.getXml(id), resources)
                                if (family == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag")
                                    callback.onFailed(-3)
                                    return typeface
                                }
                                return TypefaceLoader.createFromFontFamily(
                                    ctx, family, resources, id, path,
                                    typedValue.assetCookie, style, callback, true
                                )
                            }
                            val fileAssetCookie = typedValue.assetCookie
                            val loaded = TypefaceLoader.impl.createFromResourcesFontFile(
                                ctx, resources, id, path, style
                            )
                            // Only a successfully loaded font file is cached. A failed load is
                            // reported as -3 and null is returned.
                            if (loaded != null) {
                                cache.put(
                                    TypefaceLoader.createKey(resources, id, path, fileAssetCookie, style),
                                    loaded
                                )
                            }
                            if (loaded != null) {
                                Handler(Looper.getMainLooper()).post(IndexedRunnable(callback, 2, loaded))
                            } else {
                                callback.onFailed(-3)
                            }
                            return loaded
                        } catch (e: XmlPullParserException) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource $path", e)
                        } catch (e: IOException) {
                            Log.e("ResourcesCompat", "Failed to read xml resource $path", e)
                        }
                        // Reached only after a parse or read exception was logged, so the callback
                        // hears -3 and the method returns null.
                        callback.onFailed(-3)
                    }
                }
                return typeface
            }
        }
        return null
    }

    fun getKeyboardActions(): KeyboardActions {
        val actions = value
        if (actions != null) {
            return actions as KeyboardActions
        }
        // A null value reports as an uninitialized lateinit rather than as a cast failure.
        throw UninitializedPropertyAccessException(
            "lateinit property keyboardActions has not been initialized"
        )
    }

    fun getDuration(): Long {
        (store as DrawSpec).let {
            return it.params.duration
        }
    }

    fun getViewModel(
        modelClass: kotlin.jvm.internal.h_2,
        key: String
    ): androidx.lifecycle.q0_2 {
        val factory = value as androidx.lifecycle.t0_2
        val viewModelStore = context as androidx.lifecycle.v0_2
        val models = viewModelStore.a
        val viewModel = models.get(key) as androidx.lifecycle.q0_2?

        if (modelClass.c(viewModel)) {
            if (factory is androidx.lifecycle.o0_2) {
                val lifecycle = factory.d
                if (lifecycle != null) {
                    androidx.lifecycle.k0.a(viewModel!!, factory.e!!, lifecycle)
                }
            }
            return viewModel as androidx.lifecycle.q0_2
        }
        val extras = MutableExtras(store as Extras)
        extras.map.put(ViewModelKey.instance, key)
        // The JVM throws AbstractMethodError when an implementation lacks a method, so factories
        // that do not implement b or c fall back in turn to c and then a.
        val created: androidx.lifecycle.q0_2 = try {
            factory.b(modelClass, extras)
        } catch (e1: AbstractMethodError) {
            try {
                factory.c(Utils.javaClassOf(modelClass), extras)
            } catch (e2: AbstractMethodError) {
                factory.a(Utils.javaClassOf(modelClass))
            }
        }

        // A model replaced under the same key gets b() before the new one is returned.
        val prev = models.put(key, created) as androidx.lifecycle.q0_2?
        if (prev != null) {
            prev.b()
        }

        return created
    }

    fun hasGlyph(sequence: CharSequence, from: Int, to: Int, cache: EmojiMetadata?): Boolean {
        // The low two bits of flags cache the glyph check: 0 means not checked yet, 1 means no
        // glyph, 2 means has glyph. Bit 4 is kept. The paint is therefore consulted at most once
        // per metadata, and a null cache throws.
        if ((cache!!.flags and 3) == 0) {
            var checker: GlyphChecker = store as GlyphChecker
            var table = cache.getTable()
            var offset = table.offset(8 /*settings*/)
            if (offset != 0) {
                (table.buffer as ByteBuffer).getShort(offset + table.position)
            }
            val defaultChecker = checker as DefaultGlyphChecker
            val builders = DefaultGlyphChecker.builderHolder
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            // The shared builder is reused, so it is cleared before the characters from..to-1 are
            // copied in.
            builder.setLength(0)
            var index = from
            while (index < to) {
                builder.append(sequence[index])
                index++
            }
            val paint = defaultChecker.paint
            val text = builder.toString()
            val level = Versions.current
            val hasGlyph = paint.hasGlyph(text)
            val kept = cache.flags and 4
            cache.flags = if (hasGlyph) kept or 2 else kept or 1
        }
        return (cache.flags and 3) == 2
    }

    fun isChainValid(): Boolean {
        // A state that still holds its initial value (same reference) is valid only if the next
        // holder exists and is valid too. Recursion depth grows with the chain length.
        if ((value as State).value === context) {
            val next = store as MultiHolder?
            if (next == null || !next.isChainValid()) {
                return false
            }
        }
        return true
    }

    fun refresh() {
        val owner = (context as LayoutNode).owner
        // Nothing is updated while the node has no owner.
        if (owner != null) {
            (owner as OwnerView).update()
        }
    }

    fun segmentEmoji(
        sequence: CharSequence,
        start: Int,
        to: Int,
        maxEmoji: Int,
        stripNotDefaultEmoji: Boolean,
        consumer: EmojiProcessCallback
    ): Any? {

        val matcher = SequenceMatcher((value as EmojiRepository).store as EmojiNode)

        var i = start
        // Requires start to be a valid index into sequence; an index at or past its length throws
        // here.
        var codePoint = Character.codePointAt(sequence, i)
        var emojis = 0
        var canContinue = true
        // This runs once: the inner loop scans to the limit, then the tail is flushed and the
        // result returned. The outer label is used only to restart a segment.
        outer@ while (true) {
            val segmentStart = i
            while (i < to && emojis < maxEmoji && canContinue) {
                val children: SparseArray<*>? = (matcher.currentNode as EmojiNode).children
                val token: EmojiNode? =
                    if (children == null) null else children.get(codePoint) as EmojiNode?
                // 1: no match, 2: keep reading the sequence, 3: a finished sequence can be flushed
                val action: Int
                if (matcher.state != 2) {
                    if (token == null) {
                        matcher.reset()
                        action = 1
                    } else {
                        matcher.state = 2
                        matcher.currentNode = token
                        matcher.currentDepth = 1
                        action = 2
                    }
                } else if (token != null) {
                    matcher.currentNode = token
                    matcher.currentDepth++
                    action = 2
                } else if (codePoint == 0xFE0E) {
                    matcher.reset()
                    action = 1
                } else if (codePoint != 0xFE0F) {
                    val current = matcher.currentNode as EmojiNode
                    if (current.metadata != null) {
                        // A match of a single code point is flushed only when isEmojiStyle()
                        // holds. Longer matches are flushed whenever the node has metadata.
                        if (matcher.currentDepth == 1) {
                            if (!matcher.isEmojiStyle()) {
                                matcher.reset()
                                action = 1
                            } else {
                                matcher.flushNode = matcher.currentNode as EmojiNode
                                matcher.reset()
                                action = 3
                            }
                        } else {
                            matcher.flushNode = current
                            matcher.reset()
                            action = 3
                        }
                    } else {
                        matcher.reset()
                        action = 1
                    }
                } else {
                    action = 2
                }

                matcher.lastCodePoint = codePoint
                if (action == 1) {
                    // On no match, scanning restarts one code point after segmentStart, not after
                    // i. This way the characters of a failed longer prefix are rescanned as
                    // possible starts.
                    i = Character.charCount(Character.codePointAt(sequence, segmentStart)) + segmentStart
                    if (i < to)
                        codePoint = Character.codePointAt(sequence, i)
                    continue@outer
                }
                if (action == 2) {
                    i += Character.charCount(codePoint)
                    if (i < to)
                        codePoint = Character.codePointAt(sequence, i)
                    continue
                }

                // Action 3 does not advance i, so the code point that ended the sequence becomes
                // the start of the next segment.
                if (!stripNotDefaultEmoji &&
                    hasGlyph(sequence, segmentStart, i, (matcher.flushNode as EmojiNode).metadata)
                ) {
                    continue@outer
                }
                canContinue =
                    consumer.handleEmoji(sequence, segmentStart, i, (matcher.flushNode as EmojiNode).metadata)
                emojis++
                continue@outer
            }

            // Flushes a sequence still open when the loop stops, under the same depth, style and
            // glyph rules as action 3.
            if (matcher.state == 2 &&
                (matcher.currentNode as EmojiNode).metadata != null &&
                (matcher.currentDepth > 1 || matcher.isEmojiStyle()) &&
                emojis < maxEmoji &&
                canContinue &&
                (stripNotDefaultEmoji || !hasGlyph(
                    sequence,
                    segmentStart,
                    i,
                    (matcher.currentNode as EmojiNode).metadata
                ))
            ) {
                consumer.handleEmoji(sequence, segmentStart, i, (matcher.currentNode as EmojiNode).metadata)
            }

            return consumer.getResult()
        }
    }

    fun recycleAttributes() {
        (value as TypedArray).recycle()
    }

    fun setCurrent(item: Any?) {
        val id = Thread.currentThread().id

        // The main thread uses value directly, without the lock or the map.
        if (id == Threads.mainThreadId) {
            value = item
            return
        } else {
            // Writers from other threads are serialized on the lock object set up by the default
            // constructor. Without it, two get-then-set sequences could each replace the map and
            // drop the other thread's entry.
            synchronized((context as Any)) {

                val map = (store as AtomicReference<*>).get() as ThreadMap
                val index = map.find(id)
                if (index >= 0) {
                    map.values[index] = item
                    return
                } else {
                    (store as AtomicReference<ThreadMap>).set(map.newWith(item, id))
                }
            }
        }
    }

    fun setTextStyle(textStyle: TextStyle?) {
        var spec = store as DrawSpec
        spec.params.also {
            it.textStyle = textStyle
        }
    }

    fun setBorder(border: Border?) {
        var spec = store as DrawSpec
        spec.params.also {
            it.border = border
        }
    }

    constructor(socket: ChannelPair) {
        kind = 1
        context = socket
        value = Channels.bufferRead(socket.getChannel())
        store = Channels.bufferWrite(socket.getSink())
    }

    constructor(
        store: androidx.lifecycle.v0_2,
        factory: androidx.lifecycle.t0_2,
        extras: Extras
    ) {
        kind = 4
        this.context = store
        this.value = factory
        this.store = extras
    }

    constructor(view: ViewWrapper) {
        kind = 3
        context = view
    }

    constructor(coordinates: Coordinates) {
        kind = 14
        context = coordinates
        value = NodeParent(0)
        store = LongObjectTable(10)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> store = DataBuffer()
            13 -> {
                context = WeakHashMap<Any?, Any?>()
                value = WeakHashMap<Any?, Any?>()
                store = WeakHashMap<Any?, Any?>()
            }

            else -> {
                // Kinds other than 11 and 13 get the per-thread map and the lock object used by
                // getCurrent and setCurrent.
                store = AtomicReference(ThreadMaps.empty)
                context = Any()
            }
        }
    }

    constructor(view: View) {
        kind = 10
        value = view
        context = LazyFactory.create(SafetyMode.NONE, IndexedLambda(24, this))
        store = KeyboardController(view)
    }

    constructor(spec: DrawSpec) {
        kind = 6
        store = spec
        context = IndexedCallback(21, this)
    }

    constructor(context: Context, typedArray: TypedArray) {
        kind = 7
        this.context = context
        this.value = typedArray
    }

    constructor(context: Context, locationManager: LocationManager) {
        kind = 5
        store = LocationState()
        this.context = context
        this.value = locationManager
    }
    */

    constructor(output: OutputStream, bytes: ByteArray) {
        kind = 19
        context = output
        value = bytes
        val thread = Thread(IndexedTask(16, this))
        // As a daemon, the writer thread never keeps the process alive by itself.
        thread.isDaemon = true
        thread.start()
        store = thread
    }

    /* Library kinds 15, 16, 17, 2, 12 and 0 (named above).
    constructor(first: UnaryFunction, second: UnaryFunction, observer: StateObserver) {
        kind = 15
        context = first
        value = second
        store = observer
    }

    constructor(registry: StateRegistry, key: String, provider: NullaryFunction) {
        kind = 16
        context = registry
        value = key
        store = provider
    }

    constructor(repo: EmojiRepository, buffer: DataBuffer, checker: DefaultGlyphChecker, set: Set<*>) {
        kind = 17
        context = buffer
        value = repo
        store = checker
        // Runs segmentEmoji during construction with maxEmoji 1 and stripping on, so hasGlyph is
        // never consulted. value and store must already be assigned, as they are above.
        if (!set.isEmpty()) {
            for (codePoints in set as Set<IntArray>) {
                val s = String(codePoints, 0, codePoints.size)
                val callback = StringCallback(s, 1)
                segmentEmoji(s, 0, s.length, 1, true, callback)
            }
        }
    }

    constructor(exchange: Exchange) {
        kind = 2
        store = exchange
        val codec = exchange.codec
        context = BodySink(exchange, codec.connection().output(), -1L, true)
        value = BodySource(exchange, codec.connection().input(), -1L, true)
    }

    constructor(state: ResolvedState, next: MultiHolder) {
        kind = 12
        value = state
        store = next
        context = state.initialValue
    }

    constructor(root: LayoutNode) {
        kind = 0
        context = root
        store = ArrayList<Any?>()
        value = root
    }
    */
}
