/*
 * Formats each call into one text entry and writes it out in pieces. The level methods, json, xml
 * and d(Object) all build a message and pass it to log. log adds any stack trace, puts the calling
 * methods from callers in front, cuts the entry with chunkEnd and sends each piece through write
 * to the adapter method for its priority. Every printer made with t() shares the same Settings, so
 * init, the setters and resetSettings change them all; only the tag and the method count belong to
 * each printer.
 */
package com.brivora.ethome.utils.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Writes log entries through the adapter of its Settings. An entry starts with the calling methods
 * (as many as the method count, nearest first), then the message; a message with args is formatted
 * with String.format, one without is printed as is. Entries longer than Log's line limit go out in
 * several pieces. With LogLevel.NONE nothing is written.
 */
final class LoggerPrinter implements Printer {
    /**
     * Tag used until init gives a non-empty one.
     */
    private static final String DEFAULT_TAG = "com.brivora.ethome";
    /**
     * Most UTF-8 bytes in one written piece; see chunkEnd.
     */
    private static final int CHUNK_SIZE = 4000;
    /**
     * Spaces per nesting level in json and xml output.
     */
    private static final int INDENT = 2;

    private final Settings settings;
    private String tag;
    /**
     * -1: take the count from the settings.
     */
    private final int methodCount;

    LoggerPrinter() {
        this(new Settings(), DEFAULT_TAG, -1);
    }

    private LoggerPrinter(Settings settings, String tag, int methodCount) {
        this.settings = settings;
        this.tag = tag;
        this.methodCount = methodCount;
    }

    @Override
    public Settings init(String tag) {
        // A null or empty tag keeps the current one; the shared settings are returned so setters
        // can be chained.
        if (!Helper.isEmpty(tag)) {
            this.tag = tag;
        }
        return settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    /**
     * A printer for other entries: same settings, the given tag (this one's when null) and method
     * count. This printer is not changed.
     */
    @Override
    public Printer t(String tag, int methodCount) {
        return new LoggerPrinter(settings, tag == null ? this.tag : tag, methodCount);
    }

    @Override
    public void resetSettings() {
        settings.reset();
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, null, format(message, args), null);
    }

    @Override
    public void d(Object object) {
        String text;
        if (object != null && object.getClass().isArray()) {
            // Wrapping in an Object[] lets deepToString print primitive and nested arrays:
            // int[]{1, 2} gives "[[1, 2]]", and cutting the first and last character leaves "[1,
            // 2]".
            String wrapped = Arrays.deepToString(new Object[]{object});
            text = wrapped.substring(1, wrapped.length() - 1);
        } else {
            text = String.valueOf(object);
        }
        log(Log.DEBUG, null, text, null);
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, null, format(message, args), throwable);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, null, format(message, args), null);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, null, format(message, args), null);
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, format(message, args), null);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, format(message, args), null);
    }

    /**
     * Prints a JSON object or array indented; text that is not JSON is printed as an error with
     * the text itself.
     */
    @Override
    public void json(String json) {
        // Trimmed first so leading whitespace does not hide the opening brace or bracket; null
        // becomes empty and ends as the error.
        String text = json == null ? "" : json.trim();
        try {
            if (text.startsWith("{")) {
                d(new JSONObject(text).toString(INDENT));
                return;
            }
            if (text.startsWith("[")) {
                d(new JSONArray(text).toString(INDENT));
                return;
            }
        } catch (JSONException e) {
            // falls through to the error below
        }
        // Passed without args, so a % in the text is printed as is rather than taken as a format.
        e("Invalid json: " + json);
    }

    @Override
    public void xml(String xml) {
        if (Helper.isEmpty(xml)) {
            d("Empty xml");
            return;
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // OutputKeys.INDENT turns indenting on; this property sets its width to INDENT spaces.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(INDENT));
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            d(out.toString());
        } catch (TransformerException e) {
            e("Invalid xml: " + xml);
        }
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String body = message == null ? "" : message;
        if (throwable != null) {
            // A throwable is appended after " : ", or stands alone when there is no message.
            body = body.isEmpty() ? Helper.getStackTraceString(throwable)
                    : body + " : " + Helper.getStackTraceString(throwable);
        }
        if (body.isEmpty()) {
            body = "Empty/NULL log message";
        }
        // A tag passed to log wins over the printer's own; the level methods pass null.
        String useTag = Helper.isEmpty(tag) ? this.tag : tag;
        String entry = callers() + body;
        // Each pass writes entry from start up to end; end always moves forward because one code
        // point takes at most 4 bytes.
        for (int start = 0, end; start < entry.length(); start = end) {
            end = chunkEnd(entry, start);
            write(priority, useTag, entry.substring(start, end));
        }
    }

    /**
     * End of the piece starting at start that takes at most CHUNK_SIZE bytes in UTF-8, cut between characters.
     */
    private static int chunkEnd(String text, int start) {
        int end = start;
        for (int bytes = 0; end < text.length(); ) {
            int cp = text.codePointAt(end);
            // UTF-8 length of the code point: 1 byte below 0x80, 2 below 0x800, 3 below 0x10000,
            // else 4. With 3-byte characters a piece stops at 1333 of them (3999 bytes), since one
            // more would make 4002.
            bytes += cp < 0x80 ? 1 : cp < 0x800 ? 2 : cp < 0x10000 ? 3 : 4;
            if (bytes > CHUNK_SIZE) {
                break;
            }
            // Stepping by charCount keeps a surrogate pair in one piece.
            end += Character.charCount(cp);
        }
        return end;
    }

    private static String format(String message, Object... args) {
        return message == null || args == null || args.length == 0 ? message : String.format(message, args);
    }

    /**
     * The nearest calling methods outside this package and java.lang.Thread, one a line.
     */
    private String callers() {
        // -1 from the constructor means the settings' count; 0 means no caller lines.
        int count = methodCount < 0 ? settings.getMethodCount() : methodCount;
        if (count <= 0) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        String ownPackage = LoggerPrinter.class.getPackage().getName() + ".";
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String name = element.getClassName();
            // Skips this package (the printer and LogUtils) and the stack-walking frames of Thread
            // and the VM, so the first line is the code that logged.
            if (name.startsWith(ownPackage) || name.startsWith("java.lang.Thread") || name.startsWith("dalvik.")) {
                continue;
            }
            out.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append(" (").append(element.getFileName()).append(':').append(element.getLineNumber()).append(")\n");
            if (--count == 0) {
                break;
            }
        }
        return out.toString();
    }

    private void write(int priority, String tag, String chunk) {
        LogAdapter adapter = settings.getLogAdapter();
        switch (priority) {
            case Log.VERBOSE:
                adapter.v(tag, chunk);
                break;
            case Log.INFO:
                adapter.i(tag, chunk);
                break;
            case Log.WARN:
                adapter.w(tag, chunk);
                break;
            case Log.ERROR:
                adapter.e(tag, chunk);
                break;
            case Log.ASSERT:
                adapter.wtf(tag, chunk);
                break;
            // DEBUG and any unknown priority go to d.
            default:
                adapter.d(tag, chunk);
                break;
        }
    }
}
