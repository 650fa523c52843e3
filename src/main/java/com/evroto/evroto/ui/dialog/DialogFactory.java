/*
 * Builds MaterialDialog instances for the auth screens: a single-choice login picker that reports
 * the chosen index, a yes/no disconnect prompt that can't be cancelled, and an indeterminate
 * progress dialog. The first two are shown at once. The progress dialog is returned unshown, so
 * the caller decides when to show and dismiss it.
 */
package com.evroto.evroto.ui.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evroto.evroto.R;
import com.evroto.evroto.listeners.Consumer;
import com.evroto.evroto.listeners.Function;

import java.util.List;

public class DialogFactory {
    public static void showSelectLoginDialog(Context context,
                                             List<String> users,
                                             int selectedIndex,
                                             boolean allowCancel,
                                             Consumer<Integer> selectListener) {
        // The positive button reports the selection, so it stays disabled until an item is chosen;
        // the single-choice callback and the check below enforce this together.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.dialog_select_login_title)
                .content(R.string.dialog_select_login_content)
                .items(users)
                .positiveText(R.string.signup_dialog_button)
                .alwaysCallSingleChoiceCallback()
                .itemsCallbackSingleChoice(selectedIndex, (materialDialog, view, i, charSequence) -> {
                    materialDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                    // Returning true accepts the tap as the current selection.
                    return true;
                }).onPositive((materialDialog, dialogAction) -> {
                    selectListener.apply(materialDialog.getSelectedIndex());
                    materialDialog.dismiss();
                }).cancelable(allowCancel)
                .build();

        // A negative index means nothing is preselected, as with the -1 passed by
        // BaseAuthFragment, so the user must pick an item before confirming.
        if (selectedIndex < 0) {
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        }
        dialog.show();
    }

    public static void showAskDisconnectDialog(Context context, Function positiveListener, Function negativeListener) {
        new MaterialDialog.Builder(context)
                .title(R.string.dialog_ask_disconnect_title)
                .content(R.string.dialog_ask_disconnect_content)
                .positiveText(R.string.yes)
                .onPositive((dialog, which) -> {
                    // Either listener may be null; the dialog is dismissed in every case.
                    if (positiveListener != null) {
                        positiveListener.invoke();
                    }
                    dialog.dismiss();
                })
                .negativeText(R.string.no)
                .onNegative((dialog, which) -> {
                    if (negativeListener != null) {
                        negativeListener.invoke();
                    }
                    dialog.dismiss();
                })
                .cancelable(false)
                .build().show();
    }

    public static MaterialDialog getProgressDialog(Context context, int title, int content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true, 0)
                .build();
    }
}
