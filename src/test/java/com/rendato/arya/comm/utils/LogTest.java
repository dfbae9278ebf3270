/*
 * Covers the Log and javaLog wrappers. The first test points Logger at the Robolectric application
 * with both email fields equal and logs two errors. It expects one session file named after that
 * email, containing the start marker and the first message and no "http:", plus FileUploadFlag set
 * in shared preferences. The second test attaches a handler to the java.util.logging logger named
 * after javaLog and expects Logger.ERROR to arrive as SEVERE, with tag and message joined.
 */
package com.rendato.arya.comm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void restore() {
        // These Logger fields are static and outlive a test, so they are put back to these values
        // after each test.
        Logger.contextMiko = null;
        Logger.emailId = "emailId";
        Logger.emailIdFirebase = "emailIdFirebase";
        Logger.firstTime = true;
    }

    @Test
    public void errorGoesToSessionFileWhenEmailMatches() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Logger.contextMiko = app;
        Logger.emailId = "parent@example.com";
        Logger.emailIdFirebase = "parent@example.com";

        Log.e("Robot", "battery low");
        Log.e("Robot", "calling http://api-server.example");

        // The filter keeps names that start with the email plus an underscore and end with
        // _Log.txt. Exactly one match means both errors went to the same session file.
        File[] logs = app.getFilesDir().listFiles((d, n) -> n.startsWith("parent@example.com_") && n.endsWith("_Log.txt"));
        assertEquals(1, logs.length);
        String text = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(text.contains("******Start of session******"));
        assertTrue(text.contains("Robot: battery low"));
        // The second message contained an http address, yet no "http:" may appear anywhere in the
        // file.
        assertFalse(text.contains("http:"));
        assertTrue(app.getSharedPreferences("FileUpload", Context.MODE_PRIVATE).getBoolean("FileUploadFlag", false));
    }

    @Test
    public void javaLogKeepsTheMessage() {
        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r.getLevel() + " " + r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        java.util.logging.Logger jul = java.util.logging.Logger.getLogger(javaLog.class.getName());
        jul.addHandler(handler);
        try {
            javaLog.println(Logger.ERROR, "Robot", "battery low");
        } finally {
            // JUL loggers are shared across the whole JVM, so the handler is removed even if
            // logging throws. Otherwise it would keep collecting records in later tests.
            jul.removeHandler(handler);
        }
        // The handler stores level and message, so the list must hold one SEVERE record whose
        // message is tag, colon, space, text.
        assertEquals("[SEVERE Robot: battery low]", logged.toString());
    }
}
