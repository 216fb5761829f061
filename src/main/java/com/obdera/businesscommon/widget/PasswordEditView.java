/*
 * Password input row inflated into this RelativeLayout, with an icon that switches the typed text
 * between masked and plain. Each constructor stores the context first because initViews inflates
 * with it, then binds the EditText and the icon. The visibility state lives only in
 * passwordVisible, which starts false, so the first tap reveals the text.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.BusinessCommonLayouts;
import com.obdera.businesscommon.BusinessDrawableIds;

import app.util2.EditTextUtils;

public class PasswordEditView extends RelativeLayout {

	private Context context;
	private boolean passwordVisible;
	private EditText passwordEdit;
	private ImageView statusIcon;
	

	private void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns the current text of the edit field, an empty string if nothing has been typed.
	 */
	public String getEdtString() {
		return passwordEdit.getText().toString();
	}
	
	public EditText getPwdEdt(){
		
		return passwordEdit;
	}
	
	public void setPwdEdtHint(int res){
		passwordEdit.setHint(res);
	}
	
	public PasswordEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
		initViews();
	}

	public PasswordEditView(Context context) {
		super(context);
		setContext(context);
		initViews();
	}


	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as the parent with attachToRoot true makes the inflated views children of
		// this layout, so the findViewById calls below can find them.
		inflater.inflate(BusinessCommonLayouts.business_common_password_edit_view, this, true);

		statusIcon = (ImageView) findViewById(BusinessCommonIds.iv_pwd_status);
		passwordEdit = (EditText) findViewById(BusinessCommonIds.edt_pasword_set);

		statusIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag flips before it is applied: plain text uses
				// HideReturnsTransformationMethod, masked text uses PasswordTransformationMethod,
				// and each state sets its own icon.
				passwordVisible = !passwordVisible;
				if (passwordVisible) {
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					statusIcon.setImageResource(BusinessDrawableIds.business_common_login_ic_pwd_visible);
				} else {
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					statusIcon.setImageResource(BusinessDrawableIds.business_common_ic_pwd_invisible);

				}

				// Puts the cursor back after the last character once the transformation has
				// changed, so typing continues at the end.
				EditTextUtils.moveCursorToEnd(passwordEdit);

			}
		});
	}

}
