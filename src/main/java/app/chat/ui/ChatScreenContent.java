/*
 * Holds 31 values gathered at construction and acts as a composable body that takes a Composer and
 * a change mask. When invoked, it wraps all 31 values into one new ChatNavContent and passes it,
 * with the Navigator field, to r8.b_2.c. Every field is final and set once, so each recomposition
 * forwards the same references. The changing values live inside the MutableState and State
 * holders, not in this object. Apart from the skip check, nothing is computed here.
 */
package app.chat.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.jaltaRix.carter.data.model.Assistant;
import com.jaltaRix.carter.data.model.Conversation;
import com.jaltaRix.carter.data.model.ProviderConfig;

import java.util.ArrayList;
import java.util.Set;

import app.chat4.ChatViewModel;
import app.navigation.Navigator;
import app.navigation.NavigationDispatcher;
import androidx.compose.material3.DrawerState;
import androidx.compose.foundation.ScrollState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChatScreenContent implements Function2 {
    public final Navigator scope;
    public final DrawerState repository;
    public final ChatViewModel session;
    public final ScrollState navigator;
    public final CoroutineScope preferences;
    public final NavigationDispatcher chatStore;
    public final State drawerState;
    public final Context context;
    /**
     * Only the reference is stored and forwarded to ChatNavContent, so items added to this list
     * elsewhere are visible there without building a new ChatScreenContent.
     */
    public final ArrayList pendingItems;
    public final ArrayList attachments;
    public final Set expandedIds;
    public final Function1 onSelect;
    public final MutableState isLoading;
    public final MutableState isSending;
    public final MutableState errorMessage;
    public final kotlin.Pair theme;
    public final Conversation conversation;
    public final Assistant assistant;
    public final ProviderConfig providerConfig;
    public final boolean isCompact;
    public final MutableState isMenuOpen;
    public final MutableState isDialogOpen;
    public final Function0 onDismiss;
    public final State scrollState;
    public final State focusState;
    public final State sheetState;
    public final State pagerState;
    public final MutableState isRecording;
    public final MutableState isSearching;
    public final MutableState isExpanded;
    public final State listState;

    /**
     * Parameter order differs from field declaration order, and each parameter lands in exactly
     * one field. invoke later hands the fields to ChatNavContent in the same order as this
     * parameter list, from context through isCompact. A new value therefore needs a parameter, a
     * field and a ChatNavContent argument at matching positions.
     */
    public ChatScreenContent(Context context, Assistant assistant, Conversation conversation, ProviderConfig providerConfig, kotlin.Pair theme, CoroutineScope coroutineScope, ArrayList pendingItems, ArrayList attachments, Set set, NavigationDispatcher itemModel, Navigator appLogger, DrawerState lazyListState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, State state, State state2, State state3, State state4, State state5, State state6, ChatViewModel chatViewModel, ScrollState serviceConnection, Function0 function0, Function1 function1, boolean isCompact) {
        // Field names do not follow the stored types: scope holds the Navigator, repository the
        // DrawerState, preferences the CoroutineScope and navigator the ScrollState.
        this.scope = appLogger;
        this.repository = lazyListState;
        this.session = chatViewModel;
        this.navigator = serviceConnection;
        this.preferences = coroutineScope;
        this.chatStore = itemModel;
        this.drawerState = state;
        this.context = context;
        this.pendingItems = pendingItems;
        this.attachments = attachments;
        this.expandedIds = set;
        this.onSelect = function1;
        this.isLoading = mutableState;
        this.isSending = mutableState2;
        this.errorMessage = mutableState3;
        this.theme = theme;
        this.isMenuOpen = mutableState4;
        this.isDialogOpen = mutableState5;
        this.isRecording = mutableState6;
        this.isSearching = mutableState7;
        this.isExpanded = mutableState8;
        this.scrollState = state2;
        this.focusState = state3;
        this.sheetState = state4;
        this.pagerState = state5;
        this.listState = state6;
        this.assistant = assistant;
        this.conversation = conversation;
        this.providerConfig = providerConfig;
        this.isCompact = isCompact;
        this.onDismiss = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the Composer and the second is the boxed change mask; a call with
        // other types fails on these casts.
        Composer composer = (Composer) obj;
        // Recompose unless the composer reports that this group can be skipped.
        if ((((Integer) obj2).intValue() & 3) != 2 || !((Composer) composer).getSkipping()) {
            // Worked mask example: a mask of 2 gives 2 & 3 = 2, so the group is skipped only if
            // getSkipping() also returns true. Masks of 0, 1 or 3 never equal 2 after masking, so
            // the content is always composed. A fresh ChatNavContent is built on every composing
            // pass and wrapped by x0.f_2.b with this composer before going to r8.b_2.c.
            r8.b_2.c(this.scope, null, x0.f_2.b(549890085, new ChatNavContent(this.context, this.assistant, this.conversation, this.providerConfig, this.theme, this.preferences, this.pendingItems, this.attachments, this.expandedIds, this.chatStore, this.scope, this.repository, this.isLoading, this.isSending, this.errorMessage, this.isMenuOpen, this.isDialogOpen, this.isRecording, this.isSearching, this.isExpanded, this.drawerState, this.scrollState, this.focusState, this.sheetState, this.pagerState, this.listState, this.session, this.navigator, this.onDismiss, this.onSelect, this.isCompact), composer), composer, 384);
        } else {
            ((Composer) composer).skipToGroupEnd();
        }
        // Returns Unit whether the content was composed or the group was skipped.
        return Unit.INSTANCE;
    }
}
