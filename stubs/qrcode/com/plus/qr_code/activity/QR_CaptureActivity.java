// Stand-in for the QR code scanner library (com.plus.qr_code): the camera scan screen, a plain stand-in of a camera. The
// subclass shows its layout in toplayout(); the "scanned" text is the intent extra EXTRA_SCAN_TEXT, else the system
// property -Dqrcode.text (no default). With a text, it is handed to the subclass's nh(Bundle) under "result", also set
// as this activity's result (RESULT_OK, same extra), and the screen closes. With none, the screen stays open, as a
// camera that sees no code.
package com.plus.qr_code.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class QR_CaptureActivity extends Activity {

    public static final String EXTRA_SCAN_TEXT = "scan_text";
    public static final String PROP_SCAN_TEXT = "qrcode.text";
    /** Key of the scanned text in the Bundle given to nh and in the result intent. */
    public static final String RESULT = "result";

    /** Sets the content view of the scan screen. */
    public abstract void toplayout();

    /** Receives the scan result, the text under RESULT. */
    public abstract void nh(Bundle bundle);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toplayout();
        String text = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (text == null) {
            text = System.getProperty(PROP_SCAN_TEXT);
        }
        if (text != null) {
            Bundle bundle = new Bundle();
            bundle.putString(RESULT, text);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            nh(bundle);
            finish();
        }
    }
}
