/*
 * Creates every thread with the fixed name AGOO, whatever runnable it is given.
 */
package app.agoo.push;

import java.util.concurrent.ThreadFactory;

final class AgooThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AGOO");
    }

}
