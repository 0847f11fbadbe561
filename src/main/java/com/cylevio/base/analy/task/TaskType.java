package com.cylevio.base.analy.task;

/**
 * The queue an event is kept in; the int is what the event table stores.
 */
public enum TaskType {
    common(0), now(1), lazy(2);

    private final int typeInt;

    TaskType(int typeInt) {
        this.typeInt = typeInt;
    }

    public int getTypeInt() {
        return typeInt;
    }

    public static TaskType getByInt(int typeInt) {
        for (TaskType type : values()) {
            if (type.typeInt == typeInt) {
                return type;
            }
        }
        return common;
    }
}
