package com.norvivia.quranmp3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {
    String copyRight = "Copyright";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        String versionName;
        // If the package lookup fails, a fixed text is shown in place of the version so the label
        // still gets a value.
        try {
            versionName = manager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName="not available";

        }
        TextView version_name=findViewById(R.id.version_name);
        version_name.setText(versionName);

        TextView copy_right=findViewById(R.id.copy_right);
        copy_right.setText(copyRight+" \u00a92019");

    }
}
