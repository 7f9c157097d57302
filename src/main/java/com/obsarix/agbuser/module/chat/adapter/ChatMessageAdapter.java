/*
 * Feeds a chat list with one row per message, picking one of eight row views by direction (sent or
 * received) and content (text, image, audio, video), and reusing recycled rows of the same kind.
 * On each bind, a row gets its position, its message and the message before it, plus the shared
 * item listener and the current edit flag. Audio rows share one SoundPlayer. The adapter remembers
 * the position and the media object that are playing, so starting a new clip stops the old one,
 * and replacing the list can move or stop playback. In edit mode, row clicks flip a message's
 * selected flag and keep selectedMessages in step with it.
 */
package com.obsarix.agbuser.module.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.im.media.SoundPlayer;
import com.obsarix.agbuser.module.chat.view.AudioEventListener;
import com.obsarix.agbuser.module.chat.view.MsgBaseView;
import com.obsarix.agbuser.module.chat.view.MsgLeftAudioView;
import com.obsarix.agbuser.module.chat.view.MsgLeftImgView;
import com.obsarix.agbuser.module.chat.view.MsgLeftTextView;
import com.obsarix.agbuser.module.chat.view.MsgLeftVideoView;
import com.obsarix.agbuser.module.chat.view.MsgRightAudioView;
import com.obsarix.agbuser.module.chat.view.MsgRightImgView;
import com.obsarix.agbuser.module.chat.view.MsgRightTextView;
import com.obsarix.agbuser.module.chat.view.MsgRightVideoView;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference, not copied, both here and in the constructor and setMessageList; getCount
     * treats null as empty, while getItem, getView and getItemViewType index into it directly.
     */
    private List<ADMessage> messages = new ArrayList<ADMessage>();
    /**
     * Messages whose selected flag is on, kept in step by onSelected and MessageClickListener;
     * cleared when edit mode ends, and replaced by reference in setSelectedList.
     */
    private List<ADMessage> selectedMessages = new ArrayList<ADMessage>();
    private boolean editMode;
    private MsgBaseView.MessageItemListener messageItemListener;
    /**
     * List index of the audio message whose clip was last started, or -1 when none is playing; a
     * tap on the row at this index is ignored.
     */
    private int playingPosition = -1;
    /** The media of the message being played. Only meaningful while playingPosition >= 0. */
    private ADMedia playingMedia;

    /**
     * Returns the playing row's index, or -1 when no clip is active.
     */
    public int getCurrAutioPos() {
        return playingPosition;
    }

    public void setMessageItemListener(MsgBaseView.MessageItemListener messageItemListener) {
        this.messageItemListener = messageItemListener;
    }

    public ChatMessageAdapter(Context context, List<ADMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public boolean isEdit() {
        return editMode;
    }

    /**
     * Leaving edit mode clears every message's selected flag and empties selectedMessages, so the
     * next session starts with nothing selected; entering edit mode keeps earlier selections. Both
     * paths refresh the rows so each one picks up the new select model.
     */
    public void setEdit(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (ADMessage m : messages) {
                m.setSelected(false);
            }
            selectedMessages.clear();
        }
        notifyDataSetChanged();
    }

    public List<ADMessage> getSelectedList() {
        return selectedMessages;
    }

    public void setSelectedList(List<ADMessage> selectedList) {
        this.selectedMessages = selectedList;
    }

    @Override
    public int getCount() {
        return (messages != null) ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it names a slot, not a message, and shifts when
        // messages are inserted above.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Sent messages get even codes and received ones odd: text 0/1, image 2/3, audio 4/5,
        // video 6/7. For example, a received audio message yields 5. Any other message or media
        // type leaves the value at 0, the sent-text row, on either side.
        int type = 0;
        ADMessage m = messages.get(position);
        if (m.isSend()) {
            switch (m.getMessageType()) {
                case TEXT:
                    type = 0;
                    break;
                case MEDIA:
                    // The media object is read only for MEDIA messages, and its media type picks
                    // the row.
                    ADMedia media = m.getMediaObject();
                    switch (media.getMediaType()) {
                        case IMAGE:
                            type = 2;
                            break;
                        case AUDIO:
                            type = 4;
                            break;
                        case VIDEO:
                            type = 6;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (m.getMessageType()) {
                case TEXT:
                    type = 1;
                    break;
                case MEDIA:
                    ADMedia media = m.getMediaObject();
                    switch (media.getMediaType()) {
                        case IMAGE:
                            type = 3;
                            break;
                        case AUDIO:
                            type = 5;
                            break;
                        case VIDEO:
                            type = 7;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the eight codes from getItemViewType; ListView keeps one recycle pool per
        // code, so a convertView only comes back to a row of the same code.
        return 8;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ADMessage curr = messages.get(position);
        final ADMedia media = curr.getMediaObject();
        // Each case either builds a new view that stores itself as its tag, or reuses convertView
        // and reads the typed view back from the tag; the cast is sound because recycling keeps
        // view types apart.
        switch (getItemViewType(position)) {
            case 0:
                MsgRightTextView rightMsgTextView;
                if (convertView == null) {
                    rightMsgTextView = new MsgRightTextView(context);
                    rightMsgTextView.setTag(rightMsgTextView);
                    view = rightMsgTextView;

                } else {
                    view = convertView;
                    rightMsgTextView = (MsgRightTextView) view.getTag();
                }
                rightMsgTextView.setPosition(position);
                // The second argument is the row just above, from getPreviousMessage, so the view
                // can compare the two messages.
                rightMsgTextView.setMessage(curr, getPreviousMessage(position));
                break;
            case 1:
                MsgLeftTextView leftMsgTextView;
                if (convertView == null) {
                    leftMsgTextView = new MsgLeftTextView(context);
                    leftMsgTextView.setTag(leftMsgTextView);
                    view = leftMsgTextView;

                } else {
                    view = convertView;
                    leftMsgTextView = (MsgLeftTextView) view.getTag();
                }
                leftMsgTextView.setPosition(position);
                leftMsgTextView.setMessage(curr, getPreviousMessage(position));
                break;
            case 2:
                MsgRightImgView rightMsgImgView;
                if (convertView == null) {
                    rightMsgImgView = new MsgRightImgView(context);
                    rightMsgImgView.setTag(rightMsgImgView);
                    view = rightMsgImgView;

                } else {
                    view = convertView;
                    rightMsgImgView = (MsgRightImgView) view.getTag();
                }
                rightMsgImgView.setPosition(position);
                rightMsgImgView.setMessage(curr, getPreviousMessage(position));
                break;
            case 3:
                MsgLeftImgView leftMsgImgView;
                if (convertView == null) {
                    leftMsgImgView = new MsgLeftImgView(context);
                    leftMsgImgView.setTag(leftMsgImgView);
                    view = leftMsgImgView;

                } else {
                    view = convertView;
                    leftMsgImgView = (MsgLeftImgView) view.getTag();
                }
                leftMsgImgView.setPosition(position);
                leftMsgImgView.setMessage(curr, getPreviousMessage(position));
                break;
            case 4:
                MsgRightAudioView rightAudioView;
                if (convertView == null) {
                    rightAudioView = new MsgRightAudioView(context);
                    rightAudioView.setTag(rightAudioView);
                    view = rightAudioView;

                } else {
                    view = convertView;
                    rightAudioView = (MsgRightAudioView) view.getTag();
                }
                rightAudioView.setPosition(position);
                rightAudioView.setMessage(curr, getPreviousMessage(position));
                // A fresh listener replaces the one on a recycled row at every bind, so the tap
                // acts on the media captured from this bind's message.
                rightAudioView.setOnAudioClickListener(new AudioEventListener() {

                    @Override
                    public void onPlayEnd(int finalPosition) {
                    }

                    @Override
                    public void onAudioClick(int position) {
                        // A tap on the row already playing does nothing; a tap on any other audio
                        // row first stops whatever is playing.
                        if (playingPosition != position) {
                            SoundPlayer p = SoundPlayer.getInstance(context);
                            if (playingPosition >= 0) {
                                // The media that was started is cleared, wherever its message
                                // now sits in the list.
                                playingMedia.setPlaying(false);
                                p.stopPlaying();
                            }
                            media.setPlaying(true);
                            // The media object is kept as well as the index so its flag can still
                            // be cleared after the list is reordered or replaced.
                            playingMedia = media;

                            playingPosition = position;
                            p.playSound(media.getData());
                            // Set after playSound, this listener resets the index to -1, clears
                            // the captured media's flag and redraws the rows when the clip ends.
                            p.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playingPosition = -1;
                                    media.setPlaying(false);
                                    notifyDataSetChanged();
                                }
                            });

                            // Redraws all rows so the old and new audio rows show their changed
                            // playing flags.
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            case 5:
                MsgLeftAudioView leftAudioView;
                if (convertView == null) {
                    leftAudioView = new MsgLeftAudioView(context);
                    leftAudioView.setTag(leftAudioView);
                    view = leftAudioView;

                } else {
                    view = convertView;
                    leftAudioView = (MsgLeftAudioView) view.getTag();
                }
                leftAudioView.setPosition(position);
                leftAudioView.setMessage(curr, getPreviousMessage(position));
                // Same play, stop and completion logic as the sent-audio case, acting on the same
                // shared playingPosition and playingMedia.
                leftAudioView.setOnAudioClickListener(new AudioEventListener() {

                    @Override
                    public void onPlayEnd(int finalPosition) {
                    }

                    @Override
                    public void onAudioClick(int position) {
                        if (playingPosition != position) {
                            SoundPlayer p = SoundPlayer.getInstance(context);
                            if (playingPosition >= 0) {
                                playingMedia.setPlaying(false);
                                p.stopPlaying();
                            }

                            media.setPlaying(true);
                            playingMedia = media;
                            playingPosition = position;

                            p.playSound(media.getData());
                            p.setCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playingPosition = -1;
                                    media.setPlaying(false);
                                    notifyDataSetChanged();
                                }
                            });

                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            case 6:
                MsgRightVideoView rightVideoView;
                if (convertView == null) {
                    rightVideoView = new MsgRightVideoView(context);
                    rightVideoView.setTag(rightVideoView);
                    view = rightVideoView;

                } else {
                    view = convertView;
                    rightVideoView = (MsgRightVideoView) view.getTag();
                }
                rightVideoView.setPosition(position);
                rightVideoView.setMessage(curr, getPreviousMessage(position));
                break;
            case 7:
                MsgLeftVideoView leftVideoView;
                if (convertView == null) {
                    leftVideoView = new MsgLeftVideoView(context);
                    leftVideoView.setTag(leftVideoView);
                    view = leftVideoView;

                } else {
                    view = convertView;
                    leftVideoView = (MsgLeftVideoView) view.getTag();
                }
                leftVideoView.setPosition(position);
                leftVideoView.setMessage(curr, getPreviousMessage(position));
                break;

            default:
                // Not reached, since getItemViewType only returns 0 to 7.
                view = convertView;
                break;
        }

        // Every row class is treated as a MsgBaseView here, so the item listener and select model
        // are applied to all eight types on every bind, new or recycled.
        MsgBaseView baseView = (MsgBaseView) view;
        baseView.setMessageItemListener(messageItemListener);
        baseView.setSelectModel(editMode);

        // Outside edit mode no click listener is set, and a recycled row may keep one from an
        // earlier edit-mode bind; MessageClickListener.onClick therefore checks editMode again.
        if (editMode) {
            baseView.setOnClickListener(new MessageClickListener(position));
        }
        return view;

    }

    /**
     * Returns the message one slot above. Position 3 gives messages[2], while position 0 has none
     * above and gets its own message back.
     */
    private ADMessage getPreviousMessage(int position) {
        ADMessage curr = messages.get(position);
        ADMessage next = (position > 0) ? messages.get(position - 1) : curr;
        return next;
    }

    /**
     * Reads the flag before flipping it, so a selected message leaves selectedMessages and an
     * unselected one joins it, and the list and the flags stay in step. Unlike
     * MessageClickListener, this does not check editMode.
     */
    public void onSelected(ADMessage message) {

        if (message.isSelected()) {

            selectedMessages.remove(message);
        } else {
            selectedMessages.add(message);
        }
        message.setSelected(!message.isSelected());
        notifyDataSetChanged();
    }

    public List<ADMessage> getMessageList() {
        return messages;
    }

    /**
     * While a clip plays, looks for the message whose media is the same object as playingMedia,
     * compared by reference. For example, if two older messages are put in front, a clip at index
     * 5 moves to 7. If it is not found, or the list is null, its flag is cleared, the player is
     * stopped and the index stays -1.
     */
    public void setMessageList(List<ADMessage> messages) {
        this.messages = messages;
        if (playingPosition >= 0) {
            playingPosition = -1;
            for (int i = 0; messages != null && i < messages.size(); i++) {
                if (messages.get(i).getMediaObject() == playingMedia) {
                    playingPosition = i;
                    break;
                }
            }
            if (playingPosition < 0) {
                playingMedia.setPlaying(false);
                SoundPlayer.getInstance(context).stopPlaying();
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Binds to the message at the given position when the row is bound, then on click flips its
     * selection the same way onSelected does, but only while editMode is on.
     */
    public class MessageClickListener implements View.OnClickListener {
        private ADMessage message;

        public MessageClickListener(int position) {
            message = messages.get(position);
        }

        @Override
        public void onClick(View v) {
            if (editMode) {

                if (message.isSelected()) {
                    selectedMessages.remove(message);
                } else {
                    selectedMessages.add(message);
                }
                message.setSelected(!message.isSelected());
                notifyDataSetChanged();
            }

        }

    }
}
