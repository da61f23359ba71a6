/*
 * Maps ContentItem's hooks onto purchase terms. ContentItem's launch is forwarded to onPurchase
 * with the key as the item id. Its showPayment goes to showPaymentDialog, which subclasses
 * override to replace the payment step.
 */
package com.obmebex.lib.gdx.core.purchase;

/**
 * A purchasable item seen from the screen that offers it: attemptPurchase() opens it (see
 * ContentItem.open, which checks that it is unlocked), onPurchase runs when it is unlocked, and
 * showPaymentDialog when it has to be paid for first.
 */
public abstract class PurchaseAction extends ContentItem {

    public PurchaseAction(String mode, String productId, String key, PurchaseFlow flow) {
        super(mode, productId, key, flow);
    }

    /**
     * Runs once the item is unlocked.
     */
    public abstract void onPurchase(String itemId, String productId);

    public void attemptPurchase() {
        open();
    }

    public String getItemId() {
        return getKey();
    }

    /**
     * The payment step; by default the flow's own (parental check, then payment).
     */
    public void showPaymentDialog() {
        // Calls the inherited showPayment directly, because this class's own showPayment leads
        // back into showPaymentDialog and would recurse forever.
        super.showPayment();
    }

    @Override
    public void launch(String productId, String key) {
        // The argument order flips: launch gets (productId, key), but onPurchase takes (itemId,
        // productId), with the key passed as the item id.
        onPurchase(key, productId);
    }

    @Override
    public void showPayment() {
        showPaymentDialog();
    }
}
