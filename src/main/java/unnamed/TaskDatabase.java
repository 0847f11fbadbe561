/*
 * Keeps pending task records in memory, split into now, lazy and common lists, and mirrors every
 * add, retry and delete into the EventDbManager store. A record's start time is its key in the
 * store: it is set from the row id on insert and used to update, delete and find records by id.
 * The instance is a process-wide singleton whose enabled flag is fixed by the first getInstance
 * call. Whenever all three lists are empty and storage is enabled, up to 1000 records are reloaded
 * from the store.
 */
package unnamed;

import android.content.Context;

import com.cylevio.base.analy.task.TaskType;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class TaskDatabase {
    private static TaskDatabase instance = null;
    /**
     * Holds records of any type other than now and lazy.
     */
    private Vector<TaskRecord> commonTasks = new Vector();
    private Vector<TaskRecord> nowTasks = new Vector();
    private Vector<TaskRecord> lazyTasks = new Vector();
    private EventDbManager store;
    /**
     * When false, nothing is loaded from the store, though adds and deletes still reach it.
     */
    private boolean enabled;

    private TaskDatabase(Context ctx, boolean enabled) {
        this.store = EventDbManager.getInstance(ctx);
        this.enabled = enabled;
        this.loadTasks();
    }

    private void loadTasks() {
        // Reloading only when every list is empty keeps records already in memory from being added
        // twice.
        if (this.enabled && this.size() <= 0) {
            List<TaskRecord> records = null;
            if (this.enabled) {
                records = this.store.fetchTasks(1000);
            }

            if (records != null) {
                for (TaskRecord r : records) {
                    // A null record stops loading, and records after it in the fetched list are
                    // not added.
                    if (r == null) {
                        return;
                    }

                    if (r.getTaskType() == TaskType.now) {
                        this.nowTasks.add(r);
                    } else if (r.getTaskType() == TaskType.lazy) {
                        this.lazyTasks.add(r);
                    } else {
                        this.commonTasks.add(r);
                    }
                }
            }

        }
    }

    /**
     * ctx and enabled matter only on the first call; later calls return the existing instance
     * unchanged.
     */
    public static TaskDatabase getInstance(Context ctx, boolean enabled) {
        if (instance == null) {
            synchronized(TaskDatabase.class) {
                if (instance == null) {
                    instance = new TaskDatabase(ctx, enabled);
                }
            }
        }

        return instance;
    }

    public int size() {
        return this.commonTasks.size() + this.nowTasks.size() + this.lazyTasks.size();
    }

    /**
     * Returns a new Vector holding at most limit records from the front of that type's list; the
     * lists themselves are not changed.
     */
    public Vector<TaskRecord> getTasks(TaskType taskType, int limit) {
        Vector<TaskRecord> result = new Vector();
        // A negative limit gives an empty result, and so does 0, through subList(0, 0). With five
        // lazy records, limit 3 returns the first three and limit 10 returns all five.
        if (limit < 0) {
            return result;
        } else {
            if (TaskType.lazy == taskType) {
                if (this.lazyTasks.size() > limit) {
                    result.addAll(this.lazyTasks.subList(0, limit));
                } else if (this.lazyTasks.size() > 0) {
                    result.addAll(this.lazyTasks);
                }
            } else if (TaskType.now == taskType) {
                if (this.nowTasks.size() > limit) {
                    result.addAll(this.nowTasks.subList(0, limit));
                } else if (this.nowTasks.size() > 0) {
                    result.addAll(this.nowTasks);
                }
            } else if (TaskType.common == taskType) {
                if (this.commonTasks.size() > limit) {
                    result.addAll(this.commonTasks.subList(0, limit));
                } else if (this.commonTasks.size() > 0) {
                    result.addAll(this.commonTasks);
                }
            }

            // A type that matches none of the three branches returns the empty vector.
            return result;
        }
    }

    private boolean retryTask(TaskRecord taskRecord) {
        if (taskRecord != null) {
            // The state field serves as the failure count: it is raised by one and the new value
            // is written to the store under the start time. The store's result is returned.
            taskRecord.setState(taskRecord.getState() + 1);
            return this.store.updateFailCount(taskRecord.getStartTime(), taskRecord.getState());
        } else {
            return false;
        }
    }

    /**
     * Each record is retried independently and the store results are ignored. Unlike removeTasks,
     * the list must not be null.
     */
    public void retryTasks(List<TaskRecord> tasks) {
        Iterator iterator = tasks.iterator();

        while(iterator.hasNext()) {
            TaskRecord task = (TaskRecord)iterator.next();
            this.retryTask(task);
        }

    }

    public void removeTasks(List<TaskRecord> tasks) {
        // A null or empty list does nothing.
        if (tasks != null && tasks.size() != 0) {
            Iterator iterator = tasks.iterator();

            while(iterator.hasNext()) {
                TaskRecord task = (TaskRecord)iterator.next();
                this.removeTask(task);
            }

        }
    }

    /**
     * The record is removed from its type's list by equality, then deleted from the store by start
     * time even if it was not in memory.
     */
    public void removeTask(TaskRecord task) {
        if (task != null) {
            if (task.getTaskType() == TaskType.common) {
                this.commonTasks.remove(task);
            } else if (task.getTaskType() == TaskType.now) {
                this.nowTasks.remove(task);
            } else if (task.getTaskType() == TaskType.lazy) {
                this.lazyTasks.remove(task);
            }

            this.store.deleteEvent(task.getStartTime());

            // If this removal emptied every list, loadTasks pulls the next batch from the store.
            this.loadTasks();
        }
    }

    public void removeTasksById(long[] taskId) {
        if (taskId != null && taskId.length != 0) {
            long[] ids = taskId;
            int count = taskId.length;

            // each id is removed only from the first list that holds it
            outer:
            for(int index = 0; index < count; ++index) {
                // For each id the lists are searched in the order common, now, lazy, and only the
                // first match is removed.
                long item = ids[index];
                Iterator iterator = this.commonTasks.iterator();

                TaskRecord t;
                while(iterator.hasNext()) {
                    t = (TaskRecord)iterator.next();
                    if (t != null && item == t.getStartTime()) {
                        // removeTask changes the list being iterated, so the loop is left at once
                        // through continue outer and the iterator is not used again.
                        this.removeTask(t);
                        continue outer;
                    }
                }

                iterator = this.nowTasks.iterator();

                while(iterator.hasNext()) {
                    t = (TaskRecord)iterator.next();
                    if (t != null && item == t.getStartTime()) {
                        this.removeTask(t);
                        continue outer;
                    }
                }

                iterator = this.lazyTasks.iterator();

                while(iterator.hasNext()) {
                    t = (TaskRecord)iterator.next();
                    if (t != null && item == t.getStartTime()) {
                        this.removeTask(t);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Same search order as removeTasksById, for a single id. An id found in no list leaves both
     * memory and the store untouched.
     */
    public void removeTaskById(long item) {
        Iterator iterator = this.commonTasks.iterator();

        TaskRecord t;
        while(iterator.hasNext()) {
            t = (TaskRecord)iterator.next();
            if (t != null && item == t.getStartTime()) {
                // Returning straight after removeTask keeps the iterator from being used after its
                // list changed.
                this.removeTask(t);
                return;
            }
        }

        iterator = this.nowTasks.iterator();

        while(iterator.hasNext()) {
            t = (TaskRecord)iterator.next();
            if (t != null && item == t.getStartTime()) {
                this.removeTask(t);
                return;
            }
        }

        iterator = this.lazyTasks.iterator();

        while(iterator.hasNext()) {
            t = (TaskRecord)iterator.next();
            if (t != null && item == t.getStartTime()) {
                this.removeTask(t);
                break;
            }
        }

    }

    /**
     * A null JSON object returns null without touching the store.
     */
    public TaskRecord addTask(TaskType type, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else {
            TaskRecord recod = new TaskRecord(type, jsonObject);
            // The insert result becomes the record's start time; a negative value means the insert
            // failed.
            long uri = this.store.insertEvent(recod);
            // Any type other than lazy and now goes to the common list.
            if (TaskType.lazy == type) {
                this.lazyTasks.add(recod);
            } else if (TaskType.now == type) {
                this.nowTasks.add(recod);
            } else {
                this.commonTasks.add(recod);
            }

            // The record is already listed when this check runs. Only a non-negative id is set as
            // its start time and returned.
            if (uri >= 0L) {
                recod.setStartTime(uri);
                return recod;
            } else {
                return null;
            }
        }
    }

    /**
     * Counts only records held in memory; a type other than the three returns 0.
     */
    public int countByType(TaskType type) {
        if (TaskType.lazy == type) {
            return this.lazyTasks.size();
        } else if (TaskType.now == type) {
            return this.nowTasks.size();
        } else {
            return TaskType.common == type ? this.commonTasks.size() : 0;
        }
    }
}
