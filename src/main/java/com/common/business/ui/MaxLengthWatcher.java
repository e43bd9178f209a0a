/*
 * A TextWatcher that enforces a character limit on its own EditText. When the text grows past
 * maxLen, it truncates the text, restores the cursor and notifies an optional listener.
 */
package com.common.business.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 
 * 限制EditText的最大长度，超出时截断文字并回调监听
 */
public class MaxLengthWatcher implements TextWatcher{
	
	private int maxLen = 0;
	private EditText editText = null;
	MaxLengthListener maxlistener;
	public MaxLengthWatcher(int maxLen, EditText editText) {
		this.maxLen = maxLen;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		Editable editable = editText.getText();
		int len = editable.length();
		if(len > maxLen)
		{
			// The cursor is read before setText, which replaces the contents. With maxLen 5,
			// "abcdefg" with the cursor at 7 becomes "abcde" with the cursor at 5. The setText
			// call re-enters this method, but the length then equals maxLen, so no further
			// truncation happens.
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			//截取新字符串
			String newStr = str.substring(0,maxLen);
			editText.setText(newStr);
			editable = editText.getText();
			
			//新字符串的长度
			int newLen = editable.length();
			//旧光标位置超过字符串长度
			if(selEndIndex > newLen)
			{
				selEndIndex = editable.length();
			}
			//设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
			if (maxlistener != null) {
				maxlistener.callBack();
			}

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void setmaxlistener(MaxLengthListener listener) {
		maxlistener = listener;
		
	}

	//回调接口
	public interface MaxLengthListener{
		public void callBack();
	}
}
