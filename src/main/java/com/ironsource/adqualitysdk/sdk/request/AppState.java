/*
 * Process-wide singleton that holds the user agent and a ready flag, and queues init tasks until
 * start runs. addInitTask runs a task at once if the state is already ready, and otherwise stores
 * it. start sets the agent and the flag, then runs the stored tasks in the order they were added.
 * Nothing here sets the flag back to false.
 */
package com.ironsource.adqualitysdk.sdk.request;

import java.util.ArrayList;
import java.util.List;

public final class AppState {
    private static final AppState instance = new AppState();
    private final List<Task> initTasks = new ArrayList<>();
    private boolean ready;
    private String agent;

    public static AppState get() {
        return instance;
    }

    public final synchronized boolean isReady() {
        return ready;
    }

    public final synchronized String getAgent() {
        return agent;
    }

    final void addInitTask(Task task) {
        synchronized (this) {
            if (!ready) {
                initTasks.add(task);
                return;
            }
        }
        // Runs outside the lock, so the task does not hold this monitor while it works.
        task.run();
    }

    // Called by the SDK's start with the app's user agent.
    public final void start(String agent) {
        List<Task> tasks;
        synchronized (this) {
            this.agent = agent;
            ready = true;
            // Copies and clears under the lock, so a task added after ready is set runs directly
            // and never waits in the list, and a second start finds the list empty.
            tasks = new ArrayList<>(initTasks);
            initTasks.clear();
        }
        // Tasks run on the thread that calls start, after the monitor is released.
        for (Task task : tasks) task.run();
    }
}
