/*
 * Renders each bound doctor as one list row with avatar, gender badge, name, job title and a
 * preview of the latest chat message. getView reuses recycled rows through a DoctorViewHolder kept
 * in the row's tag, then bindView fills every field from the ADDoctor at that position. Binding
 * also gets the chat session between the current user and the doctor's IM id from MessageManager
 * and reads that session's newest message from the local message table, so each bind touches the
 * database.
 */
package com.obsarix.agbuser.module.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.MessageManager;
import com.obsarix.agbuser.business.model.common.Gender;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADMessageType;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.common.view.CircleImageView;

import java.util.List;

public class DoctorListAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every new row.
     */
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied; a null list gives zero rows in getCount, but getItem and
     * getView index it directly.
     */
    private List<ADDoctor> doctors;

    public DoctorListAdapter(Context context, List<ADDoctor> doctors) {
        this.context = context;
        this.doctors = doctors;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // doctor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DoctorViewHolder holder;
        // A null convertView means there is no recycled row to reuse; the holder is stored as the
        // tag so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.message_list_item, null);
            holder = new DoctorViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DoctorViewHolder) convertView.getTag();
        }

        bindView(holder, doctors.get(position));

        return convertView;
    }

    private void bindView(DoctorViewHolder holder, ADDoctor doctor) {

        // The default avatar is set before loadImage so a recycled row does not keep the previous
        // doctor's picture, and it also serves as the error image.
        holder.avatar.setImageResource(R.drawable.mine_prefile_avata_default);
        holder.avatar.setErrorImageResId(R.drawable.mine_prefile_avata_default);
        holder.avatar.loadImage(doctor.getAvatar());

        // Every branch sets the icon visibility, the label text and the background, so a recycled
        // row carries nothing over; any value other than MAN or FEMALE, null included, falls to
        // the third style.
        if (doctor.getGender() == Gender.MAN) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.icon_background_man_normal);
            holder.genderText.setText("男");
            holder.genderLayout.setBackgroundResource(R.drawable.perfect_doctor_gender_bg_man);
        } else if (doctor.getGender() == Gender.FEMALE) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.icon_background_lady_normal);
            holder.genderText.setText("女");
            holder.genderLayout.setBackgroundResource(R.drawable.perfect_doctor_gender_bg_female);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
            holder.genderText.setText("未填写");
            holder.genderLayout.setBackgroundResource(R.drawable.perfect_doctor_gender_bg_none);
        }


        holder.nameText.setText(doctor.getName());
        holder.jobTitleText.setText(doctor.getJobTitle());

        // This needs a logged-in user, because getCurrentUser() is dereferenced without a check.
        User user = AGBApplication.getInstance().getCurrentUser();
        // The returned session's id keys the last-message query below.
        ADSession session = MessageManager.createSessionIsNoExist(context, user.getId(),doctor.getImId());

        // 显示最近一条消息
        ADMessageDAO messageDAO = new ADMessageDAO(context);
        ADMessage message = messageDAO.findLastMessage(session.getSessionId());
        if (message != null) {
            // Media messages show a bracketed type label instead of content; the text is cleared
            // first so a null media object or an unlisted media type leaves it empty instead of
            // showing a recycled row's text.
            if (message.getMessageType() == ADMessageType.MEDIA) {
                holder.lastMessageText.setText("");
                if (message.getMediaObject() != null) {
                    switch (message.getMediaObject().getMediaType()) {
                        case IMAGE:
                            holder.lastMessageText.setText("[图片]");
                            break;
                        case AUDIO:
                            holder.lastMessageText.setText("[语音]");
                            break;
                        case VIDEO:
                            holder.lastMessageText.setText("[视频]");
                            break;
                    }
                }
            }
            else {
                holder.lastMessageText.setText(message.getContent());
            }
            // Visibility is set in both branches because the row may be recycled from one whose
            // state was the opposite.
            holder.lastMessageText.setVisibility(View.VISIBLE);
        }
        else {
            holder.lastMessageText.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static inner class that caches the row's child views once per inflated row.
     */
    class DoctorViewHolder {

        public CircleImageView avatar;

        public TextView nameText;

        public TextView jobTitleText;

        public TextView genderText;

        public ImageView genderIcon;

        public TextView lastMessageText;

        public View genderLayout;

        public DoctorViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.ivAvatar);
            nameText = (TextView) view.findViewById(R.id.tvName);
            genderIcon = (ImageView) view.findViewById(R.id.ivGender);
            genderText = (TextView) view.findViewById(R.id.tvGender);
            jobTitleText = (TextView) view.findViewById(R.id.tvDoctorTitle);
            lastMessageText = (TextView) view.findViewById(R.id.tvLastMsg);
            genderLayout = view.findViewById(R.id.llGender);
        }
    }
}
