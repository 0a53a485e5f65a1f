package core.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Confirm and alert dialogs built in code. The dialog shown last stays reachable through
 * getDialog(), so the button listeners can dismiss it.
 */
public class DialogUtil {

    private static Dialog currentDialog;
    /** Message colour for the next dialog only; 0 keeps the theme's colour. */
    private static int nextMessageColor;

    public static Dialog getDialog() {
        return currentDialog;
    }

    public static Dialog getCurrentDialog() {
        return currentDialog;
    }

    public static void setMessageColor(int color) {
        nextMessageColor = color;
    }

    /**
     * A dialog with the message, "确定" and "取消".
     */
    public static void showConfirmDialog(Context context, String message, View.OnClickListener okListener,
                                         View.OnClickListener cancelListener) {
        show(context, null, message, "确定", "取消", true, okListener, cancelListener);
    }

    /**
     * A dialog with an optional title and message and two buttons. A button whose listener is
     * null just closes the dialog; otherwise its listener decides (the dialog stays open until
     * it is dismissed).
     */
    public static void showConfirmDialog(Context context, String title, String message, String okText,
                                         String cancelText, boolean cancelable,
                                         View.OnClickListener okListener, View.OnClickListener cancelListener) {
        show(context, title, message, okText, cancelText, cancelable, okListener, cancelListener);
    }

    public static void showDialog(Context context, String title, String message, String okText,
                                  String cancelText, boolean cancelable,
                                  View.OnClickListener okListener, View.OnClickListener cancelListener) {
        show(context, title, message, okText, cancelText, cancelable, okListener, cancelListener);
    }

    /**
     * A dialog with one button.
     */
    public static void showDialog(Context context, String title, String message, String buttonText,
                                  View.OnClickListener listener, boolean cancelable) {
        show(context, title, message, buttonText, null, cancelable, listener, null);
    }

    public static void showAlertDialog(Context context, String title, String message, String okText,
                                       String cancelText, boolean cancelable,
                                       View.OnClickListener okListener, View.OnClickListener cancelListener) {
        show(context, title, message, okText, cancelText, cancelable, okListener, cancelListener);
    }

    private static void show(Context context, String title, String message, String okText, String cancelText,
                             boolean cancelable, View.OnClickListener okListener,
                             View.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(okText, null);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        AlertDialog dialog = builder.create();
        currentDialog = dialog;
        dialog.show();
        // Set after show(), when the buttons exist: a listener set here replaces the default
        // close-on-click.
        setButtonListener(dialog, DialogInterface.BUTTON_POSITIVE, okListener);
        setButtonListener(dialog, DialogInterface.BUTTON_NEGATIVE, cancelListener);
        if (nextMessageColor != 0) {
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setTextColor(nextMessageColor);
            }
            nextMessageColor = 0;
        }
    }

    private static void setButtonListener(AlertDialog dialog, int which, View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Shows the view in a DialogFragment of the activity the view was inflated for.
     */
    public static DialogFragmentUtil showViewDialog(View view) {
        Context context = view.getContext();
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        DialogFragmentUtil dialogFragment = new DialogFragmentUtil();
        dialogFragment.setContentView(view);
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DialogFragmentUtil");
        return dialogFragment;
    }

    public static DialogFragmentUtil showDialogFragment(View view) {
        return showViewDialog(view);
    }

    public static DialogFragmentUtil showCustomDialog(View view) {
        return showViewDialog(view);
    }
}
