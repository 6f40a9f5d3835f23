/*
 * An EditText whose input filter strips emoji-like characters. It removes every surrogate, any
 * OTHER_SYMBOL character, and the joiner, variation selector and keycap marks used to build emoji
 * sequences.
 */
package com.zalvitra.slowshop.framework.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不允许输入表情符号的输入框
 */
public class ContainsEmojiEditText extends EditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		addEmojiFilter();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addEmojiFilter();
	}

	/**
	 * 保留布局里已有的过滤器（如 maxLength），再加上表情过滤
	 */
	private void addEmojiFilter() {
		// Runs in both constructors after super, so filters set from XML, such as maxLength, are
		// already present and run before this one.
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder kept = null;
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					if (isEmoji(c)) {
						if (kept == null) {
							kept = new StringBuilder(source.subSequence(start, i));
						}
					} else if (kept != null) {
						kept.append(c);
					}
				}
				// null tells the framework to keep the input as typed. Otherwise the kept text
				// replaces it: a😀b becomes ab, and input made only of emoji becomes empty.
				return kept;
			}
		};
		setFilters(filters);
	}

	private static boolean isEmoji(char c) {
		int type = Character.getType(c);
		return Character.isSurrogate(c)
				|| type == Character.OTHER_SYMBOL
				|| c == 0x200D || c == 0xFE0F || c == 0x20E3;
	}
}
