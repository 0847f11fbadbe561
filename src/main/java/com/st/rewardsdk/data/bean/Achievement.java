/*
 * Achievement record built either from an id, type and name, or from server JSON. taskState and
 * rewardCollectAt are the only fields with setters and get updated after construction. The JSON
 * constructor leaves every field at its initializer when given null. When a key is missing,
 * strings become "" and ints become 0. Neither constructor sets taskState, so it stays null until
 * setTaskState is called.
 */
package com.st.rewardsdk.data.bean;

import org.json.JSONObject;

public class Achievement {
    String id;
    int achType;
    String name;
    String imgUndo;
    String imgDone;
    TaskState taskState;
    /**
     * Stays -1 until setRewardCollectAt is called.
     */
    long rewardCollectAt = -1;
    int rewardCount;

    /**
     * Leaves the image URLs null and rewardCount 0.
     */
    public Achievement(String id, int achType, String name) {
        this.id = id;
        this.achType = achType;
        this.name = name;
    }

    public int getAchType() {
        return achType;
    }

    public String getId() {
        return id;
    }

    public String getImgDone() {
        return imgDone;
    }

    public String getImgUndo() {
        return imgUndo;
    }

    public String getName() {
        return name;
    }

    public long getRewardCollectAt() {
        return rewardCollectAt;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public TaskState getTaskState() {
        return taskState;
    }

    public void setRewardCollectAt(long rewardCollectAt) {
        this.rewardCollectAt = rewardCollectAt;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    @Override
    public String toString() {
        return "Achievement{" +
                "id='" + id + '\'' +
                ", achType=" + achType +
                ", name='" + name + '\'' +
                ", imgUndo='" + imgUndo + '\'' +
                ", imgDone='" + imgDone + '\'' +
                ", rewardCollectAt=" + rewardCollectAt +
                ", taskState=" + taskState +
                ", rewardCount=" + rewardCount +
                '}';
    }

    public Achievement(JSONObject obj) {
        if (obj != null) {
            id = obj.optString("id");
            achType = obj.optInt("ach_type");
            name = obj.optString("name");
            imgUndo = obj.optString("img_undo");
            imgDone = obj.optString("img_done");
            rewardCount = obj.optInt("reward", 0);
        }
    }
}
