/*
 * Keeps an in-memory list of DownloadInfo entries that mirrors rows of the Downloads.a provider
 * and starts download threads for them. onCreate registers a content observer on that provider,
 * and onStart schedules the dispatcher thread. loadDownload, updateDownload and removeDownload
 * insert, refresh or drop entries at a given list position. A start is allowed only while fewer
 * provider rows have status 192 than SdkDownLoader.a. Each start writes status 192 back to the
 * provider and each hold writes 190, so the rows of started entries count toward that limit. The
 * service can be started but not bound.
 */
package com.igexin.download;

import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;

public class DownloadService extends Service {
    static boolean initialized = false;
    /**
     * Set by startDispatcher only when it is null, so repeated starts reuse the same thread
     * object.
     */
    f dispatchThread;
    e notifier;
    private d observer;
    /**
     * Held as a plain Object and used only through reflection in scanDownloadedFile; onCreate sets
     * it to null.
     */
    Object mediaScanner;
    /**
     * Scratch buffers that readStringColumn reuses, so comparing a column with its cached value
     * needs no new String when the text is unchanged.
     */
    CharArrayBuffer compareBuffer;
    CharArrayBuffer copyBuffer;
    /**
     * The position arguments of loadDownload, updateDownload, removeDownload and the query methods
     * index this list; inserts and removals shift the later entries.
     */
    ArrayList downloads;
    boolean scheduled;
    boolean started;

    /**
     * Returns -1 for a completed entry. It returns 0 when the entry may restart now: its status is
     * not 193, it has no failures yet, or its restart time has already passed. Otherwise it
     * returns the time left, so a restartTime of 5000 with now at 3000 gives 2000.
     */
    private long getTimeUntilRestart(int position, long now) {
        DownloadInfo info = (DownloadInfo) this.downloads.get(position);
        if (Downloads.isStatusCompleted(info.mStatus))
            return -1L;
        if (info.mStatus != 193)
            return 0L;
        if (info.mNumFailed == 0)
            return 0L;
        long restartTime = info.restartTime();
        if (restartTime <= now)
            return 0L;
        return restartTime - now;
    }

    // Returns the old string when the column still holds the same characters, else the new value.
    private String readStringColumn(String oldValue, Cursor cursor, String columnName) {
        int column = cursor.getColumnIndexOrThrow(columnName);
        // A null cached value always reads the column fresh. Otherwise the column is copied into
        // copyBuffer, and a length mismatch also reads fresh. Equal lengths are compared character
        // by character from the end: cached "abc" against "abd" differs at index 2 and yields a
        // new "abd".
        if (oldValue == null)
            return cursor.getString(column);
        if (this.copyBuffer == null)
            this.copyBuffer = new CharArrayBuffer(128);
        cursor.copyStringToBuffer(column, this.copyBuffer);
        int length = this.copyBuffer.sizeCopied;
        if (length != oldValue.length())
            return cursor.getString(column);
        if ((this.compareBuffer == null) || (this.compareBuffer.sizeCopied < length))
            this.compareBuffer = new CharArrayBuffer(length);
        char[] oldChars = this.compareBuffer.data;
        char[] newChars = this.copyBuffer.data;
        oldValue.getChars(0, length, oldChars, 0);
        for (int k = length - 1; k >= 0; k--) {
            if (oldChars[k] != newChars[k])
                return new String(newChars, 0, length);
        }
        // No character differed, so the cached instance is returned and callers keep the same
        // reference.
        return oldValue;
    }

    /**
     * Sets scheduled under the service lock on every call, but creates and starts an f only when
     * none exists, so repeated onStart calls add no threads.
     */
    final void startDispatcher() {
        synchronized (this) {
            this.scheduled = true;
            if (this.dispatchThread == null) {
                this.dispatchThread = new f(this);
                this.dispatchThread.start();
            }
            return;
        }
    }

    /**
     * Builds a new entry from every column of the cursor's current row and inserts it at position.
     * If the entry is eligible, this either starts a g thread for it or holds it at status 190.
     */
    final void loadDownload(Cursor cursor, int position, boolean networkAvailable, boolean roaming, long now) {
        int statusColumn = cursor.getColumnIndexOrThrow("status");
        int failedColumn = cursor.getColumnIndexOrThrow("numfailed");
        // low 28 bits: retry-after, high bits: redirect count
        int method = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
        // method is split as the comment above says; for example, 0x30000005 gives a retry-after
        // of 5 and a redirect count of 3.
        DownloadInfo info = new DownloadInfo(cursor.getInt(cursor.getColumnIndexOrThrow("_id")), cursor.getString(cursor.getColumnIndexOrThrow("uri")), cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1, cursor.getString(cursor.getColumnIndexOrThrow("hint")), cursor.getString(cursor.getColumnIndexOrThrow("_data")), cursor.getString(cursor.getColumnIndexOrThrow("mimetype")), cursor.getInt(cursor.getColumnIndexOrThrow("destination")), cursor.getInt(cursor.getColumnIndexOrThrow("visibility")), cursor.getInt(cursor.getColumnIndexOrThrow("control")), cursor.getInt(statusColumn), cursor.getInt(failedColumn), method & 0xFFFFFFF, method >> 28, cursor.getLong(cursor.getColumnIndexOrThrow("lastmod")), cursor.getLong(cursor.getColumnIndexOrThrow("createmod")), cursor.getString(cursor.getColumnIndexOrThrow("extras")), cursor.getString(cursor.getColumnIndexOrThrow("cookiedata")), cursor.getString(cursor.getColumnIndexOrThrow("useragent")), cursor.getString(cursor.getColumnIndexOrThrow("referer")), cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes")), cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes")), cursor.getString(cursor.getColumnIndexOrThrow("etag")), cursor.getString(cursor.getColumnIndexOrThrow("data_1")), cursor.getString(cursor.getColumnIndexOrThrow("data_2")), cursor.getString(cursor.getColumnIndexOrThrow("data_3")), cursor.getString(cursor.getColumnIndexOrThrow("data_4")), cursor.getString(cursor.getColumnIndexOrThrow("data_5")), cursor.getString(cursor.getColumnIndexOrThrow("data_6")), cursor.getString(cursor.getColumnIndexOrThrow("data_7")), cursor.getString(cursor.getColumnIndexOrThrow("data_8")), cursor.getString(cursor.getColumnIndexOrThrow("data_9")), cursor.getLong(cursor.getColumnIndexOrThrow("data_10")), cursor.getInt(cursor.getColumnIndexOrThrow("iswebicon")), cursor.getInt(cursor.getColumnIndexOrThrow("scanned")) == 1);
        this.downloads.add(position, info);
        // An entry whose mData9 is "wifi" also needs h.b(this) to be true; every other entry needs
        // only the network and readiness checks.
        if ((info.canUseNetwork(networkAvailable, roaming)) && ((!"wifi".equals(info.mData9)) || (h.b(this))) && info.isReadyToStart(now)) {
            // 判断能否下载
            if (canStartDownload(SdkDownLoader.a)) {
                if (!info.mHasActiveThread) {
                    // The provider is written only when the status actually changes to 192.
                    // mHasActiveThread is set before the thread starts, so later load or update
                    // calls skip this entry while the flag stays set.
                    if (info.mStatus != 192) {
                        info.mStatus = 192;
                        ContentValues values = new ContentValues();
                        values.put("status", Integer.valueOf(info.mStatus));
                        getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
                    }
                    g downloadThread = new g(this, info);
                    info.mHasActiveThread = true;
                    downloadThread.start();
                    info.mNotice = false;
                }
            } else if (info.mStatus != 190) {
                info.mStatus = 190;
                ContentValues values = new ContentValues();
                values.put("status", Integer.valueOf(info.mStatus));
                getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
            }
        }
    }

    /**
     * Counts provider rows with status 192 and allows a start while that count is below
     * maxConcurrent: a limit of 3 with 2 such rows returns true. A null cursor returns false, so a
     * failed query blocks every start.
     */
    private boolean canStartDownload(int maxConcurrent) {
        Cursor cursor = getContentResolver().query(Downloads.a, new String[]{"_id"}, "status == '192'", null, null);
        boolean result;
        if (cursor != null) {
            result = cursor.getCount() < maxConcurrent;
            cursor.close();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Calls scanFile(path, mimeType) on mediaScanner by reflection while holding the service lock.
     * On success it marks the entry scanned and, when a cursor is given, writes scanned = 1 for
     * the row at the cursor's current _id. A null scanner or any exception returns false.
     */
    private boolean scanDownloadedFile(Cursor cursor, int position) {
        DownloadInfo info = (DownloadInfo) this.downloads.get(position);
        synchronized (this) {
            if (this.mediaScanner != null) {
                try {
                    this.mediaScanner.getClass().getMethod("scanFile", String.class, String.class)
                            .invoke(this.mediaScanner, info.mFileName, info.mMimeType);
                    info.mMediaScanned = true;
                    if (cursor != null) {
                        ContentValues values = new ContentValues();
                        values.put("scanned", Integer.valueOf(1));
                        getContentResolver().update(ContentUris.withAppendedId(Downloads.a,
                                cursor.getLong(cursor.getColumnIndexOrThrow("_id"))), values, null, null);
                    }
                    return true;
                } catch (Exception exception) {
                }
            }
            return false;
        }
    }

    /**
     * Accepts every MIME type, whatever its value.
     */
    private boolean isScannable(String mimeType) {
        return true;
    }

    /**
     * An entry with status 192 is only set to 490 in memory and keeps its file. Any other entry
     * with a non-zero destination and a file name has that file deleted. The entry leaves the list
     * either way, and every later position moves down by one.
     */
    final void removeDownload(int position) {
        DownloadInfo info = (DownloadInfo) this.downloads.get(position);
        if (info.mStatus == 192) {
            info.mStatus = 490;
        } else if ((info.mDestination != 0) && (info.mFileName != null)) {
            new File(info.mFileName).delete();
        }
        this.downloads.remove(position);
    }

    /**
     * Refreshes the entry at position from the cursor's current row. Unlike loadDownload, it does
     * not reread the data_1 to data_10, iswebicon or scanned columns, so mData9 keeps its loaded
     * value for the wifi check below.
     */
    final void updateDownload(Cursor cursor, int position, boolean networkAvailable, boolean roaming, long now) {
        DownloadInfo info = (DownloadInfo) this.downloads.get(position);
        int statusColumn = cursor.getColumnIndexOrThrow("status");
        int failedColumn = cursor.getColumnIndexOrThrow("numfailed");
        info.mId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        // readStringColumn keeps the cached String whenever the column text is unchanged.
        info.mUri = readStringColumn(info.mUri, cursor, "uri");
        info.mNoIntegrity = cursor.getInt(cursor.getColumnIndexOrThrow("no_integrity")) == 1;
        info.mHint = readStringColumn(info.mHint, cursor, "hint");
        info.mFileName = readStringColumn(info.mFileName, cursor, "_data");
        info.mMimeType = readStringColumn(info.mMimeType, cursor, "mimetype");
        info.mDestination = cursor.getInt(cursor.getColumnIndexOrThrow("destination"));
        info.mVisibility = cursor.getInt(cursor.getColumnIndexOrThrow("visibility"));
        // mControl is the only field here written while holding the entry's own lock.
        synchronized (info) {
            info.mControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
        }
        info.mStatus = cursor.getInt(statusColumn);
        info.mNumFailed = cursor.getInt(failedColumn);
        // low 28 bits: retry-after, high bits: redirect count
        int method = cursor.getInt(cursor.getColumnIndexOrThrow("method"));
        info.mRetryAfter = (method & 0xFFFFFFF);
        info.mRedirectCount = (method >> 28);
        info.mLastMod = cursor.getLong(cursor.getColumnIndexOrThrow("lastmod"));
        info.mCreateMod = cursor.getLong(cursor.getColumnIndexOrThrow("createmod"));
        info.mCookies = readStringColumn(info.mCookies, cursor, "cookiedata");
        info.mExtras = readStringColumn(info.mExtras, cursor, "extras");
        info.mUserAgent = readStringColumn(info.mUserAgent, cursor, "useragent");
        info.mReferer = readStringColumn(info.mReferer, cursor, "referer");
        info.mTotalBytes = cursor.getInt(cursor.getColumnIndexOrThrow("total_bytes"));
        info.mCurrentBytes = cursor.getInt(cursor.getColumnIndexOrThrow("current_bytes"));
        info.mETag = readStringColumn(info.mETag, cursor, "etag");
        // Uses isReadyToRestart where loadDownload uses isReadyToStart, and it writes status 192
        // to the provider even when the row already holds that value.
        if ((info.canUseNetwork(networkAvailable, roaming)) && ((!"wifi".equals(info.mData9)) || (h.b(this))) && info.isReadyToRestart(now)) {
            if (canStartDownload(SdkDownLoader.a)) {
                if (!info.mHasActiveThread) {
                    info.mStatus = 192;
                    ContentValues values = new ContentValues();
                    values.put("status", Integer.valueOf(info.mStatus));
                    getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
                    g downloadThread = new g(this, info);
                    info.mHasActiveThread = true;
                    downloadThread.start();
                    info.mNotice = false;
                }
            } else if (info.mStatus != 190) {
                info.mStatus = 190;
                ContentValues values = new ContentValues();
                values.put("status", Integer.valueOf(info.mStatus));
                getContentResolver().update(ContentUris.withAppendedId(Downloads.a, info.mId), values, null, null);
            }
        }
    }

    final boolean isMediaScannerAvailable() {
        return this.mediaScanner != null;
    }

    final boolean needsCompletionNotice(int position) {
        return ((DownloadInfo) this.downloads.get(position)).hasCompletionNotification();
    }

    /**
     * All four conditions must hold: the entry is not yet scanned, its destination is 0, its
     * status counts as success, and isScannable is false for its MIME type.
     */
    final boolean needsMediaScan(int position) {
        DownloadInfo info = (DownloadInfo) this.downloads.get(position);
        return (!info.mMediaScanned)
                && (info.mDestination == 0)
                && (Downloads.isStatusSuccess(info.mStatus))
                && (!isScannable(info.mMimeType));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is always refused; the service is driven only by start requests.
        throw new UnsupportedOperationException(
                "Cannot bind to Download Manager Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Creates the list through Lists.newArrayList loaded by reflection, and falls back to
            // a plain ArrayList when that class or method cannot be reached.
            this.downloads = (ArrayList) Class.forName(
                    "com.google.android.collect.Lists").getMethod(
                    "newArrayList").invoke(null);
        } catch (Exception exception) {
            this.downloads = new ArrayList();
        }
        this.observer = new d(this);
        // The observer watches Downloads.a and its descendant URIs; onDestroy unregisters this
        // same instance.
        getContentResolver().registerContentObserver(Downloads.a, true,
                this.observer);
        this.mediaScanner = null;
        this.started = false;
        this.notifier = new e(this);
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(this.observer);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Each start request goes through startDispatcher, so the first start creates the
        // dispatcher and later starts only set scheduled again.
        startDispatcher();
    }

}
