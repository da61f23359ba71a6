/*
 * Exposes one static category lookup for an int receiver, delegating to CharCodesImpl.
 */
package kotlin.text;

import kotlin.PublishedApi;

public final class CharCodes extends CharCodesSupport {
    private CharCodes() {
    }

    @PublishedApi
    public static int category(int receiver) {
        return CharCodesImpl.category(receiver);
    }
}
