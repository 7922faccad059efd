/*
 * Subclass of QR_CaptureActivity that supplies the qr_camera layout and forwards the bundle passed
 * to nh to jieguo as intent extras.
 */
package com.jalretor.akte.ewm;

import android.content.Intent;
import android.os.Bundle;

import com.jalretor.akte.R;
import com.plus.qr_code.activity.QR_CaptureActivity;

public class jirguo extends QR_CaptureActivity {

	@Override
	public void toplayout() {
		this.setContentView(R.layout.qr_camera);
	}

	@Override
	public void nh(Bundle bundle) {
		Intent intent = new Intent(jirguo.this,jieguo.class);
		 intent.putExtras(bundle);
		 startActivity(intent);
	}

}
