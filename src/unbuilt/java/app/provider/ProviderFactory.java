package app.provider;

import functions.Function0;

import app.sharedprefs.PreferenceStoreImpl;

import app.semantics.ModalSheetCallback;

/**
 * Supplies a PreferenceStoreImpl built from the pending consent store's prefs and the modal sheet
 * callback.
 */
public final class ProviderFactory implements Function0 {
    public final PendingConsentStore produceFile;
    public final ModalSheetCallback context;

    public ProviderFactory(PendingConsentStore pendingConsentStore, ModalSheetCallback modalSheetCallback) {
        this.produceFile = pendingConsentStore;
        this.context = modalSheetCallback;
    }

    @Override
    public final Object invoke() {
        // A new instance is built on every call; nothing is cached here.
        return new PreferenceStoreImpl(this.produceFile.getPrefs(), this.context);
    }
}
