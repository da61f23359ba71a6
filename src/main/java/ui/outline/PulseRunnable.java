/*
 * Last step of the click pulse: gives the owner label to the listener's callback, when one is set.
 */
package ui.outline;

class PulseRunnable implements Runnable {
    final PulseClickListener listener;

    PulseRunnable(PulseClickListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        if (listener.callback != null) {
            listener.callback.onClicked(listener.owner);
        }
    }
}
