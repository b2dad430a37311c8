/*
 * Clears and measures the app's cached data on disk. clearAppData empties the internal cache, the
 * external cache, the xhn folder on external storage and the files directory. It also deletes two
 * WebView databases, asks the video service to clear its cache and empties any extra paths it is
 * given. Each of those folder clears uses deleteFilesInDirectory and each size uses
 * getDirectorySize, and both walk a directory tree recursively. The size totals cover only the
 * internal cache, the external cache and the xhn folder.
 */
package cn.com.elrotor.loginutil.setting;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.router.video.IVideoService;

import com.bumptech.glide.Glide;

import java.io.File;

/** 
 * 本应用数据清除管理器 
 */  
public class DataCleanManager {  
   /** 
     * 清除本应用的缓存、文件目录、xhn目录、WebView数据库、视频缓存及指定路径的内容
     */  
    public static void clearAppData(Context context,String...files) {
        // A single try wraps every step, so an exception in any step skips all the later ones. The
        // exception is printed, not rethrown.
        try {
            // The memory clear is posted and runs later, so it may finish after this method
            // returns. The disk steps run on the calling thread.
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(context).clearMemory());// 清除图片缓存（内存缓存只能在主线程清）
            clearCacheDir(context);
            clearExternalCache(context);
            clearXhnDirectory();
            clearFilesDir(context);
            context.deleteDatabase("WebView.db");
            context.deleteDatabase("WebViewCache.db");

            // 清除视频缓存
            IVideoService videoService = VocServiceLoader.load(IVideoService.class);
            if (videoService != null) {
                videoService.clearCache(context);
            }
            for(String filePath:files){

                deleteFile(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  
  
    /**
     * dir is passed to deleteDatabase, so it names a database, not a folder.
     */
    public static void clearCacheDirOf(Context context, String dir) {
        context.deleteDatabase(dir);
    }
    public static void clearFilesDir(Context context){
        File dir = context.getFilesDir();
        deleteFilesInDirectory(dir);
    }
    /** 清除/data/data/com.xxx.xxx/cache目录下的所有文件 */
    public static void clearCacheDir(Context context) {
        File dir = context.getCacheDir();
        deleteFilesInDirectory(dir);  
    }  
  
  
    // 清除/data/data/com.xxx.xxx/databases下的内容  
    public static void deleteDatabases(Context context) {
        try {
            // The path is built from the package name, and any exception is printed and swallowed.
            deleteFilesInDirectory(new File("/data/data/"
                    + context.getPackageName() + "/databases"));
        } catch (Exception e) {
            e.printStackTrace();
        }  
    }  
  
  
    // 清除/data/data/com.xxx.xxx/shared_prefs下的内容  
    public static void clearSharedPrefs(Context context) {
            deleteFilesInDirectory(new File("/data/data/"  
                    + context.getPackageName() + "/shared_prefs"));
    }  
  
  
    /** 
     * 清除外部内存中本应用缓存的数据：/mnt/sdcard/android/data/com.xxx.xxx/cache
     */  
    public static void clearExternalCache(Context context){
        // The external cache is touched only when the storage state is MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {    
            File dir = context.getExternalCacheDir();
            deleteFilesInDirectory(dir);
        }
    }
      
    /** 
     * 本应用文件目录/mnt/sdcard/xhn 
     */  
    public static void clearXhnDirectory(){
        // getXhnDirectory creates the folder if it is missing, so clearing leaves an empty xhn
        // folder behind.
        String path = getXhnDirectory();
        File dir = new File(path);
        deleteFilesInDirectory(dir);
    }

    /**
     * 删除指定路径下的内容
     * @param fileDir 路径
     */
    public static void deleteFile(String fileDir) {
        // A path naming a single file is left as it is, because deleteFilesInDirectory acts only
        // on directories.
        File file = new File(fileDir);
        deleteFilesInDirectory(file);
    }

    /**
     * 删除文件夹下内容
     * @param directory 文件夹
     */
    public static void deleteFilesInDirectory(File directory) {
        Logcat.D("deleteFilesByDirectory directory=" + (directory != null?directory.getAbsolutePath():"null"));
        Logcat.D("deleteFilesByDirectory directory.exists()=" + (directory == null?"false":directory.exists()));
        Logcat.D("deleteFilesByDirectory directory.isDirectory()=" + (directory != null && directory.isDirectory()));

        if (directory == null||!directory.exists()){
            return;
        }
        if(directory.isDirectory()) {

            File[] files = directory.listFiles();
            // listFiles returns null on an I/O error; in that case nothing is deleted.
            if (files != null) {
                for (File item : files) {
                    Logcat.D("de leteFilesByDirectory item=" + (item != null?item.getAbsolutePath():"null"));
                    if (item.isDirectory()) {
                        deleteFilesInDirectory(item);
                    } else {
                        item.delete();
                    }
                }
            }
        }
    }

    /**
     * 获取本应用内部缓存大小（文件夹/data/data/com.xxx.xxx/cache）
     */
    public static long getCacheDirSize(Context context) {
        long size = 0;
        File dir = context.getCacheDir();
        size = getDirectorySize(dir);
        return size;
    }
    /**
     * 获取xhn目录大小
     */
    public static long getXhnDirSize() {
        long size = 0;
        File file = new File(getXhnDirectory());
        size = getDirectorySize(file);
        return size;
    }

    /**
     * Sums the same three places that getTotalCacheSizeText formats; the files directory and the
     * databases are not counted.
     */
    public static long getTotalCacheSize(Context context){
        long total = 0;
        total += getCacheDirSize(context);
        total += getExternalCacheSize(context);
        total += getXhnDirSize();
        return total;
    }

    public static String getTotalCacheSizeText(Context context){
        long total = 0;
        total += getCacheDirSize(context);
        total += getExternalCacheSize(context);
        total += getXhnDirSize();
        // Units are powers of 1024. For example, 512 gives "512B", 1536 gives "1K" because the K
        // case uses integer division, and 3145728 gives "3.00M".
        if (total > 0 && total < 1024) {
            return String.format("%dB",total);
        }else if(total >= 1024 && total < 1024 * 1024){
            return String.format("%dK",total/1024);
        }else if(total >= 1024 * 1024 && total < 1024 * 1024 * 1024){
            return String.format("%.2fM",total/(1024 * 1024f));
        }else if(total >= 1024 * 1024 * 1024){
            return String.format("%.2fG",total/(1024 * 1024 * 1024f));
        }
        // Reached when total is 0.
        return "0K";
    }

    /*** 获取目录大小 */
    public static long getDirectorySize(File directory) {
        long size = 0;
        if (directory != null && directory.exists() && directory.isDirectory()) {
            // 如果是目录，递归计算内容的总大小
            File[] children = directory.listFiles();
            // listFiles can return null on an I/O error; the size is then 0.
            if (children == null) {
                return size;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    size += getDirectorySize(child);
                } else {
                    size += child.length();
                    Logcat.D("getDirectorySize item=" + (child != null?child.getAbsolutePath():"null")+";size="+size);
                }

            }

        }
        return size;
    }
    /**
     * 获取外缓存文件夹大小
     */
    public static long getExternalCacheSize(Context context) {
        long size = 0;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalCacheDir();
            size += getDirectorySize(dir);
        }
        return size;
    }


    /**
     * Returns an empty string when storage is not mounted, which makes getXhnDirectory use "/xhn".
     */
    public static String getExternalStoragePath(){
        File externalStorageDirectory = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalStorageDirectory = Environment.getExternalStorageDirectory();
        }
        return externalStorageDirectory!=null?externalStorageDirectory.toString():"";
    }

    // 获取外部存储下的xhn文件夹
    public static String getXhnDirectory(){
        // For example, with storage at /mnt/sdcard the folder is created at /mnt/sdcard/xhn and
        // "/sdcard/xhn" is returned. With storage at /storage/emulated/0 the path is returned
        // unchanged.
        String path = getExternalStoragePath() + "/xhn";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        // 去掉路径开头的/mnt
        String xhn = path.substring(0,4);
        if(xhn.equals("/mnt")){
            return path.replace("/mnt","");
        }else{
            return path;
        }
    }
}
