package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件系统缓存接口
 */
public interface ImageDiskCache {

    /**
     * 获得指定名字的缓存文件
     */
    File getFile(String imageUri);

    /**
     * 保存图片至缓存文件
     * @return 如果成功返回TRUE
     */
    boolean save(String imageUri, Bitmap bitmap) throws IOException;

    /**
     * 保存图片至指定文件
     * @param listener 复制进度监听组件
     */
    boolean save(String imageUri, InputStream imageStream, CopyListener listener) throws IOException;

}
