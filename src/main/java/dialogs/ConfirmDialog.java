package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.garrotix.wifi.wificam.activity.R;

/**
 * Asks to confirm an action: title and message are shown, OK runs the listener, and either
 * button closes the dialog. The views exist from the first show().
 */
public class ConfirmDialog extends Dialog {
    public String title;
    public String message;
    public TextView titleView;
    public TextView messageView;
    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        titleView.setText(title);
        messageView.setText(message);
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.releaseCurrentPhoto();
        });
    }
}
