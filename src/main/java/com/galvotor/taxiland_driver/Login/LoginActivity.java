/*
 * Runs the login screen: it checks the typed mobile number and password locally and only then
 * hands them to ApiLogin. While a request is pending, a progress wheel replaces the login button.
 * ShowBtn brings the button back whenever validation or the server reply fails. The server error
 * codes "no_user" and "password" also open a support dialog through ShowAlert.
 */
package com.galvotor.taxiland_driver.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.google.android.material.textfield.TextInputEditText;
import com.galvotor.taxiland_driver.Action.ActionClass;
import com.galvotor.taxiland_driver.Action.SetAnimation;
import com.galvotor.taxiland_driver.Action.ShowAlert;
import com.galvotor.taxiland_driver.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoginActivity extends AppCompatActivity {

    CardView card_fa;
    TextView tv_versionApp;
    TextInputEditText Et_mobile,Et_password;
    Button Btn_login;
    ProgressWheel progress_login;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Cast();
    }

    /**
     * Binds all views and wires the login button; it must run after setContentView, because every
     * lookup searches the inflated activity_login layout.
     */
    void Cast(){
        card_fa = findViewById(R.id.card_fa);
        tv_versionApp = findViewById(R.id.tv_versionApp);

        new SetAnimation(LoginActivity.this).animation(Techniques.BounceInDown, card_fa.getId(), 2000, 0, false, null);

        // The version label is built from this fixed string, not read from the package, so
        // changing the app's version does not change it.
        String versionName = "1.0";
        tv_versionApp.setText("ورژن برنامه : "+ ActionClass.SetNumberFa(versionName));


        Et_mobile = findViewById(R.id.mobile);
        Et_password = findViewById(R.id.password);
        Btn_login = findViewById(R.id.Btn_login);
        progress_login = findViewById(R.id.progress_login);

        Btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before validation, which hides the button so it cannot be
                // tapped again; a failed check swaps it straight back.
                ShowProgress();
                // The || short-circuits, so the password is checked only once the mobile number
                // passes, and each tap shows at most one toast.
                if (!validateMobile() || !validatePassword()){
                    ShowBtn();
                }else {
                    String mobile = Et_mobile.getText().toString();
                    String password = Et_password.getText().toString();
                    new ApiLogin(LoginActivity.this).LoginProcesses(mobile, password, new ApiLogin.ErrorCallBack() {
                        @Override
                        public void ErrorMessage(String error) {
                            // Every failure path restores the button, including "empty" and
                            // "failure", which ApiLogin has already shown as toasts.
                            ShowBtn();

                            if (error.equals("no_user") || error.equals("password")) {
                                new ShowAlert(LoginActivity.this).DialogSupport(error);
                            }
                        }
                    });
                }
            }
        });



    }


    //==================================validation=====================================
    boolean validateMobile() {
        // Accepts digits only: either 11 digits starting with "09" or 10 digits starting with "9".
        // For example, "09121234567" and "9121234567" pass, "0812345678" fails the 10-digit prefix
        // test, and "0912-123" fails the digit pattern. The text is not trimmed, so a trailing
        // space fails the pattern. Each rejection shows its own toast and returns false.
        String editmobile = Et_mobile.getText().toString();
        if (editmobile.isEmpty()) {
            ActionClass.CustomToast(this,"لطفا شماره موبایل را وارد نمایید");
            return false;
        } else if (editmobile.matches("[0-9]+")) {
            if (editmobile.length() == 11) {
                if (editmobile.substring(0, 2).equals("09")) {
                    return true;
                } else {
                    ActionClass.CustomToast(this,"شماره موبایل وارد شده معتبر نمی باشد.");

                    return false;
                }
            } else if (editmobile.length() == 10) {
                if (editmobile.substring(0, 1).equals("9")) {
                    return true;
                } else {
                    ActionClass.CustomToast(this,"شماره موبایل وارد شده معتبر نمی باشد.");
                    return false;
                }
            } else {
                ActionClass.CustomToast(this,"شماره موبایل وارد شده معتبر نمی باشد.");

                return false;
            }
        } else {
            ActionClass.CustomToast(this,"شماره موبایل را به درستی وارد نمایید");
            return false;
        }
    }

    boolean validatePassword() {
        // Emptiness is tested on the trimmed text, so a password made only of spaces is reported
        // as missing.
        String editpassword = Et_password.getText().toString().trim();
        if (editpassword.isEmpty()){
            ActionClass.CustomToast(this,"لطفا پسورد را وارد نمایید");
        } else if (Et_password.length() < 6){
            ActionClass.CustomToast(this,"کلمه عبور حداقل باید شامل 6 کاراکتر باشد.");
        }else {
            return true;
        }
        return false;
    }


    /**
     * Paired with ShowBtn; the two always set opposite visibilities, so exactly one of the button
     * and the wheel is shown.
     */
    void ShowProgress(){
        Btn_login.setVisibility(View.GONE);
        progress_login.setVisibility(View.VISIBLE);
    }

    void ShowBtn(){
        Btn_login.setVisibility(View.VISIBLE);
        progress_login.setVisibility(View.GONE);
    }
}
