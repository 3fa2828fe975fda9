/*
 * Runs a compose box that keeps a draft of text and attachments and sends it through the messaging
 * controller. onViewCreated builds the attachment grid adapter, restores the draft and wires the
 * text watcher, send button and attach button. Attach leads through the capture dialog and a
 * storage-permission check to a picker or camera intent; onActivityResult turns the result into an
 * attachment via createAsset. Drafts move through one bundle format: newInstance writes it, and
 * getSaveStateBundle and onSaveInstanceState produce it, while restore reads it. The static camera
 * target is shared by all instances between starting the camera and its result.
 */
package com.cyveria.MEClient.AmcMessaging.UI.Compose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyveria.MEClient.AmcMessaging.AmcMessage;
import com.cyveria.MEClient.AmcMessaging.AndroidAmcMessagingController;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAsset;
import com.cyveria.MEClient.AmcMessaging.Assets.AmcMessageAssetsDatabase;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetParcelable;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetUtils;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsExpandableGridView;
import com.cyveria.MEClient.AmcMessaging.Assets.AssetsGridAdapter;
import com.cyveria.MEClient.AmcMessaging.Assets.IFileUploadStatusChangedListener;
import com.cyveria.MEClient.AmcMessaging.UI.ChatViewFragmentNew;
import com.cyveria.MEClient.AmcMessaging.UI.TwoPaneInterface;
import com.cyveria.MEClient.R;
import com.cyveria.MEClient.Registration.PhysicalUser;
import com.cyveria.MEClient.Registration.Site;
import com.cyveria.MEClient.ReplyTemplates.ReplyTemplate;
import com.cyveria.MEClient.RuntimePermissions.SpokPermissionsManager;
import com.cyveria.MEClient.Service.Contact.IRecipient;
import com.cyveria.MEClient.UI.AmcFragment;
import com.cyveria.MEClient.UI.DialogFragmentFactory;
import com.cyveria.MEClient.net.NetworkService;
import com.cyveria.MEClient.util.ClipboardUtils;
import com.google.android.material.snackbar.Snackbar;
import com.talsaro.logger.Logger;
import com.talsaro.logger.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

/**
 * The compose/reply box: text, attachments and send. When the host has a received message
 * (getLastReceivedMessage) the text goes as a reply to it, together with any recipients the host
 * adds; otherwise it is a new message to the host's recipients on its current site. The host is
 * the parent fragment, or else the activity, and implements
 * IComposeReplyFragmentCommunicationChannel.
 */
public class ComposeReplyFragment extends AmcFragment implements
        SelectCaptureAssetDialogFragment.IOnSelectedCaptureFileTypeListener, IFileUploadStatusChangedListener {

    /**
     * showNotAvailableSnackbar tests only COPY_TEXT; any other value gets the send-to-other
     * action.
     */
    public enum AvailabilityDialog {
        /** offers to copy the received message's text */
        COPY_TEXT,
        /** offers to send the draft to someone else */
        SEND_TO_OTHER
    }

    private static final String TAG = "ComposeReplyFragment";

    /**
     * Bundle keys shared by the newInstance arguments, getSaveStateBundle, onSaveInstanceState and
     * restore.
     */
    private static final String KEY_TEXT = "KEY_TEXT";
    /**
     * When present, restore adds copies of that stored message's attachments, each marked as
     * forwarded.
     */
    private static final String KEY_FORWARD_MESSAGE_ROW_ID = "KEY_FORWARD_MESSAGE_ROW_ID";
    private static final String KEY_ASSETS = "KEY_ASSETS";
    private static final String KEY_ASSETS_FINISHED = "KEY_ASSETS_FINISHED";
    /**
     * Written only while a camera capture is pending, together with KEY_CAPTURE_TYPE.
     */
    private static final String KEY_CAPTURE_PATH = "KEY_CAPTURE_PATH";
    private static final String KEY_CAPTURE_TYPE = "KEY_CAPTURE_TYPE";

    /** Capture options of SelectCaptureAssetDialogFragment, in its order. */
    private static final int OPTION_PICK_IMAGE = 0;
    private static final int OPTION_CAPTURE_IMAGE = 1;
    private static final int OPTION_PICK_VIDEO = 2;
    private static final int OPTION_CAPTURE_VIDEO = 3;

    /**
     * Request codes route the results in onActivityResult; REQUEST_REPLY_TEMPLATE results are read
     * by insertTemplate.
     */
    private static final int REQUEST_PICK_IMAGE = 10;
    private static final int REQUEST_CAPTURE = 11;
    private static final int REQUEST_PICK_VIDEO = 12;
    private static final int REQUEST_REPLY_TEMPLATE = 4;

    private final Logger logger = LoggerFactory.getInstance(TAG);

    /** Camera target between starting the camera and its result; static as the host may be recreated meanwhile. */
    private static File captureFile;
    /**
     * Asset type of captureFile; it is set and restored together with captureFile.
     */
    private static int captureType;
    /**
     * Filled by fillGalleryFilesList before the camera starts, then passed with captureFile to
     * checkAndCopyRemoveExtraFile when the capture returns.
     */
    private final Set<Long> galleryFiles = new HashSet<>();

    private EditText editText;
    private ImageView sendButton;
    private AssetsGridAdapter assetsGridAdapter;

    /**
     * No arguments, so onViewCreated falls back to the host's default text.
     */
    public static ComposeReplyFragment newInstance() {
        return new ComposeReplyFragment();
    }

    /** Restores a draft saved with getSaveStateBundle. */
    public static ComposeReplyFragment newInstance(Bundle data) {
        ComposeReplyFragment fragment = new ComposeReplyFragment();
        fragment.setArguments(data);
        return fragment;
    }

    public static ComposeReplyFragment newInstance(String text) {
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        return newInstance(args);
    }

    /** Forwards a message: its text and its attachments. */
    public static ComposeReplyFragment newInstance(String text, long messageRowId) {
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        args.putLong(KEY_FORWARD_MESSAGE_ROW_ID, messageRowId);
        return newInstance(args);
    }

    /** Starts with shared text and files (AssetParcelable). */
    public static ComposeReplyFragment newInstance(String text, boolean isAssetPrepareFinished, ArrayList<Parcelable> assets) {
        // Arguments are kept on the fragment, so the shared items survive recreation until a saved
        // state replaces them.
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        args.putBoolean(KEY_ASSETS_FINISHED, isAssetPrepareFinished);
        args.putParcelableArrayList(KEY_ASSETS, assets);
        return newInstance(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.compose_reply_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = (EditText) view.findViewById(R.id.compose_reply_text);
        sendButton = (ImageView) view.findViewById(R.id.compose_reply_send);
        AssetsExpandableGridView gridView = (AssetsExpandableGridView) view.findViewById(R.id.compose_reply_assets_grid);
        // Text set by restore or the default text passes through the same LengthFilter as typed or
        // pasted text.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AmcMessage.MAX_CLIENT_INITIATED_MESSAGE_SIZE)});

        assetsGridAdapter = new AssetsGridAdapter(this, this, gridView, R.layout.assets_preview_row_big, null,
                sendButton, editText);
        gridView.setAdapter(assetsGridAdapter);
        // Paired with unregisterEventBus in onDestroyView, so a destroyed view gets no events.
        assetsGridAdapter.registerEventBus();

        // A saved state wins over the arguments, so a recreated fragment shows its latest draft
        // rather than its starting text. With neither, the host's default text is used.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            restore(state);
        } else if (getChannel().getDefaultText() != null) {
            editText.setText(getChannel().getDefaultText());
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates whether sending is possible.
                updateSendButton();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        view.findViewById(R.id.compose_reply_attach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectCaptureAssetDialogFragment().show(getActivity().getSupportFragmentManager(),
                        "SelectCaptureAssetDialogFragment");
            }
        });
        // Sets the button for the restored or default draft before the first edit.
        updateSendButton();
    }

    @Override
    public void onDestroyView() {
        assetsGridAdapter.unregisterEventBus();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // editText is null if the view was never created, and getSaveStateBundle would then fail.
        if (editText != null) {
            outState.putAll(getSaveStateBundle());
        }
        // captureFile is static and survives recreation within a live process. The saved copy
        // covers a restart of the process while the camera is open.
        if (captureFile != null) {
            outState.putString(KEY_CAPTURE_PATH, captureFile.getPath());
            outState.putInt(KEY_CAPTURE_TYPE, captureType);
        }
    }

    /**
     * The draft, text and attachments, for newInstance(Bundle).
     */
    public Bundle getSaveStateBundle() {
        Bundle bundle = new Bundle();
        // Text is saved untrimmed; only send trims it.
        bundle.putString(KEY_TEXT, editText.getText().toString());
        ArrayList<Parcelable> assets = new ArrayList<>();
        for (AmcMessageAsset asset : assetsGridAdapter.getAssetsList()) {
            // Each attachment keeps its server id, path, type, privacy and upload status, which
            // restore puts back.
            assets.add(new AssetParcelable(asset.getServerAssetID(), asset.getPath(), asset.getType(),
                    asset.isAssetPrivate(), asset.getStatus()));
        }
        bundle.putParcelableArrayList(KEY_ASSETS, assets);
        bundle.putBoolean(KEY_ASSETS_FINISHED, true);
        return bundle;
    }

    private void restore(Bundle state) {
        // setSelection places the cursor after the restored text.
        editText.setText(state.getString(KEY_TEXT));
        editText.setSelection(editText.getText().length());
        if (state.containsKey(KEY_FORWARD_MESSAGE_ROW_ID)) {
            // The copy constructor gives each forwarded attachment its own object, which is then
            // flagged before it is shown.
            for (AmcMessageAsset original : AmcMessageAssetsDatabase.getMessageAssets(state.getLong(KEY_FORWARD_MESSAGE_ROW_ID))) {
                AmcMessageAsset asset = new AmcMessageAsset(original);
                asset.setForwarded(true);
                assetsGridAdapter.add(asset);
            }
        }
        ArrayList<Parcelable> assets = state.getParcelableArrayList(KEY_ASSETS);
        if (assets != null) {
            for (Parcelable parcelable : assets) {
                AssetParcelable shared = (AssetParcelable) parcelable;
                // A forwarded attachment not yet downloaded has no file to restore.
                if (shared.getFilePath() == null) {
                    continue;
                }
                // createAsset returns null for an unsupported type after showing a dialog, and
                // that item is dropped.
                AmcMessageAsset asset = createAsset(shared.getFilePath(), shared.getAssetType(), shared.isPrivateAsset());
                if (asset != null) {
                    asset.setServerAssetID(shared.getAssetId());
                    // The restored status matters, since send refuses anything not
                    // ASSET_STATUS_FINISHED.
                    asset.setStatus(shared.getStatus());
                    assetsGridAdapter.add(asset);
                }
            }
        }
        // The saved target is used only when the static one was lost, so a live pending capture is
        // not replaced.
        if (state.containsKey(KEY_CAPTURE_PATH) && captureFile == null) {
            captureFile = new File(state.getString(KEY_CAPTURE_PATH));
            captureType = state.getInt(KEY_CAPTURE_TYPE);
        }
    }

    /**
     * Snackbar on view saying the message's sender can't be paged, with the action kind offers.
     */
    public void showNotAvailableSnackbar(View view, AvailabilityDialog kind) {
        // LENGTH_INDEFINITE keeps the snackbar until it is dismissed or its action is used.
        Snackbar snackbar = Snackbar.make(view, R.string.compose_reply_recipient_not_available, Snackbar.LENGTH_INDEFINITE);
        if (kind == AvailabilityDialog.COPY_TEXT) {
            snackbar.setAction(R.string.compose_reply_copy_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message is read when tapped, not when the snackbar was shown, and
                    // nothing is copied if the host has none.
                    AmcMessage message = getChannel().getLastReceivedMessage();
                    if (message != null) {
                        ClipboardUtils.getInstance(getActivity()).copy(message.getBody());
                    }
                }
            });
        } else {
            snackbar.setAction(R.string.compose_reply_send_to_other, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A snapshot of the draft opens in a new compose view added to the back stack.
                    // This box keeps its own draft.
                    Bundle draft = getSaveStateBundle();
                    ChatViewFragmentNew compose = ChatViewFragmentNew.newInstance(draft.getString(KEY_TEXT), true,
                            draft.<Parcelable>getParcelableArrayList(KEY_ASSETS));
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, compose, ChatViewFragmentNew.TAG_COMPOSE)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack(null)
                            .commit();
                }
            });
        }
        snackbar.show();
    }

    private IComposeReplyFragmentCommunicationChannel getChannel() {
        Fragment parent = getParentFragment();
        // The cast throws ClassCastException if the host doesn't implement
        // IComposeReplyFragmentCommunicationChannel.
        return (IComposeReplyFragmentCommunicationChannel) (parent != null ? parent : getActivity());
    }

    private void updateSendButton() {
        // Whitespace-only text counts as empty. Example: "  " with no attachments disables the
        // button, while one attachment enables it whatever its upload state.
        boolean enabled = editText.getText().toString().trim().length() > 0 || assetsGridAdapter.getCount() > 0;
        sendButton.setEnabled(enabled);
        if (enabled) {
            sendButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.send_button_enable), PorterDuff.Mode.SRC_ATOP);
        } else {
            // A null filter removes the enabled tint.
            sendButton.setColorFilter(null);
        }
    }

    /**
     * Sends the draft once every attachment is uploaded: a reply when the host shows a received
     * message, else a new message, which needs at least one recipient.
     */
    private void send() {
        String text = editText.getText().toString().trim();
        List<AmcMessageAsset> assets = assetsGridAdapter.getAssetsList();
        if (text.length() == 0 && assets.isEmpty()) {
            return;
        }
        // A single attachment that isn't finished blocks the whole message and leaves the draft in
        // place.
        for (AmcMessageAsset asset : assets) {
            if (asset.getStatus() != AmcMessageAsset.ASSET_STATUS_FINISHED) {
                Toast.makeText(getActivity(), R.string.compose_reply_attachments_not_ready, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        IComposeReplyFragmentCommunicationChannel channel = getChannel();
        AmcMessage repliedMessage = channel.getLastReceivedMessage();
        Vector<IRecipient> recipients = channel.getRecipientsList();
        // A reply needs no recipients of its own, but a new message needs at least one.
        if (repliedMessage == null && (recipients == null || recipients.isEmpty())) {
            Toast.makeText(getActivity(), R.string.compose_reply_no_recipients, Toast.LENGTH_SHORT).show();
            return;
        }
        Site site = channel.getCurrentSite();
        // The client messaging base of the site; requests append their own path to it.
        String messagingUrl = NetworkService.constructUri(site.getMessageDeliveryUrl(), "ClientMessaging/v2");
        // A separate Vector, so clearing the adapter after sending doesn't change the list handed
        // to the controller.
        Vector<AmcMessageAsset> sentAssets = new Vector<>(assets);
        try {
            // A missing link in this chain throws, and the catch below shows the failure toast
            // with the draft kept.
            UUID contactId = PhysicalUser.getCurrentPhysicalUser().getRegistrationData()
                    .findBySiteId(site.getSiteId()).getUser().getContact().getId();
            AndroidAmcMessagingController controller = AndroidAmcMessagingController.getInstance();
            AmcMessage sent = null;
            if (repliedMessage != null) {
                controller.handleMessageReply(repliedMessage, text, recipients, site, messagingUrl, sentAssets, contactId);
            } else {
                // A new conversation gets an id of its own until the server answers with its id.
                sent = controller.handleClientInitiatedMessage(site, text, recipients, messagingUrl,
                        UUID.randomUUID().toString(), sentAssets, contactId);
            }
            // The draft is cleared only after the controller call returned without throwing.
            editText.setText("");
            assetsGridAdapter.clearAdapterItemsOnly();
            updateSendButton();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(editText.getWindowToken(), 0);
            channel.updateFromChild();
            // Only new messages return a message to report; replies just refresh the host through
            // updateFromChild.
            if (sent != null) {
                channel.onNewMessageSent(sent);
            }
        } catch (Exception e) {
            logger.error(e, "Failed to send the message");
            Toast.makeText(getActivity(), R.string.compose_reply_send_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUploadStatusChanged() {
        updateSendButton();
    }

    @Override
    public void onSelectCaptureDialogOptionSelected(int which) {
        SpokPermissionsManager manager = getSpokPermissionsManager();
        // Below API 33 the storage permission is required first; from 33, or without a permissions
        // manager, the option runs directly.
        if (Build.VERSION.SDK_INT < 33 && manager != null
                && !manager.isPermissionGranted(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)) {
            // If the permission can't be requested again, the settings snackbar is shown instead.
            // In both branches the chosen option is dropped and must be chosen again.
            if (manager.shouldRequestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE)) {
                manager.requestPermission(SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
            } else {
                manager.showPermissionSettingsSnackbar(getActivity(), getView(),
                        SpokPermissionsManager.SpokDangerousPermission.SPOK_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
            }
            return;
        }
        // which is the dialog row index, matched against the OPTION_ constants.
        switch (which) {
            case OPTION_PICK_IMAGE:
                startPick("image/*", R.string.title_select_image, REQUEST_PICK_IMAGE);
                break;
            case OPTION_PICK_VIDEO:
                startPick("video/*", R.string.compose_reply_select_video, REQUEST_PICK_VIDEO);
                break;
            case OPTION_CAPTURE_IMAGE:
                startCapture(MediaStore.ACTION_IMAGE_CAPTURE, AmcMessageAsset.ASSET_TYPE_IMAGE);
                break;
            case OPTION_CAPTURE_VIDEO:
                startCapture(MediaStore.ACTION_VIDEO_CAPTURE, AmcMessageAsset.ASSET_TYPE_VIDEO);
                break;
            default:
                break;
        }
    }

    private void startPick(String type, int titleId, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // EXTRA_LOCAL_ONLY asks the picker for items already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.setType(type);
        startForResult(Intent.createChooser(intent, getString(titleId)), requestCode);
    }

    private void startCapture(String action, int type) {
        // The gallery is recorded before the camera runs, for comparison when the capture returns.
        AmcMessageAsset.fillGalleryFilesList(getActivity(), galleryFiles, type);
        Intent intent = new Intent(action);
        AssetUtils.FileUriPair output = AssetUtils.getExternalOutputAssetFileUri(getActivity(), type, intent);
        // Without an output Uri no camera is started and any earlier target is left as it was.
        if (output.uri == null) {
            return;
        }
        captureFile = output.file;
        captureType = type;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output.uri);
        // Grant flags let the camera app write to the app's output Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture forgets its target, so a later result can't reuse it.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAPTURE) {
                captureFile = null;
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_REPLY_TEMPLATE:
                insertTemplate(data.getData());
                break;
            case REQUEST_CAPTURE:
                // captureFile is null if it was lost with no saved copy; the result is then
                // ignored.
                if (captureFile != null) {
                    AmcMessageAsset.checkAndCopyRemoveExtraFile(getActivity(), galleryFiles, captureFile, captureType);
                    // Captures are private attachments; the target is cleared after use.
                    addAsset(createAsset(captureFile.getPath(), captureType, true));
                    captureFile = null;
                }
                break;
            case REQUEST_PICK_IMAGE:
            case REQUEST_PICK_VIDEO:
                if (data != null && data.getData() != null) {
                    int type = requestCode == REQUEST_PICK_IMAGE ? AmcMessageAsset.ASSET_TYPE_IMAGE : AmcMessageAsset.ASSET_TYPE_VIDEO;
                    // A null path, such as a content Uri with no DATA row, shows the
                    // attachment-not-available dialog.
                    String path = getPath(data.getData());
                    if (path == null) {
                        DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ATTACHMENT_NOT_AVAILABLE,
                                getActivity().getSupportFragmentManager());
                    } else {
                        addAsset(createAsset(path, type, false));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void insertTemplate(Uri templateUri) {
        // Only the first row of the returned template Uri is used.
        Cursor cursor = getActivity().getContentResolver().query(templateUri, null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                String template = new ReplyTemplate(cursor).text;
                // A missing selection reads as -1 and is clamped to 0, and min/max order a
                // backward selection. Example: selecting from 5 back to 2 replaces characters 2 to
                // 5; a bare cursor at 4 inserts at 4.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), template);
            }
        } finally {
            cursor.close();
        }
    }

    /** The file path behind a picked item: a file Uri's own path, a media Uri's DATA column. */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the DATA column of the first row, or null when there is no row.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * An attachment for the file at path. Private ones are the app's own captures, whose file is
     * deleted with the attachment; picked files are public (thumb and file ids -2). Null, after
     * telling the user, for a file type that can't be sent.
     */
    private AmcMessageAsset createAsset(String path, int type, boolean isPrivate) {
        File file = new File(path);
        if (!AmcMessageAsset.isFileMimeTypeCorrect(file.getName(), type)) {
            DialogFragmentFactory.showDialog(DialogFragmentFactory.DialogTypes.ERROR_DIALOG_ASSET_FILE_TYPE_NOT_SUPPORTED,
                    getActivity().getSupportFragmentManager());
            return null;
        }
        AmcMessageAsset asset = new AmcMessageAsset();
        asset.setType(type);
        asset.setPath(path);
        asset.setDisplayName(file.getName());
        asset.setFileSize(file.length());
        // The attachment belongs to the host's current site.
        asset.setSiteID(getChannel().getCurrentSite().getSiteId());
        if (!isPrivate) {
            asset.setAssetThumbID(-2);
            asset.setAssetFileID(-2);
        }
        // Set last, since it reads the type and path already set on the asset.
        asset.setMimeType(AssetUtils.getAssetMimeType(asset));
        return asset;
    }

    private void addAsset(AmcMessageAsset asset) {
        // Null from createAsset is ignored, so an unsupported file adds nothing.
        if (asset != null) {
            assetsGridAdapter.add(asset);
            updateSendButton();
        }
    }

    @Override
    public String getNavigationTag() {
        return TAG;
    }

    @Override
    public Class getParent() {
        // Reports the host class: the parent fragment's when nested, else the activity's.
        return getParentFragment() != null ? getParentFragment().getClass() : getActivity().getClass();
    }

    @Override
    public boolean canBeCurrent() {
        // This box never becomes the current navigation entry, and shouldBeAddedToBackStack
        // likewise returns false.
        return false;
    }

    @Override
    public boolean shouldBeAddedToBackStack(TwoPaneInterface twoPaneInterface) {
        return false;
    }
}
