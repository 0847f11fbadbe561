package unnamed;

import android.content.Context;

import com.st.rewardsdk.taskmodule.common.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class RenderQueue {
  private volatile ArrayList<Card> pending;
  private volatile ArrayList<Card> urgent;
  private Context appContext;
  private ReentrantLock lock = new ReentrantLock();
  private Lane[] loaders;
  private CardPlacer callback;

  public RenderQueue(Context context) {
    this.pending = new ArrayList<>();
    this.urgent = new ArrayList<>();
    this.appContext = context.getApplicationContext();
  }

  public boolean isEmpty() {
    return urgent.size() == 0 && pending.size() == 0;
  }

  /**
   * Serves one list per call, urgent first, taking at most 30 items from its head; pending waits
   * until urgent is empty. Returns null when both lists are empty.
   */
  public synchronized ArrayList<Card> drainBatch() {
    if (isEmpty()) {
      return null;
    }

    ArrayList<Card> queue = pending;

    // urgent items are served before pending ones
    if (urgent.size() > 0) {
      queue = urgent;
    }

    ArrayList<Card> task = new ArrayList<>();

    // The bound is taken once, so a list of 45 yields 30 and leaves 15 for the next call.
    for (int count = queue.size() > 30 ? 30 : queue.size(); count > 0; count--) {
      Card taskFrame = queue.get(0);
      // loaders stays null until initWorkers has run, so call that first.
      callback.apply(taskFrame, this.loaders);
      task.add(taskFrame);
      queue.remove(0);
    }

    return task.size() > 0 ? task : null;
  }

  public void setCallback(CardPlacer callback) {
    this.callback = callback;
  }

  /**
   * A negative index appends; any other index must be within 0..size or ArrayList throws.
   */
  public void insertItem(int index, Card item) {
    lock.lock();

    try {
      if (index > -1) {
        pending.add(index, item);
      } else {
        pending.add(item);
      }

    } finally {
      lock.unlock();
    }
  }

  /**
   * Splits the height into rows 40 dp tall. A height of 1000 px with 40 dp at 120 px gives 8
   * cells at offsets 0, 120 ... 840; leftover pixels get no cell.
   */
  public void initWorkers(int width, int height) {
    int quarterWidth = DeviceUtils.dp2px(appContext, 40);
    int cellCount = height / quarterWidth;
    loaders = new Lane[cellCount];

    for (int i = 0; i < cellCount; i++) {
      Lane cell = new Lane();
      cell.width = width;
      cell.cellSize = quarterWidth;
      cell.offset = i * quarterWidth;
      loaders[i] = cell;
    }
  }

  /**
   * Drops the context as well, so initWorkers cannot be called again after this.
   */
  public void reset() {
    urgent.clear();
    pending.clear();
    appContext = null;
  }
}
