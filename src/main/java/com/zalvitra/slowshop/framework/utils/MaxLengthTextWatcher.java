/*
 * Trims the text back to maxLength after each edit and moves the cursor to the end.
 */
package com.zalvitra.slowshop.framework.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框最多 maxLength 个字符，超出部分被截掉
 */
public class MaxLengthTextWatcher implements TextWatcher {

	private int maxLength;

	private EditText editText;

	public MaxLengthTextWatcher(int maxLength, EditText editText) {
		this.maxLength = maxLength;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLength) {
			// setText fires afterTextChanged again, but the text is then exactly maxLength long,
			// so the check stops there; with maxLength 5, pasting abcdefg leaves abcde.
			editText.setText(s.subSequence(0, maxLength));
			editText.setSelection(maxLength);
		}
	}
}
