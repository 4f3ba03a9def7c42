// Stand-in for Minecraft's ByteBufCodecs (see README): the wire formats the payloads use, with their limits.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ByteBufCodecs {
    private static final int MAX_STRING_LENGTH = 32767;

    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /** A VarInt: 7 bits a byte, low bits first, up to 5 bytes. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT =
            StreamCodec.of((buf, value) -> writeVar(buf, value & 0xFFFFFFFFL), buf -> (int) readVar(buf, 5));

    public static final StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVar, buf -> readVar(buf, 10));

    /** UTF-8 bytes after their VarInt length, at most 32767 characters. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, value) -> {
        if (value.length() > MAX_STRING_LENGTH) {
            // This throws IllegalArgumentException, where the game's codec throws
            // EncoderException.
            throw new IllegalArgumentException("String too long: " + value.length() + " > " + MAX_STRING_LENGTH);
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVar(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        // Unlike the game's reader, this does not reject a negative length before reading, and its
        // failures are IllegalStateException rather than DecoderException.
        int length = (int) readVar(buf, 5);
        if (length > MAX_STRING_LENGTH * 3) {
            throw new IllegalStateException("String too long: " + length + " bytes");
        }
        String value = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("String too long: " + value.length() + " > " + MAX_STRING_LENGTH);
        }
        return value;
    });

    private ByteBufCodecs() {
    }

    /** A list after its VarInt size; more than maxSize elements fails either way. */
    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return element -> StreamCodec.of((buf, values) -> {
            if (values.size() > maxSize) {
                // The game's list codec throws EncoderException on write and DecoderException on
                // read for an oversized list.
                throw new IllegalArgumentException("List too long: " + values.size() + " > " + maxSize);
            }
            writeVar(buf, values.size());
            values.forEach(value -> element.encode(buf, value));
        }, buf -> {
            int size = (int) readVar(buf, 5);
            if (size > maxSize) {
                throw new IllegalStateException("List too long: " + size + " > " + maxSize);
            }
            List<V> values = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                values.add(element.decode(buf));
            }
            return values;
        });
    }

    private static void writeVar(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    private static long readVar(ByteBuf buf, int maxBytes) {
        long value = 0;
        for (int i = 0; i < maxBytes; i++) {
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
