/*
 * Protocol buffer types for chat payloads, built on the full GeneratedMessage runtime. Two
 * top-level enums number the message kinds and subtypes, and four immutable messages carry an
 * application action, a text body, a media attachment and an application payload. A message is
 * read either through its static parseFrom family, which runs a private stream constructor, or
 * assembled through its Builder, whose buildPartial copies values and presence bits into a new
 * instance. The static block at the end builds the file descriptor, and every getDescriptor call
 * and field accessor table reads from it, so reflection works only after class initialization has
 * run that block.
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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;


public final class GhImMessageObjects {
    /**
     * The constructor is private so the outer class only serves as a namespace for the nested
     * types.
     */
    private GhImMessageObjects() {}
    /**
     * No extensions are declared in this file, so registering into a lite registry adds nothing.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Widens to the lite overload, which is empty, so this call also leaves the registry
     * unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }
    /**
     * Top-level kind of a message. Wire numbers come from the constructor argument, not the
     * ordinal, so inserting a constant must keep each existing number.
     */
    public enum MessageType
            implements ProtocolMessageEnum {
        APP(0),
        IM(1),
        ;

        /**
         * Compile-time constants for switch labels, since getNumber cannot be used as a case
         * label.
         */
        public static final int APP_VALUE = 0;
        public static final int IM_VALUE = 1;

        public final int getNumber() {
            return value;
        }

        /**
         * Deprecated alias that returns null for an unknown number, exactly like forNumber.
         */
        @Deprecated
        public static MessageType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a wire number back to a constant. Any number other than 0 or 1 yields null rather
         * than an exception, so callers must null-check; for example, forNumber(2) returns null.
         */
        public static MessageType forNumber(int value) {
            switch (value) {
                case 0: return APP;
                case 1: return IM;
                default: return null;
            }
        }

        /**
         * Lets the runtime map numbers to constants without reflection.
         */
        public static Internal.EnumLiteMap<MessageType>
                internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Anonymous map that delegates to forNumber, so it gives the same null result for unknown
         * numbers.
         */
        private static final Internal.EnumLiteMap<
                MessageType> internalValueMap =
                    new Internal.EnumLiteMap<MessageType>() {
                        public MessageType findValueByNumber(int number) {
                            return MessageType.forNumber(number);
                        }
                    };

        /**
         * Indexes the descriptor's value list by ordinal, which is correct only while the
         * constants are declared in the descriptor's value order.
         */
        public final Descriptors.EnumValueDescriptor
                getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
        /**
         * Same descriptor as the static getDescriptor, reachable through an instance.
         */
        public final Descriptors.EnumDescriptor
                getDescriptorForType() {
            return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
                getDescriptor() {
            // Top-level enum 0 of the file descriptor; ImMessageType is enum 1, so a change to the
            // enum order in the descriptor shifts these lookups.
            return GhImMessageObjects.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached copy of values(), so valueOf below does not allocate a new array on each call.
         */
        private static final MessageType[] VALUES = values();

        public static MessageType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Rejects a value descriptor from another enum, whose index would otherwise pick an
            // unrelated constant here.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
            }
            // The descriptor index equals the ordinal; for example, the descriptor for IM has
            // index 1 and maps to VALUES[1].
            return VALUES[desc.getIndex()];
        }

        private final int value;

        private MessageType(int value) {
            this.value = value;
        }

    }

    /**
     * Subtype of a chat message, numbered 0 to 5 in declaration order.
     */
    public enum ImMessageType
            implements ProtocolMessageEnum {
        CONFIRM(0),
        TEXT(1),
        MEDIA(2),
        REPEAL(3),
        SYSTEM(4),
        APPLICATION(5),
        ;

        /**
         * Compile-time numbers matching each constant, for use in switch labels over raw ints.
         */
        public static final int CONFIRM_VALUE = 0;
        public static final int TEXT_VALUE = 1;
        public static final int MEDIA_VALUE = 2;
        public static final int REPEAL_VALUE = 3;
        public static final int SYSTEM_VALUE = 4;
        public static final int APPLICATION_VALUE = 5;

        public final int getNumber() {
            return value;
        }

        /**
         * Deprecated alias for forNumber, null on unknown numbers.
         */
        @Deprecated
        public static ImMessageType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Same contract as MessageType.forNumber: 0 to 5 map to the constants in order, and
         * anything else, such as -1 or 6, returns null.
         */
        public static ImMessageType forNumber(int value) {
            switch (value) {
                case 0: return CONFIRM;
                case 1: return TEXT;
                case 2: return MEDIA;
                case 3: return REPEAL;
                case 4: return SYSTEM;
                case 5: return APPLICATION;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<ImMessageType>
                internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegating map like the one in MessageType, null for any number outside 0 to 5.
         */
        private static final Internal.EnumLiteMap<
                ImMessageType> internalValueMap =
                    new Internal.EnumLiteMap<ImMessageType>() {
                        public ImMessageType findValueByNumber(int number) {
                            return ImMessageType.forNumber(number);
                        }
                    };

        public final Descriptors.EnumValueDescriptor
                getValueDescriptor() {
            // Ordinal lookup, correct while declaration order matches the descriptor's value
            // order.
            return getDescriptor().getValues().get(ordinal());
        }
        public final Descriptors.EnumDescriptor
                getDescriptorForType() {
            return getDescriptor();
        }
        public static final Descriptors.EnumDescriptor
                getDescriptor() {
            // Second top-level enum of the file, hence index 1.
            return GhImMessageObjects.getDescriptor().getEnumTypes().get(1);
        }

        /**
         * Cached constants, indexed by descriptor position in valueOf below.
         */
        private static final ImMessageType[] VALUES = values();

        public static ImMessageType valueOf(
                Descriptors.EnumValueDescriptor desc) {
            // Same guard as in MessageType: a value from ImMediaType or MessageType would
            // otherwise index this array wrongly.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
            }
            // For example, the descriptor for MEDIA has index 2 and returns VALUES[2].
            return VALUES[desc.getIndex()];
        }

        private final int value;

        private ImMessageType(int value) {
            this.value = value;
        }

    }

    /**
     * Read-only view shared by ApplicationObject and its Builder, so code can read the action from
     * either.
     */
    public interface ApplicationObjectOrBuilder extends
            MessageOrBuilder {

        boolean hasAction();
        int getAction();
    }
    /**
     * Immutable message with one optional int32 field, action, numbered 1. Presence lives in bit
     * 0x01 of bitField0_, so a message whose action was set to 0 differs from one where it was
     * never set: hasAction is true only for the first.
     */
    public  static final class ApplicationObject extends
            GeneratedMessage implements
            ApplicationObjectOrBuilder {
        /**
         * Used by buildPartial, which then writes the value and presence bits straight into the
         * new object.
         */
        private ApplicationObject(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }
        /**
         * Default-state constructor, used for DEFAULT_INSTANCE and as the first step of parsing;
         * action starts at 0 with no presence bit.
         */
        private ApplicationObject() {
            action_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        private ApplicationObject(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                // Reads tag by tag until the input is used up. readTag returns 0 at end of input,
                // and parseUnknownField returns false on an end-group tag; either one stops the
                // loop.
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // The default label sits before the numbered case, but a Java switch still
                        // matches case 8 by value. Any other tag is kept in unknownFields, so it
                        // survives re-serialization.
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                                                          extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint int32. A
                        // repeated tag simply overwrites action_, so the last value in the input
                        // wins.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            action_ = input.readInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching this half-filled object lets a caller recover whatever was read before
                // the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is wrapped, so the constructor only ever throws
                // InvalidProtocolBufferException, still carrying the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even an unfinished message attached to an
                // exception has a built unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
                getDescriptor() {
            // Message descriptor 0 of the file, assigned in the static block at the bottom.
            return GhImMessageObjects.internal_static_ApplicationObject_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable
                internalGetFieldAccessorTable() {
            // Binds the reflection table to the concrete message and Builder classes on first use;
            // later calls find it already initialized.
            return GhImMessageObjects.internal_static_ApplicationObject_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GhImMessageObjects.ApplicationObject.class, GhImMessageObjects.ApplicationObject.Builder.class);
        }

        /**
         * Presence word; bit 0x01 marks action as set.
         */
        private int bitField0_;
        public static final int ACTION_FIELD_NUMBER = 1;
        private int action_;
        /**
         * True only after a parse saw tag 8 or a Builder called setAction; the default 0 alone
         * does not count.
         */
        public boolean hasAction() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Returns 0 when unset, so check hasAction to tell an absent action from a zero one.
         */
        public int getAction() {
            return action_;
        }

        /**
         * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true. There are no
         * required fields, so nothing can fail, and the first call stores 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                                                throws IOException {
            // Written only when present, so an unset action adds no bytes. A set action of 300
            // writes tag byte 8, then the varint bytes 0xAC 0x02 (300 = 0x2C + 2 × 128, low group
            // first with its continuation bit set).
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, action_);
            }
            // Unknown fields follow the known one, so bytes this class did not recognise are
            // passed on unchanged.
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // memoizedSize starts at -1 in the runtime base class; the first call computes the
            // size and stores it, and the stored value stays correct because the message never
            // changes after construction.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // For action = 5 this adds 2 bytes, one for the tag and one for the value; a
                // negative int32 takes 10 value bytes because it is sign-extended to 64 bits.
                size += CodedOutputStream
                    .computeInt32Size(1, action_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
              return true;
            }
            // For another type this falls back to the base class equality rather than returning
            // false directly.
            if (!(obj instanceof GhImMessageObjects.ApplicationObject)) {
                return super.equals(obj);
            }
            GhImMessageObjects.ApplicationObject other = (GhImMessageObjects.ApplicationObject) obj;

            boolean result = true;
            // Presence must match as well as the value, so an unset action and an action set to 0
            // compare unequal.
            result = result && (hasAction() == other.hasAction());
            if (hasAction()) {
                result = result && (getAction()
                        == other.getAction());
            }
            // Unknown fields take part too: two messages with the same action but different
            // unrecognised data are not equal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Each ByteString or byte[] overload hands off to PARSER, which checks initialization
         * after reading; since isInitialized is always true here, only malformed bytes cause a
         * failure.
         */
        public static GhImMessageObjects.ApplicationObject parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ApplicationObject parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GhImMessageObjects.ApplicationObject parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ApplicationObject parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Stream overloads go through parseWithIOException, which lets a plain IOException from
         * the stream surface unwrapped instead of as a parse error.
         */
        public static GhImMessageObjects.ApplicationObject parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ApplicationObject parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream; at a clean end of stream it returns null instead of a message.
         */
        public static GhImMessageObjects.ApplicationObject parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ApplicationObject parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static GhImMessageObjects.ApplicationObject parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ApplicationObject parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Instance form of newBuilder, used by code that holds only a message reference.
         */
        public Builder newBuilderForType() { return newBuilder(); }
        /**
         * Starts from the default instance, whose toBuilder returns an empty Builder without
         * copying anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Produces an empty Builder and merges the prototype in, copying only the fields present
         * in it.
         */
        public static Builder newBuilder(GhImMessageObjects.ApplicationObject prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * The identity check skips a merge that would copy nothing when this is the default
         * instance.
         */
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        /**
         * Used by the runtime for builders nested under a parent; the parent is told about later
         * changes through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Mutable counterpart of ApplicationObject with its own action_ and presence word. Nothing
         * is shared with built messages, so a Builder can keep changing after build without
         * affecting them.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                GhImMessageObjects.ApplicationObjectOrBuilder {
            /**
             * Same descriptor as the message class, read from the file-level static.
             */
            public static final Descriptors.Descriptor
                    getDescriptor() {
                return GhImMessageObjects.internal_static_ApplicationObject_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return GhImMessageObjects.internal_static_ApplicationObject_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhImMessageObjects.ApplicationObject.class, GhImMessageObjects.ApplicationObject.Builder.class);
            }

            // Construct using GhImMessageObjects.ApplicationObject.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * The branch is empty because this message has no nested message fields that would
             * need field builders.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage
                                .alwaysUseFieldBuilders) {
                }
            }
            /**
             * Resets the base state first, then the action and its presence bit, so a cleared
             * Builder builds a message equal to the default instance.
             */
            public Builder clear() {
                super.clear();
                action_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            public Descriptors.Descriptor
                    getDescriptorForType() {
                return GhImMessageObjects.internal_static_ApplicationObject_descriptor;
            }

            public GhImMessageObjects.ApplicationObject getDefaultInstanceForType() {
                return GhImMessageObjects.ApplicationObject.getDefaultInstance();
            }

            /**
             * build throws for an uninitialized result, but isInitialized is always true here, so
             * it behaves like buildPartial.
             */
            public GhImMessageObjects.ApplicationObject build() {
                GhImMessageObjects.ApplicationObject result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public GhImMessageObjects.ApplicationObject buildPartial() {
                GhImMessageObjects.ApplicationObject result = new GhImMessageObjects.ApplicationObject(this);
                // Copies presence bit by bit into a fresh word; action_ is copied unconditionally,
                // so an unset field still carries its default 0 into the message.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.action_ = action_;
                result.bitField0_ = to_bitField0_;
                // onBuilt resets the runtime's change tracking, so a later setter reports to any
                // parent again through onChanged.
                onBuilt();
                return result;
            }

            /**
             * Fast path for the same type; any other Message goes through the reflection-based
             * merge in the base class.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof GhImMessageObjects.ApplicationObject) {
                    return mergeFrom((GhImMessageObjects.ApplicationObject)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(GhImMessageObjects.ApplicationObject other) {
                // Merging the default instance is skipped by an identity check, since it has no
                // present fields.
                if (other == GhImMessageObjects.ApplicationObject.getDefaultInstance()) return this;
                // Only a present action overwrites this Builder's value; an absent one leaves
                // whatever was set before.
                if (other.hasAction()) {
                    setAction(other.getAction());
                }
                // Unknown fields are merged rather than replaced, so both sides' unrecognised data
                // are kept.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Builder side of the same check; with no required fields it needs no cache and
             * returns true directly.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses from the stream into a temporary message and merges it. On a parse error the
             * finally block still merges the partial message before the exception propagates, so
             * the Builder holds every field read before the failure.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GhImMessageObjects.ApplicationObject parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GhImMessageObjects.ApplicationObject) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the parse error
                    // only wrapped one, so callers see the original I/O failure.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * The Builder's own presence word; bit 0x01 marks action as set.
             */
            private int bitField0_;

            private int action_ ;
            public boolean hasAction() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public int getAction() {
                return action_;
            }
            /**
             * Setting also marks presence, even for 0, so setAction(0) makes hasAction true and
             * the field gets written.
             */
            public Builder setAction(int value) {
                bitField0_ |= 0x00000001;
                action_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops presence and returns the value to 0; after this the field is not written at
             * all.
             */
            public Builder clearAction() {
                bitField0_ = (bitField0_ & ~0x00000001);
                action_ = 0;
                onChanged();
                return this;
            }

        }

        /**
         * Shared immutable empty message, created once in the static initializer and handed out by
         * newBuilder and getDefaultInstance.
         */
        private static final GhImMessageObjects.ApplicationObject DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GhImMessageObjects.ApplicationObject();
        }

        public static GhImMessageObjects.ApplicationObject getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Public but deprecated; parser() returns the same object. parsePartialFrom builds the
         * message with the stream constructor and makes no initialization check of its own.
         */
        @Deprecated public static final Parser<ApplicationObject>
                PARSER = new AbstractParser<ApplicationObject>() {
            public ApplicationObject parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                    return new ApplicationObject(input, extensionRegistry);
            }
        };

        /**
         * Accessor for the parser, in place of reading the deprecated field.
         */
        public static Parser<ApplicationObject> parser() {
            return PARSER;
        }

        /**
         * Instance-level parser lookup for generic code that holds only a message.
         */
        @Override
        public Parser<ApplicationObject> getParserForType() {
            return PARSER;
        }

        public GhImMessageObjects.ApplicationObject getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view of the text message; content is offered both as a String and as its UTF-8
     * bytes.
     */
    public interface ImTextObjectOrBuilder extends
            MessageOrBuilder {

        boolean hasContent();
        String getContent();
        ByteString
                getContentBytes();
    }
    /**
     * Immutable message with one optional string field, content, numbered 1. The field holds
     * either a String or a ByteString and is converted lazily into whichever form a caller asks
     * for, with the result cached back into the field.
     */
    public  static final class ImTextObject extends
            GeneratedMessage implements
            ImTextObjectOrBuilder {
        private ImTextObject(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }
        private ImTextObject() {
            // Starts empty with no presence bit, so hasContent is false until a value is set or
            // parsed.
            content_ = "";
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        private ImTextObject(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                // Same read loop as ApplicationObject: it stops at tag 0 or an end-group tag and
                // keeps unknown tags.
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
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                        // string. The raw bytes are kept without a UTF-8 check; decoding waits
                        // until getContent is called.
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            content_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // If tag 10 was already read, the partial text goes with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Built in finally so that an unfinished message still has its unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
                getDescriptor() {
            // Message descriptor 1 of the file.
            return GhImMessageObjects.internal_static_ImTextObject_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return GhImMessageObjects.internal_static_ImTextObject_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GhImMessageObjects.ImTextObject.class, GhImMessageObjects.ImTextObject.Builder.class);
        }

        /**
         * Bit 0x01 tracks presence of content.
         */
        private int bitField0_;
        public static final int CONTENT_FIELD_NUMBER = 1;
        /**
         * volatile so that a form swapped in by one thread's getter is seen by other threads; both
         * forms hold the same text once a conversion has been cached.
         */
        private volatile Object content_;
        /**
         * True even when the content was set to empty text, since presence is tracked apart from
         * the value.
         */
        public boolean hasContent() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Decodes stored bytes on the first call and caches the String only when the bytes are
         * valid UTF-8. Invalid input, such as a lone 0xFF byte, is decoded with replacement
         * characters on every call, while the original bytes stay in place for writeTo.
         */
        public String getContent() {
            Object ref = content_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = 
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    content_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes a cached String to UTF-8 once and stores the ByteString in its place, so later
         * writes need no encoding.
         */
        public ByteString
                getContentBytes() {
            Object ref = content_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                content_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Cache for isInitialized; with no required fields, the first call fixes it at 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                                                throws IOException {
            // An absent content writes nothing, not even an empty field; writeString accepts
            // either form, writing cached bytes directly or encoding a String.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                GeneratedMessage.writeString(output, 1, content_);
            }
            // Unrecognised fields captured during parsing follow the known one.
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize after the first call; the message does not change, so the cached
         * value stays correct.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // computeStringSize adds the tag, the length varint and the UTF-8 byte count: two
                // ASCII letters give 1 + 1 + 2 = 4 bytes, while each CJK character takes 3 bytes
                // of payload.
                size += GeneratedMessage.computeStringSize(1, content_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
              return true;
            }
            if (!(obj instanceof GhImMessageObjects.ImTextObject)) {
                return super.equals(obj);
            }
            GhImMessageObjects.ImTextObject other = (GhImMessageObjects.ImTextObject) obj;

            boolean result = true;
            // Comparison goes through getContent, so stored bytes are decoded first, and two
            // messages with the same text compare equal whichever form each holds.
            result = result && (hasContent() == other.hasContent());
            if (hasContent()) {
                result = result && getContent()
                        .equals(other.getContent());
            }
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * The ByteString and byte[] overloads report failures only as
         * InvalidProtocolBufferException; the stream overloads may throw any IOException.
         */
        public static GhImMessageObjects.ImTextObject parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ImTextObject parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * A byte[] goes straight to PARSER; malformed input raises InvalidProtocolBufferException.
         */
        public static GhImMessageObjects.ImTextObject parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ImTextObject parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GhImMessageObjects.ImTextObject parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImTextObject parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Uses the same length-prefixed framing as the other messages, so the reader must know
         * that a text message comes next in the stream.
         */
        public static GhImMessageObjects.ImTextObject parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImTextObject parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static GhImMessageObjects.ImTextObject parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImTextObject parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the prototype's present content in whichever form it is stored.
         */
        public static Builder newBuilder(GhImMessageObjects.ImTextObject prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * The default instance yields a fresh Builder; any other instance is merged into one.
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
         * Mutable Builder for ImTextObject; its content_ also holds a String or a ByteString and
         * uses the same lazy conversion.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                GhImMessageObjects.ImTextObjectOrBuilder {
            public static final Descriptors.Descriptor
                    getDescriptor() {
                return GhImMessageObjects.internal_static_ImTextObject_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return GhImMessageObjects.internal_static_ImTextObject_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhImMessageObjects.ImTextObject.class, GhImMessageObjects.ImTextObject.Builder.class);
            }

            // Construct using GhImMessageObjects.ImTextObject.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage
                                .alwaysUseFieldBuilders) {
                }
            }
            /**
             * Puts the content back to empty and drops presence, matching the default instance.
             */
            public Builder clear() {
                super.clear();
                content_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            public Descriptors.Descriptor
                    getDescriptorForType() {
                return GhImMessageObjects.internal_static_ImTextObject_descriptor;
            }

            public GhImMessageObjects.ImTextObject getDefaultInstanceForType() {
                return GhImMessageObjects.ImTextObject.getDefaultInstance();
            }

            /**
             * Never throws for this message, since isInitialized is always true.
             */
            public GhImMessageObjects.ImTextObject build() {
                GhImMessageObjects.ImTextObject result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message, then copies presence bit 0x01 and the content reference into
             * it.
             */
            public GhImMessageObjects.ImTextObject buildPartial() {
                GhImMessageObjects.ImTextObject result = new GhImMessageObjects.ImTextObject(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // The reference passes to the new message in whichever form it is in; Strings and
                // ByteStrings are both immutable, so sharing it with the Builder lets no later
                // change reach the message.
                result.content_ = content_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed merge for ImTextObject; reflective merge for anything else.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof GhImMessageObjects.ImTextObject) {
                    return mergeFrom((GhImMessageObjects.ImTextObject)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(GhImMessageObjects.ImTextObject other) {
                if (other == GhImMessageObjects.ImTextObject.getDefaultInstance()) return this;
                // Copies the raw field rather than calling getContent, so no decoding or encoding
                // happens during a merge.
                if (other.hasContent()) {
                    bitField0_ |= 0x00000001;
                    content_ = other.content_;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * With no required fields the Builder is always initialized.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GhImMessageObjects.ImTextObject parsedMessage = null;
                try {
                    // Same partial-merge behaviour as ApplicationObject.Builder: fields read
                    // before an error still end up in this Builder.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GhImMessageObjects.ImTextObject) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * The Builder's own presence word for content.
             */
            private int bitField0_;

            /**
             * Starts as empty text, matching the default instance.
             */
            private Object content_ = "";
            public boolean hasContent() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * Builder-side decode, mirroring the message getter: bytes become a String that is
             * cached only if they are valid UTF-8.
             */
            public String getContent() {
                Object ref = content_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        content_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Encodes a String to UTF-8 and caches the bytes in place of the String.
             */
            public ByteString
                    getContentBytes() {
                Object ref = content_;
                if (ref instanceof String) {
                    ByteString b = 
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    content_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * Rejects null with NullPointerException; empty text is accepted and still marks
             * presence, so it is written as a zero-length field.
             */
            public Builder setContent(
                    String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
                content_ = value;
                onChanged();
                return this;
            }
            /**
             * Restores the default instance's content rather than a literal, and drops presence.
             */
            public Builder clearContent() {
                bitField0_ = (bitField0_ & ~0x00000001);
                content_ = getDefaultInstance().getContent();
                onChanged();
                return this;
            }
            /**
             * Accepts bytes without a UTF-8 check, so invalid text can be stored; getContent then
             * decodes it with replacement characters.
             */
            public Builder setContentBytes(
                    ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000001;
                content_ = value;
                onChanged();
                return this;
            }

        }

        /**
         * Empty text message shared by newBuilder, getDefaultInstance and
         * getDefaultInstanceForType.
         */
        private static final GhImMessageObjects.ImTextObject DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GhImMessageObjects.ImTextObject();
        }

        public static GhImMessageObjects.ImTextObject getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Deprecated public parser; parser() and getParserForType return this same object.
         */
        @Deprecated public static final Parser<ImTextObject>
                PARSER = new AbstractParser<ImTextObject>() {
            public ImTextObject parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                    return new ImTextObject(input, extensionRegistry);
            }
        };

        /**
         * Accessor for the parser in place of the deprecated field.
         */
        public static Parser<ImTextObject> parser() {
            return PARSER;
        }

        @Override
        public Parser<ImTextObject> getParserForType() {
            return PARSER;
        }

        public GhImMessageObjects.ImTextObject getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view of a media attachment: seven optional fields, each paired with a has method.
     */
    public interface ImMediaObjectOrBuilder extends
            MessageOrBuilder {

        boolean hasMediaType();
        GhImMessageObjects.ImMediaObject.ImMediaType getMediaType();

        boolean hasUrl();
        String getUrl();
        ByteString
                getUrlBytes();

        boolean hasThumbnail();
        String getThumbnail();
        ByteString
                getThumbnailBytes();

        boolean hasDuration();
        int getDuration();

        boolean hasWidth();
        int getWidth();

        boolean hasHeight();
        int getHeight();

        boolean hasData();
        ByteString getData();
    }
    /**
     * Immutable media message: field 1 is an enum, fields 2 and 3 are strings, 4 to 6 are int32
     * and 7 is raw bytes. Each field is written and checked only when its presence bit is set.
     */
    public  static final class ImMediaObject extends
            GeneratedMessage implements
            ImMediaObjectOrBuilder {
        private ImMediaObject(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }
        /**
         * Every field takes its zero or empty value with no presence bit, so an untouched message
         * serializes to zero bytes.
         */
        private ImMediaObject() {
            mediaType_ = 0;
            url_ = "";
            thumbnail_ = "";
            duration_ = 0;
            width_ = 0;
            height_ = 0;
            data_ = ByteString.EMPTY;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        private ImMediaObject(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from the defaults via this(), then overwrites each field as its tag arrives.
            this();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                // Loops until tag 0 or an end-group tag; tags not listed below go to
                // unknownFields.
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
                        // Tag 8 is field 1 as a varint. Numbers outside AUDIO, IMAGE and VIDEO are
                        // not dropped: a value of 5 goes into unknownFields as varint field 1 and
                        // hasMediaType stays false, yet the number is still written back out.
                        case 8: {
                            int rawValue = input.readEnum();
                            // The deprecated valueOf(int) is forNumber under another name, so null
                            // here marks an unknown number.
                            GhImMessageObjects.ImMediaObject.ImMediaType value = GhImMessageObjects.ImMediaObject.ImMediaType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                mediaType_ = rawValue;
                            }
                            break;
                        }
                        // Tags 18 and 26 are fields 2 and 3 with wire type 2; url and thumbnail
                        // keep their raw bytes until a getter decodes them.
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            url_ = bs;
                            break;
                        }
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            thumbnail_ = bs;
                            break;
                        }
                        // Tags 32, 40 and 48 are fields 4, 5 and 6 as varints: 4 << 3 = 32, 5 << 3
                        // = 40 and 6 << 3 = 48.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            duration_ = input.readInt32();
                            break;
                        }
                        case 40: {
                            bitField0_ |= 0x00000010;
                            width_ = input.readInt32();
                            break;
                        }
                        case 48: {
                            bitField0_ |= 0x00000020;
                            height_ = input.readInt32();
                            break;
                        }
                        // Tag 58 is field 7 with wire type 2 (7 << 3 | 2); data stays a ByteString
                        // with no text decoding.
                        case 58: {
                            bitField0_ |= 0x00000040;
                            data_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The fields read so far go with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Built even on failure, so the unfinished message is complete enough to inspect.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
                getDescriptor() {
            // Message descriptor 2 of the file.
            return GhImMessageObjects.internal_static_ImMediaObject_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return GhImMessageObjects.internal_static_ImMediaObject_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GhImMessageObjects.ImMediaObject.class, GhImMessageObjects.ImMediaObject.Builder.class);
        }

        /**
         * Media kinds nested in ImMediaObject; AUDIO is number 0, so it doubles as the value
         * reported when media_type is unset.
         */
        public enum ImMediaType
                implements ProtocolMessageEnum {
            AUDIO(0),
            IMAGE(1),
            VIDEO(2),
            ;

            /**
             * Switch-friendly numbers for the three media kinds.
             */
            public static final int AUDIO_VALUE = 0;
            public static final int IMAGE_VALUE = 1;
            public static final int VIDEO_VALUE = 2;

            public final int getNumber() {
                return value;
            }

            @Deprecated
            public static ImMediaType valueOf(int value) {
                return forNumber(value);
            }

            /**
             * 0, 1 and 2 map to AUDIO, IMAGE and VIDEO; any other number returns null, which the
             * parse constructor treats as unknown.
             */
            public static ImMediaType forNumber(int value) {
                switch (value) {
                    case 0: return AUDIO;
                    case 1: return IMAGE;
                    case 2: return VIDEO;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<ImMediaType>
                    internalGetValueMap() {
                return internalValueMap;
            }
            /**
             * Delegating map, null for any number outside 0 to 2.
             */
            private static final Internal.EnumLiteMap<
                    ImMediaType> internalValueMap =
                        new Internal.EnumLiteMap<ImMediaType>() {
                            public ImMediaType findValueByNumber(int number) {
                                return ImMediaType.forNumber(number);
                            }
                        };

            public final Descriptors.EnumValueDescriptor
                    getValueDescriptor() {
                // Ordinal lookup into the nested enum's value list.
                return getDescriptor().getValues().get(ordinal());
            }
            public final Descriptors.EnumDescriptor
                    getDescriptorForType() {
                return getDescriptor();
            }
            public static final Descriptors.EnumDescriptor
                    getDescriptor() {
                // Looks up the first enum declared inside ImMediaObject, not a top-level enum of
                // the file.
                return GhImMessageObjects.ImMediaObject.getDescriptor().getEnumTypes().get(0);
            }

            /**
             * Cached constants for descriptor-based lookup.
             */
            private static final ImMediaType[] VALUES = values();

            public static ImMediaType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
                }
                // The index in the nested enum's descriptor equals the ordinal; for example, VIDEO
                // has index 2.
                return VALUES[desc.getIndex()];
            }

            private final int value;

            private ImMediaType(int value) {
                this.value = value;
            }

        }

        /**
         * Presence bits in field order: 0x01 media_type, 0x02 url, 0x04 thumbnail, 0x08 duration,
         * 0x10 width, 0x20 height, 0x40 data.
         */
        private int bitField0_;
        public static final int MEDIA_TYPE_FIELD_NUMBER = 1;
        /**
         * Stored as the raw number; the getter converts it on read.
         */
        private int mediaType_;
        public boolean hasMediaType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * Falls back to AUDIO when the stored number has no constant, so an unset field and AUDIO
         * look alike unless hasMediaType is checked.
         */
        public GhImMessageObjects.ImMediaObject.ImMediaType getMediaType() {
            GhImMessageObjects.ImMediaObject.ImMediaType result = GhImMessageObjects.ImMediaObject.ImMediaType.valueOf(mediaType_);
            return result == null ? GhImMessageObjects.ImMediaObject.ImMediaType.AUDIO : result;
        }

        public static final int URL_FIELD_NUMBER = 2;
        /**
         * Holds a String or a ByteString, like ImTextObject's content, and is volatile for the
         * same reason.
         */
        private volatile Object url_;
        public boolean hasUrl() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * Same lazy decode as ImTextObject: bytes become a String on the first call, cached only
         * if they are valid UTF-8.
         */
        public String getUrl() {
            Object ref = url_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = 
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    url_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes a String once and caches the bytes for later writes.
         */
        public ByteString
                getUrlBytes() {
            Object ref = url_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                url_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int THUMBNAIL_FIELD_NUMBER = 3;
        /**
         * Thumbnail uses the same String/ByteString caching as url, in its own volatile field.
         */
        private volatile Object thumbnail_;
        public boolean hasThumbnail() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * Decodes on first read and caches the String when the bytes are valid UTF-8.
         */
        public String getThumbnail() {
            Object ref = thumbnail_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = 
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    thumbnail_ = s;
                }
                return s;
            }
        }
        public ByteString
                getThumbnailBytes() {
            Object ref = thumbnail_;
            if (ref instanceof String) {
                ByteString b = 
                        ByteString.copyFromUtf8(
                                (String) ref);
                thumbnail_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int DURATION_FIELD_NUMBER = 4;
        /**
         * 0 when unset; hasDuration tells an explicit 0 apart from absence, and this class fixes
         * no unit.
         */
        private int duration_;
        public boolean hasDuration() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public int getDuration() {
            return duration_;
        }

        public static final int WIDTH_FIELD_NUMBER = 5;
        /**
         * Plain int32; 0 when unset, with no range check.
         */
        private int width_;
        public boolean hasWidth() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }
        public int getWidth() {
            return width_;
        }

        public static final int HEIGHT_FIELD_NUMBER = 6;
        private int height_;
        public boolean hasHeight() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }
        public int getHeight() {
            return height_;
        }

        public static final int DATA_FIELD_NUMBER = 7;
        /**
         * Bytes are returned as stored; ByteString is immutable, so callers cannot alter the
         * message through it.
         */
        private ByteString data_;
        public boolean hasData() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }
        public ByteString getData() {
            return data_;
        }

        /**
         * No required fields here either, so the cached answer is 1 after the first call.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                                                throws IOException {
            // Fields are written in number order, 1 to 7, each only when its bit is set. With only
            // width = 640 set, the output is tag 40 followed by the varint 0x80 0x05, since 640 =
            // 0 + 5 × 128.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, mediaType_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                GeneratedMessage.writeString(output, 2, url_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                GeneratedMessage.writeString(output, 3, thumbnail_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt32(4, duration_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeInt32(5, width_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt32(6, height_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, data_);
            }
            // Unknown fields come last, after field 7.
            unknownFields.writeTo(output);
        }

        /**
         * Sums exactly the fields writeTo emits and caches the total; for the width-only example
         * above this is 3 bytes.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeEnumSize(1, mediaType_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += GeneratedMessage.computeStringSize(2, url_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += GeneratedMessage.computeStringSize(3, thumbnail_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                    .computeInt32Size(4, duration_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                    .computeInt32Size(5, width_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                    .computeInt32Size(6, height_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                // computeBytesSize counts the tag, the length varint and the payload, for example
                // 1 + 2 + 200 for a 200-byte blob, since 200 needs two varint bytes.
                size += CodedOutputStream
                    .computeBytesSize(7, data_);
            }
            // Unknown field bytes count too, so the size always equals the length of writeTo's
            // output.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        /**
         * Field-by-field equality in number order, ending with unknown fields.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
              return true;
            }
            if (!(obj instanceof GhImMessageObjects.ImMediaObject)) {
                return super.equals(obj);
            }
            GhImMessageObjects.ImMediaObject other = (GhImMessageObjects.ImMediaObject) obj;

            boolean result = true;
            // Presence must match before a value is compared, so an unset width differs from a
            // width set to 0.
            result = result && (hasMediaType() == other.hasMediaType());
            if (hasMediaType()) {
                result = result && mediaType_ == other.mediaType_;
            }
            result = result && (hasUrl() == other.hasUrl());
            if (hasUrl()) {
                result = result && getUrl()
                        .equals(other.getUrl());
            }
            result = result && (hasThumbnail() == other.hasThumbnail());
            if (hasThumbnail()) {
                result = result && getThumbnail()
                        .equals(other.getThumbnail());
            }
            result = result && (hasDuration() == other.hasDuration());
            if (hasDuration()) {
                result = result && (getDuration()
                        == other.getDuration());
            }
            result = result && (hasWidth() == other.hasWidth());
            if (hasWidth()) {
                result = result && (getWidth()
                        == other.getWidth());
            }
            result = result && (hasHeight() == other.hasHeight());
            if (hasHeight()) {
                result = result && (getHeight()
                        == other.getHeight());
            }
            result = result && (hasData() == other.hasData());
            if (hasData()) {
                result = result && getData()
                        .equals(other.getData());
            }
            // Differing unrecognised data makes otherwise identical media messages unequal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Static parse entry points mirror those of the other messages and all go through PARSER.
         */
        public static GhImMessageObjects.ImMediaObject parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ImMediaObject parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GhImMessageObjects.ImMediaObject parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ImMediaObject parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static GhImMessageObjects.ImMediaObject parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImMediaObject parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Length-delimited read for streams that carry several media objects one after another;
         * returns null at a clean end of stream.
         */
        public static GhImMessageObjects.ImMediaObject parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImMediaObject parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static GhImMessageObjects.ImMediaObject parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImMediaObject parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies only the prototype's present fields; absent ones keep their defaults.
         */
        public static Builder newBuilder(GhImMessageObjects.ImMediaObject prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * Avoids a merge when called on the default instance.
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
         * Mutable Builder holding the seven values and their presence bits apart from any built
         * message.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                GhImMessageObjects.ImMediaObjectOrBuilder {
            public static final Descriptors.Descriptor
                    getDescriptor() {
                return GhImMessageObjects.internal_static_ImMediaObject_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return GhImMessageObjects.internal_static_ImMediaObject_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhImMessageObjects.ImMediaObject.class, GhImMessageObjects.ImMediaObject.Builder.class);
            }

            // Construct using GhImMessageObjects.ImMediaObject.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * Empty because no field of this message is itself a message.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage
                                .alwaysUseFieldBuilders) {
                }
            }
            /**
             * Resets each field to its default and clears its bit in turn, ending with data set to
             * ByteString.EMPTY.
             */
            public Builder clear() {
                super.clear();
                mediaType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                url_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                thumbnail_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                duration_ = 0;
                bitField0_ = (bitField0_ & ~0x00000008);
                width_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                height_ = 0;
                bitField0_ = (bitField0_ & ~0x00000020);
                data_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            public Descriptors.Descriptor
                    getDescriptorForType() {
                return GhImMessageObjects.internal_static_ImMediaObject_descriptor;
            }

            public GhImMessageObjects.ImMediaObject getDefaultInstanceForType() {
                return GhImMessageObjects.ImMediaObject.getDefaultInstance();
            }

            /**
             * Never throws here, since every field is optional.
             */
            public GhImMessageObjects.ImMediaObject build() {
                GhImMessageObjects.ImMediaObject result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the presence bits one by one and every value unconditionally; absent fields
             * carry their defaults into the message, where the has methods still report them
             * absent.
             */
            public GhImMessageObjects.ImMediaObject buildPartial() {
                GhImMessageObjects.ImMediaObject result = new GhImMessageObjects.ImMediaObject(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.mediaType_ = mediaType_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.url_ = url_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.thumbnail_ = thumbnail_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.duration_ = duration_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.width_ = width_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.height_ = height_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                // The data ByteString is shared with the Builder; being immutable, it cannot
                // change the built message afterwards.
                result.data_ = data_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed merge for ImMediaObject; reflective merge for any other Message.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof GhImMessageObjects.ImMediaObject) {
                    return mergeFrom((GhImMessageObjects.ImMediaObject)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Merges field by field: only present fields in other overwrite this Builder, so
             * merging a message with just width set changes nothing but width.
             */
            public Builder mergeFrom(GhImMessageObjects.ImMediaObject other) {
                if (other == GhImMessageObjects.ImMediaObject.getDefaultInstance()) return this;
                if (other.hasMediaType()) {
                    // Passes through getMediaType and back to a number; only known numbers can be
                    // present in a message, so no value is lost.
                    setMediaType(other.getMediaType());
                }
                // Strings are copied in their raw form, skipping the getters' String/ByteString
                // conversion.
                if (other.hasUrl()) {
                    bitField0_ |= 0x00000002;
                    url_ = other.url_;
                    onChanged();
                }
                if (other.hasThumbnail()) {
                    bitField0_ |= 0x00000004;
                    thumbnail_ = other.thumbnail_;
                    onChanged();
                }
                if (other.hasDuration()) {
                    setDuration(other.getDuration());
                }
                if (other.hasWidth()) {
                    setWidth(other.getWidth());
                }
                if (other.hasHeight()) {
                    setHeight(other.getHeight());
                }
                if (other.hasData()) {
                    setData(other.getData());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * With every field optional, the Builder is always initialized.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Stream merge with the same finally-block merge of a partial message as the other
             * Builders.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GhImMessageObjects.ImMediaObject parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GhImMessageObjects.ImMediaObject) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * The Builder's presence word, using the same bit layout as the message.
             */
            private int bitField0_;

            private int mediaType_ = 0;
            public boolean hasMediaType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            /**
             * Same AUDIO fallback as the message getter.
             */
            public GhImMessageObjects.ImMediaObject.ImMediaType getMediaType() {
                GhImMessageObjects.ImMediaObject.ImMediaType result = GhImMessageObjects.ImMediaObject.ImMediaType.valueOf(mediaType_);
                return result == null ? GhImMessageObjects.ImMediaObject.ImMediaType.AUDIO : result;
            }
            /**
             * Rejects null, then stores the constant's number and marks presence even for AUDIO,
             * so setMediaType(AUDIO) differs from leaving the field unset.
             */
            public Builder setMediaType(GhImMessageObjects.ImMediaObject.ImMediaType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                mediaType_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * Clearing leaves the number at 0, which getMediaType reads as AUDIO even though
             * hasMediaType becomes false.
             */
            public Builder clearMediaType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                mediaType_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as empty text, matching the default instance.
             */
            private Object url_ = "";
            public boolean hasUrl() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            /**
             * Decodes bytes into a String, caching it only when the bytes are valid UTF-8.
             */
            public String getUrl() {
                Object ref = url_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        url_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * Encodes a String once and keeps the bytes in its place.
             */
            public ByteString
                    getUrlBytes() {
                Object ref = url_;
                if (ref instanceof String) {
                    ByteString b = 
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    url_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * Null is rejected; any String, including non-ASCII text, is stored as given and
             * encoded to UTF-8 only when bytes are needed.
             */
            public Builder setUrl(
                    String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
                url_ = value;
                onChanged();
                return this;
            }
            /**
             * Takes the default instance's url rather than a literal, so a cleared field and the
             * default always agree.
             */
            public Builder clearUrl() {
                bitField0_ = (bitField0_ & ~0x00000002);
                url_ = getDefaultInstance().getUrl();
                onChanged();
                return this;
            }
            /**
             * Stores bytes without a UTF-8 check; getUrl later decodes them with replacement
             * characters if they are not valid.
             */
            public Builder setUrlBytes(
                    ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
                url_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts as empty text, like url.
             */
            private Object thumbnail_ = "";
            public boolean hasThumbnail() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            public String getThumbnail() {
                Object ref = thumbnail_;
                if (!(ref instanceof String)) {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        thumbnail_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public ByteString
                    getThumbnailBytes() {
                Object ref = thumbnail_;
                if (ref instanceof String) {
                    ByteString b = 
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    thumbnail_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }
            /**
             * Same contract as setUrl, for the thumbnail field and bit 0x04.
             */
            public Builder setThumbnail(
                    String value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
                thumbnail_ = value;
                onChanged();
                return this;
            }
            /**
             * Restores the default thumbnail and clears bit 0x04.
             */
            public Builder clearThumbnail() {
                bitField0_ = (bitField0_ & ~0x00000004);
                thumbnail_ = getDefaultInstance().getThumbnail();
                onChanged();
                return this;
            }
            public Builder setThumbnailBytes(
                    ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000004;
                thumbnail_ = value;
                onChanged();
                return this;
            }

            /**
             * 0 until set or merged.
             */
            private int duration_ ;
            public boolean hasDuration() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            public int getDuration() {
                return duration_;
            }
            /**
             * Any int is accepted without a range check; setting 0 still marks duration present,
             * so it is written.
             */
            public Builder setDuration(int value) {
                bitField0_ |= 0x00000008;
                duration_ = value;
                onChanged();
                return this;
            }
            public Builder clearDuration() {
                bitField0_ = (bitField0_ & ~0x00000008);
                duration_ = 0;
                onChanged();
                return this;
            }

            private int width_ ;
            public boolean hasWidth() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }
            public int getWidth() {
                return width_;
            }
            /**
             * Width and height accept any int, including negatives, which would then cost 10 value
             * bytes each on the wire as int32.
             */
            public Builder setWidth(int value) {
                bitField0_ |= 0x00000010;
                width_ = value;
                onChanged();
                return this;
            }
            public Builder clearWidth() {
                bitField0_ = (bitField0_ & ~0x00000010);
                width_ = 0;
                onChanged();
                return this;
            }

            private int height_ ;
            public boolean hasHeight() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }
            public int getHeight() {
                return height_;
            }
            public Builder setHeight(int value) {
                bitField0_ |= 0x00000020;
                height_ = value;
                onChanged();
                return this;
            }
            /**
             * Clears bit 0x20 and returns height to 0.
             */
            public Builder clearHeight() {
                bitField0_ = (bitField0_ & ~0x00000020);
                height_ = 0;
                onChanged();
                return this;
            }

            /**
             * Empty bytes until set, matching the default instance.
             */
            private ByteString data_ = ByteString.EMPTY;
            public boolean hasData() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }
            public ByteString getData() {
                return data_;
            }
            /**
             * Null is rejected; ByteString.EMPTY is accepted and marks presence, so an empty data
             * field is written as tag 58 and length 0.
             */
            public Builder setData(ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000040;
                data_ = value;
                onChanged();
                return this;
            }
            /**
             * Restores the default's empty bytes and drops presence.
             */
            public Builder clearData() {
                bitField0_ = (bitField0_ & ~0x00000040);
                data_ = getDefaultInstance().getData();
                onChanged();
                return this;
            }

        }

        /**
         * Shared default with every field at its zero or empty value and no presence bits.
         */
        private static final GhImMessageObjects.ImMediaObject DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GhImMessageObjects.ImMediaObject();
        }

        public static GhImMessageObjects.ImMediaObject getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Deprecated public parser, the same object that parser() and getParserForType hand out.
         */
        @Deprecated public static final Parser<ImMediaObject>
                PARSER = new AbstractParser<ImMediaObject>() {
            public ImMediaObject parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                    return new ImMediaObject(input, extensionRegistry);
            }
        };

        /**
         * Accessor for the parser in place of the deprecated field.
         */
        public static Parser<ImMediaObject> parser() {
            return PARSER;
        }

        @Override
        public Parser<ImMediaObject> getParserForType() {
            return PARSER;
        }

        public GhImMessageObjects.ImMediaObject getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view of the application payload: an int type and opaque bytes.
     */
    public interface ImApplicationObjectOrBuilder extends
            MessageOrBuilder {

        boolean hasType();
        int getType();

        boolean hasData();
        ByteString getData();
    }
    /**
     * Immutable message with field 1, an int32 type, and field 2, raw bytes. Unlike
     * ApplicationObject it carries a payload; nothing in this class interprets the bytes, which
     * are left to whatever code reads the type.
     */
    public  static final class ImApplicationObject extends
            GeneratedMessage implements
            ImApplicationObjectOrBuilder {
        private ImApplicationObject(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }
        /**
         * Defaults are 0 and empty bytes, with no presence bits set.
         */
        private ImApplicationObject() {
            type_ = 0;
            data_ = ByteString.EMPTY;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        private ImApplicationObject(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from the defaults, then fills fields as their tags arrive.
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
                        // Tag 8 is field 1 as a varint. The type is read as a plain int32, so any
                        // number is kept and none goes to unknownFields, unlike ImMediaObject's
                        // enum field.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            type_ = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); the payload is kept as
                        // the exact bytes read.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            data_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches whatever was read before the error, for the caller to inspect.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Built in finally so the unknown-field set exists whichever way parsing ends.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
                getDescriptor() {
            // Message descriptor 3 of the file.
            return GhImMessageObjects.internal_static_ImApplicationObject_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return GhImMessageObjects.internal_static_ImApplicationObject_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GhImMessageObjects.ImApplicationObject.class, GhImMessageObjects.ImApplicationObject.Builder.class);
        }

        /**
         * Bit 0x01 marks type as present and bit 0x02 marks data as present.
         */
        private int bitField0_;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;
        /**
         * True only after tag 8 was parsed or setType was called.
         */
        public boolean hasType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * 0 when unset; check hasType to tell absence from 0.
         */
        public int getType() {
            return type_;
        }

        public static final int DATA_FIELD_NUMBER = 2;
        private ByteString data_;
        /**
         * True once data was parsed or set, even when it is empty.
         */
        public boolean hasData() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public ByteString getData() {
            return data_;
        }

        /**
         * With no required fields, the first call caches 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                                                throws IOException {
            // The type is written before data, each only when present, and unknown fields follow.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, data_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * For type = 1 and a 10-byte payload the size is 2 for type plus 1 + 1 + 10 for data, 14
         * in total, and the result is then cached.
         */
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                    .computeInt32Size(1, type_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                    .computeBytesSize(2, data_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
              return true;
            }
            // For another type this falls back to the base class equality.
            if (!(obj instanceof GhImMessageObjects.ImApplicationObject)) {
                return super.equals(obj);
            }
            GhImMessageObjects.ImApplicationObject other = (GhImMessageObjects.ImApplicationObject) obj;

            boolean result = true;
            // Type and data each compare presence first and then value; data uses ByteString
            // content equality, not reference identity.
            result = result && (hasType() == other.hasType());
            if (hasType()) {
                result = result && (getType()
                        == other.getType());
            }
            result = result && (hasData() == other.hasData());
            if (hasData()) {
                result = result && getData()
                        .equals(other.getData());
            }
            // Unknown fields must match as well.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Same set of parse overloads as the other messages, all passing through PARSER.
         */
        public static GhImMessageObjects.ImApplicationObject parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ImApplicationObject parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * A byte[] is parsed in one go; malformed input raises InvalidProtocolBufferException.
         */
        public static GhImMessageObjects.ImApplicationObject parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static GhImMessageObjects.ImApplicationObject parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        /**
         * Stream parse that lets a plain IOException from the stream surface unwrapped.
         */
        public static GhImMessageObjects.ImApplicationObject parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImApplicationObject parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Delimited read: a varint length, then that many bytes; null when the stream ends before
         * a new length prefix.
         */
        public static GhImMessageObjects.ImApplicationObject parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImApplicationObject parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static GhImMessageObjects.ImApplicationObject parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input);
        }
        public static GhImMessageObjects.ImApplicationObject parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessage
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Instance form of newBuilder.
         */
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the prototype's present fields into a fresh Builder.
         */
        public static Builder newBuilder(GhImMessageObjects.ImApplicationObject prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * The default instance yields an empty Builder; any other instance is merged into one.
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
         * Mutable Builder for ImApplicationObject holding type and data with their own presence
         * bits.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                GhImMessageObjects.ImApplicationObjectOrBuilder {
            public static final Descriptors.Descriptor
                    getDescriptor() {
                return GhImMessageObjects.internal_static_ImApplicationObject_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable
                    internalGetFieldAccessorTable() {
                return GhImMessageObjects.internal_static_ImApplicationObject_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GhImMessageObjects.ImApplicationObject.class, GhImMessageObjects.ImApplicationObject.Builder.class);
            }

            // Construct using GhImMessageObjects.ImApplicationObject.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * Empty because neither field is a message.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage
                                .alwaysUseFieldBuilders) {
                }
            }
            /**
             * Returns both fields to their defaults and clears bits 0x01 and 0x02.
             */
            public Builder clear() {
                super.clear();
                type_ = 0;
                bitField0_ = (bitField0_ & ~0x00000001);
                data_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            public Descriptors.Descriptor
                    getDescriptorForType() {
                return GhImMessageObjects.internal_static_ImApplicationObject_descriptor;
            }

            public GhImMessageObjects.ImApplicationObject getDefaultInstanceForType() {
                return GhImMessageObjects.ImApplicationObject.getDefaultInstance();
            }

            /**
             * Never throws here, since both fields are optional.
             */
            public GhImMessageObjects.ImApplicationObject build() {
                GhImMessageObjects.ImApplicationObject result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Both values are copied whatever their presence; only the copied bits decide what
             * gets written later.
             */
            public GhImMessageObjects.ImApplicationObject buildPartial() {
                GhImMessageObjects.ImApplicationObject result = new GhImMessageObjects.ImApplicationObject(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                // The payload ByteString is shared by reference, which is fixed because ByteString
                // is immutable.
                result.data_ = data_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed merge for ImApplicationObject; reflective merge otherwise.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof GhImMessageObjects.ImApplicationObject) {
                    return mergeFrom((GhImMessageObjects.ImApplicationObject)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * A present type or data in other replaces the value here; absent ones leave this
             * Builder's values as they are.
             */
            public Builder mergeFrom(GhImMessageObjects.ImApplicationObject other) {
                if (other == GhImMessageObjects.ImApplicationObject.getDefaultInstance()) return this;
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasData()) {
                    setData(other.getData());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * With every field optional, the Builder is always initialized.
             */
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Stream merge with partial-message recovery, as in the other Builders.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GhImMessageObjects.ImApplicationObject parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GhImMessageObjects.ImApplicationObject) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * The Builder's own presence word: 0x01 for type, 0x02 for data.
             */
            private int bitField0_;

            private int type_ ;
            public boolean hasType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public int getType() {
                return type_;
            }
            /**
             * Accepts any int and marks it present, including 0.
             */
            public Builder setType(int value) {
                bitField0_ |= 0x00000001;
                type_ = value;
                onChanged();
                return this;
            }
            /**
             * Drops bit 0x01 and returns the type to 0.
             */
            public Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                type_ = 0;
                onChanged();
                return this;
            }

            /**
             * Empty bytes until set, matching the default instance.
             */
            private ByteString data_ = ByteString.EMPTY;
            public boolean hasData() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public ByteString getData() {
                return data_;
            }
            /**
             * Null is rejected; the given ByteString is kept by reference, and its content cannot
             * change because ByteString is immutable.
             */
            public Builder setData(ByteString value) {
                if (value == null) {
        throw new NullPointerException();
    }
    bitField0_ |= 0x00000002;
                data_ = value;
                onChanged();
                return this;
            }
            /**
             * Returns data to the default instance's empty bytes and clears bit 0x02.
             */
            public Builder clearData() {
                bitField0_ = (bitField0_ & ~0x00000002);
                data_ = getDefaultInstance().getData();
                onChanged();
                return this;
            }

        }

        /**
         * Default instance with type 0, empty data and no presence bits, shared by all callers.
         */
        private static final GhImMessageObjects.ImApplicationObject DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new GhImMessageObjects.ImApplicationObject();
        }

        /**
         * Returns the shared default, never a new object.
         */
        public static GhImMessageObjects.ImApplicationObject getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Deprecated public parser, shared with parser() and getParserForType.
         */
        @Deprecated public static final Parser<ImApplicationObject>
                PARSER = new AbstractParser<ImApplicationObject>() {
            public ImApplicationObject parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                    return new ImApplicationObject(input, extensionRegistry);
            }
        };

        /**
         * Accessor for the parser in place of the deprecated field.
         */
        public static Parser<ImApplicationObject> parser() {
            return PARSER;
        }

        /**
         * Instance-level parser lookup for code holding only a message.
         */
        @Override
        public Parser<ImApplicationObject> getParserForType() {
            return PARSER;
        }

        public GhImMessageObjects.ImApplicationObject getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Descriptors and reflection tables for the four messages. The static block below fills them
     * once, and each message's getDescriptor and internalGetFieldAccessorTable read them.
     */
    private static final Descriptors.Descriptor
        internal_static_ApplicationObject_descriptor;
    /**
     * Each table is built with field names only and bound to classes later, on the first call to
     * ensureFieldAccessorsInitialized.
     */
    private static final 
        GeneratedMessage.FieldAccessorTable
            internal_static_ApplicationObject_fieldAccessorTable;
    private static final Descriptors.Descriptor
        internal_static_ImTextObject_descriptor;
    private static final 
        GeneratedMessage.FieldAccessorTable
            internal_static_ImTextObject_fieldAccessorTable;
    private static final Descriptors.Descriptor
        internal_static_ImMediaObject_descriptor;
    private static final 
        GeneratedMessage.FieldAccessorTable
            internal_static_ImMediaObject_fieldAccessorTable;
    private static final Descriptors.Descriptor
        internal_static_ImApplicationObject_descriptor;
    private static final 
        GeneratedMessage.FieldAccessorTable
            internal_static_ImApplicationObject_fieldAccessorTable;

    /**
     * Returns the file descriptor set in the static block; every enum and message descriptor
     * lookup in this file starts here.
     */
    public static Descriptors.FileDescriptor
            getDescriptor() {
        return descriptor;
    }
    /**
     * Not final, because it is assigned inside the assigner callback rather than directly in the
     * initializer.
     */
    private static  Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized descriptor of the whole file, split over several literals that the runtime
        // joins before parsing. Every index used below depends on it, so it has to change together
        // with the classes above.
        String[] descriptorData = {
            "\n\033gh_im_message_objects.proto\"#\n\021Applica" +
            "tionObject\022\016\n\006action\030\001 \001(\005\"\037\n\014ImTextObje" +
            "ct\022\017\n\007content\030\001 \001(\t\"\316\001\n\rImMediaObject\022.\n" +
            "\nmedia_type\030\001 \001(\0162\032.ImMediaObject.ImMedi" +
            "aType\022\013\n\003url\030\002 \001(\t\022\021\n\tthumbnail\030\003 \001(\t\022\020\n" +
            "\010duration\030\004 \001(\005\022\r\n\005width\030\005 \001(\005\022\016\n\006height" +
            "\030\006 \001(\005\022\014\n\004data\030\007 \001(\014\".\n\013ImMediaType\022\t\n\005A" +
            "UDIO\020\000\022\t\n\005IMAGE\020\001\022\t\n\005VIDEO\020\002\"1\n\023ImApplic" +
            "ationObject\022\014\n\004type\030\001 \001(\005\022\014\n\004data\030\002 \001(\014*" +
            "\036\n\013MessageType\022\007\n\003APP\020\000\022\006\n\002IM\020\001*Z\n\rImMes",
            "sageType\022\013\n\007CONFIRM\020\000\022\010\n\004TEXT\020\001\022\t\n\005MEDIA" +
            "\020\002\022\n\n\006REPEAL\020\003\022\n\n\006SYSTEM\020\004\022\017\n\013APPLICATIO" +
            "N\020\005B;\n%com.obsarix.agbuser.business.prot" +
            "obufB\022GhImMessageObjects"
        };
        // The runtime calls this with the built descriptor; it stores the root in descriptor and
        // returns null because no extensions need registering.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.    InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Parses the descriptor data with an empty dependency list, so no other file's descriptor
        // is needed, and calls the assigner before returning.
        Descriptors.FileDescriptor
            .internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[] {
                }, assigner);
        // Message descriptors are taken by position: index 0 serves ApplicationObject, 1
        // ImTextObject, 2 ImMediaObject and 3 ImApplicationObject, so these indexes and the
        // descriptor's message order must change together.
        internal_static_ApplicationObject_descriptor =
            getDescriptor().getMessageTypes().get(0);
        // The names are camel-case property names; when ensureFieldAccessorsInitialized first
        // runs, the runtime uses them to find getAction, hasAction and setAction through
        // reflection.
        internal_static_ApplicationObject_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
                internal_static_ApplicationObject_descriptor,
                new String[] { "Action", });
        // Second message; its one accessor name, Content, maps to getContent, hasContent and
        // setContent.
        internal_static_ImTextObject_descriptor =
            getDescriptor().getMessageTypes().get(1);
        internal_static_ImTextObject_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
                internal_static_ImTextObject_descriptor,
                new String[] { "Content", });
        // Third message; its table lists seven names.
        internal_static_ImMediaObject_descriptor =
            getDescriptor().getMessageTypes().get(2);
        // Seven names in field-number order; each must match an accessor group such as
        // getMediaType, hasMediaType and setMediaType, or reflective access fails.
        internal_static_ImMediaObject_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
                internal_static_ImMediaObject_descriptor,
                new String[] { "MediaType", "Url", "Thumbnail", "Duration", "Width", "Height", "Data", });
        // Fourth and last message of the file.
        internal_static_ImApplicationObject_descriptor =
            getDescriptor().getMessageTypes().get(3);
        // Two names, Type and Data, matching getType and setType, and getData and setData, on
        // ImApplicationObject and its Builder.
        internal_static_ImApplicationObject_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
                internal_static_ImApplicationObject_descriptor,
                new String[] { "Type", "Data", });
    }

}
