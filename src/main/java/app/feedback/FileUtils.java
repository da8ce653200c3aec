/*
 * Static text-file helpers for writing a string to a file, making a directory and reading a whole
 * file back. Failures are printed, not thrown, so callers get no error signal beyond the result.
 */
package app.feedback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
    public FileUtils() {
    }

    /**
     * Replaces any existing content, since the stream is opened without append. It uses the
     * platform default charset.
     */
    public static void writeFile(String str, String filePath) {
        File fp = new File(filePath);
        BufferedWriter writer = null;
        FileOutputStream fos = null;

        try {
            // Only the file itself is created. A missing parent directory makes this throw, and
            // the error is caught and printed below.
            if (!fp.exists()) {
                fp.createNewFile();
            }

            fos = new FileOutputStream(fp);
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            writer.write(str);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The writer is closed first so its buffered text is flushed into the stream before
            // the stream is closed.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Reports the outcome as a message string rather than a boolean. An existing regular file at
     * the path also goes through mkdirs, and that result picks the message.
     */
    public static String createDirectory(String path) {
        File fp = new File(path);
        if (!fp.exists()) {
            boolean result = fp.mkdirs();
            return result ? "创建文件夹成功" : "创建文件夹失败";
        } else if (fp.isFile()) {
            boolean result = fp.mkdirs();
            return result ? "创建文件夹成功" : "创建文件夹失败";
        } else {
            return "文件夹已存在，无需创建";
        }
    }

    /**
     * readLine drops line terminators and nothing is re-added, so a file holding "a", newline, "b"
     * returns "ab". A missing file gives "", and a read error gives whatever was read before it.
     */
    public static String readFile(String filePath) {
        StringBuilder builder = new StringBuilder();
        File fp = new File(filePath);
        if (fp.exists()) {
            FileInputStream fis = null;
            BufferedReader reader = null;

            try {
                fis = new FileInputStream(fp);
                reader = new BufferedReader(new InputStreamReader(fis));

                String tmp;
                while((tmp = reader.readLine()) != null) {
                    builder.append(tmp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return builder.toString();
    }
}
