/*
 * Shows the image passed as a Base64 string in the intent extra "ewm", under the title 邀请码, by
 * decoding it to a Bitmap in onCreate.
 */
package com.jalretor.akte.love_william.activity.student;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.widget.ImageView;

import com.jalretor.akte.R;
import com.jalretor.akte.father.Activity_Father;

public class XSYqingma_Activity extends Activity_Father {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yqm);
		String ss= getIntent().getStringExtra("ewm");
		houtui("邀请码");
		ImageView erweima111 = (ImageView) findViewById(R.id.erweima111);
		erweima111.setImageBitmap(base64ToBitmap(ss));
	}

	/**
	 *
	 *   base64字符串转为Bitmap对象
	 * @return Bitmap
	 */
	public static  Bitmap base64ToBitmap(String base64Data) {
		// Malformed Base64 throws IllegalArgumentException. If the bytes are not a supported
		// image, BitmapFactory returns null and the ImageView stays empty.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
