/*
 * Acts as a composable body whose ten Object fields are read as different types depending on
 * $kind. Kind 0 reads drawer inputs from three state holders and builds seven callbacks around the
 * view model, coroutine scope, drawer state, Navigator and onSelect. It keeps each callback in the
 * composer's remembered slots so it survives recomposition, then passes everything to
 * ChatDrawerKt.ChatDrawer. Kind 1 forwards its fields to AssistantScreens.AssistantEditor, and any
 * other kind forwards them to ChatScreenKt.ProviderOverrideSection. The caller must store objects
 * of the types the chosen kind casts to, or invoke throws ClassCastException.
 */
package app.chat.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.model.ProviderOverride;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.assistant.editor.AssistantScreens;
import app.assistants.AppSettings;
import app.chat2.ActionTask;
import app.chat3.ChatScreenKt;
import app.chat4.ChatViewModel;
import androidx.compose.material3.DrawerState;
import app.navigation.Navigator;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatScreenHandlers implements Function2 {
    /**
     * Selects the branch in invoke: 0 builds the drawer, 1 the assistant editor, and any other
     * value the provider override section.
     */
    public final int $kind;
    /**
     * The field names fit only kind 0. In kind 1, sourceItems holds an Assistant and selectedIds a
     * List; in later kinds, sourceItems holds a List and selectedIds a String.
     */
    public final Object sourceItems;
    public final Object selectedIds;
    public final Object session;
    public final Object settings;
    public final Object repository;
    public final Function1 onSelect;
    public final Object scope;
    public final Object titleState;
    public final Object itemsState;
    public final Object configState;

    /**
     * General constructor used for any kind. Here scope and titleState are typed as Function,
     * which matches the Function0 and Function1 casts in kind 1 and the default branch.
     */
    public ChatScreenHandlers(Object sourceItems, Object selectedIds, Object session, Object settings, Object repository, Function1 onSelect, Function scope, Function titleState, Object itemsState, Object configState, int flags, int kind) {
        this.$kind = kind;
        this.sourceItems = sourceItems;
        this.selectedIds = selectedIds;
        this.session = session;
        this.settings = settings;
        this.repository = repository;
        this.onSelect = onSelect;
        this.scope = scope;
        this.titleState = titleState;
        this.itemsState = itemsState;
        this.configState = configState;
    }

    /**
     * Drawer constructor: it always sets kind 0 and puts each argument in the field that the kind
     * 0 branch casts back. For example, the CoroutineScope goes in settings, the DrawerState in
     * repository and the Navigator in scope.
     */
    public ChatScreenHandlers(ArrayList arrayList, Set set, ChatViewModel chatViewModel, CoroutineScope coroutineScope, DrawerState lazyListState, Navigator appLogger, Function1 function1, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.$kind = 0;
        this.sourceItems = arrayList;
        this.selectedIds = set;
        this.session = chatViewModel;
        this.settings = coroutineScope;
        this.repository = lazyListState;
        this.onSelect = function1;
        this.scope = appLogger;
        this.titleState = mutableState;
        this.itemsState = mutableState2;
        this.configState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                ArrayList arrayList = (ArrayList) this.sourceItems;
                Set set = (Set) this.selectedIds;
                ChatViewModel chatViewModel = (ChatViewModel) this.session;
                CoroutineScope coroutineScope = (CoroutineScope) this.settings;
                DrawerState lazyListState = (DrawerState) this.repository;
                Navigator appLogger = (Navigator) this.scope;
                State state = (MutableState) this.titleState;
                State state2 = (MutableState) this.itemsState;
                State state3 = (MutableState) this.configState;
                Composer composer = (Composer) obj;
                // Composition runs unless the mask's low two bits equal 2 and the composer reports
                // that the group may be skipped.
                if ((((Integer) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // These three reads fetch the current title, item list and AppSettings on
                    // every composing pass. configState must hold a non-null AppSettings, or the
                    // getAssistantId call fails.
                    String str = (String) state.getValue();
                    List list = (List) state2.getValue();
                    String str2 = ((AppSettings) state3.getValue()).getAssistantId();
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Each callback is remembered and only rebuilt when one of its inputs changes.
                    boolean invalid = composerImpl.changedInstance(chatViewModel);
                    // Remembered slots are matched by call position, so these seven remember steps
                    // must keep their order and must all run on every pass. Skipping one
                    // conditionally would hand each later step the wrong stored value.
                    Object remembered = composerImpl.rememberedValue();
                    Object empty = p0.k_2.a;
                    // A new callback is built and stored when an input changed or when the slot
                    // still holds the p0.k_2.a value read just above; otherwise the stored
                    // instance is reused.
                    if (invalid || remembered == empty) {
                        remembered = new ChatActionHandler2(chatViewModel, 8);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function1 function1 = (Function1) remembered;
                    // The non-short-circuit | makes every changed check run and record its input,
                    // even when an earlier check already returned true.
                    boolean invalid2 = composerImpl.changedInstance(chatViewModel) | composerImpl.changedInstance(coroutineScope) | composerImpl.changed(lazyListState);
                    Object remembered2 = composerImpl.rememberedValue();
                    if (invalid2 || remembered2 == empty) {
                        remembered2 = new ChatCallbacks(chatViewModel, coroutineScope, lazyListState, 0);
                        composerImpl.updateRememberedValue(remembered2);
                    }
                    Function1 function12 = (Function1) remembered2;
                    boolean invalid3 = composerImpl.changedInstance(chatViewModel) | composerImpl.changedInstance(coroutineScope) | composerImpl.changed(lazyListState);
                    Object remembered3 = composerImpl.rememberedValue();
                    if (invalid3 || remembered3 == empty) {
                        // The three ActionTask instances (kinds 1, 2 and 3) take different first
                        // arguments: the view model, the Navigator and onSelect. They share the
                        // coroutine scope and drawer state, so each is rebuilt when any one of its
                        // three inputs changes.
                        remembered3 = new ActionTask(chatViewModel, coroutineScope, lazyListState, 1);
                        composerImpl.updateRememberedValue(remembered3);
                    }
                    Function0 function0 = (Function0) remembered3;
                    boolean invalid4 = composerImpl.changedInstance(chatViewModel);
                    Object remembered4 = composerImpl.rememberedValue();
                    if (invalid4 || remembered4 == empty) {
                        remembered4 = new ChatActionHandler2(chatViewModel, 9);
                        composerImpl.updateRememberedValue(remembered4);
                    }
                    Function1 function15 = (Function1) remembered4;
                    boolean invalid5 = composerImpl.changedInstance(chatViewModel);
                    Object remembered5 = composerImpl.rememberedValue();
                    if (invalid5 || remembered5 == empty) {
                        remembered5 = new App(chatViewModel, 8, (byte) 0);
                        composerImpl.updateRememberedValue(remembered5);
                    }
                    Function2 function22 = (Function2) remembered5;
                    boolean invalid6 = composerImpl.changed(appLogger) | composerImpl.changedInstance(coroutineScope) | composerImpl.changed(lazyListState);
                    Object remembered6 = composerImpl.rememberedValue();
                    if (invalid6 || remembered6 == empty) {
                        remembered6 = new ActionTask(appLogger, coroutineScope, lazyListState, 2);
                        composerImpl.updateRememberedValue(remembered6);
                    }
                    Function0 function02 = (Function0) remembered6;
                    boolean invalid7 = composerImpl.changed(this.onSelect) | composerImpl.changedInstance(coroutineScope) | composerImpl.changed(lazyListState);
                    Object remembered7 = composerImpl.rememberedValue();
                    if (invalid7 || remembered7 == empty) {
                        remembered7 = new ActionTask(this.onSelect, coroutineScope, lazyListState, 3);
                        composerImpl.updateRememberedValue(remembered7);
                    }
                    // Callbacks go in the order they were built. The two ChatActionHandler2
                    // instances, with kinds 8 and 9, take the first and fourth callback positions,
                    // and the onSelect ActionTask comes last.
                    ChatDrawerKt.ChatDrawer(arrayList, str, set, list, str2, function1, function12, function0, function15, function22, function02, (Function0) remembered7, composerImpl, 0);
                    break;
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                    break;
                }
            case 1:
                Assistant assistant = (Assistant) this.sourceItems;
                List list2 = (List) this.selectedIds;
                Function0 function03 = (Function0) this.session;
                Function0 function04 = (Function0) this.scope;
                Function0 function05 = (Function0) this.titleState;
                Function0 function06 = (Function0) this.itemsState;
                Function0 function07 = (Function0) this.configState;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The mask is touched only through getClass(), so a null mask throws
                // NullPointerException, but its value plays no part and this branch composes on
                // every call. The settings and repository fields are passed as Lists in the fourth
                // and fifth positions.
                AssistantScreens.AssistantEditor(assistant, list2, function03, (List) this.settings, (List) this.repository, this.onSelect, function04, function05, function06, function07, composer2, p0.d_2.b0(1));
                break;
            default:
                List list3 = (List) this.sourceItems;
                String str3 = (String) this.selectedIds;
                String str4 = (String) this.session;
                Function2 function23 = (Function2) this.settings;
                Function0 function08 = (Function0) this.repository;
                Function1 function13 = (Function1) this.scope;
                Function1 function14 = (Function1) this.titleState;
                ProviderOverride providerOverride = (ProviderOverride) this.itemsState;
                Conversation conversation = (Conversation) this.configState;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The fields map to ProviderOverrideSection's parameters in declaration order,
                // except onSelect, which sits sixth between the Function0 and the two Function1
                // values. A null ProviderOverride or Conversation passes through these casts
                // unchanged.
                ChatScreenKt.ProviderOverrideSection(list3, str3, str4, function23, function08, this.onSelect, function13, function14, providerOverride, conversation, composer3, p0.d_2.b0(1));
                break;
        }
        // Every branch returns Unit; the composed output exists only as changes recorded on the
        // composer.
        return Unit.INSTANCE;
    }
}
