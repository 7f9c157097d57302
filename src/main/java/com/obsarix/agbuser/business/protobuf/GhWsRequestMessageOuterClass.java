/*
 * Defines two protocol buffer message types and the descriptor state that backs them. The outer
 * request carries a MessageType enum in field 1 and an optional nested ImRequestMessage in field
 * 4. The nested message carries an ImMessageType enum, five string identifiers and three optional
 * sub-objects from GhImMessageObjects. Bytes enter through the static parseFrom methods or PARSER,
 * whose parsing constructors read tags until the input ends, and leave through writeTo, sized in
 * advance by getSerializedSize. Messages are assembled through their Builder, which keeps its own
 * presence bits and copies them across in buildPartial. A static initializer builds the file
 * descriptor and accessor tables that reflection relies on.
 */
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


/**
 * Not instantiable; serves only as a namespace for the two nested message classes and for the
 * static descriptor fields set up at the bottom, which the nested classes read through their
 * getDescriptor and internalGetFieldAccessorTable methods.
 */
public final class GhWsRequestMessageOuterClass {
    private GhWsRequestMessageOuterClass() {}
    /**
     * Empty body: nothing from this file is added to the registry, so any registry passed in is
     * left unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Overload for the full registry. The cast selects the lite overload above, so both entry
     * points behave identically; without the cast the call would resolve back to this method and
     * recurse without end.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
    /**
     * Read-only view shared by GhWsRequestMessage and its Builder, so code can read fields from
     * either without building first. hasX reports the presence bit, and getX never returns null,
     * substituting a default when the field is absent.
     */
    public interface GhWsRequestMessageOrBuilder extends
            MessageOrBuilder {

        boolean hasType();
        /**
         * Falls back to APP only when the stored number has no MessageType constant; an unset
         * field returns whatever constant number 0 maps to.
         */
        GhImMessageObjects.MessageType getType();

        boolean hasImMessage();
        GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage getImMessage();
        /**
         * In a message this returns the nested message itself; in a builder it can return the live
         * sub-builder, so reads do not force a build.
         */
        GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessageOrBuilder getImMessageOrBuilder();
    }
    /**
     * Outer request envelope with two optional fields, type and imMessage. Instances come from
     * three places only: the builder constructor used by buildPartial, the no-argument constructor
     * used for DEFAULT_INSTANCE, and the parsing constructor used by PARSER.
     */
    public  static final class GhWsRequestMessage extends
            GeneratedMessage implements
            GhWsRequestMessageOrBuilder {
        /**
         * Used by Builder.buildPartial. The superclass takes the builder's unknown fields; the
         * field values and presence bits are assigned by buildPartial right after this returns.
         */
        private GhWsRequestMessage(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }
        /**
         * Produces the all-absent state: type_ 0, imMessage_ null and every presence bit clear.
         * The parsing constructor calls this first so fields missing from the input keep these
         * defaults.
         */
        private GhWsRequestMessage() {
            type_ = 0;
        }

        /**
         * Holds fields read from the wire that this class does not recognize, including type
         * numbers with no MessageType constant. writeTo emits them again, so a parse and
         * reserialize keeps them.
         */
        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        /**
         * Reads one message from input. Each tag encodes (field number << 3) | wire type, so the
         * switch dispatches on whole tag values. Reading ends at tag 0, meaning no bytes remain in
         * the current limit, or when parseUnknownField meets an end-group tag.
         */
        private GhWsRequestMessage(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed lands here, including a known field number sent with
                        // an unexpected wire type; for example tag 9 is field 1 with wire type 1
                        // and is kept as unknown rather than read as the enum.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                                                          extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 (1 << 3 = 8) with wire type 0, a varint carrying the
                        // enum number.
                        case 8: {
                            int rawValue = input.readEnum();
                            GhImMessageObjects.MessageType value = GhImMessageObjects.MessageType.valueOf(rawValue);
                            // A number with no MessageType constant is not dropped: it is stored
                            // in unknownFields under field 1 and the presence bit stays clear, so
                            // hasType() is false yet the value is still written back out by
                            // writeTo.
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                // If field 1 appears more than once, each recognized occurrence
                                // overwrites type_, so the last one wins.
                                bitField0_ |= 0x00000001;
                                type_ = rawValue;
                            }
                            break;
                        }
                        // Tag 34 is field 4 (4 << 3 = 32) plus wire type 2, a length-delimited
                        // nested message.
                        case 34: {
                            GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder subBuilder = null;
                            // When field 4 has already been read, the new occurrence is merged
                            // into the earlier one instead of replacing it. Example: a first
                            // occurrence setting message_id and a second setting to_id give one
                            // ImRequestMessage with both set.
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = imMessage_.toBuilder();
                            }
                            imMessage_ = input.readMessage(GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(imMessage_);
                                imMessage_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message is attached to the exception so Builder.mergeFrom can
                // still merge whatever was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are wrapped so this constructor only ever throws
                // InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even an unfinished message handed out through
                // the exception has a built unknown field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        /**
         * Returns the message-type descriptor that the outer class's static initializer takes from
         * index 0 of the file's top-level message types.
         */
        public static final Descriptors.Descriptor
                getDescriptor() {
            return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_descriptor;
        }

        /**
         * Reflection hook binding descriptor fields to the accessor methods named in the table;
         * ensureFieldAccessorsInitialized resolves them once, on first use, against this class and
         * its Builder.
         */
        protected GeneratedMessage.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GhWsRequestMessageOuterClass.GhWsRequestMessage.class, GhWsRequestMessageOuterClass.GhWsRequestMessage.Builder.class);
        }

        /**
         * Read-only view shared by ImRequestMessage and its Builder. Every string field has a
         * plain getter and a Bytes getter; every object field has a getter and an OrBuilder getter
         * that avoids forcing a sub-builder to build.
         */
        public interface ImRequestMessageOrBuilder extends
                MessageOrBuilder {

            boolean hasType();
            /**
             * Falls back to CONFIRM only when the stored number has no ImMessageType constant; an
             * unset field returns whatever constant number 0 maps to.
             */
            GhImMessageObjects.ImMessageType getType();

            boolean hasMessageId();
            String getMessageId();
            /**
             * Returns the UTF-8 encoding that is written to the wire, which may differ from
             * getMessageId's result when the received bytes were not valid UTF-8.
             */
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
        /**
         * Nested message holding the instant-messaging payload: an enum type, five string
         * identifiers and three optional sub-objects. Construction follows the same three paths as
         * the outer message: builder, default instance and parsing constructor.
         */
        public  static final class ImRequestMessage extends
                GeneratedMessage implements
                ImRequestMessageOrBuilder {
            private ImRequestMessage(GeneratedMessage.Builder<?> builder) {
                super(builder);
            }
            /**
             * Default-instance state: type_ 0, every string empty, the three object fields null
             * and no presence bit set. The parsing constructor starts from here too.
             */
            private ImRequestMessage() {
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
            /**
             * Reads one nested message. String and object fields all use wire type 2, so field n
             * has tag n * 8 + 2: field 2 gives 18, field 3 gives 26 and so on up to field 9 giving
             * 74. Ending and unknown-field handling match the outer parsing constructor.
             */
            private ImRequestMessage(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                this();
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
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
                            // Tag 8 is field 1 as a varint; unrecognized numbers go to
                            // unknownFields under field 1 with the presence bit left clear,
                            // exactly as in the outer message.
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
                                // The raw bytes are stored without UTF-8 validation and the String
                                // conversion is deferred to getMessageId, so malformed text does
                                // not make parsing fail. A repeated field 2 simply overwrites the
                                // earlier value.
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
                            // Tag 58 is field 7 (7 << 3 = 56, plus wire type 2). A repeated
                            // occurrence is merged into the earlier text object rather than
                            // replacing it.
                            case 58: {
                                GhImMessageObjects.ImTextObject.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                                    subBuilder = textObject_.toBuilder();
                                }
                                textObject_ = input.readMessage(GhImMessageObjects.ImTextObject.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(textObject_);
                                    textObject_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000040;
                                break;
                            }
                            // Tag 66 is field 8; merging on repetition works as for the text
                            // object.
                            case 66: {
                                GhImMessageObjects.ImMediaObject.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                                    subBuilder = mediaObject_.toBuilder();
                                }
                                mediaObject_ = input.readMessage(GhImMessageObjects.ImMediaObject.PARSER, extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(mediaObject_);
                                    mediaObject_ = subBuilder.buildPartial();
                                }
                                bitField0_ |= 0x00000080;
                                break;
                            }
                            // Tag 74 is field 9; merging on repetition works as for the text
                            // object.
                            case 74: {
                                GhImMessageObjects.ImApplicationObject.Builder subBuilder = null;
                                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                                    subBuilder = applicationObject_.toBuilder();
                                }
                                applicationObject_ = input.readMessage(GhImMessageObjects.ImApplicationObject.PARSER, extensionRegistry);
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
                    // Attaches the partial message so callers can keep the fields read before the
                    // failure.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e).setUnfinishedMessage(this);
                } finally {
                    // Runs on every exit path, so a partial message also has its unknown fields
                    // built.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }
            public static final Descriptors.Descriptor
                    getDescriptor() {
                return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_ImRequestMessage_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_ImRequestMessage_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.class, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder.class);
            }

            /**
             * Presence bits, one per field in field-number order: 0x1 type, 0x2 message_id, 0x4
             * custom_id, 0x8 to_id, 0x10 from_id, 0x20 group_id, 0x40 text_object, 0x80
             * media_object, 0x100 application_object. writeTo, getSerializedSize and equals
             * consult only these bits, not the stored values, to decide what is present.
             */
            private int bitField0_;
            public static final int TYPE_FIELD_NUMBER = 1;
            /**
             * Holds the raw enum number rather than the constant, so getType decides the fallback
             * at read time.
             */
            private int type_;
            public boolean hasType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public GhImMessageObjects.ImMessageType getType() {
                GhImMessageObjects.ImMessageType result = GhImMessageObjects.ImMessageType.valueOf(type_);
                return result == null ? GhImMessageObjects.ImMessageType.CONFIRM : result;
            }

            public static final int MESSAGE_ID_FIELD_NUMBER = 2;
            /**
             * Holds either a String or a ByteString. The getters convert lazily and store the
             * converted form back here; volatile makes such a stored replacement visible to other
             * threads reading the same message.
             */
            private volatile Object messageId_;
            public boolean hasMessageId() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * When the bytes are not valid UTF-8, the decoded String (with replacement characters)
             * is returned but not cached, so getMessageIdBytes still yields the original bytes and
             * writeTo re-emits them unchanged.
             */
            public String getMessageId() {
                Object ref = messageId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = 
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        messageId_ = s;
                    }
                    return s;
                }
            }
            /**
             * Encodes a cached String to UTF-8 and caches the bytes in its place; a later
             * getMessageId decodes them again and, being valid UTF-8, caches the String once more.
             */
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
            /**
             * Same String-or-ByteString caching as messageId_; presence bit 0x4, wire tag 26.
             */
            private volatile Object customId_;
            public boolean hasCustomId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * Caches the decoded String only when the stored bytes are valid UTF-8, as
             * getMessageId does.
             */
            public String getCustomId() {
                Object ref = customId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = 
                            (ByteString) ref;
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
            /**
             * Same String-or-ByteString caching as messageId_; presence bit 0x8, wire tag 34.
             */
            private volatile Object toId_;
            public boolean hasToId() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            public String getToId() {
                Object ref = toId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = 
                            (ByteString) ref;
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
            /**
             * Same String-or-ByteString caching as messageId_; presence bit 0x10, wire tag 42.
             */
            private volatile Object fromId_;
            public boolean hasFromId() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            public String getFromId() {
                Object ref = fromId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = 
                            (ByteString) ref;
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
            /**
             * Same String-or-ByteString caching as messageId_; presence bit 0x20, wire tag 50.
             */
            private volatile Object groupId_;
            public boolean hasGroupId() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            public String getGroupId() {
                Object ref = groupId_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs = 
                            (ByteString) ref;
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
            /**
             * Null in the default instance. Presence is decided by bit 0x40, not by nullness, so
             * an explicitly set but empty text object still counts as present.
             */
            private GhImMessageObjects.ImTextObject textObject_;
            public boolean hasTextObject() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            public GhImMessageObjects.ImTextObject getTextObject() {
                // Never returns null: substitutes the shared default instance, so callers must use
                // hasTextObject to tell an absent object from an empty one.
                return textObject_ == null ? GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
            }
            public GhImMessageObjects.ImTextObjectOrBuilder getTextObjectOrBuilder() {
                return textObject_ == null ? GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
            }

            public static final int MEDIA_OBJECT_FIELD_NUMBER = 8;
            /**
             * Null in the default instance; presence is decided by bit 0x80.
             */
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
            /**
             * Null in the default instance; presence is decided by bit 0x100.
             */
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

            /**
             * Cache for isInitialized: -1 not computed yet, 0 false, 1 true.
             */
            private byte memoizedIsInitialized = -1;
            /**
             * No field of this message is required, so the first call stores 1 and every call
             * returns true.
             */
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Emits only fields whose presence bit is set, in ascending field number, and then the
             * unknown fields. writeString accepts either the String or the ByteString form held in
             * a string field, so no conversion is forced here.
             */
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
                    // writeMessage writes tag 58, then the sub-object's size as a varint length
                    // prefix, then its bytes; it relies on the sub-object's getSerializedSize
                    // agreeing with what it writes.
                    output.writeMessage(7, getTextObject());
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    output.writeMessage(8, getMediaObject());
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    output.writeMessage(9, getApplicationObject());
                }
                // Unknown fields, such as unrecognized enum numbers kept under field 1, always
                // come after the known fields, so a parse and reserialize can order them
                // differently from the original bytes.
                unknownFields.writeTo(output);
            }

            /**
             * Result is cached in the inherited memoizedSize, -1 until first computed. Must add up
             * exactly what writeTo emits, because enclosing messages use it for their length
             * prefix.
             */
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    // Tag byte plus varint of the number: enum number 3 on field 1 costs 1 + 1 = 2
                    // bytes.
                    size += CodedOutputStream
                        .computeEnumSize(1, type_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    // Tag, length varint and UTF-8 bytes: a three-character ASCII message_id costs
                    // 1 + 1 + 3 = 5 bytes.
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

            private static final long serialVersionUID = 0L;
            /**
             * Two messages match when every field has the same presence and, if present, the same
             * value, and their unknown fields match. Strings are compared through getX, so a
             * String form and an equal ByteString form compare equal. Objects of another class go
             * to the library's generic comparison.
             */
            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                  return true;
                }
                if (!(obj instanceof GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage)) {
                    return super.equals(obj);
                }
                GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage other = (GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage) obj;

                boolean result = true;
                result = result && (hasType() == other.hasType());
                if (hasType()) {
                    result = result && type_ == other.type_;
                }
                result = result && (hasMessageId() == other.hasMessageId());
                if (hasMessageId()) {
                    result = result && getMessageId()
                            .equals(other.getMessageId());
                }
                result = result && (hasCustomId() == other.hasCustomId());
                if (hasCustomId()) {
                    result = result && getCustomId()
                            .equals(other.getCustomId());
                }
                result = result && (hasToId() == other.hasToId());
                if (hasToId()) {
                    result = result && getToId()
                            .equals(other.getToId());
                }
                result = result && (hasFromId() == other.hasFromId());
                if (hasFromId()) {
                    result = result && getFromId()
                            .equals(other.getFromId());
                }
                result = result && (hasGroupId() == other.hasGroupId());
                if (hasGroupId()) {
                    result = result && getGroupId()
                            .equals(other.getGroupId());
                }
                result = result && (hasTextObject() == other.hasTextObject());
                if (hasTextObject()) {
                    result = result && getTextObject()
                            .equals(other.getTextObject());
                }
                result = result && (hasMediaObject() == other.hasMediaObject());
                if (hasMediaObject()) {
                    result = result && getMediaObject()
                            .equals(other.getMediaObject());
                }
                result = result && (hasApplicationObject() == other.hasApplicationObject());
                if (hasApplicationObject()) {
                    result = result && getApplicationObject()
                            .equals(other.getApplicationObject());
                }
                result = result && unknownFields.equals(other.unknownFields);
                return result;
            }

            /**
             * The ByteString and byte-array overloads delegate to PARSER and throw on malformed
             * data; the library's initialization check that follows parsing always passes, as
             * nothing here is required.
             */
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            /**
             * parseWithIOException lets stream read errors surface as IOException instead of
             * wrapping them in InvalidProtocolBufferException.
             */
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(InputStream input)
                    throws IOException {
                return GeneratedMessage
                        .parseWithIOException(PARSER, input);
            }
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessage
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }
            /**
             * Reads a varint length prefix first and then exactly that many bytes, so several
             * messages can follow each other on one stream. Returns null when the stream is
             * already at its end.
             */
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseDelimitedFrom(InputStream input)
                    throws IOException {
                return GeneratedMessage
                        .parseDelimitedWithIOException(PARSER, input);
            }
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessage
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return GeneratedMessage
                        .parseWithIOException(PARSER, input);
            }
            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return GeneratedMessage
                        .parseWithIOException(PARSER, input, extensionRegistry);
            }

            /**
             * Builders come from the default instance; toBuilder below gives it an empty Builder
             * without merging anything.
             */
            public Builder newBuilderForType() { return newBuilder(); }
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }
            /**
             * Copies the prototype's present fields into a fresh builder; the prototype itself is
             * not changed.
             */
            public static Builder newBuilder(GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }
            /**
             * For any other instance the new builder is filled by mergeFrom, so only present
             * fields and unknown fields are carried over.
             */
            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(
                    GeneratedMessage.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }
            /**
             * Mutable counterpart that keeps its own field copies and presence bits. buildPartial
             * snapshots them into a new message, so edits made after a build do not show in
             * messages already built. Builders are not meant for use from several threads at once.
             */
            public static final class Builder extends
                    GeneratedMessage.Builder<Builder> implements
                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessageOrBuilder {
                public static final Descriptors.Descriptor
                        getDescriptor() {
                    return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_ImRequestMessage_descriptor;
                }

                protected GeneratedMessage.FieldAccessorTable
                        internalGetFieldAccessorTable() {
                    return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_ImRequestMessage_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.class, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder.class);
                }

                // Construct using GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.newBuilder()
                private Builder() {
                    // Every construction path, with or without a parent, runs this hook.
                    maybeForceBuilderInitialization();
                }

                private Builder(
                        GeneratedMessage.BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }
                /**
                 * alwaysUseFieldBuilders is a library flag that forces the three sub-object field
                 * builders to exist from the start; when it is off, each is created only on the
                 * first getXBuilder call or reflective access.
                 */
                private void maybeForceBuilderInitialization() {
                    if (GeneratedMessage
                                    .alwaysUseFieldBuilders) {
                        getTextObjectFieldBuilder();
                        getMediaObjectFieldBuilder();
                        getApplicationObjectFieldBuilder();
                    }
                }
                /**
                 * Returns the builder to the default-instance state. When a sub-object field
                 * builder exists it is cleared in place rather than dropped, so a sub-builder a
                 * caller already holds stays attached to this builder.
                 */
                public Builder clear() {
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

                public Descriptors.Descriptor
                        getDescriptorForType() {
                    return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_ImRequestMessage_descriptor;
                }

                public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage getDefaultInstanceForType() {
                    return GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.getDefaultInstance();
                }

                /**
                 * build differs from buildPartial only by the isInitialized check, which always
                 * passes here, so it never throws for missing fields.
                 */
                public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage build() {
                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                /**
                 * Presence bits are transferred one by one into a fresh int while values are
                 * copied regardless of presence; only the copied bits decide what hasX reports and
                 * what writeTo emits.
                 */
                public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage buildPartial() {
                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage result = new GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage(this);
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
                    // Once a field builder exists it owns the value and textObject_ is null, so
                    // the result takes the field builder's build() instead.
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
                    // Set last, after every value is in place.
                    result.bitField0_ = to_bitField0_;
                    // Marks the builder as built, so the next change reports to a parent builder
                    // again.
                    onBuilt();
                    return result;
                }

                /**
                 * A message of the same class takes the typed path below; anything else goes to
                 * the library's reflective merge, which copies fields by descriptor.
                 */
                public Builder mergeFrom(Message other) {
                    if (other instanceof GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage) {
                        return mergeFrom((GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage)other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                /**
                 * Copies only fields present in other: strings and the enum overwrite, while
                 * sub-objects merge field by field through mergeX. Example: this builder has to_id
                 * set and other sets only from_id; afterwards both are set, with to_id unchanged.
                 * Merging the default instance returns at once.
                 */
                public Builder mergeFrom(GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage other) {
                    if (other == GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.getDefaultInstance()) return this;
                    if (other.hasType()) {
                        setType(other.getType());
                    }
                    if (other.hasMessageId()) {
                        bitField0_ |= 0x00000002;
                        // Takes the stored form, String or ByteString, as is, so no conversion
                        // happens during the merge.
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
                    // Unknown fields from other are combined with this builder's own rather than
                    // replacing them.
                    this.mergeUnknownFields(other.unknownFields);
                    onChanged();
                    return this;
                }

                /**
                 * Always true, matching the message's isInitialized, since no field is required.
                 */
                public final boolean isInitialized() {
                    return true;
                }

                /**
                 * Parses into a separate message and merges it in the finally block, so on
                 * malformed input the fields read before the error are still merged into this
                 * builder; the underlying IOException is then rethrown unwrapped.
                 */
                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }
                /**
                 * Builder-side presence bits, laid out as in the message.
                 */
                private int bitField0_;

                /**
                 * Raw enum number; starts at 0 with its presence bit clear.
                 */
                private int type_ = 0;
                public boolean hasType() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }
                public GhImMessageObjects.ImMessageType getType() {
                    GhImMessageObjects.ImMessageType result = GhImMessageObjects.ImMessageType.valueOf(type_);
                    return result == null ? GhImMessageObjects.ImMessageType.CONFIRM : result;
                }
                /**
                 * Stores the constant's number and sets bit 0x1. Null is rejected; clearType is
                 * the way to mark the field absent.
                 */
                public Builder setType(GhImMessageObjects.ImMessageType value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000001;
                    type_ = value.getNumber();
                    onChanged();
                    return this;
                }
                /**
                 * Resets both the bit and the stored number, so a later getType sees the same
                 * value as in a fresh builder.
                 */
                public Builder clearType() {
                    bitField0_ = (bitField0_ & ~0x00000001);
                    type_ = 0;
                    onChanged();
                    return this;
                }

                /**
                 * Not volatile, unlike the message's field; holds a String or ByteString with the
                 * same lazy conversion and caching.
                 */
                private Object messageId_ = "";
                public boolean hasMessageId() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }
                public String getMessageId() {
                    Object ref = messageId_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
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
                /**
                 * Rejects null with NullPointerException before touching any state, so a failed
                 * call leaves the builder unchanged.
                 */
                public Builder setMessageId(
                        String value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
                    messageId_ = value;
                    onChanged();
                    return this;
                }
                /**
                 * Takes the default instance's value so the field reads exactly as in a fresh
                 * builder.
                 */
                public Builder clearMessageId() {
                    bitField0_ = (bitField0_ & ~0x00000002);
                    messageId_ = getDefaultInstance().getMessageId();
                    onChanged();
                    return this;
                }
                /**
                 * Stores the bytes without UTF-8 checking; getMessageId later decodes them and
                 * caches the String only if they are valid.
                 */
                public Builder setMessageIdBytes(
                        ByteString value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
                    messageId_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Same String-or-ByteString handling as messageId_; presence bit 0x4.
                 */
                private Object customId_ = "";
                public boolean hasCustomId() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }
                public String getCustomId() {
                    Object ref = customId_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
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
                public Builder setCustomId(
                        String value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    // Sets the presence bit only after the null check has passed.
    bitField0_ |= 0x00000004;
                    customId_ = value;
                    onChanged();
                    return this;
                }
                public Builder clearCustomId() {
                    bitField0_ = (bitField0_ & ~0x00000004);
                    customId_ = getDefaultInstance().getCustomId();
                    onChanged();
                    return this;
                }
                public Builder setCustomIdBytes(
                        ByteString value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
                    customId_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Same String-or-ByteString handling as messageId_; presence bit 0x8.
                 */
                private Object toId_ = "";
                public boolean hasToId() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }
                public String getToId() {
                    Object ref = toId_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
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
                public Builder setToId(
                        String value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
                    toId_ = value;
                    onChanged();
                    return this;
                }
                public Builder clearToId() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    toId_ = getDefaultInstance().getToId();
                    onChanged();
                    return this;
                }
                public Builder setToIdBytes(
                        ByteString value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000008;
                    toId_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Same String-or-ByteString handling as messageId_; presence bit 0x10.
                 */
                private Object fromId_ = "";
                public boolean hasFromId() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }
                public String getFromId() {
                    Object ref = fromId_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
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
                public Builder setFromId(
                        String value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000010;
                    fromId_ = value;
                    onChanged();
                    return this;
                }
                public Builder clearFromId() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    fromId_ = getDefaultInstance().getFromId();
                    onChanged();
                    return this;
                }
                public Builder setFromIdBytes(
                        ByteString value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000010;
                    fromId_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * Same String-or-ByteString handling as messageId_; presence bit 0x20.
                 */
                private Object groupId_ = "";
                public boolean hasGroupId() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }
                public String getGroupId() {
                    Object ref = groupId_;
                    if (!(ref instanceof String)) {
                        ByteString bs =
                                (ByteString) ref;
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
                public Builder setGroupId(
                        String value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000020;
                    groupId_ = value;
                    onChanged();
                    return this;
                }
                public Builder clearGroupId() {
                    bitField0_ = (bitField0_ & ~0x00000020);
                    groupId_ = getDefaultInstance().getGroupId();
                    onChanged();
                    return this;
                }
                public Builder setGroupIdBytes(
                        ByteString value) {
                    if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000020;
                    groupId_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * At most one of this field and textObjectBuilder_ holds the value: once the field
                 * builder exists, this is set to null and every accessor goes through the field
                 * builder.
                 */
                private GhImMessageObjects.ImTextObject textObject_ = null;
                private SingleFieldBuilder<
                        GhImMessageObjects.ImTextObject, GhImMessageObjects.ImTextObject.Builder, GhImMessageObjects.ImTextObjectOrBuilder> textObjectBuilder_;
                public boolean hasTextObject() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }
                /**
                 * Reads from the field builder when it exists, otherwise from textObject_,
                 * substituting the default instance for null.
                 */
                public GhImMessageObjects.ImTextObject getTextObject() {
                    if (textObjectBuilder_ == null) {
                        return textObject_ == null ? GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
                    } else {
                        return textObjectBuilder_.getMessage();
                    }
                }
                /**
                 * Replaces the whole sub-object rather than merging it. In the direct path null is
                 * rejected here; once a field builder exists the value is handed to it instead.
                 */
                public Builder setTextObject(GhImMessageObjects.ImTextObject value) {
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
                /**
                 * Builds builderForValue right away, so later edits to that builder do not reach
                 * this one.
                 */
                public Builder setTextObject(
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
                /**
                 * Merges only when a non-default text object is already present; otherwise value
                 * is taken as it stands. Example: an existing object with one field set, merged
                 * with a value setting another, ends up with both set. Bit 0x40 is set in every
                 * case.
                 */
                public Builder mergeTextObject(GhImMessageObjects.ImTextObject value) {
                    if (textObjectBuilder_ == null) {
                        if (((bitField0_ & 0x00000040) == 0x00000040) &&
                                textObject_ != null &&
                                textObject_ != GhImMessageObjects.ImTextObject.getDefaultInstance()) {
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
                /**
                 * Clears the value in place when a field builder exists, keeping handed-out
                 * sub-builders attached, then clears bit 0x40.
                 */
                public Builder clearTextObject() {
                    if (textObjectBuilder_ == null) {
                        textObject_ = null;
                        onChanged();
                    } else {
                        textObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000040);
                    return this;
                }
                /**
                 * Sets bit 0x40 even if the returned builder is never edited, so an empty text
                 * object will then be serialized. The builder is live: edits through it show in
                 * getTextObject and in buildPartial.
                 */
                public GhImMessageObjects.ImTextObject.Builder getTextObjectBuilder() {
                    bitField0_ |= 0x00000040;
                    onChanged();
                    return getTextObjectFieldBuilder().getBuilder();
                }
                /**
                 * Returns a read view without creating a field builder.
                 */
                public GhImMessageObjects.ImTextObjectOrBuilder getTextObjectOrBuilder() {
                    if (textObjectBuilder_ != null) {
                        return textObjectBuilder_.getMessageOrBuilder();
                    } else {
                        return textObject_ == null ?
                                GhImMessageObjects.ImTextObject.getDefaultInstance() : textObject_;
                    }
                }
                /**
                 * Created lazily from the current value, after which ownership passes to it and
                 * textObject_ is set to null so there is one source of truth. isClean() tells it
                 * whether its changes must be reported to this builder.
                 */
                private SingleFieldBuilder<
                        GhImMessageObjects.ImTextObject, GhImMessageObjects.ImTextObject.Builder, GhImMessageObjects.ImTextObjectOrBuilder> 
                        getTextObjectFieldBuilder() {
                    if (textObjectBuilder_ == null) {
                        textObjectBuilder_ = new SingleFieldBuilder<
                                GhImMessageObjects.ImTextObject, GhImMessageObjects.ImTextObject.Builder, GhImMessageObjects.ImTextObjectOrBuilder>(
                                        getTextObject(),
                                        getParentForChildren(),
                                        isClean());
                        textObject_ = null;
                    }
                    return textObjectBuilder_;
                }

                /**
                 * Paired with mediaObjectBuilder_ exactly as textObject_ is with its field
                 * builder; presence bit 0x80.
                 */
                private GhImMessageObjects.ImMediaObject mediaObject_ = null;
                private SingleFieldBuilder<
                        GhImMessageObjects.ImMediaObject, GhImMessageObjects.ImMediaObject.Builder, GhImMessageObjects.ImMediaObjectOrBuilder> mediaObjectBuilder_;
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
                public Builder setMediaObject(GhImMessageObjects.ImMediaObject value) {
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
                public Builder setMediaObject(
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
                /**
                 * Merges into an existing non-default media object, otherwise takes value as it
                 * stands; sets bit 0x80 either way.
                 */
                public Builder mergeMediaObject(GhImMessageObjects.ImMediaObject value) {
                    if (mediaObjectBuilder_ == null) {
                        if (((bitField0_ & 0x00000080) == 0x00000080) &&
                                mediaObject_ != null &&
                                mediaObject_ != GhImMessageObjects.ImMediaObject.getDefaultInstance()) {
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
                public Builder clearMediaObject() {
                    if (mediaObjectBuilder_ == null) {
                        mediaObject_ = null;
                        onChanged();
                    } else {
                        mediaObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000080);
                    return this;
                }
                /**
                 * Sets bit 0x80 even if the returned sub-builder is never edited.
                 */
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
                /**
                 * Created on first use from the current value; mediaObject_ is then nulled so only
                 * the field builder holds it.
                 */
                private SingleFieldBuilder<
                        GhImMessageObjects.ImMediaObject, GhImMessageObjects.ImMediaObject.Builder, GhImMessageObjects.ImMediaObjectOrBuilder> 
                        getMediaObjectFieldBuilder() {
                    if (mediaObjectBuilder_ == null) {
                        mediaObjectBuilder_ = new SingleFieldBuilder<
                                GhImMessageObjects.ImMediaObject, GhImMessageObjects.ImMediaObject.Builder, GhImMessageObjects.ImMediaObjectOrBuilder>(
                                        getMediaObject(),
                                        getParentForChildren(),
                                        isClean());
                        mediaObject_ = null;
                    }
                    return mediaObjectBuilder_;
                }

                /**
                 * Paired with applicationObjectBuilder_ exactly as textObject_ is with its field
                 * builder; presence bit 0x100.
                 */
                private GhImMessageObjects.ImApplicationObject applicationObject_ = null;
                private SingleFieldBuilder<
                        GhImMessageObjects.ImApplicationObject, GhImMessageObjects.ImApplicationObject.Builder, GhImMessageObjects.ImApplicationObjectOrBuilder> applicationObjectBuilder_;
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
                public Builder setApplicationObject(GhImMessageObjects.ImApplicationObject value) {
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
                public Builder setApplicationObject(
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
                /**
                 * Merges into an existing non-default application object, otherwise takes value as
                 * it stands; sets bit 0x100 either way.
                 */
                public Builder mergeApplicationObject(GhImMessageObjects.ImApplicationObject value) {
                    if (applicationObjectBuilder_ == null) {
                        if (((bitField0_ & 0x00000100) == 0x00000100) &&
                                applicationObject_ != null &&
                                applicationObject_ != GhImMessageObjects.ImApplicationObject.getDefaultInstance()) {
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
                public Builder clearApplicationObject() {
                    if (applicationObjectBuilder_ == null) {
                        applicationObject_ = null;
                        onChanged();
                    } else {
                        applicationObjectBuilder_.clear();
                    }
                    bitField0_ = (bitField0_ & ~0x00000100);
                    return this;
                }
                /**
                 * Sets bit 0x100 even if the returned sub-builder is never edited.
                 */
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
                /**
                 * Created on first use from the current value; applicationObject_ is then nulled
                 * so only the field builder holds it.
                 */
                private SingleFieldBuilder<
                        GhImMessageObjects.ImApplicationObject, GhImMessageObjects.ImApplicationObject.Builder, GhImMessageObjects.ImApplicationObjectOrBuilder> 
                        getApplicationObjectFieldBuilder() {
                    if (applicationObjectBuilder_ == null) {
                        applicationObjectBuilder_ = new SingleFieldBuilder<
                                GhImMessageObjects.ImApplicationObject, GhImMessageObjects.ImApplicationObject.Builder, GhImMessageObjects.ImApplicationObjectOrBuilder>(
                                        getApplicationObject(),
                                        getParentForChildren(),
                                        isClean());
                        applicationObject_ = null;
                    }
                    return applicationObjectBuilder_;
                }

            }

            /**
             * Shared all-absent instance returned by getDefaultInstance and by getters of absent
             * ImRequestMessage fields; newBuilder also starts from it.
             */
            private static final GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage();
            }

            public static GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Marked deprecated as a public field in favour of parser(); both return this same
             * instance. parsePartialFrom just runs the parsing constructor, and the inherited
             * parseFrom variants add the initialization check.
             */
            @Deprecated public static final Parser<ImRequestMessage>
                    PARSER = new AbstractParser<ImRequestMessage>() {
                public ImRequestMessage parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                        return new ImRequestMessage(input, extensionRegistry);
                }
            };

            public static Parser<ImRequestMessage> parser() {
                return PARSER;
            }

            @Override
            public Parser<ImRequestMessage> getParserForType() {
                return PARSER;
            }

            public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

        }

        /**
         * Presence bits: 0x1 for type, 0x2 for imMessage.
         */
        private int bitField0_;
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Raw enum number, kept as an int so unrecognized values never reach it and getType
         * chooses the fallback.
         */
        private int type_;
        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public GhImMessageObjects.MessageType getType() {
            GhImMessageObjects.MessageType result = GhImMessageObjects.MessageType.valueOf(type_);
            return result == null ? GhImMessageObjects.MessageType.APP : result;
        }

        public static final int IM_MESSAGE_FIELD_NUMBER = 4;
        /**
         * Null in the default instance; presence is decided by bit 0x2, so an explicitly set empty
         * ImRequestMessage still counts as present.
         */
        private GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage imMessage_;
        public boolean hasImMessage() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage getImMessage() {
            return imMessage_ == null ? GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.getDefaultInstance() : imMessage_;
        }
        public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessageOrBuilder getImMessageOrBuilder() {
            return imMessage_ == null ? GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.getDefaultInstance() : imMessage_;
        }

        private byte memoizedIsInitialized = -1;
        /**
         * No field of this message is required, so the first call caches 1 and every call returns
         * true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes field 1 and then field 4 when their bits are set, followed by unknown fields. The
         * nested message is written with a length prefix taken from its getSerializedSize.
         */
        public void writeTo(CodedOutputStream output)
                                                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(4, getImMessage());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize after the first call. Example: type set with enum number 1 and an
         * ImRequestMessage of 5 bytes gives 2 + (1 tag + 1 length + 5) = 9.
         */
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
                    .computeMessageSize(4, getImMessage());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Equal when type and imMessage have the same presence and, if present, the same value,
         * and the unknown fields match; the nested comparison uses ImRequestMessage.equals.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
              return true;
            }
            if (!(obj instanceof GhWsRequestMessageOuterClass.GhWsRequestMessage)) {
                return super.equals(obj);
            }
            GhWsRequestMessageOuterClass.GhWsRequestMessage other = (GhWsRequestMessageOuterClass.GhWsRequestMessage) obj;

            boolean result = true;
            result = result && (hasType() == other.hasType());
            if (hasType()) {
                result = result && type_ == other.type_;
            }
            result = result && (hasImMessage() == other.hasImMessage());
            if (hasImMessage()) {
                result = result && getImMessage()
                        .equals(other.getImMessage());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * The ByteString and byte-array overloads throw InvalidProtocolBufferException on
         * malformed data; the initialization check that follows always passes.
         */
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then that many bytes; returns null when the stream is
         * already at its end.
         */
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhWsRequestMessageOuterClass.GhWsRequestMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Builders start from the default instance, whose toBuilder returns an empty Builder.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(GhWsRequestMessageOuterClass.GhWsRequestMessage prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * For any other instance the new builder is filled by mergeFrom, carrying over present
         * fields and unknown fields.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Mutable counterpart of the outer message. Holds type_ and either imMessage_ or a lazily
         * created field builder, never both, with presence bits that buildPartial copies into the
         * new message.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                GhWsRequestMessageOuterClass.GhWsRequestMessageOrBuilder {
            public static final Descriptors.Descriptor
                    getDescriptor() {
                return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhWsRequestMessageOuterClass.GhWsRequestMessage.class, GhWsRequestMessageOuterClass.GhWsRequestMessage.Builder.class);
            }

            // Construct using GhWsRequestMessageOuterClass.GhWsRequestMessage.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * When the library flag is set, the imMessage field builder is created up front
             * instead of on first use.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage
                                .alwaysUseFieldBuilders) {
                    getImMessageFieldBuilder();
                }
            }
            /**
             * Resets type and imMessage with their bits; an existing imMessage field builder is
             * cleared in place so a sub-builder already handed out stays attached.
             */
            public Builder clear() {
                super.clear();
                type_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                if (imMessageBuilder_ == null) {
                    imMessage_ = null;
                } else {
                    imMessageBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            public Descriptors.Descriptor
                    getDescriptorForType() {
                return GhWsRequestMessageOuterClass.internal_static_GhWsRequestMessage_descriptor;
            }

            public GhWsRequestMessageOuterClass.GhWsRequestMessage getDefaultInstanceForType() {
                return GhWsRequestMessageOuterClass.GhWsRequestMessage.getDefaultInstance();
            }

            /**
             * The isInitialized check always passes here, so build behaves like buildPartial.
             */
            public GhWsRequestMessageOuterClass.GhWsRequestMessage build() {
                GhWsRequestMessageOuterClass.GhWsRequestMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both presence bits and the values regardless of presence; a live imMessage
             * field builder is built into the result.
             */
            public GhWsRequestMessageOuterClass.GhWsRequestMessage buildPartial() {
                GhWsRequestMessageOuterClass.GhWsRequestMessage result = new GhWsRequestMessageOuterClass.GhWsRequestMessage(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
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

            public Builder mergeFrom(Message other) {
                if (other instanceof GhWsRequestMessageOuterClass.GhWsRequestMessage) {
                    return mergeFrom((GhWsRequestMessageOuterClass.GhWsRequestMessage)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A present type overwrites this builder's type; a present imMessage merges field by
             * field into the existing one through mergeImMessage. Unknown fields are combined.
             */
            public Builder mergeFrom(GhWsRequestMessageOuterClass.GhWsRequestMessage other) {
                if (other == GhWsRequestMessageOuterClass.GhWsRequestMessage.getDefaultInstance()) return this;
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasImMessage()) {
                    mergeImMessage(other.getImMessage());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses into a separate message and merges it in finally, so data read before an
             * error still reaches this builder before the IOException is rethrown.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GhWsRequestMessageOuterClass.GhWsRequestMessage parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GhWsRequestMessageOuterClass.GhWsRequestMessage) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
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
            /**
             * Stores the constant's number and sets bit 0x1; null is rejected, and clearType marks
             * the field absent.
             */
            public Builder setType(GhImMessageObjects.MessageType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                type_ = value.getNumber();
                onChanged();
                return this;
            }
            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = 0;
                onChanged();
                return this;
            }

            /**
             * At most one of this field and imMessageBuilder_ holds the value; once the field
             * builder exists this is null and accessors go through it.
             */
            private GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage imMessage_ = null;
            private SingleFieldBuilder<
                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessageOrBuilder> imMessageBuilder_;
            public boolean hasImMessage() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage getImMessage() {
                if (imMessageBuilder_ == null) {
                    return imMessage_ == null ? GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.getDefaultInstance() : imMessage_;
                } else {
                    return imMessageBuilder_.getMessage();
                }
            }
            /**
             * Replaces the whole nested message; null is rejected in the direct path, while with a
             * field builder the value is handed to it.
             */
            public Builder setImMessage(GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage value) {
                if (imMessageBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    imMessage_ = value;
                    onChanged();
                } else {
                    imMessageBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * Builds builderForValue right away, so later edits to it do not reach this builder.
             */
            public Builder setImMessage(
                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder builderForValue) {
                if (imMessageBuilder_ == null) {
                    imMessage_ = builderForValue.build();
                    onChanged();
                } else {
                    imMessageBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * Merges into an existing non-default ImRequestMessage through its Builder.mergeFrom,
             * so strings from value overwrite while sub-objects merge; otherwise value is taken as
             * it stands. Bit 0x2 is set in every case.
             */
            public Builder mergeImMessage(GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage value) {
                if (imMessageBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002) &&
                            imMessage_ != null &&
                            imMessage_ != GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.getDefaultInstance()) {
                        imMessage_ =
                            GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.newBuilder(imMessage_).mergeFrom(value).buildPartial();
                    } else {
                        imMessage_ = value;
                    }
                    onChanged();
                } else {
                    imMessageBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }
            /**
             * Clears the value in place when a field builder exists, then clears bit 0x2.
             */
            public Builder clearImMessage() {
                if (imMessageBuilder_ == null) {
                    imMessage_ = null;
                    onChanged();
                } else {
                    imMessageBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }
            /**
             * Sets bit 0x2 even if the returned builder is never edited, so an empty
             * ImRequestMessage will then be serialized. Edits through the returned builder show up
             * in this builder.
             */
            public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder getImMessageBuilder() {
                bitField0_ |= 0x00000002;
                onChanged();
                return getImMessageFieldBuilder().getBuilder();
            }
            /**
             * Returns a read view without creating the field builder.
             */
            public GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessageOrBuilder getImMessageOrBuilder() {
                if (imMessageBuilder_ != null) {
                    return imMessageBuilder_.getMessageOrBuilder();
                } else {
                    return imMessage_ == null ?
                            GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.getDefaultInstance() : imMessage_;
                }
            }
            /**
             * Created on first use from the current value; imMessage_ is then set to null so the
             * field builder is the only holder. isClean() says whether its changes must be
             * reported here.
             */
            private SingleFieldBuilder<
                    GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessageOrBuilder> 
                    getImMessageFieldBuilder() {
                if (imMessageBuilder_ == null) {
                    imMessageBuilder_ = new SingleFieldBuilder<
                            GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessage.Builder, GhWsRequestMessageOuterClass.GhWsRequestMessage.ImRequestMessageOrBuilder>(
                                    getImMessage(),
                                    getParentForChildren(),
                                    isClean());
                    imMessage_ = null;
                }
                return imMessageBuilder_;
            }

        }

        /**
         * Shared all-absent instance used by getDefaultInstance, newBuilder and the merge shortcut
         * in Builder.mergeFrom.
         */
        private static final GhWsRequestMessageOuterClass.GhWsRequestMessage DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GhWsRequestMessageOuterClass.GhWsRequestMessage();
        }

        public static GhWsRequestMessageOuterClass.GhWsRequestMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Marked deprecated as a public field in favour of parser(); both return this same
         * instance, whose parsePartialFrom runs the parsing constructor.
         */
        @Deprecated public static final Parser<GhWsRequestMessage>
                PARSER = new AbstractParser<GhWsRequestMessage>() {
            public GhWsRequestMessage parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                    return new GhWsRequestMessage(input, extensionRegistry);
            }
        };

        public static Parser<GhWsRequestMessage> parser() {
            return PARSER;
        }

        @Override
        public Parser<GhWsRequestMessage> getParserForType() {
            return PARSER;
        }

        public GhWsRequestMessageOuterClass.GhWsRequestMessage getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Assigned once in the static block below; read by the nested classes' getDescriptor and
     * internalGetFieldAccessorTable methods.
     */
    private static final Descriptors.Descriptor
        internal_static_GhWsRequestMessage_descriptor;
    private static final 
        GeneratedMessage.FieldAccessorTable
            internal_static_GhWsRequestMessage_fieldAccessorTable;
    private static final Descriptors.Descriptor
        internal_static_GhWsRequestMessage_ImRequestMessage_descriptor;
    private static final 
        GeneratedMessage.FieldAccessorTable
            internal_static_GhWsRequestMessage_ImRequestMessage_fieldAccessorTable;

    /**
     * Returns the file descriptor set by the assigner callback in the static block.
     */
    public static Descriptors.FileDescriptor
            getDescriptor() {
        return descriptor;
    }
    /**
     * Not final because it is assigned from inside the assigner callback rather than directly in
     * the static block.
     */
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized form of the file's descriptor, split across string literals. It must stay
        // consistent with the field numbers, types and nesting implemented above, because
        // reflection and the accessor tables are built from it.
        String[] descriptorData = {
            "\n\033gh_ws_request_message.proto\032\033gh_im_mes" +
            "sage_objects.proto\"\362\002\n\022GhWsRequestMessag" +
            "e\022\032\n\004type\030\001 \001(\0162\014.MessageType\0228\n\nim_mess" +
            "age\030\004 \001(\0132$.GhWsRequestMessage.ImRequest" +
            "Message\032\205\002\n\020ImRequestMessage\022\034\n\004type\030\001 \001" +
            "(\0162\016.ImMessageType\022\022\n\nmessage_id\030\002 \001(\t\022\021" +
            "\n\tcustom_id\030\003 \001(\t\022\r\n\005to_id\030\004 \001(\t\022\017\n\007from" +
            "_id\030\005 \001(\t\022\020\n\010group_id\030\006 \001(\t\022\"\n\013text_obje" +
            "ct\030\007 \001(\0132\r.ImTextObject\022$\n\014media_object\030" +
            "\010 \001(\0132\016.ImMediaObject\0220\n\022application_obj",
            "ect\030\t \001(\0132\024.ImApplicationObjectB\'\n%com.o" +
            "bsarix.agbuser.business.protobuf"
        };
        // Callback through which the library hands back the built file descriptor; it is stored in
        // descriptor, and returning null means no extension registry needs filling.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds and cross-links the file descriptor from the serialized data. The dependency
        // array supplies GhImMessageObjects' descriptor so the enum and sub-object field types
        // resolve, and obtaining it here forces that class's static initialization first.
        Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {
                    GhImMessageObjects.getDescriptor(),
                }, assigner);
        // Takes index 0 of the file's top-level message types as the outer message's descriptor.
        internal_static_GhWsRequestMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
        // The names are the field names in camel case, in field-number order; the library derives
        // accessor method names from them, such as getType and getImMessage, so they must match
        // the methods defined above.
        internal_static_GhWsRequestMessage_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
                internal_static_GhWsRequestMessage_descriptor,
                new String[] { "Type", "ImMessage", });
        // The nested message is index 0 among the outer descriptor's nested types.
        internal_static_GhWsRequestMessage_ImRequestMessage_descriptor =
            internal_static_GhWsRequestMessage_descriptor.getNestedTypes().get(0);
        // Nine names, one per field of the nested message in field-number order; each must match
        // an accessor pair defined in ImRequestMessage and its Builder.
        internal_static_GhWsRequestMessage_ImRequestMessage_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
                internal_static_GhWsRequestMessage_ImRequestMessage_descriptor,
                new String[] { "Type", "MessageId", "CustomId", "ToId", "FromId", "GroupId", "TextObject", "MediaObject", "ApplicationObject", });
        GhImMessageObjects.getDescriptor();
    }

}
