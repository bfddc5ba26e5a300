package pl.aprilapps.easyphotopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the EasyImage photo picker library, which no registry here serves. It takes a
 * camera shot into a file of the app, and turns a picker's result (a camera shot or a picked
 * image, copied into a file of the app) into a picked image file.
 */
public class EasyImage {

    public interface Callbacks {
        void onImagePicked(File imageFile);
    }

    /** The file the camera writes the last shot to. */
    private static File cameraFile;

    /** Whether the app may use the camera. */
    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts the camera for the request code when an app can take the picture, and says whether
     * it did.
     */
    public static boolean openCamera(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        cameraFile = new File(activity.getCacheDir(), "camera" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Hands the picked image file to the callbacks: the picked content copied into a file of the
     * app, or else the camera's shot. A cancelled or unreadable result hands on nothing.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        // The request code is ignored, unlike EasyImage, which handles only its own codes; any
        // successful result counts as a pick, and one without data gives the last camera file.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File picked = cameraFile;
        if (data != null && data.getData() != null) {
            picked = new File(activity.getCacheDir(), "picked" + System.currentTimeMillis());
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        if (picked != null && picked.exists()) {
            callbacks.onImagePicked(picked);
        }
    }
}
