/*
 * Builds and shows the app's three kinds of AlertDialog and reports the user's choice through
 * DialogCallback. The resume and exit dialogs inflate custom layouts and put AdsManager's cached
 * native ad into their TemplateView. They send the close or cancel buttons, the Back key and
 * cancelling to a callback. The message dialog uses the standard title, message and two buttons.
 * AdsManager.initialize must have run before either ad dialog is built, since both call
 * AdsManager.getInstance() without a check. Every callback is optional and may be null.
 */
package com.dalvifen.dictbox.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.ads.nativetemplates.TemplateView;

import translate.offline.sentence.es.R;

/**
 * Stateless singleton; each show call builds a new dialog from the Context it is given.
 */
public class DialogHelper {

    private static DialogHelper instance;

    private DialogHelper() {
    }

    /**
     * Created lazily on first call. It is synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Every way out of this dialog dismisses it and calls onDismiss: the close button, Back, or
     * cancelling. There is no confirm path.
     */
    public void showResumeDialog(Context context, DialogCallback dialogCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_native_resume, null);
        builder.setView(contentView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ((TemplateView) contentView.findViewById(R.id.native_ad_layout)).setNativeAd(AdsManager.getInstance().getNativeAd());

        // Restarts AdsManager's native window, so unforced canShowNative calls return false for
        // the next 15 s.
        AdsManager.getInstance().recordNativeTime();

        ImageButton closeImageButton = ((ImageButton) contentView.findViewById(R.id.btn_close));

        closeImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
            }
        });
        // Returning true consumes every key, not just Back. Back is handled here and does not also
        // reach the cancel listener.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onDismiss();
                    }
                }
                return true;
            }
        });
        // Reached when the dialog is cancelled other than by Back, which onKey consumes. It
        // reports onDismiss like the other exits.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * The positive button reports onConfirm and the Cancel button reports onDismiss. No cancel
     * listener is set, so closing the dialog by Back or by cancelling reports nothing.
     */
    public void showMessageDialog(Context context, String title, String message, String actionTitle, DialogCallback dialogCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(actionTitle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (dialogCallback != null) {
                            dialogCallback.onConfirm();
                        }
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel() is used rather than dismiss(). With no cancel listener
                        // attached, the callback below is the only notification.
                        dialog.cancel();
                        if (dialogCallback != null) {
                            dialogCallback.onDismiss();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        // Showing Alert Message
        alert.show();
    }

    /**
     * The Cancel button and cancelling report onDismiss. The Exit button and also the Back key
     * report onConfirm. Unlike showResumeDialog, this doesn't call recordNativeTime, so showing it
     * leaves the native window unchanged.
     */
    public void showExitDialog(Context context, DialogCallback dialogCallback) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_confirm_exit, null);
        builder.setView(contentView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TemplateView templateView = (TemplateView) contentView.findViewById(R.id.native_ad_layout);
        templateView.setNativeAd(AdsManager.getInstance().getNativeAd());

        Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
            }
        });
        Button exitButton = (Button) contentView.findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onConfirm();
                }
            }
        });
        // Consumes every key. Back dismisses and reports onConfirm, the same as the Exit button,
        // so Back here counts as agreeing to exit.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm();
                    }
                }
                return true;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialog.dismiss();
                if (dialogCallback != null) {
                    dialogCallback.onDismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Which method fires depends on the dialog and the exit path, as noted on each show method.
     */
    public interface DialogCallback {
        void onConfirm();

        void onDismiss();
    }

}
