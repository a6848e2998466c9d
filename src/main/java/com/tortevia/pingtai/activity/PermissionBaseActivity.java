package com.tortevia.pingtai.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that asks for getPermissions() when it is created and calls getAllGrantedPermission()
 * once the user has answered. A refused permission does not stop it: the app works without the
 * optional ones (phone state), so the answer is only awaited, not required.
 */
public abstract class PermissionBaseActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 0x5a;

    public abstract int initContentID();

    public abstract String[] getPermissions();

    public abstract void getAllGrantedPermission();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentID());

        List<String> missing = new ArrayList<>();
        String[] permissions = getPermissions();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            getAllGrantedPermission();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            getAllGrantedPermission();
        }
    }
}
