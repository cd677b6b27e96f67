/*
 * Renders the chat conversation screen as a composable lambda that Compose invokes with a composer
 * and a changed bitmask. Each call either skips the group or re-reads the captured states and
 * calls ChatOps.ConversationScreen. Before that call it builds 25 callback objects, most wrapping
 * the ChatViewModel and others the Navigator, the drawer scope or caller-supplied functions. Each
 * callback sits in its own remember slot and is rebuilt only when its keys change, so the screen
 * gets the same instances across recompositions. These remember blocks must run in the same order
 * on every pass that is not skipped.
 */
package app.chat.ui;

import android.content.Context;

import app.assistants.AppSettings;
import app.helpers.ChatHelpers;
import app.chat4.ChatViewModel;
import app.debug.ComposeLambdaWrapper;
import app.debug.ActionLambda;
import app.debug.LoggerStateAction;
import app.debug.ViewModelBoundAction;
import app.debug.ViewModelBoundCallback;
import app.debug.ViewModelBoundConsumer;
import app.navigation.Navigator;
import app.chat3.ChatOps;

import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.model.ProviderConfig;
import com.jaltaRix.carter.data.model.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.compose.material3.DrawerState;

import androidx.compose.runtime.State;

public final class ChatScreenContent2 implements kotlin.jvm.functions.Function2 {
    /**
     * Optional pair of which only the second element is read, as a String; a null pair or a null
     * second element becomes the empty string passed to the screen.
     */
    public final kotlin.Pair $this$takeIf;
    public final ChatViewModel $viewModel;
    public final Conversation $currentConversation;
    public final Assistant $assistantState;
    public final ProviderConfig $providerConfig;
    /**
     * Passed unchanged as the fifth screen argument; invoke never branches on it.
     */
    public final boolean $viewModel$1;
    /**
     * Captured by createAction and handleAction, so a different state object rebuilds both
     * remembered callbacks.
     */
    public final androidx.compose.runtime.MutableState $pendingMessage$delegate;
    /**
     * Read for the AppSettings value on each pass and also used as a key of createAction.
     */
    public final androidx.compose.runtime.MutableState $settingsState;
    /**
     * A CoroutineScope that is paired with the DrawerState in OpenDialogAction and compared by
     * identity as its key.
     */
    public final kotlinx.coroutines.CoroutineScope $navigator;
    public final DrawerState $listState;
    public final kotlin.jvm.functions.Function1 $onControlButtonClick;
    public final androidx.compose.runtime.MutableState $settingsOperation;
    public final Navigator $autoSendAction;
    /**
     * Navigator that invoke calls logger; it keys onSettingsOperation, onLogEvent,
     * onLaunchConversation and the three SettingsNavAction callbacks.
     */
    public final androidx.compose.runtime.MutableState $settingsNavigationAction;
    public final kotlin.jvm.functions.Function0 $modelAction;
    /**
     * Handed straight to the screen on every pass; it is not a remember key, so changes inside the
     * list never rebuild a callback.
     */
    public final ArrayList $messageMutationImpl;
    /**
     * Its value is cast to List and passed as the message list; the State object itself is also a
     * key of onLaunchConversation.
     */
    public final State $settings;
    public final Context $this_run;
    public final State $userProfile$delegate;
    public final androidx.compose.runtime.MutableState $assistants$delegate;
    public final State $models$delegate;
    /**
     * Its value is read as a Set and passed to the screen as expandedReasoningIds.
     */
    public final State $conversations$delegate;
    /**
     * Its value is read as a Set and passed between onSubmit and handleAction.
     */
    public final State $messageEditor;
    /**
     * Only LoggerStateAction captures this state, and it is not among that callback's keys.
     */
    public final androidx.compose.runtime.MutableState $uiState$delegate;

    /**
     * Stores all twenty-four captured values as given, with no null checks; within invoke only the
     * pair is tested for null.
     */
    public ChatScreenContent2(kotlin.Pair $this$takeIf, ChatViewModel $viewModel, Conversation $currentConversation, Assistant $assistantState, ProviderConfig $providerConfig, boolean $viewModel$1, androidx.compose.runtime.MutableState $pendingMessage$delegate, androidx.compose.runtime.MutableState $settingsState, kotlinx.coroutines.CoroutineScope $navigator, DrawerState $listState, kotlin.jvm.functions.Function1 $onControlButtonClick, androidx.compose.runtime.MutableState $settingsOperation, Navigator $autoSendAction, androidx.compose.runtime.MutableState $settingsNavigationAction, kotlin.jvm.functions.Function0 $modelAction, ArrayList $messageMutationImpl, State $settings, Context $this_run, State $userProfile$delegate, androidx.compose.runtime.MutableState $assistants$delegate, State $models$delegate, State $conversations$delegate, State $messageEditor, androidx.compose.runtime.MutableState $uiState$delegate) {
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

    /**
     * Compose calls this with the Composer first and the changed bitmask second as a boxed
     * Integer, so a second argument that is not an Integer fails the cast; it then either skips
     * the whole group or rebuilds the screen.
     */
    @Override
    public final Object invoke(Object $this$ComposableLambdaImpl, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) $this$ComposableLambdaImpl;
        int it = ((Integer) p1).intValue();
        androidx.compose.runtime.Composer skippingComposer;
        // Skips only when the low two bits of the mask equal 2 and the composer reports that it
        // may skip: a mask of 2 gives 2 & 3 = 2 and can skip, while masks of 0, 1 or 3 give 0, 1
        // or 3 and always recompose.
        if ((it & 3) == 2 && (skippingComposer = (androidx.compose.runtime.Composer) composer).getSkipping()) {
            skippingComposer.skipToGroupEnd();
        } else {
            // This State read happens inside composition, so a new AppSettings value schedules
            // recomposition of this lambda.
            State settingsState = this.$settingsState;
            AppSettings settings = (AppSettings) settingsState.getValue();
            kotlin.Pair takeIf = this.$this$takeIf;
            String str2;
            // The null test on takeIf runs before getSecond, and the assignment inside the
            // condition leaves str2 holding the second value when it is non-null; for example a
            // pair of (x, null) yields the empty string.
            if (takeIf == null || (str2 = (String) takeIf.getSecond()) == null) {
                str2 = "";
            }
            ChatViewModel appStore = this.$viewModel;
            // The StateFlow object itself is passed on, not a snapshot of its current value.
            kotlinx.coroutines.flow.StateFlow errorState = appStore.errorState;
            // These delegate reads are not remembered, so every pass that is not skipped hands the
            // screen current values.
            UserProfile userProfile = (UserProfile) this.$userProfile$delegate.getValue();
            List assistants = (List) this.$assistants$delegate.getValue();
            List models = (List) this.$models$delegate.getValue();
            Set expandedReasoningIds = (Set) this.$conversations$delegate.getValue();
            State messagesState = this.$settings;
            List messages = (List) messagesState.getValue();
            Conversation currentConversation = this.$currentConversation;
            Assistant assistant = this.$assistantState;
            // Both context values are recomputed from the conversation and assistant on every pass
            // instead of being remembered.
            String contextConversationId = ChatHelpers.contextConversationId(currentConversation, assistant);
            Set contextAssistantIds = ChatHelpers.contextAssistantIds(currentConversation, assistant);
            Set set = (Set) this.$messageEditor.getValue();
            androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composer;

            // Each callback is remembered in the composition and only rebuilt when its captured inputs change
            androidx.compose.runtime.MutableState pendingMessage = this.$pendingMessage$delegate;
            // Using | rather than || makes every changed call run even after one returns true;
            // each call records its argument in the composition, so skipping one would shift the
            // slots that later calls read.
            boolean it2 = composerImpl.changed(pendingMessage) | composerImpl.changedInstance(appStore) | composerImpl.changed(settingsState);
            // rememberedValue reads the next slot and updateRememberedValue writes it, so each
            // block uses exactly one slot; reordering or conditionally skipping blocks would make
            // callbacks read back from the wrong slots.
            Object cached = composerImpl.rememberedValue();
            Object emptyMarker = p0.k_2.a;
            // A fresh object is stored only when a key changed or the slot equals emptyMarker;
            // otherwise the earlier instance is reused and the screen receives the identical
            // callback object.
            if (it2 || cached == emptyMarker) {
                cached = new ComposeLambdaWrapper(appStore, pendingMessage, settingsState, 1);
                composerImpl.updateRememberedValue(cached);
            }
            // The cast relies on ComposeLambdaWrapper implementing Function2; any other type would
            // throw ClassCastException here.
            kotlin.jvm.functions.Function2 createAction = (kotlin.jvm.functions.Function2) cached;

            // changedInstance compares by reference, so a different ChatViewModel instance
            // rebuilds this callback even if it is equal to the old one.
            boolean it3 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it3 || cached == emptyMarker) {
                // ViewModelAction is created four times with second arguments 0, 1, 2 and 3
                // (onTitleTap, onClose, onAction, onGoBack); each has its own slot, so they stay
                // distinct objects.
                cached = new ViewModelAction(appStore, 2);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0) cached;

            boolean it4 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it4 || cached == emptyMarker) {
                cached = new ChatSuggestionHandler(appStore, 0);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function3 onSubmit = (kotlin.jvm.functions.Function3) cached;

            boolean it5 = composerImpl.changedInstance(appStore) | composerImpl.changed(pendingMessage);
            cached = composerImpl.rememberedValue();
            if (it5 || cached == emptyMarker) {
                // This wrapper also captures pendingMessage, which is why that state joins the
                // view model as a key.
                cached = new ViewModelBoundConsumer(appStore, 2, pendingMessage);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function1 handleAction = (kotlin.jvm.functions.Function1) cached;

            boolean it6 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it6 || cached == emptyMarker) {
                // ChatActionHandler2 appears with second arguments 4, 5, 6 and 7 for
                // onMessageDelete, onItemSelected, onNewContent and onGoBack1, all keyed only on
                // the view model.
                cached = new ChatActionHandler2(appStore, 5);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function1 onItemSelected = (kotlin.jvm.functions.Function1) cached;

            kotlinx.coroutines.CoroutineScope searchQuery = this.$navigator;
            // The scope is compared by identity with changedInstance and the DrawerState by
            // equality with changed; a change in either rebuilds OpenDialogAction.
            boolean it7 = composerImpl.changedInstance(searchQuery);
            DrawerState listState = this.$listState;
            it7 |= composerImpl.changed(listState);
            cached = composerImpl.rememberedValue();
            if (it7 || cached == emptyMarker) {
                cached = new OpenDialogAction(searchQuery, listState, 0);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onNavigate = (kotlin.jvm.functions.Function0) cached;

            boolean it8 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it8 || cached == emptyMarker) {
                // App is built with 5, 6 and 7 plus a trailing byte 0, giving
                // settingsHeaderAction, onMessageEdit and onMessageNavigate as separate Function2
                // callbacks.
                cached = new App(appStore, 7, (byte) 0);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function2 onMessageNavigate = (kotlin.jvm.functions.Function2) cached;

            boolean it9 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it9 || cached == emptyMarker) {
                cached = new ViewModelAction(appStore, 3);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onGoBack = (kotlin.jvm.functions.Function0) cached;

            boolean it10 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it10 || cached == emptyMarker) {
                cached = new ChatActionHandler2(appStore, 6);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function1 onNewContent = (kotlin.jvm.functions.Function1) cached;

            boolean it11 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it11 || cached == emptyMarker) {
                cached = new ChatActionHandler2(appStore, 7);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function1 onGoBack1 = (kotlin.jvm.functions.Function1) cached;

            boolean it12 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it12 || cached == emptyMarker) {
                cached = new App(appStore, 5, (byte) 0);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function2 settingsHeaderAction = (kotlin.jvm.functions.Function2) cached;

            boolean it13 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it13 || cached == emptyMarker) {
                cached = new ViewModelAction(appStore, 0);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onTitleTap = (kotlin.jvm.functions.Function0) cached;

            boolean it14 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it14 || cached == emptyMarker) {
                cached = new ViewModelAction(appStore, 1);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onClose = (kotlin.jvm.functions.Function0) cached;

            kotlin.jvm.functions.Function1 onControlButtonClick = this.$onControlButtonClick;
            // The caller's function is the only key, so a function that is not equal to the
            // previous one rebuilds this wrapper.
            boolean it15 = composerImpl.changed(onControlButtonClick);
            cached = composerImpl.rememberedValue();
            if (it15 || cached == emptyMarker) {
                cached = new CallbackAction(0, onControlButtonClick);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onControlClick = (kotlin.jvm.functions.Function0) cached;

            androidx.compose.runtime.MutableState settingsOperation = this.$settingsOperation;
            boolean it16 = composerImpl.changed(settingsOperation);
            Navigator logger = this.$autoSendAction;
            it16 |= composerImpl.changed(logger);
            androidx.compose.runtime.MutableState settingsNavigationAction = this.$settingsNavigationAction;
            it16 |= composerImpl.changed(settingsNavigationAction);
            cached = composerImpl.rememberedValue();
            if (it16 || cached == emptyMarker) {
                cached = new LoggerStateAction(logger, settingsOperation, this.$uiState$delegate, settingsNavigationAction, 1);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onSettingsOperation = (kotlin.jvm.functions.Function0) cached;

            boolean it17 = composerImpl.changed(logger);
            cached = composerImpl.rememberedValue();
            if (it17 || cached == emptyMarker) {
                // Keyed on the Navigator alone, which is passed together with the tag 0.
                cached = new MermaidPreviewCallback(logger, 0);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function2 onLogEvent = (kotlin.jvm.functions.Function2) cached;

            boolean it18 = composerImpl.changedInstance(appStore);
            kotlin.jvm.functions.Function0 modelAction = this.$modelAction;
            // onModelChange, onModelEdit and onModelReset all capture both the view model and
            // modelAction, so replacing either rebuilds all three.
            it18 |= composerImpl.changed(modelAction);
            cached = composerImpl.rememberedValue();
            if (it18 || cached == emptyMarker) {
                cached = new ViewModelBoundConsumer(appStore, 1, modelAction);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function1 onModelChange = (kotlin.jvm.functions.Function1) cached;

            boolean it19 = composerImpl.changedInstance(appStore) | composerImpl.changed(modelAction);
            cached = composerImpl.rememberedValue();
            if (it19 || cached == emptyMarker) {
                cached = new ViewModelBoundCallback(appStore, modelAction);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function2 onModelEdit = (kotlin.jvm.functions.Function2) cached;

            boolean it20 = composerImpl.changedInstance(appStore) | composerImpl.changed(modelAction);
            cached = composerImpl.rememberedValue();
            if (it20 || cached == emptyMarker) {
                cached = new ViewModelBoundAction(appStore, 2, modelAction);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onModelReset = (kotlin.jvm.functions.Function0) cached;

            // This is the widest key set in the method: conversation, assistant, messages State,
            // view model, context and Navigator. Conversation and assistant use changedInstance,
            // so a new but equal Conversation object still rebuilds onLaunchConversation.
            boolean it21 = composerImpl.changedInstance(currentConversation) | composerImpl.changedInstance(assistant) | composerImpl.changed(messagesState) | composerImpl.changedInstance(appStore);
            Context context = this.$this_run;
            it21 |= composerImpl.changedInstance(context) | composerImpl.changed(logger);
            cached = composerImpl.rememberedValue();
            if (it21 || cached == emptyMarker) {
                cached = new ActionLambda(currentConversation, assistant, appStore, context, logger, messagesState);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onLaunchConversation = (kotlin.jvm.functions.Function0) cached;

            boolean it22 = composerImpl.changed(logger);
            cached = composerImpl.rememberedValue();
            if (it22 || cached == emptyMarker) {
                // SettingsNavAction tags 6, 7 and 8 give onOpenLogs, onClearLogs and onShareLogs,
                // each rebuilt only when the Navigator changes.
                cached = new SettingsNavAction(logger, 6);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onOpenLogs = (kotlin.jvm.functions.Function0) cached;

            boolean it23 = composerImpl.changed(logger);
            cached = composerImpl.rememberedValue();
            if (it23 || cached == emptyMarker) {
                cached = new SettingsNavAction(logger, 7);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onClearLogs = (kotlin.jvm.functions.Function0) cached;

            boolean it24 = composerImpl.changed(logger);
            cached = composerImpl.rememberedValue();
            if (it24 || cached == emptyMarker) {
                cached = new SettingsNavAction(logger, 8);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function0 onShareLogs = (kotlin.jvm.functions.Function0) cached;

            boolean it25 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it25 || cached == emptyMarker) {
                cached = new App(appStore, 6, (byte) 0);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function2 onMessageEdit = (kotlin.jvm.functions.Function2) cached;

            boolean it26 = composerImpl.changedInstance(appStore);
            cached = composerImpl.rememberedValue();
            if (it26 || cached == emptyMarker) {
                cached = new ChatActionHandler2(appStore, 4);
                composerImpl.updateRememberedValue(cached);
            }
            kotlin.jvm.functions.Function1 onMessageDelete = (kotlin.jvm.functions.Function1) cached;

            // Arguments are positional and many share a type, so their order must match the
            // parameter list of Content exactly. Swapping two kotlin.jvm.functions.Function0 callbacks would still
            // compile.
            ChatOps.ConversationScreen(currentConversation, settings, this.$providerConfig, str2, this.$viewModel$1, errorState, assistant, userProfile, assistants, models, createAction, onAction, onSubmit, set, handleAction, expandedReasoningIds, onItemSelected, onNavigate, onMessageNavigate,
                    onGoBack, onNewContent, onGoBack1, settingsHeaderAction, onTitleTap, appStore, onClose, onControlClick, onSettingsOperation, onLogEvent, messages, contextConversationId, onModelChange, this.$messageMutationImpl, contextAssistantIds, onModelEdit,
                    onModelReset, onLaunchConversation, onOpenLogs, onClearLogs, onShareLogs, onMessageEdit, onMessageDelete, composerImpl, 0);
        }
        // Every path, skipped or not, returns the same kotlin.Unit.INSTANCE.
        return kotlin.Unit.INSTANCE;
    }
}
