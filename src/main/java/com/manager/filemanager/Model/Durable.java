/*
 * Contract for objects that can clear their state and move it to and from Java data streams.
 */
package com.manager.filemanager.Model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Durable {
    void reset();

    void read(DataInputStream dis) throws IOException;

    void write(DataOutputStream dos) throws IOException;
}
