package com.ems.teamsun.tc.xinjiang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ems.teamsun.tc.xinjiang.fragment.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An activity that hosts one BaseFragment. The activities of a business flow are kept in a list,
 * so that closeBusActivityStack() can finish the whole flow.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private static final List<BaseActivity> BUS_ACTIVITIES = new ArrayList<>();

    private BaseFragment fragment;

    /** The fragment this activity shows, or null for an activity with its own layout. */
    protected BaseFragment createFragment() {
        return null;
    }

    /** True for the screens of a business flow. */
    protected boolean isBusActivity() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBusActivity()) {
            BUS_ACTIVITIES.add(this);
        }
        fragment = createFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        BUS_ACTIVITIES.remove(this);
        super.onDestroy();
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    /** Finishes every activity of the business flow. */
    public void closeBusActivityStack() {
        List<BaseActivity> activities = new ArrayList<>(BUS_ACTIVITIES);
        BUS_ACTIVITIES.clear();
        for (BaseActivity activity : activities) {
            activity.finish();
        }
    }

    public void getImageFromCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || fragment == null) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            fragment.getImage(bitmap, out.toByteArray());
        }
    }
}
