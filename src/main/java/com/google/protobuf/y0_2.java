/*
 * Implements the K0_2 schema for message-set messages by working on each message's unknown-field
 * set and on a stored default instance. Size, equality and hash are computed from
 * message.unknownFields, so two messages that compare equal through c also get the same value from
 * j. New instances come from the default instance passed to the constructor, and merging is handed
 * to L0_2.k together with the unknown-field schema.
 */
package com.google.protobuf;

/** Schema for message-set messages, which keep only their unknown fields. */
public final class y0_2 implements K0_2 {
    public final X0_2 b;
    public final B_2 c;
    public final u0_2 a;

    /**
     * The getClass call rejects a null extension schema with a NullPointerException at
     * construction time.
     */
    public y0_2(X0_2 unknownFieldSchema, B_2 extensionSchema, u0_2 defaultInstance) {
        this.b = unknownFieldSchema;
        extensionSchema.getClass();
        this.c = extensionSchema;
        this.a = defaultInstance;
    }

    @Override
    public final int a(M_2 message) {
        b.getClass();
        W0_2 unknownFields = message.unknownFields;
        int cachedSize = unknownFields.d;
        if (cachedSize != -1) {
            return cachedSize;
        }
        int serializedSize = 0;
        // The entry count is unknownFields.a, and the tags and values are parallel arrays indexed
        // together.
        for (int index = 0; index < unknownFields.a; index++) {
            // Protobuf tags keep the wire type in the low three bits, so shifting right by 3
            // leaves the field number.
            int fieldNumber = unknownFields.b[index] >>> 3;
            n value = (n) unknownFields.c[index];
            // Each entry is written as an item group holding the type id and the message bytes.
            int itemTagsSize = w_2.D(1) * 2;
            int typeIdTagSize = w_2.D(2);
            int headerSize = w_2.E(fieldNumber) + typeIdTagSize + itemTagsSize;
            serializedSize += w_2.z(3, value) + headerSize;
        }
        // This caches the sum for the next call.
        unknownFields.d = serializedSize;
        return serializedSize;
    }

    @Override
    public final void b(Object message, m0_2 output) {
        this.c.getClass();
        com.google.android.gms.internal.auth.a_2.j(message);
        throw null;
    }

    @Override
    public final boolean c(M_2 message, M_2 other) {
        // Equality depends only on the unknown fields, because a message-set message keeps nothing
        // else.
        b.getClass();
        if (!message.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void d(Object message, Object other) {
        L0_2.k(b, message, other);
    }

    @Override
    public final void e(Object message, t_2 input, A_2 registry) {
        b.getClass();
        X0_2.a(message);
        this.c.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void f(Object message) {
        b.getClass();
        W0_2 unknownFields = ((M_2) message).unknownFields;
        if (unknownFields.e) {
            unknownFields.e = false;
        }
        this.c.getClass();
        com.google.android.gms.internal.auth.a_2.j(message);
        throw null;
    }

    @Override
    public final boolean g(Object message) {
        this.c.getClass();
        com.google.android.gms.internal.auth.a_2.j(message);
        throw null;
    }

    @Override
    public final void h(Object message, byte[] data, int position, int limit, g context) {
        M_2 generatedMessage = (M_2) message;
        if (generatedMessage.unknownFields == W0_2.f) {
            generatedMessage.unknownFields = new W0_2();
        }
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final Object i() {
        u0_2 defaultInstance = this.a;
        if (defaultInstance instanceof M_2) {
            return ((M_2) defaultInstance).newMutableInstance();
        }
        return defaultInstance.newBuilderForType().buildPartial();
    }

    @Override
    public final int j(M_2 message) {
        b.getClass();
        return message.unknownFields.hashCode();
    }
}
