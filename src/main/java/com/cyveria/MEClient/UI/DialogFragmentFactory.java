/*
 * Builds and shows the app's alert-style DialogFragments, chosen by a DialogTypes or
 * ListDialogTypes value. The showDialog overloads use the enum name as the fragment tag. They add
 * a new fragment only when none is registered under that tag or the one found has no live Dialog,
 * so repeated calls don't stack copies. createDialog maps each type to a title and message string
 * resource, with -1 meaning none, and builds an ErrorDialog through ErrorDialogBuilder. The
 * builder packs ids or raw strings into the fragment's arguments Bundle while click listeners stay
 * in fields, and ErrorDialog reads the arguments back in onCreateDialog to show either a message
 * with buttons or a list of items.
 */
package com.cyveria.MEClient.UI;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyveria.MEClient.R;

/**
 * Static helpers only; every fragment tag they register is a DialogTypes name, the same value
 * getTag returns.
 */
public class DialogFragmentFactory {

    /**
     * A fragment still registered under the tag whose getDialog() is null does not block a new
     * one; one that is showing does, so a second call for the same type while it is up does
     * nothing.
     */
    public static void showDialog(DialogTypes dialogType, FragmentManager fm) {
        DialogFragment oldDialog = (DialogFragment) fm.findFragmentByTag(dialogType.toString());
        if (oldDialog == null || oldDialog.getDialog() == null) {
            DialogFragment dialog = createDialog(dialogType);
            dialog.show(fm, dialogType.toString());
        }
    }

    /**
     * The three-argument createDialog maps only ERROR_DIALOG_DISCARD_CHANGES and returns null for
     * every other type.
     */
    public static void showDialog(DialogTypes dialogType, DialogInterface.OnClickListener onClickPositiveButtonListener, DialogInterface.OnClickListener onClickNeutralButtonListener, FragmentManager fm) {
        DialogFragment oldDialog = (DialogFragment) fm.findFragmentByTag(dialogType.toString());
        if (oldDialog == null || oldDialog.getDialog() == null) {
            DialogFragment dialog = createDialog(dialogType, onClickPositiveButtonListener, onClickNeutralButtonListener);
            dialog.show(fm, dialogType.toString());
        }
    }

    //custom message under custom category
    public static void showDialog(DialogTypes dialogType, String dialogTitle, String dialogMessage, FragmentManager fm) {
        DialogFragment oldDialog = (DialogFragment) fm.findFragmentByTag(dialogType.toString());
        if (oldDialog == null || oldDialog.getDialog() == null) {
            // The raw title and message go into the Bundle as strings; dialogType supplies only
            // the tag, so this dialog shares its duplicate guard with the enum's own dialog of
            // that type.
            ErrorDialog dialog = ErrorDialog.newInstance(dialogTitle, dialogMessage);
            dialog.show(fm, dialogType.toString());
        }
    }

    /**
     * Same duplicate guard as showDialog; adding the fragment with no container view still makes
     * DialogFragment show its dialog, but the commit does not throw once the host's state is
     * saved, and the dialog may be lost if the host is then recreated.
     */
    public static void showDialogStateless(DialogTypes dialogType, FragmentManager fm) {
        DialogFragment oldDialog = (DialogFragment) fm.findFragmentByTag(dialogType.toString());
        if (oldDialog == null || oldDialog.getDialog() == null) {
            DialogFragment dialog = createDialog(dialogType);
            // added through a transaction that tolerates state loss
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(dialog, dialogType.toString());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Title -1 leaves the dialog untitled; the positive listener drives the OK button and the
     * neutral listener the Cancel button, which onCreateDialog sets as the negative button. Since
     * listeners are present, KEY_HAS_LISTENERS is true and a system-recreated copy closes itself
     * in onCreate.
     */
    public static DialogFragment createDialog(DialogTypes dialogType, DialogInterface.OnClickListener onClickPositiveButtonListener, DialogInterface.OnClickListener onClickNeutralButtonListener) {

        DialogFragment dialog;

        switch (dialogType) {
            case ERROR_DIALOG_DISCARD_CHANGES:
                dialog = new ErrorDialog.ErrorDialogBuilder(-1, R.string.discard_changes_message).setPositiveButtonListener(onClickPositiveButtonListener).
                        setNeutralButtonListener(onClickNeutralButtonListener).build();
                break;
            default:
                dialog = null;
                break;

        }

        return dialog;
    }

    /**
     * Each case pairs a title id (or -1) with a message id. For -1 the builder leaves title null,
     * so newInstance stores KEY_TITLE_STRING with a null value; getTitle finds that key, returns
     * null, and onCreateDialog skips setTitle. NOTIFICATION_DIALOG, CONFIRMATION_DIALOG and
     * COPY_LAST_CONVERSATION_MESSAGE_TEXT have no case and reach the default, returning null.
     */
    public static DialogFragment createDialog(DialogTypes dialogType) {

        DialogFragment dialog;

        switch (dialogType) {
            case ERROR_DIALOG_DISCARD_CHANGES:
                dialog = ErrorDialog.newInstance(-1, R.string.discard_changes_message);
                break;
            case ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED:
                dialog = ErrorDialog.newInstance(R.string.dialog_title_file_type_error, R.string.dialog_message_file_type_error);
                break;
            case ERROR_DIALOG_ASSET_DUPLICATED:
                dialog = ErrorDialog.newInstance(R.string.dialog_title_duplicate_file, R.string.dialog_message_duplicate_file);
                break;
            case ERROR_DIALOG_INVALID_AUTHENTICATION:
                dialog = ErrorDialog.newInstance(-1, R.string.invalid_credentials);
                break;
            case ERROR_DIALOG_SEARCH_ERROR:
                dialog = ErrorDialog.newInstance(-1, R.string.search_contacts_error);
                break;
            case ERROR_DIALOG_EMPTY_MESSAGE:
                dialog = ErrorDialog.newInstance(-1, R.string.compose_message_empty_message);
                break;
            case ERROR_DIALOG_CONNECTION_ERROR:
                dialog = ErrorDialog.newInstance(-1, R.string.connection_error_desc);
                break;
            case ERROR_DIALOG_MESSAGE_SEND_FAILURE:
                dialog = ErrorDialog.newInstance(-1, R.string.send_message_error);
                break;
            case ERROR_DIALOG_SERVICE_UNAVAILABLE:
                dialog = ErrorDialog.newInstance(-1, R.string.search_service_unavailable);
                break;
            case ERROR_DIALOG_FIRST_MESSAGE_STILL_NOT_SENT:
                dialog = ErrorDialog.newInstance(-1, R.string.chat_view_first_message_still_not_sent_error);
                break;
            case ERROR_DIALOG_EMPTY_RECIPIENT:
                dialog = ErrorDialog.newInstance(-1, R.string.compose_message_empty_recipient);
                break;
            case ERROR_DIALOG_CLIENT_INITIATED_NOT_SUPPORTED:
                dialog = ErrorDialog.newInstance(-1, R.string.client_initiated_not_supported);
                break;
            case ERROR_DIALOG_COMING_SOON_ALERT:
                dialog = ErrorDialog.newInstance(R.string.coming_soon, R.string.message_reminder_alert);
                break;
            case ERROR_DIALOG_TIMEOUT_ERROR:
                dialog = ErrorDialog.newInstance(-1, R.string.service_timeout);
                break;
            case ERROR_DIALOG_MISSING_FIELDS:
                dialog = ErrorDialog.newInstance(-1, R.string.sign_up_form_missing_fields);
                break;
            case ERROR_DIALOG_PASSWORD_MISMATCH:
                dialog = ErrorDialog.newInstance(-1, R.string.password_fields_mismatch);
                break;
            case ERROR_DIALOG_PASSWORD_MIN_LENGTH:
                dialog = ErrorDialog.newInstance(-1, R.string.password_minimal_length);
                break;
            case ERROR_DIALOG_PASSWORD_CONTAINS_EMPTY_SPACE:
                dialog = ErrorDialog.newInstance(-1, R.string.password_contains_empty_space);
                break;
            case ERROR_DIALOG_INVALID_EMAIL:
                // Borrows the invitation-failed text as its title, while
                // ERROR_DIALOG_INVITATION_FAILED below shows the same text as its message.
                dialog = ErrorDialog.newInstance(R.string.error_dialog_invitation_failed, R.string.error_dialog_invalid_email);
                break;
            case ERROR_DIALOG_INVITATION_FAILED:
                dialog = ErrorDialog.newInstance(-1, R.string.error_dialog_invitation_failed);
                break;
            case SUCCESS_DIALOG_INVITATION_SENT:
                dialog = ErrorDialog.newInstance(-1, R.string.success_dialog_invitation_sent);
                break;
            case ERROR_DIALOG_UPDATE_PASSWORD_FAILED:
                dialog = ErrorDialog.newInstance(-1, R.string.error_dialog_update_password_failed);
                break;
            case ERROR_DIALOG_UPDATE_USER_PROFILE_FAILED:
                dialog = ErrorDialog.newInstance(-1, R.string.error_dialog_update_sign_up_contact);
                break;
            case ERROR_DIALOG_REGISTRATION_FORGOT_PASSWORD_EMPTY_USERNAME:
                dialog = ErrorDialog.newInstance(-1, R.string.enter_username);
                break;
            case ONE_TIME_PASSWORD:
                dialog = ErrorDialog.newInstance(-1, R.string.A_one_time_password_has_been_sent_to_your_email_It_will_expire_after_5_minutes);
                break;
            case ONE_PASSWORD_FAILURE:
                dialog = ErrorDialog.newInstance(-1, R.string.otp_cannot_be_sent_at_this_time_Please_try_again);
                break;
            case ERROR_DIALOG_REGISTRATION_INVALID_INPUTS:
                dialog = ErrorDialog.newInstance(R.string.error_dialog_registration_invalid_inputs_title, R.string.error_dialog_registration_invalid_inputs_message);
                break;
            case ERROR_DIALOG_REGISTRATION_NO_INTERNET:
                dialog = ErrorDialog.newInstance(R.string.error_dialog_registration_no_internet_title, R.string.error_dialog_registration_no_internet_message);
                break;
            case ERROR_DIALOG_REGISTRATION_FAILED:
                dialog = ErrorDialog.newInstance(R.string.error_dialog_registration_failed_title, R.string.error_dialog_registration_failed_message);
                break;
            case ERROR_DIALOG_CONTACT_STATUS_NO_INTERNET:
                dialog = ErrorDialog.newInstance(R.string.error_dialog_contact_status_no_internet_title, R.string.error_dialog_contact_status_no_internet_message);
                break;
            case ERROR_DIALOG_CONTACT_STATUS_REQUEST_FAILED:
                dialog = ErrorDialog.newInstance(R.string.error_dialog_contact_status_request_failed_title, R.string.error_dialog_contact_status_request_failed_message);
                break;
            case ERROR_DIALOG_REGISTRATION_EULA_NOT_CHECKED:
                dialog = ErrorDialog.newInstance(R.string.error_dialog_registration_eula_not_accepted_title, R.string.error_dialog_registration_eula_not_accepted_text);
                break;
            case ERROR_DIALOG_ATTACHMENT_NOT_AVAILABLE:
                dialog = ErrorDialog.newInstance(R.string.error_dialog_attachment_not_available_title, R.string.error_dialog_attachment_not_available_message);
                break;
            case CANNOT_CONTAIN_SPACE_OR_YOUR_USERNAME:
                dialog = ErrorDialog.newInstance(-1, R.string.cannot_contain_space_or_your_username);
                break;
            case NOT_SIGNEDIN_WITH_NEW_PASSWORD:
                dialog = ErrorDialog.newInstance(-1, R.string.not_signed_in_with_your_new_password);
                break;
            case PASSWORD_CRITERIA_MISMATCH:
                dialog = ErrorDialog.newInstance(-1, R.string.new_password_does_not_meet_minimum_password_requirement);
                break;
            case NEW_PASSWORD_CONFIRM_PASSWORD_DOESNOT_MATCH:
                dialog = ErrorDialog.newInstance(-1, R.string.The_changes_could_not_be_saved_because_the_New_Password_and_Confirm_New_Password_do_not_match);
                break;
            case WRONG_CURRENT_PASSWORD:
                dialog = ErrorDialog.newInstance(-1, R.string.current_password_is_not_correct);
                break;
            case ERROR_DIALOG_SEND_MESSAGE_NO_INTERNET_CHECK:
                // Reuses the registration no-internet title, paired with a message-sending text.
                dialog = ErrorDialog.newInstance(R.string.error_dialog_registration_no_internet_title, R.string.message_send_internet_connection_check);
                break;
            default:
                dialog = null;
                break;

        }
        return dialog;
    }

    /**
     * Gives callers the exact tag the show methods register, for use with findFragmentByTag.
     */
    public static String getTag(DialogTypes dialogType) {
        return dialogType.toString();
    }

    /**
     * Only COPY_LAST_CONVERSATION_MESSAGE_TEXT is mapped; it builds an untitled list from the
     * array resource, and the listener fills listItemListener so onCreateDialog takes the list
     * branch. With a null listener the dialog falls to the message branch and, having no message,
     * shows only an OK button. Other values return null.
     */
    public static DialogFragment createListDialog(ListDialogTypes type, DialogInterface.OnClickListener listener) {
        DialogFragment dialog;
        switch (type) {
            case COPY_LAST_CONVERSATION_MESSAGE_TEXT:
                dialog = ErrorDialog.newInstance(-1, R.array.inbox_child_long_press_menu_items, listener);

                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * Renders either a message dialog or an item list from its arguments; whether listItemListener
     * is set picks the mode when onCreateDialog runs.
     */
    public static class ErrorDialog extends DialogFragment {
        /**
         * For the title and the message, newInstance writes exactly one key of each id/string
         * pair, and getTitle and getMessage test the id key first.
         */
        private static final String KEY_TITLE_RESOURCE_ID = "KEY_TITLE_RESOURCE_ID";
        private static final String KEY_MSG_RESOURCE_ID = "KEY_MSG_RESOURCE_ID";
        private static final String KEY_TITLE_STRING = "KEY_TITLE_STRING";
        private static final String KEY_MSG_STRING = "KEY_MSG_STRING";
        private static final String KEY_ITEMS_RESOURCE_ID = "KEY_ITEMS_RESOURCE_ID";
        private static final String KEY_HAS_LISTENERS = "KEY_HAS_LISTENERS";
        /**
         * listItemListener doubles as the mode switch: non-null means list mode in onCreateDialog
         * and a resized window in onStart.
         */
        private DialogInterface.OnClickListener listItemListener;
        private DialogInterface.OnClickListener positiveButtonListener;
        private DialogInterface.OnClickListener neutralButtonListener;

        /**
         * Only ids, strings and whether there were listeners go into the arguments Bundle. The
         * listeners are kept in plain fields, so a fragment the system recreates from its arguments
         * comes back without them; one that had them then closes itself in onCreate.
         */
        public static ErrorDialog newInstance(ErrorDialogBuilder builder) {
            Bundle args = new Bundle();
            // -1 is the not-set sentinel for every id. Example: builder(-1,
            // R.string.send_message_error) stores KEY_TITLE_STRING = null and KEY_MSG_RESOURCE_ID
            // = that id.
            if (builder.titleResourceStringID != -1)
                args.putInt(KEY_TITLE_RESOURCE_ID, builder.titleResourceStringID);
            else
                args.putString(KEY_TITLE_STRING, builder.title);
            if (builder.messageResourceStringID != -1)
                args.putInt(KEY_MSG_RESOURCE_ID, builder.messageResourceStringID);
            else
                args.putString(KEY_MSG_STRING, builder.message);
            // Written only when set, so getItemsResource otherwise returns -1.
            if (builder.itemsResourceID != -1)
                args.putInt(KEY_ITEMS_RESOURCE_ID, builder.itemsResourceID);
            // Example: a list dialog from createListDialog stores true here; after recreation its
            // listItemListener is null, so onCreate dismisses it.
            args.putBoolean(KEY_HAS_LISTENERS, builder.listItemListener != null
                    || builder.positiveButtonListener != null || builder.neutralButtonListener != null);
            ErrorDialog fragment = new ErrorDialog();
            fragment.setArguments(args);
            fragment.listItemListener = builder.listItemListener;
            fragment.positiveButtonListener = builder.positiveButtonListener;
            fragment.neutralButtonListener = builder.neutralButtonListener;
            return fragment;
        }

        public static ErrorDialog newInstance(int dialogTitleResourceId, int dialogMessageResourceId) {
            ErrorDialogBuilder builder = new ErrorDialogBuilder(dialogTitleResourceId, dialogMessageResourceId);
            return builder.build();
        }

        public static ErrorDialog newInstance(String dialogTitle, String dialogMessage) {
            ErrorDialogBuilder builder = new ErrorDialogBuilder(dialogTitle, dialogMessage);
            return builder.build();
        }

        /**
         * The message id is -1 and no message string was given, so KEY_MSG_STRING holds null; in
         * list mode the message is not used anyway.
         */
        public static ErrorDialog newInstance(int dialogTitleResourceId, int dialogItemsResourceId, DialogInterface.OnClickListener listener) {
            ErrorDialogBuilder builder = new ErrorDialogBuilder(dialogTitleResourceId, -1)
                    .setItemsResourceID(dialogItemsResourceId)
                    .setListItemListener(listener);
            return builder.build();
        }

        /**
         * Replaces only the list listener, not KEY_HAS_LISTENERS; it takes effect at the next
         * onCreateDialog, and if set before onCreate runs, the self-dismiss check there sees a
         * listener.
         */
        public void setListener(DialogInterface.OnClickListener listener) {
            listItemListener = listener;
        }

        /**
         * A dialog the system recreated (after a rotation, say) without the listeners it had would
         * do nothing, or show an empty message instead of its list, so it closes instead.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments() is non-null for instances made by newInstance, which always sets a
            // Bundle. Calling setShowsDialog(false) before dismiss keeps the fragment from
            // building a Dialog while it is being removed.
            if (getArguments().getBoolean(KEY_HAS_LISTENERS) && listItemListener == null
                    && positiveButtonListener == null && neutralButtonListener == null) {
                setShowsDialog(false);
                dismiss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            // Message mode and list mode are exclusive: with a list listener no message or buttons
            // are set, and a message-mode dialog always gets an OK button.
            if (listItemListener == null) {
                String message = getMessage();
                if (!TextUtils.isEmpty(message)) {
                    builder.setMessage(message);
                }
                if (positiveButtonListener != null) {
                    builder.setPositiveButton(R.string.ok, positiveButtonListener);
                } else {
                    // Without a listener, OK only dismisses the dialog.
                    builder.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                // The neutral listener is wired to the negative button labelled cancel; without it
                // the dialog has a single button.
                if (neutralButtonListener != null) {
                    builder.setNegativeButton(R.string.cancel, neutralButtonListener);
                }
            } else {
                // Items come from the array resource id in the arguments; clicks go to
                // listItemListener, and AlertDialog dismisses itself after an item click.
                builder.setItems(getItemsResource(), listItemListener);
            }
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Only list dialogs are resized, to wrap their content and sit centred. A
            // self-dismissed instance never reaches getDialog() here because all its listeners are
            // null.
            if (listItemListener != null) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                getDialog().getWindow().setAttributes(params);
            }
        }

        /**
         * The id key wins over the string key; a stored string may be null, which onCreateDialog
         * treats like an empty title. Resources are read through getActivity(), so this needs an
         * attached host.
         */
        private String getTitle() {
            Bundle args = getArguments();
            if (args.containsKey(KEY_TITLE_RESOURCE_ID)) {
                int titleResourceId = args.getInt(KEY_TITLE_RESOURCE_ID);
                if (titleResourceId != -1) {
                    return getActivity().getResources().getString(titleResourceId);
                }
            } else if (args.containsKey(KEY_TITLE_STRING)) {
                return args.getString(KEY_TITLE_STRING);
            }
            return null;
        }

        /**
         * Mirrors getTitle for the message keys, with the same null-string and host rules.
         */
        private String getMessage() {
            Bundle args = getArguments();
            if (args.containsKey(KEY_MSG_RESOURCE_ID)) {
                int msgResourceId = args.getInt(KEY_MSG_RESOURCE_ID);
                if (msgResourceId != -1) {
                    return getActivity().getResources().getString(msgResourceId);
                }
            } else if (args.containsKey(KEY_MSG_STRING)) {
                return args.getString(KEY_MSG_STRING);
            }
            return null;
        }

        private int getItemsResource() {
            Bundle args = getArguments();
            if (args.containsKey(KEY_ITEMS_RESOURCE_ID)) {
                return args.getInt(KEY_ITEMS_RESOURCE_ID);
            } else {
                return -1;
            }
        }

        /**
         * The constructor chosen fixes the mode: the id constructor leaves title and message null,
         * the string constructor leaves both ids at -1, and newInstance reads those leftovers to
         * pick the Bundle keys. Setters return this for chaining.
         */
        public static class ErrorDialogBuilder {

            private DialogInterface.OnClickListener listItemListener;
            private DialogInterface.OnClickListener positiveButtonListener;
            private DialogInterface.OnClickListener neutralButtonListener;
            private String title;
            private String message;
            /**
             * -1 means use the string field instead for title and message, and no list for items.
             */
            private int messageResourceStringID = -1;
            private int titleResourceStringID = -1;
            private int itemsResourceID = -1;

            public ErrorDialogBuilder(int dialogTitleResourceId, int dialogMessageResourceId) {
                this.titleResourceStringID = dialogTitleResourceId;
                this.messageResourceStringID = dialogMessageResourceId;
            }

            public ErrorDialogBuilder(String dialogTitle, String dialogMessage) {
                this.title = dialogTitle;
                this.message = dialogMessage;
            }

            public ErrorDialogBuilder setListItemListener(DialogInterface.OnClickListener listItemListener) {
                this.listItemListener = listItemListener;
                return this;
            }

            public ErrorDialogBuilder setPositiveButtonListener(DialogInterface.OnClickListener positiveButtonListener) {
                this.positiveButtonListener = positiveButtonListener;
                return this;
            }

            public ErrorDialogBuilder setNeutralButtonListener(DialogInterface.OnClickListener neutralButtonListener) {
                this.neutralButtonListener = neutralButtonListener;
                return this;
            }

            public ErrorDialogBuilder setItemsResourceID(int itemsResourceID) {
                this.itemsResourceID = itemsResourceID;
                return this;
            }

            /**
             * Each call creates a new fragment; the builder keeps no reference to it and can be
             * built again.
             */
            public ErrorDialog build() {
                return ErrorDialog.newInstance(this);
            }
        }
    }

    /**
     * Used only by createListDialog, separate from DialogTypes even though one name appears in
     * both.
     */
    public enum ListDialogTypes {
        COPY_LAST_CONVERSATION_MESSAGE_TEXT;
    }

    /**
     * Names double as fragment tags through toString, which this enum does not override; not every
     * value has a case in createDialog.
     */
    public enum DialogTypes {

        ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
        ERROR_DIALOG_ASSET_DUPLICATED,

        ERROR_DIALOG_SEARCH_ERROR,
        ERROR_DIALOG_INVALID_AUTHENTICATION,
        ERROR_DIALOG_EMPTY_MESSAGE,
        ERROR_DIALOG_CONNECTION_ERROR,
        ERROR_DIALOG_MESSAGE_SEND_FAILURE,
        ERROR_DIALOG_SERVICE_UNAVAILABLE,
        ERROR_DIALOG_FIRST_MESSAGE_STILL_NOT_SENT,
        ERROR_DIALOG_EMPTY_RECIPIENT,
        ERROR_DIALOG_CLIENT_INITIATED_NOT_SUPPORTED,
        ERROR_DIALOG_COMING_SOON_ALERT,
        ERROR_DIALOG_TIMEOUT_ERROR,
        ERROR_DIALOG_MISSING_FIELDS,
        ERROR_DIALOG_DISCARD_CHANGES,
        ERROR_DIALOG_PASSWORD_MISMATCH,
        ERROR_DIALOG_PASSWORD_MIN_LENGTH,
        ERROR_DIALOG_PASSWORD_CONTAINS_EMPTY_SPACE,
        ERROR_DIALOG_INVALID_EMAIL,
        ERROR_DIALOG_INVITATION_FAILED,
        ERROR_DIALOG_UPDATE_PASSWORD_FAILED,
        ERROR_DIALOG_UPDATE_USER_PROFILE_FAILED,
        ERROR_DIALOG_REGISTRATION_FORGOT_PASSWORD_EMPTY_USERNAME,
        ONE_TIME_PASSWORD,
        ONE_PASSWORD_FAILURE,
        ERROR_DIALOG_REGISTRATION_NO_INTERNET,
        ERROR_DIALOG_REGISTRATION_INVALID_INPUTS,
        ERROR_DIALOG_REGISTRATION_FAILED,
        ERROR_DIALOG_REGISTRATION_EULA_NOT_CHECKED,
        ERROR_DIALOG_CONTACT_STATUS_NO_INTERNET,
        ERROR_DIALOG_CONTACT_STATUS_REQUEST_FAILED,
        ERROR_DIALOG_ATTACHMENT_NOT_AVAILABLE,
        CANNOT_CONTAIN_SPACE_OR_YOUR_USERNAME,
        NOT_SIGNEDIN_WITH_NEW_PASSWORD,
        PASSWORD_CRITERIA_MISMATCH,
        NEW_PASSWORD_CONFIRM_PASSWORD_DOESNOT_MATCH,
        WRONG_CURRENT_PASSWORD,

        SUCCESS_DIALOG_INVITATION_SENT,
        NOTIFICATION_DIALOG,
        CONFIRMATION_DIALOG,
        COPY_LAST_CONVERSATION_MESSAGE_TEXT,
        ERROR_DIALOG_SEND_MESSAGE_NO_INTERNET_CHECK;
    }
}
