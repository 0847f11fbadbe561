/*
 * Measures elapsed wall-clock time in milliseconds across pauses. startFrom begins a run from a
 * given System.currentTimeMillis instant, pause folds the running span into the total, and the
 * readers convert that total into a unit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class Stopwatch {

    private boolean running = false;
    private TimeUnit unit;
    private long elapsed;
    private long startTime;

    public Stopwatch(TimeUnit unit){
        this.unit = unit;
        elapsed = 0;
    }

    /**
     * While running, the total is the stored sum plus the time since startTime; while paused, it
     * is the stored sum.
     */
    private long currentElapsed() {
        return running ? System.currentTimeMillis() - startTime + elapsed : elapsed;
    }
    public void pause(){ // 暂停测量
        elapsed = currentElapsed();
        running = false;
    }

    public long getElapsed() {
        return (long) elapsedInUnit();
    }

    /**
     * Uses the argument, not the unit field, and any other unit falls back to milliseconds.
     * Example: 90000 ms in MINUTES gives 1.5.
     */
    public float convertElapsed(TimeUnit unit){
        float miliseconds = currentElapsed();
        try{
            if(unit == TimeUnit.MILLISECONDS){
                return miliseconds;
            }else if(unit == TimeUnit.SECONDS){
                return miliseconds / 1000;
            }else if(unit == TimeUnit.MINUTES){
                return miliseconds / 1000 / 60;
            }else if(unit == TimeUnit.HOURS){
                return miliseconds / 1000 / 60 / 60;
            }else if(unit == TimeUnit.DAYS){
                return miliseconds / 1000 / 60 / 60 / 24;
            }
            return miliseconds;
        }catch(Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public float elapsedInUnit(){
        return convertElapsed(unit);
    }

    public void startFrom(long millis){ // millis为开始点
        this.startTime = millis;
        this.running = true;
    }
}
