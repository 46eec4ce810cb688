/*
 * Shows three kinds of custom dialog built from layouts. The first is a two-button alert whose
 * icon and texts depend on a type string. The second is a single-button support dialog that may
 * place a phone call, and the third is a non-cancelable new-service prompt. Button clicks dismiss
 * the dialog and then hand it to a caller-supplied ClickOfLinear. The static ShowDialog flag is
 * shared by every instance and keeps at most one new-service prompt open at a time.
 */
package com.galvotor.taxiland_driver.Action;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotor.taxiland_driver.R;

public class ShowAlert {
    /**
     * "ok" means a new-service prompt may be shown; DialogNewService sets it to "no" after
     * showing, and either button sets it back to "ok".
     */
    public static String ShowDialog = "ok";
    Context context;

    public ShowAlert(Context context) {
        this.context = context;
    }



    /**
     * type selects "wifi", "location", "auth" or "logout"; any other value keeps the icon and
     * texts from the layout. A null description falls back to that type's built-in text.
     */
    public void  AlertDialog(String type, String description, ClickOfLinear clickOfLinear) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_message);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView image_alert = dialog.findViewById(R.id.image_alert);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_description = dialog.findViewById(R.id.tv_description);
        TextView tv_right = dialog.findViewById(R.id.tv_right);
        TextView tv_left = dialog.findViewById(R.id.tv_left);
        LinearLayout linear_right = dialog.findViewById(R.id.linear_right);
        LinearLayout linear_left = dialog.findViewById(R.id.linear_left);

        // The type checks are separate ifs, but the values are distinct, so at most one branch
        // runs.
        if (type.equals("wifi")) {

            image_alert.setImageResource(R.drawable.ic_wifi_off);
            tv_title.setText("عدم اتصال به اینترنت");
            if (description != null) {
                tv_description.setText(description);
            }else {
                tv_description.setText("اتصال شما به اینترنت بر قرار نیست. برای استفاده از اپ به اینترنت متصل شوید");
            }
            tv_right.setText("اینترنت وای فای");
            tv_left.setText("اینترنت موبایل");
        }

        if (type.equals("location")) {

            image_alert.setImageResource(R.drawable.ic_location_off);
            tv_title.setText("سیستم موقعیت یاب");
            if (description != null) {
                tv_description.setText(description);
            }else {

                tv_description.setText("موقعیت مکانی شما غیر فعال است برای استفاده از امکانات اپ نیاز به موقعیت شماست آیا مایلید آن را فعال کنید ؟");

            }
            tv_right.setText("بله");
            tv_left.setText("خیر");

        }

        if (type.equals("auth")) {

            image_alert.setImageResource(R.drawable.ic_account_auth);
            tv_title.setText("اعتبار سنجی");
            if (description != null) {
                tv_description.setText(description);
            }else {
                tv_description.setText("کاربر گرامی مشخصات شما منقضی شده است در صورت مشکل با بخش پشتیبانی تماس بگیرید یا دوباره وارد شوید.");
            }
            tv_right.setText("تماس با پشتیبانی");
            tv_left.setText("ورود دوباره");
        }

        if (type.equals("logout")) {

            image_alert.setImageResource(R.drawable.ic_logout);
            tv_title.setText("خروج از برنامه");
            if (description != null) {
                tv_description.setText(description);
            }else {
                tv_description.setText("آیا از خروج خود به صورت کامل مطمئن هستید؟!");
            }
            tv_right.setText("بله");
            tv_left.setText("خیر");
        }

        linear_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback receives a
                // dialog that is already closed.
                dialog.dismiss();
                clickOfLinear.linear_right(dialog);
            }
        });

        linear_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clickOfLinear.linear_left(dialog);
            }
        });
        dialog.show();

    }

    /**
     * Callbacks for the right and left buttons of AlertDialog and DialogNewService.
     */
    public interface ClickOfLinear {
        void linear_right(Dialog dialog);
        void linear_left(Dialog dialog);
    }

    /**
     * "password" and "no_user" make the button dial support. "alert", "status_on" and "status_off"
     * change the icon, texts and button label. Any other type shows the layout's defaults and the
     * button only closes the dialog.
     */
    public void DialogSupport(String type) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_support);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_description = dialog.findViewById(R.id.tv_description);
        // tv_btn gets new text only for the alert and status types; for "password" and "no_user"
        // it keeps the layout's label.
        TextView tv_btn = dialog.findViewById(R.id.tv_btn);
        LinearLayout linear_call = dialog.findViewById(R.id.linear_call);
        ImageView image_alert = dialog.findViewById(R.id.image_alert);

        if (type.equals("password")) {

            tv_title.setText("رمز عبور");
            tv_description.setText("رمز عبور شما اشتباه میباشد لطفا با پشتیبانی تماس بگیرید ...");

        }

        if (type.equals("no_user")) {
            tv_title.setText("راننده");
            tv_description.setText("هیچ راننده ای با این مشخصات برای ورود پیدا نشد در صورت مشکل با پشتیبانی تماس بگیرید ...");

        }

        if (type.equals("alert")) {
            image_alert.setImageResource(R.drawable.ic_alert_message);
            tv_title.setText("توجه");
            tv_description.setText("حتما برای وارد کردن شماره موبایل اعداد رو به صورت انگلیسی وارد کنید و اگر رمز شما عددی است آن را نیز انگلیسی وارد کنید .");
            tv_btn.setText("متوجه شدم !");

        }


        if (type.equals("status_on")) {

            image_alert.setImageResource(R.drawable.ic_log_nobat);
            tv_title.setText("تغییر وضعیت");
            tv_description.setTextColor(context.getResources().getColor(R.color.green));
            tv_description.setText("وضعیت شما با موفقیت به صورت فعال در آمده است و میتوانید شروع به کار کنید");
            tv_btn.setText("متوجه شدم !");

        }

        if (type.equals("status_off")) {
            image_alert.setImageResource(R.drawable.ic_log_nobat);
            tv_title.setText("تغییر وضعیت");
            tv_description.setTextColor(context.getResources().getColor(R.color.red));
            tv_description.setText("وضعیت شما با موفقیت به صورت غیر فعال در آمده است ");
            tv_btn.setText("متوجه شدم !");

        }


        linear_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type.equals("password") || type.equals("no_user")) {

                    // ACTION_CALL dials at once without the dialer screen and needs the CALL_PHONE
                    // permission, otherwise startActivity throws SecurityException. NEW_TASK lets
                    // it start from a non-activity context.
                    Intent call = new Intent(Intent.ACTION_CALL);
                    call.setData(Uri.parse("tel:09000000000"));
                    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(call);
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                }

            }
        });

        // Set before show() so the fade style applies to the window's enter and exit.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationFade;

        dialog.show();

    }


    /**
     * Shows the prompt only while ShowDialog is "ok". A second call while one is open does
     * nothing, and its callback is never invoked.
     */
    public void DialogNewService(ClickOfLinear clickOfLinear) {

        if (ShowDialog.equals("ok")) {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.alert_new_service);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The prompt is not cancelable, so a back press or an outside touch cannot close it.
            // Only the buttons close it, and they reset ShowDialog; otherwise the flag would stay
            // "no" and block every later prompt.
            dialog.setCancelable(false);

            LinearLayout linear_right = dialog.findViewById(R.id.linear_right);
            LinearLayout linear_left = dialog.findViewById(R.id.linear_left);

            linear_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The flag is reset before the callback, so the callback itself can open a new
                    // prompt.
                    ShowDialog = "ok";
                    clickOfLinear.linear_right(dialog);
                }
            });

            linear_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ShowDialog = "ok";
                    clickOfLinear.linear_left(dialog);
                }
            });

            dialog.show();

            // Set after show(). From here until a button is pressed, every DialogNewService call
            // on any instance is skipped.
            ShowDialog = "no";

        }


    }


}
