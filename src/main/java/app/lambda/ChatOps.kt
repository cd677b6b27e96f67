package app.lambda

import android.content.Context
import api.ToastItem
import app.chat.ui.AssistantCardContent
import app.chat.ui.AssistantSelectAction
import app.chat.ui.ChatUiLambda
import app.dispatch.DispatchAction
import app.launch.LaunchAction
import app.provider.ProviderItemAction
import app.provider.ui.ProviderScreens
import app.richtext.CodeBlock
import app.richtext.InlinePalette
import app.richtext.IconActionButton
import app.richtext.copyable
import app.richtext.iconTint
import app.skills.SkillSheetItems
import app.ui.screens.ComponentsKt
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import workspace.WorkspaceDefaults
import workspace.WorkspaceManager
import workspace.WorkspaceOperation
import p0.*
import m0.*
import y.*
import i1.*
import o1.*

// Composable lambda bodies; which one runs is picked by [kind].
@Suppress("UNCHECKED_CAST")
class ChatOps(
    o: Any?,
    o2: Any?,
    o3: Any?,
    o4: Any?,
    i: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * kind picks the branch in invoke: 0 top bar, 1 assistant list, 2 toast, 3 code block copy, 4
     * inline code copy, 5 provider chips, 6 skill sheet, 7 workspace permission toggles, and any
     * other value the workspace entries view. The four Any? slots are cast only when invoke runs,
     * so a kind paired with the wrong arguments fails there with ClassCastException, not at
     * construction.
     */
    val kind: Int = i
    val primary: Any? = o2
    val secondary: Any? = o3
    val tertiary: Any? = o4
    val payload: Any? = o

    /**
     * p1 is read only by the default branch, as the padding. p3 is the changed-flag int in every
     * branch except kind 2, which never reads it and so has no skip path.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = b1.n_2.a
        val empty = p0.k_2.a
        when (kind) {
            /* Kind 0 (a top-bar icon button) waits for ChatOpsTopBarAction(context, three states)
               and ChatOpsSingletons.topBarIcon: what the action does with its three states is not
               told anywhere in the tree.
            0 -> {
                val context = payload as Context
                val firstState = primary as p0.t0_2<*>
                val secondState = secondary as p0.t0_2<*>
                val thirdState = tertiary as p0.t0_2<*>
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val impl = composer as p0.p_2
                // nothing changed: skip the group
                if ((changed and 0x11) == 16) {
                    // Reached only when changed has bit 0x10 set and bit 0x01 clear: 16 or 18
                    // qualifies, 17 does not. The same test guards kinds 1 and 3 through 7.
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val contextChanged = impl.h(context)
                var onClick = impl.K()
                // A new top-bar action is built only when the context check returns true or the
                // previous value is `empty`; otherwise the earlier one is reused.
                if (contextChanged || onClick === empty) {
                    onClick = ChatOpsTopBarAction(context, firstState, secondState, thirdState)
                    impl.f0(onClick)
                }
                z2_2.f(onClick as () -> Unit, null, false, null, ChatOpsSingletons.topBarIcon, impl, 196608, 30)
                return Unit
            }
            */
            1 -> {
                val assistants = payload as List<Assistant>
                val currentId = secondary as String?
                val onSelect = tertiary as (String) -> Unit
                val showSheet = primary as p0.t0_2<*>
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val impl = composer as p0.p_2
                if ((changed and 0x11) == 16) {
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val padded = androidx.compose.foundation.layout.b_2.g(
                    androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), 16f)
                val columnPolicy = x.s_2.a(x.j.g(8f), b1.b_2.u, composer, 6)
                // emit the column node
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = b1.a_2.c(padded, composer)
                val factory = a2.k_2.b
                impl.Z()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.i0()
                }
                p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                p0.d_2.X(localMap, composer, a2.k_2.e)
                val setKeyHash = a2.k_2.g
                if (impl.O || impl.K() != keyHash) {
                    p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                }
                p0.d_2.X(materialized, composer, a2.k_2.d)
                val title = i8.g_2.M(R.string.assistants, composer)
                val typographyLocal = m0.i7_2.a
                m0.d7_2.b(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (impl.k(typographyLocal) as m0.h7_2).g, composer, 0, 0, 65534)
                impl.V(-178044597)
                for (assistant in assistants) {
                    // A null currentId matches no assistant, so no card is highlighted. If ids
                    // repeat, every card with the matching id is highlighted.
                    val selected = assistant.id == currentId
                    val needsUpdate = impl.f(onSelect) or impl.h(assistant)
                    var onClick = impl.K()
                    // A new select action is built when onSelect or this assistant fails its
                    // check, or when nothing was stored yet. Because the check sits inside the
                    // loop, each assistant keeps its own action.
                    if (needsUpdate || onClick === empty) {
                        onClick = AssistantSelectAction(onSelect, assistant, showSheet, 0)
                        impl.f0(onClick)
                    }
                    val fullWidth = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    val containerColor: Long
                    if (selected) {
                        impl.V(-18201581)
                        containerColor = (impl.k(m0.w0_2.a) as m0.u0_2).c
                        impl.p(false)
                    } else {
                        impl.V(-18199158)
                        containerColor = (impl.k(m0.w0_2.a) as m0.u0_2).p
                        impl.p(false)
                    }
                    z2_2.d(onClick as () -> Unit, fullWidth, false, null, z2_2.j(containerColor, composer), null,
                        x0.f_2.b(-1006661586, AssistantCardContent(assistant, selected), composer), composer, 100663344)
                }
                impl.p(false)
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 12f), composer)
                impl.p(true)
                return Unit
            }
            /* Kind 2 is the compiled second form of the AnimatedVisibility content of the built
               AnimatedToastItem (app/ui/screens/ComponentsKt.kt): ToastMessage with its action and close.
            2 -> {
                val toast = payload as ToastItem
                val onAction = tertiary as Function1<*, *>
                val firstState = primary as p0.t0_2<*>
                val secondState = secondary as p0.t0_2<*>
                val composer = p2 as p0.l_2
                val impl = composer as p0.p_2
                // Kind 2 has no skip check, so both dependency checks run on every call.
                val needsUpdate = impl.f(onAction) or impl.h(toast)
                var onDismiss = impl.K()
                if (needsUpdate || onDismiss === empty) {
                    onDismiss = ChatOpsAction(onAction, 16, toast)
                    impl.f0(onDismiss)
                }
                val statesChanged = impl.f(firstState) or impl.f(secondState)
                var onSecondary = impl.K()
                if (statesChanged || onSecondary === empty) {
                    onSecondary = StatePairAction(firstState, secondState, 6)
                    impl.f0(onSecondary)
                }
                ComponentsKt.ToastBanner(toast, onDismiss as () -> Unit, onSecondary as () -> Unit, impl, 0)
                return Unit
            }
            */
            3 -> {
                val block = primary as CodeBlock
                val inlineCodePalette = secondary as InlinePalette
                val clipboard = tertiary as b2.u1_2
                val context = payload as Context
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val impl = composer as p0.p_2
                if ((changed and 0x11) == 16) {
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // A block whose copyable flag is false renders no copy button.
                if (block.copyable) {
                    impl.V(-2132828622)
                    val icon = s1.c_2.t()
                    val description = i8.g_2.M(R.string.copy, impl)
                    val tint = inlineCodePalette.iconTint
                    val needsUpdate = impl.h(clipboard) or impl.f(block) or impl.h(context)
                    var onClick = impl.K()
                    if (needsUpdate || onClick === empty) {
                        onClick = DispatchAction(clipboard, block, context, 15)
                        impl.f0(onClick)
                    }
                    IconActionButton(icon, description, tint, onClick as () -> Unit, impl, 0)
                    impl.p(false)
                } else {
                    impl.V(-2132416353)
                    impl.p(false)
                }
                return Unit
            }
            4 -> {
                val code = primary as String?
                val inlineCodePalette = secondary as InlinePalette
                val clipboard = tertiary as b2.u1_2
                val context = payload as Context
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val impl = composer as p0.p_2
                if ((changed and 0x11) == 16) {
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // Null, empty and whitespace-only code, e.g. "  ", shows no copy button.
                if (code != null && !code.isBlank()) {
                    impl.V(1355079461)
                    val icon = s1.c_2.t()
                    val description = i8.g_2.M(R.string.copy, impl)
                    val tint = inlineCodePalette.iconTint
                    val needsUpdate = impl.h(clipboard) or impl.f(code) or impl.h(context)
                    var onClick = impl.K()
                    if (needsUpdate || onClick === empty) {
                        onClick = ClipboardAction(clipboard, code, context, 1)
                        impl.f0(onClick)
                    }
                    IconActionButton(icon, description, tint, onClick as () -> Unit, impl, 0)
                    impl.p(false)
                } else {
                    impl.V(1355489808)
                    impl.p(false)
                }
                return Unit
            }
            5 -> {
                val names = payload as List<String>
                val activeName = primary as String?
                val onActivate = secondary as (String) -> Unit
                val onDelete = tertiary as (String) -> Unit
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val impl = composer as p0.p_2
                if ((changed and 0x11) == 16) {
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                for (item in names) {
                    // A null activeName marks no chip active. Duplicate names each get their own
                    // chip, and every one equal to activeName shows as active.
                    val active = item == activeName
                    // Each chip gets two lambdas, built from the same item string and told apart
                    // only by the codes 5 (activate) and 6 (delete).
                    val activateChanged = impl.f(onActivate) or impl.f(item)
                    var activate = impl.K()
                    if (activateChanged || activate === empty) {
                        activate = ProviderItemAction(5, item, onActivate)
                        impl.f0(activate)
                    }
                    val deleteChanged = impl.f(onDelete) or impl.f(item)
                    var delete = impl.K()
                    if (deleteChanged || delete === empty) {
                        delete = ProviderItemAction(6, item, onDelete)
                        impl.f0(delete)
                    }
                    ProviderScreens.ProviderChip(item, active, activate as () -> Unit, delete as () -> Unit, impl, 0)
                }
                return Unit
            }
            6 -> {
                val launcher = payload as c.l_2
                val sheetState = primary as p0.t0_2<*>
                val importUrl = secondary as p0.t0_2<*>
                val importManualContent = tertiary as p0.t0_2<*>
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val impl = composer as p0.p_2
                if ((changed and 0x11) == 16) {
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // Padding is 24 horizontal and 8 vertical. The option rows are separated by 4f
                // spacers, and a 16f spacer closes the sheet.
                val horizontalPadding = 24f
                val verticalPadding = 8f
                val padded = androidx.compose.foundation.layout.b_2.h(modifier, horizontalPadding, verticalPadding)
                val columnPolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                // emit the column node
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = b1.a_2.c(padded, composer)
                val factory = a2.k_2.b
                impl.Z()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.i0()
                }
                p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                p0.d_2.X(localMap, composer, a2.k_2.e)
                val setKeyHash = a2.k_2.g
                if (impl.O || impl.K() != keyHash) {
                    p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                }
                p0.d_2.X(materialized, composer, a2.k_2.d)
                val title = i8.g_2.M(R.string.skills_new, composer)
                val typographyLocal = m0.i7_2.a
                val titleStyle = (impl.k(typographyLocal) as m0.h7_2).g
                m0.d7_2.b(title, androidx.compose.foundation.layout.b_2.k(modifier, 0.0f, 0.0f, 0.0f, 12f, 7), 0L, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 65532)
                val fileIcon = y8.j.E()
                val fileLabel = i8.g_2.M(R.string.skills_import_file, composer)
                val launcherChanged = impl.h(launcher)
                var onImportFile = impl.K()
                if (launcherChanged || onImportFile === empty) {
                    onImportFile = LaunchAction(launcher, 5, sheetState)
                    impl.f0(onImportFile)
                }
                SkillSheetItems.OptionRow(fileIcon, fileLabel, onImportFile as () -> Unit, composer, 0)
                val gap = 4f
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, gap), composer)
                // build and cache the link icon on first use
                var linkIcon = c7.y_2.f
                if (linkIcon == null) {
                    val builder = o1.e_2("Filled.Link", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = o1.i0.a
                    val fill = i1.t0_2(i1.w_2.b)
                    val path = o1.g_2(0)
                    path.j(3.9f, 12.0f)
                    path.e(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                    path.g(4.0f)
                    path.h(11.0f, 7.0f)
                    path.h(7.0f, 7.0f)
                    path.e(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                    path.l(2.24f, 5.0f, 5.0f, 5.0f)
                    path.g(4.0f)
                    path.p(-1.9f)
                    path.h(7.0f, 15.1f)
                    path.e(-1.71f, 0.0f, -3.1f, -1.39f, -3.1f, -3.1f)
                    path.c()
                    path.j(8.0f, 13.0f)
                    path.g(8.0f)
                    path.p(-2.0f)
                    path.h(8.0f, 11.0f)
                    path.p(2.0f)
                    path.c()
                    path.j(17.0f, 7.0f)
                    path.g(-4.0f)
                    path.p(1.9f)
                    path.g(4.0f)
                    path.e(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                    path.l(-1.39f, 3.1f, -3.1f, 3.1f)
                    path.g(-4.0f)
                    path.h(13.0f, 17.0f)
                    path.g(4.0f)
                    path.e(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                    path.l(-2.24f, -5.0f, -5.0f, -5.0f)
                    path.c()
                    o1.e_2.a(builder, path.c, fill)
                    linkIcon = builder.b()
                    c7.y_2.f = linkIcon
                }
                val urlLabel = i8.g_2.M(R.string.skills_import_url, composer)
                var onImportUrl = impl.K()
                if (onImportUrl === empty) {
                    onImportUrl = StatePairAction(sheetState, importUrl, 10)
                    impl.f0(onImportUrl)
                }
                SkillSheetItems.OptionRow(linkIcon, urlLabel, onImportUrl as () -> Unit, composer, 384)
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, gap), composer)
                // build and cache the note-add icon on first use
                var noteAddIcon = s1.c_2.e
                if (noteAddIcon == null) {
                    val builder = o1.e_2("Filled.NoteAdd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = o1.i0.a
                    val fill = i1.t0_2(i1.w_2.b)
                    val path = o1.g_2(0)
                    path.j(14.0f, 2.0f)
                    path.h(6.0f, 2.0f)
                    path.e(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.h(4.0f, 20.0f)
                    path.e(0.0f, 1.1f, 0.89f, 2.0f, 1.99f, 2.0f)
                    path.h(18.0f, 22.0f)
                    path.e(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.h(20.0f, 8.0f)
                    path.i(-6.0f, -6.0f)
                    path.c()
                    path.j(16.0f, 16.0f)
                    path.g(-3.0f)
                    path.p(3.0f)
                    path.g(-2.0f)
                    path.p(-3.0f)
                    path.h(8.0f, 16.0f)
                    path.p(-2.0f)
                    path.g(3.0f)
                    path.p(-3.0f)
                    path.g(2.0f)
                    path.p(3.0f)
                    path.g(3.0f)
                    path.p(2.0f)
                    path.c()
                    path.j(13.0f, 9.0f)
                    path.h(13.0f, 3.5f)
                    path.h(18.5f, 9.0f)
                    path.h(13.0f, 9.0f)
                    path.c()
                    o1.e_2.a(builder, path.c, fill)
                    noteAddIcon = builder.b()
                    s1.c_2.e = noteAddIcon
                }
                val manualLabel = i8.g_2.M(R.string.skills_create_manual, composer)
                var onCreateManual = impl.K()
                if (onCreateManual === empty) {
                    onCreateManual = StatePairAction(sheetState, importManualContent, 11)
                    impl.f0(onCreateManual)
                }
                SkillSheetItems.OptionRow(noteAddIcon, manualLabel, onCreateManual as () -> Unit, composer, 384)
                x.b_2.b(androidx.compose.foundation.layout.c_2.f(modifier, 16f), composer)
                impl.p(true)
                return Unit
            }
            7 -> {
                val state = payload as WorkspaceEntity?
                val scope = primary as m7.c_2
                val manager = secondary as WorkspaceManager
                val agentId = tertiary as String?
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val startAlignment = b1.b_2.u
                val impl = composer as p0.p_2
                if ((changed and 0x11) == 16) {
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                val padded = androidx.compose.foundation.layout.b_2.g(modifier, 12f)
                val columnPolicy = x.s_2.a(x.j.c, startAlignment, composer, 0)
                // emit the outer column node
                val keyHash = impl.P
                val localMap = impl.m()
                val materialized = b1.a_2.c(padded, composer)
                val factory = a2.k_2.b
                impl.Z()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.i0()
                }
                p0.d_2.X(columnPolicy, composer, a2.k_2.f)
                p0.d_2.X(localMap, composer, a2.k_2.e)
                val setKeyHash = a2.k_2.g
                if (impl.O || impl.K() != keyHash) {
                    p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                }
                p0.d_2.X(materialized, composer, a2.k_2.d)
                // A null entity and a null permissions map both end up as an empty map, so every
                // row then shows its category default.
                var toggles: Map<String, Boolean>? = if (state != null) {
                    state.permissions()
                } else {
                    null
                }
                if (toggles == null) {
                    toggles = emptyMap()
                }
                impl.V(-1232340088)
                // Rows appear in this fixed order: read, write, execute. The label and description
                // strings are fetched again on every pass.
                for (row in listOf(
                    Triple(WorkspaceOperation.READ_FILE,
                        i8.g_2.M(R.string.workspace_cat_read, composer),
                        i8.g_2.M(R.string.workspace_cat_read_desc, composer)),
                    Triple(WorkspaceOperation.WRITE_FILE,
                        i8.g_2.M(R.string.workspace_cat_write, composer),
                        i8.g_2.M(R.string.workspace_cat_write_desc, composer)),
                    Triple(WorkspaceOperation.EXECUTE_FILE,
                        i8.g_2.M(R.string.workspace_cat_execute, composer),
                        i8.g_2.M(R.string.workspace_cat_execute_desc, composer)),
                )) {
                    val category = row.first
                    val label = row.second
                    val description = row.third
                    val defaults = WorkspaceDefaults.categoryDefaults
                    // Toggles are stored under "category:" plus the enum constant name, e.g.
                    // "category:READ_FILE". Renaming a WorkspaceOperation constant changes the
                    // key, so a toggle stored under the old name is no longer found and the
                    // category default applies instead.
                    val key = "category:" + category.name
                    val stored = toggles[key]
                    // a stored toggle wins over the category default
                    val enabled: Boolean
                    if (stored != null) {
                        enabled = stored
                    } else {
                        // A category with no entry in categoryDefaults and no stored toggle shows
                        // as off (false).
                        val fallback = defaults[category]
                        enabled = fallback ?: false
                    }
                    val centerVertically = b1.b_2.s
                    val rowPolicy = x.c1_2.b(x.j.a, centerVertically, composer, 48)
                    // emit the row node
                    val rowKeyHash = impl.P
                    val rowLocalMap = impl.m()
                    val rowModifier = b1.a_2.c(modifier, composer)
                    val rowFactory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(rowFactory)
                    } else {
                        impl.i0()
                    }
                    val setPolicy = a2.k_2.f
                    p0.d_2.X(rowPolicy, composer, setPolicy)
                    val setLocals = a2.k_2.e
                    p0.d_2.X(rowLocalMap, composer, setLocals)
                    val setHash = a2.k_2.g
                    if (impl.O || impl.K() != rowKeyHash) {
                        p0.z0_2.o(rowKeyHash, impl, rowKeyHash, setHash)
                    }
                    val setModifier = a2.k_2.d
                    p0.d_2.X(rowModifier, composer, setModifier)
                    val weighted = x.e1_2.a(1.0f)
                    val textColumnPolicy = x.s_2.a(x.j.c, startAlignment, composer, 0)
                    // emit the text column node
                    val textKeyHash = impl.P
                    val textLocalMap = impl.m()
                    val textModifier = b1.a_2.c(weighted, composer)
                    impl.Z()
                    if (impl.O) {
                        impl.l(rowFactory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(textColumnPolicy, composer, setPolicy)
                    p0.d_2.X(textLocalMap, composer, setLocals)
                    if (impl.O || impl.K() != textKeyHash) {
                        p0.z0_2.o(textKeyHash, impl, textKeyHash, setHash)
                    }
                    p0.d_2.X(textModifier, composer, setModifier)
                    val typographyLocal = m0.i7_2.a
                    m0.d7_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (impl.k(typographyLocal) as m0.h7_2).k, composer, 0, 0, 65534)
                    val descriptionStyle = (impl.k(typographyLocal) as m0.h7_2).l
                    m0.d7_2.b(description, null, (impl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, descriptionStyle, composer, 0, 0, 65530)
                    impl.p(true)
                    val needsUpdate = impl.h(scope) or impl.h(manager) or impl.f(agentId) or impl.f(key)
                    var onToggle = impl.K()
                    // The toggle lambda depends on scope, manager, agentId and the category key,
                    // so each of the three rows keeps a separate lambda.
                    if (needsUpdate || onToggle === empty) {
                        onToggle = ChatUiLambda(scope, manager, agentId, key, 3)
                        impl.f0(onToggle)
                    }
                    androidx.compose.material3.a_2.a(enabled, onToggle as (Boolean) -> Unit, null, false, null,
                        composer, 0, 124)
                    impl.p(true)
                }
                impl.p(false)
                impl.p(true)
                return Unit
            }
            /* The else kind is the compiled second form of the Scaffold content of the built
               workspaceListScreen (app/workspace/WorkspaceScreens.kt): the empty text, else the rows
               (ChatUiLambda kind 4: open, rename and delete targets).
            else -> {
                val entriesState = payload as p0.e2_2<*>
                val onOpen = tertiary as Function1<*, *>
                val firstState = primary as p0.t0_2<*>
                val secondState = secondary as p0.t0_2<*>
                val padding = p1 as x.x0_2
                val composer = p2 as p0.l_2
                val changed = p3 as Int
                val impl = composer as p0.p_2
                // fold the padding change into the dirty flags, then skip if unchanged
                if (((if ((changed and 6) == 0) changed or (if (impl.f(padding)) 4 else 2) else changed) and 0x13) == 18) {
                    if (impl.B()) {
                        impl.P()
                        return Unit
                    }
                }
                // value is cast to List, so the state must hold a list. An empty list shows the
                // empty-title text in place of the entries content.
                if ((entriesState.value as List<*>).isEmpty()) {
                    impl.V(2102817268)
                    val padded = androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.c,
                        padding)
                    val boxPolicy = x.n_2.e(b1.b_2.m, false)
                    // emit the box node
                    val keyHash = impl.P
                    val localMap = impl.m()
                    val materialized = b1.a_2.c(padded, impl)
                    val factory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(boxPolicy, impl, a2.k_2.f)
                    p0.d_2.X(localMap, impl, a2.k_2.e)
                    val setKeyHash = a2.k_2.g
                    if (impl.O || impl.K() != keyHash) {
                        p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                    }
                    p0.d_2.X(materialized, impl, a2.k_2.d)
                    m0.d7_2.b(i8.g_2.M(R.string.workspace_empty_title, impl), null,
                        (impl.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl,
                        0, 0, 131066)
                    impl.p(true)
                    impl.p(false)
                } else {
                    impl.V(2103123083)
                    val padded = androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.c,
                        padding)
                    val needsUpdate = impl.f(entriesState) or impl.f(onOpen)
                    var content = impl.K()
                    // The list content is rebuilt when the entries state or onOpen fails its
                    // check, or when nothing was stored yet.
                    if (needsUpdate || content === empty) {
                        content = ChatUiLambda(entriesState, onOpen, firstState, secondState, 4)
                        impl.f0(content)
                    }
                    x3.f_2.a(padded, null, null, null, null, null, false, content as (Any?) -> Unit, impl, 0, 254)
                    impl.p(false)
                }
                return Unit
            }
            */
            else -> return Unit
        }
    }

    /**
     * Serves kinds 3 and 4. o lands in primary, where kind 3 casts it to CodeBlock and kind 4 to
     * String?. context moves to payload. i is passed through unchanged, so the caller must supply
     * 3 or 4.
     */
    constructor(
        o: Any?,
        palette: InlinePalette,
        clipboard: b2.u1_2,
        context: Context,
        i: Int,
    ) : this(
        o = context,
        o2 = o,
        o3 = palette,
        o4 = clipboard,
        i = i,
    )

    /**
     * Serves kind 2 and the default branch. payload is the ToastItem or the entries state, the
     * function always lands in tertiary, and the two states fill primary and secondary, matching
     * the casts in those branches.
     */
    constructor(
        o: Any?,
        c: Function1<*, *>,
        t0: p0.t0_2<*>,
        t01: p0.t0_2<*>,
        i: Int,
    ) : this(
        o = o,
        o2 = t0,
        o3 = t01,
        o4 = c,
        i = i,
    )

    /**
     * Always kind 1, with s as the current assistant id. s is non-null here, but the branch also
     * accepts a null id, in which case no card is selected.
     */
    constructor(
        list: List<Assistant>,
        s: String,
        c: (String) -> Unit,
        t0: p0.t0_2<*>,
    ) : this(
        o = list,
        o2 = t0,
        o3 = s,
        o4 = c,
        i = 1,
    )
}
