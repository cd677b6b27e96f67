/*
 * Captures every input of the conversation screen so that ChatOps.ConversationScreen can be called
 * later as a Kotlin two-argument function taking a Composer and an int. The constructor stores
 * each argument in its matching public final field. invoke passes all of them back out in the same
 * order, followed by the Composer and a value from p0.d_2.b0. Because the fields are final, one
 * instance renders the same captured values every time, and new inputs need a new instance.
 */
package app.chat3;

import androidx.compose.runtime.Composer;
import app.assistants.AppSettings;
import app.chat4.ChatViewModel;
import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.model.ProviderConfig;
import com.jaltaRix.carter.data.model.UserProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.List;
import java.util.Set;

public final
class ConversationScreenLambda implements Function2
{
    /**
     * Fields hold exactly the references given to the constructor; lists and sets are not copied,
     * so changes made to them elsewhere show up on the next invoke.
     */
    public final Conversation conversation;
    public final AppSettings settings;
    public final ProviderConfig provider;
    public final String title;
    public final boolean enabled;
    public final kotlinx.coroutines.flow.StateFlow controller;
    public final Assistant assistant;
    public final UserProfile userProfile;
    public final List messages;
    public final List drawables;
    public final Function2 onCreate;
    public final Function0 onDestroy;
    public final Function3 onStart;
    public final Set selectedKeys;
    public final Function1 onResume;
    public final Set expandedKeys;
    public final Function1 onPause;
    public final Function0 onRetry;
    public final Function2 onStop;
    public final Function0 onReset;
    public final Function1 text;
    public final Function1 onInput;
    public final Function2 onEvent;
    public final Function0 onDismiss;
    /**
     * viewModel is passed through like the other captures; this class calls nothing on it.
     */
    public final ChatViewModel viewModel;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onRefresh;
    public final Function2 onItemEvent;
    public final List items;
    public final String subtitle;
    public final Function1 onSubtitleChange;
    /**
     * Typed Object although the constructor only accepts a List, so invoke casts it back; a null
     * argument passes that cast too.
     */
    public final Object extras;
    public final Set pinnedKeys;
    public final Function2 onLongPress;
    public final Function0 onBack;
    public final Function0 onMenu;
    public final Function0 onNewChat;
    public final Function0 onClear;
    public final Function0 onExport;
    public final Function2 onRename;
    public final Function1 onRemove;

    /**
     * Parameter order mirrors both the field order and the order ChatOps.ConversationScreen
     * expects. Many parameters share raw types such as Function0 or Function1, so swapping two of
     * them compiles cleanly but wires callbacks to the wrong slots.
     */
    public ConversationScreenLambda(
            Conversation conversation, AppSettings settings, ProviderConfig provider, String title, boolean enabled,
            kotlinx.coroutines.flow.StateFlow controller, Assistant assistant, UserProfile userProfile, List messages,
            List drawables, Function2 onCreate, Function0 onDestroy, Function3 onStart,
            Set selectedKeys, Function1 onResume, Set expandedKeys, Function1 onPause, Function0 onRetry,
            Function2 onStop, Function0 onReset, Function1 text, Function1 onInput, Function2 onEvent,
            Function0 onDismiss, ChatViewModel viewModel, Function0 onOpen, Function0 onClose, Function0 onRefresh,
            Function2 onItemEvent, List items, String subtitle, Function1 onSubtitleChange, List extras,
            Set pinnedKeys, Function2 onLongPress,
            Function0 onBack, Function0 onMenu, Function0 onNewChat, Function0 onClear, Function0 onExport,
            Function2 onRename, Function1 onRemove, int p44)
    {
        // Assignments are one to one with no checks, so null arguments are stored as given.
        this.conversation = conversation;
        this.settings = settings;
        this.provider = provider;
        this.title = title;
        this.enabled = enabled;
        this.controller = controller;
        this.assistant = assistant;
        this.userProfile = userProfile;
        this.messages = messages;
        this.drawables = drawables;
        this.onCreate = onCreate;
        this.onDestroy = onDestroy;
        this.onStart = onStart;
        this.selectedKeys = selectedKeys;
        this.onResume = onResume;
        this.expandedKeys = expandedKeys;
        this.onPause = onPause;
        this.onRetry = onRetry;
        this.onStop = onStop;
        this.onReset = onReset;
        this.text = text;
        this.onInput = onInput;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.viewModel = viewModel;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onItemEvent = onItemEvent;
        this.items = items;
        this.subtitle = subtitle;
        this.onSubtitleChange = onSubtitleChange;
        this.extras = extras;
        this.pinnedKeys = pinnedKeys;
        this.onLongPress = onLongPress;
        this.onBack = onBack;
        this.onMenu = onMenu;
        this.onNewChat = onNewChat;
        this.onClear = onClear;
        this.onExport = onExport;
        this.onRename = onRename;
        this.onRemove = onRemove;
    }

    /**
     * The first argument must be a Composer and the second an Integer; otherwise a cast throws
     * ClassCastException, and a null second argument throws NullPointerException on unboxing.
     */
    @Override
    public final Object invoke(Object composer, Object p)
    {
    	((Integer) p).intValue();
        // j is computed from the constant 1 alone, not from the second argument.
        int j = p0.d_2.b0(1);

        // extras is cast to List here because its field type is Object; every other field goes out
        // with its declared type.
        ChatOps.ConversationScreen(
        		this.conversation,
                this.settings,
                this.provider,
                this.title,
                this.enabled,
                this.controller,
                this.assistant,
                this.userProfile,
                this.messages,
                this.drawables,
                this.onCreate,
                this.onDestroy,
                this.onStart,
                this.selectedKeys,
                this.onResume,
                this.expandedKeys,
                this.onPause,
                this.onRetry,
                this.onStop,
                this.onReset,
                this.text,
                this.onInput,
                this.onEvent,
                this.onDismiss,
                this.viewModel,
                this.onOpen,
                this.onClose,
                this.onRefresh,
                this.onItemEvent,
                this.items,
                this.subtitle,
                this.onSubtitleChange,
                (List) this.extras,
                this.pinnedKeys,
                this.onLongPress,
                this.onBack,
                this.onMenu,
                this.onNewChat,
                this.onClear,
                this.onExport,
                this.onRename,
                this.onRemove,
                (Composer) composer,
                j);
        // Unit.INSTANCE is the required return for a Kotlin function with no result.
        return Unit.INSTANCE;
    }
}
