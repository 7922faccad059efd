/*
 * Builds a multipart/form-data request by hand over HttpURLConnection. It writes all text fields
 * first, then streams each file, and ends with the closing boundary. It then reads the whole
 * response body and returns it only for HTTP 200, throwing IOException with the status and body
 * text otherwise. The connection is always disconnected afterwards.
 */
package com.jalretor.akte.love_william.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 用 multipart/form-data POST 上传文本字段和文件，返回服务器的响应正文
 */
public class UploadUtil {

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final String CHARSET = "UTF-8";
    private static final int TIME_OUT = 10 * 1000;

    /**
     * @param url    接口地址
     * @param params 文本字段
     * @param files  文件字段：字段名 -> 文件
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files)
            throws IOException {
        // A random UUID serves as the boundary, which makes it very unlikely to appear inside a
        // field value or file bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each get their own 10-second limit.
        conn.setReadTimeout(TIME_OUT);
        conn.setConnectTimeout(TIME_OUT);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "keep-alive");
        conn.setRequestProperty("Charset", CHARSET);
        // The header carries the bare boundary; each part line adds the "--" prefix in front of
        // it.
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        try {
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    StringBuilder sb = new StringBuilder();
                    // Each text part has this layout: "--boundary", its headers, a blank line, the
                    // value, then CRLF.
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
                            .append(LINE_END);
                    sb.append("Content-Type: text/plain; charset=").append(CHARSET).append(LINE_END);
                    sb.append(LINE_END);
                    // A null value is sent as an empty field rather than the text "null".
                    sb.append(entry.getValue() == null ? "" : entry.getValue());
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes(CHARSET));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    StringBuilder sb = new StringBuilder();
                    sb.append(PREFIX).append(boundary).append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
                            .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
                    sb.append("Content-Type: application/octet-stream; charset=").append(CHARSET).append(LINE_END);
                    sb.append(LINE_END);
                    out.write(sb.toString().getBytes(CHARSET));
                    // The file is copied in 4 KB chunks, so a large file is never held in memory
                    // all at once.
                    InputStream is = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    // This CRLF ends the file bytes before the next boundary line begins.
                    out.write(LINE_END.getBytes(CHARSET));
                }
            }
            // The closing delimiter is "--boundary--" followed by CRLF; without it the server
            // cannot tell where the body ends.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
            out.flush();
            out.close();

            // The body is fully written and closed before the status is read, which is what sends
            // the request.
            int code = conn.getResponseCode();
            // For statuses of 400 and above the body comes from getErrorStream, because
            // getInputStream throws for them.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // getErrorStream can return null when there is no error body, so only the status code
            // goes into the message.
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // Any status other than 200 throws after the body has been read, so a 201 response
            // also ends as an IOException that carries its body text.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + ": " + body.toString(CHARSET));
            }
            return body.toString(CHARSET);
        } finally {
            // This runs on success and on every throw, so the connection is always released.
            conn.disconnect();
        }
    }
}
