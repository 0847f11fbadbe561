package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class RenderQueue {
  private volatile ArrayList<RenderItem> pending;
  private volatile ArrayList<RenderItem> urgent;
  private Context appContext;
  private ReentrantLock lock = new ReentrantLock();
  private RenderCell[] loaders;
  private AppLovinAdManager callback;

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
  public synchronized ArrayList<RenderItem> drainBatch() {
    if (isEmpty()) {
      return null;
    }

    ArrayList<RenderItem> queue = pending;

    // urgent items are served before pending ones
    if (urgent.size() > 0) {
      queue = urgent;
    }

    ArrayList<RenderItem> task = new ArrayList<>();

    // The bound is recomputed from the shrinking list, so a list of 45 yields 30 and leaves 15 for
    // the next call.
    for (int count = queue.size() > 30 ? 30 : queue.size(); count > 0; count = queue.size() > 30 ? 30 : queue.size()) {
      RenderItem taskFrame = queue.get(0);
      // loaders stays null until initWorkers has run, so call that first.
      callback.prepareItem(taskFrame, this.loaders);
      task.add(taskFrame);
      queue.remove(0);
    }

    return task.size() > 0 ? task : null;
  }

  public void setCallback(AppLovinAdManager callback) {
    this.callback = callback;
  }

  /**
   * A negative index appends; any other index must be within 0..size or ArrayList throws.
   */
  public void insertItem(int index, RenderItem item) {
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
   * Splits the width into columns 40 dp wide. A width of 1000 px with 40 dp at 120 px gives 8
   * cells at offsets 0, 120 ... 840; leftover pixels get no cell.
   */
  public void initWorkers(int height, int width) {
    int quarterWidth = DisplayUtil.dpToPx(appContext, 40);
    int cellCount = width / quarterWidth;
    loaders = new RenderCell[cellCount];

    for (int i = 0; i < cellCount; i++) {
      RenderCell cell = new RenderCell();
      cell.height = height;
      cell.width = quarterWidth;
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
