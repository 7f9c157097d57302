/*
 * Shows one chat session's messages and lets the user send text, audio, photo and video messages,
 * and copy, delete, recall or multi-select existing ones. Setup runs in order: the layout and tool
 * box, then the session, its controller and the IM connection, then the message list, then the
 * video recorder. Every outgoing message takes the same path: it is built by MessageManager, saved
 * locally, appended to the adapter's list and shown, then sent. Upload progress, delivery
 * confirmations, incoming messages and timeouts come back through the MessageListener callbacks
 * and update the same adapter list in place. That list is the shared state that the long-press
 * menu, edit mode and these callbacks all read and change.
 */
package com.obsarix.agbuser.module.chat.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.ChatSessionController;
import com.obsarix.agbuser.business.helper.LocalPhotoLoader;
import com.obsarix.agbuser.business.helper.MessageManager;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMediaType;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADMessageType;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass;
import com.obsarix.agbuser.business.service.ADBinder;
import com.obsarix.agbuser.business.service.IMManager;
import com.obsarix.agbuser.business.service.MessageListener;
import com.obsarix.agbuser.common.util.PermissionUtil;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.common.view.XListView;
import com.obsarix.agbuser.im.MessageInputToolBoxN;
import com.obsarix.agbuser.im.media.VideoManagerImpl;
import com.obsarix.agbuser.im.media.SoundPlayer;
import com.obsarix.agbuser.im.media.MediaListener;
import com.obsarix.agbuser.im.view.AudioRecordView;
import com.obsarix.agbuser.im.view.AuditionView;
import com.obsarix.agbuser.module.chat.adapter.ChatMessageAdapter;
import com.obsarix.agbuser.module.chat.view.MsgBaseView;
import com.obsarix.agbuser.module.common.activity.BaseActivity;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.BubblePopupWindow;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.common.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener,MessageListener {
    private static final String LOG_TAG = "ChatActivityOld";

    public static final String EXTRA_KEY = "extra";
    public static final String SESSION_ID_EXTRA = "session_id";
    /**
     * Starts the chat screen with CLEAR_TOP, so an existing ChatActivity in the task is reused
     * rather than stacked. The "model" flag is read back in initBaseLayout as edit mode; the
     * "sessionId" extra is not read in this class, because the session is found from the current
     * user.
     */
    public static void openChatActivity(Activity ac,int sessionId,boolean model){
        Intent intent = new Intent(ac,ChatActivity.class);
        intent.putExtra("sessionId",sessionId);
        intent.putExtra("model",model);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ac.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate, so the keyboard stays hidden when the
        // chat opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera output URI saved in onSaveInstanceState, so a recreated activity
            // can still find the captured photo when request code 1 returns.
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        // Order matters: initBaseLayout creates sessionManager and inputToolBox, which
        // initListView uses straight away.
        initBaseLayout();
        initListView();
        initVideoManager();
    }

    private boolean editMode;
    private XListView messageListView;
    private MessageInputToolBoxN inputToolBox;
    private BubblePopupWindow menuPopup;
    private TextView copyButton;
    private TextView deleteButton;
    private TextView repealButton;
    private TextView moreButton;
    private ImageView  deleteIcon;
    private ChatMessageAdapter messageAdapter;
    private AGBDialog deleteDialog;
    private ADSession session;
    private ChatSessionController sessionManager;

    private VideoManagerImpl videoManager;
    private MediaListener videoListener;

    private AGBApplication app;
    private IMManager imManager;

    private MessageManager messageSender;

    /**
     * Builds the header and tool box, gets or creates the session for the current user and their
     * doctor's IM id, and opens the IM connection. Before reconnecting, it resends messages that
     * failed to send.
     */
    private void initBaseLayout() {
        setContentView(R.layout.chat_activity_n);

        setTitle("消息");
        deleteIcon = getHeaderBarView().getRightIconView();
        deleteIcon.setImageResource(R.drawable.nav_delete);
        deleteIcon.setVisibility(View.GONE);
        deleteIcon.setOnClickListener(this);
        // Paging restarts at page 1 for this session; initListView sets it to 1 again before
        // loading the first page.
        pageIndex = 1;

        //获取User
        app = AGBApplication.getInstance();
        User user = app.getCurrentUser();
        messageSender = MessageManager.getInstance(app,user);
        messageSender.setUploadEventListener(this);
        // The tool box is wired before the session and adapter exist; its callbacks read session
        // and messageAdapter only when they fire, and onStartRecord checks messageAdapter for
        // null.
        initToolBox();
        session = MessageManager.createSessionIsNoExist(this, user.getId(), user.getDoctor().getImId());
        sessionManager = new ChatSessionController(this, session.getSessionId());
        sessionManager.sessionTitle(getHeaderBarView());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Edit mode starts with the input tool box hidden, and the adapter is put in selection
            // mode in initListView.
            editMode = bundle.getBoolean("model", false);
        }

        if (editMode) {
            inputToolBox.setVisibility(View.GONE);
        }

        //1 创建Im连接
        imManager = new IMManager(this);
       imManager.setMessageListener(this);

        //2. 从session中获取消息发送失败的消息
        List msgIds = new ArrayList(ADBinder.pendingMessages.keySet());
        ADMessageDAO messageDAO = new ADMessageDAO(this);
        List<ADMessage> messages = messageDAO.findSendFailList(session.getSessionId(),msgIds);
        for(ADMessage msg : messages) {
            messageSender.sendMessage(msg);
        }

        //3. 建立IM通信
        imManager.reconnect();


    }

    /**
     * 1-based page number of the oldest history page loaded; each pull-down asks sessionManager
     * for the next page.
     */
    private int pageIndex =1;
    private List<ADMessage> messages;
    /**
     * Loads the first page of history, wires list clicks and long presses, and scrolls to the
     * newest message.
     */
    private void initListView() {

        messageListView = (XListView) findViewById(R.id.messageListview);
        messageListView.setShowViewNoData(false);
        messageListView.SetHeaderText("", "加载", "加载");

        messageListView.setXListViewListener(new XListView.XListViewListener() {


            @Override
            public void onRefresh() {

                // Pull-down asks for the next page of older messages. If it returns nothing, the
                // index is stepped back so the next pull asks for the same page again.
                pageIndex++;
                List<ADMessage> list = sessionManager.messageListBySession(pageIndex);

                if (list.size() > 0) {
                    // Older messages go in at index 0. Moving the selection to list.size() keeps
                    // the user near the message that was on top before; after 20 older rows are
                    // inserted, for example, row 20 is the old first message.
                    messages.addAll(0, list);
                    messageAdapter.setMessageList(messages);
                    messageAdapter.notifyDataSetChanged();
                    messageListView.setSelection(list.size());
                } else {
                    pageIndex--;
                }

                // Called on both branches, so the header never stays in its loading state.
                messageListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });

        pageIndex = 1;
        messages = sessionManager.messageListBySession(pageIndex);

        messageAdapter = new ChatMessageAdapter(this, messages);
        messageAdapter.setEdit(editMode);
        messageAdapter.setMessageItemListener(new MsgBaseView.MessageItemListener() {
            @Override
            public void onItemClick(int position, final ADMessage message) {
                //short click deal
                inputToolBox.hide();
                if (messageAdapter.isEdit()) {
                    // In edit mode a tap only toggles selection, and media is not opened.
                    messageAdapter.onSelected(message);
                } else if (message.getMessageType() == ADMessageType.MEDIA) {

                    final ADMediaType mediaType = message.getMediaObject().getMediaType();

                    if (mediaType == ADMediaType.IMAGE || mediaType == ADMediaType.VIDEO) {
                        // Opens the preview for images and videos only. The custom id is the key
                        // MediaPreviewActivity uses to look the message up again.
                        Intent intent = new Intent(ChatActivity.this, MediaPreviewActivity.class);
                        intent.putExtra("msg_custom_id", message.getCustom_id().toString());
                        startActivity(intent);
                    }

                }
            }

            @Override
            public void onItemLongClick(View itemConvertView, int position, ADMessage message) {
                // Recalled messages get no long-press menu.
                if (!message.isRepeal()) {
                    View mm = itemConvertView.findViewById(R.id.llContainer);
                    if (mm != null) {
                        // The menu index comes from indexOf on the adapter's list rather than from
                        // the position argument. The menu buttons carry this index in their tags.
                        showLongMenu(mm, messageAdapter.getMessageList().indexOf(message));
                    }
                }
            }

            @Override
            public void onItemRetryClick(int position, ADMessage adMessage) {
                // A retry hands the same message object back to the sender; onTimeout is what
                // marks it failed.
                messageSender.sendMessage(adMessage);
            }
        });
        messageListView.setAdapter(messageAdapter);
        // Starts scrolled to the last, newest message.
        messageListView.setSelection(messages.size());
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inputToolBox.hide();

                final ADMessage message = (ADMessage) parent.getAdapter().getItem(position);
                if (messageAdapter.isEdit()) {
                    // The message is added to or removed from the selected list before its flag is
                    // flipped. This keeps the list and isSelected in step for
                    // deleteSelectedMessages.
                    if (message.isSelected()) {
                        messageAdapter.getSelectedList().remove(message);
                    } else {
                        messageAdapter.getSelectedList().add(message);
                    }
                    message.setSelected(!message.isSelected());
                    messageAdapter.notifyDataSetChanged();
                }

            }
        });
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                inputToolBox.hide();
                // Returns false so touches still reach the list for scrolling and clicks after the
                // tool box is hidden.
                return false;
            }
        });
        messageListView.stopRefresh();
    }

    /**
     * A new popup and new button views are made on each long press. They are stored in fields
     * because onClick tells them apart by equals, and each button's tag holds the message position
     * for that handler.
     */
    private void showLongMenu(View celView, int position) {
        menuPopup = new BubblePopupWindow(this);
        View view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_msg_long_menu, null);
        copyButton = (TextView) view.findViewById(R.id.tvCopy);
        copyButton.setTag(position);
        deleteButton = (TextView) view.findViewById(R.id.tvDelete);
        deleteButton.setTag(position);
        repealButton = (TextView) view.findViewById(R.id.tvRepeal);
        repealButton.setTag(position);
        moreButton = (TextView) view.findViewById(R.id.tvMore);
        copyButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        repealButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        menuPopup.setBubbleView(view);
        ADMessage message=messageAdapter.getMessageList().get(position);
        repealButton.setVisibility(View.GONE);
        // Recall is offered only for messages this user sent, that have not failed and that are
        // under two whole minutes old. The time difference is cut down to whole minutes, so 90 s
        // gives 1 (shown) and 125 s gives 2 (hidden).
        if (message.isSend() && (System.currentTimeMillis() - message.getTimes().getTime()) / 1000 / 60 < 2 && !message.isSendFail()) {
            repealButton.setVisibility(View.VISIBLE);
        }

        menuPopup.show(celView, Gravity.TOP);

    }

    private void initVideoManager() {
        videoManager = new VideoManagerImpl(this);
        // A finished video recording is sent as a message; a failure is only logged.
        videoListener = new MediaListener<ADMedia>() {
            @Override
            public void onFinish(ADMedia result) {
                sendVideoFile(result);
            }

            @Override
            public void onFailed() {
                Log.e("ChatActivityOld", "Video failed!");
            }
        };
        videoManager.setEventListener(videoListener);
    }

    private void initToolBox() {
        inputToolBox = (MessageInputToolBoxN) findViewById(R.id.messageInputToolBox);
        inputToolBox.setAudioRecordListener(new AudioRecordView.RecordViewListener() {
            @Override
            public void onStatusChange(AudioRecordView.RecordState recordState) {

            }

            @Override
            public void onStartRecord() {
                // getCurrAutioPos is 0 or more only while a voice message is playing. Playback is
                // stopped and its playing flag cleared so it does not overlap the new recording.
                if (messageAdapter!=null&&messageAdapter.getCurrAutioPos() >= 0) {
                    SoundPlayer player = SoundPlayer.getInstance(getActivity());
                    ADMessage msg = messageAdapter.getMessageList().get(messageAdapter.getCurrAutioPos());
                    msg.getMediaObject().setPlaying(false);
                    player.stopPlaying();
                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLittleTime() {

            }

            @Override
            public void onFinish(float second, String filePath) {

                User user = AGBApplication.getInstance().getCurrentUser();
                // The recorder's duration value is divided by 1000 before it is stored; 3500
                // becomes 3.5.
                ADMessage message = MessageManager.buildAudioMessage(session, user, second / 1000, filePath);

                // Saving and appending before sendMessage means onProgress and onTimeout can find
                // this message in the adapter's list by object or custom id.
                messageSender.saveSendMessage(message);
                messageAdapter.getMessageList().add(message);
                messageAdapter.notifyDataSetChanged();

                messageListView.setSelection(messageListView.getBottom());

                messageSender.sendMessage(message);
            }

            @Override
            public void onEndRecord() {
            }

            @Override
            public boolean canRecord() {
                return PermissionUtil.hasRecordAudioPermission();
            }

            @Override
            public void onAudition(float second, String filePath) {
                inputToolBox.switchToAudition(second, filePath);
            }

            @Override
            public void onFailed(boolean canRecord) {
                if (!canRecord) {
                    ToastUtil.showNewToast(ChatActivity.this, "没有录音权限");
                }
            }
        });
        inputToolBox.setAuditionListener(new AuditionView.AuditionListener() {
            @Override
            public void cancel(String audioFilePath) {
                // Cancelling an audition deletes the recorded file and returns to record mode;
                // nothing is sent.
                FileUtil.deleteFile(audioFilePath);
                inputToolBox.switchToAudioRecord();
            }

            @Override
            public void send(float second, String filePath) {
                User user = AGBApplication.getInstance().getCurrentUser();
                ADMessage message = MessageManager.buildAudioMessage(session, user, second / 1000, filePath);

                messageSender.saveSendMessage(message);
                messageAdapter.getMessageList().add(message);
                messageAdapter.notifyDataSetChanged();

                messageListView.setSelection(messageListView.getBottom());

                messageSender.sendMessage(message);
                // Record mode is restored only after the message is queued.
                inputToolBox.switchToAudioRecord();
            }
        });
        inputToolBox.setOnOperationListener(new MessageInputToolBoxN.OnOperationListener() {
            @Override
            public void sendTextMessage(String input) {
                // The group on the shared session is cleared before the text message is built from
                // it.
                session.setGroup(null);
                User user = AGBApplication.getInstance().getCurrentUser();
                ADMessage message = MessageManager.buildTextMessage(session, user, input);

                messageSender.saveSendMessage(message);
                messageAdapter.getMessageList().add(message);
                messageAdapter.notifyDataSetChanged();
                messageListView.setSelection(messageListView.getBottom());

                messageSender.sendMessage(message);
            }
            @Override
            public void sendPicture() {
                pickPhoto();
            }

            @Override
            public void onVideo() {
                if (videoManager != null) {
                    videoManager.open(VideoRecordActivity.class);
                }
            }

            @Override
            public void onCamera() {
                takePhoto();
            }

            @Override
            public void onKeyboard() {
                messageListView.setSelection(messageListView.getBottom());
            }
        });
    }

    public void pickPhoto() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        // Request code 2 is the multi-photo picker; onActivityResult reads its list from the
        // "result" extra.
        startActivityForResult(intent, 2);
    }
    /**
     * MediaStore URI that the camera writes to. It is kept across recreation through the
     * "photo_uri" state key.
     */
    private Uri photoUri;
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                final LocalPhoto photo = LocalPhotoLoader.findByUri(this, photoUri);
                sendPhotoMessage(photo);
            } else if (requestCode == 2) {
                //快速多选框
                Bundle bd = data.getExtras();
                List<LocalPhoto> photos = (ArrayList<LocalPhoto>) bd.getSerializable("result");
                // Each picked photo becomes its own message, sent in list order.
                for (int i = 0; i < photos.size(); i++) {
                    sendPhotoMessage(photos.get(i));
                }

            }
        }
    }

    private void sendPhotoMessage(LocalPhoto photo) {
        // Follows the same save, append, show, send order as the other senders, and scrolls to the
        // bottom both before and after the send call.
        ADMessage message = MessageManager.buildPhotoMessage(session,app.getCurrentUser(),photo);

        messageSender.saveSendMessage(message);
        messageAdapter.getMessageList().add(message);
        messageListView.setSelection(messageListView.getBottom());
        messageAdapter.notifyDataSetChanged();
        messageSender.sendMessage(message);
        messageListView.setSelection(messageListView.getBottom());
    }

    public void sendVideoFile(ADMedia media) {
        ADMessage message = MessageManager.buildVideoMessage(session,app.getCurrentUser(),media);
        // Only sent when MessageManager can build a message from the recorded media; otherwise
        // nothing happens.
        if(message!=null){
            message.setSession(session);
            messageSender.saveSendMessage(message);
            messageAdapter.getMessageList().add(message);
            messageAdapter.notifyDataSetChanged();
            messageSender.sendMessage(message);
            messageListView.setSelection(messageListView.getBottom());
        }
    }

    public void takePhoto() {
        ContentValues values = new ContentValues();
        // Inserting empty ContentValues creates a MediaStore image entry, and its URI is the
        // EXTRA_OUTPUT the camera app fills. Request code 1 reads the photo back from this URI.
        photoUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", photoUri);
    }

    @Override
    protected void onDestroy() {
        // Stops the IM monitor opened in initBaseLayout before the activity is torn down.
        imManager.stopMonitor();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        if (v.equals(deleteIcon)) {
            // The confirmation dialog is built once and reused for later delete taps.
            if (deleteDialog == null) {
                deleteDialog = new AGBDialog(this);
                deleteDialog.setTitle("删除记录");
                deleteDialog.setMessage("您确认要删除这些记录吗？");
                deleteDialog.setAdapter(new ButtonsAndViewProvider() {
                    List<View> buttons = new ArrayList<View>();

                    @Override
                    public List<View> getButtons() {
                        return buttons;
                    }

                    @Override
                    public View getView() {
                        // The button list is cleared before each inflate, so repeated getView
                        // calls don't keep stale buttons.
                        buttons.clear();
                        View dialog_view = LayoutInflater.from(ChatActivity.this.getActivity()).inflate(R.layout.common_dialog_btn, null);
                        Button btnButton1 = (Button) dialog_view.findViewById(R.id.btnButton1);
                        btnButton1.setText("取消");
                        Button btnButton2 = (Button) dialog_view.findViewById(R.id.btnButton2);
                        btnButton2.setText("删除");
                        buttons.add(btnButton1);
                        buttons.add(btnButton2);
                        return dialog_view;
                    }
                });

                deleteDialog.setDialogListener(new AGBDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int index) {
                        deleteDialog.dismiss();
                        // Index 1 is the second button, "删除" (delete). Any button dismisses the
                        // dialog, but only that one deletes the selected messages.
                        if (index == 1) {
                            deleteSelectedMessages();
                        }
                    }
                });
            }

            deleteDialog.show();
        } else if (v.equals(copyButton)) {
            copyMessage((Integer) copyButton.getTag());
            menuPopup.dismiss();
        } else if (v.equals(deleteButton)) {
            deleteMessage((Integer) deleteButton.getTag());
            menuPopup.dismiss();
        } else if (v.equals(repealButton)) {
            repealMessage((Integer) repealButton.getTag());
            menuPopup.dismiss();
        } else if (v.equals(moreButton)) {
            // "More" switches the list into multi-select edit mode.
            enterEditMode();
            menuPopup.dismiss();
        }
    }

    /**
     * 删除选中的消息
     */
    private void deleteSelectedMessages() {
        // Deletes each selected message from storage, then removes them all from the displayed
        // list in one step and empties the selection.
        ADMessageDAO messageDAO = new ADMessageDAO(getActivity());
        for (int i = 0; i < messageAdapter.getSelectedList().size(); i++) {
            ADMessage adMessage = messageAdapter.getSelectedList().get(i);
            messageDAO.delete(adMessage);
        }
        messageAdapter.getMessageList().removeAll(messageAdapter.getSelectedList());
        messageAdapter.getSelectedList().clear();
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 删除消息
     */
    private void deleteMessage(int position) {
        // The position comes from the menu button's tag. The row is deleted from storage before it
        // is removed from the list, so the same message object is used for both.
        ADMessage message = (ADMessage) messageAdapter.getItem(position);
        ADMessageDAO messageDAO = new ADMessageDAO(ChatActivity.this);
        messageDAO.delete(message);
        messageAdapter.getMessageList().remove(position);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 进入编辑多选状态
     */
    private void enterEditMode() {
        inputToolBox.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.VISIBLE);
        messageAdapter.setEdit(true);
    }

    /**
     * 撤回消息
     */
    private void repealMessage(int position) {
        ADMessage msg = messageAdapter.getMessageList().get(position);
        // Only messages that carry a non-empty message id can be recalled.
        if (msg.getMessage_id() != null && msg.getMessage_id().length() > 0) {

            MessageManager instance = MessageManager.getInstance(this, AGBApplication.getInstance().getCurrentUser());
            // The same object is sent with type REPEAL, then flagged as recalled and stored. The
            // flag also blocks further long-press menus on it.
            msg.setMessageType(ADMessageType.REPEAL);
            instance.sendMessage(msg);
            ADMessageDAO messageDAO = new ADMessageDAO(ChatActivity.this);
            msg.setRepeal(true);
            messageDAO.update(msg);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 复制
     */
    private void copyMessage(int position) {
        ADMessage message = messageAdapter.getMessageList().get(position);
        ClipboardManager manager = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        // Copies the message content as plain clipboard text.
        manager.setText(message.getContent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // In edit mode, Back leaves edit mode, hides the delete icon and shows the input box again
        // instead of going to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && messageAdapter.isEdit()) {
            messageAdapter.setEdit(false);
            deleteIcon.setVisibility(View.GONE);
            inputToolBox.setVisibility(View.VISIBLE);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void requestDidSuccessful(HttpResponse response) {
        super.requestDidSuccessful(response);
        // After a picture or video upload succeeds, the list is redrawn so the message's new state
        // shows, and scrolled to the bottom.
        if (response.getWebAPI().equalsIgnoreCase("/v1/files/pictures")) {
            messageAdapter.notifyDataSetChanged();
            messageListView.setSelection(messageListView.getBottom());
        } else if (response.getWebAPI().equalsIgnoreCase("/v1/files/videos")) {
            messageAdapter.notifyDataSetChanged();
            messageListView.setSelection(messageListView.getBottom());
        }
    }


    @Override
    public void onProgress(Object sender, long totalBytes, int progress) {
        // The sender is the ADMessage passed to MessageManager, so its progress field is updated
        // directly and the list redrawn.
        ADMessage message = (ADMessage)sender;
        message.setProgress(progress);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(GhWsResponseMessageOuterClass.GhWsResponseMessage data) {
        GhImMessageObjects.ImMessageType type = data.getImMessage().getType();
        // Only IM-type frames are handled. CONFIRM frames update the send status of messages
        // already in the list; any other IM type is merged in as new content by sessionManager,
        // which returns the list the adapter then shows.
        if (data.getType() == GhImMessageObjects.MessageType.IM) {
            if (type == GhImMessageObjects.ImMessageType.CONFIRM) {
                MessageManager.updateSendStatus(data, getActivity(), messageAdapter.getMessageList());
                messageAdapter.notifyDataSetChanged();
            } else {
                List<ADMessage> messageList = sessionManager.handlerNewMessage(messageAdapter.getMessageList(),data);
                messageAdapter.setMessageList(messageList);
                messageListView.setSelection(messageListView.getBottom());
            }
        }
    }

    @Override
    public void onTimeout(String sender) {
        for (ADMessage msg : messageAdapter.getMessageList()) {
            // Custom ids are compared without regard to case. Each matching message is marked
            // failed, which lets the user retry it through onItemRetryClick.
            if (msg.getCustom_id().equalsIgnoreCase(sender)) {
                //UI更新
                msg.setSendFail(true);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }
}
