/*
 * Stand-in for the Nubomedia utilities library's LooperExecutor, which is not served: a
 * background thread with its own Looper that runs the room client's work in order. Work handed
 * to it after requestStop is dropped, as a quit Looper drops it.
 */
package fi.vtt.nubomedia.utilitiesandroid;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class LooperExecutor implements Executor {

    private HandlerThread thread;
    private volatile Handler handler;

    /**
     * Starting again while running changes nothing.
     */
    public void requestStart() {
        if (thread == null) {
            thread = new HandlerThread("LooperExecutor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void requestStop() {
        thread.quit();
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
