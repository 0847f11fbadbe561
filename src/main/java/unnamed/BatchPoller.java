/*
 * Moves cards between a RenderQueue and an AdRenderer on the thread that created the PollHandler.
 * start builds the handler, which at once posts a what=1 message. Each what=1 message drains a
 * batch into listener.addItems and re-posts itself after 100 ms for as long as a listener is set.
 * enqueue posts what=2 messages that insert into the queue on that same thread, so inserts and
 * drains never run at once. stop clears the listener, drops pending polls and detaches, which
 * resets the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class BatchPoller {
  private RenderQueue queue;
  private AdRenderer listener;
  private PollHandler handler;

  public BatchPoller(RenderQueue queue, AdRenderer listener) {
    this.listener = listener;
    this.queue = queue;
  }

  public void start() {
    handler = new PollHandler(this);
  }

  /**
   * Items enqueued before start, or after stop has cleared the handler's owner, are dropped.
   */
  public void enqueue(int type, Card item) {
    if (handler != null) {
      PendingItem pending = new PendingItem();
      pending.type = type;
      pending.item = item;
      Message message = handler.obtainMessage();
      message.obj = pending;
      message.what = 2;
      handler.sendMessage(message);
    }
  }

  public void stop() {
    listener = null;
    if (handler != null) {
      handler.removeMessages(1);
      handler.detach();
    }
  }

  static class PollHandler extends Handler {

    private BatchPoller owner;

    PollHandler(BatchPoller holder) {
      owner = holder;
      Message message = obtainMessage(1);
      message.sendToTarget();
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:// 拉取消息
          // With the listener cleared by stop, polling ends here because no next what=1 message is
          // posted.
          if (owner != null && owner.listener != null) {
            if (owner.queue != null) {
              ArrayList<Card> itemList = owner.queue.drainBatch();
              if (itemList != null) {
                owner.listener.addItems(itemList);
              }
            }
            Message message = obtainMessage();
            message.what = 1;
            sendMessageDelayed(message, 100);
          }
          break;
        case 2:// 插入消息
          if (owner != null && msg.obj instanceof PendingItem) {
            PendingItem pending = (PendingItem) msg.obj;
            owner.queue.insertItem(pending.type, pending.item);
          }
          break;
      }
    }

    /**
     * Resetting the queue and nulling owner makes any later what=1 or what=2 message a no-op.
     */
    public void detach() {
      if (owner != null) {
        if (owner.queue != null) {
          owner.queue.reset();
        }
        owner = null;
      }
    }
  }

  static class PendingItem {
    public int type;
    public Card item;
  }
}
