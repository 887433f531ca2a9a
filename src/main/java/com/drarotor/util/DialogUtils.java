/*
 * Shows toasts and Android dialogs in the app's alert style. The error helpers look up
 * ErrorListData text by an ApiError's status code. Confirm dialogs pass button clicks to a
 * DialogCallback and then close. showLoginAlert blurs the activity behind it on Android 12 and
 * later and removes the blur in its dismiss listener through clearBlur. The dialog builders
 * swallow any exception, so a dialog that fails to show does so silently.
 */
package com.drarotor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.drarotor.R;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.servererror.ErrorListData;

import java.util.Objects;

public class DialogUtils {


    private static void clearBlur(View rootView, DialogInterface dialog) {
        // Undoes the blur that showLoginAlert sets. Before S there is nothing to clear, because no
        // render effect was set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && rootView != null) {
            rootView.setRenderEffect(null);
        }
    }

    public static void showErrorDialog(ApiError err, Context context) {
        if (context != null) {
            // The status code selects the entry. The dialog uses its description as the title and
            // its custom description as the message, and a null context shows nothing.
            ErrorListData errorListData = ErrorListData.findById(context, err.getStatusCode());
            showMessageDialog(context, errorListData.getDescription(), errorListData.getCustomDescription());
        }
    }

    public static void showErrorToast(ApiError err, Context context) {
        if (context != null) {
            ErrorListData errorListData = ErrorListData.findById(context, err.getStatusCode());
            // Unlike showErrorDialog, this shows only the custom description.
            Toast.makeText(context, errorListData.getCustomDescription(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showIntToast(Context context, int resourceId) {
        // There is no null check here, unlike the Safe and Checked variants further down.
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * show toast simple text
     */
    public static void showTextToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback for the positive and negative buttons of a confirm dialog.
     */
    public interface DialogCallback {
        /**
         * Called when the positive button is tapped, just before the dialog closes.
         */
        void onPositive();

        void onNegative();
    }

    public static void showConfirmDialog(final Context context, String title, String message, int positiveStringId, int negativeStringId, final DialogCallback callback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveStringId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The callback runs first and then cancel closes the dialog; with a null
                    // callback the dialog just closes.
                    if (callback != null)
                        callback.onPositive();
                    dialogInterface.cancel();
                }
            });
            builder.setNegativeButton(negativeStringId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (callback != null)
                        callback.onNegative();
                    dialogInterface.cancel();
                }
            });
            // Neither back nor a touch outside closes this dialog, so it ends only through one of
            // its two buttons.
            builder.setCancelable(false);
            Dialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        } catch (Exception e) {
        }
    }

    public static void showYesNoDialog(final Context context, String title, String message, final DialogCallback callback) {
        // Same non-cancelable dialog, with the yes and no string resources as button labels.
        showConfirmDialog(context, title, message, R.string.yes, R.string.no, callback);
    }

    public static void showLoginAlert(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.content_behind_login_alert);
        // Back and touches outside are blocked, so the buttons or a dismiss from code are the only
        // ways to close the dialog.
        dialog.setCancelable(false);

        // context must be an Activity; any other Context makes this cast throw ClassCastException.
        View rootView = ((Activity) context).getWindow().getDecorView().getRootView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Blur the screen behind the dialog on Android 12 and later
            rootView.setRenderEffect(RenderEffect.createBlurEffect(20, 20, Shader.TileMode.CLAMP));
            // The blur replaces dimming on S and later, so the dim amount is 0 there; older
            // versions get a light dim of 0.2 instead. requireNonNull throws if the dialog has no
            // window.
            WindowManager.LayoutParams lp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
            lp.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = Objects.requireNonNull(dialog.getWindow()).getAttributes();
            lp.dimAmount = 0.2f;
            dialog.getWindow().setAttributes(lp);
        }

        // Every dismissal, from the cancel button or from anywhere else, removes the blur from the
        // root view.
        dialog.setOnDismissListener(dismissedDialog -> {
            clearBlur(rootView, dismissedDialog);
        });

        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

        // Buttons come from the content_behind_login_alert layout. An id missing from that layout
        // gives null here and throws on setOnClickListener.
        Button cancelButton = dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button signUpButton = dialog.findViewById(R.id.dialog_signup);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only releases the shared PiP player through its companion instance;
                // the dialog stays open.
                PipPlayer.Companion.getInstance().releasePlayer(true);
            }
        });
    }

    /**
     * show a dialog with one positive button
     */
    public static void showMessageDialog(Context context, String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.close_button, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();

                }
            });

            // Unlike the confirm dialog, this one also closes on back or a touch outside, as well
            // as on its close button.
            builder.setCancelable(true);
            Dialog alert = builder.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } catch (Exception e) {
        }
    }

    public static void showFinishDialog(AppCompatActivity activity, String title, String message) {
        try {
            // Nothing is shown unless the activity is at least RESUMED, so no dialog is attached
            // to an activity that is pausing or finishing.
            if (activity != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(title);
                builder.setMessage(message).setCancelable(false);
                builder.setPositiveButton(R.string.close_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closing the dialog also finishes the activity, and the dialog cannot be
                        // dismissed any other way.
                        dialog.cancel();
                        activity.finish();
                    }
                });

                Dialog alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        } catch (Exception e) {
        }
    }

    public static void showIntToastSafe(Context context, int resourceId) {
        // A null context is ignored instead of being passed to Toast.makeText.
        if (context != null) {
            Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showTextToastSafe(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showIntToastChecked(Context context, int resourceId) {
        if (context != null) {
            Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showTextToastChecked(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
