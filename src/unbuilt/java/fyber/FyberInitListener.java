package fyber;

import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import callbacks.FailureCallback;
import callbacks.SuccessCallback;

/**
 * Forwards the Fyber Marketplace initialization result to a success or a failure callback.
 */
public final class FyberInitListener implements OnFyberMarketplaceInitializedListener {

    public final SuccessCallback onSuccess;
    public final FailureCallback onFailure;

    public FyberInitListener(SuccessCallback onSuccess, FailureCallback onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    /**
     * Notifies on marketplace initialization
     *
     * @param status of Fyber Marketplace initialization.
     */
    @Override
    public final void onFyberMarketplaceInitialized(FyberInitStatus status) {
        // Any status other than SUCCESSFULLY counts as failure.
        if (status == FyberInitStatus.SUCCESSFULLY) {
            onSuccess.invoke();
        } else {
            // The failure message is the status name, so callers can tell the failure kind.
            final Exception exception = new Exception(status.name());
            onFailure.invoke(exception);
        }
    }

}
