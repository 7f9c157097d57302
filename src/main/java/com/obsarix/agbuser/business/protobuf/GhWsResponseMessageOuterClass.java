package com.obsarix.agbuser.business.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class GhWsResponseMessageOuterClass {

    private static Descriptors.FileDescriptor fileDescriptor;
    private static Descriptors.Descriptor responseDescriptor;
    private static GeneratedMessage.FieldAccessorTable responseAccessorTable;
    private static Descriptors.Descriptor imMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable imMessageAccessorTable;

    static {
        // Serialized form of gh_ws_response_message.proto
        String[] fileBytes = {
                "\n\u001cgh_ws_response_message.proto\u001a\u001bgh_im_message_objects.proto\"\u00a5\u0003\n\u0013GhWsResponseMessage\u0012\u001a\n\u0004type\u0018\u0001 \u0001(\u000e2\f.MessageType\u0012\f\n\u0004time\u0018\u0002 \u0001(\u0003\u0012/\n\u0013application_message\u0018\u0003 \u0001(\u000b2\u0012.ApplicationObject\u00122\n\nim_message\u0018\u0004 \u0001(\u000b2\u001e.GhWsResponseMessage.ImMessage\u001a\u00fe\u0001\n\tImMessage\u0012\u001c\n\u0004type\u0018\u0001 \u0001(\u000e2\u000e.ImMessageType\u0012\u0012\n\nmessage_id\u0018\u0002 \u0001(\t\u0012\u0011\n\tcustom_id\u0018\u0003 \u0001(\t\u0012\r\n\u0005to_id\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007from_id\u0018\u0005 \u0001(\t\u0012\u0010\n\bgroup_id\u0018\u0006 \u0001(\t\u0012\"\n\u000btext_object\u0018\u0007 \u0001(\u000b2\r.ImTextObject\u0012$\n\fmedia_object\u0018\b \u0001(\u000b2\u000e.ImMediaObject\u00120\n\u0012application_object\u0018\t \u0001(\u000b2\u0014.ImApplicationObject"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                fileDescriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                fileBytes,
                new Descriptors.FileDescriptor[]{GhImMessageObjects.getDescriptor()}, assigner);

        responseDescriptor = getDescriptor().getMessageTypes().get(0);
        responseAccessorTable = new GeneratedMessage.FieldAccessorTable(
                responseDescriptor,
                new String[]{"Type", "Time", "ApplicationMessage", "ImMessage",});
        imMessageDescriptor = responseDescriptor.getNestedTypes().get(0);
        imMessageAccessorTable = new GeneratedMessage.FieldAccessorTable(
                imMessageDescriptor,
                new String[]{"Type", "MessageId", "CustomId", "ToId", "FromId", "GroupId", "TextObject", "MediaObject", "ApplicationObject",});
        GhImMessageObjects.getDescriptor();
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

    public interface GhWsResponseMessageOrBuilder extends
            MessageOrBuilder {

        boolean hasType();

        GhImMessageObjects.MessageType getType();

        boolean hasTime();

        long getTime();

        boolean hasApplicationMessage();

        GhImMessageObjects.ApplicationObject getApplicationMessage();

        GhImMessageObjects.ApplicationObjectOrBuilder getApplicationMessageOrBuilder();

        boolean hasImMessage();

        GhWsResponseMessage.ImMessage getImMessage();

        GhWsResponseMessage.ImMessageOrBuilder getImMessageOrBuilder();
    }

    public static
    final class GhWsResponseMessage extends GeneratedMessage implements
            GhWsResponseMessageOuterClass.GhWsResponseMessageOrBuilder {

        private static final long serialVersionUID = 0L;
        private static final GhWsResponseMessage DEFAULT_INSTANCE;

        public interface ImMessageOrBuilder extends
                MessageOrBuilder {
            boolean hasType();

            GhImMessageObjects.ImMessageType getType();

            boolean hasMessageId();

            String getMessageId();

            ByteString
            getMessageIdBytes();

            boolean hasCustomId();

            String getCustomId();

            ByteString
            getCustomIdBytes();

            boolean hasToId();

            String getToId();

            ByteString
            getToIdBytes();

            boolean hasFromId();

            String getFromId();

            ByteString
            getFromIdBytes();

            boolean hasGroupId();

            String getGroupId();

            ByteString
            getGroupIdBytes();

            boolean hasTextObject();

            GhImMessageObjects.ImTextObject getTextObject();

            GhImMessageObjects.ImTextObjectOrBuilder getTextObjectOrBuilder();

            boolean hasMediaObject();

            GhImMessageObjects.ImMediaObject getMediaObject();

            GhImMessageObjects.ImMediaObjectOrBuilder getMediaObjectOrBuilder();

            boolean hasApplicationObject();

            GhImMessageObjects.ImApplicationObject getApplicationObject();

            GhImMessageObjects.ImApplicationObjectOrBuilder getApplicationObjectOrBuilder();
        }

        public static final class ImMessage extends GeneratedMessage implements
                GhWsResponseMessage.ImMessageOrBuilder {

            private static final long serialVersionUID = 0L;
            private static final GhWsResponseMessage.ImMessage DEFAULT_INSTANCE;

            private ImMessage(
                    GeneratedMessage.Builder<?> builder) {
                super(builder);
            }

            private ImMessage() {
                type_ = 0;
                messageId_ = "";
                customId_ = "";
                toId_ = "";
                fromId_ = "";
                groupId_ = "";
            }

            @Override
            public final UnknownFieldSet
            getUnknownFields() {
                return this.unknownFields;
            }

            private ImMessage(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry) {
                this();
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, unknownFields,
                                        extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                int rawValue = input.readEnum();
                                GhImMessageObjects.ImMessageType value = GhImMessageObjects.ImMessageType.valueOf(rawValue);
                                if (value == null) {
                                    unknownFields.mergeVarintField(1, rawValue);
                                } else {
                                    bitField0_ |= 0x00000001;
                                    type_ = rawValue;
                                }
                                break;
                            }
                            case 18: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000002;
                                messageId_ = bs;
                                break;
                            }
                            case 26: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000004;
                                customId_ = bs;
                                break;
                            }
                            case 34: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000008;
                                toId_ = bs;
                                break;
                            }
                            case 42: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000010;
                                fromId_ = bs;
                                break;
                            }
                            case 50: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000020;
                                groupId_ = bs;
                                break;
                            }
                            case 58: {
                                GhImMessageObjects.ImTextObject.Builder subBuilder =
                                        null;
                                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                                    subBuilder = textObject_.toBuilder();
                                }
                                textObject_ =
                                        input.readMessage(GhImMessageObjects.ImTextObject.parser(),
                                                extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(textObject_);
                                    textObject_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000040;
                                break;
                            }
                            case 66: {
                                GhImMessageObjects.ImMediaObject.Builder subBuilder =
                                        null;
                                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                                    subBuilder = mediaObject_.toBuilder();
                                }
                                mediaObject_ =
                                        input.readMessage(GhImMessageObjects.ImMediaObject.parser(),
                                                extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(mediaObject_);
                                    mediaObject_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000080;
                                break;
                            }
                            case 74: {
                                GhImMessageObjects.ImApplicationObject.Builder subBuilder =
                                        null;
                                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                                    subBuilder = applicationObject_.toBuilder();
                                }
                                applicationObject_ =
                                        input.readMessage(GhImMessageObjects.ImApplicationObject.parser(),
                                                extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(applicationObject_);
                                    applicationObject_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000100;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return GhWsResponseMessageOuterClass.imMessageDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return GhWsResponseMessageOuterClass.imMessageAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhWsResponseMessage.ImMessage.class, GhWsResponseMessage.ImMessage.Builder.class);
            }

            private int bitField0_;
            public static final int TYPE_FIELD_NUMBER = 1;
            private int type_;

            public boolean hasType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public GhImMessageObjects.ImMessageType getType() {
                GhImMessageObjects.ImMessageType result = GhImMessageObjects.ImMessageType.valueOf(type_);
                return result == null ? GhImMessageObjects.ImMessageType.CONFIRM : result;
            }

            public static final int MESSAGE_ID_FIELD_NUMBER = 2;
            private volatile Object messageId_;

            public boolean hasMessageId() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public String getMessageId() {
                Object ref = messageId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        messageId_ = s;
                    }
                    return s;
                }
            }

            public ByteString
            getMessageIdBytes() {
                Object ref = messageId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    messageId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public static final int CUSTOM_ID_FIELD_NUMBER = 3;
            private volatile Object customId_;

            public boolean hasCustomId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public String getCustomId() {
                Object ref = customId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        customId_ = s;
                    }
                    return s;
                }
            }

            public ByteString
            getCustomIdBytes() {
                Object ref = customId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    customId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public static final int TO_ID_FIELD_NUMBER = 4;
            private volatile Object toId_;

            public boolean hasToId() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public String getToId() {
                Object ref = toId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        toId_ = s;
                    }
                    return s;
                }
            }

            public ByteString
            getToIdBytes() {
                Object ref = toId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    toId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public static final int FROM_ID_FIELD_NUMBER = 5;
            private volatile Object fromId_;

            public boolean hasFromId() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            public String getFromId() {
                Object ref = fromId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        fromId_ = s;
                    }
                    return s;
                }
            }

            public ByteString
            getFromIdBytes() {
                Object ref = fromId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    fromId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public static final int GROUP_ID_FIELD_NUMBER = 6;
            private volatile Object groupId_;

            public boolean hasGroupId() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            public String getGroupId() {
                Object ref = groupId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        groupId_ = s;
                    }
                    return s;
                }
            }

            public ByteString
            getGroupIdBytes() {
                Object ref = groupId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    groupId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public static final int TEXT_OBJECT_FIELD_NUMBER = 7;
            private GhImMessageObjects.ImTextObject textObject_;

            public boolean hasTextObject() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            public GhImMessageObjects.ImTextObject getTextObject() {
                return textObject_ == null ? GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
            }

            public GhImMessageObjects.ImTextObjectOrBuilder getTextObjectOrBuilder() {
                return textObject_ == null ? GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
            }

            public static final int MEDIA_OBJECT_FIELD_NUMBER = 8;
            private GhImMessageObjects.ImMediaObject mediaObject_;

            public boolean hasMediaObject() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            public GhImMessageObjects.ImMediaObject getMediaObject() {
                return mediaObject_ == null ? GhImMessageObjects.ImMediaObject.getDefaultInstance() : mediaObject_;
            }

            public GhImMessageObjects.ImMediaObjectOrBuilder getMediaObjectOrBuilder() {
                return mediaObject_ == null ? GhImMessageObjects.ImMediaObject.getDefaultInstance() : mediaObject_;
            }

            public static final int APPLICATION_OBJECT_FIELD_NUMBER = 9;
            private GhImMessageObjects.ImApplicationObject applicationObject_;

            public boolean hasApplicationObject() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            public GhImMessageObjects.ImApplicationObject getApplicationObject() {
                return applicationObject_ == null ? GhImMessageObjects.ImApplicationObject.getDefaultInstance() : applicationObject_;
            }

            public GhImMessageObjects.ImApplicationObjectOrBuilder getApplicationObjectOrBuilder() {
                return applicationObject_ == null ? GhImMessageObjects.ImApplicationObject.getDefaultInstance() : applicationObject_;
            }

            private byte memoizedIsInitialized = -1;

            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {

                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeEnum(1, type_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    GeneratedMessage.writeString(output, 2, messageId_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    GeneratedMessage.writeString(output, 3, customId_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    GeneratedMessage.writeString(output, 4, toId_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    GeneratedMessage.writeString(output, 5, fromId_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    GeneratedMessage.writeString(output, 6, groupId_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    output.writeMessage(7, getTextObject());
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    output.writeMessage(8, getMediaObject());
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    output.writeMessage(9, getApplicationObject());
                }
                unknownFields.writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeEnumSize(1, type_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += GeneratedMessage.computeStringSize(2, messageId_);
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += GeneratedMessage.computeStringSize(3, customId_);
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    size += GeneratedMessage.computeStringSize(4, toId_);
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    size += GeneratedMessage.computeStringSize(5, fromId_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    size += GeneratedMessage.computeStringSize(6, groupId_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    size += CodedOutputStream
                            .computeMessageSize(7, getTextObject());
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    size += CodedOutputStream
                            .computeMessageSize(8, getMediaObject());
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    size += CodedOutputStream
                            .computeMessageSize(9, getApplicationObject());
                }
                size += unknownFields.getSerializedSize();
                memoizedSize = size;
                return size;
            }

            public static GhWsResponseMessage.ImMessage parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static GhWsResponseMessage.ImMessage parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static GhWsResponseMessage.ImMessage parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static GhWsResponseMessage.ImMessage parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static GhWsResponseMessage.ImMessage parseFrom(InputStream input)
                    throws IOException {
                return PARSER.parseFrom(input);
            }

            public static GhWsResponseMessage.ImMessage parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return PARSER.parseFrom(input, extensionRegistry);
            }

            public static GhWsResponseMessage.ImMessage parseDelimitedFrom(InputStream input)
                    throws IOException {
                return PARSER.parseDelimitedFrom(input);
            }

            public static GhWsResponseMessage.ImMessage parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return PARSER.parseDelimitedFrom(input, extensionRegistry);
            }

            public static GhWsResponseMessage.ImMessage parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return PARSER.parseFrom(input);
            }

            public static GhWsResponseMessage.ImMessage parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return PARSER.parseFrom(input, extensionRegistry);
            }

            @Override
            public GhWsResponseMessage.ImMessage.Builder newBuilderForType() {
                return newBuilder();
            }

            public static GhWsResponseMessage.ImMessage.Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static GhWsResponseMessage.ImMessage.Builder newBuilder(GhWsResponseMessage.ImMessage prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public GhWsResponseMessage.ImMessage.Builder toBuilder() {
                return this == DEFAULT_INSTANCE
                        ? new GhWsResponseMessage.ImMessage.Builder() : new GhWsResponseMessage.ImMessage.Builder().mergeFrom(this);
            }

            @Override
            protected GhWsResponseMessage.ImMessage.Builder newBuilderForType(
                    GeneratedMessage.BuilderParent parent) {
                GhWsResponseMessage.ImMessage.Builder builder = new GhWsResponseMessage.ImMessage.Builder(parent);
                return builder;
            }

            public static final class Builder extends GeneratedMessage.Builder<GhWsResponseMessage.ImMessage.Builder> implements
                    GhWsResponseMessage.ImMessageOrBuilder {

                public static final Descriptors.Descriptor
                getDescriptor() {
                    return GhWsResponseMessageOuterClass.imMessageDescriptor;
                }

                @Override
                protected GeneratedMessage.FieldAccessorTable
                internalGetFieldAccessorTable() {
                    return GhWsResponseMessageOuterClass.imMessageAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    GhWsResponseMessage.ImMessage.class, GhWsResponseMessage.ImMessage.Builder.class);
                }

                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        GeneratedMessage.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (GhWsResponseMessage.ImMessage.alwaysUseFieldBuilders) {
                        getTextObjectFieldBuilder();
                        getMediaObjectFieldBuilder();
                        getApplicationObjectFieldBuilder();
                    }
                }

                @Override
                public GhWsResponseMessage.ImMessage.Builder clear() {
                    super.clear();
                    type_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    messageId_ = "";
                    bitField0_ = (bitField0_ & ~0x00000002);
                    customId_ = "";
                    bitField0_ = (bitField0_ & ~0x00000004);
                    toId_ = "";
                    bitField0_ = (bitField0_ & ~0x00000008);
                    fromId_ = "";
                    bitField0_ = (bitField0_ & ~0x00000010);
                    groupId_ = "";
                    bitField0_ = (bitField0_ & ~0x00000020);
                    if (textObjectBuilder_ == null) {
                        textObject_ = null;
                    } else {
                        textObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000040);
                    if (mediaObjectBuilder_ == null) {
                        mediaObject_ = null;
                    } else {
                        mediaObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000080);
                    if (applicationObjectBuilder_ == null) {
                        applicationObject_ = null;
                    } else {
                        applicationObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000100);
                    return this;
                }

                @Override
                public Descriptors.Descriptor
                getDescriptorForType() {
                    return GhWsResponseMessageOuterClass.imMessageDescriptor;
                }

                @Override
                public GhWsResponseMessage.ImMessage getDefaultInstanceForType() {
                    return GhWsResponseMessage.ImMessage.getDefaultInstance();
                }

                @Override
                public GhWsResponseMessage.ImMessage build() {
                    GhWsResponseMessage.ImMessage result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public GhWsResponseMessage.ImMessage buildPartial() {
                    GhWsResponseMessage.ImMessage result = new GhWsResponseMessage.ImMessage(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.type_ = type_;
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.messageId_ = messageId_;
                    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.customId_ = customId_;
                    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                        to_bitField0_ |= 0x00000008;
                    }
                    result.toId_ = toId_;
                    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                        to_bitField0_ |= 0x00000010;
                    }
                    result.fromId_ = fromId_;
                    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                        to_bitField0_ |= 0x00000020;
                    }
                    result.groupId_ = groupId_;
                    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                        to_bitField0_ |= 0x00000040;
                    }
                    if (textObjectBuilder_ == null) {
                        result.textObject_ = textObject_;
                    } else {
                        result.textObject_ = textObjectBuilder_.build();
                    }
                    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                        to_bitField0_ |= 0x00000080;
                    }
                    if (mediaObjectBuilder_ == null) {
                        result.mediaObject_ = mediaObject_;
                    } else {
                        result.mediaObject_ = mediaObjectBuilder_.build();
                    }
                    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                        to_bitField0_ |= 0x00000100;
                    }
                    if (applicationObjectBuilder_ == null) {
                        result.applicationObject_ = applicationObject_;
                    } else {
                        result.applicationObject_ = applicationObjectBuilder_.build();
                    }
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                @Override
                public GhWsResponseMessage.ImMessage.Builder mergeFrom(Message other) {
                    if (other instanceof GhWsResponseMessage.ImMessage) {
                        return mergeFrom((GhWsResponseMessage.ImMessage) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder mergeFrom(GhWsResponseMessage.ImMessage other) {
                    if (other == GhWsResponseMessage.ImMessage.getDefaultInstance()) return this;
                    if (other.hasType()) {
                        setType(other.getType());
                    }
                    if (other.hasMessageId()) {
                        bitField0_ |= 0x00000002;
                        messageId_ = other.messageId_;
                        onChanged();
                    }
                    if (other.hasCustomId()) {
                        bitField0_ |= 0x00000004;
                        customId_ = other.customId_;
                        onChanged();
                    }
                    if (other.hasToId()) {
                        bitField0_ |= 0x00000008;
                        toId_ = other.toId_;
                        onChanged();
                    }
                    if (other.hasFromId()) {
                        bitField0_ |= 0x00000010;
                        fromId_ = other.fromId_;
                        onChanged();
                    }
                    if (other.hasGroupId()) {
                        bitField0_ |= 0x00000020;
                        groupId_ = other.groupId_;
                        onChanged();
                    }
                    if (other.hasTextObject()) {
                        mergeTextObject(other.getTextObject());
                    }
                    if (other.hasMediaObject()) {
                        mergeMediaObject(other.getMediaObject());
                    }
                    if (other.hasApplicationObject()) {
                        mergeApplicationObject(other.getApplicationObject());
                    }
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return true;
                }

                @Override
                public GhWsResponseMessage.ImMessage.Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    GhWsResponseMessage.ImMessage parsedMessage = null;
                    try {
                        parsedMessage = GhWsResponseMessage.ImMessage.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (GhWsResponseMessage.ImMessage) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private int bitField0_;

                private int type_ = 0;

                public boolean hasType() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                public GhImMessageObjects.ImMessageType getType() {
                    GhImMessageObjects.ImMessageType result = GhImMessageObjects.ImMessageType.valueOf(type_);
                    return result == null ? GhImMessageObjects.ImMessageType.CONFIRM : result;
                }

                public GhWsResponseMessage.ImMessage.Builder setType(GhImMessageObjects.ImMessageType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000001;
                    type_ = value.getNumber();
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearType() {
                    bitField0_ = (bitField0_ & ~0x00000001);
                    type_ = 0;
                    onChanged();
                    return this;
                }

                private Object messageId_ = "";

                public boolean hasMessageId() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                public String getMessageId() {
                    Object ref = messageId_;
                    if (!(ref instanceof String)) {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            messageId_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                public ByteString
                getMessageIdBytes() {
                    Object ref = messageId_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        messageId_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setMessageId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000002;
                    messageId_ = value;
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearMessageId() {
                    bitField0_ = (bitField0_ & ~0x00000002);
                    messageId_ = getDefaultInstance().getMessageId();
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setMessageIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000002;
                    messageId_ = value;
                    onChanged();
                    return this;
                }

                private Object customId_ = "";

                public boolean hasCustomId() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                public String getCustomId() {
                    Object ref = customId_;
                    if (!(ref instanceof String)) {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            customId_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                public ByteString
                getCustomIdBytes() {
                    Object ref = customId_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        customId_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setCustomId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000004;
                    customId_ = value;
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearCustomId() {
                    bitField0_ = (bitField0_ & ~0x00000004);
                    customId_ = getDefaultInstance().getCustomId();
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setCustomIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000004;
                    customId_ = value;
                    onChanged();
                    return this;
                }

                private Object toId_ = "";

                public boolean hasToId() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                public String getToId() {
                    Object ref = toId_;
                    if (!(ref instanceof String)) {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            toId_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                public ByteString
                getToIdBytes() {
                    Object ref = toId_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        toId_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setToId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000008;
                    toId_ = value;
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearToId() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    toId_ = getDefaultInstance().getToId();
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setToIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000008;
                    toId_ = value;
                    onChanged();
                    return this;
                }

                private Object fromId_ = "";

                public boolean hasFromId() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                public String getFromId() {
                    Object ref = fromId_;
                    if (!(ref instanceof String)) {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            fromId_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                public ByteString
                getFromIdBytes() {
                    Object ref = fromId_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        fromId_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setFromId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000010;
                    fromId_ = value;
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearFromId() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    fromId_ = getDefaultInstance().getFromId();
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setFromIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000010;
                    fromId_ = value;
                    onChanged();
                    return this;
                }

                private Object groupId_ = "";

                public boolean hasGroupId() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }

                public String getGroupId() {
                    Object ref = groupId_;
                    if (!(ref instanceof String)) {
                        ByteString bs = (ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (bs.isValidUtf8()) {
                            groupId_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                public ByteString
                getGroupIdBytes() {
                    Object ref = groupId_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        groupId_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setGroupId(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000020;
                    groupId_ = value;
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearGroupId() {
                    bitField0_ = (bitField0_ & ~0x00000020);
                    groupId_ = getDefaultInstance().getGroupId();
                    onChanged();
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setGroupIdBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000020;
                    groupId_ = value;
                    onChanged();
                    return this;
                }

                private GhImMessageObjects.ImTextObject textObject_ = null;
                private SingleFieldBuilder<GhImMessageObjects.ImTextObject, GhImMessageObjects.ImTextObject.Builder, GhImMessageObjects.ImTextObjectOrBuilder> textObjectBuilder_;

                public boolean hasTextObject() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }

                public GhImMessageObjects.ImTextObject getTextObject() {
                    if (textObjectBuilder_ == null) {
                        return textObject_ == null ? GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
                    } else {
                        return textObjectBuilder_.getMessage();
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setTextObject(GhImMessageObjects.ImTextObject value) {
                    if (textObjectBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        textObject_ = value;
                        onChanged();
                    } else {
                        textObjectBuilder_.setMessage(value);
                    }
                    bitField0_ |= 0x00000040;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setTextObject(
                        GhImMessageObjects.ImTextObject.Builder builderForValue) {
                    if (textObjectBuilder_ == null) {
                        textObject_ = builderForValue.build();
                        onChanged();
                    } else {
                        textObjectBuilder_.setMessage(builderForValue.build());
                    }
                    bitField0_ |= 0x00000040;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder mergeTextObject(GhImMessageObjects.ImTextObject value) {
                    if (textObjectBuilder_ == null) {
                        if (((bitField0_ & 0x00000040) == 0x00000040)
                                && textObject_ != null
                                && textObject_ != GhImMessageObjects.ImTextObject.getDefaultInstance()) {
                            textObject_ =
                                    GhImMessageObjects.ImTextObject.newBuilder(textObject_).mergeFrom(value).buildPartial();
                        } else {
                            textObject_ = value;
                        }
                        onChanged();
                    } else {
                        textObjectBuilder_.mergeFrom(value);
                    }
                    bitField0_ |= 0x00000040;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearTextObject() {
                    if (textObjectBuilder_ == null) {
                        textObject_ = null;
                        onChanged();
                    } else {
                        textObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000040);
                    return this;
                }

                public GhImMessageObjects.ImTextObject.Builder getTextObjectBuilder() {
                    bitField0_ |= 0x00000040;
                    onChanged();
                    return getTextObjectFieldBuilder().getBuilder();
                }

                public GhImMessageObjects.ImTextObjectOrBuilder getTextObjectOrBuilder() {
                    if (textObjectBuilder_ != null) {
                        return textObjectBuilder_.getMessageOrBuilder();
                    } else {
                        return textObject_ == null ?
                                GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
                    }
                }

                private SingleFieldBuilder<GhImMessageObjects.ImTextObject, GhImMessageObjects.ImTextObject.Builder, GhImMessageObjects.ImTextObjectOrBuilder>
                getTextObjectFieldBuilder() {
                    if (textObjectBuilder_ == null) {
                        textObjectBuilder_ = new SingleFieldBuilder<GhImMessageObjects.ImTextObject, GhImMessageObjects.ImTextObject.Builder, GhImMessageObjects.ImTextObjectOrBuilder>(
                                getTextObject(),
                                getParentForChildren(),
                                isClean());
                        textObject_ = null;
                    }
                    return textObjectBuilder_;
                }

                private GhImMessageObjects.ImMediaObject mediaObject_ = null;
                private SingleFieldBuilder<GhImMessageObjects.ImMediaObject, GhImMessageObjects.ImMediaObject.Builder, GhImMessageObjects.ImMediaObjectOrBuilder> mediaObjectBuilder_;

                public boolean hasMediaObject() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                public GhImMessageObjects.ImMediaObject getMediaObject() {
                    if (mediaObjectBuilder_ == null) {
                        return mediaObject_ == null ? GhImMessageObjects.ImMediaObject.getDefaultInstance() : mediaObject_;
                    } else {
                        return mediaObjectBuilder_.getMessage();
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setMediaObject(GhImMessageObjects.ImMediaObject value) {
                    if (mediaObjectBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        mediaObject_ = value;
                        onChanged();
                    } else {
                        mediaObjectBuilder_.setMessage(value);
                    }
                    bitField0_ |= 0x00000080;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setMediaObject(
                        GhImMessageObjects.ImMediaObject.Builder builderForValue) {
                    if (mediaObjectBuilder_ == null) {
                        mediaObject_ = builderForValue.build();
                        onChanged();
                    } else {
                        mediaObjectBuilder_.setMessage(builderForValue.build());
                    }
                    bitField0_ |= 0x00000080;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder mergeMediaObject(GhImMessageObjects.ImMediaObject value) {
                    if (mediaObjectBuilder_ == null) {
                        if (((bitField0_ & 0x00000080) == 0x00000080)
                                && mediaObject_ != null
                                && mediaObject_ != GhImMessageObjects.ImMediaObject.getDefaultInstance()) {
                            mediaObject_ =
                                    GhImMessageObjects.ImMediaObject.newBuilder(mediaObject_).mergeFrom(value).buildPartial();
                        } else {
                            mediaObject_ = value;
                        }
                        onChanged();
                    } else {
                        mediaObjectBuilder_.mergeFrom(value);
                    }
                    bitField0_ |= 0x00000080;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearMediaObject() {
                    if (mediaObjectBuilder_ == null) {
                        mediaObject_ = null;
                        onChanged();
                    } else {
                        mediaObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000080);
                    return this;
                }

                public GhImMessageObjects.ImMediaObject.Builder getMediaObjectBuilder() {
                    bitField0_ |= 0x00000080;
                    onChanged();
                    return getMediaObjectFieldBuilder().getBuilder();
                }

                public GhImMessageObjects.ImMediaObjectOrBuilder getMediaObjectOrBuilder() {
                    if (mediaObjectBuilder_ != null) {
                        return mediaObjectBuilder_.getMessageOrBuilder();
                    } else {
                        return mediaObject_ == null ?
                                GhImMessageObjects.ImMediaObject.getDefaultInstance() : mediaObject_;
                    }
                }

                private SingleFieldBuilder<GhImMessageObjects.ImMediaObject, GhImMessageObjects.ImMediaObject.Builder, GhImMessageObjects.ImMediaObjectOrBuilder>
                getMediaObjectFieldBuilder() {
                    if (mediaObjectBuilder_ == null) {
                        mediaObjectBuilder_ = new SingleFieldBuilder<GhImMessageObjects.ImMediaObject, GhImMessageObjects.ImMediaObject.Builder, GhImMessageObjects.ImMediaObjectOrBuilder>(
                                getMediaObject(),
                                getParentForChildren(),
                                isClean());
                        mediaObject_ = null;
                    }
                    return mediaObjectBuilder_;
                }

                private GhImMessageObjects.ImApplicationObject applicationObject_ = null;
                private SingleFieldBuilder<GhImMessageObjects.ImApplicationObject, GhImMessageObjects.ImApplicationObject.Builder, GhImMessageObjects.ImApplicationObjectOrBuilder> applicationObjectBuilder_;

                public boolean hasApplicationObject() {
                    return ((bitField0_ & 0x00000100) == 0x00000100);
                }

                public GhImMessageObjects.ImApplicationObject getApplicationObject() {
                    if (applicationObjectBuilder_ == null) {
                        return applicationObject_ == null ? GhImMessageObjects.ImApplicationObject.getDefaultInstance() : applicationObject_;
                    } else {
                        return applicationObjectBuilder_.getMessage();
                    }
                }

                public GhWsResponseMessage.ImMessage.Builder setApplicationObject(GhImMessageObjects.ImApplicationObject value) {
                    if (applicationObjectBuilder_ == null) {
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        applicationObject_ = value;
                        onChanged();
                    } else {
                        applicationObjectBuilder_.setMessage(value);
                    }
                    bitField0_ |= 0x00000100;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder setApplicationObject(
                        GhImMessageObjects.ImApplicationObject.Builder builderForValue) {
                    if (applicationObjectBuilder_ == null) {
                        applicationObject_ = builderForValue.build();
                        onChanged();
                    } else {
                        applicationObjectBuilder_.setMessage(builderForValue.build());
                    }
                    bitField0_ |= 0x00000100;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder mergeApplicationObject(GhImMessageObjects.ImApplicationObject value) {
                    if (applicationObjectBuilder_ == null) {
                        if (((bitField0_ & 0x00000100) == 0x00000100)
                                && applicationObject_ != null
                                && applicationObject_ != GhImMessageObjects.ImApplicationObject.getDefaultInstance()) {
                            applicationObject_ =
                                    GhImMessageObjects.ImApplicationObject.newBuilder(applicationObject_).mergeFrom(value).buildPartial();
                        } else {
                            applicationObject_ = value;
                        }
                        onChanged();
                    } else {
                        applicationObjectBuilder_.mergeFrom(value);
                    }
                    bitField0_ |= 0x00000100;
                    return this;
                }

                public GhWsResponseMessage.ImMessage.Builder clearApplicationObject() {
                    if (applicationObjectBuilder_ == null) {
                        applicationObject_ = null;
                        onChanged();
                    } else {
                        applicationObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000100);
                    return this;
                }

                public GhImMessageObjects.ImApplicationObject.Builder getApplicationObjectBuilder() {
                    bitField0_ |= 0x00000100;
                    onChanged();
                    return getApplicationObjectFieldBuilder().getBuilder();
                }

                public GhImMessageObjects.ImApplicationObjectOrBuilder getApplicationObjectOrBuilder() {
                    if (applicationObjectBuilder_ != null) {
                        return applicationObjectBuilder_.getMessageOrBuilder();
                    } else {
                        return applicationObject_ == null ?
                                GhImMessageObjects.ImApplicationObject.getDefaultInstance() : applicationObject_;
                    }
                }

                private SingleFieldBuilder<GhImMessageObjects.ImApplicationObject, GhImMessageObjects.ImApplicationObject.Builder, GhImMessageObjects.ImApplicationObjectOrBuilder>
                getApplicationObjectFieldBuilder() {
                    if (applicationObjectBuilder_ == null) {
                        applicationObjectBuilder_ = new SingleFieldBuilder<GhImMessageObjects.ImApplicationObject, GhImMessageObjects.ImApplicationObject.Builder, GhImMessageObjects.ImApplicationObjectOrBuilder>(
                                getApplicationObject(),
                                getParentForChildren(),
                                isClean());
                        applicationObject_ = null;
                    }
                    return applicationObjectBuilder_;
                }
            }

            @Deprecated
            public static final Parser<GhWsResponseMessage.ImMessage>
                    PARSER = new AbstractParser<GhWsResponseMessage.ImMessage>() {
                @Override
                public GhWsResponseMessage.ImMessage parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    try {
                        return new GhWsResponseMessage.ImMessage(input, extensionRegistry);
                    } catch (RuntimeException e) {
                        if (e.getCause() instanceof InvalidProtocolBufferException) {
                            throw (InvalidProtocolBufferException) e.getCause();
                        }
                        throw e;
                    }
                }
            };

            public static GhWsResponseMessage.ImMessage getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<GhWsResponseMessage.ImMessage> parser() {
                return PARSER;
            }

            @Override
            public Parser<GhWsResponseMessage.ImMessage> getParserForType() {
                return PARSER;
            }

            @Override
            public GhWsResponseMessage.ImMessage getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

            static {
                DEFAULT_INSTANCE =
                        new GhWsResponseMessage.ImMessage();
            }

        }

        static {
            DEFAULT_INSTANCE =
                    new GhWsResponseMessage();
        }

        private GhWsResponseMessage(
                GeneratedMessage.Builder<?> builder) {
            super(builder);
        }

        private GhWsResponseMessage() {
            type_ = 0;
            time_ = 0L;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        private GhWsResponseMessage(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            this();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();
                            GhImMessageObjects.MessageType value = GhImMessageObjects.MessageType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                type_ = rawValue;
                            }
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            time_ = input.readInt64();
                            break;
                        }
                        case 26: {
                            GhImMessageObjects.ApplicationObject.Builder subBuilder =
                                    null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = applicationMessage_.toBuilder();
                            }
                            applicationMessage_ =
                                    input.readMessage(GhImMessageObjects.ApplicationObject.parser(),
                                            extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(applicationMessage_);
                                applicationMessage_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 34: {
                            GhWsResponseMessage.ImMessage.Builder subBuilder =
                                    null;
                            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                subBuilder = imMessage_.toBuilder();
                            }
                            imMessage_ =
                                    input.readMessage(GhWsResponseMessage.ImMessage.parser(),
                                            extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(imMessage_);
                                imMessage_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000008;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
                throw new RuntimeException(
                        new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return GhWsResponseMessageOuterClass.responseDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return GhWsResponseMessageOuterClass.responseAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GhWsResponseMessage.class, GhWsResponseMessage.Builder.class);
        }

        private int bitField0_;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public GhImMessageObjects.MessageType getType() {
            GhImMessageObjects.MessageType result = GhImMessageObjects.MessageType.valueOf(type_);
            return result == null ? GhImMessageObjects.MessageType.APP : result;
        }

        public static final int TIME_FIELD_NUMBER = 2;
        private long time_;

        public boolean hasTime() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public long getTime() {
            return time_;
        }

        public static final int APPLICATION_MESSAGE_FIELD_NUMBER = 3;
        private GhImMessageObjects.ApplicationObject applicationMessage_;

        public boolean hasApplicationMessage() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public GhImMessageObjects.ApplicationObject getApplicationMessage() {
            return applicationMessage_ == null ? GhImMessageObjects.ApplicationObject.getDefaultInstance() : applicationMessage_;
        }

        public GhImMessageObjects.ApplicationObjectOrBuilder getApplicationMessageOrBuilder() {
            return applicationMessage_ == null ? GhImMessageObjects.ApplicationObject.getDefaultInstance() : applicationMessage_;
        }

        public static final int IM_MESSAGE_FIELD_NUMBER = 4;
        private GhWsResponseMessage.ImMessage imMessage_;

        public boolean hasImMessage() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public GhWsResponseMessage.ImMessage getImMessage() {
            return imMessage_ == null ? GhWsResponseMessage.ImMessage.getDefaultInstance() : imMessage_;
        }

        public GhWsResponseMessage.ImMessageOrBuilder getImMessageOrBuilder() {
            return imMessage_ == null ? GhWsResponseMessage.ImMessage.getDefaultInstance() : imMessage_;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt64(2, time_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, getApplicationMessage());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeMessage(4, getImMessage());
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt64Size(2, time_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, getApplicationMessage());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(4, getImMessage());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        public static GhWsResponseMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GhWsResponseMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GhWsResponseMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GhWsResponseMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GhWsResponseMessage parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GhWsResponseMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static GhWsResponseMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static GhWsResponseMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GhWsResponseMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GhWsResponseMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public GhWsResponseMessage.Builder newBuilderForType() {
            return newBuilder();
        }

        public static GhWsResponseMessage.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static GhWsResponseMessage.Builder newBuilder(GhWsResponseMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public GhWsResponseMessage.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new GhWsResponseMessage.Builder() : new GhWsResponseMessage.Builder().mergeFrom(this);
        }

        @Override
        protected GhWsResponseMessage.Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            GhWsResponseMessage.Builder builder = new GhWsResponseMessage.Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<GhWsResponseMessage.Builder> implements
                GhWsResponseMessageOuterClass.GhWsResponseMessageOrBuilder {

            public static final Descriptors.Descriptor
            getDescriptor() {
                return GhWsResponseMessageOuterClass.responseDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return GhWsResponseMessageOuterClass.responseAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhWsResponseMessage.class, GhWsResponseMessage.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GhWsResponseMessage.alwaysUseFieldBuilders) {
                    getApplicationMessageFieldBuilder();
                    getImMessageFieldBuilder();
                }
            }

            @Override
            public GhWsResponseMessage.Builder clear() {
                super.clear();
                type_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                time_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                if (applicationMessageBuilder_ == null) {
                    applicationMessage_ = null;
                } else {
                    applicationMessageBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                if (imMessageBuilder_ == null) {
                    imMessage_ = null;
                } else {
                    imMessageBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return GhWsResponseMessageOuterClass.responseDescriptor;
            }

            @Override
            public GhWsResponseMessage getDefaultInstanceForType() {
                return GhWsResponseMessage.getDefaultInstance();
            }

            @Override
            public GhWsResponseMessage build() {
                GhWsResponseMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public GhWsResponseMessage buildPartial() {
                GhWsResponseMessage result = new GhWsResponseMessage(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.time_ = time_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (applicationMessageBuilder_ == null) {
                    result.applicationMessage_ = applicationMessage_;
                } else {
                    result.applicationMessage_ = applicationMessageBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                if (imMessageBuilder_ == null) {
                    result.imMessage_ = imMessage_;
                } else {
                    result.imMessage_ = imMessageBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public GhWsResponseMessage.Builder mergeFrom(Message other) {
                if (other instanceof GhWsResponseMessage) {
                    return mergeFrom((GhWsResponseMessage) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public GhWsResponseMessage.Builder mergeFrom(GhWsResponseMessage other) {
                if (other == GhWsResponseMessage.getDefaultInstance()) return this;
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasTime()) {
                    setTime(other.getTime());
                }
                if (other.hasApplicationMessage()) {
                    mergeApplicationMessage(other.getApplicationMessage());
                }
                if (other.hasImMessage()) {
                    mergeImMessage(other.getImMessage());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public GhWsResponseMessage.Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GhWsResponseMessage parsedMessage = null;
                try {
                    parsedMessage = GhWsResponseMessage.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GhWsResponseMessage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private int type_ = 0;

            public boolean hasType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public GhImMessageObjects.MessageType getType() {
                GhImMessageObjects.MessageType result = GhImMessageObjects.MessageType.valueOf(type_);
                return result == null ? GhImMessageObjects.MessageType.APP : result;
            }

            public GhWsResponseMessage.Builder setType(GhImMessageObjects.MessageType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                type_ = value.getNumber();
                onChanged();
                return this;
            }

            public GhWsResponseMessage.Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = 0;
                onChanged();
                return this;
            }

            private long time_;

            public boolean hasTime() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public long getTime() {
                return time_;
            }

            public GhWsResponseMessage.Builder setTime(long value) {
                bitField0_ |= 0x00000002;
                time_ = value;
                onChanged();
                return this;
            }

            public GhWsResponseMessage.Builder clearTime() {
                bitField0_ = (bitField0_ & ~0x00000002);
                time_ = 0L;
                onChanged();
                return this;
            }

            private GhImMessageObjects.ApplicationObject applicationMessage_ = null;
            private SingleFieldBuilder<GhImMessageObjects.ApplicationObject, GhImMessageObjects.ApplicationObject.Builder, GhImMessageObjects.ApplicationObjectOrBuilder> applicationMessageBuilder_;

            public boolean hasApplicationMessage() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            public GhImMessageObjects.ApplicationObject getApplicationMessage() {
                if (applicationMessageBuilder_ == null) {
                    return applicationMessage_ == null ? GhImMessageObjects.ApplicationObject.getDefaultInstance() : applicationMessage_;
                } else {
                    return applicationMessageBuilder_.getMessage();
                }
            }

            public GhWsResponseMessage.Builder setApplicationMessage(GhImMessageObjects.ApplicationObject value) {
                if (applicationMessageBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    applicationMessage_ = value;
                    onChanged();
                } else {
                    applicationMessageBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public GhWsResponseMessage.Builder setApplicationMessage(
                    GhImMessageObjects.ApplicationObject.Builder builderForValue) {
                if (applicationMessageBuilder_ == null) {
                    applicationMessage_ = builderForValue.build();
                    onChanged();
                } else {
                    applicationMessageBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public GhWsResponseMessage.Builder mergeApplicationMessage(GhImMessageObjects.ApplicationObject value) {
                if (applicationMessageBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004)
                            && applicationMessage_ != null
                            && applicationMessage_ != GhImMessageObjects.ApplicationObject.getDefaultInstance()) {
                        applicationMessage_ =
                                GhImMessageObjects.ApplicationObject.newBuilder(applicationMessage_).mergeFrom(value).buildPartial();
                    } else {
                        applicationMessage_ = value;
                    }
                    onChanged();
                } else {
                    applicationMessageBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public GhWsResponseMessage.Builder clearApplicationMessage() {
                if (applicationMessageBuilder_ == null) {
                    applicationMessage_ = null;
                    onChanged();
                } else {
                    applicationMessageBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            public GhImMessageObjects.ApplicationObject.Builder getApplicationMessageBuilder() {
                bitField0_ |= 0x00000004;
                onChanged();
                return getApplicationMessageFieldBuilder().getBuilder();
            }

            public GhImMessageObjects.ApplicationObjectOrBuilder getApplicationMessageOrBuilder() {
                if (applicationMessageBuilder_ != null) {
                    return applicationMessageBuilder_.getMessageOrBuilder();
                } else {
                    return applicationMessage_ == null ?
                            GhImMessageObjects.ApplicationObject.getDefaultInstance() : applicationMessage_;
                }
            }

            private SingleFieldBuilder<GhImMessageObjects.ApplicationObject, GhImMessageObjects.ApplicationObject.Builder, GhImMessageObjects.ApplicationObjectOrBuilder>
            getApplicationMessageFieldBuilder() {
                if (applicationMessageBuilder_ == null) {
                    applicationMessageBuilder_ = new SingleFieldBuilder<GhImMessageObjects.ApplicationObject, GhImMessageObjects.ApplicationObject.Builder, GhImMessageObjects.ApplicationObjectOrBuilder>(
                            getApplicationMessage(),
                            getParentForChildren(),
                            isClean());
                    applicationMessage_ = null;
                }
                return applicationMessageBuilder_;
            }

            private GhWsResponseMessage.ImMessage imMessage_ = null;
            private SingleFieldBuilder<GhWsResponseMessage.ImMessage, GhWsResponseMessage.ImMessage.Builder, GhWsResponseMessage.ImMessageOrBuilder> imMessageBuilder_;

            public boolean hasImMessage() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public GhWsResponseMessage.ImMessage getImMessage() {
                if (imMessageBuilder_ == null) {
                    return imMessage_ == null ? GhWsResponseMessage.ImMessage.getDefaultInstance() : imMessage_;
                } else {
                    return imMessageBuilder_.getMessage();
                }
            }

            public GhWsResponseMessage.Builder setImMessage(GhWsResponseMessage.ImMessage value) {
                if (imMessageBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    imMessage_ = value;
                    onChanged();
                } else {
                    imMessageBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            public GhWsResponseMessage.Builder setImMessage(
                    GhWsResponseMessage.ImMessage.Builder builderForValue) {
                if (imMessageBuilder_ == null) {
                    imMessage_ = builderForValue.build();
                    onChanged();
                } else {
                    imMessageBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            public GhWsResponseMessage.Builder mergeImMessage(GhWsResponseMessage.ImMessage value) {
                if (imMessageBuilder_ == null) {
                    if (((bitField0_ & 0x00000008) == 0x00000008)
                            && imMessage_ != null
                            && imMessage_ != GhWsResponseMessage.ImMessage.getDefaultInstance()) {
                        imMessage_ =
                                GhWsResponseMessage.ImMessage.newBuilder(imMessage_).mergeFrom(value).buildPartial();
                    } else {
                        imMessage_ = value;
                    }
                    onChanged();
                } else {
                    imMessageBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            public GhWsResponseMessage.Builder clearImMessage() {
                if (imMessageBuilder_ == null) {
                    imMessage_ = null;
                    onChanged();
                } else {
                    imMessageBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            public GhWsResponseMessage.ImMessage.Builder getImMessageBuilder() {
                bitField0_ |= 0x00000008;
                onChanged();
                return getImMessageFieldBuilder().getBuilder();
            }

            public GhWsResponseMessage.ImMessageOrBuilder getImMessageOrBuilder() {
                if (imMessageBuilder_ != null) {
                    return imMessageBuilder_.getMessageOrBuilder();
                } else {
                    return imMessage_ == null ?
                            GhWsResponseMessage.ImMessage.getDefaultInstance() : imMessage_;
                }
            }

            private SingleFieldBuilder<GhWsResponseMessage.ImMessage, GhWsResponseMessage.ImMessage.Builder, GhWsResponseMessage.ImMessageOrBuilder>
            getImMessageFieldBuilder() {
                if (imMessageBuilder_ == null) {
                    imMessageBuilder_ = new SingleFieldBuilder<GhWsResponseMessage.ImMessage, GhWsResponseMessage.ImMessage.Builder, GhWsResponseMessage.ImMessageOrBuilder>(
                            getImMessage(),
                            getParentForChildren(),
                            isClean());
                    imMessage_ = null;
                }
                return imMessageBuilder_;
            }
        }

        @Deprecated
        public static final Parser<GhWsResponseMessage>
                PARSER = new AbstractParser<GhWsResponseMessage>() {
            @Override
            public GhWsResponseMessage parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                try {
                    return new GhWsResponseMessage(input, extensionRegistry);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof InvalidProtocolBufferException) {
                        throw (InvalidProtocolBufferException) e.getCause();
                    }
                    throw e;
                }
            }
        };

        public static GhWsResponseMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GhWsResponseMessage> parser() {
            return PARSER;
        }

        @Override
        public Parser<GhWsResponseMessage> getParserForType() {
            return PARSER;
        }

        @Override
        public GhWsResponseMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    private GhWsResponseMessageOuterClass() {
    }
}
