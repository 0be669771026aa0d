/*
 * Stand-in for the host's workflow chart: a task that a node holds; its record key once it is
 * stored.
 */
package com.solrolin.epbwfp.elements;

public class Task {

    private final String taskCode;
    private final String taskName;
    private String recKey;

    /**
     * fromDb tells whether the task was read from a stored workflow; the stand-in keeps no more
     * than its record key for that.
     */
    public Task(String taskCode, String taskName, boolean fromDb) {
        this.taskCode = taskCode;
        this.taskName = taskName;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getRecKey() {
        return recKey;
    }

    public void setRecKey(String recKey) {
        this.recKey = recKey;
    }
}
