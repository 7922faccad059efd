/*
 * Shows a four-digit code entry screen made of four one-character fields, which are filled only
 * through on-screen digit buttons. Each digit button writes its digit into whichever field has
 * focus. A single shared TextWatcher then moves focus to the next field once that field holds one
 * character, and after the fourth field it clears focus altogether. The clear button empties all
 * four fields and puts focus back on the first one. The digits stay in the fields, and nothing in
 * this class reads or checks them.
 */
package com.jalretor.akte.umbrella.number;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.jalretor.akte.R;

/**
 * 四位数码密码界面活动类
 * 
 *
 */
public class NMainActivity extends Activity {

	/**
	 * The four fields hold the code's digits in order, one character each, and focus marks which
	 * field the next button press fills.
	 */
	public EditText et_mima1;
	public EditText et_mima2;
	public EditText et_mima3;
	public EditText et_mima4;
	public Button btn0;
	public Button btn1;
	public Button btn2;
	public Button btn3;
	public Button btn4;
	public Button btn5;
	public Button btn6;
	public Button btn7;
	public Button btn8;
	public Button btn9;
	public Button btn_qx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nmain);

		et_mima1 = (EditText) this.findViewById(R.id.et_mima1);
		et_mima2 = (EditText) this.findViewById(R.id.et_mima2);
		et_mima3 = (EditText) this.findViewById(R.id.et_mima3);
		et_mima4 = (EditText) this.findViewById(R.id.et_mima4);

		btn0 = (Button) this.findViewById(R.id.btn0);
		btn1 = (Button) this.findViewById(R.id.btn1);
		btn2 = (Button) this.findViewById(R.id.btn2);
		btn3 = (Button) this.findViewById(R.id.btn3);
		btn4 = (Button) this.findViewById(R.id.btn4);
		btn5 = (Button) this.findViewById(R.id.btn5);
		btn6 = (Button) this.findViewById(R.id.btn6);
		btn7 = (Button) this.findViewById(R.id.btn7);
		btn8 = (Button) this.findViewById(R.id.btn8);
		btn9 = (Button) this.findViewById(R.id.btn9);
		btn_qx = (Button) this.findViewById(R.id.btn_qx);
		
		// TYPE_NULL stops the soft keyboard from editing the fields, so text only arrives through
		// setText in the button handlers, while the fields can still take focus.
		et_mima1.setInputType(InputType.TYPE_NULL);
		et_mima2.setInputType(InputType.TYPE_NULL);
		et_mima3.setInputType(InputType.TYPE_NULL);
		et_mima4.setInputType(InputType.TYPE_NULL);

		// 输入一位后焦点自动移到下一个输入框
		TextWatcher tw = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Only a one-character text advances focus. So when the clear button sets ""
				// (length 0), focus stays where the clear handler puts it. A digit pressed on a
				// field that already holds one is replaced by setText, still has length 1, and
				// advances focus again.
				if (s.toString().length() == 1) {
					// The watcher is shared, so it cannot tell from s which field changed; it
					// relies on the focused field being the one whose text was just set. Focus is
					// cleared before the next field requests it.
					if (et_mima1.isFocused()) {
						et_mima1.clearFocus();
						et_mima2.requestFocus();
					} else if (et_mima2.isFocused()) {
						et_mima2.clearFocus();
						et_mima3.requestFocus();
					} else if (et_mima3.isFocused()) {
						et_mima3.clearFocus();
						et_mima4.requestFocus();
					} else if (et_mima4.isFocused()) {
						// After the fourth digit no field has focus, so every digit handler
						// matches no branch and further presses are ignored until the clear button
						// refocuses the first field.
						et_mima4.clearFocus();
					}

				}

			}
		};

		// The same watcher instance is attached to all four fields, which is why it goes by focus
		// rather than by which object fired.
		et_mima1.addTextChangedListener(tw);
		et_mima2.addTextChangedListener(tw);
		et_mima3.addTextChangedListener(tw);
		et_mima4.addTextChangedListener(tw);

		// Gives the first digit press a target; with no field focused, the digit handlers would do
		// nothing.
		et_mima1.requestFocus();

		btn0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The chain writes into the first focused field it finds. For example, if the
				// second field is focused, pressing 0 sets it to "0", and the watcher then moves
				// focus to the third field.
				if (et_mima1.isFocused()) {
					et_mima1.setText("0");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("0");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("0");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("0");
				}
			}
		});

		// This and each following digit button repeats the btn0 handler, differing only in the
		// digit written.
		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("1");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("1");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("1");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("1");
				}
			}
		});

		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("2");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("2");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("2");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("2");
				}
			}
		});

		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("3");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("3");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("3");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("3");
				}
			}
		});

		btn4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("4");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("4");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("4");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("4");
				}
			}
		});

		btn5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("5");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("5");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("5");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("5");
				}
			}
		});

		btn6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("6");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("6");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("6");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("6");
				}
			}
		});

		btn7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("7");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("7");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("7");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("7");
				}
			}
		});

		btn8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("8");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("8");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("8");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("8");
				}
			}
		});

		// The last digit button; like the others, it relies on focus having been moved by the
		// watcher after each earlier entry.
		btn9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (et_mima1.isFocused()) {
					et_mima1.setText("9");
				} else if (et_mima2.isFocused()) {
					et_mima2.setText("9");
				} else if (et_mima3.isFocused()) {
					et_mima3.setText("9");
				} else if (et_mima4.isFocused()) {
					et_mima4.setText("9");
				}
			}
		});

		// Texts are emptied first and focus is requested last. Because "" has length 0, the
		// watcher does not move focus during the clearing, so the first field keeps the focus.
		btn_qx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				et_mima1.setText("");
				et_mima2.setText("");
				et_mima3.setText("");
				et_mima4.setText("");
				et_mima1.requestFocus();
			}
		});

	}

}
