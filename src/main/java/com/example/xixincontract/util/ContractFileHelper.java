/*
 * Static helpers for text files: test existence, compare a string with a file's contents, empty a
 * file by deleting and recreating it, and overwrite a file with a string. writeToFile calls
 * recreateFile before writing. Failures are printed and swallowed, not thrown.
 */
package com.example.xixincontract.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContractFileHelper {

    /**
     * Returns false on any exception, for example a null path.
     */
    public static boolean fileExists(String path) {

        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Defaults to true, so a missing or unreadable file counts as different; both sides are
     * decoded with the platform default charset. A null content throws, since only I/O exceptions
     * are caught.
     */
    public static boolean isContentDifferent(String content, String path) {
        boolean isDiffer = true;
        try (InputStream is = new ByteArrayInputStream(content.getBytes());
             FileInputStream fileIn = new FileInputStream(path)) {
            byte[] contentBytes = new byte[is.available()];
            is.read(contentBytes);
            byte[] fileBytes = new byte[fileIn.available()];
            fileIn.read(fileBytes);
            String contentText = new String(contentBytes);
            String fileText = new String(fileBytes);
            isDiffer = !contentText.equals(fileText);
            is.close();
            fileIn.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isDiffer;
    }

    //重新创建文件
    public static void recreateFile(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {//如果文件不存在
                file.createNewFile();//创建文件
            } else {
                // If delete fails the method ends without a new file; on success the recursive
                // call takes the not-exists branch and creates it.
                if (file.delete()) {
                    recreateFile(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeToFile(String content, String path) {
        try {
            recreateFile(path);
            try (OutputStream os = new FileOutputStream(path);
                 InputStream is = new ByteArrayInputStream(content.getBytes())) {
            // Copies in 1024-byte chunks until read returns -1.
            byte[] b = new byte[1024];
            int n = is.read(b);
            while (n > 0) {
                os.write(b, 0, n);
                n = is.read(b);
            }
            os.flush();
            is.close();
            os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
