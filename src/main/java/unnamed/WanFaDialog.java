package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.crazy.knife.fun.game.R;
import com.cylevio.base.tools.LogUtils;

/**
 * The real-money "how to play" dialog with a close button. Type 1: shown by the game on its own;
 * type 2: opened by the player.
 */
public class WanFaDialog extends Dialog {
    private static final String TAG = "WanFaDialog";
    private int type;

    public WanFaDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_wan_fa);
        findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void show() {
        super.show();
        LogUtils.debug(TAG, "show type:" + type);
    }
}
