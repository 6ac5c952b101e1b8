/*
 * Posted by FingerprintCallback after a failed or aborted prompt; it turns the fragment's
 * isEnabled flag back on so that the biometric switch responds again.
 */
package app.settings;

public final class EnableTimeoutRunnable implements Runnable {
    public final FingerprintCallback owner;
    public final int type;

    public EnableTimeoutRunnable(FingerprintCallback owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                owner.settings.isEnabled = true;
                break;
            default:
                owner.settings.isEnabled = true;
                break;
        }
    }
}
