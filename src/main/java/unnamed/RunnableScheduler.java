/*
 * Posts runnables to a handler on the thread that builds the scheduler, first wrapping each in a
 * TaskRunnable whose node is linked into a doubly linked list right after a sentinel head.
 * removeCallbacks takes the caller's own runnable, walks the list to find its node, unlinks it and
 * removes the wrapper from the handler queue. A wrapper unlinks its node when it runs, and all
 * list edits go through one shared reentrant lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Posts runnables through weakly referencing wrappers, so that they can later be removed
 * by the original runnable.
 */
public class RunnableScheduler {
    /**
     * One lock shared by the sentinel and every node, so each list change is serialized.
     */
    private Lock lock = new ReentrantLock();
    @VisibleForTesting
    final TaskNode head = new TaskNode(lock, null);
    private final Handler.Callback callback = null;
    /**
     * Bound to the looper of the thread constructing the scheduler, which must have one; every
     * task runs there.
     */
    private final CallbackHandler handler = new CallbackHandler();


    public final boolean post(@NonNull Runnable r) {
        // A posted Runnable is run by the handler itself, never through handleMessage.
        return handler.post(wrapTask(r));
    }



    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapTask(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        TaskRunnable task;
        // At most one wrapper goes per call, the most recently posted one for this runnable; a
        // null or unknown runnable finds nothing.
        if ((task = head.findAndRemove(r)) != null) {
            handler.removeCallbacks(task);//remove from the handler's queue
        }
    }



    private TaskRunnable wrapTask(@NonNull Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        // Linked before posting, so removeCallbacks can find it as soon as post returns.
        TaskNode node = new TaskNode(lock, r);
        head.insert(node);

        return node.task;
    }

    static class TaskNode {

        @NonNull
        final Runnable runnable;

        @NonNull
        Lock lock;

        @Nullable
        TaskNode next;//初始化默认为空时, 表示只能也是最后一个元素

        @Nullable
        TaskNode prev;//初始化默认是 最后一个元素，那么就是null，默认表示只能也是头一个元素

        @NonNull
        final TaskRunnable task;//wrapper that is actually posted to the handler

        public TaskNode(@NonNull Lock lock, @NonNull Runnable r) {
            runnable = r;
            this.lock = lock;
            // The wrapper refers to runnable and node only weakly; the strong chain from the head
            // keeps both alive while the node is linked.
            task = new TaskRunnable(new WeakReference<>(r), new WeakReference<>(this));
        }

        /**
         * Unlinks this node from the list.
         *
         * @return the TaskRunnable wrapping this node's runnable
         */
        public TaskRunnable remove() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                // With both links cleared, a second remove leaves the former neighbors untouched.
                prev = null;//默认表示只能也是头一个元素
                next = null;//默认表示只能也是最后一个元素
            } finally {
                lock.unlock();
            }

            return task;
        }

        /**
         * Inserts the node right after this one
         */
        public void insert(@NonNull TaskNode insert) {
            // The inserted node's old links are overwritten, so it must not still sit in the list.
            lock.lock();
            try {
                //set old next's prev = new insert
                if (next != null) {
                    next.prev = insert;
                }
                //set new insert's next = old next
                insert.next = this.next;
                //set this's next = new insert
                next = insert;
                //set new insert's prev = this
                insert.prev = this;//用来保证在非头尾的时候，能够处理remove or insert
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public TaskRunnable findAndRemove(Runnable target) {
            lock.lock();
            try {
                // Starts after this node, so the sentinel's own runnable is never compared;
                // matching is by identity, not equals.
                TaskNode found = next;
                while (found != null) {
                    if (found.runnable == target) {
                        // remove takes the same lock again, which works because a ReentrantLock
                        // may be re-entered by the thread holding it.
                        return found.remove();
                    }
                    found = found.next;
                }

                return null;
            } finally {
                lock.unlock();
            }
        }

    }

    static class TaskRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        TaskRunnable(WeakReference<Runnable> r, WeakReference<TaskNode> n) {
            runnableRef = r;
            nodeRef = n;
        }

        @Override
        public void run() {
            Runnable r = runnableRef.get();
            TaskNode n = nodeRef.get();
            // Unlinked before running, so a removeCallbacks during or after the run finds nothing
            // and a repost inside run adds a fresh node.
            if (n != null) {
                n.remove();
            }

            if (r != null) {
                r.run();
            }
        }
    }

    /**
     * Handler behind every post of the scheduler.
     */
    static class CallbackHandler extends Handler {
        private final WeakReference<Callback> callbackRef = null;

        @Override
        public void handleMessage(@NonNull Message msg) {
            WeakReference<Callback> ref;
            if ((ref = callbackRef) == null) {
                return;
            }

            Callback callback;
            if ((callback = ref.get()) == null) {
                return;
            }

            callback.handleMessage(msg);
        }
    }
}
