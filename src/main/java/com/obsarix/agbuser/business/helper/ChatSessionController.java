/*
 * Backs one chat screen. It loads the session for a given id, sets the header title from the
 * session's doctor group, pages stored messages and merges incoming websocket IM messages into the
 * shown list. Every method uses the session field, and sessionTitle refreshes it from the
 * database.
 */
package com.obsarix.agbuser.business.helper;

import android.content.Context;

import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.dao.ADSessionDAO;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass;
import com.obsarix.agbuser.module.common.view.CommonHeaderBarView;

import java.util.List;

/**
 * @desc 聊天框模块
 */

public class ChatSessionController {

	private Context context;
	private ADSession session;

	public ChatSessionController(Context context, int sessionId) {
		this.context = context;
		ADSessionDAO sessionDAO = new ADSessionDAO(context);
		session = sessionDAO.findById(sessionId);
	}


	/**
	 * 设置对话框标题
	 *
	 * @param headerBarView
	 */
	public void sessionTitle(CommonHeaderBarView headerBarView) {
		ADSessionDAO sessionDAO = new ADSessionDAO(context);
		// Re-read so the title uses the latest group and sender stored for this session.
		session = sessionDAO.findById(session.getSessionId());
		ADDoctorDAO doctorDAO = new ADDoctorDAO(context);
		List<ADDoctor> doctors = doctorDAO.findByGroupId(session.getGroup().getId());
		// A group with several doctors shows its name. Otherwise the single doctor is matched by
		// the sender IM id and the user id, and the title stays unchanged when there is no match.
		if (doctors.size() > 1) {
			headerBarView.setMiddleText(session.getGroup().getName());
		} else {
			ADDoctor doctor = doctorDAO.findByImId(session.getFromId(), session.getUser().getId());
			if (doctor != null) headerBarView.setMiddleText(doctor.getName());
		}
	}

	/**
	 * 处理新消息
	 *
	 * @param message
	 */
	public List<ADMessage> handlerNewMessage(List<ADMessage> messages, GhWsResponseMessageOuterClass.GhWsResponseMessage message) {
		GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage immMessage = message.getImMessage();
		ADMessageDAO messageDAO = new ADMessageDAO(context);
		// Only new messages from this session's target are merged; any other message leaves the
		// list unchanged.
		if (MessageManager.isNewMessage(immMessage) && MessageManager.isFromCurrentTarget(immMessage, session)) {
			if (immMessage.getType() == GhImMessageObjects.ImMessageType.TEXT || immMessage.getType() == GhImMessageObjects.ImMessageType.MEDIA) {
				//消息在本地数据库
				ADMessage msg = messageDAO.findById(immMessage.getCustomId());
				if (msg != null) {
					// Removing first and then adding puts the stored copy at the end; if no
					// element equals it, it is simply appended.
					messages.remove(msg);
					messages.add(msg);
				}
			} else if (immMessage.getType() == GhImMessageObjects.ImMessageType.REPEAL) {
				// A recall marks the first list entry with the same message id as repealed and
				// saves it; if no entry matches, nothing is updated.
				ADMessage find = messageDAO.findByMessageId(immMessage.getMessageId());
				if (find != null) {
					for (ADMessage adMessage : messages
							) {
						if (find.getMessage_id().equals(adMessage.getMessage_id())) {
							adMessage.setRepeal(true);
							messageDAO.saveOrUpdate(adMessage);
							break;
						}
					}
				}
			}
		}
		// The same list object is returned, changed in place.
		return messages;
	}


	public List<ADMessage> messageListBySession(int pageNum) {
		ADMessageDAO messageDAO = new ADMessageDAO(context);
		// The DAO does the paging from the page number.
		List<ADMessage> msgList = messageDAO.findListBySessionId(session.getSessionId(), pageNum);
		return msgList;
	}

	public ADSession getSession() {
		return session;
	}

	public void setSession(ADSession session) {
		this.session = session;
	}
}
