/*
 * Runs queued tasks one at a time, on a single daemon thread per queue that the first enqueue
 * starts. enqueue adds a task under the queue's lock and wakes the worker. next drops cancelled
 * tasks, takes the lowest priority value, or waits when nothing is left. work runs each task and
 * logs whatever it throws so the loop goes on. Three shared queues exist, and the static helpers
 * list the waiting tasks of one class from the general or thumbnail queue.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

import downloadtasks.ArticleMediaTask;
import logging.Logger;
import downloadtasks.PageImageTask;
import thumbnails.ThumbnailTask;

/**
 * A queue of download tasks with one worker thread: the waiting task with the lowest priority value
 * runs next (in arrival order among equals), so priorities changed while waiting count.
 */
public class TaskQueue {
    public static final TaskQueue generalQueue = new TaskQueue("general");
    public static final TaskQueue issueQueue = new TaskQueue("issue");
    public static final TaskQueue thumbnailQueue = new TaskQueue("thumbnail");

    private final String name;
    private final ArrayList<Task> waiting = new ArrayList<>();
    private Thread worker;

    private TaskQueue(String name) {
        this.name = name;
    }

    public synchronized void enqueue(Task task) {
        // A task already waiting (by equals) is not added twice; a running task has left the list,
        // so it can be queued again.
        if (task == null || waiting.contains(task)) return;
        waiting.add(task);
        if (worker == null) {
            // The thread is started once and kept, since its loop ends only on interruption.
            worker = new Thread(this::work, "TaskQueue-" + name);
            worker.setDaemon(true);
            worker.start();
        }
        // Wakes next() when it is waiting on an empty list.
        notifyAll();
    }

    /** The tasks waiting to run. */
    public synchronized Task[] toArray() {
        return waiting.toArray(new Task[0]);
    }

    private synchronized Task next() throws InterruptedException {
        while (true) {
            // Tasks cancelled while waiting are dropped here without ever running; one cancelled
            // while running still finishes, and deliver discards its result.
            waiting.removeIf(Task::isCancelled);
            Task best = null;
            for (Task task : waiting) {
                if (best == null || task.getPriority() < best.getPriority()) best = task;
            }
            if (best != null) {
                waiting.remove(best);
                return best;
            }
            wait();
        }
    }

    private void work() {
        try {
            while (true) {
                Task task = next();
                try {
                    task.run();
                } catch (Throwable t) {
                    Logger.error(t);
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    public static List<PageImageTask> pageTasks() {
        return generalQueue.ofType(PageImageTask.class);
    }

    public static List<ArticleMediaTask> articleMediaTasks() {
        return generalQueue.ofType(ArticleMediaTask.class);
    }

    public static List<ThumbnailTask> thumbnailTasks() {
        return thumbnailQueue.ofType(ThumbnailTask.class);
    }

    private <T extends Task> List<T> ofType(Class<T> type) {
        ArrayList<T> tasks = new ArrayList<>();
        for (Task task : toArray()) {
            if (type.isInstance(task)) tasks.add(type.cast(task));
        }
        return tasks;
    }
}
