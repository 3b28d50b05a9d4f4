package com.ems.teamsun.tc.xinjiang.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dialogs the business screens share.
 */
public class ShowDialogUtils {

    /**
     * 修改成功后的提示框: a notice that can't be cancelled; its button closes it and runs listener.
     */
    public static void showBusReviseDialog(Context context, final View.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("修改成功")
                .setMessage("订单资料已修改成功")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .show();
    }
}
