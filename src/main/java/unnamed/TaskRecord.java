/*
 * Holds one task's JSON payload along with its type, numeric state and start time. The payload is
 * kept both as a JSONObject and as its string form, so it can be rebuilt from the string alone.
 */
package unnamed;

import android.text.TextUtils;

import com.cylevio.base.analy.task.TaskType;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRecord {
    private JSONObject json;
    /**
     * -1 marks a start time that has not been set.
     */
    private long startTime = -1;
    private String jsonString;
    private int state = 0;
    private TaskType taskType = TaskType.common;
    TaskRecord() {


    }

    TaskRecord(TaskType type, JSONObject json){

        this.taskType = type;
        this.json = json;
        // The string copy is taken at construction, and a null json throws a NullPointerException
        // here.
        this.jsonString = json.toString();
        long now = System.currentTimeMillis();

    }


    void setDelay(long delayMillis){
    }
    void setState(int state) {

        this.state = state;
    }




    int getState() {
        return state;
    }
    void setStartTime(long t){

        startTime = t;
    }

    long getStartTime(){
        return startTime;
    }

    public JSONObject getJson() {
        // A cached object is returned first; otherwise the string is parsed once and cached. An
        // empty or unparsable string yields a new empty JSONObject that is not cached, so each
        // such call returns a different object.
        if(json!=null) return json;
        if(!TextUtils.isEmpty(jsonString)){
            try {
                json = new JSONObject(jsonString);
                return json;
            }catch (JSONException e){
                e.printStackTrace();
            }

        }

        return new JSONObject();
    }


    public void setTaskType(int type) {
        this.taskType = TaskType.getByInt(type);
    }
    public TaskType getTaskType() {
        return taskType;
    }
    int getTaskTypeInt(){

        return taskType.getTypeInt();
    }

    /**
     * Does not clear a JSONObject already cached, and getJson keeps returning that cached object.
     */
    public void setJsonString(String json) {
        this.jsonString = json;
    }

    public String getJsonString() {
        return jsonString;
    }
}
