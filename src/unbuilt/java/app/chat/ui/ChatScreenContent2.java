package app.chat.ui;

import android.content.Context;

import app.assistants.AppSettings;
import app.chat.helpers.ChatHelpers;
import app.chat4.ChatViewModel;
import app.debug.ComposeLambdaWrapper;
import app.debug.ConversationContextAction;
import app.debug.LoggerStateAction;
import app.debug.ViewModelBoundAction;
import app.debug.ViewModelBoundCallback;
import app.debug.ViewModelBoundConsumer;
import app.logging.AppLogger;
import app.screens.SettingsScreen;

import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.model.ProviderConfig;
import com.jaltaRix.carter.data.model.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.lambda.n1_2;

import app.chat.tasks.e2_2;

/**
 * Holds the values captured for one screen body. invoke reads current state, rebuilds the
 * callbacks it needs and hands everything to SettingsScreen.Content.
 */
public final class ChatScreenContent2 implements v6.e_2 {
    public final g6.j $this$takeIf;
    public final ChatViewModel $viewModel;
    public final Conversation $currentConversation;
    public final Assistant $assistantState;
    public final ProviderConfig $providerConfig;
    public final boolean $viewModel$1;
    public final p0.t0_2 $pendingMessage$delegate;
    public final p0.t0_2 $settingsState;
    public final h7.z_2 $navigator;
    public final n1_2 $listState;
    public final v6.c_2 $onControlButtonClick;
    public final p0.t0_2 $settingsOperation;
    public final AppLogger $autoSendAction;
    public final p0.t0_2 $settingsNavigationAction;
    public final v6.a_2 $modelAction;
    public final ArrayList $messageMutationImpl;
    public final e2_2 $settings;
    public final Context $this_run;
    public final e2_2 $userProfile$delegate;
    public final p0.t0_2 $assistants$delegate;
    public final e2_2 $models$delegate;
    public final e2_2 $conversations$delegate;
    public final e2_2 $messageEditor;
    public final p0.t0_2 $uiState$delegate;

    /**
     * Stores every argument as given with no checks. $this$takeIf may be null because invoke
     * handles that case.
     */
    public ChatScreenContent2(g6.j $this$takeIf, ChatViewModel $viewModel, Conversation $currentConversation, Assistant $assistantState, ProviderConfig $providerConfig, boolean $viewModel$1, p0.t0_2 $pendingMessage$delegate, p0.t0_2 $settingsState, h7.z_2 $navigator, n1_2 $listState, v6.c_2 $onControlButtonClick, p0.t0_2 $settingsOperation, AppLogger $autoSendAction, p0.t0_2 $settingsNavigationAction, v6.a_2 $modelAction, ArrayList $messageMutationImpl, e2_2 $settings, Context $this_run, e2_2 $userProfile$delegate, p0.t0_2 $assistants$delegate, e2_2 $models$delegate, e2_2 $conversations$delegate, e2_2 $messageEditor, p0.t0_2 $uiState$delegate) {
        this.$this$takeIf = $this$takeIf;
        this.$viewModel = $viewModel;
        this.$currentConversation = $currentConversation;
        this.$assistantState = $assistantState;
        this.$providerConfig = $providerConfig;
        this.$viewModel$1 = $viewModel$1;
        this.$pendingMessage$delegate = $pendingMessage$delegate;
        this.$settingsState = $settingsState;
        this.$navigator = $navigator;
        this.$listState = $listState;
        this.$onControlButtonClick = $onControlButtonClick;
        this.$settingsOperation = $settingsOperation;
        this.$autoSendAction = $autoSendAction;
        this.$settingsNavigationAction = $settingsNavigationAction;
        this.$modelAction = $modelAction;
        this.$messageMutationImpl = $messageMutationImpl;
        this.$settings = $settings;
        this.$this_run = $this_run;
        this.$userProfile$delegate = $userProfile$delegate;
        this.$assistants$delegate = $assistants$delegate;
        this.$models$delegate = $models$delegate;
        this.$conversations$delegate = $conversations$delegate;
        this.$messageEditor = $messageEditor;
        this.$uiState$delegate = $uiState$delegate;
    }

    @Override
    public final Object invoke(Object $this$ComposableLambdaImpl, Object p1) {
        p0.l_2 composer = (p0.l_2) $this$ComposableLambdaImpl;
        int it = ((Integer) p1).intValue();
        p0.p_2 skippingComposer;
        // The skip path runs only when the low two bits of p1 equal 2 (for example 6 & 3 = 2) and
        // B() returns true. Then only P() runs and nothing is read or rebuilt. B() is not called
        // for other values such as 0 or 3, which always take the full path.
        if ((it & 3) == 2 && (skippingComposer = (p0.p_2) composer).B()) {
            skippingComposer.P();
        } else {
            e2_2 settingsState = this.$settingsState;
            AppSettings settings = (AppSettings) settingsState.getValue();
            g6.j takeIf = this.$this$takeIf;
            String str2;
            // A null holder and a null d both fall back to "", so Content never receives null in
            // this position.
            if (takeIf == null || (str2 = (String) takeIf.d) == null) {
                str2 = "";
            }
            ChatViewModel appStore = this.$viewModel;
            k7.i0 errorState = appStore.errorState;
            UserProfile userProfile = (UserProfile) this.$userProfile$delegate.getValue();
            List assistants = (List) this.$assistants$delegate.getValue();
            List models = (List) this.$models$delegate.getValue();
            // The set held by $conversations$delegate is what Content receives as expanded
            // reasoning ids.
            Set expandedReasoningIds = (Set) this.$conversations$delegate.getValue();
            e2_2 messagesState = this.$settings;
            List messages = (List) messagesState.getValue();
            Conversation currentConversation = this.$currentConversation;
            Assistant assistant = this.$assistantState;
            // Both context values are recomputed on every full pass from the current conversation
            // and assistant. They are not cached like the callbacks below.
            String contextConversationId = ChatHelpers.contextConversationId(currentConversation, assistant);
            Set contextAssistantIds = ChatHelpers.contextAssistantIds(currentConversation, assistant);
            Set set = (Set) this.$messageEditor.getValue();
            p0.p_2 composerImpl = (p0.p_2) composer;

            // Each callback is remembered in the composition and only rebuilt when its captured inputs change
            p0.t0_2 pendingMessage = this.$pendingMessage$delegate;
            // Keys are combined with | rather than ||, so every check runs on each pass even after
            // one has already reported a change. Changing to || would stop the later checks from
            // running.
            boolean it2 = composerImpl.f(pendingMessage) | composerImpl.h(appStore) | composerImpl.f(settingsState);
            // Each K() call yields the stored value for the next block, so these blocks must keep
            // the same order and count on every pass. Reordering them, or making one conditional,
            // would hand a block another block's value and make the cast after it fail.
            Object cached = composerImpl.K();
            p0.n0_2 emptyMarker = p0.k_2.a;
            // A new object is built and stored with f0 only when a key changed or the slot still
            // holds the empty marker, as on the first pass.
            if (it2 || cached == emptyMarker) {
                cached = new ComposeLambdaWrapper(appStore, pendingMessage, settingsState, 1);
                composerImpl.f0(cached);
            }
            v6.e_2 createAction = (v6.e_2) cached;

            boolean it3 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it3 || cached == emptyMarker) {
                // The int is the only difference between the ViewModelAction instances (2 here, 3,
                // 0 and 1 below), so each number must stay paired with the parameter it is passed
                // to.
                cached = new ViewModelAction(appStore, 2);
                composerImpl.f0(cached);
            }
            v6.a_2 onAction = (v6.a_2) cached;

            boolean it4 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it4 || cached == emptyMarker) {
                cached = new ViewModelHandler(appStore, 0);
                composerImpl.f0(cached);
            }
            v6.f_2 onSubmit = (v6.f_2) cached;

            boolean it5 = composerImpl.h(appStore) | composerImpl.f(pendingMessage);
            cached = composerImpl.K();
            if (it5 || cached == emptyMarker) {
                cached = new ViewModelBoundConsumer(appStore, 2, pendingMessage);
                composerImpl.f0(cached);
            }
            v6.c_2 handleAction = (v6.c_2) cached;

            boolean it6 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it6 || cached == emptyMarker) {
                cached = new ViewModelConsumer(appStore, 5);
                composerImpl.f0(cached);
            }
            v6.c_2 onItemSelected = (v6.c_2) cached;

            h7.z_2 searchQuery = this.$navigator;
            boolean it7 = composerImpl.h(searchQuery);
            n1_2 listState = this.$listState;
            it7 |= composerImpl.f(listState);
            cached = composerImpl.K();
            if (it7 || cached == emptyMarker) {
                // Keyed on the navigator and list state rather than the view model, since only
                // those two are captured.
                cached = new OpenDialogAction(searchQuery, listState, 0);
                composerImpl.f0(cached);
            }
            v6.a_2 onNavigate = (v6.a_2) cached;

            boolean it8 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it8 || cached == emptyMarker) {
                // The numbers 7, 5 and 6 are all that separate the three App instances built here.
                cached = new App(appStore, 7, (byte) 0);
                composerImpl.f0(cached);
            }
            v6.e_2 onMessageNavigate = (v6.e_2) cached;

            boolean it9 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it9 || cached == emptyMarker) {
                cached = new ViewModelAction(appStore, 3);
                composerImpl.f0(cached);
            }
            v6.a_2 onGoBack = (v6.a_2) cached;

            boolean it10 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it10 || cached == emptyMarker) {
                cached = new ViewModelConsumer(appStore, 6);
                composerImpl.f0(cached);
            }
            v6.c_2 onNewContent = (v6.c_2) cached;

            boolean it11 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it11 || cached == emptyMarker) {
                cached = new ViewModelConsumer(appStore, 7);
                composerImpl.f0(cached);
            }
            v6.c_2 onGoBack1 = (v6.c_2) cached;

            boolean it12 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it12 || cached == emptyMarker) {
                cached = new App(appStore, 5, (byte) 0);
                composerImpl.f0(cached);
            }
            v6.e_2 settingsHeaderAction = (v6.e_2) cached;

            boolean it13 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it13 || cached == emptyMarker) {
                cached = new ViewModelAction(appStore, 0);
                composerImpl.f0(cached);
            }
            v6.a_2 onTitleTap = (v6.a_2) cached;

            boolean it14 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it14 || cached == emptyMarker) {
                cached = new ViewModelAction(appStore, 1);
                composerImpl.f0(cached);
            }
            v6.a_2 onClose = (v6.a_2) cached;

            v6.c_2 onControlButtonClick = this.$onControlButtonClick;
            boolean it15 = composerImpl.f(onControlButtonClick);
            cached = composerImpl.K();
            if (it15 || cached == emptyMarker) {
                // Rebuilt only when a different $onControlButtonClick instance arrives.
                cached = new CallbackAction(0, onControlButtonClick);
                composerImpl.f0(cached);
            }
            v6.a_2 onControlClick = (v6.a_2) cached;

            p0.t0_2 settingsOperation = this.$settingsOperation;
            boolean it16 = composerImpl.f(settingsOperation);
            AppLogger logger = this.$autoSendAction;
            it16 |= composerImpl.f(logger);
            p0.t0_2 settingsNavigationAction = this.$settingsNavigationAction;
            it16 |= composerImpl.f(settingsNavigationAction);
            cached = composerImpl.K();
            if (it16 || cached == emptyMarker) {
                // Keyed on the logger and two state holders; the view model is not captured, so it
                // is not a key.
                cached = new LoggerStateAction(logger, settingsOperation, this.$uiState$delegate, settingsNavigationAction, 1);
                composerImpl.f0(cached);
            }
            v6.a_2 onSettingsOperation = (v6.a_2) cached;

            boolean it17 = composerImpl.f(logger);
            cached = composerImpl.K();
            if (it17 || cached == emptyMarker) {
                cached = new LoggerCallback(logger, 0);
                composerImpl.f0(cached);
            }
            v6.e_2 onLogEvent = (v6.e_2) cached;

            boolean it18 = composerImpl.h(appStore);
            v6.a_2 modelAction = this.$modelAction;
            it18 |= composerImpl.f(modelAction);
            cached = composerImpl.K();
            if (it18 || cached == emptyMarker) {
                // The three model callbacks share appStore and modelAction as keys, so a new
                // modelAction replaces all three together.
                cached = new ViewModelBoundConsumer(appStore, 1, modelAction);
                composerImpl.f0(cached);
            }
            v6.c_2 onModelChange = (v6.c_2) cached;

            boolean it19 = composerImpl.h(appStore) | composerImpl.f(modelAction);
            cached = composerImpl.K();
            if (it19 || cached == emptyMarker) {
                cached = new ViewModelBoundCallback(appStore, modelAction);
                composerImpl.f0(cached);
            }
            v6.e_2 onModelEdit = (v6.e_2) cached;

            boolean it20 = composerImpl.h(appStore) | composerImpl.f(modelAction);
            cached = composerImpl.K();
            if (it20 || cached == emptyMarker) {
                cached = new ViewModelBoundAction(appStore, 2, modelAction);
                composerImpl.f0(cached);
            }
            v6.a_2 onModelReset = (v6.a_2) cached;

            // This callback has the widest key set. A change in the conversation, assistant,
            // messages state, view model, context or logger rebuilds it.
            boolean it21 = composerImpl.h(currentConversation) | composerImpl.h(assistant) | composerImpl.f(messagesState) | composerImpl.h(appStore);
            Context context = this.$this_run;
            it21 |= composerImpl.h(context) | composerImpl.f(logger);
            cached = composerImpl.K();
            if (it21 || cached == emptyMarker) {
                cached = new ConversationContextAction(currentConversation, assistant, appStore, context, logger, messagesState);
                composerImpl.f0(cached);
            }
            v6.a_2 onLaunchConversation = (v6.a_2) cached;

            boolean it22 = composerImpl.f(logger);
            cached = composerImpl.K();
            if (it22 || cached == emptyMarker) {
                // The numbers 6, 7 and 8 are the only difference between these three LoggerAction
                // instances.
                cached = new LoggerAction(logger, 6);
                composerImpl.f0(cached);
            }
            v6.a_2 onOpenLogs = (v6.a_2) cached;

            boolean it23 = composerImpl.f(logger);
            cached = composerImpl.K();
            if (it23 || cached == emptyMarker) {
                cached = new LoggerAction(logger, 7);
                composerImpl.f0(cached);
            }
            v6.a_2 onClearLogs = (v6.a_2) cached;

            boolean it24 = composerImpl.f(logger);
            cached = composerImpl.K();
            if (it24 || cached == emptyMarker) {
                cached = new LoggerAction(logger, 8);
                composerImpl.f0(cached);
            }
            v6.a_2 onShareLogs = (v6.a_2) cached;

            boolean it25 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it25 || cached == emptyMarker) {
                cached = new App(appStore, 6, (byte) 0);
                composerImpl.f0(cached);
            }
            v6.e_2 onMessageEdit = (v6.e_2) cached;

            boolean it26 = composerImpl.h(appStore);
            cached = composerImpl.K();
            if (it26 || cached == emptyMarker) {
                cached = new ViewModelConsumer(appStore, 4);
                composerImpl.f0(cached);
            }
            v6.c_2 onMessageDelete = (v6.c_2) cached;

            // Arguments are positional and many share a type, so their order must match the
            // parameter list of Content exactly. Swapping two v6.a_2 callbacks would still
            // compile.
            SettingsScreen.Content(currentConversation, settings, this.$providerConfig, str2, this.$viewModel$1, errorState, assistant, userProfile, assistants, models, createAction, onAction, onSubmit, set, handleAction, expandedReasoningIds, onItemSelected, onNavigate, onMessageNavigate,
                    onGoBack, onNewContent, onGoBack1, settingsHeaderAction, onTitleTap, appStore, onClose, onControlClick, onSettingsOperation, onLogEvent, messages, contextConversationId, onModelChange, this.$messageMutationImpl, contextAssistantIds, onModelEdit,
                    onModelReset, onLaunchConversation, onOpenLogs, onClearLogs, onShareLogs, onMessageEdit, onMessageDelete, composerImpl, 0);
        }
        // Every path, skipped or not, returns the same g6.e0_2.a.
        return g6.e0_2.a;
    }
}
