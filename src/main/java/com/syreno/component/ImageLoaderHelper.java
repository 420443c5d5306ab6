/*
 * Builds one shared ImageLoader on first request and returns it afterwards. getInstance calls
 * initView only while the static loader is null. initView sets cacheDir, opens an LRU disk cache
 * there (or an unlimited one if that fails), and configures the loader with three threads, FIFO
 * order and a 20 MB memory LRU. cacheDir stays null until that first call.
 */
package com.syreno.component;

import com.midezo.flsdk.android.BaseActivity;
import com.midezo.flsdk.core.BaseComponent;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * 类名：    ImageLoaderHelper
 * 功能描述：图片加载设置
 */

public class ImageLoaderHelper extends BaseComponent {
    /**
     * Null until the first getInstance, then the configured library singleton.
     */
    private static ImageLoader imageLoader;
    public static File cacheDir;
    /*初始化*/
    private static void initView() {
        // BaseActivity.context must be set before the first getInstance call. The cache lives in
        // the app's own cache directory under "syreno/imageCache/Cache".
        cacheDir = StorageUtils.getOwnCacheDirectory(BaseActivity.context, "syreno/imageCache/Cache");
        // A cache given to the builder ignores its size and file-count settings, so this one
        // carries the same limits.
        DiskCache discCache;
        try {
            // 50 * 1024 * 1024 = 52,428,800 bytes and at most 100 files; the null argument means
            // no reserve directory.
            discCache = new LruDiscCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            // If the LRU cache cannot be opened, images still cache in the same directory but
            // without size or count limits.
            discCache = new UnlimitedDiscCache(cacheDir);
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(BaseActivity.context)
                .threadPoolSize(3)                                                //线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 1)                         //线程优先级
                .tasksProcessingOrder(QueueProcessingType.FIFO)                   //先进先出
                .denyCacheImageMultipleSizesInMemory()                            //当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片。
                .memoryCache(new LruMemoryCache(20 * 1024 * 1024))                //设置图片内存缓存大小
                .memoryCacheSize(20 * 1024 * 1024)                                //设置图片内存缓存大小
                .memoryCacheSizePercentage(13)                                    //内存缓存的百分比
                .discCache(discCache)                                             // 自定义缓存路径
                .discCacheSize(50 * 1024 * 1024)                                  //缓存到文件的最大容量
                .discCacheFileCount(100)                                          //文件个数
                .discCacheFileNameGenerator(new HashCodeFileNameGenerator())      //用哈希码生成缓存文件名
                .imageDownloader(new BaseImageDownloader(BaseActivity.context))   //图片下载器
                .imageDecoder(new BaseImageDecoder(false))                        //图片解码器
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())   //设置默认的配置属性
                .writeDebugLogs()
                .build();                                                         //开始构建
        // The library returns its own single instance, so init configures that one shared object.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }
    
    /*获取ImageLoader实例*/
    public static ImageLoader getInstance() {
        // The null check means the configuration is built only once; later calls return the same
        // loader.
        if (imageLoader == null) {
            ImageLoaderHelper.initView();
        }
        return imageLoader;
    }
}
