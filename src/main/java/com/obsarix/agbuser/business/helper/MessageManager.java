/*
 * Turns local chat messages into protobuf requests for the long-lived IM connection, and turns
 * incoming protobuf messages back into local ADMessage objects that are saved through the DAO
 * classes. Outgoing messages are first made by the static build methods, then passed to
 * sendMessage. Text, audio, confirm and repeal messages go straight to IMManager. Images and
 * videos are uploaded over HTTP first, and requestDidSuccessful finishes them by saving and
 * sending. The instance listens to both UploadRequest and IMManager callbacks, and the custom id
 * is the key that links a message to its media row, its upload and its failure marking.
 */
package com.obsarix.agbuser.business.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.UploadRequest;
import com.obsarix.agbuser.business.http.UploadRequest.UploadListener;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.business.model.media.PictureMedia;
import com.obsarix.agbuser.business.model.media.VideoMedia;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorDAO;
import com.obsarix.agbuser.business.persistent.dao.ADDoctorGroupDAO;
import com.obsarix.agbuser.business.persistent.dao.ADGroupDAO;
import com.obsarix.agbuser.business.persistent.dao.ADMediaDAO;
import com.obsarix.agbuser.business.persistent.dao.ADMessageDAO;
import com.obsarix.agbuser.business.persistent.dao.ADSessionDAO;
import com.obsarix.agbuser.business.persistent.dao.UserDAO;
import com.obsarix.agbuser.business.persistent.po.ADApplication;
import com.obsarix.agbuser.business.persistent.po.ADApplicationType;
import com.obsarix.agbuser.business.persistent.po.ADDoctor;
import com.obsarix.agbuser.business.persistent.po.ADDoctorGroup;
import com.obsarix.agbuser.business.persistent.po.ADGroup;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMediaType;
import com.obsarix.agbuser.business.persistent.po.ADMessage;
import com.obsarix.agbuser.business.persistent.po.ADMessageType;
import com.obsarix.agbuser.business.persistent.po.ADSession;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImApplicationObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMediaObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImMessageType;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.ImTextObject;
import com.obsarix.agbuser.business.protobuf.GhImMessageObjects.MessageType;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage;
import com.obsarix.agbuser.business.protobuf.GhWsResponseMessageOuterClass.GhWsResponseMessage.ImMessage;
import com.obsarix.agbuser.business.service.IMManager;
import com.obsarix.agbuser.business.service.MessageListener;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.common.util.FileUtil;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class MessageManager implements UploadListener, MessageListener {
    private static final String TAG = "MessageManager";
    /**
     * Created in the constructor with this object as its message listener, so IM timeouts come
     * back to onTimeout.
     */
    private final IMManager imManager;


    private User user;
    private Context context;
    /**
     * Optional outside listener; when it is null, progress and success events are not passed on.
     */
    private UploadListener uploadListener;
    public void setUploadEventListener(UploadListener listener){
        uploadListener = listener;
    }
    private static MessageManager instance;
    /**
     * Builds the shared instance on the first call only; later calls return that instance and
     * ignore their context and user arguments.
     */
    public static synchronized MessageManager getInstance(final Context context, User user) {
        if (instance == null) {
            instance = new MessageManager(context,user);
        }
        return instance;
    }
    public MessageManager(Context context,User user){
        this.context        = context;
        this.user           = user;
        this.imManager      = new IMManager(context);
        this.imManager.setMessageListener(this);
    }

    public Context getContext(){
        return context;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user){
        this.user = user;
    }

    /** 将消息封装为长链接请求 */
    public GhWsRequestMessage messageToByte(ADMessage message){
        if (message.getSession() == null) {
            String userFromId = "";
            if (user.getDoctor() != null) {
                userFromId = user.getDoctor().getImId();
            }
            ADSession session = createSessionIsNoExist(context, user.getId(), userFromId);
            message.setSession(session);
        }

        ADDoctorDAO doctorDAO = new ADDoctorDAO(context);
        ByteString byte_data;
        ADSession session = message.getSession();

        message.setTimes(new Date());
        ADGroup group= session.getGroup();
        String group_status="";
        String to_id = "";
        // Routing rule: a group with more than one doctor is addressed by group id with an empty
        // to id; with exactly one doctor the to id is that doctor's IM id; with none it falls back
        // to the message's own to id. For example, a group of 3 doctors sends groupId=<group id>
        // and toId="".
        if(group!=null) {
            String groupId = group.getId();
            List<ADDoctor> list = doctorDAO.findByGroupId(groupId);
            if (list.size() > 1) {
                group_status += groupId;
            } else {
                to_id = list.size() > 0 ? list.get(0).getImId() : message.getTo_id();
            }
        } else to_id=message.getTo_id();


        /** 封装IM消息 */
        ImRequestMessage.Builder imBuilder = ImRequestMessage.newBuilder();
        ImTextObject.Builder imTextObjectBuilder = ImTextObject.newBuilder();

        imBuilder.setCustomId(message.getCustom_id().toString());
        imBuilder.setGroupId(group_status);
        // Only set when present because the protobuf setter does not accept null; a message that
        // the server has not acknowledged yet has no message id.
        if(message.getMessage_id()!=null){
            imBuilder.setMessageId(message.getMessage_id());
        }
        imBuilder.setToId(to_id);
        imBuilder.setFromId(user.getImId());
        if (message.getMessageType() == ADMessageType.SYSTEM) {
            imBuilder.setType(GhImMessageObjects.ImMessageType.SYSTEM);
            imTextObjectBuilder.setContent(message.getContent());
            imBuilder.setTextObject(imTextObjectBuilder);
        } else if (message.getMessageType() == ADMessageType.TEXT) {
            imTextObjectBuilder.setContent(message.getContent());
            imBuilder.setTextObject(imTextObjectBuilder);
            imBuilder.setType(GhImMessageObjects.ImMessageType.TEXT);
        } else if (message.getMessageType() == ADMessageType.MEDIA) {
            imBuilder.setType(GhImMessageObjects.ImMessageType.MEDIA);

            ADMedia mediaObject = message.getMediaObject();
            ImMediaObject.Builder imMediaBuilder = ImMediaObject.newBuilder();

            // For MEDIA, the media object and its data must be present, because
            // ByteString.copyFrom cannot take a null array.
            imMediaBuilder.setDuration(mediaObject.getDuration());
            imMediaBuilder.setHeight(mediaObject.getHeight());
            imMediaBuilder.setWidth(mediaObject.getWidth());
            imMediaBuilder.setUrl(mediaObject.getUrl());
            if(mediaObject.getThumbnail()!=null){
                imMediaBuilder.setThumbnail(mediaObject.getThumbnail());
            }

            imMediaBuilder.setData(ByteString.copyFrom(mediaObject.getData()));

            // Any media type other than AUDIO or VIDEO goes out as IMAGE.
            if(mediaObject.getMediaType()== ADMediaType.AUDIO){
                imMediaBuilder.setMediaType(ImMediaObject.ImMediaType.AUDIO);
            }else if(mediaObject.getMediaType() == ADMediaType.VIDEO){
                imMediaBuilder.setMediaType(ImMediaObject.ImMediaType.VIDEO);
            }else{
                imMediaBuilder.setMediaType(ImMediaObject.ImMediaType.IMAGE);
            }

            imBuilder.setMediaObject(imMediaBuilder);
        } else if (message.getMessageType() == ADMessageType.REPEAL) {
            imBuilder.setType(GhImMessageObjects.ImMessageType.REPEAL);
        } else if (message.getMessageType() == ADMessageType.CONFIRM) {
            imBuilder.setType(GhImMessageObjects.ImMessageType.CONFIRM);
        }else if (message.getMessageType() == ADMessageType.APPLICATION) {
            imBuilder.setType(GhImMessageObjects.ImMessageType.APPLICATION);
            ADApplication applicationObject = message.getApplicationObject();
            if(applicationObject!=null){
                ImApplicationObject.Builder imApplicationObjectBuilder=ImApplicationObject.newBuilder();

                // The application type goes on the wire as the enum's ordinal, and
                // imMessageToADMessage maps it back by comparing ordinals. Reordering
                // ADApplicationType therefore changes the wire values. A type outside these four
                // leaves the field at its protobuf default.
                if (applicationObject.getType() == ADApplicationType.WEBPAGE){
                    imApplicationObjectBuilder.setType(ADApplicationType.WEBPAGE.ordinal());
                }else if (applicationObject.getType() == ADApplicationType.INQUIRYFEE){
                    imApplicationObjectBuilder.setType(ADApplicationType.INQUIRYFEE.ordinal());
                }else if (applicationObject.getType() == ADApplicationType.INQUIRYFORM){
                    imApplicationObjectBuilder.setType(ADApplicationType.INQUIRYFORM.ordinal());
                }else if (applicationObject.getType() == ADApplicationType.TESTSHEET){
                    imApplicationObjectBuilder.setType(ADApplicationType.TESTSHEET.ordinal());
                }


                if(applicationObject.getData()!=null) {
                    byte_data = ByteString.copyFrom(applicationObject.getData());
                    imApplicationObjectBuilder.setData(byte_data);
                }
                imBuilder.setApplicationObject(imApplicationObjectBuilder);
            }

        }


        /** 封装消息 */
        GhWsRequestMessageOuterClass.GhWsRequestMessage.Builder messageBuilder = GhWsRequestMessageOuterClass.GhWsRequestMessage.newBuilder();
        // Wraps the IM payload in the outer request envelope, which is marked IM so it is treated
        // as a chat message.
        messageBuilder.setType(MessageType.IM);
        messageBuilder.setImMessage(imBuilder);
        return messageBuilder.build();
    }

    /** 判断是否是新消息 */
    public static boolean isNewMessage(ImMessage imMessage){
        // Compares against the user held by AGBApplication, not this manager's user field. A
        // message whose sender id differs from that user's IM id counts as new.
        boolean isNew = false;
        User userr  = AGBApplication.getInstance().getCurrentUser();
        if(!imMessage.getFromId().equals(((User)userr).getImId())){
            isNew = true;
        }
        return isNew;
    }

    public static boolean isFromCurrentTarget(ImMessage imMessage, ADSession imSession) {
        // Case-insensitive match between the sender and the peer id stored on the session.
        if (imMessage.getFromId().equalsIgnoreCase(imSession.getFromId())) return true;
        return false;
    }

    /**
     * Returns null when the bytes are not a valid response, so callers must check the result. A
     * valid response without an IM part gives protobuf's default empty message, not null.
     */
    public static ImMessage parseImMessage(byte[] b){
        ImMessage im = null;
        try {
            GhWsResponseMessage responseMessage = GhWsResponseMessageOuterClass.GhWsResponseMessage.parseFrom(b);
            im = responseMessage.getImMessage();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return im;
    }




    /** 处理图片上传成功返回 */
    public ADMessage handlerUploadResult(Object obj,PictureMedia picture,ADSession session) {
        // The obj is the back object that uploadPhoto attached to the request, so it is cast back
        // to the message being sent. The media row takes the message's custom id as its id, so the
        // two share a key.
        ADMessage message = (ADMessage)obj;
        ADMessageDAO messageDAO = new ADMessageDAO(context);
        ADMediaDAO mediaDAO = new ADMediaDAO(context);

        ADMedia mediaObject     = message.getMediaObject();
        mediaObject.setId(message.getCustom_id());

        // Without a parsed picture, the media keeps its local url and no thumbnail is set.
        if (picture != null) {
            mediaObject.setUrl(picture.getUrl());
            mediaObject.setThumbnail(picture.getThumbUrl());
        }
        mediaObject.setImMessage(message);
        // The media is saved before the message. The message is saved again by saveSendMessage in
        // requestDidSuccessful.
        mediaDAO.saveOrUpdate(mediaObject);


        message.setMediaObject(mediaObject);
        message.setTimes(new Date());
        message.setRead(true);
        messageDAO.saveOrUpdate(message);
        // The session passed in is set only on the returned object, after this method's save.
        message.setSession(session);

        return message;
    }

    /** 处理视频上传返回成功 */
    public ADMessage handleVideoUploadResult(Object obj,VideoMedia video,ADSession session) {

        // Unlike the picture handler, nothing is saved here; requestDidSuccessful saves the result
        // through saveSendMessage right after this call.
        ADMessage message = (ADMessage)obj;
        ADMedia mediaObject = message.getMediaObject();
        if(message.getMediaObject()!=null){
            // Without a parsed video, the url stays the local file path that uploadMedia read.
            if (video != null) {
                mediaObject.setUrl(video.getUrl());
            }
            mediaObject.setImMessage(message);
            mediaObject.setId(message.getCustom_id());
            mediaObject.setData(message.getMediaObject().getData());
        }

        // Outgoing messages are marked read, so they never count as unread.
        message.setRead(true);
        message.setTimes(new Date());
        message.setSession(session);
        return message;
    }

    /** 保存接收到的消息 */
    public void saveImMessage(final ADMessage message){
        // Saves a message that has already been converted. A null message saves nothing.
        ADMessageDAO adMessageDAO = new ADMessageDAO(context);
        if(message!=null) {
            ADSessionDAO sessionDAO = new ADSessionDAO(context);
            String group_id = message.getGroup_id();
            // A non-empty group id takes the session from that stored group, so the group must
            // already exist locally. Otherwise the session is found by the current user id and the
            // sender id.
            if(group_id!=null&&!group_id.equals("")){
                ADGroupDAO groupDAO = new ADGroupDAO(context);
                ADGroup group = groupDAO.findById(group_id);
                message.setSession(group.getSession());
            }else{
                ADSession session = sessionDAO.findByFromId(user.getId(),message.getFrom_id());
                message.setSession(session);
                sessionDAO.saveOrUpdate(session);
            }
            adMessageDAO.saveOrUpdate(message);
        }
    }

    /** bytes to ADMessage */
    public ADMessage bytesToADMessage(ImMessage imMessage){
        ADMessage message = imMessageToADMessage(imMessage);
        return message;
    }

    /** ImMessage to ADMessage */
    public ADMessage imMessageToADMessage(ImMessage imMessage) {
        // Returns null for a null input and for echoes of this user's own messages, compared
        // case-insensitively by IM id. Callers must skip both cases.
        ADMessage message = null;
        if (imMessage != null) {
            if (imMessage.getFromId().equalsIgnoreCase(user.getImId())) return message;
            message = new ADMessage();
            ImMessageType imType = imMessage.getType();
            message.setFrom_id(imMessage.getFromId());
            message.setGroup_id(imMessage.getGroupId());
            message.setMessage_id(imMessage.getMessageId());
            message.setCustom_id(imMessage.getCustomId());
            message.setTo_id(imMessage.getToId());
            if (imType.equals(ImMessageType.SYSTEM)) {
                // SYSTEM messages show a toast with their text as soon as they are converted,
                // before anything is saved.
                ToastUtil.showNewToast(context, "收到系统消息：" + imMessage.getTextObject().getContent());
                message.setMessageType(ADMessageType.SYSTEM);
                message.setContent(imMessage.getTextObject().getContent());
            } else if (imType.equals(ImMessageType.TEXT)) {
                message.setMessageType(ADMessageType.TEXT);
                message.setContent(imMessage.getTextObject().getContent());
            } else if (imType.equals(ImMessageType.MEDIA)) {
                ImMediaObject imMediaObject = imMessage.getMediaObject();
                message.setMessageType(ADMessageType.MEDIA);

                // The media row is saved here, keyed by the custom id, before the message itself
                // is saved. So a received media item is stored even if the message later is not.
                ADMediaDAO mediaDAO = new ADMediaDAO(context);
                ADMedia adMedia = new ADMedia();
                adMedia.setId(message.getCustom_id());
                adMedia.setUrl(imMediaObject.getUrl());
                adMedia.setThumbnail(imMediaObject.getThumbnail());
                adMedia.setDuration(imMediaObject.getDuration());
                adMedia.setWidth(imMediaObject.getWidth());
                adMedia.setHeight(imMediaObject.getHeight());
                adMedia.setData(imMediaObject.getData().toByteArray());
                // Any media type other than IMAGE or VIDEO is stored as AUDIO.
                if(imMediaObject.getMediaType()==ImMediaObject.ImMediaType.IMAGE){
                    adMedia.setMediaType(ADMediaType.IMAGE);
                }else if(imMediaObject.getMediaType()==ImMediaObject.ImMediaType.VIDEO){
                    adMedia.setMediaType(ADMediaType.VIDEO);
                }else{
                    adMedia.setMediaType(ADMediaType.AUDIO);
                }

                mediaDAO.save(adMedia);

                message.setContent("");
                message.setMediaObject(adMedia);
            } else if (imType.equals(ImMessageType.APPLICATION)) {
                ImApplicationObject imApplicationObject = imMessage.getApplicationObject();
                message.setMessageType(ADMessageType.APPLICATION);

                ADApplication adApplicationObject = new ADApplication();

                if (imApplicationObject.getType() == (ADApplicationType.WEBPAGE).ordinal()) {
                    adApplicationObject.setType(ADApplicationType.WEBPAGE);
                } else if (imApplicationObject.getType() == (ADApplicationType.INQUIRYFEE).ordinal()) {
                    adApplicationObject.setType(ADApplicationType.INQUIRYFEE);
                } else if (imApplicationObject.getType() == (ADApplicationType.INQUIRYFORM).ordinal()) {
                    adApplicationObject.setType(ADApplicationType.INQUIRYFORM);
                } else if (imApplicationObject.getType() == (ADApplicationType.TESTSHEET)
                        .ordinal()) {
                    adApplicationObject.setType(ADApplicationType.TESTSHEET);
                }
                // Protobuf getters return an empty ByteString rather than null, so a missing data
                // field becomes an empty array here.
                if (imApplicationObject.getData() != null) {
                    adApplicationObject.setData(imApplicationObject.getData().toByteArray());
                }
                message.setApplicationObject(adApplicationObject);
            }
            // Makes sure a session, group and doctor-group link exist for this sender. The session
            // is then read again from the DAO so the message gets the stored row.
            ADSession imSession = createSessionIsNoExist(context, user.getId(),
                    imMessage.getFromId());

            ADSessionDAO adSessionDAO = new ADSessionDAO(context);
            imSession = adSessionDAO.findByFromId(user.getId(), imMessage.getFromId());
            // 查询医生头像等信息
            ADDoctorDAO doctorDAO = new ADDoctorDAO(context);
            // The avatar is copied only when a doctor with this IM id is stored for the user;
            // otherwise it stays unset.
            ADDoctor doctor = doctorDAO.findByImId(imMessage.getFromId(), user.getId());
            if (doctor != null) {
                message.setAvatar(doctor.getAvatar());
            }
            // setSend(false) marks the message as received, as opposed to the builders below,
            // which set it to true for outgoing messages.
            message.setSend(false);
            message.setTimes(new Date());
            message.setSession(imSession);
        }

        return message;
    }


    /**
     * Finds the session for a user and peer, creating it when absent, and always returns a
     * session.
     */
    public static ADSession createSessionIsNoExist(Context context,String userId, String fromId) {
        ADSessionDAO sessionDAO = new ADSessionDAO(context);
        ADGroupDAO groupDAO = new ADGroupDAO(context);
        ADDoctorDAO doctorDAO = new ADDoctorDAO(context);

        ADSession session = sessionDAO.findByFromId(userId, fromId);
        ADDoctor doctor = doctorDAO.findByImId(fromId, userId);

        // Creation order: the session is saved first so the new group can point to it. The group
        // then gets a random UUID, an empty name and the Group type. The session is saved again
        // with its group. Last, a doctor-group link is written with the doctor found for fromId,
        // which may be null when no such doctor is stored.
        if (session == null) {
            session = new ADSession();
            UserDAO userDAO = new UserDAO(context);
            User user = userDAO.findById(userId);
            session.setUser(user);
            session.setTimes(new Date());
            session.setFromId(fromId);
            sessionDAO.save(session);

            ADGroup group = new ADGroup();
            group.setId(UUID.randomUUID().toString());
            group.setName("");
            group.setGroupType(ADGroup.ADGroupType.Group);

            group.setSession(session);
            group.setUser(user);
            groupDAO.save(group);
            session.setGroup(group);
            sessionDAO.saveOrUpdate(session);

            ADDoctorGroup doctorGroup = new ADDoctorGroup();
            doctorGroup.setGroup(group);
            doctorGroup.setDoctor(doctor);
            ADDoctorGroupDAO doctorGroupDAO = new ADDoctorGroupDAO(context);
            doctorGroupDAO.save(doctorGroup);
        }else{
            // An existing session gets the same fromId it was found by and is saved again.
            session.setFromId(fromId);
            sessionDAO.saveOrUpdate(session);
        }

        return session;
    }

    /** 服务器收到消息，更新消息状态   */
    public static void updateSendStatus(GhWsResponseMessage responseMessage,Context context,List<ADMessage> messageList){
        // Handles the server's acknowledgment. The message is looked up by its custom id, and only
        // the matching entry in the in-memory list is updated. This method does not write the new
        // message id or time back to the database.
        ImMessage imMessage = responseMessage.getImMessage();
        String customId = imMessage.getCustomId();
        ADMessageDAO messageDAO = new ADMessageDAO(context);
        ADMessage dbMsg = messageDAO.findById(customId);
        if(dbMsg!=null){
            for (ADMessage message : messageList) {
                if(message.getCustom_id().equalsIgnoreCase(dbMsg.getCustom_id())){
                    message.setMessage_id(imMessage.getMessageId());
                    message.setSendFail(false);
                    // Date(long) reads the server time as milliseconds since the epoch.
                    message.setTimes(new Date(responseMessage.getTime()));
                    break;
                }
            }
        }
    }

    /**
     * Reads the whole file into memory and copies it into an immutable ByteString.
     */
    public static ByteString byteToByteString(String path) {
        File f = new File(path);
        byte[] b = FileUtil.getBytesFromFile(f);
        return ByteString.copyFrom(b);
    }
    // 保存发送的消息到本地
    public void saveSendMessage(final ADMessage message){
        // The message is saved first. Its media then gets the same custom id and a back-reference
        // before it is saved.
        ADMessageDAO messageDAO = new ADMessageDAO(context);
        ADMediaDAO mediaDAO = new ADMediaDAO(context);
        messageDAO.saveOrUpdate(message);
        if(message.getMediaObject()!=null){
            message.getMediaObject().setId(message.getCustom_id());
            message.getMediaObject().setImMessage(message);
            mediaDAO.saveOrUpdate(message.getMediaObject());
        }
    }

    /** 初始化测试用会话数据 */
    public void initTestSessionData(Context context,String imID) {
        // Inserts one placeholder doctor, linked to this manager's user, when findAll returns no
        // doctors for the given IM id. Otherwise it does nothing. The context parameter is used in
        // place of the field.
        ADDoctorDAO adDoctorDAO = new ADDoctorDAO(context);
        List<ADDoctor> doctors = adDoctorDAO.findAll(imID);
        if (doctors.size() == 0) {
            ADDoctor t = new ADDoctor();
            t.setAvatar("http://www.weixinqz.com/uploadfile/2015/0129/20150129011509192.jpg");
            t.setImId(Integer.toString(1221));
            t.setId(Integer.toString(1221));
            t.setName("测试医师");
            t.setUser(user);

            adDoctorDAO.save(t);
        }
    }
    /**
     * The sender is the session owner's IM id and the receiver is the session's peer id. The new
     * random custom id is the local key that upload results, acknowledgments and failure marking
     * all use.
     */
    public static ADMessage buildTextMessage(ADSession session, User user, String text){
        ADMessage message = new ADMessage();
        message.setAvatar(user.getAvatar());
        message.setContent("");

        message.setFrom_id(session.getUser().getImId());

        // The group id is "" when the session has no group or its group id is empty. messageToByte
        // routes by the session's group, not by this field.
        if(session.getGroup()!=null&&!session.getGroup().getId().equals("")){
            message.setGroup_id(session.getGroup().getId());
        }else{
            message.setGroup_id("");
        }

        message.setTo_id(session.getFromId());
        message.setMessageType(ADMessageType.TEXT);
        message.setContent(text);
        message.setSend(true);
        message.setRead(true);
        message.setTimes(new Date());
        message.setSession(session);
        message.setCustom_id(UUID.randomUUID().toString());
        return message;
    }
    public static ADMessage buildPhotoMessage(ADSession session,User user,LocalPhoto photo){
        ADMessage message = null;
        // Decodes the photo with the size bounds passed to bitmapFromPath. A failed decode returns
        // null, and the caller must handle it.
        Bitmap finalBitmap = BitmapUtil.bitmapFromPath(photo.getOriginalPath(),300,300);

        if (finalBitmap == null) return message;

        ADMedia adMedia = new ADMedia();
        adMedia.setMediaType(ADMediaType.IMAGE);
        // The url starts as the local original path and is replaced with the server url once the
        // upload succeeds. The data holds the reduced bitmap's bytes, and the width and height are
        // that bitmap's size.
        adMedia.setUrl(photo.getOriginalPath());
        adMedia.setData(BitmapUtil.Bitmap2Bytes(finalBitmap));
        adMedia.setWidth(finalBitmap.getWidth());
        adMedia.setHeight(finalBitmap.getHeight());
        message = new ADMessage();
        message.setAvatar(user.getAvatar());
        message.setContent("");
        message.setSession(session);
        message.setFrom_id(session.getUser().getImId());
        if(session.getGroup()!=null&&!session.getGroup().getId().equals("")){
            message.setGroup_id(session.getGroup().getId());
        }else{
            message.setGroup_id("");
        }
        message.setTo_id(session.getFromId());
        message.setMessageType(ADMessageType.MEDIA);
        message.setSend(true);
        message.setRead(true);
        message.setTimes(new Date());
        message.setMediaObject(adMedia);
        message.setCustom_id(UUID.randomUUID().toString());
        // The media id equals the custom id, so it is set after the UUID has been assigned.
        adMedia.setId(message.getCustom_id());
        // 图片原图路径保存
        adMedia.setLocalPath(photo.getOriginalPath());
        return message;
    }
    /**
     * Builds an audio message that is sent straight over IM without an upload, so the whole file
     * is read into the media data now.
     */
    public static ADMessage buildAudioMessage(ADSession session,User user,float seconds,String localPath){
        ADMessage message = new ADMessage();
        message.setSession(session);
        message.setAvatar(user.getAvatar());
        message.setContent("");
        message.setFrom_id(session.getUser().getImId());
        if(session.getGroup()!=null&&!session.getGroup().getId().equals("")){
            message.setGroup_id(session.getGroup().getId());
        }else{
            message.setGroup_id("");
        }
        message.setTo_id(session.getFromId());
        message.setMessageType(ADMessageType.MEDIA);
        message.setSend(true);
        message.setRead(true);
        message.setTimes(new Date());
        message.setCustom_id(UUID.randomUUID().toString());

        ADMedia mediaObject = new ADMedia();
        mediaObject.setId(message.getCustom_id());
        mediaObject.setUrl(localPath);
        // The duration is cut to whole seconds by the cast, so 3.9 seconds becomes 3.
        mediaObject.setDuration((int) seconds);
        mediaObject.setMediaType(ADMediaType.AUDIO);
        byte[] bytes = FileUtil.getBytesFromFile(new File(localPath));
        mediaObject.setData(bytes);
        message.setMediaObject(mediaObject);
        return message;
    }
    /**
     * Changes the passed media in place: its data becomes the thumbnail image bytes, its type
     * VIDEO and its id the new custom id. Its url stays the local video path that uploadMedia
     * uploads.
     */
    public static ADMessage buildVideoMessage(ADSession session, User user, ADMedia adMedia){
        ADMessage message = new ADMessage();
        message.setAvatar(user.getAvatar());
        message.setContent("");
        message.setTo_id(session.getFromId());

        // 缩略图
        String url = adMedia.getThumbnail();
        // Returns null when there is no thumbnail path or the thumbnail cannot be decoded at the
        // media's width and height.
        if(TextUtils.isEmpty(url)) return null;
        Bitmap thumbBitmap = BitmapUtil.bitmapFromPath(url,adMedia.getWidth(),adMedia.getHeight());
        if(thumbBitmap==null) return null;
        final byte[] thumbBmpData = BitmapUtil.Bitmap2Bytes(thumbBitmap);
        adMedia.setData(thumbBmpData);

        message.setFrom_id(session.getUser().getImId());

        if(session.getGroup()!=null&&!session.getGroup().getId().equals("")){
            message.setGroup_id(session.getGroup().getId());
        }else{
            message.setGroup_id("");
        }

        message.setTo_id(session.getFromId());
        message.setMessageType(ADMessageType.MEDIA);
        message.setSend(true);
        message.setRead(true);
        message.setTimes(new Date());
        adMedia.setMediaType(ADMediaType.VIDEO);
        message.setMediaObject(adMedia);
        message.setCustom_id(UUID.randomUUID().toString());
        adMedia.setId(message.getCustom_id());
        return message;
    }

    /**
     * Unlike the other builders, this sets no avatar, and it uses the group id whenever a group
     * exists, even if that id is empty. The data array is stored as given.
     */
    public static ADMessage buildAppMessage(ADSession session,ADApplicationType adApplicationType,byte[] date){
        ADMessage message = new ADMessage();
        message.setAvatar("");
        message.setContent("");
        message.setFrom_id(session.getUser().getImId());
        if (session.getGroup() != null) {
            message.setGroup_id(session.getGroup().getId());
        } else {
            message.setGroup_id("");
        }
        message.setTo_id(session.getFromId());
        message.setMessageType(ADMessageType.APPLICATION);

        ADApplication adApplication =new ADApplication();
        adApplication.setType(adApplicationType);
        adApplication.setData(date);
        message.setApplicationObject(adApplication);

        message.setSend(true);
        message.setRead(true);
        message.setTimes(new Date());
        message.setSession(session);
        message.setCustom_id(UUID.randomUUID().toString());
        return message;
    }


    /** 根据消息类型确定发送方式 */
    public void sendMessage(ADMessage message){
        // A null message is ignored, and its type must be non-null because switching on a null
        // enum throws.
        if(message!=null){
            ADMessageType messageType =message.getMessageType();
            // SYSTEM and APPLICATION are not sent from here. CONFIRM, REPEAL, TEXT and AUDIO go
            // straight to IMAGE, and IMAGE and VIDEO are uploaded first, with requestDidSuccessful
            // sending them afterward.
            switch (messageType){
                case SYSTEM:
                    break;
                case APPLICATION:
                    break;
                case CONFIRM:
                    imManager.send(messageToByte(message));
                    break;
                case REPEAL:
                    imManager.send(messageToByte(message));
                    break;
                case TEXT:
                    // 普通文本消息
                    imManager.send(messageToByte(message));
                    break;
                case MEDIA:
                    ADMedia mediaObject = message.getMediaObject();
                    // A MEDIA message without a media object is dropped silently.
                    if(mediaObject!=null){
                        ADMediaType messageMediaType = mediaObject.getMediaType();
                        switch (messageMediaType){
                            case AUDIO:
                                imManager.send(messageToByte(message));
                                break;
                            case IMAGE:
                                // 图片消息
                                uploadPhoto(message);
                                break;
                            case VIDEO:
                                // 视频消息
                                uploadMedia(message);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /** 上传图片 */
    public void uploadPhoto(ADMessage message) {
        // Needs a media object with a local path, because the original file at that path is the
        // one compressed and uploaded.
        Log.i(TAG, "======开始上传" + message.getMediaObject().getUrl());
        UploadRequest request = new UploadRequest(context, "/v1/files/pictures");
        request.setHost(UploadRequest.uploadBaseUrl);
        // Sends the fixed isRaw=1 form parameter along with the picture upload.
        request.addParam("isRaw", "1");

        int screen_width = ScreenUtils.getScreenWidth(context);
        int screen_height = ScreenUtils.getScreenHeight(context);
        // Compresses the original image within the screen's width and height before upload,
        // passing the custom id along to the compressor.
        File path = BitmapUtil.compressFile(message.getMediaObject().getLocalPath(), message.getCustom_id(), screen_width, screen_height);

        request.AddFileParam("file", path);
        // The message rides along as the back object and returns as response.getExtObject() in the
        // success and error callbacks.
        request.setBackObj(message);
        request.setUploadEventListener(this);
        request.startUpload();
    }
    /** 上传视频*/
    public void uploadMedia(ADMessage message) {
        Log.i(TAG, "======开始上传" + message.getMediaObject().getUrl());
        // Uploads the raw file at the media url, which at this point is the local video path set
        // by buildVideoMessage.
        UploadRequest request = new UploadRequest(context, "/v1/files/videos");
        request.setHost(UploadRequest.uploadBaseUrl);
        request.AddFileParam("file", new File(message.getMediaObject().getUrl()));
        request.setBackObj(message);
        request.setUploadEventListener(this);
        request.startUpload();
    }

    @Override
    public void requestDidStart() {
    }
    @Override
    public void onProgress(Object backObj,long total, int progress) {
        // Progress is logged and then passed on with the same back object, so the outside listener
        // can tell which message it belongs to.
        Log.d(TAG,"-------:"+progress);
        if(uploadListener!=null){
            uploadListener.onProgress(backObj,total, progress);
        }
    }
    @Override
    public void requestDidSuccessful(HttpResponse response) {
        Log.d(TAG, "-------上传成功:" + response.toString());

        // Uses the application's current user rather than this manager's user field. The session
        // found from that user's doctor IM id replaces the session on the uploaded message.
        User userr  = AGBApplication.getInstance().getCurrentUser();
        String userFromId = "";
        if (userr.getDoctor() != null) {
            userFromId = userr.getDoctor().getImId();
        }
        ADSession session = createSessionIsNoExist(context,userr.getId(),userFromId);
        //处理图片上传结果
        if(response.getWebAPI().equalsIgnoreCase("/v1/files/pictures")){
            PictureMedia picture = response.parseResult("picture", PictureMedia.class);
            ADMessage message = handlerUploadResult(response.getExtObject(),picture,session);
            // 保存发送的图片消息
            saveSendMessage(message);
            // 发图片长链接消息给终端
            imManager.send(messageToByte(message));
        }
        //处理视频上传结果
        else if(response.getWebAPI().equalsIgnoreCase("/v1/files/videos")){
            VideoMedia video = response.parseResult("video", VideoMedia.class);
            ADMessage message = handleVideoUploadResult(response.getExtObject(),video,session);
            // 保存发送的视频消息
            saveSendMessage(message);
            // 发视频长链接消息给终端
            imManager.send(messageToByte(message));
        }

        // The outside listener is told of every successful upload, including ones whose path
        // matched neither branch.
        if(uploadListener!=null){
            uploadListener.requestDidSuccessful(response);
        }
    }
    @Override
    public void requestDidError(HttpResponse response) {
        Log.e(TAG, "上传失败了");
        // 标记上传失败的消息
        if (response.getExtObject() != null
                && response.getExtObject() instanceof ADMessage){
            ADMessage msg = (ADMessage)response.getExtObject();
            ADMessageDAO messageDAO = new ADMessageDAO(context);
            messageDAO.updateOfFail(msg.getCustom_id());
        }
    }

    /** im回调 */
    @Override
    public void onMessage(GhWsResponseMessage responseMessage) {

    }

    @Override
    public void onTimeout(String custom_id) {
        // IMManager reports a timeout by custom id, and that stored message is marked as failed.
        ADMessageDAO messageDAO = new ADMessageDAO(context);
        messageDAO.updateOfFail(custom_id);
    }

}
