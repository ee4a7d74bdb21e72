// Stand-in for the game's PacketByteBuf (class_2540): a byte buffer that strings are written to and read back from.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private DataInputStream reading;

    public void writeString(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        try (DataOutputStream out = new DataOutputStream(written)) { out.writeInt(bytes.length); out.write(bytes); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String readString() {
        if (reading == null) reading = new DataInputStream(new java.io.ByteArrayInputStream(written.toByteArray()));
        try { return new String(reading.readNBytes(reading.readInt()), StandardCharsets.UTF_8); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
