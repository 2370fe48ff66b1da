/*
 * Handles a picked profile picture: it decodes the image and, when the bitmap's in-memory size is
 * over the limit, asks whether to compress it or pick another; otherwise it shows the image in the
 * profile view and uploads it. compressImage lowers JPEG quality until the encoded image fits, and
 * compressToServer encodes the result as Base64 JPEG and sends it with the user id, the previous
 * picture name and a new name built from the user id and the current time. A null bitmap sends a
 * different request that carries the uri and a "type" taken from the "sex" preference. Every
 * upload shows the loading dialog.
 */
package com.telnenex.ourchess.handle.imagepickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.fragments.ProfileFragment;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ImagePicker {
    /**
     * 2048 * 1024 = 2,097,152 bytes. The first check compares this with the raw pixel size from
     * getByteCount (a 1000x1000 ARGB_8888 image is 4,000,000 bytes), while the compress methods
     * compare it with encoded JPEG sizes.
     */
    static final int MAX_IMAGE_SIZE_BYTES = 2048 * 1024;

    /**
     * Does nothing for a null uri, for example when the user cancels the picker; any decoding or
     * view error is printed and ignored.
     */
    public static void handleImagePicker(Uri result, MainActivity context) {
        if (result != null) {
            try {
                Bitmap bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getContentResolver(), result));
                if (bitmap.getByteCount() > MAX_IMAGE_SIZE_BYTES) {
                    showImageSizeDialog(bitmap, context);
                } else {
                    // The image is shown and uploaded only while the profile fragment exists.
                    ProfileFragment profileFragment = context.get_fragments.Get_ProfileFragment();
                    if (profileFragment != null) {
                        CircleImageView profileImage = profileFragment.requireView().findViewById(R.id.profile_image);
                        profileImage.setImageBitmap(bitmap);
                        Bitmap newJ = null;
                        try {
                            newJ = compressImage(bitmap);
                            compressToServer(newJ, context);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void showImageSizeDialog(Bitmap bitmap, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.cow)
                .setMessage(R.string.compress)
                .setPositiveButton(R.string.co, (dialog, which) -> {
                    Bitmap newJ = null;
                    try {
                        newJ = compressImage(bitmap);
                        compressToServer(newJ, context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ProfileFragment profileFragment = ((MainActivity) context).get_fragments.Get_ProfileFragment();
                    if (profileFragment != null) {
                        CircleImageView profileImage = profileFragment.requireView().findViewById(R.id.profile_image);
                        profileImage.setImageBitmap(bitmap);
                        // The compressed bitmap is set last, so it replaces the original in the
                        // view.
                        profileImage.setImageBitmap(newJ);
                    }
                })
                .setNegativeButton(R.string.another, (dialog, which) -> {
                    ((MainActivity) context).mGetContent.launch("image/*");
                })
                .setCancelable(false)
                .show();
    }

    // Lowers JPEG quality in steps of 10 until the encoded image fits the size limit
    private static Bitmap compressImage(Bitmap bitmap) throws JSONException {
        // Starting JPEG quality; at most eight tries are made, at 80, 70 and so on down to 10.
        int newSize = 80;
        Bitmap compressedBitmap = bitmap;
        // The size check encodes the source bitmap at full quality on every pass.
        while (getImageSizeBytes(bitmap) > MAX_IMAGE_SIZE_BYTES && newSize >= 10) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, newSize, byteArrayOutputStream);
            int compressedByteCount = byteArrayOutputStream.toByteArray().length;

            if (compressedByteCount <= MAX_IMAGE_SIZE_BYTES) {
                byte[] compressedImageData = byteArrayOutputStream.toByteArray();
                compressedByteCount = compressedImageData.length;
                // Decodes the JPEG bytes that fit back into a bitmap, so the returned image
                // carries the lossy quality.
                compressedBitmap = BitmapFactory.decodeByteArray(compressedImageData, 0, compressedByteCount);
                break;
            } else {
                newSize -= 10;
                byteArrayOutputStream.reset();
            }
        }
        // When no quality fits, or the image is already small enough, the original bitmap is
        // returned.
        return compressedBitmap;
    }

    public static void compressToServer(Bitmap source, Context context) throws JSONException {
        // This value is sent as the image when there is no bitmap.
        String base64Image = "0";
        if (source != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int quality = 100;
            source.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            // Starts at quality 100 and steps down by 10 while still too large; the loop ends at
            // quality 10 even if the data is still over the limit.
            while (byteArrayOutputStream.size() > MAX_IMAGE_SIZE_BYTES && quality > 10) {
                quality -= 10;
                byteArrayOutputStream.reset();
                source.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            base64Image = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        String imageName = MainActivity.MYid + "_" + System.currentTimeMillis();
        JSONObject sending_way = new JSONObject();
        sending_way.put("user_id", MainActivity.MYid);
        sending_way.put("old", SharedPreferencesHelper.loadPreferences(context, "profile_picture"));
        sending_way.put("image", base64Image);
        sending_way.put("name", imageName);
        // With a bitmap the request goes under the "upload_image_profile" name with type "0";
        // without one the uri is put in the body and send gets a null name.
        if (source != null) {
            sending_way.put("type", "0");
            ((MainActivity) context).httpRequest.send("upload_image_profile", sending_way);
        } else {
            sending_way.put("old", SharedPreferencesHelper.loadPreferences(context, "profile_picture"));
            sending_way.put("uri", GetUri.getUri("upload_image_profile", null));
            sending_way.put("type", SharedPreferencesHelper.loadPreferences(context, "sex"));
            ((MainActivity) context).httpRequest.send(null, sending_way);
        }
        ((MainActivity) context).drawViews.Dialog();
    }

    /**
     * Measures the size of a full-quality JPEG encoding, not the bitmap's memory size.
     */
    private static int getImageSizeBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray.length;
    }
}
