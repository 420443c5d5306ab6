/*
 * Lets the logged-in user change their password. onResume caches the user name, and the confirm
 * button checks the three fields in turn before starting ResetTask. On success, the new password
 * is saved through ELS and the screen closes with a slide animation.
 */
package com.syreno.page.change_password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.midezo.flsdk.android.ContentView;
import com.midezo.flsdk.android.OnClickBy;
import com.midezo.flsdk.android.Widget;
import com.syreno.R;
import com.syreno.component.tool.ELS;
import com.syreno.extension.CommonActivity;
import com.syreno.manager.UserManager;
import com.syreno.model.User;
import com.syreno.page.change_password.task.ResetTask;
import com.syreno.task.BaseTask;

@ContentView(R.layout.activity_password)
public class PasswordActivity extends CommonActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Widget(R.id.old_password_et)
	private EditText oldPsdET;

	@Widget(R.id.new_password_et)
	private EditText newPsdET;

	@Widget(R.id.new_password_sure_et)
	private EditText newSureET;

	private String username;

	protected void onResume() {
		super.onResume();
		User user = UserManager.getLoginInfo();
		// Refreshed on every resume, so the request uses the current login's name; getUserName
		// gives an empty string rather than null.
		username = user.getUserName();
	}

	@OnClickBy(R.id.pwd_enter_btn)
	private void mOnTabClick(View v) {
		String psd = oldPsdET.getText().toString();
		if (!TextUtils.isEmpty(psd)) {
			String newpsd = newPsdET.getText().toString();
			if (!TextUtils.isEmpty(newpsd)) {
				// A length above 5 means the new password needs at least six characters; each
				// failed check shows one toast and stops there.
				if (newpsd.length() > 5) {
					String newSurePsd = newSureET.getText().toString();
					if (!TextUtils.isEmpty(newSurePsd)) {
						if (newpsd.equals(newSurePsd)) {
							updatePwd(username, psd, newpsd);
						} else {
							showToast("您两次输入的新密码不一致");
						}
					} else {
						showToast("请确认新密码");
					}
				} else {
					showToast("密码不能小于6位");
				}
			} else {
				showToast("请输入新密码");
			}
		} else {
			showToast("请输入密码");
		}
	}

	private void updatePwd(String eCode, String ePsd, final String eNewPsd) {
		// The user name is passed as the eCode argument of ResetTask, followed by the old and new
		// passwords.
		new ResetTask(this, eCode, ePsd, eNewPsd) {
			protected void onPostExecute(BaseTask.TaskResult result) {
				super.onPostExecute(result);
				// A null error counts as success; the new password is saved and the screen closes
				// only in that case.
				if (result.getError() == null) {
					ELS.getInstance().save("Password", eNewPsd);
					PasswordActivity.this.showToast("密码修改成功");
					PasswordActivity.this.onBackPressed();
				} else {
					toastError(result.getError(), PasswordActivity.this);
				}
			};
		}.execute();
	}

	@OnClickBy(R.id.title_back)
	private void back(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
