/*
 * Binding that assembles a new chat UI controller on each get call. It uses the activity instance
 * held by its binding, plus messages, input, view configuration and typing-state objects fetched
 * from their providers at that moment.
 */
package messaging.ui.internal;

import androidx.appcompat.app.AppCompatActivity;

import app.config2.Binding;
import app.config2.InstanceBinding;

import inject.ValueSource;

import messaging.core.InputBinding;
import messaging.core.MessagesBinding;
import messaging.core.MessagingInput;
import messaging.core.TypingEventDispatcher;

import zendesk.classic.messaging.h_2;
import zendesk.classic.messaging.ui.b_2;
import zendesk.classic.messaging.ui.d;

public final class MessagingUiProvider implements Binding {
    public final InstanceBinding activityProvider;
    public final InputBinding inputProvider;
    public final MessagesBinding messagesProvider;
    public final ValueSource<TypingEventDispatcher> stateProvider;
    public final ValueSource<b_2> viewConfigProvider;

    public MessagingUiProvider(InstanceBinding activityProvider, MessagesBinding messagesProvider, InputBinding inputProvider, ValueSource viewConfigProvider, ValueSource stateProvider) {
        this.activityProvider = activityProvider;
        this.messagesProvider = messagesProvider;
        this.inputProvider = inputProvider;
        this.viewConfigProvider = viewConfigProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object get() {
        // Each provider's result is cast to the type the constructor expects, so a provider that
        // yields another type fails here with ClassCastException.
        return new d((AppCompatActivity) this.activityProvider.instance, (h_2) this.messagesProvider.get(), (MessagingInput) this.inputProvider.get(), (b_2) this.viewConfigProvider.get(), (TypingEventDispatcher) this.stateProvider.get());
    }
}
