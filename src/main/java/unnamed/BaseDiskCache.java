/*
 * Stores images in files named by a FileNameGenerator, in the primary cache directory or, if that
 * cannot be created, the reserve one. Both save methods write to a sibling ".tmp" file and rename
 * it to the final name only after a successful write, deleting it otherwise, so partial data never
 * sits under the real name. resolveFile is the one path lookup behind getFile and both saves, and
 * it may create directories.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseDiskCache implements ImageDiskCache {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    /**
     * Used as both the output buffer size and the copy buffer size.
     */
    protected int bufferSize = 32 * 1024; // 32 Kb

    protected final File cacheDir;       // 缓存文件目录
    protected final File reserveCacheDir;   // 当缓存文件目录不可写入时的备用缓存文件目录
    protected final FileNameGenerator fileNameGenerator;

    protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
    protected int compressQuality = 100;

    /**
     * reserveCacheDir may be null; resolveFile then never falls back.
     */
    public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        if (cacheDir == null) {
            throw new IllegalArgumentException("cacheDir argument must be not null");
        }
        if (fileNameGenerator == null) {
            throw new IllegalArgumentException("fileNameGenerator argument must be not null");
        }
        this.cacheDir = cacheDir;
        this.reserveCacheDir = reserveCacheDir;
        this.fileNameGenerator = fileNameGenerator;
    }

    @Override
    public File getFile(String imageUri) {
        return resolveFile(imageUri);
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException {
        File imageFile = resolveFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        // Opened outside the try, so a FileNotFoundException here leaves no temp file to clean up.
        OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = bitmap.compress(compressFormat, compressQuality, os);
        } finally {
            IoUtils.closeSilently(os);
            // The stream is closed first so buffered bytes reach the temp file before it is
            // renamed.
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        // The caller's bitmap is recycled on every normal return, whether or not it was saved.
        bitmap.recycle();
        return savedSuccessfully;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, CopyListener listener) throws IOException {
        File imageFile = resolveFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
        boolean savedSuccessfully = false;
        try {
            OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
            try {
                // A throw or a false result from copyStream leaves savedSuccessfully false, so the
                // temp file is deleted.
                savedSuccessfully = IoUtils.copyStream(imageStream, os, listener, bufferSize);
            } finally {
                IoUtils.closeSilently(os);
            }
        } finally {
            if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
                savedSuccessfully = false;
            }
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        return savedSuccessfully;
    }

    protected File resolveFile(String imageUri) {
        String fileName = fileNameGenerator.generate(imageUri);
        File dir = cacheDir;
        // Falls back only when cacheDir is missing and mkdirs fails; if the reserve is null or
        // unusable too, the path stays in cacheDir.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                dir = reserveCacheDir;
            }
        }
        return new File(dir, fileName);
    }
}
