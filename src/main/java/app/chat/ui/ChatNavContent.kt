/*
 * Renders the app's navigation shell with Jetpack Compose, using two kinds of instance that share
 * the same set of fields. A root instance, built by the second constructor, lays out one full-size
 * container with a background colour. It builds a MarkdownStyle from three AppSettings fields and
 * hands every one of its fields to ChatNavHostContent. A screen instance, built by the first
 * constructor, is invoked once per NavEntry: it maps the entry's route to a Screen, switches on
 * that screen's ordinal and calls one screen composable from the settings, provider, assistant,
 * collection, MCP, workspace, code viewer, feature or debug modules. Most callbacks given to those
 * screens are small action objects over navigator, viewModel, scope, context or an editing state,
 * and each is cached through the composer.
 */
package app.chat.ui

import app.rootfs.ChatWorkspaceRuntime
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.actions.CapturedAction
import app.assistant.editor.AssistantScreens
import app.chat4.ChatViewModel
import app.collection.ui.CollectionScreens
import app.common.ContextAction
import app.common.FeatureDetailScreen
import app.common.FeatureScreen
import app.common.ServerNavigateAction
import app.mcp.ui.McpScreens
import app.navigation.NavEntry
import app.navigation.NavigationDispatcher
import app.navigation.Navigator
import app.provider.ui.ProviderScreens
import app.richtext.CodeViewer
import app.richtext.MarkdownLocals
import app.richtext.MarkdownStyle
import app.assistants.AppSettings
import app.settings.ui.SettingsScreens
import app.workspace.WorkspaceScreens
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.UserProfile
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.jaltaRix.carter.debug.ui.DebugScreens
import kotlin.NoWhenBranchMatchedException
import p0.*
import m0.*
import app.richtext.a
import app.chat.ui.ChatActionHandler2 as ViewModelAction

// Two composable bodies share this class: variant 0 draws the full-size themed root and provides the
// markdown style, variant 1 renders the screen that belongs to a navigation entry.
class ChatNavContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses which body invoke runs. 0 runs the root container path and any other value runs the
     * per-entry screen path. The first constructor sets it to 1 and the second to 0, and nothing
     * else in the class assigns it.
     */
    val variant: Int
    /**
     * Used by the screen path only in branch 0, where it goes to m0.d4_2.c and to both
     * ChatDrawerContent and ChatMainContent. The root path passes it on unchanged to
     * ChatNavHostContent.
     */
    val drawerState: m0.n1_2
    /**
     * Shared by nearly every screen branch. Route arguments such as scrollTarget, serverId, code,
     * dark and workspaceId are read from navigator.current().arguments. Most cached callbacks
     * capture it and are rebuilt when the check on navigator returns true.
     */
    val navigator: Navigator
    /**
     * Supplies mcpServerManager to the MCP list, detail and tools branches and workspaceManager to
     * the workspace list and editor branches; both are read on every pass and not cached. The
     * ViewModel* actions capture it, and FeatureScreen and FeatureDetailScreen receive it
     * directly.
     */
    val viewModel: ChatViewModel
    /**
     * Passed only to SettingsScreens.settings and, on the root path, to ChatNavHostContent.
     */
    val screenScope: t.l1_2
    /**
     * Captured by ScopedViewModelAction in the MCP editor and workspace list branches and by
     * CapturedAction in the workspace list. It is also passed to the drawer and main content.
     * Those cached actions include a check on scope, so they are rebuilt when it returns true.
     */
    val scope: h7.z_2
    /**
     * Read by the screen path only in the MCP tools branch, which hands it straight to
     * McpScreens.serverTools.
     */
    val navigationDispatcher: NavigationDispatcher
    /**
     * Wherever its value is cast, it must be a non-null List of WorkspaceEntity. The assistant
     * editor branch keeps only READY entries, and the workspace detail branch looks one up by id.
     * The workspace editor action and ChatMainContent receive the state object itself.
     */
    val workspacesState: p0.e2_2<Any?>
    /**
     * Captured by WorkspaceEditorAction and ContextAction and passed to ChatMainContent. Each
     * capturing action includes a check on context, so it is rebuilt when that check returns true.
     */
    val context: Context
    /**
     * Passed as is to ChatMainContent and to AssistantScreens.assistantEditor; this class never
     * reads or changes it.
     */
    val assistantChoices: ArrayList<Any?>
    /**
     * drawerItems and drawerKeys reach only ChatDrawerContent in screen branch 0 and, on the root
     * path, ChatNavHostContent.
     */
    val drawerItems: ArrayList<Any?>
    val drawerKeys: Set<*>
    /**
     * Given to both ChatDrawerContent and ChatMainContent in screen branch 0; no other branch uses
     * it.
     */
    val onDrawerAction: v6.c_2
    /**
     * The root path reads markdownTextScale, markdownLineSpacing and markdownCodeTheme from its
     * value, which must be a non-null AppSettings or the cast throws. Screen branch 0 also passes
     * the state to the drawer and main content.
     */
    val renderSettingsState: p0.t0_2<Any?>
    /**
     * Its value is read as a nullable List by the settings and assistant list branches. The state
     * object itself goes to the drawer and the main content.
     */
    val assistantsState: p0.t0_2<Any?>
    /**
     * The settings and settings editor branches read it as AppSettings?. The assistant list branch
     * (assistantId) and provider list branch (providerId, modelId) read it as non-null
     * AppSettings, so those two routes need a non-null value or the cast throws.
     */
    val settingsState: p0.t0_2<Any?>
    /**
     * Nullable and only passed on, to ChatMainContent and ChatNavHostContent; no branch here reads
     * it.
     */
    val initialRequest: g6.j?
    val conversation: Conversation?
    val assistant: Assistant?
    val providerConfig: ProviderConfig?
    val enabled: Boolean
    /**
     * Its value is read as a nullable List by the settings and provider list branches, and the
     * state goes to ChatMainContent.
     */
    val providersState: p0.t0_2<Any?>
    /**
     * mainState and onMainAction are used only by ChatMainContent in screen branch 0.
     */
    val mainState: p0.t0_2<Any?>
    val onMainAction: v6.a_2
    /**
     * Read as UserProfile? by the settings and profile editor branches; a null value reaches those
     * screens as null.
     */
    val profileState: p0.e2_2<Any?>
    /**
     * Read as a nullable List by the settings, assistant editor and collection manager branches.
     */
    val collectionsState: p0.e2_2<Any?>
    /**
     * mainExtraState and mainStatusState are never read in this class; they only reach
     * ChatMainContent and ChatNavHostContent.
     */
    val mainExtraState: p0.e2_2<Any?>
    val mainStatusState: p0.e2_2<Any?>
    /**
     * Holds the provider shown by the provider editor. The provider list branch hands this state
     * to NavigateWithState and SelectWithState. The provider editor branch reads it as
     * ProviderConfig? and hands it to NavigateWithState and ViewModelNavigateAction. The editor
     * displays whatever value the state holds when that branch composes.
     */
    val editingProviderState: p0.t0_2<Any?>
    /**
     * Read only by the MCP server editor branch. That branch casts the value to a non-null List
     * and searches it for the McpServerConfig whose id equals the serverId argument.
     */
    val mcpServersState: p0.t0_2<Any?>
    /**
     * The assistant list branch gives this state to SelectWithState. The assistant editor branch
     * reads it as Assistant? and gives it to ViewModelNavigateAction and CapturedAction, so both
     * branches work on the same state object.
     */
    val editingAssistantState: p0.t0_2<Any?>
    /**
     * Read as String? only by the provider list branch, where a null value is passed through as
     * null.
     */
    val providerMessageState: p0.e2_2<Any?>

    /**
     * Builds a screen-path instance by setting variant to 1 and copying each parameter into the
     * field of the same name. Its parameter order differs from the other constructor's: this one
     * starts with context, assistant and conversation. Call sites must follow this list position
     * by position.
     */
    constructor(
        context: Context, assistant: Assistant?, conversation: Conversation?, providerConfig: ProviderConfig?,
        initialRequest: g6.j?, scope: h7.z_2, assistantChoices: ArrayList<Any?>, drawerItems: ArrayList<Any?>,
        drawerKeys: Set<*>, navigationDispatcher: NavigationDispatcher, navigator: Navigator,
        drawerState: m0.n1_2, renderSettingsState: p0.t0_2<Any?>, assistantsState: p0.t0_2<Any?>, settingsState: p0.t0_2<Any?>,
        providersState: p0.t0_2<Any?>, mainState: p0.t0_2<Any?>, editingProviderState: p0.t0_2<Any?>, mcpServersState: p0.t0_2<Any?>,
        editingAssistantState: p0.t0_2<Any?>, workspacesState: p0.e2_2<Any?>, profileState: p0.e2_2<Any?>,
        collectionsState: p0.e2_2<Any?>, mainExtraState: p0.e2_2<Any?>, mainStatusState: p0.e2_2<Any?>,
        providerMessageState: p0.e2_2<Any?>, viewModel: ChatViewModel, screenScope: t.l1_2, onMainAction: v6.a_2,
        onDrawerAction: v6.c_2, enabled: Boolean
    ) {
        variant = 1
        this.drawerState = drawerState
        this.navigator = navigator
        this.viewModel = viewModel
        this.screenScope = screenScope
        this.scope = scope
        this.navigationDispatcher = navigationDispatcher
        this.workspacesState = workspacesState
        this.context = context
        this.assistantChoices = assistantChoices
        this.drawerItems = drawerItems
        this.drawerKeys = drawerKeys
        this.onDrawerAction = onDrawerAction
        this.renderSettingsState = renderSettingsState
        this.assistantsState = assistantsState
        this.settingsState = settingsState
        this.initialRequest = initialRequest
        this.conversation = conversation
        this.assistant = assistant
        this.providerConfig = providerConfig
        this.enabled = enabled
        this.providersState = providersState
        this.mainState = mainState
        this.onMainAction = onMainAction
        this.profileState = profileState
        this.collectionsState = collectionsState
        this.mainExtraState = mainExtraState
        this.mainStatusState = mainStatusState
        this.editingProviderState = editingProviderState
        this.mcpServersState = mcpServersState
        this.editingAssistantState = editingAssistantState
        this.providerMessageState = providerMessageState
    }

    /**
     * Builds a root-path instance by setting variant to 0. Its parameters start with
     * renderSettingsState, navigator and drawerState rather than context. Each parameter is stored
     * in the field of the same name, so both kinds of instance expose the same fields to invoke.
     */
    constructor(
        renderSettingsState: p0.t0_2<Any?>, navigator: Navigator, drawerState: m0.n1_2, viewModel: ChatViewModel,
        screenScope: t.l1_2, scope: h7.z_2, navigationDispatcher: NavigationDispatcher, workspacesState: p0.t0_2<Any?>,
        context: Context, assistantChoices: ArrayList<Any?>, drawerItems: ArrayList<Any?>, drawerKeys: i6.i_2,
        onDrawerAction: v6.c_2, assistantsState: p0.t0_2<Any?>, settingsState: p0.t0_2<Any?>, initialRequest: g6.j?,
        conversation: Conversation?, assistant: Assistant?, providerConfig: ProviderConfig?, enabled: Boolean,
        providersState: p0.t0_2<Any?>, mainState: p0.t0_2<Any?>, onMainAction: v6.a_2, profileState: p0.t0_2<Any?>,
        collectionsState: p0.t0_2<Any?>, mainExtraState: p0.t0_2<Any?>, mainStatusState: p0.t0_2<Any?>,
        editingProviderState: p0.t0_2<Any?>, mcpServersState: p0.t0_2<Any?>, editingAssistantState: p0.t0_2<Any?>,
        providerMessageState: p0.t0_2<Any?>
    ) {
        variant = 0
        this.renderSettingsState = renderSettingsState
        this.navigator = navigator
        this.drawerState = drawerState
        this.viewModel = viewModel
        this.screenScope = screenScope
        this.scope = scope
        this.navigationDispatcher = navigationDispatcher
        this.workspacesState = workspacesState
        this.context = context
        this.assistantChoices = assistantChoices
        this.drawerItems = drawerItems
        this.drawerKeys = drawerKeys
        this.onDrawerAction = onDrawerAction
        this.assistantsState = assistantsState
        this.settingsState = settingsState
        this.initialRequest = initialRequest
        this.conversation = conversation
        this.assistant = assistant
        this.providerConfig = providerConfig
        this.enabled = enabled
        this.providersState = providersState
        this.mainState = mainState
        this.onMainAction = onMainAction
        this.profileState = profileState
        this.collectionsState = collectionsState
        this.mainExtraState = mainExtraState
        this.mainStatusState = mainStatusState
        this.editingProviderState = editingProviderState
        this.mcpServersState = mcpServersState
        this.editingAssistantState = editingAssistantState
        this.providerMessageState = providerMessageState
    }

    /**
     * Single entry point for both bodies. With variant 0 the first argument is ignored, the second
     * must be the composer and the third the Int change flags. Otherwise the first must be a
     * NavEntry, the second the composer, and the third is ignored. An argument of another type
     * fails at its cast. Both paths return Unit.
     */
    override fun invoke(argument: Any?, composerArgument: Any?, changedArgument: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArgument as p0.l_2
                val changed = changedArgument as Int
                // The whole body is skipped only when the change flags masked with 0x11 equal 16
                // and B() returns true; then only P() is called. For example, flags 0x10 give 0x10
                // and 0x11 = 16, so B() decides. Flags 0x11 give 17 and flags 0x01 give 1, and
                // both always draw.
                if ((changed and 0x11) == 16 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    // The background modifier combines the FillElement with field n of the m0.u0_2
                    // value read through composerImpl.k(colorSchemeLocal), plus i1.m0_2.a. The
                    // colour is therefore read on each non-skipped pass.
                    val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.c
                    val colorSchemeLocal: p0.f2_2 = m0.w0_2.a
                    val composerImpl = composer as p0.p_2
                    val backgroundModifier: b1.q_2 = androidx.compose.foundation.a_2.b(
                        fillModifier, (composerImpl.k(colorSchemeLocal) as m0.u0_2).n, i1.m0_2.a
                    )
                    val measurePolicy: y1.d0_2 = x.n_2.e(b1.b_2.c, false)
                    // compoundKeyHash and localMap are read before Z() is called. The hash is
                    // compared with K() further down.
                    val compoundKeyHash = composerImpl.P
                    val localMap: p0.e1_2 = composerImpl.m()
                    val materializedModifier: b1.q_2 = b1.a_2.c(backgroundModifier, composer)
                    val nodeFactory: a2.j = a2.k_2.b
                    // After Z(), exactly one of l(nodeFactory) or i0() runs, chosen by O.
                    composerImpl.Z()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.i0()
                    }
                    // The measure policy, the local map, the key hash and the materialized
                    // modifier are each passed with their own a2.k_2 member. The key hash is
                    // passed only when O is true or K() returns a value other than
                    // compoundKeyHash.
                    p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                    p0.d_2.X(localMap, composer, a2.k_2.e)
                    val setKeyHash: a2.i_2 = a2.k_2.g
                    if (composerImpl.O || composerImpl.K() != compoundKeyHash) {
                        p0.z0_2.o(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    p0.d_2.X(materializedModifier, composer, a2.k_2.d)
                    // The MarkdownStyle is built fresh on every non-skipped pass from three reads
                    // of renderSettingsState.value. It is passed through localStyle.a together
                    // with ChatNavHostContent, which is wrapped by x0.f_2.b under a fixed key.
                    // ChatNavHostContent receives every field of this instance, with
                    // renderSettingsState placed after assistantsState and settingsState.
                    p0.d_2.a(
                        MarkdownLocals.localStyle.a(
                            MarkdownStyle(
                                (renderSettingsState.value as AppSettings).markdownTextScale,
                                (renderSettingsState.value as AppSettings).markdownLineSpacing,
                                (renderSettingsState.value as AppSettings).markdownCodeTheme
                            )
                        ),
                        x0.f_2.b(
                            1716184552,
                            ChatNavHostContent(
                                context, assistant, conversation, providerConfig, initialRequest, scope,
                                assistantChoices, drawerItems, drawerKeys, navigationDispatcher, navigator,
                                drawerState, assistantsState, settingsState, renderSettingsState, providersState,
                                mainState, editingProviderState, mcpServersState, editingAssistantState,
                                workspacesState, profileState, collectionsState, mainExtraState, mainStatusState,
                                providerMessageState, viewModel, screenScope, onMainAction, onDrawerAction, enabled
                            ),
                            composer
                        ),
                        composer,
                        56
                    )
                    // p(true) is the last call on the drawing path. The skipped path calls only
                    // P(), and neither Z() nor p(true).
                    composerImpl.p(true)
                }
                return Unit
            }
            else -> {
                // The entry supplies the route. Only the workspace editor branch reads
                // entry.arguments; every other branch that needs an argument reads
                // navigator.current().arguments.
                val entry = argument as NavEntry
                val composer = composerArgument as p0.l_2
                // Matching uses exact, case-sensitive equality with the Screen constant's name.
                // Any route with no match, including one that differs only in letter case, renders
                // the same branch as Screen.Chat.
                val screen = Screen.entries.firstOrNull { it.name == entry.route } ?: Screen.Chat
                // empty is p0.k_2.a. Each cached callback below is rebuilt when K() returns this
                // exact object, compared by identity with ===.
                val empty: p0.n0_2 = p0.k_2.a
                val composerImpl = composer as p0.p_2
                // Branches are chosen by ordinal, not by the Screen constant. Reordering the
                // Screen entries therefore changes which screen each route renders. Ordinals 0
                // through 22 all have a branch here; any other ordinal reaches the final else and
                // throws.
                when (screen.ordinal) {
                    0 -> {
                        // Every branch calls V with a constant of its own first and p(false) last.
                        // No two branches here share a constant, and a new branch follows the same
                        // shape.
                        composerImpl.V(770656836)
                        // The drawer receives ten of the fields and the main content twenty-four.
                        // Each is wrapped by x0.f_2.b with a fixed key. m0.d4_2.c also gets
                        // drawerState, null, false, 0L and the flag 196614. A new value needed by
                        // either composable must be added here and to this class's fields.
                        m0.d4_2.c(
                            x0.f_2.b(
                                2097657316,
                                ChatDrawerContent(
                                    drawerItems, drawerKeys, viewModel, scope, drawerState, navigator,
                                    onDrawerAction, renderSettingsState, assistantsState, settingsState
                                ),
                                composerImpl
                            ),
                            null, drawerState, false, 0L,
                            x0.f_2.b(
                                -331620801,
                                ChatMainContent(
                                    initialRequest, viewModel, conversation, assistant, providerConfig, enabled,
                                    renderSettingsState, settingsState, scope, drawerState, onDrawerAction,
                                    providersState, navigator, mainState, onMainAction, assistantChoices,
                                    workspacesState, context, profileState, assistantsState, collectionsState,
                                    mainExtraState, mainStatusState, editingProviderState
                                ),
                                composerImpl
                            ),
                            composerImpl, 196614
                        )
                        composerImpl.p(false)
                    }
                    1 -> {
                        composerImpl.V(779034896)
                        // The settings branch reads five states as nullable values, so a null
                        // state shows up as null rather than failing a cast. scrollTarget is the
                        // current entry's optional argument and is null when absent.
                        val settings = settingsState.value as AppSettings?
                        val providers = providersState.value as List<*>?
                        val assistants = assistantsState.value as List<*>?
                        val collections = collectionsState.value as List<*>?
                        val profile = profileState.value as UserProfile?
                        val scrollTarget = navigator.current().arguments["scrollTarget"] as String?
                        val onBackChanged = composerImpl.f(navigator)
                        // Every callback follows the same steps. f or h checks an input, K()
                        // returns the stored value, and a new action is created and passed to f0
                        // only when the check returned true or the stored value is empty;
                        // otherwise the stored value is used as is. Here onBack is
                        // NavigateAction(navigator, 24).
                        var onBack = composerImpl.K()
                        if (onBackChanged || onBack === empty) {
                            onBack = NavigateAction(navigator, 24)
                            composerImpl.f0(onBack)
                        }
                        // onSettingsChange captures viewModel, not navigator, so its check uses
                        // h(viewModel) and it is typed v6.c_2 rather than v6.a_2.
                        val onSettingsChangeChanged = composerImpl.h(viewModel)
                        var onSettingsChange = composerImpl.K()
                        if (onSettingsChangeChanged || onSettingsChange === empty) {
                            onSettingsChange = ViewModelAction(viewModel, 13)
                            composerImpl.f0(onSettingsChange)
                        }
                        // The remaining settings callbacks capture only navigator and differ only
                        // in their class and integer argument. Each has its own check, K() and f0
                        // call, in the same order as the matching arguments of
                        // SettingsScreens.settings.
                        val navigatorTask9Changed = composerImpl.f(navigator)
                        var navigatorTask9 = composerImpl.K()
                        if (navigatorTask9Changed || navigatorTask9 === empty) {
                            navigatorTask9 = NavigatorTask(navigator, 9)
                            composerImpl.f0(navigatorTask9)
                        }
                        val navigatorTask14Changed = composerImpl.f(navigator)
                        var navigatorTask14 = composerImpl.K()
                        if (navigatorTask14Changed || navigatorTask14 === empty) {
                            navigatorTask14 = NavigatorTask(navigator, 14)
                            composerImpl.f0(navigatorTask14)
                        }
                        val navigate1Changed = composerImpl.f(navigator)
                        var navigate1 = composerImpl.K()
                        if (navigate1Changed || navigate1 === empty) {
                            navigate1 = NavigateAction(navigator, 1)
                            composerImpl.f0(navigate1)
                        }
                        val navigate3Changed = composerImpl.f(navigator)
                        var navigate3 = composerImpl.K()
                        if (navigate3Changed || navigate3 === empty) {
                            navigate3 = NavigateAction(navigator, 3)
                            composerImpl.f0(navigate3)
                        }
                        val navigate4Changed = composerImpl.f(navigator)
                        var navigate4 = composerImpl.K()
                        if (navigate4Changed || navigate4 === empty) {
                            navigate4 = NavigateAction(navigator, 4)
                            composerImpl.f0(navigate4)
                        }
                        val navigate5Changed = composerImpl.f(navigator)
                        var navigate5 = composerImpl.K()
                        if (navigate5Changed || navigate5 === empty) {
                            navigate5 = NavigateAction(navigator, 5)
                            composerImpl.f0(navigate5)
                        }
                        val navigate10Changed = composerImpl.f(navigator)
                        var navigate10 = composerImpl.K()
                        if (navigate10Changed || navigate10 === empty) {
                            navigate10 = NavigateAction(navigator, 10)
                            composerImpl.f0(navigate10)
                        }
                        val navigate11Changed = composerImpl.f(navigator)
                        var navigate11 = composerImpl.K()
                        if (navigate11Changed || navigate11 === empty) {
                            navigate11 = NavigateAction(navigator, 11)
                            composerImpl.f0(navigate11)
                        }
                        val navigate12Changed = composerImpl.f(navigator)
                        var navigate12 = composerImpl.K()
                        if (navigate12Changed || navigate12 === empty) {
                            navigate12 = NavigateAction(navigator, 12)
                            composerImpl.f0(navigate12)
                        }
                        val navigate13Changed = composerImpl.f(navigator)
                        var navigate13 = composerImpl.K()
                        if (navigate13Changed || navigate13 === empty) {
                            navigate13 = NavigateAction(navigator, 13)
                            composerImpl.f0(navigate13)
                        }
                        val navigate14Changed = composerImpl.f(navigator)
                        var navigate14 = composerImpl.K()
                        if (navigate14Changed || navigate14 === empty) {
                            navigate14 = NavigateAction(navigator, 14)
                            composerImpl.f0(navigate14)
                        }
                        // Passes the five state values, scrollTarget and screenScope together with
                        // thirteen callbacks. Every screen call in this body ends with the
                        // composer and 0.
                        SettingsScreens.settings(
                            settings, providers, assistants, collections, profile, onBack as v6.a_2,
                            onSettingsChange as v6.c_2, navigatorTask9 as v6.a_2, navigatorTask14 as v6.a_2,
                            navigate1 as v6.a_2, navigate3 as v6.a_2, navigate4 as v6.a_2, navigate5 as v6.a_2,
                            navigate10 as v6.a_2, navigate11 as v6.a_2, navigate12 as v6.a_2,
                            navigate13 as v6.a_2, navigate14 as v6.a_2, screenScope, scrollTarget, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    18 -> {
                        composerImpl.V(780535978)
                        // mcpServerManager is read from viewModel on every pass and is not cached.
                        // Of the four callbacks, only NavigateWithArgument(navigator, 1) is typed
                        // v6.c_2; the rest are v6.a_2.
                        val mcpServers = viewModel.mcpServerManager
                        val navigate15Changed = composerImpl.f(navigator)
                        var navigate15 = composerImpl.K()
                        if (navigate15Changed || navigate15 === empty) {
                            navigate15 = NavigateAction(navigator, 15)
                            composerImpl.f0(navigate15)
                        }
                        val navigate16Changed = composerImpl.f(navigator)
                        var navigate16 = composerImpl.K()
                        if (navigate16Changed || navigate16 === empty) {
                            navigate16 = NavigateAction(navigator, 16)
                            composerImpl.f0(navigate16)
                        }
                        val navigateWithArgumentChanged = composerImpl.f(navigator)
                        var navigateWithArgument = composerImpl.K()
                        if (navigateWithArgumentChanged || navigateWithArgument === empty) {
                            navigateWithArgument = NavigateWithArgument(navigator, 1)
                            composerImpl.f0(navigateWithArgument)
                        }
                        val navigate17Changed = composerImpl.f(navigator)
                        var navigate17 = composerImpl.K()
                        if (navigate17Changed || navigate17 === empty) {
                            navigate17 = NavigateAction(navigator, 17)
                            composerImpl.f0(navigate17)
                        }
                        McpScreens.serverList(
                            mcpServers, navigate15 as v6.a_2, navigate16 as v6.a_2,
                            navigateWithArgument as v6.c_2, navigate17 as v6.a_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    19 -> {
                        composerImpl.V(781103588)
                        // A missing serverId becomes the empty string. The detail screen and
                        // ServerNavigateAction therefore get a non-null id; an entry opened
                        // without that argument shows serverId "".
                        val serverId = navigator.current().arguments["serverId"] as String? ?: ""
                        val mcpServers = viewModel.mcpServerManager
                        val navigate18Changed = composerImpl.f(navigator)
                        var navigate18 = composerImpl.K()
                        if (navigate18Changed || navigate18 === empty) {
                            navigate18 = NavigateAction(navigator, 18)
                            composerImpl.f0(navigate18)
                        }
                        // The check covers serverId as well as navigator. Kotlin's Boolean or
                        // evaluates both f calls on every pass, unlike ||. ServerNavigateAction
                        // takes the id, the integer 5 and navigator.
                        val serverNavigateChanged = composerImpl.f(navigator) or composerImpl.f(serverId)
                        var serverNavigate = composerImpl.K()
                        if (serverNavigateChanged || serverNavigate === empty) {
                            serverNavigate = ServerNavigateAction(serverId, 5, navigator)
                            composerImpl.f0(serverNavigate)
                        }
                        val navigate19Changed = composerImpl.f(navigator)
                        var navigate19 = composerImpl.K()
                        if (navigate19Changed || navigate19 === empty) {
                            navigate19 = NavigateAction(navigator, 19)
                            composerImpl.f0(navigate19)
                        }
                        McpScreens.serverDetail(
                            mcpServers, serverId, navigate18 as v6.a_2, serverNavigate as v6.a_2,
                            navigate19 as v6.a_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    20 -> {
                        composerImpl.V(781659139)
                        // Unlike the detail branch, serverId stays nullable here. If the argument
                        // is missing or no config in mcpServersState has that id, server is null
                        // and serverEditor receives null. The state's value must be a non-null
                        // List of McpServerConfig.
                        val serverId = navigator.current().arguments["serverId"] as String?
                        val server = (mcpServersState.value as List<*>)
                            .firstOrNull { (it as McpServerConfig).id == serverId } as McpServerConfig?
                        val navigate20Changed = composerImpl.f(navigator)
                        var navigate20 = composerImpl.K()
                        if (navigate20Changed || navigate20 === empty) {
                            navigate20 = NavigateAction(navigator, 20)
                            composerImpl.f0(navigate20)
                        }
                        // The check covers scope, viewModel and navigator. All three checks run
                        // because or does not short-circuit.
                        val scopedActionChanged =
                            composerImpl.h(scope) or composerImpl.h(viewModel) or composerImpl.f(navigator)
                        var scopedAction = composerImpl.K()
                        if (scopedActionChanged || scopedAction === empty) {
                            scopedAction = ScopedViewModelAction(scope, navigator, viewModel)
                            composerImpl.f0(scopedAction)
                        }
                        // The check for suspendTask covers
                        // androidx.compose.foundation.layout.a_2.a and viewModel.
                        // ViewModelSuspendTask receives viewModel and null and is passed as
                        // v6.e_2.
                        val suspendTaskChanged =
                            composerImpl.f(androidx.compose.foundation.layout.a_2.a) or composerImpl.h(viewModel)
                        var suspendTask = composerImpl.K()
                        if (suspendTaskChanged || suspendTask === empty) {
                            suspendTask = ViewModelSuspendTask(viewModel, null)
                            composerImpl.f0(suspendTask)
                        }
                        McpScreens.serverEditor(
                            server, navigate20 as v6.a_2, scopedAction as v6.c_2, suspendTask as v6.e_2,
                            composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    21 -> {
                        composerImpl.V(782653929)
                        // Besides its single back callback, the tools screen receives
                        // navigationDispatcher directly.
                        val mcpServers = viewModel.mcpServerManager
                        val navigate21Changed = composerImpl.f(navigator)
                        var navigate21 = composerImpl.K()
                        if (navigate21Changed || navigate21 === empty) {
                            navigate21 = NavigateAction(navigator, 21)
                            composerImpl.f0(navigate21)
                        }
                        McpScreens.serverTools(mcpServers, navigate21 as v6.a_2, navigationDispatcher, composerImpl, 0)
                        composerImpl.p(false)
                    }
                    22 -> {
                        composerImpl.V(782852918)
                        // A missing code argument becomes "". dark is true only for the exact
                        // string "true", so "True", "1" or a missing argument all give false.
                        val code = navigator.current().arguments["code"] as String? ?: ""
                        val dark = navigator.current().arguments["dark"] == "true"
                        val navigate22Changed = composerImpl.f(navigator)
                        var navigate22 = composerImpl.K()
                        if (navigate22Changed || navigate22 === empty) {
                            navigate22 = NavigateAction(navigator, 22)
                            composerImpl.f0(navigate22)
                        }
                        CodeViewer.codeViewerScreen(code, dark, navigate22 as v6.a_2, composerImpl, 0)
                        composerImpl.p(false)
                    }
                    15 -> {
                        composerImpl.V(783267047)
                        // The list screen gets four callbacks. CapturedAction and
                        // ScopedViewModelAction both capture scope, viewModel and navigator and
                        // are rebuilt when any of their three checks returns true.
                        // NavigateWithArgument uses integer 2 here and 1 in the MCP list.
                        val workspaces = viewModel.workspaceManager
                        val navigate23Changed = composerImpl.f(navigator)
                        var navigate23 = composerImpl.K()
                        if (navigate23Changed || navigate23 === empty) {
                            navigate23 = NavigateAction(navigator, 23)
                            composerImpl.f0(navigate23)
                        }
                        val capturedActionChanged =
                            composerImpl.h(scope) or composerImpl.h(viewModel) or composerImpl.f(navigator)
                        var capturedAction = composerImpl.K()
                        if (capturedActionChanged || capturedAction === empty) {
                            capturedAction = CapturedAction(scope, viewModel, navigator, 5)
                            composerImpl.f0(capturedAction)
                        }
                        val navigateWithArgumentChanged = composerImpl.f(navigator)
                        var navigateWithArgument = composerImpl.K()
                        if (navigateWithArgumentChanged || navigateWithArgument === empty) {
                            navigateWithArgument = NavigateWithArgument(navigator, 2)
                            composerImpl.f0(navigateWithArgument)
                        }
                        val scopedActionChanged =
                            composerImpl.h(scope) or composerImpl.h(viewModel) or composerImpl.f(navigator)
                        var scopedAction = composerImpl.K()
                        if (scopedActionChanged || scopedAction === empty) {
                            scopedAction = ScopedViewModelAction(scope, viewModel, navigator)
                            composerImpl.f0(scopedAction)
                        }
                        WorkspaceScreens.workspaceList(
                            workspaces, navigate23 as v6.a_2, capturedAction as v6.a_2,
                            navigateWithArgument as v6.c_2, scopedAction as v6.c_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    16 -> {
                        composerImpl.V(784386147)
                        val workspaces = viewModel.workspaceManager
                        // workspaceId is taken from entry.arguments, not from navigator.current();
                        // a missing id becomes "".
                        val workspaceId = entry.arguments["workspaceId"] as String? ?: ""
                        val navigate25Changed = composerImpl.f(navigator)
                        var navigate25 = composerImpl.K()
                        if (navigate25Changed || navigate25 === empty) {
                            navigate25 = NavigateAction(navigator, 25)
                            composerImpl.f0(navigate25)
                        }
                        // The editor action depends on five inputs, including the entry itself and
                        // workspacesState, and is rebuilt when any of the five checks returns
                        // true.
                        val editorActionChanged = composerImpl.h(entry) or composerImpl.f(workspacesState) or
                            composerImpl.h(viewModel) or composerImpl.h(context) or composerImpl.f(navigator)
                        var editorAction = composerImpl.K()
                        if (editorActionChanged || editorAction === empty) {
                            // The new action is passed to f0 first and then assigned to
                            // editorAction; both end up holding the same object.
                            val action = WorkspaceEditorAction(entry, viewModel, context, navigator, workspacesState)
                            composerImpl.f0(action)
                            editorAction = action
                        }
                        // ChatWorkspaceRuntime is created again on every pass and is not cached
                        // the way the callbacks are.
                        WorkspaceScreens.workspaceEditor(
                            workspaces, workspaceId, navigate25 as v6.a_2, editorAction as v6.a_2, ChatWorkspaceRuntime(viewModel, navigator), composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    17 -> {
                        composerImpl.V(785832080)
                        // Finds the workspace whose id equals the current entry's workspaceId
                        // argument. The state's value must be a non-null List of WorkspaceEntity,
                        // or the casts throw.
                        val workspace = (workspacesState.value as List<*>).firstOrNull {
                            (it as WorkspaceEntity).id == navigator.current().arguments["workspaceId"]
                        } as WorkspaceEntity?
                        val workspaceId = workspace?.id ?: ""
                        // When no workspace matches, workspaceId is "", description is null and
                        // name is "", so the detail screen still renders with empty values.
                        val description = workspace?.description
                        val name = workspace?.name ?: ""
                        val navigate26Changed = composerImpl.f(navigator)
                        var navigate26 = composerImpl.K()
                        if (navigate26Changed || navigate26 === empty) {
                            navigate26 = NavigateAction(navigator, 26)
                            composerImpl.f0(navigate26)
                        }
                        // The active flag passed is true only when a workspace was found and its
                        // active field is true; a missing workspace gives false.
                        WorkspaceScreens.workspaceDetail(
                            workspaceId, description, name, navigate26 as v6.a_2,
                            workspace != null && workspace.active, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    8 -> {
                        composerImpl.V(786442439)
                        // The options screen gets two callbacks that capture only navigator,
                        // NavigateAction 27 and 28.
                        val navigate27Changed = composerImpl.f(navigator)
                        var navigate27 = composerImpl.K()
                        if (navigate27Changed || navigate27 === empty) {
                            navigate27 = NavigateAction(navigator, 27)
                            composerImpl.f0(navigate27)
                        }
                        val navigate28Changed = composerImpl.f(navigator)
                        var navigate28 = composerImpl.K()
                        if (navigate28Changed || navigate28 === empty) {
                            navigate28 = NavigateAction(navigator, 28)
                            composerImpl.f0(navigate28)
                        }
                        SettingsScreens.optionsScreen(navigate27 as v6.a_2, navigate28 as v6.a_2, composerImpl, 0)
                        composerImpl.p(false)
                    }
                    11 -> {
                        composerImpl.V(786697290)
                        val navigate29Changed = composerImpl.f(navigator)
                        var navigate29 = composerImpl.K()
                        if (navigate29Changed || navigate29 === empty) {
                            // The debug screen receives one navigator callback and nothing else.
                            navigate29 = NavigateAction(navigator, 29)
                            composerImpl.f0(navigate29)
                        }
                        DebugScreens.debugScreen(navigate29 as v6.a_2, composerImpl, 0)
                        composerImpl.p(false)
                    }
                    14 -> {
                        composerImpl.V(786923714)
                        val navigatorTask0Changed = composerImpl.f(navigator)
                        var navigatorTask0 = composerImpl.K()
                        if (navigatorTask0Changed || navigatorTask0 === empty) {
                            // The about screen's only input is NavigatorTask(navigator, 0).
                            navigatorTask0 = NavigatorTask(navigator, 0)
                            composerImpl.f0(navigatorTask0)
                        }
                        SettingsScreens.aboutScreen(navigatorTask0 as v6.a_2, composerImpl, 0)
                        composerImpl.p(false)
                    }
                    12 -> {
                        composerImpl.V(787160368)
                        // settings may be null here. ViewModelAction(viewModel, 12) is the
                        // screen's v6.c_2 callback, and NavigatorTask 1 is its v6.a_2 callback.
                        val settings = settingsState.value as AppSettings?
                        val viewModelAction12Changed = composerImpl.h(viewModel)
                        var viewModelAction12 = composerImpl.K()
                        if (viewModelAction12Changed || viewModelAction12 === empty) {
                            viewModelAction12 = ViewModelAction(viewModel, 12)
                            composerImpl.f0(viewModelAction12)
                        }
                        val navigatorTask1Changed = composerImpl.f(navigator)
                        var navigatorTask1 = composerImpl.K()
                        if (navigatorTask1Changed || navigatorTask1 === empty) {
                            navigatorTask1 = NavigatorTask(navigator, 1)
                            composerImpl.f0(navigatorTask1)
                        }
                        SettingsScreens.settingsEditor(
                            settings, viewModelAction12 as v6.c_2, navigatorTask1 as v6.a_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    13 -> {
                        composerImpl.V(787500996)
                        val navigatorTask2Changed = composerImpl.f(navigator)
                        var navigatorTask2 = composerImpl.K()
                        if (navigatorTask2Changed || navigatorTask2 === empty) {
                            // The notice screen's only input is NavigatorTask(navigator, 2).
                            navigatorTask2 = NavigatorTask(navigator, 2)
                            composerImpl.f0(navigatorTask2)
                        }
                        SettingsScreens.noticeScreen(navigatorTask2 as v6.a_2, composerImpl, 0)
                        composerImpl.p(false)
                    }
                    9 -> {
                        composerImpl.V(787727389)
                        val navigatorTask3Changed = composerImpl.f(navigator)
                        var navigatorTask3 = composerImpl.K()
                        if (navigatorTask3Changed || navigatorTask3 === empty) {
                            navigatorTask3 = NavigatorTask(navigator, 3)
                            composerImpl.f0(navigatorTask3)
                        }
                        val navigatorTask4Changed = composerImpl.f(navigator)
                        var navigatorTask4 = composerImpl.K()
                        if (navigatorTask4Changed || navigatorTask4 === empty) {
                            navigatorTask4 = NavigatorTask(navigator, 4)
                            composerImpl.f0(navigatorTask4)
                        }
                        val navigatorTask5Changed = composerImpl.f(navigator)
                        var navigatorTask5 = composerImpl.K()
                        if (navigatorTask5Changed || navigatorTask5 === empty) {
                            navigatorTask5 = NavigatorTask(navigator, 5)
                            composerImpl.f0(navigatorTask5)
                        }
                        // viewModel itself sits between the callbacks. FeatureScreen receives
                        // navigator tasks 3, 4 and 5.
                        FeatureScreen.show(
                            navigatorTask3 as v6.a_2, viewModel, navigatorTask4 as v6.a_2,
                            navigatorTask5 as v6.a_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    10 -> {
                        composerImpl.V(788110363)
                        val navigatorTask6Changed = composerImpl.f(navigator)
                        var navigatorTask6 = composerImpl.K()
                        if (navigatorTask6Changed || navigatorTask6 === empty) {
                            navigatorTask6 = NavigatorTask(navigator, 6)
                            composerImpl.f0(navigatorTask6)
                        }
                        // FeatureDetailScreen receives navigator task 6 and viewModel.
                        FeatureDetailScreen.show(navigatorTask6 as v6.a_2, viewModel, composerImpl, 0)
                        composerImpl.p(false)
                    }
                    4 -> {
                        composerImpl.V(788267657)
                        // assistants may be null, but assistantId needs settingsState to hold a
                        // non-null AppSettings.
                        val assistants = assistantsState.value as List<*>?
                        val assistantId = (settingsState.value as AppSettings).assistantId
                        val navigatorTask7Changed = composerImpl.f(navigator)
                        var navigatorTask7 = composerImpl.K()
                        if (navigatorTask7Changed || navigatorTask7 === empty) {
                            navigatorTask7 = NavigatorTask(navigator, 7)
                            composerImpl.f0(navigatorTask7)
                        }
                        // Three ViewModelAction callbacks, 14, 15 and 16, capture only viewModel
                        // and are rebuilt when h(viewModel) returns true.
                        val viewModelAction14Changed = composerImpl.h(viewModel)
                        var viewModelAction14 = composerImpl.K()
                        if (viewModelAction14Changed || viewModelAction14 === empty) {
                            viewModelAction14 = ViewModelAction(viewModel, 14)
                            composerImpl.f0(viewModelAction14)
                        }
                        val viewModelAction15Changed = composerImpl.h(viewModel)
                        var viewModelAction15 = composerImpl.K()
                        if (viewModelAction15Changed || viewModelAction15 === empty) {
                            viewModelAction15 = ViewModelAction(viewModel, 15)
                            composerImpl.f0(viewModelAction15)
                        }
                        val viewModelAction16Changed = composerImpl.h(viewModel)
                        var viewModelAction16 = composerImpl.K()
                        if (viewModelAction16Changed || viewModelAction16 === empty) {
                            viewModelAction16 = ViewModelAction(viewModel, 16)
                            composerImpl.f0(viewModelAction16)
                        }
                        val selectAssistantChanged = composerImpl.f(navigator)
                        var selectAssistant = composerImpl.K()
                        if (selectAssistantChanged || selectAssistant === empty) {
                            // SelectWithState captures navigator and editingAssistantState with
                            // integer 0. The provider list uses the same class with
                            // editingProviderState and 1.
                            selectAssistant = SelectWithState(navigator, editingAssistantState, 0)
                            composerImpl.f0(selectAssistant)
                        }
                        AssistantScreens.assistantList(
                            assistants, assistantId, navigatorTask7 as v6.a_2, viewModelAction14 as v6.c_2,
                            viewModelAction15 as v6.c_2, viewModelAction16 as v6.c_2, selectAssistant as v6.c_2,
                            composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    5 -> {
                        composerImpl.V(789013114)
                        val editingAssistant = editingAssistantState.value as Assistant?
                        val collections = collectionsState.value as List<*>?
                        val readyWorkspaces = (workspacesState.value as List<*>)
                            .filter { (it as WorkspaceEntity).status == "READY" }
                        val navigatorTask8Changed = composerImpl.f(navigator)
                        var navigatorTask8 = composerImpl.K()
                        if (navigatorTask8Changed || navigatorTask8 === empty) {
                            navigatorTask8 = NavigatorTask(navigator, 8)
                            composerImpl.f0(navigatorTask8)
                        }
                        val saveAssistantChanged = composerImpl.h(viewModel) or composerImpl.f(navigator)
                        var saveAssistant = composerImpl.K()
                        if (saveAssistantChanged || saveAssistant === empty) {
                            // saveAssistant captures viewModel, navigator and
                            // editingAssistantState with integer 1. The provider editor uses the
                            // same class with editingProviderState and 0.
                            saveAssistant = ViewModelNavigateAction(viewModel, navigator, editingAssistantState, 1)
                            composerImpl.f0(saveAssistant)
                        }
                        val capturedActionChanged = composerImpl.h(viewModel) or composerImpl.f(navigator)
                        var capturedAction = composerImpl.K()
                        if (capturedActionChanged || capturedAction === empty) {
                            // CapturedAction takes navigator, editingAssistantState, viewModel and
                            // 6. The workspace list branch builds it from scope, viewModel,
                            // navigator and 5.
                            capturedAction = CapturedAction(navigator, editingAssistantState, viewModel, 6)
                            composerImpl.f0(capturedAction)
                        }
                        val navigatorTask10Changed = composerImpl.f(navigator)
                        var navigatorTask10 = composerImpl.K()
                        if (navigatorTask10Changed || navigatorTask10 === empty) {
                            navigatorTask10 = NavigatorTask(navigator, 10)
                            composerImpl.f0(navigatorTask10)
                        }
                        val navigatorTask11Changed = composerImpl.f(navigator)
                        var navigatorTask11 = composerImpl.K()
                        if (navigatorTask11Changed || navigatorTask11 === empty) {
                            navigatorTask11 = NavigatorTask(navigator, 11)
                            composerImpl.f0(navigatorTask11)
                        }
                        val navigatorTask12Changed = composerImpl.f(navigator)
                        var navigatorTask12 = composerImpl.K()
                        if (navigatorTask12Changed || navigatorTask12 === empty) {
                            navigatorTask12 = NavigatorTask(navigator, 12)
                            composerImpl.f0(navigatorTask12)
                        }
                        // assistantChoices and readyWorkspaces are passed as plain values. The
                        // three trailing navigator tasks are 10, 11 and 12.
                        AssistantScreens.assistantEditor(
                            editingAssistant, collections, navigatorTask8 as v6.a_2, assistantChoices,
                            readyWorkspaces, saveAssistant as v6.c_2, capturedAction as v6.a_2,
                            navigatorTask10 as v6.a_2, navigatorTask11 as v6.a_2, navigatorTask12 as v6.a_2,
                            composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    2 -> {
                        composerImpl.V(790345277)
                        // providers and providerMessage may be null, while providerId and modelId
                        // need settingsState to hold a non-null AppSettings.
                        val providers = providersState.value as List<*>?
                        val providerMessage = providerMessageState.value as String?
                        val providerId = (settingsState.value as AppSettings).providerId
                        val modelId = (settingsState.value as AppSettings).modelId
                        val navigatorTask13Changed = composerImpl.f(navigator)
                        var navigatorTask13 = composerImpl.K()
                        if (navigatorTask13Changed || navigatorTask13 === empty) {
                            navigatorTask13 = NavigatorTask(navigator, 13)
                            composerImpl.f0(navigatorTask13)
                        }
                        val navigateWithStateChanged = composerImpl.f(navigator)
                        var navigateWithState = composerImpl.K()
                        if (navigateWithStateChanged || navigateWithState === empty) {
                            // NavigateWithState uses integer 2 here and 0 in the provider editor,
                            // both over editingProviderState.
                            navigateWithState = NavigateWithState(navigator, editingProviderState, 2)
                            composerImpl.f0(navigateWithState)
                        }
                        val selectProviderChanged = composerImpl.f(navigator)
                        var selectProvider = composerImpl.K()
                        if (selectProviderChanged || selectProvider === empty) {
                            selectProvider = SelectWithState(navigator, editingProviderState, 1)
                            composerImpl.f0(selectProvider)
                        }
                        val viewModelAction17Changed = composerImpl.h(viewModel)
                        var viewModelAction17 = composerImpl.K()
                        if (viewModelAction17Changed || viewModelAction17 === empty) {
                            viewModelAction17 = ViewModelAction(viewModel, 17)
                            composerImpl.f0(viewModelAction17)
                        }
                        val viewModelAction18Changed = composerImpl.h(viewModel)
                        var viewModelAction18 = composerImpl.K()
                        if (viewModelAction18Changed || viewModelAction18 === empty) {
                            viewModelAction18 = ViewModelAction(viewModel, 18)
                            composerImpl.f0(viewModelAction18)
                        }
                        val pairAction0Changed = composerImpl.h(viewModel)
                        var pairAction0 = composerImpl.K()
                        if (pairAction0Changed || pairAction0 === empty) {
                            // The three ViewModelPairAction callbacks here differ only in their
                            // integer 0, 1 or 2, and each has the byte argument 0. The collection
                            // manager uses the same class with 3 and 4. All are passed as v6.e_2.
                            pairAction0 = ViewModelPairAction(viewModel, 0, 0.toByte())
                            composerImpl.f0(pairAction0)
                        }
                        val pairAction1Changed = composerImpl.h(viewModel)
                        var pairAction1 = composerImpl.K()
                        if (pairAction1Changed || pairAction1 === empty) {
                            pairAction1 = ViewModelPairAction(viewModel, 1, 0.toByte())
                            composerImpl.f0(pairAction1)
                        }
                        val pairAction2Changed = composerImpl.h(viewModel)
                        var pairAction2 = composerImpl.K()
                        if (pairAction2Changed || pairAction2 === empty) {
                            pairAction2 = ViewModelPairAction(viewModel, 2, 0.toByte())
                            composerImpl.f0(pairAction2)
                        }
                        // Passes four values and eight callbacks; the pair actions go last.
                        ProviderScreens.providerList(
                            providers, providerMessage, providerId, modelId, navigatorTask13 as v6.a_2,
                            navigateWithState as v6.a_2, selectProvider as v6.c_2, viewModelAction17 as v6.c_2,
                            viewModelAction18 as v6.c_2, pairAction0 as v6.e_2, pairAction1 as v6.e_2,
                            pairAction2 as v6.e_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    3 -> {
                        composerImpl.V(791513884)
                        // editingProvider may be null. The editor receives whatever
                        // editingProviderState holds when this branch composes.
                        val editingProvider = editingProviderState.value as ProviderConfig?
                        val navigateWithStateChanged = composerImpl.f(navigator)
                        var navigateWithState = composerImpl.K()
                        if (navigateWithStateChanged || navigateWithState === empty) {
                            navigateWithState = NavigateWithState(navigator, editingProviderState, 0)
                            composerImpl.f0(navigateWithState)
                        }
                        val saveProviderChanged = composerImpl.h(viewModel) or composerImpl.f(navigator)
                        var saveProvider = composerImpl.K()
                        if (saveProviderChanged || saveProvider === empty) {
                            saveProvider = ViewModelNavigateAction(viewModel, navigator, editingProviderState, 0)
                            composerImpl.f0(saveProvider)
                        }
                        ProviderScreens.providerEditor(
                            editingProvider, navigateWithState as v6.a_2, saveProvider as v6.c_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    6 -> {
                        composerImpl.V(792098947)
                        // collections may be null. The collection manager gets seven callbacks;
                        // all capture viewModel except NavigateAction 0, which captures navigator.
                        val collections = collectionsState.value as List<*>?
                        val navigate0Changed = composerImpl.f(navigator)
                        var navigate0 = composerImpl.K()
                        if (navigate0Changed || navigate0 === empty) {
                            navigate0 = NavigateAction(navigator, 0)
                            composerImpl.f0(navigate0)
                        }
                        val viewModelAction0Changed = composerImpl.h(viewModel)
                        var viewModelAction0 = composerImpl.K()
                        if (viewModelAction0Changed || viewModelAction0 === empty) {
                            viewModelAction0 = ViewModelAction(viewModel, 0)
                            composerImpl.f0(viewModelAction0)
                        }
                        val viewModelAction1Changed = composerImpl.h(viewModel)
                        var viewModelAction1 = composerImpl.K()
                        if (viewModelAction1Changed || viewModelAction1 === empty) {
                            viewModelAction1 = ViewModelAction(viewModel, 1)
                            composerImpl.f0(viewModelAction1)
                        }
                        val pairAction3Changed = composerImpl.h(viewModel)
                        var pairAction3 = composerImpl.K()
                        if (pairAction3Changed || pairAction3 === empty) {
                            pairAction3 = ViewModelPairAction(viewModel, 3, 0.toByte())
                            composerImpl.f0(pairAction3)
                        }
                        val viewModelAction2Changed = composerImpl.h(viewModel)
                        var viewModelAction2 = composerImpl.K()
                        if (viewModelAction2Changed || viewModelAction2 === empty) {
                            viewModelAction2 = ViewModelAction(viewModel, 2)
                            composerImpl.f0(viewModelAction2)
                        }
                        // contextAction captures viewModel and context with integer 1, and its
                        // check covers both.
                        val contextActionChanged = composerImpl.h(viewModel) or composerImpl.h(context)
                        var contextAction = composerImpl.K()
                        if (contextActionChanged || contextAction === empty) {
                            contextAction = ContextAction(viewModel, context, 1)
                            composerImpl.f0(contextAction)
                        }
                        val pairAction4Changed = composerImpl.h(viewModel)
                        var pairAction4 = composerImpl.K()
                        if (pairAction4Changed || pairAction4 === empty) {
                            pairAction4 = ViewModelPairAction(viewModel, 4, 0.toByte())
                            composerImpl.f0(pairAction4)
                        }
                        CollectionScreens.collectionManager(
                            collections, navigate0 as v6.a_2, viewModelAction0 as v6.c_2,
                            viewModelAction1 as v6.c_2, pairAction3 as v6.e_2, viewModelAction2 as v6.c_2,
                            contextAction as v6.c_2, pairAction4 as v6.e_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    7 -> {
                        composerImpl.V(792853022)
                        // profile may be null. NavigateAction 2 and ViewModelAction 3 are the
                        // screen's two callbacks.
                        val profile = profileState.value as UserProfile?
                        val navigate2Changed = composerImpl.f(navigator)
                        var navigate2 = composerImpl.K()
                        if (navigate2Changed || navigate2 === empty) {
                            navigate2 = NavigateAction(navigator, 2)
                            composerImpl.f0(navigate2)
                        }
                        val viewModelAction3Changed = composerImpl.h(viewModel)
                        var viewModelAction3 = composerImpl.K()
                        if (viewModelAction3Changed || viewModelAction3 === empty) {
                            viewModelAction3 = ViewModelAction(viewModel, 3)
                            composerImpl.f0(viewModelAction3)
                        }
                        SettingsScreens.profileEditor(
                            profile, navigate2 as v6.a_2, viewModelAction3 as v6.c_2, composerImpl, 0
                        )
                        composerImpl.p(false)
                    }
                    else -> {
                        // An ordinal without a branch still calls V and p(false) before throwing
                        // NoWhenBranchMatchedException. An added Screen constant therefore needs a
                        // branch here, or composing its route throws.
                        composerImpl.V(163418128)
                        composerImpl.p(false)
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
        }
    }
}
