/*
 * A settings screen with two rows. The exit row asks for confirmation, then overwrites the stored
 * name and password with "1", clears MyApplication.loginBean, opens LoginActivity and finishes
 * both this screen and the main activity. The password row opens EditPswActivity.
 */
package com.elbedex.jiaomatravel.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elbedex.jiaomatravel.Fun_util;
import com.elbedex.jiaomatravel.MyApplication;
import com.elbedex.jiaomatravel.Parent.ParentActivity;
import com.elbedex.jiaomatravel.R;

public class SystemSetActivity extends ParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate and init_top run, in the same order as
        // EditPswActivity.
        setContentView(R.layout.activity_system_set);
        super.onCreate(savedInstanceState);
        super.init_top("系统设置");

        LinearLayout exit_ll =(LinearLayout)findViewById(R.id.exit_ll);
        exit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SystemSetActivity.this);
                builder.setMessage("确认要退出系统吗?");
                builder.setTitle("提示");
                // Only the positive button signs out; the negative button, or closing the dialog
                // any other way, leaves everything unchanged.
                builder.setPositiveButton("确认退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();


                                // This sign-out sequence is the same one EditPswActivity runs
                                // after a successful password change, so a change to what gets
                                // stored or cleared belongs in both places.
                                Fun_util.WriteSharedPreferences(SystemSetActivity.this,"user_name","1");
                                Fun_util.WriteSharedPreferences(SystemSetActivity.this,"user_psw","1");
                                MyApplication.loginBean=null;
                                Intent intent = new Intent(SystemSetActivity.this,LoginActivity.class);
                                startActivity(intent);
                                finish();
                                // MyApplication.mainActivity must refer to the running main
                                // activity here; finishing it means the old main screen is not
                                // left under the login screen.
                                MyApplication.mainActivity.finish();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
        });

        LinearLayout edit_psw_ll =(LinearLayout)findViewById(R.id.edit_psw_ll);
        edit_psw_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password screen without finishing this one, so back returns here.
                Intent intent = new Intent(SystemSetActivity.this,EditPswActivity.class);
                startActivity(intent);
            }
        });


    }

}
