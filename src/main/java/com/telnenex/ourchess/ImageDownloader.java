package com.telnenex.ourchess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.SharedPreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * Downloads background images through Glide into the app's files directory, skipping any whose
 * file name already exists there.
 */
public class ImageDownloader {

    /**
     * Static, so it is shared by every call; entries whose file is already on disk are removed
     * before downloading starts.
     */
    private static final Set<String> IMAGE_URLS = new HashSet<>();
    private static int count = 0;


    @SuppressLint("CheckResult")
    public static void  downloadImagesIfNeeded(final Context context) {

        final int  BackGifCount= SharedPreferencesHelper.getBackGifCount(context);
        final int  BackCount= SharedPreferencesHelper.getBackCount(context);

        // The context must be a MainActivity, or this cast throws ClassCastException.
        MainActivity mainActivity=(MainActivity) context;
        if (mainActivity.drawViews.dialog != null) {
            try {
                ((MainActivity) context).drawViews.dialog.setTag("download");
            }catch (Exception ignored){}
        }


        for(int i=1;i<=BackGifCount;i++){
            // GIF backgrounds are numbered from 1 up to BackGifCount. A zero or negative count
            // adds nothing.
            IMAGE_URLS.add(GetUri.getUri("back_location",null)+""+i+".gif");
        }
        for(int i=1;i<=BackCount;i++){
            // JPG backgrounds start at 201, so a BackCount of 3 adds 201.jpg, 202.jpg and 203.jpg.
            IMAGE_URLS.add(GetUri.getUri("back_location",null)+""+(200+i)+".jpg");
        }
        // The two GIFs 20001 and 20002 are always requested, whatever the stored counts are.
        IMAGE_URLS.add(GetUri.getUri("back_location",null)+""+20001+".gif");
        IMAGE_URLS.add(GetUri.getUri("back_location",null)+""+20002+".gif");


        // An explicit iterator lets entries be removed while walking the set without a
        // ConcurrentModificationException.
        Iterator<String> iterator = IMAGE_URLS.iterator();

        while (iterator.hasNext()) {
            String url = iterator.next();
            // Check if the image file exists in internal storage
            String[] splitSt = url.split("/");
            // The local file name is the last URL segment, so ".../12.gif" is checked as "12.gif".
            File fileToCheck = new File(context.getFilesDir(), splitSt[splitSt.length-1]);
            if (fileToCheck.exists()) {
                iterator.remove(); // Remove from IMAGE_URLS
            }
        }


        if(!IMAGE_URLS.isEmpty()) {
            mainActivity.drawViews.DialogDownloadUpdate(
                    String.format(Locale.getDefault(), "Downloading %d / %d", IMAGE_URLS.size(), count));

        }

        // Runs on its own background thread because target.get() blocks. It also runs when the set
        // is empty, so the dialog is still stopped.
        Executors.newSingleThreadExecutor().execute(() -> {

            try {
                for (String url : IMAGE_URLS) {
                    downloadImage(context, url);
                }

                // Stopping the dialog and cleaning the cache touch the UI, so they are posted to
                // the main looper, 500 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    MainActivity ca=(MainActivity) context;
                    ca.drawViews.StopDialog();
                    ca.cleanCahe();
                }, 500);
            }

            catch (Exception e) {
                Log.e("error download image", e.getMessage(),e);
            }
        });

    }  private static void downloadImage(final Context context, final String url) {
        FutureTarget<File> target = Glide.with(context)
                .asFile()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        try {
            String[] splitSt = url.split("/");

            // Blocks until Glide has fetched the file, or throws ExecutionException.
            File file = target.get();
            File fileToSave = new File(context.getFilesDir(), file.getName());

            saveFileToInternalStorage(context, file,fileToSave);

            File file1 = new File(fileToSave.getAbsolutePath());
            Path from = Paths.get(file1.getAbsolutePath());
            Path to = Paths.get(context.getFilesDir().getAbsolutePath(), splitSt[splitSt.length-1]);
            // Renames the copy to the URL's last segment, the name the existence check looks for.
            // If that name already exists, move throws an IOException, which is caught below.
            Files.move(from, to);

            // Counts successful downloads only; failed URLs are logged and skipped.
            count++;
            ((MainActivity) context).drawViews.DialogDownloadUpdate(
                    String.format(Locale.getDefault(), "Downloading %d / %d", IMAGE_URLS.size(), count));
        } catch (ExecutionException | InterruptedException | IOException e) {
        Log.e("error download image", e.getMessage(),e);
        }
    }

    private static void saveFileToInternalStorage(final Context context, final File file,final File saveFileName) throws IOException {
        // Create output stream to save file
        try (FileOutputStream outputStream = context.openFileOutput(saveFileName.getName(), Context.MODE_PRIVATE);
             FileInputStream inputStream = new FileInputStream(file)) {

            // Copy the contents of the file
            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, which ends the copy.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
    }

    /**
     * Builds the path only; the file may not exist.
     */
    public static File getImageFile(final Context context,final String fileName) {
        return new File(context.getFilesDir(), fileName);
    }


}
