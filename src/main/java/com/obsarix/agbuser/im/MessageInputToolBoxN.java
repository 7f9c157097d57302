/*
 * Builds a chat input bar that switches between a text row with soft keyboard, an audio panel that
 * shows either a recorder or a playback (audition) view, and a "more" panel with camera and video
 * entries. The layout is inflated in each constructor, and onFinishInflate then looks up the child
 * views and wires their listeners. Every tool button goes through setSelectedTool, which is the
 * only place that decides which panel is visible and whether the keyboard is shown. User actions
 * are passed out through OnOperationListener, and audio events go through the two listeners set on
 * the record and audition views.
 */
package com.obsarix.agbuser.im;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.KeyboardUtils;
import com.obsarix.agbuser.im.view.AudioRecordView;
import com.obsarix.agbuser.im.view.AuditionView;

/**
 * 新版消息窗口
 */
public class MessageInputToolBoxN extends RelativeLayout {
    private LinearLayout messageLayout;
    private EditText messageEditText;
    private Button sendButton;
    private ImageButton keyboardButton, audioButton, pictureButton, moreTypeButton;
    private View cameraLayout, videoLayout; // 摄像，视频 布局
    private View bottomLayout, moreTypeLayout;

    /**
     * Kept so that setSelectedTool and hide can cast it to Activity for KeyboardUtils, so the
     * widget must be created with an Activity context.
     */
    private Context context;
    /**
     * May be null until setOnOperationListener is called, so every callback below checks it first.
     */
    private OnOperationListener operationListener;

    private AudioRecordView audioRecordView; // 录音布局
    private AuditionView auditionView; // 试听布局

    public interface OnOperationListener {
        void sendTextMessage(String message);

        void sendPicture();

        void onKeyboard(); // 点击键盘回调

        void onCamera();

        void onVideo();
    }

    /**
     * 模拟点击更多功能按钮
     */
    public void requestMoreBtnClick() {
        // Guards the case where initViews returned early in edit mode and left the buttons unset.
        if (moreTypeButton != null) {
            moreTypeButton.performClick();
        }
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.operationListener = listener;
    }

    public OnOperationListener getOnOperationListener() {
        return operationListener;
    }

    public MessageInputToolBoxN(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_view_message_input_tool_box_n,
                this);
    }

    public MessageInputToolBoxN(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_view_message_input_tool_box_n,
                this);
    }

    public MessageInputToolBoxN(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_view_message_input_tool_box_n,
                this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // In the layout editor initViews returns at once and the fields stay null, so wiring
        // listeners is skipped to avoid dereferencing them.
        if (!isInEditMode()) {
            initListeners();
        }
    }

    private void initViews() {
        if (isInEditMode()) {
            return;
        }
        messageLayout = (LinearLayout) findViewById(R.id.llMessage);
        messageEditText = (EditText) findViewById(R.id.messageEditText);
        messageEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        sendButton = (Button) findViewById(R.id.sendButton);

        keyboardButton = (ImageButton) findViewById(R.id.ibKeyboard);
        audioButton = (ImageButton) findViewById(R.id.ibAudio);
        pictureButton = (ImageButton) findViewById(R.id.ibPicture);
        moreTypeButton = (ImageButton) findViewById(R.id.ibMoreType);

        bottomLayout = findViewById(R.id.rlBottom);
        moreTypeLayout = findViewById(R.id.moreTypeLayout);

        cameraLayout = findViewById(R.id.llCamera);
        videoLayout = findViewById(R.id.llVideo);

        audioRecordView = (AudioRecordView) findViewById(R.id.vwStartAudio);
        auditionView = (AuditionView) findViewById(R.id.vwAudition);

        // Runs before initListeners attaches the focus listener, so this first focus does not call
        // onKeyboard.
        messageEditText.requestFocus();
        keyboardButton.setSelected(true);
    }

    private void initListeners() {
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text is not sent, but the message itself is sent untrimmed; for
                // example "  hi " is passed as "  hi ".
                if (operationListener != null &&
                        !TextUtils.isEmpty(messageEditText.getText().toString().trim())) {
                    String message = messageEditText.getText().toString();
                    operationListener.sendTextMessage(message);
                    // Clearing the text fires onTextChanged with an empty string, which hides the
                    // send button again.
                    messageEditText.setText("");
                }
            }
        });
        messageEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onKeyboard();
                }
            }
        });
        messageEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters here; losing focus (for example through clearFocus in
                // setSelectedTool) does nothing.
                if (hasFocus) {
                    if (operationListener != null) {
                        operationListener.onKeyboard();
                    }
                    setSelectedTool(keyboardButton);
                }
            }
        });
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button appears only when the trimmed text is non-empty, so typing just
                // spaces keeps it hidden.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    sendButton.setEnabled(true);
                    sendButton.setVisibility(VISIBLE);
                } else {
                    sendButton.setVisibility(GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onKeyboard();
                }
                setSelectedTool(keyboardButton);
            }
        });
        audioButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTool(audioButton);
            }
        });
        pictureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.sendPicture();
                }
            }
        });
        moreTypeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedTool(moreTypeButton);
            }
        });

        // Clicking anywhere in the camera entry also clicks its icon and label children before
        // telling the listener.
        cameraLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ivCamera).performClick();
                findViewById(R.id.tvCamera).performClick();

                if (operationListener != null) {
                    operationListener.onCamera();
                }
            }
        });
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.ivVideo).performClick();
                findViewById(R.id.tvVideo).performClick();

                if (operationListener != null) {
                    operationListener.onVideo();
                }
            }
        });
    }

    /**
     * 从录音切换到试听
     */
    public void switchToAudition(float timer, String filePath) {
        // The audition view is shown and the recorder hidden before the timer and file path are
        // set. Selecting the audio tool then keeps the bottom panel open.
        auditionView.setVisibility(VISIBLE);
        audioRecordView.setVisibility(GONE);
        auditionView.setTimer(timer);
        auditionView.setFilePath(filePath);
        setSelectedTool(audioButton);
    }

    /**
     * 从试听切换到录音
     */
    public void switchToAudioRecord() {
        // Reverses switchToAudition. The timer and file path already given to the audition view
        // are not cleared here.
        auditionView.setVisibility(GONE);
        audioRecordView.setVisibility(VISIBLE);
        setSelectedTool(audioButton);
    }

    /**
     * Clears the selected state of all four tool buttons, then selects only the given one. The
     * keyboard button shows the text row, gives it focus and opens the soft keyboard. Any other
     * view hides the keyboard and makes the text box unfocusable, so it cannot take focus while
     * another panel is open.
     */
    private void setSelectedTool(View view) {
        keyboardButton.setSelected(false);
        audioButton.setSelected(false);
        pictureButton.setSelected(false);
        moreTypeButton.setSelected(false);

        view.setSelected(true);
        if (view.equals(keyboardButton)) {
            bottomLayout.setVisibility(GONE);
            moreTypeLayout.setVisibility(GONE);

            // Focusability has to be restored before requestFocus, because selecting another tool
            // turned it off.
            messageEditText.setFocusable(true);
            messageEditText.setFocusableInTouchMode(true);
            messageEditText.requestFocus();
            messageLayout.setVisibility(VISIBLE);
            KeyboardUtils.showKeyboard((Activity) context);
        } else {
            KeyboardUtils.hideKeyboard((Activity) context);
            messageEditText.setFocusable(false);
            messageEditText.setFocusableInTouchMode(false);
            messageEditText.clearFocus();
            messageLayout.setVisibility(GONE);
        }
        // For example, clicking the more button ends here with the bottom panel gone and the more
        // panel shown, because the button was selected just above.
        if (view.equals(moreTypeButton)) {
            KeyboardUtils.hideKeyboard((Activity) context);
            bottomLayout.setVisibility(GONE);

            moreTypeLayout.setVisibility(moreTypeButton.isSelected() ? VISIBLE
                    : GONE);
        }
        // The audio tool is the only case that shows the bottom panel, which holds the record and
        // audition views.
        if (view.equals(audioButton)) {
            KeyboardUtils.hideKeyboard((Activity) context);
            bottomLayout.setVisibility(VISIBLE);
            moreTypeLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置录音相关监听
     */
    public void setAudioRecordListener(AudioRecordView.RecordViewListener listener) {
        // Needs initViews to have run; in edit mode audioRecordView is null.
        audioRecordView.setAudioRecordListener(listener);
    }

    public void setAuditionListener(AuditionView.AuditionListener listener) {
        auditionView.setAuditionListener(listener);
    }

    /**
     * Hides only the bottom panel and the soft keyboard and deselects the more button. The more
     * panel's visibility and the text row are left as they were.
     */
    public void hide() {
        bottomLayout.setVisibility(GONE);
        moreTypeButton.setSelected(false);
        KeyboardUtils.hideKeyboard((Activity) context);
    }

}
