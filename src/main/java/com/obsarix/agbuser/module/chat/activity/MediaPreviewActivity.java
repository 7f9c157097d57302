/*
 * Shows a swipeable, full-screen preview of one session's image and video messages, starting at
 * the message whose custom id ChatActivity passed in. onCreate looks up that message and its
 * session. onResume rebuilds the pager from the session's media messages each time, leaving out
 * audio, and tells the adapter which page is current on entry and on every page change.
 */
package com.obsarix.agbuser.module.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.po.ADMediaType;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.module.chat.adapter.MediaPreviewAdapter;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

import java.util.List;

public class MediaPreviewActivity extends BaseActivity {

    private ADSession session;
    private ADMessageDAO messageDao;
    private ViewPager pager;
    private MediaPreviewAdapter adapter;
    private ADMessage targetMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_media_preview);

        showHeaderBar(false);
        pager = (ViewPager)findViewById(R.id.viewPager);

        Intent intent = getIntent();
        messageDao = new ADMessageDAO(this);
        String msgCustomId = intent.getStringExtra("msg_custom_id");
        // Looked up by the "msg_custom_id" extra that ChatActivity puts in the intent.
        targetMessage = messageDao.findById(msgCustomId);
        // The message for the passed custom id may be missing; its session is read only when it exists.
        session = targetMessage != null ? targetMessage.getSession() : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(session!=null&&targetMessage!=null) {
            // The list is reloaded on each resume, so media changed while the screen was away is
            // picked up.
            List<ADMessage> list = messageDao.findListBySessionIdMediaType(session.getSessionId());

            //排除声音
            for (int i = 0; i <list.size(); i++) {
                ADMessage item = list.get(i);
                if (item.getMediaObject().getMediaType() == ADMediaType.AUDIO) {
                    list.remove(item);
                    // The index is stepped back after a removal because the next item shifts into
                    // slot i. For [audio, audio, image], both audio items are removed and the
                    // image stays.
                    i--;
                }
            }

            adapter = new MediaPreviewAdapter(getActivity(), list);
            pager.setAdapter(adapter);
            pager.setCurrentItem(list.indexOf(targetMessage));
            // checkMedia is called here for the starting page; later pages get it from
            // onPageSelected.
            adapter.checkMedia(list.indexOf(targetMessage));

            // Old listeners are cleared first, so repeated resumes don't stack duplicate
            // page-change listeners.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    adapter.checkMedia(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
}
