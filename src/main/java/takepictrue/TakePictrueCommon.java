package takepictrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ems.teamsun.tc.xinjiang.R;

/**
 * The handwritten signature: a pad in a dialog with 清除 (clear) and 确定 (confirm). Confirm sends
 * the drawing to the handler as a Message with what == 1 and the Bitmap as obj.
 */
public class TakePictrueCommon {

    public static void takePictrues(Activity activity, final Handler handler) {
        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("请签名");
        dialog.setContentView(R.layout.dialog_signature);
        final SignatureView pad = (SignatureView) dialog.findViewById(R.id.signature_pad);
        dialog.findViewById(R.id.signature_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pad.clear();
            }
        });
        dialog.findViewById(R.id.signature_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!pad.isSigned()) {
                    Toast.makeText(v.getContext(), "请先签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                Message.obtain(handler, 1, pad.getBitmap()).sendToTarget();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
