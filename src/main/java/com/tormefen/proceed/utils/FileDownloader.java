package com.tormefen.proceed.utils;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    private static final int MEGABYTE = 1048576;

    /**
     * Streams the response body at fileUrl into the file named by directory, replacing its
     * contents. The argument is opened as the output file itself, so it must name a file, not a
     * folder. Errors are printed, not rethrown: false tells the caller that the download failed.
     * The streams are closed and the connection released however it ends.
     */
    public static boolean downloadFile(String fileUrl, File directory) {
        try {
            URL url = new URL(fileUrl);

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();

            Log.d("pdf path", directory.toString());

            try (InputStream inputStream = httpURLConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(directory)) {

                int contentLength = httpURLConnection.getContentLength();

                int bytesRead = -1;
                // Reads up to 1 MiB (1048576 bytes) per call; the loop stops as soon as read returns 0
                // or -1.
                byte[] buffer = new byte[MEGABYTE];

                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                httpURLConnection.disconnect();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
