/*
 * Concrete disk cache that adds nothing: construction, path resolution and both save paths come
 * from BaseDiskCache.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * 标准文件磁盘缓存实现
 */
public class FileDiskCache extends BaseDiskCache {
    public FileDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
